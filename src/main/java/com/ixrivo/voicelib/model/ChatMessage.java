/*
 * Wraps one raw message together with the permission checker and the two view models given at
 * construction; all four references are final.
 */
package com.ixrivo.voicelib.model;

import com.ixrivo.voicelib.repository.chat.RawMessage;
import com.ixrivo.voicelib.ui.chat.ChatViewModel;
import com.ixrivo.voicelib.ui.chat.PlayerViewModel;
import com.ixrivo.voicelib.ui.common.PermissionChecker;

/**
 * 列表中显示的一条消息：原始消息加上处理它所需的界面对象（chat_item 的 msg 变量）。
 */
public class ChatMessage {
    private final RawMessage mMessage;
    private final PermissionChecker mPermissionChecker;
    private final ChatViewModel mChatViewModel;
    private final PlayerViewModel mPlayerViewModel;

    public ChatMessage(RawMessage message, PermissionChecker permissionChecker,
                       ChatViewModel chatViewModel, PlayerViewModel playerViewModel) {
        mMessage = message;
        mPermissionChecker = permissionChecker;
        mChatViewModel = chatViewModel;
        mPlayerViewModel = playerViewModel;
    }

    public RawMessage getMessage() {
        return mMessage;
    }

    /**
     * 气泡中显示的文本
     */
    public String getDisplayText() {
        String content = mMessage.getContent();
        // Maps null content to an empty string so callers never get null; any other content, blank
        // included, is returned unchanged.
        return content == null ? "" : content;
    }
}
