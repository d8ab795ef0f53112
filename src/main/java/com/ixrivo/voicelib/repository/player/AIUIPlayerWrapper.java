package com.ixrivo.voicelib.repository.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.ixrivo.voicelib.repository.config.AIUIConfigCenter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 语音助手的音乐播放器：按列表顺序用 MediaPlayer 播放，状态与错误通过 LiveData 发布。
 * 需在主线程调用。
 */
@Singleton
public class AIUIPlayerWrapper {
    private static final String TAG = "AIUIPlayerWrapper";

    /**
     * 一首可播放的内容
     */
    public static class PlayItem {
        public final String name;
        public final String url;

        public PlayItem(String name, String url) {
            this.name = name;
            this.url = url;
        }
    }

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

    private final List<PlayItem> mPlaylist = new ArrayList<>();
    private int mIndex = -1;
    private MediaPlayer mMediaPlayer;
    private boolean mPrepared = false;

    private final MutableLiveData<PlayerState> mState = new MutableLiveData<>(new PlayerState(false, ""));
    private final MutableLiveData<PlayerError> mError = new MutableLiveData<>();

    @Inject
    public AIUIPlayerWrapper(Context context, AIUIConfigCenter configCenter) {
        mContext = context;
        mConfigCenter = configCenter;
    }

    public LiveData<PlayerState> getState() {
        return mState;
    }

    public LiveData<PlayerError> getLiveError() {
        return mError;
    }

    /**
     * 替换播放列表并从 index 开始播放
     */
    public void play(List<PlayItem> items, int index) {
        mPlaylist.clear();
        if (items != null) {
            mPlaylist.addAll(items);
        }
        if (index >= 0 && index < mPlaylist.size()) {
            playAt(index);
        } else {
            stop();
        }
    }

    /**
     * 继续播放当前曲目；没有可播放内容时返回 false
     */
    public boolean play() {
        if (mMediaPlayer != null && mPrepared) {
            if (!mMediaPlayer.isPlaying()) {
                mMediaPlayer.start();
                publishState(true);
            }
            return true;
        }
        if (mPlaylist.isEmpty()) {
            return false;
        }
        playAt(Math.max(mIndex, 0));
        return true;
    }

    public void pause() {
        if (mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            publishState(false);
        }
    }

    /**
     * 下一首；已是最后一首时返回 false
     */
    public boolean next() {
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
        if (mIndex - 1 < 0 || mPlaylist.isEmpty()) {
            return false;
        }
        playAt(mIndex - 1);
        return true;
    }

    /**
     * 停止并释放播放器，播放列表保留
     */
    public void stop() {
        release();
        publishState(false);
    }

    private void playAt(int index) {
        release();
        mIndex = index;
        PlayItem item = mPlaylist.get(index);
        MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            if (mp != mMediaPlayer) {
                return;
            }
            mPrepared = true;
            mp.start();
            publishState(true);
        });
        player.setOnCompletionListener(mp -> {
            if (!next()) {
                stop();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            Log.w(TAG, "play error " + what + "/" + extra + " " + item.url);
            onError(what, "播放失败：" + item.name);
            return true;
        });
        try {
            player.setDataSource(mContext, Uri.parse(item.url));
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Log.w(TAG, "set data source failed " + item.url, e);
            onError(-1, "播放失败：" + item.name);
        }
    }

    private void onError(int code, String info) {
        stop();
        mError.setValue(new PlayerError(code, info));
    }

    private void release() {
        if (mMediaPlayer != null) {
            MediaPlayer player = mMediaPlayer;
            mMediaPlayer = null;
            mPrepared = false;
            player.release();
        }
    }

    private void publishState(boolean playing) {
        String info = mIndex >= 0 && mIndex < mPlaylist.size() ? mPlaylist.get(mIndex).name : "";
        mState.setValue(new PlayerState(playing, info));
    }
}
