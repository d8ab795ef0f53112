/*
 * Keeps the logged-in user's state in step across the in-memory UserInfo, stored preferences, the
 * disk cache, the push channel and event subscribers. fetchUserInfo first restores the cached
 * login from disk and then refreshes it from the server. A successful refresh saves the user again
 * and reloads the account list through getCompanyKey. switchAuthCode matches that list against the
 * stored garden id to pick the current company and its menus, which hasPermission and
 * getMenuIdByCode then read. clearUserInfo undoes the login, and saveUserInfo copies member data
 * into memory and, when caching, into storage and the push alias.
 */
package com.ixrivo.courtyard.util;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.ixrivo.baselib.util.DiskLruCacheUtil;
import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.courtyard.common.event.OnDeviceEmptyEvent;
import com.ixrivo.courtyard.common.event.OnFetchUserInfoEvent;
import com.ixrivo.courtyard.common.event.OnLoginEvent;
import com.ixrivo.courtyard.common.event.OnSendLoginDataToWebEvent;
import com.ixrivo.courtyard.common.event.OnUserInfoChangeEvent;
import com.ixrivo.courtyard.common.http.BaseObserver;
import com.ixrivo.courtyard.common.http.HttpUtil;
import com.ixrivo.courtyard.common.http.NormalObserver;
import com.ixrivo.courtyard.module.my.login.bean.LoginResult;
import com.ixrivo.courtyard.module.my.login.bean.MemberBean;
import com.ixrivo.courtyard.module.my.login.bean.RefreshResult;
import com.ixrivo.hmmylib.bean.CompanyKeyBean;
import com.ixrivo.hmmylib.bean.DicItemBean;
import com.ixrivo.hmmylib.bean.MenuResult;
import com.ixrivo.hmmylib.bean.PermissionKeyResult;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.hmmylib.network.RxScheduler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description 用户信息工具类
 */
public class UserUtil {

    /**
     * Two phases: the cached login is applied at once, without rewriting storage or posting a
     * login event, so a user exists even if the request fails; the refresh response then replaces
     * it.
     */
    public static void fetchUserInfo(String deviceId, boolean hint) {
        // A missing cache entry is tolerated, because saveUserInfo returns at once for a null
        // result.
        LoginResult result = (LoginResult) DiskLruCacheUtil.get().getObjectCache("keyUserInfo");
        //先加载缓存的用户信息
        UserUtil.saveUserInfo(result, false, false);
        HashMap<String,String>map=new HashMap<String, String>();
        map.put("deviceId",deviceId);
        map.put("deviceType","Android");
        HttpUtil.userApi().refreshLoginToken(map)
                .compose(RxScheduler.Obs_io_main())
                .subscribe(new NormalObserver<RefreshResult>() {
                    @Override
                    public void onSuccess(RefreshResult data) {

                        // Every result code arrives here, 1001 included. The refresh response
                        // carries only member data. The tokens are therefore reused, taken from
                        // memory first and from stored preferences when memory is empty.
                        if (data.getResultCode() == Constants.MESSAGE_CODE_SUCCESS){
                            LoginResult loginResult = new LoginResult();
                            LoginResult.DataBean dataTmp = new LoginResult.DataBean();
                            String token = UserInfo.get().getToken();
                            if (StringUtil.isEmpty(token)){
                                token = UserSp.getString("key_token");
                            }
                            String wyToken = UserInfo.get().getWyToken();
                            if (StringUtil.isEmpty(wyToken)){
                                wyToken = UserSp.getString("key_wy_token");
                            }
                            dataTmp.setToken(token);
                            dataTmp.setWyToken(wyToken);
                            dataTmp.setMember(data.getData());
                            loginResult.setData(dataTmp);

                            // hint is passed on, so OnLoginEvent is posted only when the caller
                            // asked for it; caching is on here, which rewrites disk, preferences
                            // and the push alias.
                            UserUtil.saveUserInfo(loginResult, hint);
                            // 重新选中保存的园林，恢复当前企业和菜单权限
                            getCompanyKey(hint);
                        }else if (data.getResultCode() == Constants.MESSAGE_CODE_LOGINTIMEOUT){
                            // On the login-timeout code the user is logged out locally; any other
                            // code changes no user state before the event below.
                            clearUserInfo();
                        }

                        // Reached for every result code, so code waiting on refreshLoginBack or
                        // OnFetchUserInfoEvent is released even when the refresh did not succeed.
                        GlobalInfoUtil.getInstance().setRefreshLoginBack(true);
                        EventManager.post(new OnFetchUserInfoEvent(data.getResultCode()));
                    }

                    @Override
                    public void onFail(Throwable e) {
                        GlobalInfoUtil.getInstance().setRefreshLoginBack(true);
                        // A failed request reports 0 in place of a server result code.
                        EventManager.post(new OnFetchUserInfoEvent(0));
                    }
                });
    }

