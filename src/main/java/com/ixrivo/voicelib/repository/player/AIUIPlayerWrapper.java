/*
 * Plays songs from music-skill results with the player library's media player, and reports
 * progress through LiveData. play(JSONObject) keeps only the items the player can handle, replaces
 * the playlist and starts at index 0. next, prev and play() move within that list, and playAt is
 * the single place that sets mIndex and starts a track. Player callbacks are posted to a
 * main-thread Handler, where they update mPlayerState, publish PlayerState and advance to the next
 * track on completion. playerConfig also supplies AIUIPlayerLogin's client parameters.
 */
package com.ixrivo.voicelib.repository.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.iflytek.aiui.player.common.data.MetaItem;
import com.iflytek.aiui.player.common.default_.DefaultMediaPlayer;
import com.iflytek.aiui.player.common.logger.HttpLogger;
import com.iflytek.aiui.player.common.player.MetaListener;
import com.iflytek.aiui.player.common.player.MetaState;
import com.iflytek.aiui.player.common.rpc.RPC;
import com.iflytek.aiui.player.common.storage.Storage;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.voicelib.repository.config.AIUIConfig;
import com.ixrivo.voicelib.repository.config.AIUIConfigCenter;
import com.ixrivo.voicelib.utils.DeviceUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 语音助手的音乐播放器：把音乐技能语义结果中的歌曲按顺序交给播放库的 DefaultMediaPlayer（酷我），
 * 状态与错误通过 LiveData 发布。需在主线程调用。
 */
@Singleton
public class AIUIPlayerWrapper {
    /**
     * 取播放地址失败（多为需要登录或开通会员）
     */
    public static final int ERROR_TRACK_LINK = 5002;

    /**
     * 播放错误，info 为给用户看的说明
     */
    public static class PlayerError {
        private final int mCode;
        private final String mInfo;

        public PlayerError(int code, String info) {
            mCode = code;
            mInfo = info;
        }

        public int getCode() {
            return mCode;
        }

        public String getInfo() {
            return mInfo;
        }
    }

    private final Context mContext;
    private final AIUIConfigCenter mConfigCenter;
    /**
     * Every player callback is moved onto the main thread through this Handler, because the state
     * fields and setValue are used only there.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * The playlist is replaced as a whole only by play(JSONObject); stop leaves it in place.
     */
    private final List<MetaItem> mPlaylist = new ArrayList<>();
    /**
     * A value of -1 means no track has been chosen yet.
     */
    private int mIndex = -1;
    private DefaultMediaPlayer mMediaPlayer;
    /**
     * This is the last state the player reported, and it changes only in the listener; play() uses
     * it to choose between resuming, doing nothing and restarting.
     */
    private MetaState mPlayerState = MetaState.IDLE;

    /**
     * Starts as not playing with an empty song name.
     */
    private final MutableLiveData<PlayerState> mState = new MutableLiveData<>(new PlayerState(false, ""));
    private final MutableLiveData<PlayerError> mError = new MutableLiveData<>();

    @Inject
    public AIUIPlayerWrapper(Context context, AIUIConfigCenter configCenter) {
        mContext = context;
        mConfigCenter = configCenter;
    }

    /**
     * 播放库的公共参数：AIUI 的 appid、key、场景，本机设备号作序列号；本机环境（3）下服务地址为本机
     */
    static Map<String, String> playerConfig(Context context, AIUIConfigCenter configCenter) {
        Map<String, String> config = new HashMap<>();
        // A null config yields empty appId, appKey and scene instead of failing.
        AIUIConfig aiuiConfig = configCenter.getConfig().getValue();
        JSONObject runtime = aiuiConfig == null ? new JSONObject() : aiuiConfig.runtimeConfig();
        JSONObject login = runtime.optJSONObject("login");
        JSONObject global = runtime.optJSONObject("global");
        config.put("appId", login == null ? "" : login.optString("appid"));
        config.put("appKey", login == null ? "" : login.optString("key"));
        config.put("scene", global == null ? "" : global.optString("scene"));
        config.put("serialNumber", DeviceUtils.getDeviceId(context));
        // A host is added only in this debug mode; its value is LOCAL_HOST without its last
        // character.
        if (Constants.DEBUG == 3) {
            config.put("host", Constants.LOCAL_HOST.substring(0, Constants.LOCAL_HOST.length() - 1));
        }
        return config;
    }

    public LiveData<PlayerState> getState() {
        return mState;
    }

    public LiveData<PlayerError> getLiveError() {
        return mError;
    }

