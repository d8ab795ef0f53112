// Stand-in for AgentWeb (com.just.agentweb), not served by the registry: only the members this app calls.
package com.just.agentweb;

public interface JsAccessEntrace {

    /**
     * Calls the page function method('param1','param2', ...).
     */
    void quickCallJs(String method, String... params);
}
