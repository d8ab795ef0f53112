/*
 * Hosts a web page in the fragment through AgentWeb, loading the URL passed in the arguments, and
 * connects that page to native features. Events posted elsewhere in the app (login data, location,
 * contacts, scan results, chosen images, record init) reach the EventBus subscribers here and
 * become JavaScript calls through send2Web. File and camera requests from the page go to native
 * pickers, and the results return through the saved ValueCallbacks in onPhotoPick. For the home
 * description, loading is covered by a skeleton screen and an Rx timer that reloads the page
 * before falling back to the error layout.
 */
package com.ixrivo.courtyard.common.web;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.baselib.util.GsonUtils;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.base.BaseMvpFragment;
import com.ixrivo.courtyard.base.BasePresenter;
import com.ixrivo.courtyard.base.BaseView;
import com.ixrivo.courtyard.common.bean.SimpleLocateBean;
import com.ixrivo.courtyard.common.bean.SimpleLoginData;
import com.ixrivo.courtyard.common.event.OnChooseImageEvent;
import com.ixrivo.courtyard.common.event.OnInitRecordResEvent;
import com.ixrivo.courtyard.common.event.OnSendLoginDataToWebEvent;
import com.ixrivo.courtyard.common.event.OnShareEvent;
import com.ixrivo.courtyard.common.event.OnWebContactResultEvent;
import com.ixrivo.courtyard.common.event.OnWebLocateEvent;
import com.ixrivo.courtyard.common.event.OnWebLocateResultEvent;
import com.ixrivo.courtyard.common.permission.PermissionInterceptor;
import com.ixrivo.courtyard.common.qr.OnScanResultEvent;
import com.ixrivo.courtyard.util.AppUtil;
import com.ixrivo.courtyard.util.DebounceTask;
import com.ixrivo.courtyard.util.HandleBackInterface;
import com.ixrivo.courtyard.util.MimeTypeMapUtils;
import com.ixrivo.courtyard.util.PhotoUtil;
import com.ixrivo.courtyard.util.ShareUtil2;
import com.ixrivo.hmmylib.constant.ConfigConstant;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.constant.PermissionConstant;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.hmmylib.widget.skeleton.Skeleton;
import com.ixrivo.hmmylib.widget.skeleton.ViewSkeletonScreen;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;
import com.zhihu.matisse.internal.utils.MediaStoreCompat;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements HandleBackInterface, so the host can ask onBackPressed whether the page took the back
 * press.
 */
public class WebViewFragment extends BaseMvpFragment<BasePresenter<BaseView>> implements HandleBackInterface {

    /**
     * The URL under this key is read in initView and loaded by initAgentWeb; the KEY_DESC value is
     * what isHome compares against.
     */
    public static final String KEY_URL = "keyId";
    public static final String KEY_TITLE = "keyTitle";
    public static final String KEY_DESC = "keyDesc";
    public static final String KEY_ISNEEDNAV = "isNeedNav";
    /**
     * Set true only as the last step of initAgentWeb; a login event that arrives before then is
     * parked in sendUserInfoFlag and sent when progress reaches 100.
     */
    private boolean hasInit = false;

    private boolean sendUserInfoFlag = false;
    @BindView(R.id.root_frame)
    FrameLayout frameLayout;
    @BindView(R.id.ske_layout)
    FrameLayout skeLayout;
    @BindView(R.id.errorLayout)
    FrameLayout errorLayout;
    @BindView(R.id.loading_linear)
    LinearLayout loadingLinear;
    @BindView(R.id.web_reload)
    TextView reloadBtn;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    /**
     * Hash routes treated as root tabs: isHomeTab compares the text after the first '#' against
     * these, with exact equality.
     */
    private static final String[] homeArr = {"/", "/control", "/message", "/my"};

    private String webDesc;
    /**
     * Becomes true inside hideSke (on full progress, a load error, or exhausted retries), and the
     * shown code never sets it back to false; doLocate only starts a real locate once it is true.
     */
    private boolean loadingFinish = false;

    /**
     * Wraps doLocate in a DebounceTask built with 1000. Posting through tvHint runs doLocate on
     * the UI thread from the view's message queue.
     */
    private final DebounceTask locateTask = DebounceTask.build(new Runnable() {
        @Override
        public void run() {
            tvHint.post(new Runnable() {
                @Override
                public void run() {
                    doLocate();
                }
            });

        }
    }, 1000);


