/*
 * Reads plain text from the system clipboard through the application context, using only the first
 * item of the primary clip.
 */
package com.ixrivo.courtyard.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.courtyard.app.CourtyardApp;

public class ClipboardUtils {

    public static String getTextFromClipboard() {
        ClipboardManager cm = (ClipboardManager) CourtyardApp.getApp().getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cd = cm.getPrimaryClip();
        if (cd != null && cd.getItemCount() > 0) {
            CharSequence text = cd.getItemAt(0).getText();
            // Returns null when there is no clip, no item, or the first item has null or empty
            // text, as with an item that holds no text.
            if (text != null && StringUtil.isNotEmpty(text.toString())) {
                return text.toString();
            } else {
                return null;
            }
        }
        return null;
    }

}
