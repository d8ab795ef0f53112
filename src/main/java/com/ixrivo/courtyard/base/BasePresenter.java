package com.ixrivo.courtyard.base;

/**
 * Presenter基类：持有 View，detachView 后 mView 为 null。
 */
public abstract class BasePresenter<V extends BaseView> {

    protected V mView;

    public void attachView(V view) {
        this.mView = view;
    }

    public void detachView() {
        this.mView = null;
    }

    /**
     * 异步回调前先检查，页面销毁后不再操作 View
     */
    public boolean isViewAttached() {
        return mView != null;
    }
}
