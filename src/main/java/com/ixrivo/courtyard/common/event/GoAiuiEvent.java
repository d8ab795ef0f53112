package com.ixrivo.courtyard.common.event;

//去AIUI设置页面
public class GoAiuiEvent {
}
