// Stand-in for AgentWeb (com.just.agentweb), not served by the registry: only the members this app calls.
package com.just.agentweb;

/**
 * Host lifecycle forwarded to the WebView.
 */
public interface WebLifeCycle {

    void onResume();

    void onPause();

    /**
     * Stops loading, takes the WebView out of its parent and destroys it.
     */
    void onDestroy();
}
