/*
 * Checks how BaseObserver dispatches what it receives, both by subscribing one observer to real
 * userApi calls against the backend and by calling onNext and onError on it directly. The
 * anonymous BaseView and the onSuccess override append to the same seen list, so each test asserts
 * the exact order of loading, hiding and result callbacks. setUp clears the stored user info
 * before every test, so a request carries a token only when a test issues one.
 */
package com.ixrivo.courtyard.common.http;

import static org.junit.Assert.assertEquals;

import com.ixrivo.courtyard.AppTestSupport;
import com.ixrivo.courtyard.base.BaseView;
import com.ixrivo.courtyard.util.UserUtil;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.uber.autodispose.AutoDisposeConverter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubbackend.StubBackend;

/** BaseObserver routes by resultCode: 1 to onSuccess, any other code and errors to onFail. */
@RunWith(RobolectricTestRunner.class)
public class BaseObserverTest {

    /** What the view and onSuccess saw, in order; onFail shows up as the view's toast. */
    private final List<String> seen = new ArrayList<>();

    /**
     * showToast is where onFail's message surfaces, so the list records the exact text the failure
     * path produced.
     */
    private final BaseView view = new BaseView() {
        @Override
        public void showToast(String message) {
            seen.add("toast " + message);
        }

        @Override
        public void showLoading() {
            seen.add("show");
        }

        @Override
        public void hideLoading() {
            seen.add("hide");
        }

        @Override
        public <T> AutoDisposeConverter<T> bindAutoDispose() {
            return null;
        }
    };

    private final BaseObserver<Object> observer = new BaseObserver<Object>(view) {
        @Override
        public void onSuccess(Object o) {
            seen.add("success");
        }
    };

    private StubBackend backend;

    @Before
    public void setUp() {
        backend = AppTestSupport.backend();
        UserUtil.clearUserInfo();
    }

    @Test
    public void resultCode1GoesToOnSuccessAndHidesLoading() {
        // issueToken(10001) yields a token the backend accepts for member 10001, which is what
        // makes refreshLoginToken answer with resultCode 1.
        UserInfo.get().setToken(backend.issueToken(10001));
        HttpUtil.userApi().refreshLoginToken(new HashMap<>()).subscribe(observer);
        // show is recorded when the subscription starts, and hide comes before the result callback
        // in both paths.
        assertEquals(Arrays.asList("show", "hide", "success"), seen);
    }

    @Test
    public void otherResultCodeGoesToOnFailWithResultMsg() {
        // no token: the backend answers 1001
        HttpUtil.userApi().refreshLoginToken(new HashMap<>()).subscribe(observer);
        assertEquals(Arrays.asList("show", "hide", "toast 登录已过期，请重新登录"), seen);
    }

    @Test
    public void itemThatIsNotBaseResultGoesToOnFail() {
        // A direct onNext skips subscription, so no show entry is recorded and the list starts at
        // hide.
        observer.onNext("not a BaseResult");
        assertEquals(Arrays.asList("hide", "toast 返回类型不正确"), seen);
    }

    @Test
    public void errorGoesToOnFail() {
        // The exception's own message is what reaches the toast.
        observer.onError(new IOException("网络断开"));
        assertEquals(Arrays.asList("hide", "toast 网络断开"), seen);
    }
}
