// Stand-in for AgentWeb's JsAccessEntrace (AgentWeb is not served here): calls a function of the page with text arguments.
package com.just.agentweb;

public interface JsAccessEntrace {
    /** Runs method('param', ...) in the page. */
    void quickCallJs(String method, String... params);
}
