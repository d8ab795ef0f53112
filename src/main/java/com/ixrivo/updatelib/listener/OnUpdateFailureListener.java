/*
 * Single-method callback; receivers can branch on error.getCode() and show error.toString().
 */
package com.ixrivo.updatelib.listener;

import com.ixrivo.updatelib.entity.UpdateError;

/**
 * 版本更新失败的回调（包括"已是最新版本" 2004），在主线程回调
 */
public interface OnUpdateFailureListener {

    void onFailure(UpdateError error);
}
