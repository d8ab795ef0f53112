/*
 * Turns a scanned or picked QR code into navigation. onScanResult is the entry point. In function
 * mode it posts the raw text as an OnScanResultEvent and closes. Otherwise, text containing
 * ConfigUtil.QR_BASE is cut into a two-character type and a three-character code for
 * QrScanPresenter, plain http/https text opens in WebViewActivity, and anything else shows a
 * failure dialog. The presenter answers through the QrScanContract.View callbacks, and
 * parseQrSuccess routes by service name using the raw text saved in mResultString, so that field
 * is set before parsing starts. The presenter is attached in onCreate and detached in onDestroy.
 */
package com.ixrivo.courtyard.common.qr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.courtyard.common.permission.PermissionInterceptor;
import com.ixrivo.courtyard.common.qr.contract.QrScanContract;
import com.ixrivo.courtyard.common.qr.presenter.QrScanPresenter;
import com.ixrivo.courtyard.common.web.WebViewActivity;
import com.ixrivo.courtyard.module.garden.GardenConstant;
import com.ixrivo.courtyard.module.garden.GardenDeviceResult;
import com.ixrivo.courtyard.module.my.enterprise.InviteCompanyInfoActivity;
import com.ixrivo.courtyard.module.my.enterprise.bean.CompanyInfoResult;
import com.ixrivo.courtyard.module.my.garden.InviteGardenInfoActivity;
import com.ixrivo.courtyard.util.ConfigUtil;
import com.ixrivo.courtyard.util.PhotoUtil;
import com.ixrivo.courtyard.widget.CustomAlertDialog;
import com.ixrivo.hmmylib.constant.PermissionConstant;
import com.ixrivo.qr.qrcode.activity.QrCodeActivity;
import com.zhihu.matisse.Matisse;

import java.util.HashMap;
import java.util.List;

public class QrScanActivity extends QrCodeActivity implements QrScanContract.View {
    /**
     * Intent extra flag; when true, onScanResult skips all routing and only posts the raw text as
     * an event before finishing.
     */
    private static final String KEY_FUNCTION = "function";

    private QrScanPresenter mPresenter;
    /**
     * Last raw scan text. The presenter only receives the short type and code, so parseQrSuccess,
     * companyInvite and go2OtherSystem rebuild URLs from this field. Starts empty, never null.
     */
    private String mResultString = "";

