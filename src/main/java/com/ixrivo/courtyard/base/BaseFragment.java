package com.ixrivo.courtyard.base;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ixrivo.hmmylib.base.CommonBaseFragment;

/**
 * Fragment基类：用 ButterKnife 绑定控件，onDestroyView 时解绑。
 */
public abstract class BaseFragment extends CommonBaseFragment {

    private Unbinder unbinder;

    @Override
    protected void doBind(View view) {
        // The root view may be reused, so an earlier binding is released before binding again.
        if (unbinder != null) {
            unbinder.unbind();
        }
        unbinder = ButterKnife.bind(this, view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }
}
