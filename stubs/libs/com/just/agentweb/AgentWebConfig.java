// Stand-in for AgentWeb's AgentWebConfig (AgentWeb is not served here): DEBUG turns on WebView content debugging for the pages AgentWeb loads afterwards.
package com.just.agentweb;

public final class AgentWebConfig {
    public static boolean DEBUG = false;

    private AgentWebConfig() {
    }
}
