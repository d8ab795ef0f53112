// Stand-in for XPopup (com.lxj.xpopup), not served by the registry: only the members this app calls.
package com.lxj.xpopup;

import android.content.Context;

import com.lxj.xpopup.core.BasePopupView;

/**
 * 弹窗入口：new XPopup.Builder(ctx).dismissOnTouchOutside(..).asCustom(view).show()
 */
public class XPopup {

    private XPopup() {
    }

    public static class Builder {
        private final Context context;
        private boolean dismissOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * 点击内容以外的区域是否关闭弹窗，默认 true。
         */
        public Builder dismissOnTouchOutside(boolean dismissOnTouchOutside) {
            this.dismissOnTouchOutside = dismissOnTouchOutside;
            return this;
        }

        /**
         * Hands the builder options to the popup and returns it; call show() on the result.
         */
        public BasePopupView asCustom(BasePopupView popupView) {
            popupView.setDismissOnTouchOutside(dismissOnTouchOutside);
            return popupView;
        }
    }
}
