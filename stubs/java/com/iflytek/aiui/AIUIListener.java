// Stand-in for iFlytek AIUI (com.iflytek.aiui), not served by the registry: only the members this app calls; it talks to no server.
package com.iflytek.aiui;

/**
 * Receives the agent's events, on the main thread.
 */
public interface AIUIListener {

    void onEvent(AIUIEvent event);
}
