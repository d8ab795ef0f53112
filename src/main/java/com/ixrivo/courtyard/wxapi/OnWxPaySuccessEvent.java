package com.ixrivo.courtyard.wxapi;

/**
 * Empty marker posted by WXPayEntryActivity, only for an OK response of type COMMAND_PAY_BY_WX.
 */
public class OnWxPaySuccessEvent {
}
