/*
 * Settings screen that shows five account rows and a logout button, built on the shared
 * list-activity base. fetchData fills the rows from the cached UserInfo, tapping a row starts the
 * matching edit flow, and edits go to a SettingPresenter. When the presenter reports success with
 * a request tag, onSuccess refreshes the affected row from UserInfo or, for logout, clears the
 * user and closes the screen. Row positions are fixed: the click switch, onSuccess and
 * onActivityResult all address rows by index, so the order built in fetchData must not change.
 */
package com.ixrivo.courtyard.module.my.setting;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.app.CourtyardApp;
import com.ixrivo.courtyard.base.BaseListActivity;
import com.ixrivo.courtyard.base.BaseListConfig;
import com.ixrivo.courtyard.common.event.OnLoginEvent;
import com.ixrivo.courtyard.common.oss.OssUtil;
import com.ixrivo.courtyard.common.oss.UploadBean;
import com.ixrivo.courtyard.module.my.login.bean.ToolModel;
import com.ixrivo.courtyard.module.my.setting.adapter.SettingAdapter;
import com.ixrivo.courtyard.module.my.setting.contract.SettingContract;
import com.ixrivo.courtyard.module.my.setting.presenter.SettingPresenter;
import com.ixrivo.courtyard.util.AppUtil;
import com.ixrivo.courtyard.util.PhotoUtil;
import com.ixrivo.courtyard.util.UserUtil;
import com.ixrivo.courtyard.widget.DialogUtil;
import com.ixrivo.courtyard.widget.dialog.InputDialog;
import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.constant.OssConstants;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.hmmylib.network.RxScheduler;
import com.ixrivo.hmmylib.network.RxUtil;
import com.ixrivo.hmmylib.network.observer.SuccessObserver;
import com.just.agentweb.AgentWebConfig;
import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SettingActivity extends BaseListActivity<ToolModel> implements SettingContract.View {

    /**
     * Request codes for the photo picker and the phone-change screen, so onActivityResult can tell
     * the two results apart.
     */
    private final static int REQUEST_CODE_CHOOSE = 1;
    private final static int REQUEST_CODE_MODDIFY_PHONE = 2;

    private SettingPresenter mPresenter;

    @BindView(R.id.img_back)
    FrameLayout imgBack;
    @BindView(R.id.loginout_btn)
    TextView loginoutBtn;
    public static void start(Context context) {
        // Builds an explicit intent for this screen and hands it, with the caller's context, to
        // safeStart.
        Intent starter = new Intent(context, SettingActivity.class);
        safeStart(starter, context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected BaseListConfig initConfig() {
        return new BaseListConfig.Build()
                .pageTitle(getString(R.string.set))
                .build();
    }

    @Override
    protected void initBeforeFetchData() {
        // The presenter is created and attached here, before data is fetched, because the row
        // clicks and the logout button call into it.
        mPresenter = new SettingPresenter();
        mPresenter.attachView(this);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Cases follow the row order built in fetchData: 0 avatar, 1 nickname, 2 phone, 3
                // password, 4 clear cache.
                switch (position) {
                    case 0:
                        go2PhotoPick();
                        break;
                    case 1:
                        alertNickName();
                        break;
                    case 2://修改手机号
                        Intent intent = new Intent(SettingActivity.this, ModifyPhoneActivity.class);
                        // Started for a result so that the phone row can be refreshed in
                        // onActivityResult when this screen returns RESULT_OK.
                        startActivityForResult(intent, REQUEST_CODE_MODDIFY_PHONE);
                        break;
                    case 3://修改密码
                        ModifyPasswordActivity.start(SettingActivity.this);
                        break;
                    case 4:
                        //清除缓存
                        try {
                            // A temporary WebView on the application context is created only to
                            // clear WebView cache, history and form data, and is then destroyed.
                            // Cookies and the WebView database files are removed alongside,
                            // followed by AppUtil's own cache clearing.
                            WebView web = new WebView(CourtyardApp.getApp());
                            AgentWebConfig.removeAllCookies(null);
                            web.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                            SettingActivity.this.deleteDatabase("webviewCache.db");
                            SettingActivity.this.deleteDatabase("webview.db");
                            web.clearCache(true);
                            web.clearHistory();
                            web.clearFormData();
                            web.destroy();
                            AppUtil.clearWebCache();
                        } catch (Exception e) {
                            HLog.d("onItemClick(:)-->>" + e.getMessage());
                        }

                        ToastUtils.show("清除缓存成功！");
                        break;
                }
            }
        });
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected BaseQuickAdapter<ToolModel, BaseViewHolder> getAdapter() {
        return new SettingAdapter(new ArrayList<ToolModel>());
    }

    @Override
    protected void fetchData(int curPage) {
        // curPage is not used, and the list is rebuilt in full from UserInfo each time. The phone
        // number goes through StringUtil's formatting before it is shown.
        ToolModel modifyHeadIcon = new ToolModel("修改头像", UserInfo.get().getHeadIcon());
        ToolModel modifyNickName = new ToolModel(0, "修改昵称", UserInfo.get().getNickName());
        ToolModel modifyPhone = new ToolModel(0, "手机号码", StringUtil.getFormatPhoneNumber(UserInfo.get().getTel()));
        ToolModel updateLoginPassword = new ToolModel("登录密码","");
        ToolModel clearCache = new ToolModel("清除缓存", "");
        // Wrapping Arrays.asList in an ArrayList gives a resizable list instead of the fixed-size
        // view that asList returns.
        List<ToolModel> infoList = new ArrayList(Arrays.asList(modifyHeadIcon, modifyNickName, modifyPhone, updateLoginPassword, clearCache));
        handleListData(infoList);
    }


    @Override
    public void onSuccess(BaseHintResult baseHintResult, int requestTag) {
        // Rows are refreshed from UserInfo, not from the result, so UserInfo must already hold the
        // new nickname or head icon when this runs. Tag 0 updates row 1 (nickname), tag 1 updates
        // row 0 (avatar), and tag 2 is logout; other tags are ignored.
        switch (requestTag) {
            case 0:
                adapter.getData().get(1).setAnotherTitleStr(UserInfo.get().getNickName());
                adapter.notifyItemChanged(1);
                break;
            case 1:
                adapter.getData().get(0).setImagAddStr(UserInfo.get().getHeadIcon());
                adapter.notifyItemChanged(0);
                break;
            case 2:
                loginoutSuccessAction();
                break;
        }
    }

    /**
     * Clears the stored user and posts a sticky logged-out OnLoginEvent. The activity finishes
     * only once the delay observable emits, and that subscription is passed through
     * bindAutoDispose.
     */
    public void loginoutSuccessAction(){
        ToastUtils.showCustomSuccess("注销成功");

        UserUtil.clearUserInfo();

        EventManager.postSticky(new OnLoginEvent(false));

        RxUtil.getInstance().getDelayObservable()
                .compose(RxScheduler.Obs_io_main())
                .as(bindAutoDispose())
                .subscribe(new SuccessObserver<Long>() {
                    @Override
                    public void onSuccess(Long aLong) {
                        finish();
                    }
                });
    }

    private void alertNickName() {
        // The dialog opens prefilled with the current nickname and passes the entered value to the
        // presenter. The nickname row is updated later in onSuccess under tag 0.
        InputDialog dialog = new InputDialog(SettingActivity.this, UserInfo.get().getNickName());
        dialog.show();
        dialog.setOnItemClickListener((nickname) -> mPresenter.modifyNickname(nickname));
    }

    private void go2PhotoPick() {
        // A denied permission only shows a toast, whatever the value of the never flag.
        PhotoUtil.pickPhoto(this, false, REQUEST_CODE_CHOOSE, new PhotoUtil.PermissionDenyListener() {
            @Override
            public void onDeny(boolean never) {
                ToastUtils.show("无权限访问");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<String> resultPaths = Matisse.obtainPathResult(data);
            // Only the first picked path is used. A null or empty result, or a null first path, is
            // ignored before the loader is shown.
            if (resultPaths != null && resultPaths.size() > 0 && resultPaths.get(0) != null) {
                String path = resultPaths.get(0);
                showLoading();
                List<UploadBean> paths = new ArrayList<>();
                // The path is wrapped as a single UploadBean for the portrait bucket. Both upload
                // callbacks hide the loader shown just above.
                paths.add(new UploadBean(path, 0));
                PhotoUtil.upLoadPhoto(SettingActivity.this,
                        OssConstants.BUCKET_PERSON_PORTRAIT,
                        paths,
                        new PhotoUtil.UpLoadCallback() {
                            @Override
                            public void onSuccess(List<UploadBean> ossUrls) {
                                hideLoading();
                                // The photo URL is built from the first uploaded bean and sent to
                                // the presenter. The avatar row is refreshed in onSuccess under
                                // tag 1.
                                String ossUrl = OssUtil.getPhotoUrl(OssConstants.BUCKET_PERSON_PORTRAIT, ossUrls.get(0));
                                mPresenter.modifyHeadUrl(ossUrl);
                            }

                            @Override
                            public void onFail(String err) {
                                hideLoading();
                                ToastUtils.showCustomFail("修改头像失败");
                            }
                        });
            }
        }else if (requestCode == REQUEST_CODE_MODDIFY_PHONE && resultCode == RESULT_OK){
            // Reads the number back from UserInfo, so the new number must already be stored there
            // when the phone-change screen returns RESULT_OK.
            ToolModel modifyPhone = adapter.getData().get(2);
            modifyPhone.setAnotherTitleStr(StringUtil.getFormatPhoneNumber(UserInfo.get().getTel()));
            adapter.notifyItemChanged(2);
        }
    }


    @OnClick(R.id.loginout_btn)
    public void onViewClicked() {
        // Logout needs confirmation. Confirm calls the presenter, whose success arrives as tag 2
        // in onSuccess, and cancel does nothing.
        DialogUtil.showCommonHintDialog(this, "退出登录", "确认退出登录吗?", new DialogUtil.HintCallback() {
            @Override
            public void onClickConfirm() {
                mPresenter.loginoutAction();
            }

            @Override
            public void onClickCancel() {

            }
        });
    }
}
