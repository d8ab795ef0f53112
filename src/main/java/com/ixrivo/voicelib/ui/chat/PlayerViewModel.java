/*
 * Wraps AIUIPlayerWrapper, AIUIPlayerLogin and TTSManager for the player screens. Playback
 * commands go straight to the player. When one returns false, a Chinese tip is posted to
 * mPlayerTips for the UI to show. From the constructor until onCleared, the ViewModel also
 * observes the player's error LiveData with no lifecycle owner. It turns a new track-link error
 * into an account check on AIUIPlayerLogin.
 */
package com.ixrivo.voicelib.ui.chat;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.ixrivo.voicelib.repository.TTSManager;
import com.ixrivo.voicelib.repository.player.AIUIPlayerLogin;
import com.ixrivo.voicelib.repository.player.AIUIPlayerWrapper;
import com.ixrivo.voicelib.repository.player.LoginState;
import com.ixrivo.voicelib.repository.player.PlayerState;

import org.json.JSONObject;

import javax.inject.Inject;

/**
 * 音乐播放控制的 ViewModel；操作无效时通过 getPlayerTips() 给出提示。
 */
public class PlayerViewModel extends ViewModel {
    private final Context mContext;
    private final AIUIPlayerWrapper mPlayer;
    private final AIUIPlayerLogin mPlayerLogin;
    private final TTSManager mTTSManager;
    private final MutableLiveData<String> mPlayerTips = new MutableLiveData<>();
    /**
     * 创建前已有的错误，不再处理
     */
    private final AIUIPlayerWrapper.PlayerError mStaleError;
    /**
     * Kept in a field so onCleared can remove the same observer instance that the constructor
     * added.
     */
    private final Observer<AIUIPlayerWrapper.PlayerError> mErrorObserver = this::onPlayerError;

    @Inject
    public PlayerViewModel(Context context, AIUIPlayerWrapper player, AIUIPlayerLogin playerLogin,
                           TTSManager ttsManager) {
        mContext = context;
        mPlayer = player;
        mPlayerLogin = playerLogin;
        mTTSManager = ttsManager;
        // Read before observing, because observeForever delivers the current value at once, and
        // that value must not trigger an account check.
        mStaleError = player.getLiveError().getValue();
        // observeForever has no lifecycle owner, so the removeObserver in onCleared is what stops
        // the player's LiveData from keeping this ViewModel reachable.
        mPlayer.getLiveError().observeForever(mErrorObserver);
    }

    /**
     * 取不到播放地址时查账号，决定去登录还是支付
     */
    private void onPlayerError(AIUIPlayerWrapper.PlayerError error) {
        // The stale check compares references, so a new error object with the same code still
        // counts as fresh.
        if (error != null && error != mStaleError && error.getCode() == AIUIPlayerWrapper.ERROR_TRACK_LINK) {
            mPlayerLogin.checkAccount();
        }
    }

    @Override
    protected void onCleared() {
        mPlayer.getLiveError().removeObserver(mErrorObserver);
    }

    public AIUIPlayerLogin getPlayerLogin() {
        return mPlayerLogin;
    }

    public LiveData<String> getPlayerTips() {
        return mPlayerTips;
    }

    /**
     * This is the same LiveData the constructor observes, so UI observers also receive the stale
     * error that existed before creation.
     */
    public LiveData<AIUIPlayerWrapper.PlayerError> getLiveError() {
        return mPlayer.getLiveError();
    }

    public LiveData<LoginState> getLoginState() {
        return mPlayerLogin.getLoginState();
    }

    public LiveData<PlayerState> getPlayState() {
        return mPlayer.getState();
    }

    /**
     * 播放音乐技能的语义结果（service、sid、data.result 中的歌曲）；没有可播放的歌曲时提示
     */
    public void play(JSONObject semanticResult) {
        if (!mPlayer.play(semanticResult)) {
            // MutableLiveData.setValue must run on the main thread, so play, next and prev must be
            // called from it.
            mPlayerTips.setValue("没有找到可以播放的歌曲");
        }
    }

    public void play() {
        if (!mPlayer.play()) {
            mPlayerTips.setValue("当前没有可播放的内容");
        }
    }

    public void manualPause() {
        mPlayer.pause();
    }

    public void next() {
        if (!mPlayer.next()) {
            mPlayerTips.setValue("已经是最后一首了");
        }
    }

    public void prev() {
        if (!mPlayer.prev()) {
            mPlayerTips.setValue("已经是第一首了");
        }
    }

    public void stop() {
        mPlayer.stop();
    }

    public void pauseTTS() {
        mTTSManager.pauseTTS();
    }
}
