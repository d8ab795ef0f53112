/*
 * Fragment base that holds a presenter, which is detached and dropped in onDestroy before the
 * superclass runs.
 */
package com.ixrivo.courtyard.base;

import android.content.Intent;

/***
 * MVP Fragment基类
 */
public abstract class BaseMvpFragment<T extends BasePresenter> extends BaseFragment implements BaseView {

    protected T mPresenter;

    /**
     * 宿主 Activity 转交的页面返回结果（只有 RESULT_OK 时转交），默认不处理
     */
    public void onActivityResult(int requestCode, Intent data) {

    }

    @Override
    public void onDestroy() {
        // Handles a fragment whose presenter was never assigned.
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mPresenter = null;
        super.onDestroy();
    }
}