    private final WebViewClient mWebViewClient = new WebViewClient() {
        // Counts navigations to the hmmycourtyard scheme. The first one finishes the host
        // activity; later ones return true at once, so finish is not called again.
        private int urlSchemeSize = 0;

        @TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final WebResourceRequest request) {
            // On older platforms the scheme check is skipped and only the default handling runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Uri url = request.getUrl();
                if (url.toString().startsWith("hmmycourtyard")) {
                    if (urlSchemeSize > 0) {
                        return true;
                    } else {
                        urlSchemeSize++;
                    }

                    mContext.finish();
                }

                HLog.d("shouldInterceptRequest(:)-->>" + url);

            }
            return super.shouldOverrideUrlLoading(view, request);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            HLog.d("onPageStarted(:)-->>" + url);
            // Hides a previous error before each new load, so a reload after a failure starts from
            // a clean view. For the home page, startTimeOut first disposes any running timer, so
            // each page start restarts the countdown.
            errorLayout.setVisibility(View.GONE);
            if (isHome()) {
                startTimeOut();
            }

            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                int stateCode = errorResponse.getStatusCode();
                HLog.d("onReceivedHttpError code = " + stateCode + "---url----" + request.getUrl());

                // A 404 or 500 shows the error layout only when the path maps to a non-empty type
                // that is neither image nor video. A failed picture or clip, or a path with no
                // known type, leaves the page in place.
                String mimeType = MimeTypeMapUtils.getMimeTypeFromUrl(request.getUrl().getPath());

