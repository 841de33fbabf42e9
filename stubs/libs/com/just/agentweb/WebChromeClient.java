// Stand-in for AgentWeb's WebChromeClient (AgentWeb is not served here): load progress goes to the AgentWeb's indicator.
package com.just.agentweb;

import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {
    /** Set when the client is handed to an AgentWeb. */
    AgentWeb agentWeb;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (agentWeb != null) {
            agentWeb.setProgress(newProgress);
        }
    }
}
