/*
 * Immutable holder: the three public final fields are set once by the constructor, which accepts
 * null for each.
 */
package com.ixrivo.voicelib.handler;

/**
 * 一条语义结果整理后的回答：显示文本、播报文本（为 null 不播报）以及附带的操作（可为 null）。
 */
public class Answer {
    public final String answer;
    public final String ttsText;
    public final Runnable action;

    public Answer(String answer, String ttsText, Runnable action) {
        this.answer = answer;
        this.ttsText = ttsText;
        this.action = action;
    }
}
