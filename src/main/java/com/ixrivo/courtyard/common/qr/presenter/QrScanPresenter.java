/*
 * Turns values decoded from a scanned QR code into server requests and reports each outcome to the
 * attached view. Each request method copies the needed keys from the caller's map into a fresh
 * map, shows loading, and sends the call through RxScheduler.Obs_io_main. It ties the subscription
 * to the view's lifecycle through bindAutoDispose. Results come back through view callbacks or
 * toasts. parseCode instead zips two ConfigUtil lookups into one QrParseBean and reports null when
 * either fails. getEnterpriseInfo never calls hideLoading itself and leaves that to the view's
 * callbacks.
 */
package com.ixrivo.courtyard.common.qr.presenter;

import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.courtyard.base.BasePresenter;
import com.ixrivo.courtyard.common.bean.QrAppIdResult;
import com.ixrivo.courtyard.common.bean.QrAppServiceIdResult;
import com.ixrivo.courtyard.common.http.BaseObserver;
import com.ixrivo.courtyard.common.http.HttpUtil;
import com.ixrivo.courtyard.common.qr.QrParseBean;
import com.ixrivo.courtyard.common.qr.contract.QrScanContract;
import com.ixrivo.courtyard.module.garden.GardenDeviceResult;
import com.ixrivo.courtyard.module.my.enterprise.bean.CompanyInfoResult;
import com.ixrivo.courtyard.util.ConfigUtil;
import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.hmmylib.network.RxScheduler;
import com.ixrivo.hmmylib.network.observer.SuccessObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;

import java.util.HashMap;

public class QrScanPresenter extends BasePresenter<QrScanContract.View> implements QrScanContract.Presenter {

    @Override
    public void acceptCompanyInvite(HashMap<String, Object> param) {
        // Returns before any request when no view is attached, so the mView calls below only run
        // while a view exists.
        if (!isViewAttached()) return;
        mView.showLoading();
        //传入参数封装
        HashMap<String, Object> hashMap = new HashMap<>();
        // memberId comes from the logged-in user, not from param; sessionId and companyId are
        // copied as they are and become null when absent from param.
        hashMap.put("memberId", UserInfo.get().getMemberId());
        hashMap.put("sessionId", param.get("sessionId"));
        hashMap.put("companyId", param.get("companyId"));
        //网络请求，结合当前View的声明周期，进行自动销毁
        HttpUtil.userApi().acceptInviteEnterprise(hashMap)
                .compose(RxScheduler.Obs_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new BaseObserver<BaseHintResult>() {
                    @Override
                    public void onSuccess(BaseHintResult result) {
                        mView.hideLoading();
                        // The success text is routed through parseFail, so the view shows it on
                        // the same path as errors; the result body is not inspected.
                        mView.parseFail("申请加入企业成功！请等待管理员审核。");
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        mView.hideLoading();
                        mView.parseFail(e.getMessage());
                    }
                });
    }

    @Override
    public void InsertDepMember(HashMap<String, Object> param) {
        if (!isViewAttached()) return;
        mView.showLoading();
        //传入参数封装
        HashMap<String, Object> hashMap = new HashMap<>();
        // The scanned objectId is sent to the server under the key baseMainID.
        hashMap.put("baseMainID", param.get("objectId"));
        hashMap.put("memberID", UserInfo.get().getMemberId());
        //网络请求，结合当前View的声明周期，进行自动销毁
        HttpUtil.gardenApi().InsertDepMember(hashMap)
                .compose(RxScheduler.Obs_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new BaseObserver<BaseHintResult>() {
                    @Override
                    public void onSuccess(BaseHintResult result) {
                        // A response that arrives without a transport error can still carry a
                        // non-success code; only MESSAGE_CODE_SUCCESS reaches joinGardenSuccess,
                        // and any other code shows resultMsg as a toast.
                        if (result.getResultCode() == Constants.MESSAGE_CODE_SUCCESS) {
                            mView.hideLoading();
                            mView.joinGardenSuccess(result.getResultMsg());
                        } else {
                            mView.hideLoading();
                            ToastUtils.show(result.getResultMsg());
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        mView.hideLoading();
                        // Unlike the other methods, failures here are toasted directly instead of
                        // being passed to a view callback.
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    @Override
    public void getDeviceCode(HashMap<String, Object> param) {
        if (!isViewAttached()) return;
        mView.showLoading();
        HashMap<String, Object> requestMap = new HashMap<>();

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("qrCode", param.get("qrCode"));
        // The code is nested one level, so the body is deviceDto mapped to a map holding qrCode.
        requestMap.put("deviceDto", hashMap);
        //网络请求，结合当前View的声明周期，进行自动销毁
        HttpUtil.gardenApi().getGardenDevice(requestMap)
                .compose(RxScheduler.Obs_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new BaseObserver<GardenDeviceResult>() {
                    @Override
                    public void onSuccess(GardenDeviceResult result) {
                        mView.hideLoading();
                        mView.getDeviceSuccess(result);
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        mView.hideLoading();
                        mView.getDeviceFail(e.getMessage());
                    }
                });
    }

    @Override
    public void getEnterpriseInfo(HashMap<String, Object> param) {
        if (!isViewAttached()) return;
        mView.showLoading();
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("companyId", param.get("companyId"));
        //网络请求，结合当前View的声明周期，进行自动销毁
        HttpUtil.userApi().getEnterpriseInfo(hashMap)
                .compose(RxScheduler.Obs_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new BaseObserver<CompanyInfoResult>() {
                    @Override
                    public void onSuccess(CompanyInfoResult result) {
                        // The caller's original param map goes back with the result, giving the
                        // view the same keys it passed in, such as companyId.
                        mView.getCompanyInfoSuccess(param, result);
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        mView.getCompanyInfoFail(e.getMessage());
                    }
                });
    }

    @Override
    public void parseCode(String type, String code) {
        // Unlike the other methods, this one has no isViewAttached check before touching mView.
        mView.showLoading();
        // zip pairs the first item of each lookup into one bean; if either lookup errors, the
        // zipped stream errors and onFail runs.
        Observable.zip(ConfigUtil.getQrAppName(type),
                ConfigUtil.getQrAppServiceName(type, code),
                (BiFunction<QrAppIdResult, QrAppServiceIdResult, QrParseBean>) (appIdResult, appServiceIdResult) -> {
                    QrParseBean bean = new QrParseBean();
                    // Only the first entry of the app list is read; an empty list throws inside
                    // the zipper, and RxJava turns that into onFail.
                    bean.setAppName(appIdResult.getData().get(0).getAppName());
                    bean.setNote(appIdResult.getData().get(0).getNote());
                    bean.setServiceName(appServiceIdResult.getData().getAppServiceName());
                    return bean;
                }).observeOn(AndroidSchedulers.mainThread())
                .as(mView.bindAutoDispose())
                .subscribe(new SuccessObserver<QrParseBean>() {
                    @Override
                    public void onSuccess(QrParseBean qrParseBean) {
                        mView.hideLoading();
                        mView.parseQrSuccess(qrParseBean);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        mView.hideLoading();
                        // Failure is reported as parseQrSuccess with null, so the view has to
                        // treat a null bean as a failed parse.
                        mView.parseQrSuccess(null);
                    }
                });
    }
}
