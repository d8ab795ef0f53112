/*
 * Shows the AIUI UID in a single padded TextView built in code, with no layout file. Injection in
 * onAttach sets the ViewModel factory before onViewCreated uses it to get an AboutViewModel scoped
 * to this fragment. That ViewModel's UID LiveData then rewrites the text for as long as the view
 * lifecycle lasts.
 */
package com.ixrivo.voicelib.ui.about;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

/**
 * 关于：显示当前 AIUI 的 UID
 */
public class AboutFragment extends Fragment {
    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    private TextView mUidText;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        AndroidSupportInjection.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mUidText = new TextView(inflater.getContext());
        // Converts 16 dp to pixels for the screen density; for example, density 2.0 gives 32 px on
        // every side.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        mUidText.setPadding(padding, padding, padding, padding);
        // Shows only the prefix until the LiveData delivers a value.
        mUidText.setText("UID：");
        return mUidText;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AboutViewModel viewModel = ViewModelProviders.of(this, mViewModelFactory).get(AboutViewModel.class);
        // A null UID shows just the prefix rather than the word null.
        viewModel.getUID().observe(getViewLifecycleOwner(), uid -> mUidText.setText("UID：" + (uid == null ? "" : uid)));
    }
}
