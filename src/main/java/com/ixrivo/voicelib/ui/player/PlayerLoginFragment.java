package com.ixrivo.voicelib.ui.player;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

/**
 * 音乐账号登录页
 */
public class PlayerLoginFragment extends Fragment {
    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        AndroidSupportInjection.inject(this);
    }
}
