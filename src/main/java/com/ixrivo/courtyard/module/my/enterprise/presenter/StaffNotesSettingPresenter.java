/*
 * Updates the note a company keeps for one member and reports the outcome with toasts. The request
 * carries memberId, companyId and the remark under the key memberRemark. Loading is shown before
 * the request and hidden on either outcome.
 */
package com.ixrivo.courtyard.module.my.enterprise.presenter;

import com.ixrivo.baselib.util.ToastUtils;
import com.ixrivo.courtyard.base.BasePresenter;
import com.ixrivo.courtyard.common.http.BaseObserver;
import com.ixrivo.courtyard.common.http.HttpUtil;
import com.ixrivo.courtyard.module.my.enterprise.contract.StaffNotesSettingContract;
import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.network.RxScheduler;

import java.util.HashMap;

public class StaffNotesSettingPresenter extends BasePresenter<StaffNotesSettingContract.View>
        implements StaffNotesSettingContract.Presenter {

    @Override
    public void setNotesRequest(int memberId, int companyId, String remark) {
        if (!isViewAttached()) {
            return;
        }
        // A companyId of -1 is rejected with an error toast before any loading is shown or any
        // request is sent.
        if (companyId == -1) {
            ToastUtils.show("数据异常");
            return;
        }
        mView.showLoading();
        HashMap<String, Object> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("companyId", companyId);
        map.put("memberRemark", remark);
        HttpUtil.userApi().updateMemberRemark(map)
                .compose(RxScheduler.Obs_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new BaseObserver<BaseHintResult>() {
                    @Override
                    public void onSuccess(BaseHintResult result) {
                        mView.hideLoading();
                        ToastUtils.show("修改备注成功");
                        // The view is notified only on success, and the result code is not
                        // checked; a failure leaves the view with just the toast.
                        mView.setNotesSuccess("");
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        mView.hideLoading();
                        ToastUtils.show("修改备注失败");
                    }
                });
    }
}
