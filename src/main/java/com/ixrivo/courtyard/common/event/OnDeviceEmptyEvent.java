package com.ixrivo.courtyard.common.event;

/**
 * 设备列表为空
 */

public class OnDeviceEmptyEvent {
}
