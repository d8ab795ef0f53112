/*
 * Builds paths for recording files in a record folder, creating the folder on demand.
 */
package com.ixrivo.courtyard.common.record;

import com.ixrivo.courtyard.app.CourtyardApp;

import java.io.File;

/**
 * 录音文件目录：应用外部文件目录下的 record/（外部存储不可用时用内部 files/record/）
 */
public class FileUtil {
    private static final String DIR_NAME = "record";

    /**
     * 录音目录，以分隔符结尾；目录不存在时会创建
     */
    public static String getDirPath() {
        File base = CourtyardApp.getApp().getExternalFilesDir(null);
        if (base == null) {
            base = CourtyardApp.getApp().getFilesDir();
        }
        File dir = new File(base, DIR_NAME);
        if (!dir.exists()) {
            // The mkdirs result is ignored, so a failure only shows when a file there is opened.
            dir.mkdirs();
        }
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getPcmFilePath(String fileName) {
        // No separator is added here because getDirPath already ends with one.
        return getDirPath() + fileName;
    }
}
