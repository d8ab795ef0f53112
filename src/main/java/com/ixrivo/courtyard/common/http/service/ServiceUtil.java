/*
 * Maps relative request paths to the module label used for the permission header. A fixed list,
 * filled once at class load from UserService path constants, is scanned in order by exact string
 * match, and the first match wins.
 */
package com.ixrivo.courtyard.common.http.service;

import java.util.ArrayList;
import java.util.List;

public class ServiceUtil {
    private static List<ServiceBean> serviceList = new ArrayList<>();

    static {
        serviceList.add(new ServiceBean("我的", "新增企业", UserService.addCompany));
        serviceList.add(new ServiceBean("我的", "修改密码", UserService.modifyPassword));
        serviceList.add(new ServiceBean("我的", "修改手机号", UserService.modifyPhone));
        serviceList.add(new ServiceBean("我的", "修改昵称", UserService.changeNickname));
        serviceList.add(new ServiceBean("我的", "修改头像", UserService.updateHeadIcon));
        serviceList.add(new ServiceBean("我的", "注销登录", UserService.logout));

    }

    public static String getModuleByUrl(String url) {
        for (int i = 0; i < serviceList.size(); i++) {
            if (url.equals(serviceList.get(i).getUrl())) {
                return serviceList.get(i).getModule();
            }
        }
        // The url must not be null, since equals is called on it.
        return "";
    }

}
