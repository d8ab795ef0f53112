/*
 * Empty marker event that WXPayEntryActivity posts for a successful response of type 5.
 */
package com.ixrivo.courtyard.wxapi;

public class OnWxPaySuccessEvent {
}
