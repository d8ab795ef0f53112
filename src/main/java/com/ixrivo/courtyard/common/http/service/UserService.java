package com.ixrivo.courtyard.common.http.service;

import com.ixrivo.courtyard.module.my.enterprise.bean.CompanyInfoResult;
import com.ixrivo.courtyard.module.my.enterprise.bean.EnterpriseListResult;
import com.ixrivo.courtyard.module.my.enterprise.model.CompanyApplyResult;
import com.ixrivo.courtyard.module.my.login.bean.LoginResult;
import com.ixrivo.courtyard.module.my.login.bean.RefreshResult;
import com.ixrivo.courtyard.module.my.networkequipment.bean.NetworkEquipListResult;
import com.ixrivo.hmmylib.bean.BaseHintResult;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 用户服务
 *
 */
public interface UserService {
    String changeNickname = "memberInfo/MemberUpdateRpc/updateNickName";
    /**
     * updateHeadIcon() posts here. ServiceUtil lists it in the entry labelled "修改头像".
     */
    String updateHeadIcon = "memberInfo/MemberUpdateRpc/updateHeaderUrl";
    /**
     * The path ends in forgotPassword, yet modifyPassword() posts here and ServiceUtil lists it
     * under "修改密码". Renaming the constant keeps the path. Changing the path moves both uses with
     * it.
     */
    String modifyPassword = "memberInfo/MemberAppLoginRpc/forgotPassword";
    /**
     * modifyPhone() posts here. The matching sendModifyPhoneVerify call uses a literal path and is
     * not in ServiceUtil's table, so its module lookup returns empty.
     */
    String modifyPhone = "memberInfo/MemberLoginRpc/changePhone";
    /**
     * logout() posts here. The interceptor reads UserInfo on each request, so this call still
     * carries the company key header when one is set.
     */
    String logout = "memberInfo/MemberLoginRpc/loginMemberOut";
    /**
     * addCompany() sends a prebuilt RequestBody. The interceptor adds headers the same way
     * whatever the body type.
     */
    String addCompany = "memberInfo/MemberEnterpriseCertificationRpc/addCompany";


    /**
     * 注册接口 微信注册
     *
     * @param params 参数：姓名、手机号
     * @return 返回注册结果
     */
    @POST("memberInfo/MemberLoginRpc/regiestMemberWeixin")
    Observable<LoginResult> registerByWeiXin(@Body Map<String, Object> params);

    /**
     * 绑定手机号
     *
     * @param params 参数：姓名、手机号
     * @return 返回注册结果
     */
    @POST("memberInfo/MemberLoginRpc/bandWeChatPhone")
    Observable<LoginResult> bandWeChatPhone(@Body Map<String, Object> params);

    /**
     * 登录接口
     *
     * @param params 参数：用户手机号、密码、企业key、apppack
     * @return 登录结果
     */
    @POST("memberInfo/MemberAppLoginRpc/loginAppPassword")
    Observable<LoginResult> login(@Body Map<String, String> params);

    /**
     * 登录接口(手机号+短信)
     *
     * @param paramsMap 登录所需参数
     * @return 登录结果
     */
    @POST("memberInfo/MemberAppLoginRpc/loginAppSms")
    Observable<LoginResult> loginByPhoneVerifyCode(@Body Map<String, String> paramsMap);


    /**
     * 获取登录验证码(注册登录)
     * 获取登录验证码(注册登录)，在登录页面 点击获取验证码
     */
    @POST("memberInfo/MemberLoginRpc/sendLoginVerify")
    Observable<BaseHintResult> getVerifyCode(@Body Map<String, String> params);

    /**
     * 获取注册验证码，在登录页面 点击注册
     */
    @POST("memberInfo/MemberLoginRpc/sendRegisterVerify")
    Observable<BaseHintResult> getRegisterVerify(@Body Map<String, String> params);

    /**
     * 修改用户名称
     *
     * @param params 参数
     * @return 返回请求结果
     */
    @POST(changeNickname)
    Observable<BaseHintResult> changeNickname(@Body Map<String, String> params);


    /**
     * 修改头像
     *
     * @param params 参数
     * @return 返回结果
     */
    @POST(updateHeadIcon)
    Observable<BaseHintResult> updateHeadIcon(@Body Map<String, String> params);


