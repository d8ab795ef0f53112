/*
 * Sends single-field edits of a company's profile, either its avatar URL or its name, each as a
 * map keyed by companyId plus the changed field, and tells the view once the request succeeds.
 * Both calls return early when no view is attached.
 */
package com.ixrivo.courtyard.module.my.enterprise.presenter;

import com.ixrivo.courtyard.base.BasePresenter;
import com.ixrivo.courtyard.common.http.BaseObserver;
import com.ixrivo.courtyard.common.http.HttpUtil;
import com.ixrivo.courtyard.module.my.enterprise.contract.CompanyEditContract;
import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.network.RxScheduler;

import java.util.HashMap;

public class CompanyEditPresenter extends BasePresenter<CompanyEditContract.View> implements CompanyEditContract.Presenter {

    @Override
    public void editIcon(int id, String url) {
        if (!isViewAttached()) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("companyId", id);
        map.put("headUrl", url);
        HttpUtil.userApi().updateCompanyAvatar(map)
                .compose(RxScheduler.Obs_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new BaseObserver<BaseHintResult>(mView) {
                    @Override
                    public void onSuccess(BaseHintResult result) {
                        mView.updateHeadUrlSuccess(url);
                    }
                });
    }

    @Override
    public void editName(int id, String companyName) {
        if (!isViewAttached()) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("companyId", id);
        map.put("companyName", companyName);
        // The name goes to the short-name endpoint under the key companyName, and on success the
        // submitted name is echoed back to the view.
        HttpUtil.userApi().updateCompanyShortName(map)
                .compose(RxScheduler.Obs_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new BaseObserver<BaseHintResult>(mView) {
                    @Override
                    public void onSuccess(BaseHintResult result) {
                        mView.updateNameSuccess(companyName);
                    }
                });
    }
}
