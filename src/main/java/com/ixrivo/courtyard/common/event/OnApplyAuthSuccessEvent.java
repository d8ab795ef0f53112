package com.ixrivo.courtyard.common.event;

/**
 * 申请授权成功
 */

public class OnApplyAuthSuccessEvent {
}