    /**
     * 是否已登录
     */
    public static boolean checkLogin() {
        // Logged in means a positive member id; clearUserInfo sets it to 0, so this reads false
        // after a logout.
        return UserInfo.get().getMemberId() > 0;
    }

    /**
     * Resets in-memory fields, the stored tokens and the keyUserInfo disk cache. key_member_id and
     * key_phoneNumber are not removed here. Sex and realNameRemark are not reset.
     */
    public static void clearUserInfo() {
        UserInfo.get().setNickName("");
        UserInfo.get().setTel("");
        UserInfo.get().setHeadIcon("");
        UserInfo.get().setRealNameStatus(-1);
        UserInfo.get().setToken("");
        UserInfo.get().setMemberId(0);
        UserInfo.get().setWyToken("");
        UserInfo.get().setCompanyKeyList(new ArrayList<>());
        GlobalInfoUtil.getInstance().setCurrentCompanyResult(new CompanyKeyBean());
        UserInfo.get().setCompanyId(0);
        UserInfo.get().setCompanyAuthStatus(0);
        UserSp.removeString("key_token");
        UserSp.removeString("key_wy_token");
        DiskLruCacheUtil.get().put("keyUserInfo", null);
    }

    public static void updatePhotoUrl(String photoUrl) {
        // Only the in-memory value changes; the cached LoginResult and preferences keep the old
        // photo until the next caching saveUserInfo.
        UserInfo.get().setHeadIcon(photoUrl);
        EventManager.postSticky(new OnUserInfoChangeEvent());
    }

    /**
     * 更新昵称
     *
     * @param nickName 昵称
     */
    public static void updateNickName(String nickName) {
        // Like updatePhotoUrl, this changes memory only and then posts the change event.
        UserInfo.get().setNickName(nickName);
        EventManager.postSticky(new OnUserInfoChangeEvent());
    }

    /**
     * 保存deviceId
     */
    public static void saveDeviceId(String deviceId) {
        // Written to both the static field and preferences, so getDeviceid can recover the value
        // after the process restarts.
        Constants.USER_DEVICE_ID = deviceId;
        UserSp.putString("keyDeviceId", deviceId);
    }

    /**
     * 账号
     *
     * @return 获取 deviceId
     */
    public static String getDeviceid() {
        // Lookup order is the static field, then preferences, with a hit copied back into the
        // field. If both are empty, OnDeviceEmptyEvent is posted and the empty preference value is
        // still returned, so callers must check it.
        String deviceId = Constants.USER_DEVICE_ID;
        if (StringUtil.isNotEmpty(deviceId)) {
            return deviceId;
        }

        deviceId = UserSp.getString("keyDeviceId");
        if (StringUtil.isNotEmpty(deviceId)) {
            Constants.USER_DEVICE_ID = deviceId;
            return deviceId;
        }else {
            EventManager.post(new OnDeviceEmptyEvent());
            return deviceId;
        }
    }

    public static void saveUserInfo(LoginResult result, boolean hint) {
        saveUserInfo(result, hint, true);
    }

