/*
 * Loads the companies the user belongs to, records which company key is active in UserInfo, and
 * switches the selected company. getEnterpriseListRequest fetches company keys through the common
 * API, stores the whole list and the key of the current company, then hands the list to the view.
 * chooseCompanyAction tells the server about a new choice and passes the list position back to the
 * view. Both need an attached view and return early otherwise.
 */
package com.ixrivo.courtyard.module.my.enterprise.presenter;

import com.ixrivo.courtyard.base.BasePresenter;
import com.ixrivo.courtyard.common.http.BaseObserver;
import com.ixrivo.courtyard.common.http.HttpUtil;
import com.ixrivo.courtyard.module.my.enterprise.contract.EnterpriseContract;
import com.ixrivo.courtyard.util.GlobalInfoUtil;
import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.bean.CompanyKeyBean;
import com.ixrivo.hmmylib.bean.CompanyKeyResult;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.hmmylib.network.RxScheduler;

import java.util.HashMap;
import java.util.List;

public class EnterprisePresenter extends BasePresenter<EnterpriseContract.View> implements EnterpriseContract.Presenter {

    public void getEnterpriseListRequest(int memberId, int pageNo) {
        if (!isViewAttached()) {
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        HttpUtil.commonApi().getCompanyKey(map)
                .compose(RxScheduler.Obs_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new BaseObserver<CompanyKeyResult>() {
                    @Override
                    public void onSuccess(CompanyKeyResult result) {
                        if (result.getResultCode() == Constants.MESSAGE_CODE_SUCCESS) {
                            List<CompanyKeyBean> data = result.getData();
                            // With an empty list, the stored key and list are left as they were,
                            // but the view still receives the empty list.
                            if (data.size() > 0) {
                                // The active key defaults to the first entry and moves to the
                                // entry whose companyId matches the globally current company. With
                                // ids 5, 8, 12 and current 8, index becomes 1; with current 3, or
                                // with no current company, it stays 0.
                                int index = 0;
                                CompanyKeyBean currentCompanyResult = GlobalInfoUtil.getInstance().getCurrentCompanyResult();
                                if (currentCompanyResult != null) {
                                    int companyId = GlobalInfoUtil.getInstance().getCurrentCompanyResult().getCompanyId();
                                    for (int i = 0; i < data.size(); i++) {
                                        if (data.get(i).getCompanyId() == companyId) {
                                            index = i;
                                            break;
                                        }
                                    }
                                }
                                UserInfo.get().setCompanyKey(data.get(index).getAccountKey());
                                // The key is written before the list, and both are stored before
                                // the view is notified, so UserInfo is already updated when the
                                // view's callback runs.
                                UserInfo.get().setCompanyKeyList(data);
                            }
                            mView.getEnterpriseListRequestSuccess(result.getData());
                        } else {
                            mView.getEnterpriseListRequestFail(result.getResultMsg());
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        mView.getEnterpriseListRequestFail(e.getMessage());
                    }
                });
    }

    public void chooseCompanyAction(int companyId, int position) {
        if (!isViewAttached()) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("companyId", companyId);
        HttpUtil.userApi().chooseEnterprise(map)
                .compose(RxScheduler.Obs_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new BaseObserver<BaseHintResult>() {
                    @Override
                    public void onSuccess(BaseHintResult result) {
                        // The position is passed back unchanged, and the result code is not
                        // checked here.
                        mView.chooseCompanyActionSuccess(position);
                    }
                });
    }

}
