/*
 * A test screen that shows a skeleton placeholder over its layout and offers two buttons: one
 * opens the photo picker through PhotoUtil, the other asks the system to open a custom-scheme URI.
 * Views and clicks are wired by the ButterKnife annotations, so ske_layout, btn1 and btn2 must
 * exist in activity_test.
 */
package com.ixrivo.courtyard.test;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.base.BaseMvpActivity;
import com.ixrivo.courtyard.util.PhotoUtil;
import com.ixrivo.hmmylib.widget.skeleton.Skeleton;

public class TestActivity extends BaseMvpActivity {

    @BindView(R.id.ske_layout)
    LinearLayout skeLayout;

    /**
     * Static launcher; builds an explicit intent for this class and starts it from the given
     * context.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, TestActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // Overlays ske_layout with the activity_view_skeleton placeholder layout through the
        // Skeleton bind, load and show chain.
        Skeleton.bind(skeLayout).load(R.layout.activity_view_skeleton).show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @OnClick({R.id.btn1, R.id.btn2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn1:
                // Request code 99 identifies this pick when a result returns to onActivityResult;
                // the remaining arguments go straight to PhotoUtil.
                PhotoUtil.pickPhoto(TestActivity.this, 99, false, false, 9, new PhotoUtil.PermissionDenyListener() {
                    @Override
                    public void onDeny(boolean never) {

                    }
                });
                break;
            case R.id.btn2:
                jump("hmmy_smart_garden://auth");
                break;
        }
    }

    private void jump(String uri) {
        // If no installed app handles this URI scheme, startActivity throws
        // ActivityNotFoundException, shown as a toast.
        Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        try {
            startActivity(in);
        } catch (ActivityNotFoundException e) {
            ToastUtils.show("打开失败");
        }
    }

    private void loadSvg() {

    }
}
