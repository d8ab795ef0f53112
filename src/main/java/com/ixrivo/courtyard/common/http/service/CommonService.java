package com.ixrivo.courtyard.common.http.service;

import com.ixrivo.courtyard.common.bean.ControlResult;
import com.ixrivo.courtyard.common.bean.OssTokenResult;
import com.ixrivo.courtyard.common.bean.QrAppIdResult;
import com.ixrivo.courtyard.common.bean.QrAppServiceIdResult;
import com.ixrivo.courtyard.common.bean.VoiceCommandResult;
import com.ixrivo.courtyard.module.message.bean.IconSvgResult;
import com.ixrivo.hmmylib.bean.AppHomeResult;
import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.bean.CompanyKeyResult;
import com.ixrivo.hmmylib.bean.ConfigResult;
import com.ixrivo.hmmylib.bean.PermissionKeyResult;
import com.ixrivo.updatelib.entity.CheckVersionResult;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * desc   : 公共服务
 */

public interface CommonService {
    /**
     * 检查更新
     *
     * @param param post请求参数
     */
    @POST("commonData/CommonVersionRpc/selectAppLatestVersion")
    @Headers("Domain-Name: old")
    Observable<CheckVersionResult> checkUpdate(@Body HashMap<String, Object> param);

    /**
     * 控制产品（设备）
     *
     * @param paramMap post请求参数
     */
    @POST("yardControlService/ProductManualController/controlProduct")
    Observable<ControlResult> controlProduct(@Body Map<String, String> paramMap);

    /**
     * 控制产品参数（设备）
     *
     * @param paramMap post请求参数
     */
    @POST("yardControlService/ProductManualController/controlProductParameter")
    Observable<ControlResult> controlProductParameter(@Body Map<String, String> paramMap);

    /**
     * 上传手机运动轨迹
     *
     * @param paramMap post请求参数
     */
    @POST("community/PTrackInfoRpc/insert")
    @Headers("Domain-Name: old")
    Observable<BaseHintResult> insertTrack(@Body Map<String, Object> paramMap);

    /**
     * 记号主页：获取公告、天气、广告
     *
     * @param paramMap post请求参数
     */
    @POST("commonData/CommonRPCConfigRpc/queryTogetherData")
    @Headers("Domain-Name: old")
    Observable<AppHomeResult> getHomeData(@Body Map<String, String> paramMap);

    /**
     * 获取上传文件的token
     */
    @Headers("Domain-Name: old")
    @POST("fileServer/StsRpc/stsResult")
    Call<OssTokenResult> getOssToken(@Body HashMap<String, String> paramMap);

    /**
     * 获取所有基础数据
     */
    @Headers("Domain-Name: old")
    @POST("commonData/CommonRPCConfigRpc/selectCommonParameterDetailByCodes")
    Observable<ConfigResult> getConfigData(@Body Map<String, Object> codes);


    /**
     * 只获取某几个基础数据
     */
    @POST("gardenService/BaseParameterRpc/selectBaseParameterIcons")
    Observable<IconSvgResult> getIconData(@Body Map<String, ArrayList<String>> codes);

    /**
     * 更新变更的
     *
     * @param paramMap post请求参数
     */
    @POST("gardenService/BaseParameterRpc/selectUpdateBaseIcons")
    Observable<IconSvgResult> getIconByTime(@Body Map<String, String> paramMap);

    /**
     * 获取appid和appsecret
     *
     * @param paramsMap appid不为空时请求某个，否则请求所有
     * @return 返回结果
     */
    @Headers("Domain-Name: old")
    @POST("AppServer/getAllList")
    Observable<QrAppIdResult> getAppConfigData(@Body HashMap<String, Object> paramsMap);

    /**
     * 获取appId和appserviceid
     *
     * @param paramsMap 参数
     * @return 返回结果
     */
    @POST("qrcode-service/qrcodeSystem/AppserviceRpc/getByCode")
    Observable<QrAppServiceIdResult> getAppServiceConfigData(@Body HashMap<String, Object> paramsMap);

    /**
     * 获取当前帐户信息
     *
     * @param params projectId
     * @return 返回结果
     */
    @POST("PassportServer/getcompanySwitchList")
    Observable<CompanyKeyResult> getCompanyKey(@Body Map<String, String> params);

    /**
     * 获取权限账户列表 header拦截实现
     * 查询帐户账号：用于内网切换外网
     *
     * @param params AccountMobile
     * @return 返回结果
     */
    @POST("PassportServer/GetAccountList")
    Observable<PermissionKeyResult> GetAccountList(@Body Map<String, Object> params);

    /**
     * 获取话筒指令s
     *
     * @param paramMap 参数
     * @return 返回结果
     */
    @POST("yardService/voice/getVoiceCommand")
    Observable<VoiceCommandResult> getVoiceCommand(@Body Map<String, String> paramMap);

    /**
     * 查询待办信息，后台返回
     * {
     * "resultData": {
     * "pendingTaskNum": 0,  待办
     * "endTaskNum": 0,
     * "latelyTaskNum": 0,  近期
     * "overdueTaskNum": 0, 逾期
     * "taskNum": 0,
     * "allTaskNum": 0   总数
     * }
     * }
     *
     * @return 返回待办任务信息
     */
    @POST("taskSystem/TaskInfoRpc/selectTaskCount")
    Observable<BaseHintResult> selectTaskCount(@Body Map<String,String> paramsMap);
}