    /**
     * 保存用户信息
     */
    private static void saveUserInfo(LoginResult result, boolean hint, boolean cache) {
        HLog.d("saveUserInfo(result -->>" + result);
        // A null result or null data returns silently; only a missing member is reported to the
        // user, through a toast.
        if (result == null) {
            return;
        }
        HLog.d("saveUserInfo(isLoginEvent-->>" + hint);
        HLog.d("saveUserInfo(fromNet-->>" + cache);
        LoginResult.DataBean data = result.getData();
        if (data == null) return;

        MemberBean member = data.getMember();
        if (member == null) {
            ToastUtils.show("用户数据异常");
            return;
        }

        // Set whenever member data is present, whether or not this save is cached.
        UserSp.putBoolean("firstInLogin", false);

        UserInfo.get().setNickName(member.getNickName());// 昵称
        UserInfo.get().setTel(member.getTel());
        UserInfo.get().setSex(member.getSex());
        UserInfo.get().setHeadIcon(member.getPhotoUrl()); // 头像路径
        UserInfo.get().setRealNameStatus(member.getRealNameStatus());// 个人实名信息
        // The remark is copied only for status 3; for any other status the previously stored
        // remark stays in UserInfo.
        if (member.getRealNameStatus() == 3) {
            UserInfo.get().setRealNameRemark(member.getRemark());
        }
        String token = data.getToken();
        String wyToken = data.getWyToken();
        UserInfo.get().setToken(token);
        UserInfo.get().setMemberId(member.getMemberId());// memberId
        UserInfo.get().setWyToken(wyToken);

        // cache is false only for the start-up restore in fetchUserInfo, which leaves disk,
        // preferences and the push alias untouched.
        if (cache) {
            DiskLruCacheUtil.get().put("keyUserInfo", result);
            UserSp.putString("key_member_id", member.getMemberId() + "");
            //用于清理用户信息
            UserSp.putString("key_token", token);
            UserSp.putString("key_wy_token", wyToken);
            UserSp.putString("key_phoneNumber", member.getTel());

            // Runs after setMemberId above; the alias callbacks read the member id from UserInfo
            // when they fire.
            addAlias();
        }

        if (hint) {
            EventManager.postSticky(new OnLoginEvent(true));
        }

        // Posted on every save that gets past the member check, whatever hint and cache are.
        EventManager.postSticky(new OnSendLoginDataToWebEvent());
    }

    /**
     * 切换果园
     */
    public static void switchGarden() {
        // The current company's account id becomes the stored garden, its menus are applied again
        // through switchAuthCode, and the garden view is flagged for refresh.
        String accountID = GlobalInfoUtil.getInstance().getCurrentCompanyResult().getAccountID();
        UserSp.putString("keyGardenId", accountID);
        switchAuthCode(accountID);
        GlobalInfoUtil.getInstance().setNeedRefreshGarden(true);
    }

    public static void switchAuthCode(String accountID) {
        if (StringUtil.isEmpty(accountID)) {
            return;
        }
        List<CompanyKeyBean> companyResultList = UserInfo.get().getCompanyKeyList();
        // Linear search: the first company whose account id equals accountID becomes current and
        // supplies the menu list. With no match nothing changes, so the previous company and menus
        // stay in effect.
        for (int i = 0; i < companyResultList.size(); i++) {
            if (companyResultList.get(i).getAccountID().equals(accountID)) {
                UserSp.putString("keyGardenId", accountID);
                GlobalInfoUtil.getInstance().setCurrentCompanyResult(companyResultList.get(i));
                UserInfo.get().setMenuList(companyResultList.get(i).getPowerMenu());
                break;
            }
        }
    }

    public static void saveCompanyKeyList(List<CompanyKeyBean> companyKeyList) {
        // Replaces the list without touching the current company; switchAuthCode must run
        // afterwards to reselect from it, as getCompanyKey does.
        UserInfo.get().setCompanyKeyList(companyKeyList);
    }

