// Stand-in for AgentWeb (com.just.agentweb), not served by the registry: only the members this app calls.
package com.just.agentweb;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Method;

/**
 * A WebView put into a parent view, with a thin progress line, a main-frame error view and the
 * app's clients. Built with {@code AgentWeb.with(fragment)...createAgentWeb().ready().go(url)}.
 */
public final class AgentWeb {

    /**
     * STRICT_CHECK only adds JavaScript objects that expose @JavascriptInterface methods and
     * removes the platform's legacy bridges.
     */
    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    private final Activity mActivity;
    private final FrameLayout mContainer;
    private final WebView mWebView;
    private final ProgressBar mIndicator;
    private final SecurityType mSecurityType;
    private final DefaultWebClient.OpenOtherPageWays mOpenOtherPageWays;
    private final boolean mInterceptUnknownUrl;
    private final int mErrorLayoutId;
    private final int mErrorClickId;
    private View mErrorView;
    /**
     * Set when the main frame of the current load failed, so onPageFinished keeps the error view.
     */
    private boolean mMainFrameFailed;

    private final IAgentWebSettings mAgentWebSettings = new IAgentWebSettings() {
        @Override
        public WebSettings getWebSettings() {
            return mWebView.getSettings();
        }
    };

    private final JsInterfaceHolder mJsInterfaceHolder = new JsInterfaceHolder() {
        @Override
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            if (mSecurityType == SecurityType.STRICT_CHECK && !hasJavascriptInterface(object)) {
                throw new IllegalArgumentException(object.getClass().getName()
                        + " has no @JavascriptInterface method");
            }
            mWebView.addJavascriptInterface(object, name);
            return this;
        }
    };

    private final JsAccessEntrace mJsAccessEntrace = new JsAccessEntrace() {
        @Override
        public void quickCallJs(String method, String... params) {
            // Every parameter becomes a single-quoted, escaped string literal (null becomes null),
            // even JSON text; the library inserts parameters it detects as JSON unquoted and wraps
            // the rest in double quotes without escaping, so a page expecting an object receives a
            // string here.
            final String js = buildCall(method, params);
            if (Looper.myLooper() == Looper.getMainLooper()) {
                mWebView.evaluateJavascript(js, null);
            } else {
                mWebView.post(new Runnable() {
                    @Override
                    public void run() {
                        mWebView.evaluateJavascript(js, null);
                    }
                });
            }
        }
    };

    private final WebLifeCycle mWebLifeCycle = new WebLifeCycle() {
        @Override
        public void onResume() {
            mWebView.onResume();
        }

        @Override
        public void onPause() {
            mWebView.onPause();
        }

        @Override
        public void onDestroy() {
            mWebView.stopLoading();
            ViewGroup parent = (ViewGroup) mContainer.getParent();
            if (parent != null) {
                parent.removeView(mContainer);
            }
            mContainer.removeAllViews();
            mWebView.destroy();
        }
    };

    private final WebCreator mWebCreator = new WebCreator() {
        @Override
        public WebView getWebView() {
            return mWebView;
        }
    };

    private AgentWeb(AgentBuilder builder) {
        mActivity = builder.mActivity;
        mSecurityType = builder.mSecurityType;
        mOpenOtherPageWays = builder.mOpenOtherPageWays;
        mInterceptUnknownUrl = builder.mInterceptUnknownUrl;
        mErrorLayoutId = builder.mErrorLayoutId;
        mErrorClickId = builder.mErrorClickId;

        mContainer = new FrameLayout(mActivity);
        mWebView = new WebView(mActivity);
        mContainer.addView(mWebView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.mUseDefaultIndicator) {
            mIndicator = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
            mIndicator.setMax(100);
            mIndicator.setVisibility(View.GONE);
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3,
                    mActivity.getResources().getDisplayMetrics());
            mContainer.addView(mIndicator, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
        } else {
            mIndicator = null;
        }
        mWebView.setBackgroundColor(Color.WHITE);
        builder.mParent.addView(mContainer, builder.mLayoutParams);

        applyDefaultSettings(mWebView.getSettings());
        if (mSecurityType == SecurityType.STRICT_CHECK) {
            // Bridges some old platform versions expose to every page.
            mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
            mWebView.removeJavascriptInterface("accessibility");
            mWebView.removeJavascriptInterface("accessibilityTraversal");
        }

        WebViewClient webViewClient = builder.mWebViewClient != null
                ? builder.mWebViewClient : new WebViewClient();
        webViewClient.mAgentWeb = this;
        mWebView.setWebViewClient(webViewClient);
        WebChromeClient chromeClient = builder.mWebChromeClient != null
                ? builder.mWebChromeClient : new WebChromeClient();
        chromeClient.mAgentWeb = this;
        mWebView.setWebChromeClient(chromeClient);
    }

    public static AgentBuilder with(Fragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            throw new IllegalStateException("the fragment is not attached to an activity");
        }
        return new AgentBuilder(activity);
    }

    public IAgentWebSettings getAgentWebSettings() {
        return mAgentWebSettings;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return mJsInterfaceHolder;
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return mJsAccessEntrace;
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    public WebCreator getWebCreator() {
        return mWebCreator;
    }

    /**
     * Goes one page back in the WebView history; false when there is none, so the caller may
     * close the screen.
     */
    public boolean back() {
        // Only WebView history is checked; the library's back first lets a fullscreen video leave
        // fullscreen and consumes the press, which this stub never does.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return false;
    }

    private static void applyDefaultSettings(WebSettings settings) {
        // Only these fixed settings are applied, once, from the constructor; the library's default
        // settings also pick the cache mode from the current network state.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setTextZoom(100);
        settings.setMediaPlaybackRequiresUserGesture(false);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        settings.setDefaultTextEncodingName("utf-8");
    }

    private static boolean hasJavascriptInterface(Object object) {
        for (Method method : object.getClass().getMethods()) {
            if (method.isAnnotationPresent(JavascriptInterface.class)) {
                return true;
            }
        }
        return false;
    }

    /**
     * "name('a','b')" with each parameter as a JavaScript string literal.
     */
    static String buildCall(String method, String... params) {
        StringBuilder js = new StringBuilder(method).append('(');
        if (params != null) {
            for (int i = 0; i < params.length; i++) {
                if (i > 0) {
                    js.append(',');
                }
                appendJsString(js, params[i]);
            }
        }
        return js.append(')').toString();
    }

    private static void appendJsString(StringBuilder out, String value) {
        if (value == null) {
            out.append("null");
            return;
        }
        out.append('\'');
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                case '\'':
                    out.append("\\'");
                    break;
                case '\\':
                    out.append("\\\\");
                    break;
                case '\n':
                    out.append("\\n");
                    break;
                case '\r':
                    out.append("\\r");
                    break;
                case '\u2028':
                    out.append("\\u2028");
                    break;
                case '\u2029':
                    out.append("\\u2029");
                    break;
                default:
                    out.append(c);
            }
        }
        out.append('\'');
    }

    // ---- called by the base clients ----

    void onPageStarted() {
        mMainFrameFailed = false;
        if (mIndicator != null) {
            mIndicator.setProgress(0);
            mIndicator.setVisibility(View.VISIBLE);
        }
    }

    void onPageFinished() {
        if (!mMainFrameFailed && mErrorView != null) {
            mErrorView.setVisibility(View.GONE);
        }
    }

    void onProgressChanged(int newProgress) {
        if (mIndicator == null) {
            return;
        }
        mIndicator.setProgress(newProgress);
        mIndicator.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
    }

    /**
     * Covers the WebView with the error layout; a click on its reload view loads the page again.
     */
    void onMainFrameError() {
        mMainFrameFailed = true;
        if (mErrorLayoutId == 0) {
            return;
        }
        if (mErrorView == null) {
            mErrorView = LayoutInflater.from(mActivity).inflate(mErrorLayoutId, mContainer, false);
            // Swallows touches so the page below cannot be used while the error shows.
            mErrorView.setClickable(true);
            View reload = mErrorClickId != 0 ? mErrorView.findViewById(mErrorClickId) : null;
            if (reload == null) {
                reload = mErrorView;
            }
            reload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mErrorView.setVisibility(View.GONE);
                    mWebView.reload();
                }
            });
            mContainer.addView(mErrorView);
        }
        mErrorView.setVisibility(View.VISIBLE);
    }

    boolean overrideUrlLoading(WebView view, String url) {
        return DefaultWebClient.handleUrl(mActivity, url, mOpenOtherPageWays, mInterceptUnknownUrl);
    }

    /**
     * Collects the options in the order the app chains them; createAgentWeb builds the WebView.
     */
    public static final class AgentBuilder {
        private final Activity mActivity;
        private ViewGroup mParent;
        private ViewGroup.LayoutParams mLayoutParams;
        private boolean mUseDefaultIndicator;
        private WebChromeClient mWebChromeClient;
        private WebViewClient mWebViewClient;
        private int mErrorLayoutId;
        private int mErrorClickId;
        private SecurityType mSecurityType = SecurityType.DEFAULT_CHECK;
        private DefaultWebClient.OpenOtherPageWays mOpenOtherPageWays =
                DefaultWebClient.OpenOtherPageWays.ASK;
        private boolean mInterceptUnknownUrl;

        AgentBuilder(Activity activity) {
            mActivity = activity;
        }

        public AgentBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            mParent = parent;
            mLayoutParams = layoutParams;
            return this;
        }

        public AgentBuilder useDefaultIndicator() {
            mUseDefaultIndicator = true;
            return this;
        }

        public AgentBuilder setWebChromeClient(WebChromeClient webChromeClient) {
            mWebChromeClient = webChromeClient;
            return this;
        }

        public AgentBuilder setWebViewClient(WebViewClient webViewClient) {
            mWebViewClient = webViewClient;
            return this;
        }

        public AgentBuilder setMainFrameErrorView(int layoutRes, int clickViewId) {
            mErrorLayoutId = layoutRes;
            mErrorClickId = clickViewId;
            return this;
        }

        public AgentBuilder setSecurityType(SecurityType type) {
            mSecurityType = type;
            return this;
        }

        public AgentBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            mOpenOtherPageWays = ways;
            return this;
        }

        /**
         * Links no installed app can open are dropped instead of loaded.
         */
        public AgentBuilder interceptUnkownUrl() {
            mInterceptUnknownUrl = true;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            if (mParent == null) {
                throw new IllegalStateException("setAgentWebParent was not called");
            }
            return new PreAgentWeb(new AgentWeb(this));
        }
    }

    /**
     * A built AgentWeb whose settings may still be changed before the first load.
     */
    public static final class PreAgentWeb {
        private final AgentWeb mAgentWeb;
        private boolean mReady;

        PreAgentWeb(AgentWeb agentWeb) {
            mAgentWeb = agentWeb;
        }

        public AgentWeb get() {
            return mAgentWeb;
        }

        public PreAgentWeb ready() {
            // Here ready only sets a flag, because the constructor already applied settings,
            // clients and the security step; in the library, ready is where that setup runs.
            mReady = true;
            return this;
        }

        /**
         * Loads the url; an empty url leaves the WebView blank.
         */
        public AgentWeb go(String url) {
            if (!mReady) {
                ready();
            }
            if (url != null && !url.isEmpty()) {
                mAgentWeb.mWebView.loadUrl(url);
            }
            return mAgentWeb;
        }
    }
}
