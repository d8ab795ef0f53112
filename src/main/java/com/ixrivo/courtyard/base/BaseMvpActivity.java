/*
 * Creates the presenter through initPresenter in operateBeforeOnCreate and, on destroy, detaches
 * any presenter from this view and drops it before the superclass teardown.
 */
package com.ixrivo.courtyard.base;

/***
 * MVP基类
 */

public abstract class BaseMvpActivity<T extends BasePresenter> extends BaseActivity implements BaseView {

    protected T mPresenter;

    protected abstract void initPresenter();

    @Override
    protected void operateBeforeOnCreate() {
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        mPresenter = null;
        super.onDestroy();
    }

}
