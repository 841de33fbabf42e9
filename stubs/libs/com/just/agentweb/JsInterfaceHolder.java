// Stand-in for AgentWeb's JsInterfaceHolder (AgentWeb is not served here): puts Java objects into the page.
package com.just.agentweb;

public interface JsInterfaceHolder {
    JsInterfaceHolder addJavaObject(String name, Object o);
}
