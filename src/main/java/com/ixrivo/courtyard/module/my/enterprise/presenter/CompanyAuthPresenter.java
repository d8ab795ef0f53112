/*
 * Drives the company authentication screen, where one call fetches a company's stored details and
 * another submits a company's base information either as a new record or as an update. Both build
 * a request, hand it to the user API, and route the answer back through the attached view. Each
 * call first returns quietly if no view is attached, so callers need no null check. Replies are
 * judged by comparing the result code with the success constant, so a well-formed response can
 * still end on the failure path.
 */
package com.ixrivo.courtyard.module.my.enterprise.presenter;

import com.ixrivo.baselib.util.GsonUtils;
import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.courtyard.base.BasePresenter;
import com.ixrivo.courtyard.common.http.BaseObserver;
import com.ixrivo.courtyard.common.http.HttpUtil;
import com.ixrivo.courtyard.module.my.enterprise.bean.CompanyAddDto;
import com.ixrivo.courtyard.module.my.enterprise.bean.CompanyBaseInfo;
import com.ixrivo.courtyard.module.my.enterprise.bean.CompanyInfoResult;
import com.ixrivo.courtyard.module.my.enterprise.contract.CompanyAuthContract;
import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.network.RxScheduler;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CompanyAuthPresenter extends BasePresenter<CompanyAuthContract.View> implements CompanyAuthContract.Presenter {

    @Override
    public void queryCompanyStatus(int companyId, boolean showLoading) {
        if (!isViewAttached()) {
            return;
        }
        if (showLoading) {
            mView.showLoading();
        }
        // The query sends only the company id, under the key companyId.
        HashMap<String, Object> map = new HashMap<>();
        map.put("companyId", companyId);
        HttpUtil.userApi().queryCompanyInfo(map)
                .compose(RxScheduler.Obs_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new BaseObserver<CompanyInfoResult>() {
                    @Override
                    public void onSuccess(CompanyInfoResult result) {
                        mView.hideLoading();
                        if (result.getResultCode() == Constants.MESSAGE_CODE_SUCCESS) {
                            mView.onQueryCompanyInfoSuccess(result.getData());
                        } else {
                            // A non-success code is shown as a toast of the server message instead
                            // of reaching the view, unlike addCompany, which routes its failures
                            // to the view's onFail.
                            ToastUtils.show(result.getResultMsg());
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        mView.hideLoading();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    @Override
    public void addCompany(CompanyBaseInfo baseInfo, boolean add) {
        if (!isViewAttached()) {
            return;
        }
        // The base info is wrapped in a CompanyAddDto and serialized with Gson, so the server
        // receives it under the DTO's field rather than as a bare object.
        CompanyAddDto addDto = new CompanyAddDto();
        addDto.setCompanyInfoDto(baseInfo);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(addDto));
        if (add) {
            HttpUtil.userApi().addCompany(body)
                    .compose(RxScheduler.Obs_io_main())
                    .as(mView.bindAutoDispose())
                    .subscribe(new BaseObserver<BaseHintResult>() {
                        @Override
                        public void onSuccess(BaseHintResult result) {
                            if (result.getResultCode() == Constants.MESSAGE_CODE_SUCCESS) {
                                // Only the add path forwards the response data to the view, paired
                                // with true so the view can tell a creation from an edit.
                                mView.onAddOrEditCompanySuccess(result.getData(), true);
                            } else {
                                mView.onFail(result.getResultMsg());
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            mView.onFail(e.getMessage());
                        }
                    });
        } else {
            HttpUtil.userApi().updateCompany(body)
                    .compose(RxScheduler.Obs_io_main())
                    .as(mView.bindAutoDispose())
                    .subscribe(new BaseObserver<BaseHintResult>() {
                        @Override
                        public void onSuccess(BaseHintResult result) {
                            if (result.getResultCode() == Constants.MESSAGE_CODE_SUCCESS) {
                                // The update reply's data is not used, so the view gets an empty
                                // string and false.
                                mView.onAddOrEditCompanySuccess("", false);
                            } else {
                                mView.onFail(result.getResultMsg());
                            }
                        }

                        @Override
                        public void onFail(Throwable e) {
                            mView.onFail(e.getMessage());
                        }
                    });
        }
    }

}
