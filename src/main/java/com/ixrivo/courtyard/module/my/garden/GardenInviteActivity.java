/*
 * Shows a QR code that invites people to a garden, identified by the company id passed to start,
 * and lets the user retry, save or share it. initView reads the id and calls generateQr, which
 * zips two config requests into a five-character service id. Only after that succeeds does
 * generateBitmap build the URL and image, storing them in the qrUrl and qrBitmap fields. Any
 * failure hides the loading indicator, shows a toast and reveals the retry text, whose click
 * starts generateQr again. Save and share both need qrBitmap from a successful run and refuse with
 * a toast otherwise.
 */
package com.ixrivo.courtyard.module.my.garden;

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

import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.baselib.util.UnitUtils;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.base.BaseMvpActivity;
import com.ixrivo.courtyard.common.bean.QrAppIdResult;
import com.ixrivo.courtyard.common.bean.QrAppServiceIdResult;
import com.ixrivo.courtyard.util.ConfigUtil;
import com.ixrivo.courtyard.util.PicLoader;
import com.ixrivo.courtyard.util.ShareUtil;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.hmmylib.network.RxScheduler;
import com.ixrivo.hmmylib.network.observer.SuccessObserver;
import com.ixrivo.qr.qrcode.util.QrUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 园林邀请二维码
 */

public class GardenInviteActivity extends BaseMvpActivity {

    /**
     * Intent extra key under which start stores the company id that initView reads back.
     */
    private static final String KEY_ID = "key_id";

    @BindView(R.id.img_qr)
    ImageView imgQr;
    @BindView(R.id.tv_qr_hint)
    TextView tvQrHint;
    @BindView(R.id.tv_retry)
    TextView tvRetry;


    /**
     * Company id from the launching intent; it goes into the QR URL as objectId and into the saved
     * file name.
     */
    private String companyId;
    /**
     * Code formed by joining the app code and the app service code; set only after generateQr
     * checks its length, and read by generateBitmap.
     */
    private String serviceId;
    /**
     * Last QR image built with the logo; stays null until generateBitmap succeeds, and the save
     * and share buttons check exactly that.
     */
    private Bitmap qrBitmap;
    /**
     * Full QR content built in generateBitmap; it is only logged when sharing.
     */
    private String qrUrl;

    /**
     * Launches this screen for the given company id, which is stored as a string extra under
     * KEY_ID.
     */
    public static void start(Context context, String companyId) {
        Intent intent = new Intent(context, GardenInviteActivity.class);
        intent.putExtra(KEY_ID, companyId);
        context.startActivity(intent);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        // Must run before generateQr, because the bitmap step puts companyId into the URL.
        companyId = getIntent().getStringExtra(KEY_ID);
        generateQr();
    }

