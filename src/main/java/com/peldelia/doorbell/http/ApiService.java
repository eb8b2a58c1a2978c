/*
 * Declares the server's HTTP endpoints for Retrofit, which builds an implementation from these
 * annotations. Most calls are form-encoded POSTs whose @Field names become the form keys, with
 * sessionid first on calls that need a logged-in user. File uploads use multipart parts, and the
 * two GETs and postShortcut take their URL at call time. Observable return types need an RxJava 1
 * call adapter on the Retrofit instance. Results arrive as the typed ApiResponse, a raw JsonObject
 * read by key, or an unparsed ResponseBody.
 */
package com.peldelia.doorbell.http;

import com.google.gson.JsonObject;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface ApiService {

    /**
     * The empty relative path resolves to the base URL that Retrofit was built with. This is the
     * only method returning a plain Call rather than Observable.
     */
    @Multipart
    @POST("")
    retrofit2.Call<ApiResponse> uploadFile(@Part("description") RequestBody description, @Part MultipartBody.Part file);

    /**
     * Paths that start with a slash resolve from the host root, so any path segment in the base
     * URL is dropped rather than prefixed. A base ending in /api/ still sends this request to
     * /user/info.
     */
    @FormUrlEncoded
    @POST("/user/info")
    Observable<JsonObject> getUserInfo(@Field("sessionid") String sessionid);

    @FormUrlEncoded
    @POST("/device/unbind")
    Observable<ApiResponse> unbindDevice(@Field("sessionid") String sessionid, @Field("fdeviceid") String sn);

    @FormUrlEncoded
    @POST("/user/pwdchange")
    Observable<ApiResponse> changePassword(@Field("sessionid") String sessionid,
                                    @Field("foldpwd") String oldpwd,
                                    @Field("fpwd") String newpwd);

    /**
     * Sends no sessionid; the account is picked by fcountrycode and ftel instead.
     */
    @FormUrlEncoded
    @POST("/user/pwdreset")
    Observable<ApiResponse> resetPassword(@Field("fcountrycode") String countrycode,
                                   @Field("ftel") String ftel,
                                   @Field("fpwd") String fpwd,
                                   @Field("fvcode") String fvcode);

    @FormUrlEncoded
    @POST("/code/sms")
    Observable<ApiResponse> sendSmsCode(@Field("fcountrycode") String countrycode,
                                 @Field("ftel") String ftel,
                                 @Field("fappversion") String fappversion,
                                 @Field("fipaddr") String fipaddr,
                                 @Field("freg") String freg);

    @FormUrlEncoded
    @POST("/user/reg")
    Observable<JsonObject> register(@Field("fcountrycode") String countrycode,
                             @Field("ftel") String ftel,
                             @Field("fpwd") String fpwd,
                             @Field("fvcode") String fvcode,
                             @Field("fappversion") String fappversion,
                             @Field("fipaddr") String fipaddr);

    /**
     * Retrofit leaves a key out of the form when its value is null. Passing null for sessionid
     * therefore sends no sessionid key at all, whereas an empty string sends an empty one.
     */
    @FormUrlEncoded
    @POST("/user/login")
    Observable<JsonObject> login(@Field("faccount") String faccount,
                          @Field("fpwd") String fpwd,
                          @Field("ftoken") String ftoken,
                          @Field("fplatform") String fplatform,
                          @Field("fappversion") String fappversion,
                          @Field("fipaddr") String fipaddr,
                          @Field("sessionid") String sessionid);

    @Multipart
    @POST("/res/pic/upload")
    Observable<JsonObject> uploadPicture(@Query("ftag") String ftag, @Part MultipartBody.Part body);

    @GET
    Observable<ResponseBody> fetchResource(@Url String url);

    @FormUrlEncoded
    @POST("/device/info")
    Observable<JsonObject> getDeviceInfo(@Field("sessionid") String sessionid, @Field("fdeviceid") String fdeviceid);

    @FormUrlEncoded
    @POST("/user/logout")
    Observable<ApiResponse> logout(@Field("sessionid") String sessionid,
                            @Field("fappversion") String fappversion,
                            @Field("ipaddr") String ipaddr);

    @FormUrlEncoded
    @POST("/group/addmember")
    Observable<ApiResponse> addGroupMember(@Field("sessionid") String sessionid,
                                    @Field("fgroupid") String fgroupid,
                                    @Field("fuserid") String fuserid,
                                    @Field("fisdevice") String fisdevice);

    @FormUrlEncoded
    @POST("/code/validate")
    Observable<ApiResponse> validateCode(@Field("fcountrycode") String fcountrycode,
                                  @Field("ftel") String ftel,
                                  @Field("fvcode") String fvcode,
                                  @Field("fappversion") String fappversion,
                                  @Field("fipaddr") String fipaddr);

    @FormUrlEncoded
    @POST("/bell/update")
    Observable<ApiResponse> updateBell(@Field("sessionid") String sessionid,
                                @Field("fdeviceid") String fdeviceid,
                                @Field("fbellname") String fbellname,
                                @Field("fvolumeout") String fvolumeout,
                                @Field("fvolumein") String fvolumein,
                                @Field("fmusicno") String fmusicno);

    @Multipart
    @POST("/comm/voice/upload")
    Observable<JsonObject> uploadVoice(@Query("ftag") String ftag, @Part MultipartBody.Part body);

    /**
     * Same request shape as fetchResource: a GET to whatever URL the caller passes, returning the
     * unparsed body.
     */
    @GET
    Observable<ResponseBody> fetchRemoteAsset(@Url String url);

    @FormUrlEncoded
    @POST("/group/info")
    Observable<JsonObject> getGroupInfo(@Field("sessionid") String sessionid, @Field("fgroupid") String fgroupid);

    @FormUrlEncoded
    @POST("/user/update")
    Observable<ApiResponse> updateUser(@Field("sessionid") String sessionid,
                                @Field("fnick") String fnick,
                                @Field("furl") String furl);

    /**
     * Page number and size are sent as form strings, so callers format them. The JsonObject result
     * is left for the caller to read field by field.
     */
    @FormUrlEncoded
    @POST("/song/list")
    Observable<JsonObject> listSongs(@Field("sessionid") String sessionid,
                              @Field("flang") String flang,
                              @Field("fmodel") String fmodel,
                              @Field("pageno") String pageno,
                              @Field("pagesize") String pagesize);

    @FormUrlEncoded
    @POST("/group/join")
    Observable<ApiResponse> joinGroup(@Field("sessionid") String sessionid, @Field("fgroupid") String fgroupid);

    @FormUrlEncoded
    @POST("/device/my")
    Observable<JsonObject> listDevices(@Field("sessionid") String sessionid,
                                @Field("pageno") String pageno,
                                @Field("pagesize") String pagesize);

    /**
     * Carries no sessionid, so the request depends only on fname and fversionno.
     */
    @FormUrlEncoded
    @POST("/upgrade/info")
    Observable<JsonObject> getUpgradeInfo(@Field("fname") String fname,
                                  @Field("fversionno") String fversionno);

    @FormUrlEncoded
    @POST("/group/create")
    Observable<JsonObject> createGroup(@Field("sessionid") String sessionid,
                                @Field("fdeviceid") String fdeviceid,
                                @Field("fname") String fname);

    @FormUrlEncoded
    @POST("/user/token")
    Observable<JsonObject> refreshToken(@Field("sessionid") String sessionid, @Field("ftoken") String ftoken);

    @FormUrlEncoded
    @POST("/group/update")
    Observable<ApiResponse> updateGroup(@Field("sessionid") String sessionid, @Field("fgroupid") String fgroupid, @Field("fname") String fname);

    @FormUrlEncoded
    @POST("/group/delmember")
    Observable<ApiResponse> removeGroupMember(@Field("sessionid") String sessionid, @Field("fgroupid") String fgroupid, @Field("fuserid") String fuserid);

    @FormUrlEncoded
    @POST("/group/my")
    Observable<JsonObject> listGroups(@Field("sessionid") String sessionid,
                               @Field("pageno") String pageno,
                               @Field("pagesize") String pagesize);

    @FormUrlEncoded
    @POST("/feedback/save")
    Observable<ApiResponse> saveFeedback(@Field("sessionid") String sessionid,
                                  @Field("ftel") String ftel,
                                  @Field("fmsg") String fmsg);

    @FormUrlEncoded
    @POST
    Observable<JsonObject> postShortcut(@Url String apiUrl,
                                 @Field("shortcut") String shortcutJson,
                                 @Field("_api_key") String apiKey);

}
