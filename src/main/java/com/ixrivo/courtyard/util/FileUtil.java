/*
 * Deletes a file, or a directory with everything inside it, returning whether the given path
 * itself was removed.
 */
package com.ixrivo.courtyard.util;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 删除文件或目录（目录递归删除）。路径为空或不存在时返回 false。
     */
    public static boolean delFile(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        return delFile(new File(path));
    }

    private static boolean delFile(File file) {
        if (!file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            // listFiles returns null if the directory cannot be read; the delete of the directory
            // itself is still attempted.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    // Child results are ignored; if any child remains, the final delete of the
                    // non-empty directory returns false.
                    delFile(child);
                }
            }
        }
        return file.delete();
    }
}