                if ((404 == stateCode || 500 == stateCode) && StringUtil.isNotEmpty(mimeType)
                        && !mimeType.contains("image") && !mimeType.contains("video")) {
                    // 404 说明加载页面失败了
                    // 500 页面存在，但代码无法运行（js代码运行错误）
                    showErrorLayout();
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels that load instead of proceeding.
            handler.cancel();
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            // Only main-frame failures show the error layout. Sub-resource failures still hide the
            // skeleton and stop the timer below, so a broken script or image does not trigger a
            // reload.
            if (request.isForMainFrame()) {
                showErrorLayout();
            }
            // hideSke also sets loadingFinish, so a locate request becomes possible even after a
            // failed load.
            hideSke();
            stopTimeOut();
        }


    };

    private final WebChromeClient mWebChromeClient = new WebChromeClient() {

        //目前仅处理音频权限
        @Override
        public void onPermissionRequest(final PermissionRequest request) {
            // Only audio capture is answered here, after asking for RECORD_AUDIO. All requested
            // resources are granted only if every asked permission was granted; otherwise the
            // request is denied. A request without audio goes to the default handling, once.
            String[] resources = request.getResources();
            HLog.d("onPermissionRequest(:)-->>" + resources);
            for (int i = 0; i < resources.length; i++) {
                HLog.d("onPermissionRequest(:)-->>" + i + ":" + resources[i]);
                switch (resources[i]) {
                    case PermissionRequest.RESOURCE_AUDIO_CAPTURE:
                        //处理网页语音权限
                        XXPermissions.with(mContext).permission(Manifest.permission.RECORD_AUDIO)
                                .request(new OnPermissionCallback() {
                                    @Override
                                    public void onGranted(List<String> permissions, boolean all) {
                                        if (all) {
                                            request.grant(request.getResources());
                                        } else {
                                            request.deny();
                                        }
                                    }

                                    @Override
                                    public void onDenied(List<String> permissions, boolean never) {
                                        request.deny();
                                    }
                                });
                        break;

                    default:
                        // When audio is absent, the first resource hands the whole request to the
                        // default handling and returns, so it is not passed on once per resource.
                        // When audio is present, the other resources get no separate answer; they
                        // are granted together with audio in onGranted.
                        if (!Arrays.asList(resources).contains(PermissionRequest.RESOURCE_AUDIO_CAPTURE)) {
                            super.onPermissionRequest(request);
                            return;
                        }
                }
            }


        }

        // Legacy single-Uri chooser entry. With hookPictureSelect on, the callback is kept so that
        // onPhotoPick can answer it after the native picker returns.
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

            if (!ConfigConstant.hookPictureSelect) {
                super.openFileChooser(uploadMsg, acceptType, capture);
                return;
            }

            mUploadCallBack = uploadMsg;
            //调用自定义的方法实现选择图片的功能
            //注意前面的mUploadCallBack，这个是用于文件选择结束后回调处理web路径用的。
            showFileChooser(acceptType);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadMsg, FileChooserParams params) {

            if (!ConfigConstant.hookPictureSelect) {
                return super.onShowFileChooser(webView, uploadMsg, params);
            }

            // The callback is stored before branching, so results from both the camera path and
            // the picker path reach the page through onPhotoPick. That method answers it once and
            // then clears it.
            mUploadCallBackAboveL = uploadMsg;

            HLog.d("onShowFileChooser(:)-->>" + params.isCaptureEnabled());
            if (params.isCaptureEnabled()) {
                showCamera();
                return true;
            }

            String[] type = params.getAcceptTypes();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < type.length; i++) {
                builder.append(type[i]);
            }

            showFileChooser(builder.toString());

            return true;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // The flag is cleared before sending, so login data that was deferred until the page
            // fully loaded goes out once.
            if (newProgress == 100) {
                hideSke();
                stopTimeOut();
                if (sendUserInfoFlag) {
                    sendUserInfoFlag = false;
                    sendUserInfo2Web();
                }

            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }


    };

    /**
     * Returns an instance with no arguments; initView then shows a toast and creates nothing
     * unless the caller sets arguments with KEY_URL.
     */
    public static WebViewFragment newInstance() {
        return new WebViewFragment();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_webview; //设置界面布局ID
    }

    /**
     * Returning false makes initView create the web view at once. If it returned true, nothing
     * would load until initAgentWeb ran, for example through forceReload while mAgentWeb is null.
     */
    protected boolean lazyLoad() {
        return false;
    }   //是否懒加载

    @Override
    protected boolean userEventBus() {
        return true;
    }    //是否使用EventBus

    private ValueCallback<Uri> mUploadCallBack;
    private ValueCallback<Uri[]> mUploadCallBackAboveL;
    private String loadUrl;
    private AgentWeb mAgentWeb;

    private ViewSkeletonScreen skeletonScreen;

    /**
     * Both the missing-bundle case and the empty-URL case return with mAgentWeb still null. The
     * null checks in the lifecycle forwarding, onBackPressed and send2Web then make those calls do
     * nothing.
     */
    @Override
    protected void initView(View rootView) {
        if (getArguments() == null || getArguments().isEmpty()) {
            showToast("请至少给个地址呀！");
            return;
        }

        loadUrl = getArguments().getString(KEY_URL);
        webDesc = getArguments().getString(KEY_DESC);

        if (loadUrl == null || loadUrl.isEmpty()) {
            showToast("请至少给个地址呀！");
            return;
        }

        if (lazyLoad()) {
            return;
        } else {
            initAgentWeb();
        }
    }

    /**
     * True only when the description equals the fixed home label; this gates both the skeleton
     * screen and the load timer.
     */
    private boolean isHome() {
        return StringUtil.isNotEmpty(webDesc) && webDesc.equals("首页");
    }


    @Override
    public void onDestroy() {
        // AgentWeb's lifecycle is forwarded before the fragment's own, so the WebView pauses,
        // resumes and is destroyed with it. A load timer still running goes with it.
        stopTimeOut();
        if (mAgentWeb != null) {                    //销毁WebView
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    /**
     * Returns false, so the host handles back, when there is no web view or the page is on a root
     * tab. Otherwise it returns the result of mAgentWeb.back(), which reports whether the web view
     * consumed the press.
     */
    @Override
    public boolean onBackPressed() {
        if (mAgentWeb != null) {
            if (isHomeTab()) {
                return false;
            }
            return mAgentWeb.back();
        } else {
            return false;
        }
    }

    private boolean isHomeTab() {
        if (mAgentWeb == null) {
            return false;
        }
        String url = mAgentWeb.getWebCreator().getWebView().getUrl();
        if (StringUtil.isNotEmpty(url)) {
            String[] arr = url.split("#");
            if (arr.length > 1) {
                String tab = arr[1];
                for (int i = 0; i < homeArr.length; i++) {
                    if (tab.equals(homeArr[i])) {
                        return true;
                    }
                }
            }
        }

        return false;
    }


    /**
     * Each subscriber runs on the main thread and serializes its payload to JSON for the matching
     * page function. If the web view was never created, send2Web drops the call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnChooseImageEvent event) {
        send2Web("onChooseImgRes", GsonUtils.toJson(event));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnShareEvent event) {
        ShareUtil2.get(event.getWebShareBean()).showDialog(mContext);
    }

    /**
     * Being sticky, a login event posted before this fragment registered is still delivered when
     * it registers. Before initAgentWeb finishes, it only sets the flag that onProgressChanged
     * consumes.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnSendLoginDataToWebEvent event) {
        if (hasInit) {
            sendUserInfo2Web();
        } else {
            sendUserInfoFlag = true;
        }
    }

    private void sendUserInfo2Web() {
        // Nothing is sent unless the member id is positive; for example, an id of 0 sends no
        // loginSuccess call.
        if (UserInfo.get().getMemberId() > 0) {
            HLog.d(" webView sendUserInfo2Web userId--" + UserInfo.get().getMemberId());

            SimpleLoginData data = new SimpleLoginData();
            data.setMemberId(UserInfo.get().getMemberId());
            data.setNickName(UserInfo.get().getNickName());
            data.setPhotoUrl(UserInfo.get().getHeadIcon());
            data.setTel(UserInfo.get().getTel());
            data.setToken(UserInfo.get().getToken());
            data.setWyToken(UserInfo.get().getWyToken());
            data.setSex(UserInfo.get().getSex());

            send2Web("loginSuccess", GsonUtils.toJson(data));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnWebLocateResultEvent event) {
        send2Web("onLocate", GsonUtils.toJson(event.getLocation()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnWebContactResultEvent event) {
        send2Web("onContact", GsonUtils.toJson(event.getContactBean()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnWebLocateEvent event) {
        HLog.d("onThreadMain( ---OnWebLocateEvent)-->>");
        // Goes through locateTask instead of calling doLocate directly, so requests pass through
        // the DebounceTask first.
        locateTask.run();
    }

    private void doLocate() {
        HLog.d("web view fg doLocate loadingFinish:" + loadingFinish);
        // Before the page has finished loading, the page gets an immediate failure bean with code
        // 3. It is posted as OnWebLocateResultEvent, which this fragment's own subscriber turns
        // into an onLocate call.
        if (loadingFinish) {
            AppUtil.setOperateSource("WEB");
            AppUtil.locateSilence(mContext);
        } else {
            SimpleLocateBean bean = new SimpleLocateBean(3, "暂时不可获取定位");
            EventManager.post(new OnWebLocateResultEvent(bean));
        }
    }

    /**
     * Only logs and passes the result on. Picker and camera results are not read here; onPhotoPick
     * and onCameraBack are the public entry points for them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        HLog.d("onActivityResult(:)-->> requestCode:" + requestCode);
        super.onActivityResult(requestCode, resultCode, data);

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnScanResultEvent event) {
        // The scanned text is passed to postScanResult as it is, not wrapped in JSON.
        send2Web("postScanResult", event.getQrString());
    }

    private Disposable timeOutSubscribe;
    private static final int MAX_RETRY_COUNT = 2;
    private int retrySize;
    /**
     * Static, so once startTimeOut raises it to 15 in a non-debug build, that value holds for
     * every instance that follows.
     */
    private static int waitSecond = 8;

    private void startTimeOut() {
        if (Constants.DEBUG != 1) {
            waitSecond = 15;
        }
        HLog.d("startTimeOut ");
        stopTimeOut();
        // intervalRange(1, n, 0, 1 s) emits at 0, 1, ... n-1 seconds and completes after the last
        // value, so with 15 the completion comes about 14 s after the page starts. Disposing it
        // first (at full progress or on an error) prevents doOnComplete from running.
        timeOutSubscribe = Flowable.intervalRange(1, waitSecond, 0L, 1L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        HLog.d("timeOutSubscribe doOnComplete(:)-->>");
                        // Each completion either reloads or gives up. The reload fires
                        // onPageStarted again, which restarts the timer. With retrySize at 0, the
                        // first completion reloads (count becomes 1), the second reloads (2), and
                        // the third hides the skeleton and shows the error.
                        if (retrySize < MAX_RETRY_COUNT) {
                            forceReload(loadUrl);
                            retrySize++;
                        } else {
                            hideSke();
                            showErrorLayout();
                        }

                    }
                })
                .subscribe();

    }

    /**
     * Clears the field after disposing, so repeated calls and a later startTimeOut are harmless.
     */
    private void stopTimeOut() {
        if (timeOutSubscribe != null) {
            timeOutSubscribe.dispose();
            timeOutSubscribe = null;
        }
    }

    /**
     * Shows the hint and hides the loading row. onPageStarted only hides errorLayout, so these two
     * keep the state set here.
     */
    private void showErrorLayout() {
        errorLayout.setVisibility(View.VISIBLE);
        tvHint.setVisibility(View.VISIBLE);
        loadingLinear.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onThreadMain(OnInitRecordResEvent event) {
        HLog.d("OnInitRecordResEvent event(:)-->>" + GsonUtils.toJson(event));
        send2Web("initRecordRes", GsonUtils.toJson(event));
    }


    private static final int REQUEST_CODE_CHOOSE = 123;
    private MediaStoreCompat mMediaStoreCompat;

    /**
     * Creates MediaStoreCompat lazily and shares it with showCamera and onCameraBack. In both
     * branches a denied permission calls onPhotoPick(null), so the pending web callback is still
     * answered and the page's chooser does not stay waiting.
     */
    private void showFileChooser(String acceptType) {
        HLog.d("showFileChooser(:)-->>" + acceptType);
        if (mMediaStoreCompat == null) {
            mMediaStoreCompat = new MediaStoreCompat(mContext);
            mMediaStoreCompat.setCaptureStrategy(PhotoUtil.getCaptureStrategy());
        }

        // Any accept string that contains "video" opens the mixed picker; everything else,
        // including an empty string, opens the photo-only picker.
        if (StringUtil.isNotEmpty(acceptType) && acceptType.contains("video")) {

            PhotoUtil.pickBoth2(mContext, REQUEST_CODE_CHOOSE, false, 5, new PhotoUtil.PermissionDenyListener() {
                @Override
                public void onDeny(boolean permanentlyReject) {
                    onPhotoPick(null);
                }
            });

        } else {
            PhotoUtil.pickPhoto(mContext, REQUEST_CODE_CHOOSE, false, true, 60, new PhotoUtil.PermissionDenyListener() {
                @Override
                public void onDeny(boolean permanentlyReject) {
                    onPhotoPick(null);
                }
            });
        }

    }

    /**
     * Sends the capture target of mMediaStoreCompat to the page as a one-item list, or an empty
     * list (a cancel) when no photo was taken. Does nothing while mMediaStoreCompat has not been
     * created.
     */
    public void onCameraBack() {
        if (mMediaStoreCompat != null) {
            HLog.d("onCameraBack(:)-->>");
            Uri uri = mMediaStoreCompat.getCurrentPhotoUri();
            String path = mMediaStoreCompat.getCurrentPhotoPath();
            List<Uri> result = new ArrayList<>();
            if (path != null && new File(path).exists()) {
                result.add(uri);
            }

            onPhotoPick(result);
        }
    }

    /**
     * The capture uses request code REQUEST_CODE_CHOOSE + 1, which is 124, to keep it apart from
     * the picker's 123. A partial grant or a denial goes through onCameraBack. With no photo file
     * present, that sends an empty list, and the page receives null.
     */
    private void showCamera() {

        if (mMediaStoreCompat == null) {
            mMediaStoreCompat = new MediaStoreCompat(mContext);
            mMediaStoreCompat.setCaptureStrategy(PhotoUtil.getCaptureStrategy());
        }

        XXPermissions.with(mContext).permission(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
                .interceptor(new PermissionInterceptor(PermissionConstant.CAMERA_AND_PHOTO_HINT))
                .request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (all) {
                            mMediaStoreCompat.dispatchCaptureIntent(mContext, REQUEST_CODE_CHOOSE + 1);
                        } else {
                            ToastUtils.show("获取权限失败");

                            onCameraBack();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        if (never) {
                            ToastUtils.show("被永久拒绝授权，请手动授予文件写入和摄像头权限");

                            // After a permanent denial, this opens the app's permission settings
                            // for the denied permissions, and onCameraBack still cancels the
                            // pending chooser.
                            XXPermissions.startPermissionActivity(mContext, permissions);
                        } else {
                            ToastUtils.show("获取权限失败");
                        }

                        onCameraBack();
                    }
                });
    }

    /**
     * Answers whichever callbacks are pending. The legacy one receives only the first Uri, and the
     * array one receives them all; for example, three picks give the first Uri and a three-element
     * array. A null or empty result sends null, which cancels. Both fields are cleared, so a
     * second call does nothing and the page can open a new chooser.
     */
    public void onPhotoPick(List<Uri> result) {
        HLog.d("onPhotoPick(:)-->>");
        if (mUploadCallBack != null) {
            if (result != null && result.size() > 0) {
                Uri uri = result.get(0);

                mUploadCallBack.onReceiveValue(uri);
            } else {
                mUploadCallBack.onReceiveValue(null);
            }

            mUploadCallBack = null;
        }

        if (mUploadCallBackAboveL != null) {

            if (result != null && result.size() > 0) {
                Uri[] results = new Uri[result.size()];
                for (int i = 0; i < result.size(); i++) {
                    results[i] = result.get(i);
                }

                mUploadCallBackAboveL.onReceiveValue(results);
            } else {
                mUploadCallBackAboveL.onReceiveValue(null);
            }

            mUploadCallBackAboveL = null;
        }
    }


    /**
     * Settings are applied through preWeb before go(loadUrl), so the first request already uses no
     * caching and the extended user agent. hasInit is set last, after the JavaScript object has
     * been registered.
     */
    public void initAgentWeb() {

        HLog.d("initAgentWeb: " + loadUrl);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        AgentWeb.PreAgentWeb preWeb = AgentWeb.with(this)
                .setAgentWebParent(frameLayout, layoutParams)
                .useDefaultIndicator()
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setMainFrameErrorView(R.layout.web_load_error, R.id.web_reload)
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他应用时，弹窗咨询用户是否前往其他应用
                .interceptUnkownUrl() //拦截找不到相关页面的Scheme
                .createAgentWeb();
        preWeb.get().getAgentWebSettings().getWebSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        String webUserAgent = preWeb.get().getAgentWebSettings().getWebSettings().getUserAgentString();
        // Appended with no separator, so the agent ends like "...Safari/537.36COURTYARD_ANDROID".
        webUserAgent = webUserAgent.concat("COURTYARD_ANDROID");
        preWeb.get().getAgentWebSettings().getWebSettings().setUserAgentString(webUserAgent);

        mAgentWeb = preWeb.ready().go(loadUrl);

        if (isHome()) {
            // Only the home page gets a skeleton; hideSke checks for null, so other pages skip
            // hiding it.
            skeletonScreen = Skeleton.bind(skeLayout)
                    .load(R.layout.activity_home_skeleton2) // 设置骨架屏幕布
                    .show(); // 显示骨架屏

        }


        // Exposes a JavaScriptObject to the page under the name AndroidObj.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("AndroidObj", new JavaScriptObject());
        hasInit = true;
    }

    private void hideSke() {
        if (skeletonScreen != null) {
            skeletonScreen.hide();
        }

        loadingFinish = true;
    }

    /**
     * When the web view does not exist yet, this stores the URL and builds it. Otherwise it loads
     * the URL and then runs a forced location.reload(true) script. The timer calls it with
     * loadUrl.
     */
    public void forceReload(String url) {
        if (mAgentWeb == null) {
            loadUrl = url;
            initAgentWeb();
        } else {
            mAgentWeb.getWebCreator().getWebView().loadUrl(url);
            mAgentWeb.getWebCreator().getWebView().loadUrl("javascript:window.location.reload( true )");
        }


    }

    /**
     * App调用Web JS函数
     */
    private void send2Web(String jsFunctionName, String... params) {
        // Calls the page function with string arguments through AgentWeb's quickCallJs. For
        // example, send2Web("onLocate", json) calls onLocate with the JSON text; the call is
        // dropped while mAgentWeb is null.
        HLog.d("send2Web(:)-->>" + jsFunctionName);
        if (mAgentWeb != null) {
            mAgentWeb.getJsAccessEntrace().quickCallJs(jsFunctionName, params);
        }
    }

    /**
     * Overload for page functions that take no arguments; it is protected so subclasses can use
     * it.
     */
    protected void send2Web(String jsFunctionName) {

        if (mAgentWeb != null) {
            mAgentWeb.getJsAccessEntrace().quickCallJs(jsFunctionName);
        }
    }


    /**
     * Returns null until initAgentWeb has run.
     */
    public AgentWeb getmAgentWeb() {
        return mAgentWeb;
    }

}
