package com.ixrivo.courtyard.common.event;

/**
 * 给网页发送登录信息
 */

public class OnSendLoginDataToWebEvent {
}
