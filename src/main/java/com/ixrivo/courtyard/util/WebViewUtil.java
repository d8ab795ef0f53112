/*
 * Keeps the app's processes that use WebView from sharing one WebView data directory on Android P
 * and later. initPieWebView, called with the Application, finds the current process name by
 * matching this pid among the running app processes. Outside the main process it gives WebView a
 * data directory suffix taken from that name or from a fallback key. handleWebviewDir does the
 * same using the package name as the reference, then checks the process's webview_data.lock: if
 * the lock cannot be taken, the file is deleted and created again. A single instance is reached
 * through get().
 */
package com.ixrivo.courtyard.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.List;

/**
 * @Description WebView 多进程相关工具
 */
public class WebViewUtil {

    public static WebViewUtil get() {
        return Singleton.INSTANCE.getWebViewUtil();
    }

    /**
     * 原进程名称
     */
    private static final String PROCESS = "com.ixrivo.courtyard";

    /**
     * Enum holder: the single WebViewUtil is built on the first get() call, under the JVM's
     * class-initialisation guarantees.
     */
    private enum Singleton {
        INSTANCE;

        private final WebViewUtil instance;

        Singleton() {
            instance = new WebViewUtil();
        }

        public WebViewUtil getWebViewUtil() {
            return instance;
        }
    }

    private WebViewUtil() {

    }

    /**
     * 添加WebView多进程支持
     */
    public void initPieWebView(Application application) {
        // 解决WebView在Android P上的多进程问题
        // 要想使用多进程WebView就需要处理在 Android P 上WebView的数据文件加以区分
        // 需要注意的是 WebView.setDataDirectorySuffix 的调用需要在WebView初始化之前
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // A null name, such as when no running process matches this pid, counts as non-main
            // and gets the fallback suffix.
            final String processName = getProcessName(application);
            // 若不是主进程名称
            if (!PROCESS.equals(processName)) {
                // Used only when the process name is null or blank. Otherwise the process name
                // itself, e.g. "com.ixrivo.courtyard:web", becomes the suffix.
                final String key = "courtyard";
                // 给每个子进程WebView数据目录设置一个自定义路径，防止出现 WebView data in the same directory is used by multiple processes 的错误
                WebView.setDataDirectorySuffix(getString(processName, key));
            }
        }
    }

    /**
     * 获取当前进程名称
     */
    public static String getProcessName(final Context context) {
        // Returns null for a null context or when no running app process has this pid, so callers
        // must handle null.
        if (context == null) {
            return null;
        }

        final ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        final List<ActivityManager.RunningAppProcessInfo> processInfo = manager.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo info : processInfo) {
            if (info.pid == android.os.Process.myPid()) {
                return info.processName;
            }
        }

        return null;
    }

    /**
     * value 为空时返回默认值
     */
    public String getString(String value, String defaultValue) {
        // Whitespace-only values count as empty, so "  " also yields the default.
        if (isEmpty(value)) {
            return defaultValue;
        }
        return value;
    }

    public boolean isEmpty(final String text) {
        return text == null || text.trim().length() == 0;
    }

    /**
     * 解决webview多个进程使用同一个目录，导致冲突闪退的问题
     *
     * @param context Context
     */
    private static void handleWebviewDir(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            String suffix = "";
            String processName = getProcessName(context);
            // The main process, whose name equals the package name, keeps the default directory
            // and an empty suffix. Any other process gets its own name as suffix, or the package
            // name if its name is empty. For example, com.ixrivo.courtyard:web maps to
            // app_webview_com.ixrivo.courtyard:web.
            if (!TextUtils.equals(context.getPackageName(), processName)) {
                if (TextUtils.isEmpty(processName)) {
                    processName = context.getPackageName();
                }
                WebView.setDataDirectorySuffix(processName);
                suffix = "_" + processName;
            }
            // 解决Android P WebView使用同一目录抛出异常的问题
            // /data/user/0/com.ixrivo.courtyard/app_webview/webview_data.lock
            tryLockOrRecreateFile(context, suffix);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解决Android P WebView使用同一目录抛出异常的问题
     *
     * @param context Context
     * @param suffix  文件夹后缀名称
     */
    private static void tryLockOrRecreateFile(Context context, String suffix) {
        String dataPathStr = context.getDataDir().getAbsolutePath() + "/app_webview" + suffix + "/webview_data.lock";
        File lockFile = new File(dataPathStr);
        // Nothing is done when the lock file does not exist yet.
        if (lockFile.exists()) {
            try {
                RandomAccessFile randomAccessFile = new RandomAccessFile(lockFile, "rw");
                FileChannel channel = randomAccessFile.getChannel();
                // tryLock does not wait. A lock that can be taken means no other holder, so it is
                // released at once and the file is kept; null means another holder, so the file is
                // deleted and recreated.
                FileLock fileLock = channel.tryLock();
                if (null != fileLock) {
                    fileLock.close();
                } else {
                    // 文件加锁失败，进行重建文件
                    boolean lockFileDelete = lockFile.delete();
                    createFile(lockFile, lockFileDelete);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // 文件加锁失败，进行重建文件
                boolean lockFileDelete;
                // On an exception the file is deleted only if it still exists; a missing file
                // gives false, and createFile then creates nothing.
                if (lockFile.exists()) {
                    lockFileDelete = lockFile.delete();
                } else {
                    lockFileDelete = false;
                }
                createFile(lockFile, lockFileDelete);
            }
        }
    }

    /**
     * createFile
     *
     * @param lockFile         File
     * @param lockFileDelete   删除文件的结果
     */
    private static void createFile(File lockFile, boolean lockFileDelete) {
        try {
            // The file is created only when the delete succeeded and the file is really gone, so a
            // failed delete leaves the old file in place.
            if (lockFileDelete && !lockFile.exists()) {
                lockFile.createNewFile();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
