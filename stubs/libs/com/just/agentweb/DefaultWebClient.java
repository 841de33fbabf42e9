// Stand-in for AgentWeb's DefaultWebClient (AgentWeb is not served here): only its OpenOtherPageWays, how a link into another app is opened.
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays {
        /** Open the other app at once. */
        DERECT,
        /** Ask the user first. */
        ASK,
        /** Do not open other apps. */
        DISALLOW
    }

    private DefaultWebClient() {
    }
}
