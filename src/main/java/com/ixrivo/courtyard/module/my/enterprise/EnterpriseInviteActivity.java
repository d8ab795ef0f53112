/*
 * Shows a QR code that invites users to a company, and lets the user retry, save or share it.
 * initView reads the company id, name and icon from the intent and calls generateQr. generateQr
 * combines two config lookups into a service code, and only then does generateBitmap fetch invite
 * data, build a URL and draw the QR bitmap with a centre logo. serviceId, qrData and qrBitmap are
 * filled in that order, and the save and share clicks refuse to run until the values they need are
 * set. Any failure hides loading, shows a toast and reveals the retry button.
 */
package com.ixrivo.courtyard.module.my.enterprise;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.baselib.util.UnitUtils;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.app.CourtyardApp;
import com.ixrivo.courtyard.base.BaseMvpActivity;
import com.ixrivo.courtyard.common.bean.QrAppIdResult;
import com.ixrivo.courtyard.common.bean.QrAppServiceIdResult;
import com.ixrivo.courtyard.common.http.HttpUtil;
import com.ixrivo.courtyard.util.ConfigUtil;
import com.ixrivo.courtyard.util.PicLoader;
import com.ixrivo.courtyard.util.ShareUtil;
import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.network.RxScheduler;
import com.ixrivo.hmmylib.network.observer.SuccessObserver;
import com.ixrivo.qr.qrcode.util.QrUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;

public class EnterpriseInviteActivity extends BaseMvpActivity {

    /**
     * Extra keys written by start and read back in initView.
     */
    private static final String KEY_ID = "key_id";
    private static final String KEY_NAME = "name";
    private static final String KEY_ICON = "icon";

    private int companyId;
    private String companyName;
    private String companyIcon;
    /**
     * Code built in generateQr; used with qrData in ConfigUtil.getQrUrl both when drawing and when
     * sharing.
     */
    private String serviceId;
    /**
     * Set only after a successful generateBitmap; while null, save and share show an error toast.
     */
    private Bitmap qrBitmap;
    /**
     * Data returned by the invite request, stored inside the flatMap before the bitmap is drawn.
     */
    private String qrData;

    /**
     * The three values travel as intent extras under the keys above.
     */
    public static void start(Context context,int companyId,String companyName,String companyIcon){
        Intent intent = new Intent(context,EnterpriseInviteActivity.class);
        intent.putExtra(KEY_ID,companyId);
        intent.putExtra(KEY_NAME,companyName);
        intent.putExtra(KEY_ICON,companyIcon);
        context.startActivity(intent);
    }

