// Stand-in for the Matisse fork (com.zhihu.matisse), not served by the registry: only the members this app calls.
package com.zhihu.matisse.engine.impl;

/**
 * 图片加载引擎的选项。本替身用系统的选图界面，缩略图由系统加载，所以这里没有要做的事。
 */
public class GlideEngine {

    public GlideEngine() {
    }
}
