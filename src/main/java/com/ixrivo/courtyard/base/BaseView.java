/*
 * Calls a presenter can make on its screen: toast, loading indicator, and an AutoDispose converter
 * tied to the view.
 */
package com.ixrivo.courtyard.base;

import com.uber.autodispose.AutoDisposeConverter;

/**
 *
 * 基类 View
 */

public interface BaseView  {

    void showToast(String message);

    void showLoading();

    void hideLoading();

    <T> AutoDisposeConverter<T> bindAutoDispose();
}
