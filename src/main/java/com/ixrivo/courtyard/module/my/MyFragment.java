/*
 * Personal page fragment. initView builds two one-entry menus and draws the user header.
 * refreshUserInfo redraws that header from UserInfo and GlobalInfoUtil, and runs again on the main
 * thread whenever a login or user-info event arrives. Actions that need an account go through
 * checkLogin, which opens LoginActivity instead of the action when nobody is logged in; the scan
 * button is the only entry that skips this check.
 */
package com.ixrivo.courtyard.module.my;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.base.BaseFragment;
import com.ixrivo.courtyard.common.event.OnLoginEvent;
import com.ixrivo.courtyard.common.event.OnUserInfoChangeEvent;
import com.ixrivo.courtyard.common.qr.QrScanActivity;
import com.ixrivo.courtyard.module.my.enterprise.EnterpriseListActivity;
import com.ixrivo.courtyard.module.my.enterprise.EnterpriseManagerActivity;
import com.ixrivo.courtyard.module.my.login.LoginActivity;
import com.ixrivo.courtyard.module.my.login.adapter.MyToolMenuAdapter;
import com.ixrivo.courtyard.module.my.login.bean.ToolModel;
import com.ixrivo.courtyard.module.my.networkequipment.NetworkEquipListActivity;
import com.ixrivo.courtyard.module.my.setting.SettingActivity;
import com.ixrivo.courtyard.util.GlobalInfoUtil;
import com.ixrivo.courtyard.util.PicLoader;
import com.ixrivo.courtyard.util.UserUtil;
import com.ixrivo.hmmylib.constant.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * "我的": the logged-in user from UserInfo (icon, name, current company, auth marks), the tool and
 * manager menus, settings and scan. Logged out, every entry leads to the login screen.
 */
public class MyFragment extends BaseFragment {

    @BindView(R.id.my_icon)
    ImageView imgIcon;
    @BindView(R.id.login_state_tv)
    TextView loginStateTv;
    @BindView(R.id.click_login_tv)
    TextView clickLoginTv;
    @BindView(R.id.my_username)
    TextView myUsername;
    @BindView(R.id.change_role_btn)
    TextView changeRoleBtn;
    @BindView(R.id.my_tool_list)
    RecyclerView myToolList;
    @BindView(R.id.my_manager_list)
    RecyclerView myManagerList;
    @BindView(R.id.my_company_name)
    TextView myCompanyName;
    @BindView(R.id.my_setting)
    ImageView mySetting;
    @BindView(R.id.img_person_auth)
    ImageView imgPersonAuth;
    @BindView(R.id.img_company_auth)
    ImageView imgCompanyAuth;
    @BindView(R.id.img_ensure_auth)
    ImageView imgEnsureAuth;
    @BindView(R.id.my_auth_state)
    LinearLayout myAuthState;
    @BindView(R.id.my_icon_outer)
    FrameLayout myIconOuter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected boolean userEventBus() {
        return true;
    }

    @Override
    protected void initView(View view) {
        // Tool menu: 0 入网系统. Manager menu: 0 企业管理.
        MyToolMenuAdapter toolAdapter = new MyToolMenuAdapter(new ArrayList<>(Arrays.asList(
                new ToolModel(R.drawable.my_icon_network, "入网系统"))));
        // The position is ignored: the list has one entry, so any tap means the network-entry
        // tool.
        toolAdapter.setOnItemClickListener((adapter, v, position) -> {
            if (checkLogin()) {
                NetworkEquipListActivity.start(mContext);
            }
        });
        myToolList.setLayoutManager(new LinearLayoutManager(mContext));
        myToolList.setAdapter(toolAdapter);

        MyToolMenuAdapter managerAdapter = new MyToolMenuAdapter(new ArrayList<>(Arrays.asList(
                new ToolModel(R.drawable.my_icon_enterprise, "企业管理"))));
        // Same single-entry rule: any tap opens enterprise management once login is confirmed.
        managerAdapter.setOnItemClickListener((adapter, v, position) -> {
            if (checkLogin()) {
                EnterpriseManagerActivity.start(mContext);
            }
        });
        myManagerList.setLayoutManager(new LinearLayoutManager(mContext));
        myManagerList.setAdapter(managerAdapter);

        // Runs after both menus are set up, so the header shows the current login state when the
        // view first appears.
        refreshUserInfo();
    }

    /** Shows the user as UserInfo holds him; logged out shows "未登录 点击登录" only. */
    private void refreshUserInfo() {
        // Visibility flips as two groups. The two login prompts show only when logged out. Name,
        // company, switch button and auth row show only when logged in.
        boolean login = UserUtil.checkLogin();
        loginStateTv.setVisibility(login ? View.GONE : View.VISIBLE);
        clickLoginTv.setVisibility(login ? View.GONE : View.VISIBLE);
        myUsername.setVisibility(login ? View.VISIBLE : View.GONE);
        myCompanyName.setVisibility(login ? View.VISIBLE : View.GONE);
        changeRoleBtn.setVisibility(login ? View.VISIBLE : View.GONE);
        myAuthState.setVisibility(login ? View.VISIBLE : View.GONE);
        if (!login) {
            // When logged out, the hidden text views keep their previous text; only the avatar is
            // reset to the default image.
            imgIcon.setImageResource(R.drawable.default_icon);
            return;
        }
        myUsername.setText(UserInfo.get().getNickName());
        // The company name comes from GlobalInfoUtil's current company, not from UserInfo.
        myCompanyName.setText(GlobalInfoUtil.getInstance().getCurrentCompanyResult().getCompanyName());
        PicLoader.get().with(mContext).loadCircleImage(imgIcon, UserInfo.get().getHeadIcon(), true);
        // Selected marks a passed certification.
        imgPersonAuth.setSelected(UserInfo.get().getRealNameStatus() == 1);
        // Only status 1 selects a mark; any other value clears it, so a later refresh can unmark a
        // status that changed.
        imgCompanyAuth.setSelected(UserInfo.get().getCompanyAuthStatus() == 1);
    }

    /** True when logged in; otherwise opens the login screen. */
    private boolean checkLogin() {
        if (UserUtil.checkLogin()) {
            return true;
        }
        // Opening login is a side effect, so callers only need to skip their own action on false.
        LoginActivity.start(mContext);
        return false;
    }

    /*接收订阅为主线程消息*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnLoginEvent event) {
        // Both events lead to the same full redraw. MAIN thread mode keeps these view updates on
        // the UI thread.
        refreshUserInfo();
    }

    /*接收订阅为主线程消息*/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnUserInfoChangeEvent event) {
        refreshUserInfo();
    }

    @OnClick({R.id.login_state_tv, R.id.click_login_tv, R.id.change_role_btn, R.id.my_setting, R.id.my_icon_outer, R.id.my_scan})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Both login prompts open login directly, with no check, since they are visible only
            // when logged out.
            case R.id.login_state_tv:
            case R.id.click_login_tv:
                LoginActivity.start(mContext);
                break;
            // The switch button opens the company list to change the current company.
            case R.id.change_role_btn:
                if (checkLogin()) {
                    EnterpriseListActivity.start(mContext);
                }
                break;
            // The settings icon and the avatar frame both lead to settings.
            case R.id.my_setting:
            case R.id.my_icon_outer:
                if (checkLogin()) {
                    SettingActivity.start(mContext);
                }
                break;
            // Scan is the only action open without login.
            case R.id.my_scan:
                QrScanActivity.start(mContext);
                break;
        }
    }
}
