package com.ixrivo.voicelib.repository.player;

/**
 * 播放器状态：是否在播放，以及当前曲目信息（显示在播放控制条上）。
 */
public class PlayerState {
    /**
     * Both fields are public and mutable, with no checks on their values.
     */
    public boolean playing;
    public String info;

    public PlayerState(boolean playing, String info) {
        this.playing = playing;
        this.info = info;
    }
}
