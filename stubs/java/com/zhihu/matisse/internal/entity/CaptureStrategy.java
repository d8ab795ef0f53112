// Stand-in for the Matisse fork (com.zhihu.matisse), not served by the registry: only the members this app calls.
package com.zhihu.matisse.internal.entity;

/**
 * 拍照设置：FileProvider 的 authority 和保存照片的子目录名。
 */
public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;
    public final String directory;

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
