/*
 * Plays streamed PCM from the web page through one shared AudioTrack, which the private
 * constructor builds in 16 kHz mono 16-bit format. Callers get the object from getInstance, feed
 * bytes with write, start output with play and end it with stop, which discards queued audio.
 * release frees the track and clears the shared instance, so the next getInstance builds a fresh
 * player. write, play, stop and release lock the object, and the static instance field is guarded
 * by the class lock.
 */
package com.ixrivo.courtyard.common.record;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * 网页传来的 PCM 音频播放（16kHz、单声道、16 位，与 AudioRecorder 一致）。
 * release() 之后再 getInstance() 会得到一个新的播放器。
 */
public class AudioTrackHelper {
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNEL = AudioFormat.CHANNEL_OUT_MONO;
    private static final int ENCODING = AudioFormat.ENCODING_PCM_16BIT;

    private static AudioTrackHelper instance;
    private AudioTrack audioTrack;

    private AudioTrackHelper() {
        int minBuffer = AudioTrack.getMinBufferSize(SAMPLE_RATE, CHANNEL, ENCODING);
        if (minBuffer <= 0) {
            // 取不到最小缓冲时按 100ms 数据计算
            minBuffer = SAMPLE_RATE * 2 / 10;
        }
        // The buffer is twice the minimum; with the 3200-byte fallback the track holds 6400 bytes,
        // about 200 ms of audio.
        audioTrack = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build())
                .setAudioFormat(new AudioFormat.Builder()
                        .setSampleRate(SAMPLE_RATE)
                        .setChannelMask(CHANNEL)
                        .setEncoding(ENCODING)
                        .build())
                .setBufferSizeInBytes(minBuffer * 2)
                .setTransferMode(AudioTrack.MODE_STREAM)
                .setSessionId(AudioManager.AUDIO_SESSION_ID_GENERATE)
                .build();
    }

    public static synchronized AudioTrackHelper getInstance() {
        if (instance == null) {
            instance = new AudioTrackHelper();
        }
        return instance;
    }

    /**
     * 写入一段 PCM 数据（流模式，写满缓冲时会阻塞到可写）
     */
    public synchronized void write(byte[] data) {
        // Null or empty input, or a track already released, makes the call a silent no-op.
        if (data == null || data.length == 0 || audioTrack == null) {
            return;
        }
        audioTrack.write(data, 0, data.length);
    }

    public synchronized void play() {
        // Skips a track that failed to initialise or is already playing, so repeated play calls do
        // nothing.
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED
                && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
            audioTrack.play();
        }
    }

    /**
     * 停止播放并丢弃还没播放的数据
     */
    public synchronized void stop() {
        if (audioTrack != null && audioTrack.getState() == AudioTrack.STATE_INITIALIZED
                && audioTrack.getPlayState() != AudioTrack.PLAYSTATE_STOPPED) {
            // Pause comes before flush because flush only drops queued data on a paused or stopped
            // track; stop then ends playback.
            audioTrack.pause();
            audioTrack.flush();
            audioTrack.stop();
        }
    }

    public void release() {
        synchronized (this) {
            if (audioTrack != null) {
                // stop runs under the same lock, which is reentrant, and flushes pending data
                // before the native resources are freed.
                stop();
                audioTrack.release();
                audioTrack = null;
            }
        }
        // The class lock is taken only after the object lock is released. The identity check keeps
        // a late release of an old player from clearing a newer instance.
        synchronized (AudioTrackHelper.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
