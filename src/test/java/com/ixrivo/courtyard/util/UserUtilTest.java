/*
 * Checks how UserUtil persists login data against StubBackend. It covers saving a login, restoring
 * it after a simulated restart, clearing it, keeping the device id, storing the account list and
 * checking menu permissions. A restart is simulated by blanking UserInfo fields and nulling
 * DiskLruCacheUtil's static instance through reflection, so the next get() reopens the cache from
 * disk. setUp clears any user and reopens the cache. tearDown restores Constants.USER_DEVICE_ID,
 * because one test overwrites that static field.
 */
package com.ixrivo.courtyard.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.ixrivo.baselib.util.DiskLruCacheUtil;
import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.courtyard.AppTestSupport;
import com.ixrivo.courtyard.module.my.login.bean.LoginResult;
import com.ixrivo.hmmylib.bean.MenuResult;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.constant.UserInfo;

import java.io.File;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubbackend.GardenApi;
import stubbackend.StubBackend;

/** UserUtil's login data: what it stores, what comes back after a reload, what a logout removes. */
@RunWith(RobolectricTestRunner.class)
public class UserUtilTest {

    private StubBackend backend;
    private String deviceId;

    @Before
    public void setUp() throws Exception {
        backend = AppTestSupport.backend();
        // The current value is saved here so tearDown can put it back after a test replaces it.
        deviceId = Constants.USER_DEVICE_ID;
        UserUtil.clearUserInfo();
        reopenDiskCache();
    }

    @After
    public void tearDown() {
        Constants.USER_DEVICE_ID = deviceId;
    }

    /** The next DiskLruCacheUtil.get() opens the cache anew from this app's cache dir. */
    private static void reopenDiskCache() throws Exception {
        // Reflection on the private static field "instance" means a rename of that field in
        // DiskLruCacheUtil breaks every test here.
        Field instance = DiskLruCacheUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** A login reply for the backend's member 10001. */
    private LoginResult login(String token) {
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("wyToken", "wy-token");
        data.add("member", backend.member(10001));
        // The member is wrapped in an envelope with code 1 and parsed by Gson into LoginResult,
        // the same path a server reply takes.
        return new Gson().fromJson(StubBackend.envelope(1, "成功", data), LoginResult.class);
    }

    @Test
    public void savedLoginComesBackFromDiskCacheAfterReload() throws Exception {
        String token = backend.issueToken(10001);
        UserUtil.saveUserInfo(login(token), false);

        // a process restart: memory is empty and the disk cache is opened again
        UserInfo.get().setToken(null);
        UserInfo.get().setMemberId(0);
        UserInfo.get().setNickName(null);
        reopenDiskCache();
        // The flag is reset so the final waitFor sees this refresh finishing rather than one from
        // earlier.
        GlobalInfoUtil.getInstance().setRefreshLoginBack(false);
        // The cached login is expected to be applied synchronously inside this call, since it is
        // asserted straight after. The refresh runs later and sets the flag when it returns.
        UserUtil.fetchUserInfo("device-1", false);

        // applied from the cache before the refresh answers
        assertEquals(10001, UserInfo.get().getMemberId());
        assertEquals("庭院用户", UserInfo.get().getNickName());
        assertEquals(token, UserInfo.get().getToken());
        // Waiting for the refresh keeps its reply from landing during the next test.
        AppTestSupport.waitFor("the refresh", 20000, () -> GlobalInfoUtil.getInstance().isRefreshLoginBack());
    }

    @Test
    public void clearUserInfoLogsOutAndRemovesStoredTokens() {
        UserUtil.saveUserInfo(login("token-1"), false);
        UserUtil.clearUserInfo();

        assertFalse(UserUtil.checkLogin());
        // After clearing, the token reads as an empty string, not null, both in memory and in
        // UserSp.
        assertEquals("", UserInfo.get().getToken());
        assertEquals("", UserSp.getString("key_token"));
        assertEquals("", UserSp.getString("key_wy_token"));
    }

    /** A process restart: memory is empty, the disk cache is opened again. */
    private static void restart() throws Exception {
        UserInfo.get().setToken(null);
        UserInfo.get().setMemberId(0);
        reopenDiskCache();
        GlobalInfoUtil.getInstance().setRefreshLoginBack(false);
    }

    @Test
    public void expiredTokenAtStartLogsOutAndStaysOutOnNextStart() throws Exception {
        // This logs member 10001 in, then the backend invalidates that token, so the saved login
        // holds a token the server now rejects.
        backend.expireToken(AppTestSupport.login(backend, 10001));

        restart();
        UserUtil.fetchUserInfo("device-1", true);
        // Once the refresh has come back with the rejected token, the app must be logged out.
        AppTestSupport.waitFor("the refresh", 5000, () -> GlobalInfoUtil.getInstance().isRefreshLoginBack());
        assertFalse(UserUtil.checkLogin());

        restart();
        // A second restart checks the logout was persisted. It is asserted without waiting,
        // because with nothing cached no login should appear.
        UserUtil.fetchUserInfo("device-1", true);
        assertFalse(UserUtil.checkLogin());
    }

    @Test
    public void savedDeviceIdComesBackFromUserSpAfterRestart() throws Exception {
        UserUtil.saveDeviceId("device-1");
        // a restart: the field holds what the class starts with
        ClassLoader fresh = new URLClassLoader(new URL[]{new File("target/classes").toURI().toURL()},
                ClassLoader.getPlatformClassLoader());
        Constants.USER_DEVICE_ID = (String) fresh.loadClass(Constants.class.getName()).getField("USER_DEVICE_ID").get(null);

        // getDeviceid must recover the saved id from UserSp and also write it back into
        // Constants.USER_DEVICE_ID.
        assertEquals("device-1", UserUtil.getDeviceid());
        assertEquals("device-1", Constants.USER_DEVICE_ID);
    }

    @Test
    public void emptyAccountListSavesNoAccounts() {
        AppTestSupport.login(backend, 10001);
        // The account-list route is replaced to answer an empty array. The finally block
        // re-registers GardenApi's routes so later tests get the normal handler.
        backend.route("PassportServer/GetAccountList", call -> StubBackend.Reply.ok(new JsonArray()));
        try {
            // The list is set to null first so the waitFor only succeeds once the fetch has stored
            // something.
            UserUtil.saveCompanyKeyList(null);
            UserUtil.getCompanyKey(false);
            AppTestSupport.waitFor("the account list", 5000, () -> UserInfo.get().getCompanyKeyList() != null);
            // An empty reply must be stored as an empty list rather than left null.
            assertTrue(UserInfo.get().getCompanyKeyList().isEmpty());
        } finally {
            backend.area(GardenApi.class).register(backend);
        }
    }

    @Test
    public void longMenuCodeMatchesTheServersCode() {
        String menu = "庭院养护管理灌溉施肥计划与病虫害防治记录";
        // menuCode is the Base64 of the menu name's bytes in the default charset. A long name
        // gives a long code, so hasPermission must encode the name the same way to find menu 13
        // and its selected dic_item.
        String code = java.util.Base64.getEncoder().encodeToString(menu.getBytes());
        List<MenuResult> menus = new Gson().fromJson("[{\"menuCode\":\"" + code
                + "\",\"menuId\":13,\"dic_item\":[{\"code\":\"YWRk\",\"isSelected\":true}]}]",
                new TypeToken<List<MenuResult>>() {}.getType());
        UserInfo.get().setMenuList(menus);
        assertTrue(UserUtil.hasPermission(menu, "add"));
    }
}
