/*
 * Requests and tracks media audio focus for playback, using the Android O focus-request API when
 * available and the older stream-based call otherwise. The constructor wraps the caller's listener
 * in an internal one that clears the held-focus flag on permanent or transient loss and then
 * forwards every change. On O and later, it also builds one reusable focus request around that
 * wrapper. requestAudioFocusIfNeed skips the system call while focus is held, and
 * abandonAudioFocus clears the flag before releasing it.
 */
package com.iflytek.aiui.player.core

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.os.Build

class AudioFocus(context: Context, private val focusListener: AudioManager.OnAudioFocusChangeListener) {

    private val mAudioManager: AudioManager
    private val mAudioFocusListener: AudioManager.OnAudioFocusChangeListener

    /**
     * Set only on O and later; every read of it sits behind the same version check.
     */
    private lateinit var mAudioFocusRequest: AudioFocusRequest

    private var mAudioFocus = false

    init {
        mAudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Only the two listed loss codes clear the flag; ducking losses and gains leave it as it
        // is.
        mAudioFocusListener = AudioManager.OnAudioFocusChangeListener {

            when (it) {
                AudioManager.AUDIOFOCUS_LOSS,
                AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                    mAudioFocus = false
                }
            }
            focusListener.onAudioFocusChange(it)
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val builder = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
            val audioAttributesBuilder = AudioAttributes.Builder()
            audioAttributesBuilder.setUsage(AudioAttributes.USAGE_MEDIA)
            audioAttributesBuilder.setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
            builder.setAudioAttributes(audioAttributesBuilder.build())
            builder.setOnAudioFocusChangeListener(mAudioFocusListener)
            mAudioFocusRequest = builder.build()
        }
    }

    /**
     * Example: a second call after a grant returns GRANTED without asking the system again; any
     * other result leaves the flag false, so the next call retries.
     */
    fun requestAudioFocusIfNeed(): Int {
        if (mAudioFocus) {
            return AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        }
        val res = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mAudioManager.requestAudioFocus(mAudioFocusRequest)
        } else {
            mAudioManager.requestAudioFocus(mAudioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        }
        mAudioFocus = res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        return res
    }

    fun abandonAudioFocus() {
        mAudioFocus = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mAudioManager.abandonAudioFocusRequest(mAudioFocusRequest)
        } else {
            mAudioManager.abandonAudioFocus(mAudioFocusListener)
        }
    }

}
