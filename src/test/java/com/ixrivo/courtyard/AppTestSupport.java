package com.ixrivo.courtyard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ixrivo.courtyard.module.my.login.bean.LoginResult;
import com.ixrivo.courtyard.util.UserUtil;
import com.liulishuo.filedownloader.services.FileDownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubbackend.StubBackend;

/**
 * Shared by the tests: the stand-in backend on 127.0.0.1:8088 (where environment 3 points the
 * app), and a wait that lets the main looper run while background work finishes.
 */
public final class AppTestSupport {

    private static StubBackend backend;

    private AppTestSupport() {
    }

    /**
     * Robolectric hosts no service process: binds FileDownloader's download service in this one,
     * as Android would when the app binds it.
     */
    public static void hostDownloadService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, FileDownloadService.SeparateProcessService.class);
        IBinder binder = Robolectric.setupService(FileDownloadService.SeparateProcessService.class).onBind(intent);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), binder);
    }

    /** Starts the backend once per test JVM and resets its state for each caller. */
    public static synchronized StubBackend backend() {
        if (backend == null) {
            backend = StubBackend.start(StubBackend.DEFAULT_PORT);
        }
        backend.reset();
        return backend;
    }

    /** Logs the backend's member in as a login reply would (UserUtil.saveUserInfo); returns the token. */
    public static String login(StubBackend backend, int memberId) {
        String token = backend.issueToken(memberId);
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        data.addProperty("wyToken", "wy-token");
        data.add("member", backend.member(memberId));
        UserUtil.saveUserInfo(new Gson().fromJson(StubBackend.envelope(1, "成功", data), LoginResult.class), false);
        return token;
    }

    /** Runs the main looper until the condition holds; fails after the timeout. */
    public static void waitFor(String what, long timeoutMs, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
