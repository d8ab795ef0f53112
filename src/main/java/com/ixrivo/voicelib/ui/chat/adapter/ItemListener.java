package com.ixrivo.voicelib.ui.chat.adapter;

import com.ixrivo.voicelib.model.ChatMessage;

/**
 * 消息条目点击（chat_item 的 handler 变量）
 */
public interface ItemListener {
    void onMessageClick(ChatMessage message);
}
