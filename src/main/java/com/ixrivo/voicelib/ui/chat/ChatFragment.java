/*
 * Hosts the voice chat screen: it asks for record-audio and storage permission, then builds the
 * message list and, depending on the wake-up setting and the grant result, creates the voice,
 * chat, player and translation view models and wires their LiveData into the data binding. In
 * push-to-talk mode, a touch listener on the voice button starts and ends speaking and shows a
 * wave popup. In wake-up mode, observers switch between a waiting state and a woken state. mState,
 * set only through setInputState, is shared by the touch listener, the wake observers and the
 * volume observer. The overlay-permission path can start ChatService.
 */
package com.ixrivo.voicelib.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.courtyard.MainActivity;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.app.CourtyardApp;
import com.ixrivo.courtyard.common.event.OnAiuiSetEvent;
import com.ixrivo.courtyard.common.permission.PermissionInterceptor;
import com.ixrivo.courtyard.databinding.AiuiTransLangSelectorBinding;
import com.ixrivo.courtyard.databinding.ChatFragmentBinding;
import com.ixrivo.hmmylib.constant.PermissionConstant;
import com.ixrivo.voicelib.ChatService;
import com.ixrivo.voicelib.model.ChatMessage;
import com.ixrivo.voicelib.repository.chat.RawMessage;
import com.ixrivo.voicelib.repository.player.LoginState;
import com.ixrivo.voicelib.ui.player.PlayerLoginFragment;
import com.ixrivo.voicelib.ui.player.PlayerPayFragment;
import com.ixrivo.voicelib.ui.chat.adapter.MessageListAdapter;
import com.ixrivo.voicelib.ui.common.PermissionChecker;
import com.ixrivo.voicelib.ui.common.ScrollSpeedLinearLayoutManger;
import com.ixrivo.voicelib.ui.common.widget.PopupWindowFactory;
import com.ixrivo.voicelib.ui.view.WaveView;

