// Stand-in for AgentWeb (com.just.agentweb), not served by the registry: only the members this app calls.
package com.just.agentweb;

public interface JsInterfaceHolder {

    /**
     * Exposes the object's @JavascriptInterface methods to the page as window.name.
     */
    JsInterfaceHolder addJavaObject(String name, Object object);
}