    public static void start(Context context) {
        Intent intent = new Intent(context, QrScanActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sets the function flag, so the result reaches the caller as an OnScanResultEvent through
     * EventManager. The caller must listen for that event, since the screen is launched with
     * startActivity and nothing comes back through onActivityResult.
     */
    public static void startForResult(Activity activity) {
        Intent intent = new Intent(activity, QrScanActivity.class);
        intent.putExtra(KEY_FUNCTION, true);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter lives as long as the activity and is detached and cleared in onDestroy.
        mPresenter = new QrScanPresenter();
        mPresenter.attachView(this);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void init() {
        // SchemeActivity overrides needCamera to return false, so no permission prompt appears
        // when a link is parsed without scanning. super.init() runs in every case.
        if (needCamera()) {
            XXPermissions.with(this)
                    .permission("android.permission.CAMERA")
                    .interceptor(new PermissionInterceptor(PermissionConstant.CAMERA_HINT))
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean allGranted) {
                            // allGranted is false when only part of the requested list was
                            // granted, so setupCamera runs only once the camera permission itself
                            // is held.
                            if (allGranted) {
                                setupCamera();
                            } else {
                                ToastUtils.show("获取权限失败");
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean neverAskAgain) {
                            // After a permanent denial the system dialog cannot be shown again, so
                            // the user is sent to the app's permission settings page instead.
                            if (neverAskAgain) {
                                ToastUtils.show("被永久拒绝授权，请去设置摄像头权限");
                                // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                XXPermissions.startPermissionActivity(QrScanActivity.this, permissions);
                            } else {
                                ToastUtils.show("没有摄像头权限");
                            }
                        }
                    });
        }
        super.init();
    }

    @Override
    protected void onPickClick() {
        // Request code 100 must match the check in onActivityResult, or the picked image is
        // ignored.
        PhotoUtil.pickPhoto(this, 100, false, true, 1, new PhotoUtil.PermissionDenyListener() {
            @Override
            public void onDeny(boolean never) {
                ToastUtils.show("获取权限失败");
            }
        });
    }

    @Override
    protected void onScanResult(String resultString) {
        HLog.d("resultString(:)-->>" + resultString);
        mResultString = resultString;
        // Function mode: no parsing happens, and the caller gets the unmodified text.
        if (getIntent().getBooleanExtra(KEY_FUNCTION, false)) {
            EventManager.post(new OnScanResultEvent(resultString));
            finish();
            return;
        }

        if (resultString.contains(ConfigUtil.QR_BASE)) {
            // replace removes every occurrence of QR_BASE, and contains matches it anywhere in the
            // text, not only at the start.
            String removeBase = resultString.replace(ConfigUtil.QR_BASE, "");
            // The remainder must be longer than five characters. For example, "AB123xyz" gives
            // type "AB" and code "123", and characters from index 5 onward are not sent to the
            // presenter. A remainder of exactly five characters is rejected.
            if (removeBase.length() > 5) {
                String type = removeBase.substring(0, 2);
                String code = removeBase.substring(2, 5);
                parseCode(type, code);
            } else {
                parseFail();
            }
        } else if (isWebUrl(resultString)) {
            WebViewActivity.start(this, resultString, "");
        } else {
            parseFail();
        }
    }

    private boolean isWebUrl(String url) {
        String scheme = Uri.parse(url.trim()).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Protected so subclasses can change how a type/code pair is resolved; the outcome arrives
     * through the View callbacks.
     */
    protected void parseCode(String type, String code) {
        mPresenter.parseCode(type, code);
    }

    @Override
    protected void onDestroy() {
        // The null check covers an onCreate that never reached the presenter setup; detach happens
        // before the field is cleared.
        if (mPresenter != null) {
            mPresenter.detachView();
        }

        mPresenter = null;
        super.onDestroy();
    }

    /**
     * 过滤二维码多余的参数
     *
     * @param fullParam 二维码内容
     * @return 结果
     */
    private HashMap<String, Object> parseQrParam(String fullParam) {
        // Keeps everything from the first '&' onward, including the '&', and passes it to
        // ConfigUtil.getQrParam. For example, "x?a=1&b=2" passes "&b=2". Returns null when there
        // is no '&'.
        int index = fullParam.indexOf("&");
        if (index != -1) {
            String subString = fullParam.substring(index);
            return ConfigUtil.getQrParam(subString);
        }
        return null;
    }

    /**
     * Called from parseQrSuccess with the full raw text. Without query parameters it skips the
     * presenter and shows the failure dialog instead.
     */
    protected void companyInvite(String fullParam) {
        HashMap<String, Object> hashMap = parseQrParam(fullParam);
        if (hashMap != null) {
            mPresenter.getEnterpriseInfo(hashMap);
        } else {
            hideLoading();
            parseFail("获取企业信息失败");
            onDealFail();
        }
    }

    /**
     * Precondition: fullParam contains '&', because the map from parseQrParam is read directly for
     * objectId.
     */
    protected void gardenInvite(String fullParam) {
        HashMap<String, Object> hashMap = parseQrParam(fullParam);
        String gardenId = (String) hashMap.get("objectId");
        InviteGardenInfoActivity.start(this, gardenId);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful pick with request code 100 (set in onPickClick) is handled, and only
        // its first path reaches onPickBack. The superclass still receives every result.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                List<String> paths = Matisse.obtainPathResult(data);
                onPickBack(paths.get(0));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showToast(String message) {
        ToastUtils.show(message);
    }

    @Override
    public void getDeviceSuccess(GardenDeviceResult garden) {

    }

    @Override
    public void getCompanyInfoSuccess(HashMap<String, Object> param, CompanyInfoResult result) {
        // param is the map returned with the result, so the invite screen gets the company data
        // together with the sessionId taken from the scanned code's parameters.
        hideLoading();
        String sessionId = (String) param.get("sessionId");
        InviteCompanyInfoActivity.start(this, result.getData(), sessionId);
        finish();
    }

    @Override
    public void getCompanyInfoFail(String message) {
        hideLoading();
        parseFail(message);
    }

    @Override
    public void parseQrSuccess(QrParseBean bean) {
        // The bean must carry a non-empty app name. For this app's own name, the service name
        // picks the action. For any other name, the note names the app to hand off to. Every
        // missing or unknown field ends in the generic failure dialog.
        if (bean != null) {
            String appName = bean.getAppName();
            String serviceName = bean.getServiceName();
            String note = bean.getNote();
            if (StringUtil.isNotEmpty(appName)) {
                // 是本系统的二维码
                if (appName.equals("hmmycourtyard")) {
                    // 具体业务逻辑
                    if (StringUtil.isNotEmpty(serviceName)) {
                        switch (serviceName) {
                            case "peopleInvite":
                                // The URL appends the whole raw text with QR_BASE removed, not
                                // just the short code that was sent to the presenter; productAdd
                                // below does the same.
                                String peopleCode = mResultString.replace(ConfigUtil.QR_BASE, "");
                                WebViewActivity.start(this, GardenConstant.PEOPLE_INVITE + peopleCode, "");
                                finish();
                                break;
                            case "companyInvite":
                                // No finish here: companyInvite either finishes after the company
                                // info arrives or shows a dialog whose confirm closes the screen.
                                companyInvite(mResultString);
                                break;
                            case "productAdd":
                                String productCode = mResultString.replace(ConfigUtil.QR_BASE, "");
                                WebViewActivity.start(this, GardenConstant.PRODUCT_ADD + productCode, "");
                                finish();
                                break;
                            default:
                                parseFail();
                        }
                    } else {
                        parseFail();
                    }

                } else {
                    if (StringUtil.isNotEmpty(note)) {
                        go2OtherSystem(note);
                    } else {
                        parseFail();
                    }
                }
            } else {
                parseFail();
            }
        } else {
            parseFail();
        }
    }

    @Override
    public void getDeviceFail(String message) {
        parseFail(message);
    }

    @Override
    public void parseFail(String message) {
        // Every failure path ends here. The activity stays open until the dialog is confirmed.
        showHintDialog(message);
    }

    @Override
    public void joinGardenSuccess(String message) {
        ToastUtils.show(message);
        finish();
    }

    private void parseFail() {
        // Default message for content that cannot be recognised.
        parseFail("无法识别二维码内容");
    }

    private void showHintDialog(String msg) {
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.title("提示");
        dialog.hint(msg);
        dialog.show();
        // Confirming the hint closes the whole scan screen, not just the dialog.
        dialog.setOnItemClickListener(new CustomAlertDialog.onItemClickListener() {
            @Override
            public void onConfirm() {
                finish();
            }
        });
    }

    private void go2OtherSystem(String sys) {
        // Asks whether to continue in the app named by the bean's note.
        String msg = "需要用\"" + sys + "\"APP打开,是否立即前往？";
        CustomAlertDialog dialog = new CustomAlertDialog(this);
        dialog.title("提示");
        dialog.hint(msg);
        dialog.show();
        dialog.setOnItemClickListener(new CustomAlertDialog.onItemClickListener() {
            @Override
            public void onConfirm() {
                try {
                    String scheme = "";
                    // Only one known app name maps to a URI scheme. Any other name leaves the
                    // scheme empty and falls back to the web view with the raw text.
                    switch (sys) {
                        case "华苗木云":
                            scheme = "hmmy";
                            break;
                        default:
                            break;
                    }
                    if (StringUtil.isNotEmpty(scheme)) {
                        String forward = mResultString.replace(ConfigUtil.QR_BASE, scheme + "://");
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(forward));
                        startActivity(intent);
                    } else {
                        WebViewActivity.start(QrScanActivity.this, mResultString, "");
                    }
                } catch (Exception e) {
                    WebViewActivity.start(QrScanActivity.this, mResultString, "");
                }
            }
        });
    }
}
