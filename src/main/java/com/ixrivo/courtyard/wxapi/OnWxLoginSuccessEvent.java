/*
 * Empty marker event that WXEntryActivity and WeChatBandPhoneActivity post after a successful
 * login.
 */
package com.ixrivo.courtyard.wxapi;

public class OnWxLoginSuccessEvent {
}
