// Stand-in for AgentWeb's IAgentWebSettings (AgentWeb is not served here).
package com.just.agentweb;

import android.webkit.WebSettings;

public interface IAgentWebSettings {
    WebSettings getWebSettings();
}
