/*
 * Declares the garden and device POST endpoints as a Retrofit interface, obtained through
 * HttpUtil.gardenApi, so every call passes through the shared header interceptor. Each method
 * returns an Observable of one typed response. None of these paths appears in ServiceUtil's list,
 * so their module lookup yields an empty string.
 */
package com.ixrivo.courtyard.common.http.service;

import com.ixrivo.courtyard.module.garden.GardenDeviceResult;
import com.ixrivo.courtyard.module.message.bean.GardenAlarmResult;
import com.ixrivo.courtyard.module.message.bean.GardenDetailResult;
import com.ixrivo.courtyard.module.message.bean.MessageBean;
import com.ixrivo.hmmylib.bean.BaseHintResult;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The two list queries take a ready-built RequestBody, so the caller fixes the encoding and
 * content type; the other methods take a HashMap that Retrofit serialises with its configured
 * converter.
 */
public interface GardenService {
    /**
     * 获取最新的花园列表，用来展示历史图片的
     */
    @POST("gardenService/GardenObjectRpc/selectGardenList")
    Observable<MessageBean> getGardenList(@Body RequestBody body);


    /**
     * 分页查询警戒值告警信息列表
     */
    @POST("gardenService/GardenObjectRpc/selectGardenWarningMessage")
    Observable<GardenAlarmResult> getPageGardenAlert(@Body RequestBody body);

    /**
     * 查询二维码设备信息
     *
     * @return 返回结果
     */
    @POST("gardenService/DeviceRpc/selectQrCodeDeviceInfo")
    Observable<GardenDeviceResult> getGardenDevice(@Body HashMap<String, Object> paramsMap);

    /**
     * 添加成员接口
     *
     * @param paramsMap 参数键值对
     * @return 返回添加结果
     */
    @POST("PassportServer/InsertDepMember")
    Observable<BaseHintResult> InsertDepMember(@Body HashMap<String, Object> paramsMap);

    /**
     * 查询花园详情
     *
     * @param paramMap 参数
     * @return 返回花园详情
     */
    @POST("gardenService/GardenObjectRpc/selectGardenOne")
    Observable<GardenDetailResult> selectGardenOne(@Body HashMap<String, Object> paramMap);

    /**
     * 打开、关闭 报警推送
     *
     * @param paramMap 参数
     * @return 返回是否成功
     */
    @POST("gardenService/GardenObjectRpc/gardenOpenWarning")
    Observable<BaseHintResult> switchGardenAlert(@Body HashMap<String, Object> paramMap);
}
