// Stand-in for Toasty (es.dmoral.toasty), not served by the registry: only the members this app calls.
package es.dmoral.toasty;

import android.content.Context;
import android.widget.Toast;

/**
 * 生成普通 Toast；关闭排队（allowQueue(false)）后，新 Toast 会取消上一个。
 */
public class Toasty {
    private static boolean allowQueue = true;
    private static Toast lastToast;

    private Toasty() {
    }

    /** 返回短时长的 Toast，由调用方 show()。 */
    public static Toast normal(Context context, CharSequence message) {
        // A plain system Toast, without the custom tinted layout the real Toasty inflates.
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        if (!allowQueue) {
            if (lastToast != null) {
                lastToast.cancel();
            }
            lastToast = toast;
        }
        return toast;
    }

    public static class Config {
        private boolean allowQueue = Toasty.allowQueue;

        private Config() {
        }

        public static Config getInstance() {
            return new Config();
        }

        public Config allowQueue(boolean allowQueue) {
            this.allowQueue = allowQueue;
            return this;
        }

        /** 写入全局设置。 */
        public void apply() {
            Toasty.allowQueue = allowQueue;
            if (allowQueue) {
                Toasty.lastToast = null;
            }
        }
    }
}
