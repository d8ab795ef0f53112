/*
 * Holds one chat entry: a fixed origin and kind, editable content, a display flag, an audio
 * length, and an id that is unique within the process.
 */
package com.ixrivo.voicelib.repository.chat;

import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 一条原始对话消息：来自用户（语音/文本）或来自 AIUI 的回答。
 */
public class RawMessage {
    public enum FromType {
        USER, AIUI
    }

    public enum MsgType {
        TEXT, VOICE
    }

    /**
     * This counter is shared by all messages; incrementAndGet makes ids start at 1 and stay unique
     * across threads.
     */
    private static final AtomicLong sNextId = new AtomicLong();

    public final long msgID;
    /**
     * 从说完到收到回答的耗时，毫秒
     */
    public long responseTime;

    private final FromType mFromType;
    private final MsgType mMsgType;
    /**
     * The content is not final so it can be rewritten in place, after which ChatRepo.updateMessage
     * republishes the list.
     */
    private String mContent;
    /**
     * 语音时长，秒
     */
    private int mAudioLen;
    /**
     * A new message is shown until setShow(false) is called.
     */
    private boolean mShow = true;

    public RawMessage(FromType fromType, MsgType msgType, String content) {
        msgID = sNextId.incrementAndGet();
        mFromType = fromType;
        mMsgType = msgType;
        mContent = content;
    }

    public String getContent() {
        return mContent;
    }

    public void setContent(String content) {
        mContent = content;
    }

    public boolean isFromUser() {
        return mFromType == FromType.USER;
    }

    public boolean isText() {
        return mMsgType == MsgType.TEXT;
    }

    /**
     * Returns true for null content as well as for an empty string.
     */
    public boolean isEmptyContent() {
        return TextUtils.isEmpty(mContent);
    }

    public boolean isShow() {
        return mShow;
    }

    public void setShow(boolean show) {
        mShow = show;
    }

    public int getAudioLen() {
        return mAudioLen;
    }

    public void setAudioLen(int audioLen) {
        mAudioLen = audioLen;
    }
}
