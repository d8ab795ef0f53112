package com.ixrivo.courtyard.util;

/**
 * 描述： Fragment 监听返回事件
 */
public interface HandleBackInterface {
    /**
     * 自己的fragment 中处理后的标志
     * @return 返回是否消耗
     */
    boolean onBackPressed();
}
