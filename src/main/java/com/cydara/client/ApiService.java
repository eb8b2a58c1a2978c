package com.cydara.client;

import com.cydara.entity.AccountInfoResult;
import com.cydara.entity.CheckPhoneVKeyResult;
import com.cydara.entity.DeviceResponse;
import com.cydara.entity.DeviceResult;
import com.cydara.entity.GetAccountByPhoneNoResult;
import com.cydara.entity.GetStartInfoResult;
import com.cydara.entity.HttpResult;
import com.cydara.entity.ImageResult;
import com.cydara.entity.LoginResult;
import com.cydara.entity.MallUrlResult;
import com.cydara.entity.ModifyLoginPasswordResult;
import com.cydara.entity.SystemMessageResult;
import com.cydara.entity.ThirdPartyLoginResult;
import com.cydara.entity.UpgradeInfo;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Retrofit网络请求
 */
public interface ApiService {

    /**用户登录*/
    @POST("Users/LoginCheck.ashx")
    Observable<LoginResult> loginCheck(@Query("User") String account, @Query("Pwd") String password, @Query("VersionFlag") String versionFlag, @Query("SessionID2") String sessionId);

    /** 用户登录时带上应用信息 **/
    @POST("Users/LoginCheck.ashx")
    Observable<LoginResult> loginCheckWithAppInfo(@Query("AppVersion") String appVersion, @Query("AppOS") String appOS, @Query("AppName") String appName, @Query("Language") String language, @Query("User") String account, @Query("Pwd") String password, @Query("VersionFlag") String versionFlag, @Query("DomainList") String domainList);

    /**用户登出*/
    @POST("Users/Logout.ashx")
    Observable<HttpResult> logout();

    /** 忘记密码 检查邮箱是否已经注册 */
    @POST("Password/GetAccountByEmail.ashx")
    Observable<HttpResult> getAccountByEmail(@Query("Email") String email);

    /** 忘记密码 检查号码是否已经注册 */
    @POST("Password/GetAccountByPhoneNO.ashx")
    Observable<GetAccountByPhoneNoResult> getAccountByPhone(@Query("CountryCode") String countryCode, @Query("PhoneNO") String phone);

    /** 忘记密码 验证手机验证码是否正确 */
    @POST("Password/CheckPhoneVKey.ashx")
    Observable<CheckPhoneVKeyResult> checkPhoneVerifyKey(@Query("ID") String ID, @Query("VKey") String vKey, @Query("CountryCode") String countryCode, @Query("PhoneNO") String phone, @Query("PhoneVerifyCode") String phoneVerifyCode);

    /** 忘记密码 修改密码 */
    @POST("Password/ResetPWD.ashx")
    Observable<HttpResult> resetPassword(@Query("ID") String ID, @Query("VKey") String vKey, @Query("NewPwd") String password, @Query("ReNewPwd") String passwordAgain);

    /**查询语音通知的账号*/
    @POST("Account/Bind/SearchBindAccountEx.ashx")
    Observable<HttpResult> searchBindAccount(@Query("Account") String Account, @Query("DevID") String DevID);

    /**查询账号绑定的设备*/
    @POST("Account/Bind/SearchBindDev.ashx")
    Observable<HttpResult> searchBindDevice(@Query("Account") String Account);

    /**绑定语音通知联系人*/
    @POST("Account/Bind/BindAccountEx.ashx")
    Observable<HttpResult> bindAccount(@Query("Account") String Account, @Query("DevID") String DevID, @Query("BindAccount") String BindAccount, @Query("Level") String Level, @Query("NickName") String NickName);

    /**解除语音通知联系人*/
    @POST("Account/Bind/RemoveBindEx.ashx")
    Observable<HttpResult> removeBinding(@Query("Account") String Account, @Query("DevID") String DevID, @Query("BindAccount") String BindAccount);

    /**修改语音通知联系人备注*/
    @POST("Account/Bind/ModifyNickname.ashx")
    Observable<HttpResult> modifyNickname(@Query("Account") String Account, @Query("DevID") String DevID, @Query("NickName") String NickName);

    /**查询报警记录分页*/
    @POST("Alarm/AlarmRecordEx.ashx")
    Observable<HttpResult> queryAlarmRecordPage(@Query("PageSize") String PageSize, @Query("Option") String Option);

    /**查询报警记录*/
    @POST("Alarm/AlarmRecordEx.ashx")
    Observable<HttpResult> queryAlarmRecords(@Query("MsgIndex") String MsgIndex, @Query("PageSize") String PageSize, @Query("Option") String Option);

    /** 修改登录密码 */
    @POST("Users/ModifyPwd.ashx")
    Observable<ModifyLoginPasswordResult> modifyPassword(@Query("OldPwd") String oldPassword, @Query("Pwd") String password, @Query("RePwd") String passwordAgain);

