/*
 * Shows the user-agreement and privacy-policy notice as a dialog that only its two buttons can
 * close. The body text is built from CONTENT, with the two bracketed titles made into clickable
 * spans. Each span opens the matching web page in WebViewActivity. Each button dismisses the
 * dialog first and then calls onConfirm or onCancel on the listener, which may be unset.
 */
package com.ixrivo.courtyard.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.common.web.WebViewActivity;
import com.ixrivo.hmmylib.constant.UrlConstant;

/**
 * 用户协议和隐私政策提示框：同意 / 不同意，点外部和返回键都不能关闭。
 * 点按钮时先关闭弹窗再回调，调用方在回调里 finish() 也不会泄漏窗口。
 */
public class PrivacyHintPop extends Dialog {
    private static final String USER_PROTOCOL = "《用户协议》";
    private static final String PRIVACY_POLICY = "《隐私政策》";
    /**
     * Each bracketed title occurs exactly once here, which buildContent relies on when it finds
     * the span positions with indexOf.
     */
    private static final String CONTENT = "欢迎使用本应用！我们非常重视您的个人信息和隐私保护。"
            + "在您使用本应用的服务之前，请您务必审慎阅读、充分理解" + USER_PROTOCOL + "和" + PRIVACY_POLICY
            + "各条款，包括我们为向您提供服务而收集、使用个人信息的规则，以及您享有的权利。"
            + "\n如您同意以上协议内容，请点击“同意”开始使用我们的服务；点击“不同意”将退出。";

    private onItemClickListener listener;

    public PrivacyHintPop(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setCancelable(false) makes the back key do nothing; touches outside are blocked as well.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = View.inflate(getContext(), R.layout.pop_privacy_hint, null);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp2px(10));
        view.setBackground(background);
        setContentView(view);

        TextView content = view.findViewById(R.id.tv_privacy_content);
        content.setText(buildContent());
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the titles
        // are colored but do nothing.
        content.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight stops the TextView drawing a colored box over a tapped link.
        content.setHighlightColor(Color.TRANSPARENT);

        view.findViewById(R.id.tv_privacy_agree).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        });
        view.findViewById(R.id.tv_privacy_disagree).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onCancel();
            }
        });

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 宽度为屏幕的 85%
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            WindowManager.LayoutParams lp = window.getAttributes();
            // E.g. a 1080px wide screen gives a 918px wide dialog.
            lp.width = (int) (dm.widthPixels * 0.85f);
            window.setAttributes(lp);
        }
    }

    /**
     * 《用户协议》《隐私政策》 可点击，打开对应网页
     */
    private CharSequence buildContent() {
        SpannableStringBuilder builder = new SpannableStringBuilder(CONTENT);
        int start = CONTENT.indexOf(USER_PROTOCOL);
        // The span includes the brackets, e.g. from start to start + 6 for the six-character
        // 《用户协议》.
        builder.setSpan(new LinkSpan(UrlConstant.USER_PROTOCOL_URL, "用户协议"),
                start, start + USER_PROTOCOL.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        start = CONTENT.indexOf(PRIVACY_POLICY);
        builder.setSpan(new LinkSpan(UrlConstant.PRIVACY_POLICY, "隐私政策"),
                start, start + PRIVACY_POLICY.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        this.listener = listener;
    }

    private int dp2px(float dp) {
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Non-static so onClick can reach the dialog's getContext().
     */
    private class LinkSpan extends ClickableSpan {
        private final String url;
        private final String title;

        LinkSpan(String url, String title) {
            this.url = url;
            this.title = title;
        }

        @Override
        public void onClick(@NonNull View widget) {
            // The dialog is not dismissed here, so it is still showing when the user returns from
            // the web page.
            WebViewActivity.start(getContext(), url, title);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Draws the link in green without an underline instead of the default link style.
            ds.setColor(Color.parseColor("#1BB07B"));
            ds.setUnderlineText(false);
        }
    }

    public interface onItemClickListener {
        void onConfirm();

        void onCancel();
    }
}
