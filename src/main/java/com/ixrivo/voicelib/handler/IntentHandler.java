/*
 * Base handler that turns a semantic result into an Answer; the protected view models and
 * permission checker are there for subclasses, the base method uses none of them.
 */
package com.ixrivo.voicelib.handler;

import com.ixrivo.voicelib.model.SemanticResult;
import com.ixrivo.voicelib.ui.chat.ChatViewModel;
import com.ixrivo.voicelib.ui.chat.PlayerViewModel;
import com.ixrivo.voicelib.ui.common.PermissionChecker;

/**
 * 语义结果处理器：把 SemanticResult 整理成 Answer。默认显示并播报语义回答，子类可按技能覆盖。
 */
public class IntentHandler {
    protected final ChatViewModel mMessageViewModel;
    protected final PlayerViewModel mPlayer;
    protected final PermissionChecker mPermissionChecker;

    public IntentHandler(ChatViewModel chatViewModel, PlayerViewModel playerViewModel, PermissionChecker permissionChecker) {
        mMessageViewModel = chatViewModel;
        mPlayer = playerViewModel;
        mPermissionChecker = permissionChecker;
    }

    public Answer getFormatContent(SemanticResult semanticResult) {
        // The same text is displayed and spoken, with no action; a null semanticResult throws
        // NullPointerException.
        return new Answer(semanticResult.answer, semanticResult.answer, null);
    }
}
