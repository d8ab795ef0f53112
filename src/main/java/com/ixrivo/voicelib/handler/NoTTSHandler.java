/*
 * Intent handler that builds its reply from the semantic result's answer text alone, and passes
 * the shared view models and permission checker on to IntentHandler.
 */
package com.ixrivo.voicelib.handler;

import com.ixrivo.voicelib.model.SemanticResult;
import com.ixrivo.voicelib.ui.chat.ChatViewModel;
import com.ixrivo.voicelib.ui.chat.PlayerViewModel;
import com.ixrivo.voicelib.ui.common.PermissionChecker;

public class NoTTSHandler extends IntentHandler {

    public NoTTSHandler(ChatViewModel chatViewModel, PlayerViewModel playerViewModel, PermissionChecker permissionChecker) {
        super(chatViewModel, playerViewModel, permissionChecker);
    }

    /**
     * semanticResult must not be null; the other two Answer fields are left null.
     */
    @Override
    public Answer getFormatContent(SemanticResult semanticResult) {
        return new Answer(semanticResult.answer, null, null);
    }
}
