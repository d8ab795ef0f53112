// Stand-in for AgentWeb (com.just.agentweb), not served by the registry: only the members this app calls.
package com.just.agentweb;

import android.webkit.WebSettings;

public interface IAgentWebSettings {

    /**
     * The settings of the AgentWeb's WebView.
     */
    WebSettings getWebSettings();
}
