package com.ixrivo.courtyard.common.http.service;

import com.ixrivo.hmmylib.bean.BaseHintResult;
import com.ixrivo.hmmylib.bean.seedcircle.PlayInfoResult;
import com.ixrivo.hmmylib.bean.seedcircle.PublishVideoResult;
import com.ixrivo.hmmylib.bean.seedcircle.VideoUploadAuthResult;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 视频服务
 *
 */
public interface VideoService {

    /**
     * 获取视频上传地址和凭证
     */
    @POST("videoService/VideoDemandRpc/getUploadInfo")
    Observable<VideoUploadAuthResult> getVideoUploadInfo(@Body RequestBody data);

    /**
     * 视频上传完成通知
     */
    @POST("videoService/VideoDemandRpc/uploadedNotify")
    Observable<BaseHintResult> uploadedNotify(@Body RequestBody data);

    /**
     * 发布种子圈
     */
    @POST("community/PNewsInfoRpc/insert")
    Observable<PublishVideoResult> insert(@Body HashMap<String, Object> data);

    /**
     * 获取视频播放地址
     */
    @POST("videoService/VideoDemandRpc/getPlayInfo")
    Observable<PlayInfoResult> getVideoPlayInfo(@Body HashMap<String, String> data);

}
