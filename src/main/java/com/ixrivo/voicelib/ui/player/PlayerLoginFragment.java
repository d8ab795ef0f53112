/*
 * Music account login screen, inflated from player_login_fragment. It takes AIUIPlayerLogin from a
 * PlayerViewModel scoped to this fragment. Before calling sendSms or login, it checks the phone
 * number length and that a code was entered. It shows the tips and account that AIUIPlayerLogin
 * posts. The close button removes this fragment from its parent manager.
 */
package com.ixrivo.voicelib.ui.player;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.ixrivo.courtyard.R;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.voicelib.repository.player.AIUIPlayerLogin;
import com.ixrivo.voicelib.ui.chat.PlayerViewModel;

import dagger.android.support.AndroidSupportInjection;

import javax.inject.Inject;

/**
 * 音乐账号登录页：手机号收短信验证码登录酷我账号，登录后显示用户信息
 */
public class PlayerLoginFragment extends Fragment {
    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    private AIUIPlayerLogin mPlayerLogin;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Injection must happen before onViewCreated, which reads mViewModelFactory.
        AndroidSupportInjection.inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.player_login_fragment, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment, so a separate PlayerViewModel is created here. Its error
        // observer stays registered until this fragment is destroyed.
        mPlayerLogin = ViewModelProviders.of(this, mViewModelFactory).get(PlayerViewModel.class).getPlayerLogin();
        EditText mobile = view.findViewById(R.id.player_login_mobile);
        EditText code = view.findViewById(R.id.player_login_code);
        TextView user = view.findViewById(R.id.player_login_user);

        view.findViewById(R.id.player_login_close).setOnClickListener(v ->
                getParentFragmentManager().beginTransaction().remove(this).commit());
        view.findViewById(R.id.player_login_send_sms).setOnClickListener(v -> {
            // Checks length only: the trimmed input must have exactly Constants.PHONENUM_LENGTH
            // characters, and this code does not check that they are digits.
            if (mobile.getText().toString().trim().length() != Constants.PHONENUM_LENGTH) {
                showTips("请输入正确的手机号");
                return;
            }
            mPlayerLogin.sendSms(mobile.getText().toString().trim());
        });
        view.findViewById(R.id.player_login_submit).setOnClickListener(v -> {
            if (code.getText().toString().trim().isEmpty()) {
                showTips("请输入验证码");
                return;
            }
            // The mobile field is read again at submit time, so editing it after the SMS was sent
            // changes which number logs in.
            mPlayerLogin.login(mobile.getText().toString().trim(), code.getText().toString().trim());
        });
        // Observed with the view lifecycle, so a recreated view receives the latest tip again and
        // shows it once more.
        mPlayerLogin.getTips().observe(getViewLifecycleOwner(), this::showTips);
        mPlayerLogin.getAccount().observe(getViewLifecycleOwner(), account -> {
            // A null account leaves the previous text in place.
            if (account != null) {
                user.setText("已登录：" + account.getUsername() + (account.isVip() ? "（会员）" : "（非会员）"));
            }
        });
    }

    private void showTips(String tips) {
        if (tips != null) {
            Toast.makeText(getContext(), tips, Toast.LENGTH_SHORT).show();
        }
    }
}