    /**
     * 播放音乐技能的语义结果：service、sid 与 data.result 中的歌曲（itemid、source、songname…）；
     * 没有可播放的歌曲时返回 false
     */
    public boolean play(JSONObject semanticResult) {
        String service = semanticResult.optString("service");
        String sid = semanticResult.optString("sid");
        JSONObject data = semanticResult.optJSONObject("data");
        JSONArray result = data == null ? null : data.optJSONArray("result");
        List<MetaItem> items = new ArrayList<>();
        // Creating the player here means the first play call also initializes it.
        DefaultMediaPlayer player = player();
        for (int i = 0; result != null && i < result.length(); i++) {
            JSONObject info = result.optJSONObject(i);
            if (info == null) {
                continue;
            }
            MetaItem item = new MetaItem(info, service, sid);
            // Items the player cannot handle are dropped, so a result may produce fewer tracks or
            // none at all.
            if (player.canDispose(item)) {
                items.add(item);
            }
        }
        // An empty filtered list leaves the current playlist and playback untouched.
        if (items.isEmpty()) {
            return false;
        }
        mPlaylist.clear();
        mPlaylist.addAll(items);
        playAt(0);
        return true;
    }

    /**
     * 继续播放当前曲目；没有可播放内容时返回 false
     */
    public boolean play() {
        if (mPlayerState == MetaState.PAUSED) {
            mMediaPlayer.resume();
            return true;
        }
        if (mPlayerState == MetaState.PLAYING || mPlayerState == MetaState.LOADING) {
            return true;
        }
        if (mPlaylist.isEmpty()) {
            return false;
        }
        // With no index yet playback starts at the first track, and otherwise the current track
        // restarts; for example, mIndex -1 becomes 0 and mIndex 2 stays 2.
        playAt(Math.max(mIndex, 0));
        return true;
    }

    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    /**
     * 下一首；已是最后一首时返回 false
     */
    public boolean next() {
        // For example, with three tracks at index 2 the check 3 >= 3 returns false; an empty list
        // at index -1 gives 0 >= 0 and also returns false.
        if (mIndex + 1 >= mPlaylist.size()) {
            return false;
        }
        playAt(mIndex + 1);
        return true;
    }

    /**
     * 上一首；已是第一首时返回 false
     */
    public boolean prev() {
        // Index 0 or -1 has no previous track, and the empty check covers a playlist with no
        // items.
        if (mIndex - 1 < 0 || mPlaylist.isEmpty()) {
            return false;
        }
        playAt(mIndex - 1);
        return true;
    }

    /**
     * 停止播放，播放列表保留
     */
    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
        // Not-playing is published at once rather than waiting for a player callback.
        publishState(false);
    }

    private void playAt(int index) {
        mIndex = index;
        // The new song name is published as not playing until the player reports PLAYING.
        publishState(false);
        player().play(mPlaylist.get(index));
    }

    private DefaultMediaPlayer player() {
        if (mMediaPlayer == null) {
            Map<String, String> config = playerConfig(mContext, mConfigCenter);
            String host = config.get("host");
            HttpLogger logger = host == null
                    ? new HttpLogger(config.get("appId"), config.get("appKey"), config.get("serialNumber"))
                    : new HttpLogger(config.get("appId"), config.get("appKey"), config.get("serialNumber"), host);
            mMediaPlayer = new DefaultMediaPlayer(mContext, config, new RPC() {
            }, new Storage() {
            }, logger);
            mMediaPlayer.addListener(new PlayerListener());
            // The listener is attached before initialize, so no state change raised during
            // initialization is missed.
            mMediaPlayer.initialize();
        }
        return mMediaPlayer;
    }

    private String currentName() {
        // An out-of-range index, including -1, yields an empty name.
        return mIndex >= 0 && mIndex < mPlaylist.size() ? mPlaylist.get(mIndex).getInfo().optString("songname") : "";
    }

    private void publishState(boolean playing) {
        mState.setValue(new PlayerState(playing, currentName()));
    }

    /**
     * 播放库的回调可能来自网络线程，统一转到主线程处理
     */
    private class PlayerListener implements MetaListener {
        @Override
        public void onStateChange(MetaState state) {
            mHandler.post(() -> {
                // Every state is stored, including states that publish nothing, such as LOADING.
                mPlayerState = state;
                if (state == MetaState.PLAYING) {
                    publishState(true);
                } else if (state == MetaState.PAUSED || state == MetaState.READY) {
                    publishState(false);
                } else if (state == MetaState.COMPLETE && !next()) {
                    stop();
                }
            });
        }

        @Override
        public void onReady() {
        }

        @Override
        public void onRelease() {
        }

        @Override
        public void onError(int error, String description) {
            mHandler.post(() -> {
                // The message names the track at mIndex when the handler runs; the library's code
                // is kept, but its description is not used.
                publishState(false);
                mError.setValue(new PlayerError(error, "播放失败：" + currentName()));
            });
        }
    }
}
