package com.ixrivo.courtyard.common.bean;

import com.ixrivo.baselib.BaseResult;

/**
 * 语音指令（yardService/voice/getVoiceCommand）。No caller reads the data yet, so only
 * resultCode/resultMsg are mapped.
 */
public class VoiceCommandResult extends BaseResult {
}
