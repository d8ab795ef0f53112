/*
 * Verifies the headers HttpClient attaches to each request and how a Domain-Name header picks the
 * host, by making real userApi and commonApi calls and reading what the backend recorded for each
 * path. setUp clears both token sources, in memory and in UserSp, so every test starts with no
 * token. tearDown puts back the static Constants.USER_DEVICE_ID because the uuid test overwrites
 * it for the whole process.
 */
package com.ixrivo.courtyard.common.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.courtyard.AppTestSupport;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.constant.UserInfo;

import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubbackend.StubBackend;

/** HttpClient's (hmmylib) headers and Domain-Name routing, seen by the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    /**
     * Backend paths used as keys for lastCall; refreshLoginToken is recorded under MY_INFO.
     */
    private static final String MY_INFO = "memberInfo/MemberQueryRpc/getMyInfo";
    private static final String LATEST_VERSION = "commonData/CommonVersionRpc/selectAppLatestVersion";

    private StubBackend backend;
    private String deviceId;

    @Before
    public void setUp() {
        backend = AppTestSupport.backend();
        deviceId = Constants.USER_DEVICE_ID;
        UserInfo.get().setToken(null);
        UserSp.removeString("key_token");
    }

    @After
    public void tearDown() {
        Constants.USER_DEVICE_ID = deviceId;
    }

    /** Sends a request without Domain-Name and returns the named header the backend got. */
    private String sent(String header) {
        // blockingFirst waits for the response, so the call is already recorded when lastCall
        // reads it.
        HttpUtil.userApi().refreshLoginToken(new HashMap<>()).blockingFirst();
        return backend.lastCall(MY_INFO).header(header);
    }

    @Test
    public void tokenComesFromUserInfoElseUserSpElseIsLeftOut() {
        UserInfo.get().setToken("token-in-memory");
        UserSp.putString("key_token", "token-stored");
        assertEquals("token-in-memory", sent("token"));

        // An empty in-memory token counts as absent, so the stored one is sent instead.
        UserInfo.get().setToken("");
        assertEquals("token-stored", sent("token"));

        UserSp.removeString("key_token");
        // With neither source set, the header is left out entirely and reads back as null, not as
        // an empty value.
        assertNull(sent("token"));
    }

    @Test
    public void uuidComesFromDeviceIdElseUserSp() {
        Constants.USER_DEVICE_ID = "device-in-memory";
        UserSp.putString("keyDeviceId", "device-stored");
        assertEquals("device-in-memory", sent("$_UUID"));

        // The device id follows the same rule: an empty in-memory value falls back to the stored
        // one.
        Constants.USER_DEVICE_ID = "";
        assertEquals("device-stored", sent("$_UUID"));
    }

    @Test
    public void domainNameHeaderSendsToBaseUrl2() {
        HttpUtil.commonApi().checkUpdate(new HashMap<>()).blockingFirst();
        HttpUtil.userApi().refreshLoginToken(new HashMap<>()).blockingFirst();

        assertEquals("localhost:8088", backend.lastCall(LATEST_VERSION).header("Host"));
        assertEquals("127.0.0.1:8088", backend.lastCall(MY_INFO).header("Host"));
    }
}
