// Stand-in for AgentWeb (com.just.agentweb), not served by the registry: only the members this app calls.
package com.just.agentweb;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

/**
 * Base for the app's WebChromeClient; its progress default moves the AgentWeb progress line.
 */
public class WebChromeClient extends android.webkit.WebChromeClient {

    /**
     * Set by AgentWeb when this client is installed.
     */
    AgentWeb mAgentWeb;

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (mAgentWeb != null) {
            mAgentWeb.onProgressChanged(newProgress);
        }
    }

    /**
     * Single-file chooser form of old WebViews. This stand-in has no chooser of its own (the app
     * picks files itself while ConfigConstant.hookPictureSelect is on), so it answers "nothing
     * chosen" and the page's file input is released.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        uploadMsg.onReceiveValue(null);
    }
}
