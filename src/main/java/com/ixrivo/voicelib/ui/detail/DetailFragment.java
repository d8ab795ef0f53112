/*
 * Fragment with no view or injected fields of its own; onAttach only runs Android injection after
 * the base attach, as the other fragments do.
 */
package com.ixrivo.voicelib.ui.detail;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import dagger.android.support.AndroidSupportInjection;

/**
 * 详情页，目前没有需要注入的成员
 */
public class DetailFragment extends Fragment {
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        AndroidSupportInjection.inject(this);
    }
}