    @BindView(R.id.img_qr)
    ImageView imgQr;
    @BindView(R.id.tv_qr_hint)
    TextView tvQrHint;
    @BindView(R.id.tv_retry)
    TextView tvRetry;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_enterprise_invite;
    }

    @Override
    protected String getPageTitle() {
        return "邀请二维码";
    }

    /**
     * No presenter is used; requests go straight through ConfigUtil and HttpUtil.
     */
    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // A missing extra gives 0, which is then sent as the companyId.
        companyId = getIntent().getIntExtra(KEY_ID,0);
        companyName = getIntent().getStringExtra(KEY_NAME);
        companyIcon = getIntent().getStringExtra(KEY_ICON);

        generateQr();
    }

    private void generateQr() {
        // Loading stays visible across both steps and is hidden only in generateQrFail or on
        // generateBitmap's success.
        showLoading();
        // zip waits for both config results and combines them once; an error from either reaches
        // onFail.
        Observable.zip(ConfigUtil.getQrAppConfig(), ConfigUtil.getQrAppServiceConfig("companyInvite"), new BiFunction<QrAppIdResult, QrAppServiceIdResult, String>() {
            @Override
            public String apply(QrAppIdResult qrAppIdResult, QrAppServiceIdResult qrAppServiceIdResult) throws Exception {
                // Only the first app entry is used; an empty list throws inside apply and ends in
                // onFail.
                String appId  = qrAppIdResult.getData().get(0).getAppCode();
                String serviceId = qrAppServiceIdResult.getData().getAppServiceCode();
                // For example, app code "ab" and service code "cde" give "abcde", which passes the
                // five-character check below.
                return appId + serviceId;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .as(bindAutoDispose())
                .subscribe(new SuccessObserver<String>() {
                    @Override
                    public void onFail(Throwable e) {
                        generateQrFail("生成二维码失败");
                    }

                    @Override
                    public void onSuccess(String serviceId) {
                        // A null, empty or non-five-character result is treated as failure.
                        if(StringUtil.isNotEmpty(serviceId) && serviceId.length() == 5) {
                            // The parameter shadows the field, so the qualified name is needed to
                            // store it for generateBitmap and sharing.
                            EnterpriseInviteActivity.this.serviceId = serviceId;
                            generateBitmap();
                        } else {
                            generateQrFail("生成二维码失败");
                        }
                    }
                });
    }

    private void generateBitmap(){
        // The invite request carries only the company id.
        HashMap<String, Object> params = new HashMap<>();
        params.put("companyId",companyId);
        HttpUtil.userApi().enterpriseInvite(params)
                .flatMap(new Function<BaseHintResult, ObservableSource<Bitmap>>() {
                    @Override
                    public ObservableSource<Bitmap> apply(BaseHintResult response) throws Exception {
                        // On a success code the bitmap is built; otherwise an error observable
                        // carries the server message to onFail.
                        if(response.getResultCode() == Constants.MESSAGE_CODE_SUCCESS) {
                            qrData = response.getData();
                            String qrUrl = ConfigUtil.getQrUrl(serviceId,qrData);
                            // The QR is drawn 175dp square, converted to pixels for the bitmap
                            // size.
                            Bitmap qr = QrUtil.createQRCodeBitmap(qrUrl,UnitUtils.dp2px(175f),UnitUtils.dp2px(175f));
                            Bitmap icon = null;
                            if(StringUtil.isNotEmpty(companyIcon)){
                                try {
                                    // submit().get() blocks the current thread until Glide
                                    // finishes loading or fails.
                                    icon = Glide.with(CourtyardApp.getApp())
                                            .asBitmap()
                                            .load(companyIcon)
                                            .centerCrop().submit().get();
                                } catch (ExecutionException e) {
                                    e.printStackTrace();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The app logo is the fallback, so addLogo always receives an icon.
                            if(icon == null){
                                icon = BitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                            }
                            Bitmap qrBitMap = QrUtil.addLogo(qr, icon, 0.25F);
                            // The finished bitmap is wrapped in a one-item observable so flatMap
                            // can pass it on.
                            return Observable.create(new ObservableOnSubscribe<Bitmap>() {
                                @Override
                                public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                                    emitter.onNext(qrBitMap);
                                }
                            });
                        } else {
                            return Observable.create(new ObservableOnSubscribe<Bitmap>() {
                                @Override
                                public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                                    emitter.onError(new Exception(response.getResultMsg()));
                                }
                            });
                        }
                    }
                })
                .compose(RxScheduler.Obs_io_main())
                .as(bindAutoDispose())
                .subscribe(new SuccessObserver<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        hideLoading();
                        // Kept for the save and share clicks.
                        qrBitmap = bitmap;
                        PicLoader.get().with(EnterpriseInviteActivity.this).loadImage(imgQr,bitmap);
                        // The retry button is hidden once a code is shown.
                        tvRetry.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        generateQrFail(e.getMessage());
                    }
                });
    }

    /**
     * Shared failure path for both steps: hides loading, shows the message and offers retry.
     */
    private void generateQrFail(String message){
        hideLoading();
        ToastUtils.show(message);
        tvRetry.setVisibility(View.VISIBLE);
    }

    /**
     * Writes the bitmap as a JPEG at quality 100 into the public Pictures directory under
     * fileName, then asks the media scanner to index the file. The path is emitted after the scan
     * finishes, via tvQrHint.post, which runs it on the main thread. The success toast appears
     * then. An exception while writing goes to onFail.
     */
    public void saveBitmap(final Bitmap bitmap, final String fileName) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(final ObservableEmitter<String> emitter) throws Exception {
                String dirPathStr = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES;
                File dir = new File(dirPathStr);
                // Creates the Pictures directory if it is absent.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dirPathStr, fileName);
                // The old file is deleted first, so repeated saves for one company overwrite the
                // same file.
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                FileOutputStream fos = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
                //  把文件插入到系统图库
                MediaScannerConnection.scanFile(EnterpriseInviteActivity.this, new String[]{file.getAbsolutePath()}, new String[]{"image/jpg"}, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(final String path, Uri uri) {
                        tvQrHint.post(new Runnable() {
                            @Override
                            public void run() {
                                emitter.onNext(path);
                            }
                        });
                    }
                });
            }
        }).compose(RxScheduler.Obs_io_main())
                .as(bindAutoDispose())
                .subscribe(new SuccessObserver<String>() {
                    @Override
                    public void onSuccess(String path) {
                        ToastUtils.show("已保存到相册");
                    }

                    @Override
                    public void onFail(Throwable e) {
                        ToastUtils.show("保存图片失败");
                    }
                });
    }

    @OnClick({R.id.tv_retry, R.id.tv_save, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_retry:
                // Retry reruns the whole two-step generation, including the config lookups.
                generateQr();
                break;
            case R.id.tv_save:
                if (qrBitmap == null) {
                    ToastUtils.show("获取二维码信息失败");
                } else {
                    // For example, companyId 12 saves as company_invite_12.jpg.
                    saveBitmap(qrBitmap, "company_invite_" + companyId + ".jpg");
                }
                break;
            case R.id.tv_share:
                // Sharing needs both the invite data and the drawn bitmap.
                if(!StringUtil.isNotEmpty(qrData) || qrBitmap == null){
                    ToastUtils.show("获取二维码信息失败");
                } else{
                    // The URL is rebuilt here only for the log line; the bitmap is what gets
                    // shared.
                    String qrUrl = ConfigUtil.getQrUrl(serviceId,qrData);
                    HLog.d("onViewClicked(qrUrl)-->>"+qrUrl);
                    ShareUtil.get().sharePicDialog(EnterpriseInviteActivity.this,qrBitmap);
                }

                break;
        }
    }
}
