package com.ixrivo.courtyard.common.event;

/**
 * 网页定位事件
 * 结果会在OnWebLocateResultEvent中返回
 */

public class OnWebLocateEvent{
}
