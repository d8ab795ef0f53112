package com.ixrivo.courtyard.common.event;

//修改角色
public class OnChangeRoleEvent {
}
