/*
 * Submits the current user's request to join a company from an invitation and reports a message to
 * the view. A loading indicator is shown before the request and hidden on both success and
 * failure.
 */
package com.ixrivo.courtyard.module.my.enterprise.presenter;

import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.courtyard.base.BasePresenter;
import com.ixrivo.courtyard.common.http.BaseObserver;
import com.ixrivo.courtyard.common.http.HttpUtil;
import com.ixrivo.courtyard.module.my.enterprise.contract.InviteCompanyInfoContract;
import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.hmmylib.network.RxScheduler;

import java.util.HashMap;

public class InviteCompanyInfoPresenter extends BasePresenter<InviteCompanyInfoContract.View>
        implements InviteCompanyInfoContract.Presenter {


    @Override
    public void acceptCompanyInvite(String sessionId, int companyId, String remark) {
        if (!isViewAttached()) {
            return;
        }
        // A companyId of -1 marks missing data, so a toast is shown and no request is made, which
        // means loading is never started.
        if (companyId == -1) {
            ToastUtils.show("数据异常");
            return;
        }
        mView.showLoading();
        HashMap<String, Object> map = new HashMap<>();
        // The member id is read from UserInfo rather than taken from the caller, so the request
        // names the member stored there.
        map.put("memberId", UserInfo.get().getMemberId());
        map.put("sessionId", sessionId);
        map.put("companyId", companyId);
        map.put("remark", remark);
        HttpUtil.userApi().acceptInviteEnterprise(map)
                .compose(RxScheduler.Obs_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new BaseObserver<BaseHintResult>() {
                    @Override
                    public void onSuccess(BaseHintResult result) {
                        mView.hideLoading();
                        // Success shows a fixed confirmation text without checking the result
                        // code, while failure shows the exception message.
                        mView.parseResult("申请加入企业成功！请等待管理员审核。");
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        mView.hideLoading();
                        mView.parseResult(e.getMessage());
                    }
                });
    }
}
