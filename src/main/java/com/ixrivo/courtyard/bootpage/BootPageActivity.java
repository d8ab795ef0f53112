/*
 * Decides at launch whether to show the privacy prompt or go straight to the main screen, based on
 * the "courtyard_first" flag in UserSp. Confirming the prompt initializes the SDKs, clears the
 * flag and opens MainActivity. Cancelling only closes this activity, so the prompt appears again
 * on the next launch.
 */
package com.ixrivo.courtyard.bootpage;

import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.courtyard.MainActivity;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.app.SdkUtil;
import com.ixrivo.courtyard.base.BaseMvpActivity;
import com.ixrivo.courtyard.widget.PrivacyHintPop;

public class BootPageActivity extends BaseMvpActivity {


    @Override
    protected void operateBeforeOnCreate() {
        super.operateBeforeOnCreate();
        // The theme is applied in the base class's pre-onCreate hook, after the parent's own work
        // has run.
        setTheme(R.style.AppTheme_NoActionBar);
    }

    @Override
    protected void initView() {
        // The default of true means a fresh install, which has no stored value, takes the prompt
        // path.
        if (UserSp.getBoolean("courtyard_first", true)) {
            showFirstInPrivacyDialog();
        } else {
            go2Main();
        }
    }

    private void showFirstInPrivacyDialog() {
        //第一次安装打开app弹窗提示隐私协议
        PrivacyHintPop privacyHintPop=new PrivacyHintPop(this);
        privacyHintPop.setOnItemClickListener(new PrivacyHintPop.onItemClickListener() {
            @Override
            public void onConfirm() {
                //初始化三方sdk
                SdkUtil.get().initSdk();
                // The flag is cleared only after the user confirms and the SDKs are initialized,
                // so a cancelled prompt is shown again next time.
                UserSp.putBoolean("courtyard_first", false);
                go2Main();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
        privacyHintPop.show();
    }

    private void go2Main() {
        MainActivity.start(this);
        // Finishing removes the boot page from the back stack, so pressing Back on the main screen
        // does not return here.
        finish();
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activicity_boot_page2;
    }
}
