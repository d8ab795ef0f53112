/*
 * Shows the alarm history of one garden, chosen by the id and name put in the start intent, with a
 * parameter icon on each row. fetchData runs two requests in parallel and joins them with zip: an
 * icon sync and one page of alarms. The icon sync is a full fetch when no sync time is stored and
 * an incremental fetch otherwise. The combiner saves new icons in the local database, then builds
 * a WarnBean for each alarm by matching its base parameter to a stored icon key, and hands the
 * list to handleListData. A failure of either request fails the whole page, and clicking a row's
 * child toggles its expandable detail.
 */
package com.ixrivo.courtyard.module.message;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivo.baselib.util.GsonUtils;
import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.baselib.util.TimeUtil;
import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.courtyard.R;
import com.ixrivo.courtyard.base.BaseListActivity;
import com.ixrivo.courtyard.base.BaseListConfig;
import com.ixrivo.courtyard.common.db.DbHelperImpl;
import com.ixrivo.courtyard.common.http.BaseObserver;
import com.ixrivo.courtyard.common.http.HttpUtil;
import com.ixrivo.courtyard.module.message.adapter.WarnMessageAdapter;
import com.ixrivo.courtyard.module.message.bean.GardenAlarmBean;
import com.ixrivo.courtyard.module.message.bean.GardenAlarmResult;
import com.ixrivo.courtyard.module.message.bean.GardenAlertPageBean;
import com.ixrivo.courtyard.module.message.bean.GardenParaBean;
import com.ixrivo.courtyard.module.message.bean.IconSvgResult;
import com.ixrivo.courtyard.module.message.bean.WarnBean;
import com.ixrivo.courtyard.module.message.bean.WarnBeanList;
import com.ixrivo.courtyard.widget.decoration.WarnMessageItemDecoration;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.dao.IconBean;
import com.ixrivo.hmmylib.network.RxScheduler;
import com.ixrivo.hmmylib.widget.expand.ExpandableLayout;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class WarnMessageActivity extends BaseListActivity<WarnBean> {

    /**
     * Intent extra keys shared by getStartIntent and the reads in initBeforeFetchData and
     * fetchData.
     */
    private static final String KEY_ID = "gardenId";
    private static final String KEY_NAME = "gardenName";

    public static void start(Context context,String id,String name){
        context.startActivity(getStartIntent(context,id,name));
    }

    /**
     * Builds the Intent that start launches, carrying the garden id and name as string extras.
     */
    public static Intent getStartIntent(Context context,String id,String name){
        Intent intent = new Intent(context,WarnMessageActivity.class);
        intent.putExtra(KEY_ID,id);
        intent.putExtra(KEY_NAME,name);
        return intent;
    }

    @Override
    protected BaseListConfig initConfig() {

        // This fixed title is only a starting value; initBeforeFetchData calls setTitle with the
        // garden name from the intent.
        return new BaseListConfig.Build()
                .pageTitle("一号大棚")
                .build();
    }

    @Override
    protected void initBeforeFetchData() {

        setTitle(getIntent().getStringExtra(KEY_NAME));

        listRv.addItemDecoration(new WarnMessageItemDecoration());

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Any child click on a row toggles that row's expandable area. The view is null
                // when the row is not laid out, and then nothing happens.
                View expandView = adapter.getViewByPosition(listRv,position,R.id.expand_layout);
                if (expandView != null) {
                    ExpandableLayout expandableLayout = (ExpandableLayout) expandView;
                    // The interpolator is set on every click, so the overshoot applies to both
                    // expanding and collapsing.
                    expandableLayout.setInterpolator(new OvershootInterpolator());
                    expandableLayout.toggle();
                }
            }
        });
    }

    @Override
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    @Override
    protected BaseQuickAdapter<WarnBean, BaseViewHolder> getAdapter() {
        return new WarnMessageAdapter(new ArrayList<>());
    }

    @Override
    protected void fetchData(int pageNum) {

        // Reads the last icon sync time from user preferences; an empty value means no sync time
        // has been stored yet.
        String savedTime = UserSp.getString("2005-01-01 12:12:12");
        // Captured before any request is sent and kept for the combiner, which may store it as the
        // new sync time.
        String syncTime = TimeUtil.getNowDatetime();

        Observable<IconSvgResult> observable = null;
        // With a saved time, only icons updated after it are fetched; otherwise the whole icon set
        // is requested with an empty baseParameters list.
        if (StringUtil.isNotEmpty(savedTime)) {
            HashMap<String,String> params = new HashMap<>();
            params.put("updateTime",savedTime);


            observable = HttpUtil
                    .commonApi()
                    .getIconByTime(params)
                    .subscribeOn(Schedulers.io());

        }else{
            HashMap<String,ArrayList<String>> params = new HashMap<>();
            params.put("baseParameters",new ArrayList<>());

            observable = HttpUtil
                    .commonApi()
                    .getIconData(params)
                    .subscribeOn(Schedulers.io());
        }

        GardenAlertPageBean pageBean = new GardenAlertPageBean();
        pageBean.setPageSize(Constants.PAGE_SIZE);
        pageBean.setPageNum(pageNum);
        // The garden id is read from the intent on every page, so all pages belong to the same
        // garden.
        pageBean.setParam(new GardenParaBean(getIntent().getStringExtra(KEY_ID)));

        // The page bean is nested under the key pageBean in the JSON body.
        HashMap<String,Object> params = new HashMap<>();
        params.put("pageBean",pageBean);

        RequestBody body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(params));


        // Both sources are subscribed on the io scheduler, so the two requests run at the same
        // time and zip waits for both.
        Observable<GardenAlarmResult> alarmResultObservable = HttpUtil
                .gardenApi()
                .getPageGardenAlert(body)
                .subscribeOn(Schedulers.io());

        // zip pairs the first reply of each request, and if either one errors the whole page goes
        // to onFail with no rows added. The combiner runs on the background thread of whichever
        // reply arrived last, so the database work below stays off the main thread.
        Observable
                .zip(observable,
                        alarmResultObservable,
                        new BiFunction<IconSvgResult, GardenAlarmResult, WarnBeanList>() {
                            @Override
                            public WarnBeanList apply(IconSvgResult svgResult, GardenAlarmResult alarmResult) throws Exception {

                                ArrayList<IconBean> iconBeans = svgResult.getData();
                                // Icons are stored and the sync time moved forward only when some
                                // came back. An empty reply keeps the old time, so the next load
                                // asks from the same point. The new time is the device clock
                                // before the requests were sent.
                                if (iconBeans != null && iconBeans.size() > 0) {
                                    DbHelperImpl.get().getDaoSession().getIconBeanDao().insertOrReplaceInTx(iconBeans);

                                    UserSp.putString("2005-01-01 12:12:12", syncTime);
                                }

                                ArrayList<WarnBean> data = new ArrayList<>();

                                // All stored icons are loaded after the insert, so icons from this
                                // reply are matched too, along with those saved by earlier syncs.
                                List<IconBean> storedIcons = DbHelperImpl.get().getDaoSession().getIconBeanDao().queryBuilder().list();
                                List<GardenAlarmBean> gardenAlarmBeans = alarmResult.getData();
                                // A null or empty alarm list produces an empty page, which still
                                // goes to handleListData.
                                if (gardenAlarmBeans != null && gardenAlarmBeans.size() > 0) {
                                    for (int i=0;i<gardenAlarmBeans.size();i++){
                                        WarnBean warnBean = new WarnBean();

                                        // For example, an alarm whose base parameter equals a
                                        // stored icon's key gets that icon's image value. With no
                                        // match, the row has no image value but still shows its
                                        // name, times and value.
                                        IconBean findIcon = findIconByKey(storedIcons,gardenAlarmBeans.get(i).getBase_parameter());

                                        if (findIcon != null)
                                            warnBean.setImgValue(findIcon.getImgValue());

                                        warnBean.setImgName(gardenAlarmBeans.get(i).getParameter_name());
                                        warnBean.setStartTime(gardenAlarmBeans.get(i).getStartTime());
                                        warnBean.setResumeTime(gardenAlarmBeans.get(i).getResumTime());
                                        warnBean.setAlarm(gardenAlarmBeans.get(i).isAlarm());
                                        warnBean.setAlarmValue(gardenAlarmBeans.get(i).getAlarmValue());

                                        data.add(warnBean);
                                    }
                                }

                                WarnBeanList resultBean = new WarnBeanList();
                                // The result code and message come only from the alarm reply; the
                                // icon reply's status is not carried over.
                                resultBean.setResultCode(alarmResult.getResultCode());
                                resultBean.setResultMsg(alarmResult.getResultMsg());
                                resultBean.setData(data);

                                return resultBean;
                            }
                        })
                .compose(RxScheduler.Obs_io_main())
                .as(bindAutoDispose())
                .subscribe(new BaseObserver<WarnBeanList>() {
                    @Override
                    public void onSuccess(WarnBeanList warnBeanList) {
                        handleListData(warnBeanList.getData());
                    }

                    @Override
                    protected void onFail(Throwable e) {
                        handleError(e.getMessage());
                    }
                });
    }

    /**
     * Linear search that returns the first icon whose key equals the given key. It returns null
     * when the list or the key is null, or when nothing matches. It runs once per alarm row, so
     * its cost grows with the number of stored icons.
     */
    private IconBean findIconByKey(List<IconBean> iconBeans,String key){

        if (iconBeans == null || key == null) return null;

        for (int i=0;i<iconBeans.size();i++){
            if (iconBeans.get(i).getImgKey().equals(key))
                return iconBeans.get(i);
        }

        return null;
    }
}
