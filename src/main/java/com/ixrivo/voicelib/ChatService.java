/*
 * Runs an overlay bubble above other apps that shows the latest interactive message and acts as a
 * hold-to-talk button. onCreate injects the view models, sets the static running flag and adds the
 * bubble window. It starts observing the message list only if that add succeeds, and stops itself
 * otherwise. Pressing and releasing the bubble call startSpeak and endSpeak on the voice model.
 * onDestroy undoes each step that may have happened, so it also copes with a start that stopped
 * halfway.
 */
package com.ixrivo.voicelib;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.ixrivo.voicelib.repository.chat.RawMessage;
import com.ixrivo.voicelib.ui.chat.ChatViewModel;
import com.ixrivo.voicelib.ui.chat.PlayerViewModel;
import com.ixrivo.voicelib.ui.chat.TranslationViewModel;
import com.ixrivo.voicelib.ui.chat.VoiceViewModel;

import dagger.android.AndroidInjection;

import java.util.List;

import javax.inject.Inject;

/**
 * 悬浮窗语音助手：在其他界面之上显示一个气泡，显示最新一条消息，按住说话。
 * 需要悬浮窗权限，由 ChatFragment 在确认后启动。
 */
public class ChatService extends Service {
    private static final String TAG = "ChatService";
    private static final String HINT = "按住说话";

    /**
     * Volatile so isRunning sees the latest value from any thread; it is true from onCreate until
     * onDestroy, including the short span before a failed window add stops the service.
     */
    private static volatile boolean sRunning = false;

    /**
     * Filled by AndroidInjection.inject; these fields are package-private because the generated
     * injector assigns them directly.
     */
    @Inject
    VoiceViewModel mVoiceViewModel;
    @Inject
    ChatViewModel mMessageModel;
    @Inject
    PlayerViewModel mPlayerViewModel;
    @Inject
    TranslationViewModel mTransCfgViewModel;

    private WindowManager mWindowManager;
    private TextView mFloatView;

    /**
     * Kept in a field so onDestroy can remove the same instance observeForever registered.
     */
    private final Observer<List<RawMessage>> mMessageObserver = messages -> {
        if (mFloatView == null) {
            return;
        }
        // The hint is used when the list is null or empty, or the newest message has empty
        // content.
        String text = HINT;
        if (messages != null && !messages.isEmpty()) {
            RawMessage last = messages.get(messages.size() - 1);
            if (!last.isEmptyContent()) {
                text = last.getContent();
            }
        }
        mFloatView.setText(text);
    };

    /**
     * Answers from the static flag alone.
     */
    public static boolean isRunning(Context context) {
        return sRunning;
    }

    public static void startService(Context context) {
        context.startService(new Intent(context, ChatService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injection must come first, since the touch handler and the observer use the injected
        // models.
        AndroidInjection.inject(this);
        sRunning = true;
        // On failure the observer is never registered, so onDestroy's removeObserver has nothing
        // to remove.
        if (!showFloatWindow()) {
            stopSelf();
            return;
        }
        mMessageModel.getInteractMessages().observeForever(mMessageObserver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private boolean showFloatWindow() {
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        float density = getResources().getDisplayMetrics().density;
        // 12 dp in pixels, e.g. density 2.0 gives 24 px on each side.
        int padding = (int) (12 * density);

        TextView view = new TextView(this);
        view.setText(HINT);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setMaxLines(3);
        view.setMaxWidth((int) (240 * density));
        view.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(16 * density);
        view.setBackground(background);
        // Returning true consumes the gesture, so the view keeps receiving events through
        // ACTION_UP or ACTION_CANCEL and endSpeak follows each startSpeak, even when the system
        // takes the gesture away.
        view.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    v.setPressed(true);
                    mVoiceViewModel.startSpeak();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    v.setPressed(false);
                    mVoiceViewModel.endSpeak();
                    break;
                default:
                    break;
            }
            return true;
        });

        // Android O and later require TYPE_APPLICATION_OVERLAY for app overlay windows; older
        // releases use TYPE_PHONE.
        int type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : WindowManager.LayoutParams.TYPE_PHONE;
        // FLAG_NOT_FOCUSABLE leaves key input and focus with the window underneath while the
        // bubble still gets touches.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                type,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        try {
            mWindowManager.addView(view, params);
        } catch (RuntimeException e) {
            // 没有悬浮窗权限时 addView 失败
            Log.w(TAG, "add float window failed", e);
            return false;
        }
        // Assigned only after addView succeeds, so a non-null mFloatView means an attached view
        // that onDestroy must remove.
        mFloatView = view;
        return true;
    }

    @Override
    public void onDestroy() {
        sRunning = false;
        // Each step is guarded so onDestroy works whatever point onCreate reached.
        if (mMessageModel != null) {
            mMessageModel.getInteractMessages().removeObserver(mMessageObserver);
        }
        if (mVoiceViewModel != null) {
            // Ends a hold-to-talk still in progress if the service goes away mid-press.
            mVoiceViewModel.endSpeak();
        }
        if (mFloatView != null) {
            mWindowManager.removeView(mFloatView);
            mFloatView = null;
        }
        super.onDestroy();
    }
}