import dagger.android.support.AndroidSupportInjection;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatFragment extends Fragment implements PermissionChecker {
    /**
     * Matches strings of one or more whitespace characters only (DOTALL has no effect here, as
     * there is no dot); an empty string does not match, because of the plus quantifier.
     */
    public static final Pattern emptyPattern = Pattern.compile("^\\s+$", Pattern.DOTALL);

    private MessageListAdapter mMsgAdapter;
    /**
     * Latest mapped list delivered by the observer in onPermissionChecked; it stays null until the
     * first emission.
     */
    protected List<ChatMessage> mInteractMessages;
    @Inject
    ViewModelProvider.Factory mViewModelFactory;
    protected ChatFragmentBinding mChatBinding;
    private VoiceViewModel mVoiceViewModel;
    protected ChatViewModel mMessageModel;
    private PlayerViewModel mPlayerViewModel;
    private TranslationViewModel mTransCfgViewModel;

    private WaveView mWaveView;
    private PopupWindowFactory mVoicePop;

    /**
     * Values used in this class: 0 waiting for wake-up, 1 woken, 3 idle push-to-talk, 4 voice
     * button held; the volume observer acts only on 1.
     */
    private int mState;
    private boolean mWaveAnim = false;
    private ImageView mVolumeView;
    /**
     * Every toast shown by showTips is kept here, so clearTips can cancel them before the next tip
     * appears.
     */
    private List<Toast> mTipsToast = new ArrayList<>();


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        HLog.d("ChatFragment onAttach(:)-->>");
        // Must run before onActivityCreated, because initVoice reads mViewModelFactory.
        AndroidSupportInjection.inject(this);
    }

    private MainActivity getMainAc() {
        // The cast requires the host to be MainActivity; it returns null once the fragment is
        // detached.
        return (MainActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Every later method reads views through mChatBinding, so nothing may touch it before this
        // runs.
        mChatBinding = DataBindingUtil.inflate(inflater, R.layout.chat_fragment, container, false);
        return mChatBinding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts in idle push-to-talk state 3, before the permission result is known.
        setInputState(3);
        EventManager.register(this);
        // wakeEnable must be read before checkPermission, because the grant callback uses it to
        // decide whether initVoice runs.
        getWakeAble();
        checkPermission();
        HLog.d("onActivityCreated(:)-->>");

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnAiuiSetEvent event) {
        // The voice model is still null while permissions are unresolved, or in wake mode without
        // a full grant, so the event is ignored then.
        if (mVoiceViewModel != null) {
            mVoiceViewModel.syncLastSetting();
        }
    }


    /**
     * 读取是否启用唤醒
     */
    private void getWakeAble() {
        // A missing "aiui_wakeup" key reads as false, which means push-to-talk mode.
        wakeEnable = PreferenceManager.getDefaultSharedPreferences(CourtyardApp.getApp()).getBoolean("aiui_wakeup", false);
        toggleBottomLayout();
    }


    private void checkPermission() {
        XXPermissions.with(this)
                .permission(Permission.RECORD_AUDIO, Permission.WRITE_EXTERNAL_STORAGE)
                .interceptor(new PermissionInterceptor(PermissionConstant.RECORD_HINT))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        // On a partial grant the chat list is still built; in wake mode voice
                        // setup is skipped unless all permissions were granted, while push-to-talk
                        // proceeds anyway. Example: audio granted but storage refused gives all ==
                        // false, so in wake mode no view models or observers exist yet.
                        if (!all) {
                            ToastUtils.show("请重新进入页面允许请求的权限");
                        }
                        initChatView();
                        if (wakeEnable) {
                            if (all) {
                                initVoice();
                            }
                        } else {
                            initVoice();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {

                        // Even on denial, the list and voice models are set up; the voice button's
                        // touch listener then rejects each press through its isGranted check.
                        initChatView();
                        initVoice();

                    }
                });
    }

    /**
     * 初始化语音模型
     */
    private void initVoice() {
        // 已经初始过了，则无需重复
        if (mVoiceViewModel != null) {
            // Returning early makes initVoice idempotent, so the repeated permission callbacks
            // from onHiddenChanged do not register the observers in onPermissionChecked twice.
            return;
        }
        mVoiceViewModel = ViewModelProviders.of(this, mViewModelFactory).get(VoiceViewModel.class);
        // ChatViewModel is scoped to the activity, so its messages outlive this fragment's view;
        // the other three models are scoped to this fragment.
        mMessageModel = ViewModelProviders.of(getMainAc(), mViewModelFactory).get(ChatViewModel.class);
        mPlayerViewModel = ViewModelProviders.of(this, mViewModelFactory).get(PlayerViewModel.class);
        mTransCfgViewModel = ViewModelProviders.of(this, mViewModelFactory).get(TranslationViewModel.class);
        // onPermissionChecked dereferences all four models, so they must be assigned first.
        onPermissionChecked();
    }


    @Override
    public void onResume() {
        super.onResume();
        HLog.d("chat fg onResume (:)-->>");
        if (mVoiceViewModel != null) {
            mVoiceViewModel.onChatResume();
        }
        // The visualizer is resumed whether or not voice has been initialized.
        mChatBinding.visualizer.onResume();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment only stops TTS; showing it re-reads the wake setting and requests
        // the permissions again.
        if (hidden) {
            if (mVoiceViewModel != null) {
                mVoiceViewModel.stopTts();
            }
        } else {
            getWakeAble();
            XXPermissions.with(this)
                    .permission(Permission.RECORD_AUDIO, Permission.WRITE_EXTERNAL_STORAGE)
                    .interceptor(new PermissionInterceptor(PermissionConstant.RECORD_HINT))
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            // Only wake mode reacts here: a full grant may initialize voice for
                            // the first time, and an existing voice model is resumed; in
                            // push-to-talk mode showing the fragment does nothing more.
                            if (wakeEnable) {
                                if (all) {
                                    initVoice();
                                }
                                if (mVoiceViewModel != null) {
                                    mVoiceViewModel.onChatResume();
                                }
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // In wake mode, a denial still resumes a voice model that already
                            // exists.
                            if (wakeEnable) {
                                if (mVoiceViewModel != null) {
                                    mVoiceViewModel.onChatResume();
                                }
                            }
                        }
                    });
        }
        HLog.d("chat fg onHiddenChanged (:)-->>" + hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        HLog.d("chat fg onPause (:)-->>");
        if (mVoiceViewModel != null) {
            mVoiceViewModel.onChatPause();
        }
        mChatBinding.visualizer.onPause();
    }

    /**
     * 初始化所有的聊天组件
     */
    protected void onPermissionChecked() {
        HLog.d("onPermissionChecked(:)-->>");
        // On each emission, every RawMessage is rebuilt into a ChatMessage bound to this fragment
        // and to the chat and player models; the observer is tied to the view lifecycle, so it
        // stops when the view is destroyed.
        Transformations.map(mMessageModel.getInteractMessages(), input -> {
            List<ChatMessage> output = new ArrayList<>();
            for (RawMessage msg : input) {
                output.add(new ChatMessage(msg, ChatFragment.this, mMessageModel, mPlayerViewModel));
            }
            return output;
        }).observe(getViewLifecycleOwner(), interactMsg -> {
            mInteractMessages = interactMsg;
            // Uses mMsgAdapter from initChatView, which the first permission callback calls before
            // initVoice.
            mMsgAdapter.replace(interactMsg);
            // Forces the binding to apply now rather than on the next frame.
            mChatBinding.executePendingBindings();
        });
        initPlayControl();
        initVoiceAction();
        initTransSelector();
    }

    /**
     * 翻译语种选择：选中即保存，翻译请求按所选语种回答
     */
    private void initTransSelector() {
        // Binds the included trans_container layout, so the spinners can be wired to
        // TranslationViewModel.
        AiuiTransLangSelectorBinding transBinding = AiuiTransLangSelectorBinding.bind(mChatBinding.getRoot().findViewById(R.id.trans_container));
        transBinding.setTrans(mTransCfgViewModel);
        // Both spinners show the same name list; the selected positions are read from and written
        // straight back to the view model, so each choice is saved as soon as it is picked.
        transBinding.srcLanguegeSpinner.setItems(mTransCfgViewModel.getLanguageNames());
        transBinding.srcLanguegeSpinner.setSelectedIndex(mTransCfgViewModel.getSrcIndex());
        transBinding.srcLanguegeSpinner.setOnItemSelectedListener((view, position, id, item) -> mTransCfgViewModel.setSrcIndex(position));
        transBinding.dstLanguegeSpinner.setItems(mTransCfgViewModel.getLanguageNames());
        transBinding.dstLanguegeSpinner.setSelectedIndex(mTransCfgViewModel.getDstIndex());
        transBinding.dstLanguegeSpinner.setOnItemSelectedListener((view, position, id, item) -> mTransCfgViewModel.setDstIndex(position));
    }

    private void initChatView() {
        ScrollSpeedLinearLayoutManger layoutManager = new ScrollSpeedLinearLayoutManger(getActivity());
        layoutManager.setSpeedSlow();
        mChatBinding.chatList.setLayoutManager(layoutManager);
        mMsgAdapter = new MessageListAdapter(this);
        mChatBinding.chatList.setAdapter(mMsgAdapter);
        mChatBinding.chatList.setClipChildren(true);
        mChatBinding.chatList.setVerticalScrollBarEnabled(true);
        if (mChatBinding.chatList.getItemAnimator() != null) {
            // A zero change duration makes updated rows redraw in place instead of cross-fading.
            mChatBinding.chatList.getItemAnimator().setChangeDuration(0);
        }

        mMsgAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                // Scrolls to the first inserted row, so new messages come into view.
                mChatBinding.chatList.smoothScrollToPosition(positionStart);
            }
        });
        // The popup view is inflated once and reused by showWave and hideWave for every press or
        // wake-up.
        View popView = View.inflate(getActivity(), R.layout.layout_microphone2, null);
        mWaveView = popView.findViewById(R.id.wave_view);
        if (mWaveView != null) {
            mWaveView.start();
        }

        mVoicePop = new PopupWindowFactory(getActivity(), popView);
        mChatBinding.closeFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    // The close button returns to the web fragment; the null check skips this when
                    // the fragment is detached.
                    getMainAc().showWebFragment();
                }
            }
        });

        mChatBinding.voiceText.setOnTouchListener((v, event) -> {
            // Checked on every touch; without both permissions the event is consumed and no
            // speaking starts.
            if (!XXPermissions.isGranted(getActivity(), Permission.RECORD_AUDIO, Permission.WRITE_EXTERNAL_STORAGE)) {
                ToastUtils.show("请重新进入页面允许请求的权限");
                return true;
            }
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    // Press: show the wave popup, switch to state 4 and start speaking if voice is
                    // initialized.
                    mChatBinding.voiceText.setPressed(true);
                    if (mChatBinding.voiceText.isPressed()) {
                        showWave();
                        setInputState(4);
                        if (mVoiceViewModel != null) {
                            mVoiceViewModel.startSpeak();
                        }
                    }
                    break;
                // Release or cancel both end speaking and return to idle state 3.
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    hideWave();

                    mChatBinding.voiceText.setPressed(false);
                    setInputState(3);
                    if (mVoiceViewModel != null) {
                        mVoiceViewModel.endSpeak();
                    }
                    break;
                default:
                    break;
            }
            // Consuming every event keeps the gesture on this view, so ACTION_UP and ACTION_CANCEL
            // reach it.
            return true;
        });
        // Dismissing the popup also ends speaking and clears the pressed look.
        mVoicePop.getPopupWindow().setOnDismissListener(() -> {
            mChatBinding.voiceText.setPressed(false);
            mVoiceViewModel.endSpeak();
        });
    }

    // 是否唤醒模式
    private boolean wakeEnable = false;

    /**
     * Called from getWakeAble and from the wake-enable observer; wake mode hides the hold-to-talk
     * button and shows the wake phrase as the hint.
     */
    private void toggleBottomLayout() {
        if (wakeEnable) {
            // 唤醒模式只显示录音提示文本
            mChatBinding.voiceText.setVisibility(View.GONE);
            mChatBinding.voiceHint.setText("请说，小苗小苗，唤醒我吧！");
        } else {
            // 无唤醒模式下显示按住说话按键
            mChatBinding.voiceText.setVisibility(View.VISIBLE);
            mChatBinding.voiceHint.setText("按住说话");
        }
    }



    private void initVoiceAction() {
        //唤醒
        mVoiceViewModel.isWakeUpEnable().observe(getViewLifecycleOwner(), enable -> {
            // The model's value overrides the preference read in getWakeAble; enabling goes to
            // waiting state 0 and requests the overlay permission, while disabling returns to
            // state 3.
            HLog.d("isWakeUpEnable(:)-->>" + enable);
            wakeEnable = enable;
            if (enable) {
                onWaitingWakeUp();
                // 唤醒后要能从后台弹出界面：有悬浮窗权限即启动悬浮窗，否则先询问
                checkPermission(Permission.SYSTEM_ALERT_WINDOW, null, null);
            } else {
                setInputState(3);
            }
            toggleBottomLayout();
        });
        // A true value brings the chat fragment forward and shows the wave in state 1; false
        // returns to waiting state 0.
        mVoiceViewModel.wakeUp().observe(getViewLifecycleOwner(), wakeUp -> {
            HLog.d("wakeUpOrSleep(:)-->>" + wakeUp);
            if (wakeUp) {
                getMainAc().showChatFragment();
                onWakeUp();
            } else {
                onWaitingWakeUp();
            }
        });
        //音量
        mVoiceViewModel.volume().observe(getViewLifecycleOwner(), volume -> {
            // Volume is forwarded only in woken state 1, so holding the push-to-talk button (state
            // 4) does not drive the visualizer.
            if (mState == 1) {
                mChatBinding.visualizer.setVolume(volume);
            }
        });
        //听写
        mVoiceViewModel.isActiveInteract().observe(getViewLifecycleOwner(), active -> {
            // When the model reports no active interaction, a tip is shown and, in wake mode only,
            // listening restarts through startRecord.
            if (!active) {
                showTips("您好像并没有开始说话");
                startRecord();
            }
        });
    }

    private void startRecord() {
        // Does nothing in push-to-talk mode, where speaking starts only from the button.
        if (wakeEnable && mVoiceViewModel != null) {
            mVoiceViewModel.startSpeak();
        }
    }

    private void showWave() {
        if (mWaveView != null) {
            mWaveView.start();
        }
        // Centers the popup over chat_page.
        mVoicePop.showAtLocation(mChatBinding.chatPage, Gravity.CENTER, 0, 0);
    }

    private void hideWave() {
        if (mWaveView != null) {
            mWaveView.stop();
        }
        mVoicePop.dismiss();
    }

    private void setInputState(int state) {
        mState = state;
        // The state is pushed to the binding and applied at once, so the layout matches mState
        // before the next touch or LiveData event.
        mChatBinding.setState(state);
        mChatBinding.executePendingBindings();
    }

    private void initPlayControl() {
        mChatBinding.setPlayer(mPlayerViewModel);
        // Play state, player tips and errors are forwarded to the binding or to showTips.
        mPlayerViewModel.getPlayState().observe(getViewLifecycleOwner(), mChatBinding::setPlayState);
        mPlayerViewModel.getPlayerTips().observe(getViewLifecycleOwner(), this::showTips);
        mPlayerViewModel.getLiveError().observe(getViewLifecycleOwner(), errorInfo -> {
            showTips(errorInfo.getInfo());
        });
        mPlayerViewModel.getLoginState().observe(getViewLifecycleOwner(), loginState -> {
            // After acting, the action is reset to NO_ACTION, so when LiveData redelivers the same
            // LoginState to a new observer it does not reopen the login or pay screen.
            if (loginState.getAction() == LoginState.TO_LOGIN) {
                switchToPlayerLogin();
            } else if (loginState.getAction() == LoginState.TO_PAY) {
                switchToPlayerPay();
            }
            loginState.setAction(LoginState.NO_ACTION);
        });
    }

    //登录
    public void switchToPlayerLogin() {
        // 盖在对话页上；已显示时不再添加
        String tag = PlayerLoginFragment.class.getName();
        // The tag lookup keeps a second login fragment from stacking over chat_page while one is
        // already shown.
        if (getChildFragmentManager().findFragmentByTag(tag) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.chat_page, new PlayerLoginFragment(), tag).commit();
        }
    }

    //支付
    public void switchToPlayerPay() {
        String tag = PlayerPayFragment.class.getName();
        // Same tag guard as the login screen, so only one pay fragment is added.
        if (getChildFragmentManager().findFragmentByTag(tag) == null) {
            getChildFragmentManager().beginTransaction().add(R.id.chat_page, new PlayerPayFragment(), tag).commit();
        }
    }

    private void showTips(String tips) {
        // Cancelling earlier toasts first means only the newest tip stays on screen.
        clearTips();
        Toast st = Toast.makeText(getContext(), tips, Toast.LENGTH_SHORT);
        st.show();
        mTipsToast.add(st);
    }

    private void clearTips() {
        for (Toast t : mTipsToast) {
            t.cancel();
        }
        mTipsToast.clear();
    }

    //唤醒
    private void onWakeUp() {
        // State 1 enables volume forwarding in the volume observer.
        setInputState(1);
        showWave();
    }

    //等待唤醒
    private void onWaitingWakeUp() {
        setInputState(0);
        hideWave();
    }


    @Override
    public void onDestroy() {
        HLog.d("chat fragment onDestroy(:)-->>");
        // Stops playback and TTS, and unregisters from events, before the fragment goes away.
        if (mPlayerViewModel != null) {
            mPlayerViewModel.stop();
            mPlayerViewModel.pauseTTS();
        }
        EventManager.unregister(this);
        super.onDestroy();
        // The visualizer is released after super.onDestroy, still through the retained binding.
        mChatBinding.visualizer.release();
    }

    private boolean hasAlertWindowPermission() {
        // Before API 23 the overlay permission cannot be checked at runtime and is reported as
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(getContext());
        } else {
            return true;
        }
    }

    private void confirmShowFloatWindow(Runnable success, Runnable failed) {
        // The dialog appears only when ChatService is not running; otherwise nothing happens and
        // neither callback runs.
        if (!ChatService.isRunning(getContext())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), com.ixrivo.qr.R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setTitle("是否启用悬浮窗");
            if (!hasAlertWindowPermission()) {
                builder.setMessage("需要手动开启悬浮窗及后台弹出界面权限");
            }
            builder.setCancelable(true);
            builder.setPositiveButton("确定", (dialog, which) -> {
                // The permission is checked again at click time: without it, the overlay settings
                // screen for this package opens and failed runs; with it, the service starts and
                // success runs.
                if (!hasAlertWindowPermission()) {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getContext().getPackageName()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                    if (failed != null) failed.run();
                } else {
                    ChatService.startService(getContext());
                    if (success != null) success.run();
                }
            });
            builder.setNegativeButton("关闭", (dialog, which) -> {
                if (failed != null) {
                    failed.run();
                }
            });
            builder.show();
        }
    }

    @Override
    public void checkPermission(String permission, Runnable success, Runnable failed) {
        // The overlay permission goes through Settings instead of the runtime request; if it is
        // already granted, ChatService starts at once.
        if (Permission.SYSTEM_ALERT_WINDOW.equals(permission)) {
            if (!hasAlertWindowPermission()) {
                confirmShowFloatWindow(success, failed);
            } else {
                ChatService.startService(getContext());

                if (success != null) success.run();
            }
        } else {
            // Any other permission is requested through XXPermissions; a partial grant counts as
            // failure.
            XXPermissions.with(this).permission(permission).request(new OnPermissionCallback() {
                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    OnPermissionCallback.super.onDenied(permissions, never);
                    if (failed != null) failed.run();
                }

                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (all) {
                        if (success != null) success.run();
                    } else {
                        if (failed != null) failed.run();
                    }
                }
            });
        }
    }
}