    /**
     * 查询当前(登录)企业信息
     * getCurrentRoleInfo
     */
    @POST("memberInfo/MemberManagementRpc/selectCurrentCompany")
    Observable<CompanyInfoResult> getCurrentRoleInfo();


    /**
     * 查询企业信息
     *
     * @param params 参数
     * @return 返回请求结果
     */
    @POST("memberInfo/MemberManagementRpc/queryCompanyInfoOne")
    Observable<CompanyInfoResult> getEnterpriseInfo(@Body Map<String, Object> params);

    /**
     * 查询所有设备系统（网络设备列表）
     *
     * @param params 参数
     * @return 返回结果
     */
    @POST("gardenService/DeviceSystemRpc/selectAllDeviceSystem")
    Observable<NetworkEquipListResult> getNetEquipmentList(@Body Map<String, Object> params);

    /**
     * 企业管理中切换企业
     *
     * @param paramsMap 企业所需参数
     * @return 企业信息
     */
    @POST("memberInfo/MemberManagementRpc/switchCompany")
    Observable<BaseHintResult> chooseEnterprise(@Body Map<String, Object> paramsMap);


    /**
     * 获取企业信息详情
     *
     * @param params 参数
     * @return 返回企业信息
     */
    @POST("memberInfo/MemberEnterpriseCertificationRpc/findCompanyInfo")
    Observable<CompanyInfoResult> queryCompanyInfo(@Body Map<String, Object> params);


    /**
     * 获取当前登录用户信息
     *
     * @param params 参数
     * @return 返回结果
     */
    @POST("memberInfo/MemberQueryRpc/getMyInfo")
    Observable<RefreshResult> refreshLoginToken(@Body Map<String, String> params);

    /**
     * 新增/更新用户备注
     *
     * @return 返回信息
     */
    @POST("/memberInfo/MemberManagementRpc/updateMemberRemark")
    Observable<BaseHintResult> updateMemberRemark(@Body Map<String, Object> mapParams);

    /**
     * 获取本人的微信账户关联手机的验证码
     *
     * @param paramMap 参数
     * @return 验证码发送结果
     */
    @POST("memberInfo/MemberLoginRpc/sendBandWeChatPhoneVerify")
    Observable<BaseHintResult> sendBandWeChatPhoneVerify(@Body Map<String, Object> paramMap);


    /**
     * 注销接口
     *
     * @param paramsMap 注销所需参数
     * @return 注销结果
     */
    @POST(logout)
    Observable<BaseHintResult> logout(@Body Map<String, String> paramsMap);

    /**
     * 选择花园背景图
     *
     * @return 返回花园列表
     */
    @POST("gardenSystem/SentenceInfoRpc/selectBackgroundImg")
    Observable<BaseHintResult> selectBackgroundImg(@Body Map<String, String> params);

    /**
     * 获取企业认证状态
     *
     * @return 请求结果
     */
    @POST("memberInfo/CompanyDepositCertificationRpc/selectMyCertification")
    Observable<CompanyInfoResult> getCompanyAuthStatus(@Body HashMap<String, Integer> params);

    /**
     * 申请企业认证
     *
     * @param params 请求参数
     * @return 返回请求结果
     */
    @POST("memberInfo/MemberEnterpriseCertificationRpc/askForCompanyNameConfirm")
    Observable<BaseHintResult> applyCompanyAuth(@Body RequestBody params);

    /**
     * 更新企业信息，该更新是未认证通过时
     *
     * @param params 参数：企业信息
     * @return 返回请求结果
     */
    @POST("memberInfo/MemberEnterpriseCertificationRpc/updateCompany")
    Observable<BaseHintResult> updateCompany(@Body RequestBody params);

    /**
     * 修改手机号验证码
     *
     * @param paramsMap 参数
     * @return 验证码发送结果
     */
    @POST("memberInfo/MemberLoginRpc/sendChangePhoneVerify")
    Observable<BaseHintResult> sendModifyPhoneVerify(@Body Map<String, String> paramsMap);

    /**
     * 新增企业
     *
     * @param params 新增企业参数
     * @return 返回新增结果
     */
    @POST(addCompany)
    Observable<BaseHintResult> addCompany(@Body RequestBody params);

    /**
     * 修改更新已认证的企业信息
     *
     * @param params 修改参数
     * @return 返回修改结果
     */
    @POST("memberInfo/MemberEnterpriseCertificationRpc/changeCompanyApproveInfo")
    Observable<BaseHintResult> modifyAuthedCompanyInfo(@Body RequestBody params);

