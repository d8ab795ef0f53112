/*
 * Records uncaught exceptions as text files under the app's files/crash directory, then passes
 * them on to the default handler that was installed before. init must be called to install this
 * singleton as the default handler, saving the previous one. On a crash, uncaughtException writes
 * a file with the time, thread name, device and stack trace, swallowing any failure while writing.
 * It then calls the saved handler so normal crash handling still happens.
 */
package com.ixrivo.courtyard.util;

import android.os.Build;
import android.util.Log;

import com.ixrivo.courtyard.app.CourtyardApp;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 未捕获异常处理：把崩溃堆栈写到 files/crash/ 下，再交给原来的处理器（系统或 Bugly）。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static final String DIR_NAME = "crash";

    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile CrashHandler instance;
    /**
     * The default handler from before init; if it is null, nothing more happens after the file is
     * written.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    /**
     * A second call keeps the first saved handler, so the chain never points back at itself.
     */
    public void init() {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            saveCrashInfo(t, e);
        } catch (Throwable ignore) {
            // 写文件失败不能影响后续处理
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }

    /**
     * 崩溃文件目录（files/crash/），取不到应用时返回 null
     */
    public static File getCrashDir() {
        CourtyardApp app = CourtyardApp.getApp();
        if (app == null) {
            // Without the application object there is no files directory, and saveCrashInfo then
            // writes nothing.
            return null;
        }
        File dir = new File(app.getFilesDir(), DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private void saveCrashInfo(Thread t, Throwable e) throws Exception {
        File dir = getCrashDir();
        if (dir == null) {
            return;
        }
        // Millisecond precision keeps two crashes within the same second from sharing a file name,
        // which has the form crash_yyyy-MM-dd_HH-mm-ss-SSS.txt.
        String time = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss-SSS", Locale.CHINA).format(new Date());
        File file = new File(dir, "crash_" + time + ".txt");
        PrintWriter pw = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file), "UTF-8"));
        try {
            pw.println("time: " + time);
            pw.println("thread: " + t.getName());
            pw.println("device: " + Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE);
            pw.println();
            e.printStackTrace(pw);
        } finally {
            // Closing in finally flushes the writer and releases the file even if printing the
            // trace throws.
            pw.close();
        }
        Log.e(TAG, "crash saved: " + file.getAbsolutePath());
    }
}
