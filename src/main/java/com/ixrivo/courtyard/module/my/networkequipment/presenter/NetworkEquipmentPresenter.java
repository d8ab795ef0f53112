/*
 * Requests one page of network equipment from the user API and reports the outcome to the attached
 * view. The request is composed with RxScheduler.Obs_io_main, and the subscription is bound
 * through the view's bindAutoDispose. A server result code other than
 * Constants.MESSAGE_CODE_SUCCESS and a transport failure both end in getNetEquipmentListFail.
 */
package com.ixrivo.courtyard.module.my.networkequipment.presenter;

import com.ixrivo.courtyard.base.BasePresenter;
import com.ixrivo.courtyard.common.http.BaseObserver;
import com.ixrivo.courtyard.common.http.HttpUtil;
import com.ixrivo.courtyard.module.my.networkequipment.bean.NetworkEquipListResult;
import com.ixrivo.courtyard.module.my.networkequipment.contract.NetworkEquipmentContract;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.network.RxScheduler;

import java.util.HashMap;

public class NetworkEquipmentPresenter extends BasePresenter<NetworkEquipmentContract.View> implements NetworkEquipmentContract.Presenter {

    public void getNetEquipmentList(int pageNum){
        // Returns silently when no view is attached, because bindAutoDispose and both callbacks
        // dereference mView.
        if (!isViewAttached()) return;
        // Body sent: {"pageBean": {"pageNum": n, "pageSize": 20}}.
        HashMap<String, Object> param=new HashMap<>();
        HashMap<String, Object> pageParams=new HashMap<>();
        pageParams.put("pageNum",pageNum);
        // Page size is fixed at the list's 20, so the caller can treat a shorter page as the last one.
        pageParams.put("pageSize",Constants.PAGE_SIZE);
        param.put("pageBean",pageParams);
        HttpUtil.userApi()
                .getNetEquipmentList(param)
                .compose(RxScheduler.Obs_io_main())
                .as(mView.bindAutoDispose())
                .subscribe(new BaseObserver<NetworkEquipListResult>() {
                    @Override
                    public void onSuccess(NetworkEquipListResult result) {
                        // A response can arrive normally yet carry an error code, and that case is
                        // reported with the server's message instead of the records.
                        if (result.getResultCode() == Constants.MESSAGE_CODE_SUCCESS) {
                            mView.getNetEquipmentListSuccess(result.getData());
                        } else {
                            mView.getNetEquipmentListFail(result.getResultMsg());
                        }
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        // Throwable.getMessage may be null, so the view can receive a null message
                        // here.
                        mView.getNetEquipmentListFail(e.getMessage());
                    }
                });
    }
}
