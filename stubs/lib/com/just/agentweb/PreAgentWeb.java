// Stand-in for AgentWeb's PreAgentWeb: the built-but-not-loaded AgentWeb returned by createAgentWeb().
package com.just.agentweb;

import androidx.annotation.Nullable;

public class PreAgentWeb {
    private final AgentWeb agentWeb;
    private boolean ready;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    /** Applies the WebView settings and clients. */
    public PreAgentWeb ready() {
        if (!ready) {
            ready = true;
            agentWeb.ready();
        }
        return this;
    }

    /** Loads url (nothing for a null or empty url) and returns the AgentWeb. */
    public AgentWeb go(@Nullable String url) {
        ready();
        agentWeb.loadUrl(url);
        return agentWeb;
    }
}
