// Stand-in for AgentWeb (com.just.agentweb), not served by the registry: only the members this app calls.
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.net.URISyntaxException;

/**
 * How links the WebView cannot load itself (tel:, other apps' schemes, intent: URIs) are opened.
 */
public final class DefaultWebClient {

    private static final String TAG = "AgentWeb";

    /**
     * DIRECT opens the other app at once, ASK asks the user first, DISALLOW never opens it.
     */
    public enum OpenOtherPageWays {
        DIRECT, ASK, DISALLOW
    }

    private DefaultWebClient() {
    }

    /**
     * @return true when the WebView must not load the url itself
     */
    static boolean handleUrl(final Activity activity, String url, OpenOtherPageWays ways,
            boolean interceptUnknownUrl) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                || "about".equalsIgnoreCase(scheme) || "data".equalsIgnoreCase(scheme)
                || "javascript".equalsIgnoreCase(scheme) || "file".equalsIgnoreCase(scheme)) {
            return false;
        }

        final Intent intent;
        try {
            intent = "intent".equalsIgnoreCase(scheme)
                    ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, uri);
        } catch (URISyntaxException e) {
            Log.w(TAG, "bad intent url " + url, e);
            return interceptUnknownUrl;
        }
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        boolean canOpen = activity.getPackageManager()
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
        if (!canOpen) {
            // No app takes it: the WebView would only show an error page.
            return interceptUnknownUrl;
        }
        if (ways == OpenOtherPageWays.DISALLOW || activity.isFinishing()) {
            return true;
        }
        if (ways == OpenOtherPageWays.DIRECT) {
            startActivity(activity, intent);
            return true;
        }
        new AlertDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("您需要离开当前页面，前往其他应用吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("前往", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(activity, intent);
                    }
                })
                .show();
        return true;
    }

    private static void startActivity(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w(TAG, "cannot open " + intent, e);
        }
    }
}