    private void generateQr() {
        showLoading();

        // Zip waits for both config requests and emits once with both results; if either fails,
        // the combined stream fails and onFail runs. The peopleInvite argument selects which
        // service config is fetched.
        Observable.zip(ConfigUtil.getQrAppConfig(), ConfigUtil.getQrAppServiceConfig("peopleInvite"),
                new BiFunction<QrAppIdResult, QrAppServiceIdResult, String>() {
            @Override
            public String apply(QrAppIdResult qrAppIdResult, QrAppServiceIdResult qrAppServiceIdResult) throws Exception {
                // Only the first entry of the app config list is used.
                String appCode = qrAppIdResult.getData().get(0).getAppCode();
                String appServiceCode = qrAppServiceIdResult.getData().getAppServiceCode();

                // Plain concatenation, e.g. "AB" and "123" give "AB123", which passes the length
                // check in onSuccess.
                return appCode + appServiceCode;
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .as(bindAutoDispose())
                .subscribe(new SuccessObserver<String>() {
                    @Override
                    public void onFail(Throwable e) {
                        generateQrFail("生成二维码失败");
                    }

                    @Override
                    public void onSuccess(String configId) {
                        // Only a non-empty result of exactly five characters is accepted; anything
                        // else takes the same path as a failed request.
                        if (StringUtil.isNotEmpty(configId) && configId.length() == 5) {
                            serviceId = configId;

                            // The bitmap is built only after serviceId is set, because the URL
                            // depends on it.
                            generateBitmap();
                        } else {
                            generateQrFail("生成二维码失败");
                        }
                    }
                });
    }

    private void generateBitmap() {
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) {
                // The URL joins the QR base, the service id, then objectId and memberId query
                // parameters for the currently logged-in member.
                qrUrl = ConfigUtil.QR_BASE + serviceId + "&objectId=" + companyId + "&memberId=" + UserInfo.get().getMemberId();
                // The code is drawn 175dp square, converted to pixels for the current screen.
                Bitmap qrBitmap = QrUtil.createQRCodeBitmap(qrUrl, UnitUtils.dp2px(175), UnitUtils.dp2px(175));

                // The app logo from resources is overlaid with a 0.25 size factor before the image
                // is emitted.
                emitter.onNext(QrUtil.addLogo(qrBitmap,
                        BitmapFactory.decodeResource(getResources(), R.mipmap.logo), 0.25f));

            }

        }).compose(RxScheduler.Obs_io_main())
                .as(bindAutoDispose())
                .subscribe(new SuccessObserver<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap bitmap) {
                        hideLoading();

                        // Storing the image here is what enables the save and share buttons.
                        qrBitmap = bitmap;
                        PicLoader.get().with(GardenInviteActivity.this).loadImage(imgQr, bitmap);

                        // Hides the retry text that an earlier failure may have shown.
                        tvRetry.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // The exception message is shown as-is.
                        generateQrFail(e.getMessage());
                    }
                });
    }

    /**
     * Shared failure path for both steps: it ends loading, shows msg and reveals the retry text so
     * the user can run generateQr again.
     */
    private void generateQrFail(String msg) {
        hideLoading();

        ToastUtils.show(msg);
        tvRetry.setVisibility(View.VISIBLE);
    }

    /**
     * Writes the bitmap as a JPEG named bitName into the Pictures folder of external storage, then
     * asks the media scanner to index it so it appears in the gallery. The success toast appears
     * once the scan callback emits the scanned path.
     */
    public void saveBitmap(Bitmap bitmap, final String bitName) {
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                File file;

                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Environment.DIRECTORY_PICTURES;
                file = new File(path);
                // The Pictures directory is created if it is missing, before the file is placed in
                // it.
                if (!file.exists()) {
                    file.mkdirs();
                }
                file = new File(path, bitName);
                // An existing file with the same name is deleted first, so saving the same
                // company's code again replaces it.
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // Quality 100 is the highest JPEG setting; try-with-resources closes the
                    // stream even if compressing throws.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                }

                MediaScannerConnection.scanFile(GardenInviteActivity.this, new String[]{file.getAbsolutePath()}, new String[]{"image/jpg"},
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(final String path, Uri uri) {
                                // The scan callback is posted to a view so that the emission
                                // happens on the main thread.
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
                    public void onSuccess(String result) {
                        ToastUtils.show("已保存到相册");
                    }

                    @Override
                    public void onFail(Throwable e) {
                        ToastUtils.show("保存图片失败");
                    }
                });
    }

    /**
     * One handler serves retry, save and share and switches on the clicked view's id.
     */
    @OnClick({R.id.tv_retry, R.id.tv_save, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_retry:
                generateQr();
                break;
            case R.id.tv_save:
                if (qrBitmap == null) {
                    ToastUtils.show("获取二维码信息失败");
                } else {
                    // The file name includes companyId, e.g. garden_invite_42.jpg for the id 42.
                    saveBitmap(qrBitmap, "garden_invite_" + companyId + ".jpg");
                }
                break;
            case R.id.tv_share:
                if (qrBitmap != null) {
                    HLog.d("onViewClicked(qrUrl)-->>" + qrUrl);
                    // Shares the bitmap held in memory; qrUrl is only logged.
                    ShareUtil.get().sharePicDialog(this, qrBitmap);
                } else {
                    ToastUtils.show("获取二维码信息失败");
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_garden_invite;
    }

    @Override
    protected String getPageTitle() {
        return "园林邀请二维码";
    }
}