    /** 判断注册邮箱是否存在 */
    @POST("Account/IsAccountExisted.ashx")
    Observable<HttpResult> isAccountExisted(@Query("Account") String accountName);

    /** 注册账户 */
    @POST("Users/RegisterCheck.ashx")
    Observable<HttpResult> registerCheck(@Query("VersionFlag") String versionFlag, @Query("Email") String email, @Query("CountryCode") String countryCode, @Query("PhoneNO") String phoneNumber, @Query("Pwd") String userPwd, @Query("RePwd") String userPwdAgain, @Query("VerifyCode") String verifyCode, @Query("IgnoreSafeWarning") String ignoreSafeWarning);

    /** 发送手机验证码请求，用于注册账户，修改登录密码的邮箱登录，修改登录密码的手机登录 */
    @POST("Users/PhoneCheckCode.ashx")
    Observable<HttpResult> sendPhoneCheckCode(@Query("CountryCode") String countryCode, @Query("PhoneNO") String phoneNumber);

    /** 验证手机收到的验证码是否正确 */
    @POST("Users/PhoneVerifyCodeCheck.ashx")
    Observable<HttpResult> verifyPhoneCode(@Query("CountryCode") String countryCode, @Query("PhoneNO") String phoneNumber, @Query("VerifyCode") String phoneCode);

    /** 添加设备 */
    @POST("Relationship/AddDevice.ashx")
    Observable<DeviceResult> addDevice(@QueryMap Map<String, Object> lstParam);

    /** 删除设备 */
    @POST("Relationship/DeleteDevice.ashx")
    Observable<DeviceResult> deleteDevice(@QueryMap Map<String, Object> lstParam);

    /** 更新设备信息 */
    @POST("Relationship/ModifyDevice.ashx")
    Observable<DeviceResult> modifyDevice(@QueryMap Map<String, Object> lstParam);

    /** 获取设备列表信息 */
    @POST("Relationship/LoadDeviceInfo.ashx")
    Observable<UpgradeInfo> loadDeviceInfo(@QueryMap Map<String, Object> lstParam);

    /** 固件升级 */
    @POST("Relationship/UpgradeDeviceInfo.ashx")
    Observable<DeviceResult> upgradeDeviceInfo(@Query("DeviceInfo") String DeviceInfo);

    /** 添加商家id */
    @POST("AppInfo/SetStoreID.ashx")
    Observable<HttpResult> setStoreId(@Query("StoreID") String StoreID);

    /** 获取商家商城地址 */
    @POST("AppInfo/getstorelinks.ashx")
    Observable<MallUrlResult> getStoreLinks(@Query("StoreID") String StoreID);

    /*推送相关*/

    /**获取启动页信息*/
    @POST("AppInfo/getappstartinfo.ashx")
    Observable<GetStartInfoResult> getStartInfo(@Query("SellerID") String SellerID);

    /**获取商家推送*/
    @POST("business/seller/recommendinfo.ashx")
    Observable<SystemMessageResult> getSellerRecommendInfo(@Query("StoreID") String StoreID, @Query("Index") String index, @Query("Option") String Option, @Query("PageSize") String PageSize);

    /**获取商家推送分页*/
    @POST("business/seller/recommendinfo.ashx")
    Observable<SystemMessageResult> getSellerRecommendList(@Query("StoreID") String StoreID, @Query("Option") String Option, @Query("PageSize") String PageSize);

    /**第三方登录*/
    @POST("Users/ThirdLogin.ashx")
    Observable<ThirdPartyLoginResult> thirdPartyLogin(@Query("Option") String Option, @Query("PlatformType") String PlatformType, @Query("UnionID") String UnionID, @Query("Sign") String sign, @Query("User") String userName, @Query("UserPwd") String Pwd, @Query("StoreID") String StoreID, @Query("SessionID2") String sessionId);

    /** 修改安全设置中的邮箱 */
    @POST("Users/UpdateSafeSet.ashx")
    Observable<HttpResult> updateSafeSet(@Query("Opion") String Opion, @Query("Email") String email, @Query("CountryCode") String countryCode, @Query("PhoneNO") String phoneNumber, @Query("UserPwd") String userPwd, @Query("BindFlag") String BindFlag, @Query("PhoneCheckCode") String checkCode);

    /** 按选项请求安全设置，返回账户信息 */
    @POST("Users/UpdateSafeSet.ashx")
    Observable<AccountInfoResult> updateSafeSetOption(@Query("Opion") String Opion);

    /**提交反馈*/
    @POST("feedback/add")
    Observable<DeviceResponse> submitFeedback(@Query("sessionid") String sessionid, @Query("ftel") String ftel, @Query("fmsg") String fmsg, @Query("furl") String furl);

    /**上传图片*/
    @Multipart
    @POST("res/pic/upload")
    Observable<ImageResult> uploadPicture(@Query("ftag") String ftag, @Part MultipartBody.Part file);


}