    /**
     * 查看自己企业的名下已认证 未认证的所有企业信息
     *
     * @param params 参数
     * @return 创建的所有企业结果
     */
    @POST("memberInfo/MemberManagementRpc/selectMyCompany")
    Observable<EnterpriseListResult> getMyEnterprise(@Body Map<String, String> params);

    /**
     * 查看自己企业的名下已认证 未认证的所有企业+加入企业信息
     */
    @POST("memberInfo/MemberManagementRpc/selectMyAndJoinCompany")
    Observable<EnterpriseListResult> getMyAndJoinEnterprise(@Body Map<String, Object> params);

    /**
     * 修改手机号
     *
     * @param paramsMap 修改所需参数
     * @return 修改结果
     */
    @POST(modifyPhone)
    Observable<BaseHintResult> modifyPhone(@Body Map<String, String> paramsMap);

    /**
     * 验证验证码是否正确
     *
     * @param paramsMap vertifyCode (验证码)
     * @return 验证结果
     */
    @POST("/memberInfo/MemberLoginRpc/verifyCodeIsCorrect")
    Observable<BaseHintResult> verifyCodeIsCorrect(@Body Map<String, String> paramsMap);


    /**
     * 修改密码
     *
     * @param params 修改密码所需参数
     * @return 返回修改结果
     */
    @POST(modifyPassword)
    Observable<BaseHintResult> modifyPassword(@Body Map<String, String> params);

    /**
     * 获取本人已加入企业(其他企业的企业名称+头像url)
     *
     * @param data 参数
     */

    @POST("memberInfo/MemberManagementRpc/selectMyJoinCompany")
    Observable<EnterpriseListResult> getEnterpriseList(@Body Map<String, Object> data);

    /**
     * 获取修改密码验证码
     *
     * @return 验证码发送结果
     */
    @POST("memberInfo/MemberLoginRpc/sendChangePassVerify")
    Observable<BaseHintResult> sendChangePasswordVerify(@Body Map<String, String> params);


    /**
     * 审核加入企业申请 同意或不同意加入
     *
     * @param data 参数
     */

    @POST("memberInfo/MemberManagementRpc/reviewApply")
    Observable<BaseHintResult> reviewCompanyApply(@Body Map<String, Object> data);

    /**
     * 添加企业成员：邀请加入企业使用的二维码传给后台
     *
     * @param data 参数
     */

    @POST("memberInfo/MemberManagementRpc/qrCodeKey")
    Observable<BaseHintResult> enterpriseInvite(@Body Map<String, Object> data);

    /**
     * 查询企业申请记录
     *
     * @return 请求结果
     */
    @POST("memberInfo/MemberManagementRpc/queryCompanyAllApply")
    Observable<CompanyApplyResult> getCompanyApply(@Body RequestBody params);

    /**
     * 修改企业负责人（或企业名下的企业）头像
     *
     * @param data 参数
     */

    @POST("memberInfo/MemberManagementRpc/updateCompanyAvatar")
    Observable<BaseHintResult> updateCompanyAvatar(@Body Map<String, Object> data);

    /**
     * 修改企业简称
     *
     * @param data 参数
     */

    @POST("memberInfo/MemberManagementRpc/updateCompanyShortName")
    Observable<BaseHintResult> updateCompanyShortName(@Body Map<String, Object> data);

    /**
     * 查询微信授权用户获取用户信息
     *
     * @param params 参数：微信token和openId
     * @return 返回用户信息
     */
    @POST("memberInfo/MemberScanLoginRpc/getWeChatUserInfo")
    Observable<LoginResult> getWeChatUserInfo(@Body Map<String, Object> params);

    /**
     * 扫二维码告诉服务器用户已同意加入企业
     *
     * @param data 参数
     */
    @POST("memberInfo/MemberManagementRpc/verificationQrCode")
    Observable<BaseHintResult> acceptInviteEnterprise(@Body Map<String, Object> data);

    /**
     * 移除企业人员：企业负责人移除人员
     *
     * @param data 参数
     */
    @POST("memberInfo/MemberManagementRpc/companyDeleteUser")
    Observable<BaseHintResult> delCompanyUser(@Body Map<String, Object> data);

}