    public static void getCompanyKey(boolean hint) {
        HashMap<String,Object> params=new HashMap<>();
        params.put("appType",2);
        HttpUtil.commonApi().GetAccountList(params)
                .compose(RxScheduler.Obs_io_main())
                .subscribe(new BaseObserver<PermissionKeyResult>() {
                    @Override
                    public void onSuccess(PermissionKeyResult data) {
                        // Only the first entry's account list is used; an empty data list saves
                        // no accounts. The stored garden is then selected again, so menus come
                        // from the new list.
                        saveCompanyKeyList(data.getData().isEmpty() ? new ArrayList<>() : data.getData().get(0).getAccountList());
                        // If the stored garden id is empty or absent from the new list,
                        // switchAuthCode leaves the previous current company and menus as they
                        // were.
                        UserUtil.switchAuthCode(UserSp.getString("keyGardenId"));
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // Errors appear as a toast only when hint is set; otherwise the failure is
                        // silent.
                        if (hint) {
                            ToastUtils.show(e.getMessage());
                        }
                    }
                });
    }

    /**
     * @param menuCode 菜单code
     * @return menu的Id
     */
    public static int getMenuIdByCode(String menuCode) {
        List<MenuResult> menuList = UserInfo.get().getMenuList();
        // With no menus the result is 0, the same value as a code that is not found, so 0 means no
        // matching menu.
        if (menuList == null || menuList.size() <= 0) {
            return 0;
        }

        for (int i = 0; i < menuList.size(); i++) {
            // The code is matched as given; unlike hasPermission, it is not passed through
            // AuthUtil.generateAuthCode first.
            if (menuCode.equals(menuList.get(i).getMenuCode())) {
                return menuList.get(i).getMenuId();
            }
        }

        return 0;
    }

    /**
     * 菜单内功能是否有权限
     *
     * @param menuCode 菜单code
     * @param code     功能code
     * @return 是否有权限
     */
    public static boolean hasPermission(String menuCode, String code) {
        // Both codes go through AuthUtil.generateAuthCode before comparison, so callers pass the
        // raw codes.
        menuCode = AuthUtil.generateAuthCode(menuCode);
        code = AuthUtil.generateAuthCode(code);
        List<MenuResult> menuList = UserInfo.get().getMenuList();
        List<DicItemBean> dicItemList = new ArrayList<>();
        if (menuList != null && menuList.size() > 0) {
            for (int i = 0; i < menuList.size(); i++) {
                // Only the first menu with the matching code is searched; its dic_item list may be
                // null, which the check below handles.
                if (menuCode.equals(menuList.get(i).getMenuCode())) {
                    dicItemList = menuList.get(i).getDic_item();
                    break;
                }
            }
        }

        boolean found = false;
        boolean hasPermission = false;
        if (dicItemList != null && dicItemList.size() > 0) {
            for (int i = 0; i < dicItemList.size(); i++) {
                if (dicItemList.get(i).getCode().equals(code)) {
                    found = true;
                    // The first item with the code decides, through its selected flag. No menu, no
                    // items or no matching item all give false, and so does a matching item whose
                    // selected flag is false.
                    hasPermission = dicItemList.get(i).isIsSelected();
                    break;
                }
            }

            return found ? hasPermission : false;
        } else {
            return false;
        }
    }

    /**
     * 将用户信息绑定至推送通道Alias
     */
    private static void addAlias() {
        // The remove runs first and the add starts from its callback, whether the remove succeeds
        // or fails, so the new alias is requested only after the remove has reported back.
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.removeAlias(null, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                //绑定自定义字符串账号（Alias）
                pushService.addAlias(UserInfo.get().getMemberId() + "", new CommonCallback() {
                    @Override
                    public void onSuccess(String response) {
                        HLog.e("addAlias onSuccess(:)-->>" + UserInfo.get().getMemberId());
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                    }
                });
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                //绑定自定义字符串账号（Alias）
                pushService.addAlias(UserInfo.get().getMemberId() + "", new CommonCallback() {
                    @Override
                    public void onSuccess(String response) {
                        HLog.e("addAlias onSuccess(:)-->>");
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                    }
                });
            }
        });
    }
}
