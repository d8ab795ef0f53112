package com.ixrivo.courtyard.common.event;

/**
 * app静默定位事件
 */

public class OnLocateSilenceEvent{

}
