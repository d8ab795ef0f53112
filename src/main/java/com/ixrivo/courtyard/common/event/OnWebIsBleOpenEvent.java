package com.ixrivo.courtyard.common.event;

/**
 * 手机蓝牙是否打开
 */

public class OnWebIsBleOpenEvent {
}
