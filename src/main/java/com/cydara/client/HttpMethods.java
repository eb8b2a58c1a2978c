/*
 * Turns each public call into a Retrofit request through one ApiService and one RequestConfig,
 * both shared by the lazily created instance. Before sending, updateRequestConfig rebuilds the
 * config when the language, group, type or service count has changed. ensureService then takes the
 * next base path from it, rebuilds Retrofit in ServiceManager on that URL and recreates
 * apiService. Each call's Observable, mapped by a ResponseMapper for the account calls and left
 * unmapped for uploads, feedback and device calls, goes to ServiceManager.subscribe with a
 * CallbackSubscriber that wraps the caller's ResultCallback. Because the config is one shared
 * field, a call on another group or type replaces the state the previous call left.
 */
package com.cydara.client;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.cydara.subscribe.CallbackSubscriber;
import com.cydara.subscribe.ResponseMapper;
import com.cydara.subscribe.ResultCallback;
import com.cydara.entity.DeviceInfo;
import com.cydara.entity.DeviceResponse;
import com.cydara.entity.DeviceResult;
import com.cydara.entity.ImageResult;
import com.cydara.entity.OptionType;
import com.cydara.entity.UpgradeInfo;
import com.cydara.utils.Md5Utils;
import com.cydara.utils.NetworkUtils;
import com.cydara.utils.OptionParams;
import com.cydara.utils.StringEncoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rx.Observable;

/**
 * 网络请求对外调用类
 */

public class HttpMethods {
	/**
	 * One encoder shared by every call that encodes passwords or the third-party check value
	 * before sending.
	 */
	private StringEncoder encoder = new StringEncoder();

	/**
	 * Set by setContext and used only to read the current language through
	 * NetworkUtils.getLanguage.
	 */
	private Context context;
	/**
	 * Replaced on every successful ensureService call, so it is bound to the base URL picked most
	 * recently.
	 */
	private ApiService apiService;
	/**
	 * Null until the first request runs. One config serves every group, so the group, type and
	 * count of the latest call win.
	 */
	private RequestConfig requestConfig;

	/**
	 * The instance is created when InstanceHolder is first loaded, and class initialisation does
	 * this only once.
	 */
	public static HttpMethods getInstance() {
		return InstanceHolder.instance;
	}

	/**
	 * Must be set before any request method, since each one passes this Context to
	 * NetworkUtils.getLanguage.
	 */
	public void setContext(Context context) {
		this.context = context;
	}

	// 获取请求参数
	public RequestConfig getRequestConfig() {
		// Returns the config left by the most recent request, or null if no request has run yet.
		return requestConfig;
	}

	/**
	 * 初始化ApiService
	 *
	 * @param baseUrl
	 */
	private void initService(String baseUrl) {
		// Retrofit must be rebuilt for the new base URL before the proxy is created from it. In
		// the other order, apiService would stay bound to the previous Retrofit.
		ServiceManager.getInstance().buildRetrofit(baseUrl);
		apiService = ServiceManager.getInstance().getRetrofit().create(ApiService.class);
	}

	/**
	 * 初始化服务信息
	 *
	 * @param group 地址组（UrlManager.GROUP_*）
	 * @param language 当前语言码
	 * @param type 挑选基地址的方式（RequestConfig.TYPE_*）
	 * @param serviceCount 按位标记可挑选的基地址
	 */
	private void updateRequestConfig(int group, String language, int type, int serviceCount) {
		// The config is rebuilt only when there is none, its language is empty, the language
		// differs from the stored one, or the group, type or service count changed.
		if (requestConfig == null || requestConfig.getLanguage() == null || requestConfig.getLanguage().equals("") || !requestConfig.getLanguage().equals(language) || requestConfig.getGroup() != group || requestConfig.getType() != type || requestConfig.getServiceCount() != serviceCount) {
			// Only types 0 and 1 build a config. For type 0 the two-argument constructor is used,
			// so serviceCount is not passed on. Any other type keeps the old config even when a
			// rebuild was due.
			if (type == 0) {
				requestConfig = new RequestConfig(group, language);
			} else if (type == 1) {
				requestConfig = new RequestConfig(group, language, type, serviceCount);
			}
		}
	}

	/**
	 * 初始化ApiService
	 * @return
	 */
	private boolean ensureService() {
		// requestConfig is never null here, because every caller first runs updateRequestConfig
		// with type 0 or 1. A null base path means no URL is left, and apiService stays as it was.
		String baseUrl = requestConfig.nextBasePath();
		if (baseUrl == null) {
			return false;
		}else {
			initService(baseUrl);
			return true;
		}
	}

	/**
	 * @param email
	 * @param back
	 */
	public void getAccountByEmail(String email, ResultCallback back) {
		// Every request repeats the same order: refresh the config for the current language,
		// rebuild the service, then subscribe. Without a base URL the callback gets "30401002"
		// synchronously and no request is sent.
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			back.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
			return;
		}
		// The subscriber is created only after a base URL was found, so a missing service never
		// builds one.
		CallbackSubscriber subscriber = new CallbackSubscriber(back);
		// The ResponseMapper argument picks how the response is mapped: 0 for most calls, 1 for
		// encoded or signed calls, 2 for the default parameter list.
		Observable chain = apiService.getAccountByEmail(email).map(new ResponseMapper(0));
		ServiceManager.getInstance().subscribe(chain, subscriber);
	}

	/**
	 *
	 * @param back
	 */
	public void getParams(ResultCallback back) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context), 0,0);
		if (!ensureService()) { //初始化ApiService
			back.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber subscriber = new CallbackSubscriber(back);
			// The fixed action "GetParam" goes through updateSafeSetOption, while updateSafeSet
			// sends "SetParam" to its own endpoint.
			Observable chain = apiService.updateSafeSetOption("GetParam").map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, subscriber);
		}
	}

	public void loginCheck(String account, String password, ResultCallback back) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) { //初始化ApiService
			back.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber subscriber = new CallbackSubscriber(back);
			try {
				// Only a numeric account goes through the int conversion below. Any other account
				// is sent unchanged as the id.
				boolean isNumericAccount = NetworkUtils.isNumeric(account);
				// 数字账号设置最高位后作为id
				String id = account;
				if (isNumericAccount) {
					// Numeric accounts are sent with the top bit set: "5" becomes 5 | 0x80000000 =
					// -2147483643, since String.valueOf prints the signed int. A numeric string
					// too big for an int throws here; the NumberFormatException is logged and
					// reported to the callback.
					int accountNumber = Integer.parseInt(account);
					id = String.valueOf(accountNumber | 0x80000000);
				}
				// The password is encoded before sending and the two trailing arguments are fixed
				// to "1". Mapper 1 is used here, as it is for thirdPartyLogin.
				Observable chain = apiService.loginCheck(id, encoder.encode(password), "1", "1").map(new ResponseMapper(1));
				ServiceManager.getInstance().subscribe(chain, subscriber);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				// The code "30401003" is also used by uploadImage for a missing file.
				back.onFailure("30401003", e);
			}
		}
	}

	/**
	 * @param countryCode
	 * @param phone
	 * @param back
	 */
	public void getAccountByPhone(String countryCode, String phone, ResultCallback back){
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			back.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber subscriber = new CallbackSubscriber(back);
			// Country code and phone are sent as given, with no encoding or check.
			Observable chain = apiService.getAccountByPhone(countryCode, phone).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, subscriber);
		}
	}

	public void queryAlarmRecords(String msgIndex, int pageSize, int option, ResultCallback back) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			back.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber subscriber = new CallbackSubscriber(back);
			// The ints are sent as decimal strings, for example a pageSize of 20 becomes "20" and
			// an option of 0 becomes "0".
			Observable chain = apiService.queryAlarmRecords(msgIndex, String.valueOf(pageSize),
					String.valueOf(option)).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, subscriber);
		}
	}

	public void modifyPassword(String oldPassword, String password, String passwordAgain, ResultCallback back) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			back.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber subscriber = new CallbackSubscriber(back);
			// All three values are sent encoded.
			Observable chain = apiService.modifyPassword(encoder.encode(oldPassword),
					encoder.encode(password), encoder.encode(passwordAgain)).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, subscriber);
		}
	}

	/**
	 *
	 * @param id
	 * @param vKey
	 * @param password
	 * @param passwordAgain
	 * @param back
	 */
	public void resetPassword(String id,String vKey,String password,String passwordAgain,ResultCallback back) {
		// Unlike modifyPassword and registerCheck, the new passwords here are sent as given,
		// without the encoder.
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			back.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber subscriber = new CallbackSubscriber(back);
			Observable chain = apiService.resetPassword(id,vKey,password,passwordAgain).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, subscriber);
		}
	}

	/**
	 *
	 * @param id
	 * @param vKey
	 * @param countryCode
	 * @param phone
	 * @param phoneVerifyCode
	 * @param back
	 */
	public void checkPhoneVerifyKey(String id,String vKey,String countryCode,String phone,String phoneVerifyCode, ResultCallback back) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			back.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber subscriber = new CallbackSubscriber(back);
			// All five values are passed through unchanged and in the order of the parameters.
			Observable chain = apiService.checkPhoneVerifyKey(id,vKey,countryCode,phone,phoneVerifyCode).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, subscriber);
		}
	}

	public void updateSafeSet(String phoneNumber,String email,String countryCode,String userPwd,String bindFlag,String checkCode,ResultCallback back) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			back.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber subscriber = new CallbackSubscriber(back);
			// The action string is fixed to "SetParam". Only userPwd is encoded; the phone number is
			// placed after the email and country code.
			Observable chain = apiService.updateSafeSet("SetParam",email,countryCode,
					phoneNumber, encoder.encode(userPwd),
					bindFlag, checkCode).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, subscriber);
		}
	}

	/**
	 * @param account
	 * @param devId
	 * @param callback
	 */
	public void searchBindAccount(String account, String devId, ResultCallback callback) {
		// The only difference from the other methods is that the caller's callback gets the
		// failure directly under the name callback.
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			callback.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber subscriber = new CallbackSubscriber(callback);
			Observable chain = apiService.searchBindAccount(account, devId).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, subscriber);
		}
	}

	public void searchBindDevice(String account, ResultCallback back) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			back.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			// The subscriber is named callback here, while back is the caller's ResultCallback it
			// wraps.
			CallbackSubscriber callback = new CallbackSubscriber(back);
			Observable chain = apiService.searchBindDevice(account).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, callback);
		}
	}


	/**
	 * @param pageSize
	 * @param option
	 * @param back
	 */
	public void queryAlarmRecordPage(int pageSize,int option,ResultCallback back) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			back.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber callback = new CallbackSubscriber(back);
			// Unlike queryAlarmRecords, no message index is sent, only the page size and option as
			// strings.
			Observable chain = apiService.queryAlarmRecordPage(String.valueOf(pageSize),String.valueOf(option)).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, callback);
		}
	}

	/**
	 * @param countryCode
	 * @param phoneNumber
	 * @param back
	 */
	public void sendPhoneCheckCode(String countryCode,String phoneNumber, ResultCallback back) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			back.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber callback = new CallbackSubscriber(back);
			// Sends the country code and number as given, with mapper 0 like the other account
			// calls.
			Observable chain = apiService.sendPhoneCheckCode(countryCode,phoneNumber).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, callback);
		}
	}

	/**
	 * @param storeId
	 * @param back
	 */
	public void setStoreId(String storeId, ResultCallback back) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			back.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber callback = new CallbackSubscriber(back);
			// Each call re-runs the config check, so a language change between calls rebuilds
			// Retrofit before this request.
			Observable chain = apiService.setStoreId(storeId).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, callback);
		}
	}

	public void getStoreLinks(String storeId,ResultCallback back){
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			back.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber callback = new CallbackSubscriber(back);
			// Takes the same storeId as setStoreId but calls a separate endpoint.
			Observable chain = apiService.getStoreLinks(storeId).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, callback);
		}
	}

	/**
	 * @param sellerId
	 * @param back
	 */
	public void getStartInfo(String sellerId, ResultCallback back) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			back.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber callback = new CallbackSubscriber(back);
			// The sellerId is the only value sent.
			Observable chain = apiService.getStartInfo(sellerId).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, callback);
		}

	}

	public void isAccountExisted(String accountName, ResultCallback back) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			back.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber callback = new CallbackSubscriber(back);
			// The accountName is sent as given, without the numeric top-bit conversion that
			// loginCheck applies.
			Observable chain = apiService.isAccountExisted(accountName).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, callback);
		}
	}

	/**
	 *
	 * @param account
	 * @param devId
	 * @param bindAccount
	 * @param back
	 */
	public void removeBinding(String account, String devId, String bindAccount, ResultCallback back) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			back.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber callback = new CallbackSubscriber(back);
			// The three identifiers are passed unchanged in the order of the parameters.
			Observable chain = apiService.removeBinding(account, devId, bindAccount).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, callback);
		}
	}

	public void modifyNickname(String account, String devId, String nickName, ResultCallback back) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			back.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber callback = new CallbackSubscriber(back);
			// The nickName is sent as given, with no encoding.
			Observable chain = apiService.modifyNickname(account, devId, nickName).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, callback);
		}
	}

	public void verifyPhoneCode(String countryCode, String phoneNumber, String phoneCode, ResultCallback back) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			back.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber callback = new CallbackSubscriber(back);
			// The phone code is sent in plain form, with no encoding.
			Observable chain = apiService.verifyPhoneCode(countryCode, phoneNumber, phoneCode).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, callback);
		}
	}

	/**
	 * @param account
	 * @param devId
	 * @param bindAccount
	 * @param level
	 * @param nickName
	 * @param callback
	 */
	public void bindAccount(String account, String devId, String bindAccount, String level, String nickName, ResultCallback callback) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			callback.onFailure("30401002", new Throwable("HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber subscriber = new CallbackSubscriber(callback);
			// level and nickName are sent as the strings the caller gave, with no conversion.
			Observable chain = apiService.bindAccount(account, devId, bindAccount, level, nickName).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, subscriber);
		}
	}

	/**
	 * @param versionFlag
	 * @param email
	 * @param countryCode
	 * @param phoneNumber
	 * @param userPwd 编码后发送
	 * @param userPwdAgain 编码后发送
	 * @param verifyCode
	 * @param ignoreSafeWarning
	 * @param callback
	 */
	public void registerCheck(String versionFlag, String email, String countryCode, String phoneNumber, String userPwd, String userPwdAgain, String verifyCode, String ignoreSafeWarning, ResultCallback callback) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			callback.onFailure("30401002", new Throwable("HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber subscriber = new CallbackSubscriber(callback);
			// Of the eight values, only the two passwords go through the encoder.
			Observable chain = apiService.registerCheck(versionFlag, email, countryCode, phoneNumber, encoder.encode(userPwd), encoder.encode(userPwdAgain), verifyCode, ignoreSafeWarning).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, subscriber);
		}
	}

	// 注意：发送时 count 在 index 之前
	public void getSellerRecommendList(String storeId, int index, int count, ResultCallback callback) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			callback.onFailure("30401002", new Throwable("HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber subscriber = new CallbackSubscriber(callback);
			// For example, index 0 and count 20 reach the service as ("20", "0").
			Observable chain = apiService.getSellerRecommendList(storeId, String.valueOf(count), String.valueOf(index)).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, subscriber);
		}
	}

	// 注意：发送时 count 在 index 之前
	public void getSellerRecommendInfo(String storeId, String value, int index, int count, ResultCallback callback) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			callback.onFailure("30401002", new Throwable("HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber subscriber = new CallbackSubscriber(callback);
			// Same swap as getSellerRecommendList: count is sent before index.
			Observable chain = apiService.getSellerRecommendInfo(storeId, value, String.valueOf(count), String.valueOf(index)).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, subscriber);
		}
	}


	/**
	 * @param callback
	 */
	public void logout(ResultCallback callback) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			callback.onFailure("30401002", new Throwable("HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber subscriber = new CallbackSubscriber(callback);
			// logout sends no arguments.
			Observable chain = apiService.logout().map(new ResponseMapper(2));
			ServiceManager.getInstance().subscribe(chain, subscriber);
		}
	}

	/**
	 * The declared checked exceptions are not caught in this method, so any that occur reach the
	 * caller after the config and service have already been set up.
	 */
	public void thirdPartyLogin(String option,String unionId,String userName,String userPwd,String storeId,String platformType,ResultCallback callback) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			callback.onFailure("30401002", new Throwable("HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber subscriber = new CallbackSubscriber(callback);
			// The MD5 of unionId is sent in plain form and is also used to build the encoded check
			// value temp + platformType + temp.
			String temp = Md5Utils.encrypt(unionId);
			String sentUserPwd = userPwd;
			String sentUserName = userName;
			String sentStoreId = storeId;
			// Unless option is "2", any userName, userPwd or storeId that was given is replaced with
			// an empty string, so those filters are only sent for option "2".
			if (!"2".equals(option))  {
				if (!TextUtils.isEmpty(userName)) {
					sentUserName = "";
				}
				if (!TextUtils.isEmpty(userPwd)) {
					sentUserPwd = "";
				}
				// sentStoreId still equals storeId at this point, so this check tests the caller's
				// storeId.
				if (!TextUtils.isEmpty(sentStoreId)) {
					sentStoreId = "";
				}
			}
			// With a temp of "T" and a platformType of "3", the encoder is given "T3T". The
			// trailing "1" is fixed.
			Observable chain = apiService.thirdPartyLogin(option, platformType, temp, encoder.encode(temp + platformType + temp),
					sentUserName, sentUserPwd, sentStoreId, "1").map(new ResponseMapper(1));
			ServiceManager.getInstance().subscribe(chain, subscriber);
		}
	}

	public void uploadImage(String filePath, ResultCallback<ImageResult> callback) {
		// If the file at filePath is missing, the error is logged and reported to the callback.
		File file = new File(filePath);
		// The check runs before updateRequestConfig, so a missing file leaves the shared config
		// and service untouched.
		if (!file.exists()) {
			Log.e("HttpMethods","file not exists");
			callback.onFailure("30401003", new FileNotFoundException(filePath));
			return;
		}
		// Uses group 2 and config type 1 with a service count of 8, so an upload replaces any
		// group-0 config. The next plain request then builds a new config again.
		updateRequestConfig(2, NetworkUtils.getLanguage(context), 1,
				8);
		if (!ensureService()) {
			callback.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber<ImageResult> subscriber = new CallbackSubscriber<ImageResult>(callback);
			// The file is sent as a form part named "aImage" with the fixed file name "imageFile"
			// and an octet-stream type, whatever the real file is called.
			MultipartBody.Part requestBody = MultipartBody.Part.createFormData("aImage", "imageFile", RequestBody.create(MediaType.parse("application/octet-stream"), file));
			// No ResponseMapper is applied, so the subscriber receives what uploadPicture emits,
			// typed as ImageResult by the callback.
			Observable chain = apiService.uploadPicture(null, requestBody);
			ServiceManager.getInstance().subscribe(chain, subscriber);
		}
	}

	/**
	 * @param tel
	 * @param msg
	 * @param url
	 * @param callback
	 */
	public void submitFeedback(String tel, String msg, String url, ResultCallback<DeviceResponse> callback) {
		// Uses group 1, so it competes with group-0 calls for the single shared
		// requestConfig.
		updateRequestConfig(1, NetworkUtils.getLanguage(context), 1, 8);
		if (!ensureService()) {
			callback.onFailure("30401002", new Throwable("HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber<DeviceResponse> subscriber = new CallbackSubscriber<DeviceResponse>(callback);
			// As with the upload, the first argument is null and the result is not mapped.
			Observable chain = apiService.submitFeedback(null, tel, msg, url);
			ServiceManager.getInstance().subscribe(chain, subscriber);
		}
	}

	public void addDevice(DeviceInfo info, ResultCallback<DeviceResult> callback) {
		// A type-0 config left by a plain call for the same language is replaced, so the service
		// count of 8 is applied.
		updateRequestConfig(0, NetworkUtils.getLanguage(context), 1, 8);
		if (!ensureService()) {
			callback.onFailure("30401002", new Throwable("HTTP_NO_SERVICE"));
		} else {
			// Seven fields from info are placed under the names the server expects. A HashMap
			// keeps no fixed key order.
			Map<String, Object> parameters = new HashMap<>();
			parameters.put("ModifyTime", info.getModifyTime());
			parameters.put("DeviceInfoVersion", info.getDeviceInfoVersion());
			parameters.put("GroupID", info.getGroupID());
			parameters.put("DeviceID", info.getDeviceID());
			parameters.put("Permission", info.getPermission());
			parameters.put("SecretKey", info.getSecretKey());
			parameters.put("RemarkName", info.getRemarkName());
			// Device calls skip ResponseMapper and subscribe to the raw response.
			Observable chain = apiService.addDevice(parameters);
			CallbackSubscriber subscriber = new CallbackSubscriber(callback);
			ServiceManager.getInstance().subscribe(chain, subscriber);
		}
	}

	public void modifyDeviceInfo(DeviceInfo info, ResultCallback<DeviceResult> callback) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context), 1, 8);
		if (!ensureService()) {
			callback.onFailure("30401002", new Throwable("HTTP_NO_SERVICE"));
		} else {
			// Builds the same seven fields as addDevice and differs only in the endpoint it calls.
			Map<String, Object> parameters = new HashMap<>();
			parameters.put("ModifyTime", info.getModifyTime());
			parameters.put("DeviceInfoVersion", info.getDeviceInfoVersion());
			parameters.put("GroupID", info.getGroupID());
			parameters.put("DeviceID", info.getDeviceID());
			parameters.put("Permission", info.getPermission());
			parameters.put("SecretKey", info.getSecretKey());
			parameters.put("RemarkName", info.getRemarkName());
			Observable chain = apiService.modifyDevice(parameters);
			CallbackSubscriber subscriber = new CallbackSubscriber(callback);
			ServiceManager.getInstance().subscribe(chain, subscriber);
		}
	}

	public void batchDeviceInfo(List<DeviceInfo> infoList,
								OptionType option_type,
								ResultCallback<DeviceResult> callback) {
		// Shares type 1 and count 8 with the other device calls, so alternating among them keeps
		// the same config while the language stays the same.
		updateRequestConfig(0, NetworkUtils.getLanguage(context), 1, 8);
		if (!ensureService()) {
			callback.onFailure("30401002", new Throwable("HTTP_NO_SERVICE"));
		} else {
			// OptionParams.encode builds the single request argument from the option type and the
			// whole list.
			Observable chain = apiService.upgradeDeviceInfo(OptionParams.encode(option_type, infoList));
			CallbackSubscriber subscriber = new CallbackSubscriber(callback);
			ServiceManager.getInstance().subscribe(chain, subscriber);
		}
	}

	/**
	 *
	 * @param deviceID 设备编号
	 * @param modifyTime 作为ModifyTime发送
	 * @param callback 回调
	 */
	public void deleteDevice(String deviceID, String modifyTime, ResultCallback<DeviceResult> callback) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context), 1, 8);
		if (!ensureService()) {
			callback.onFailure("30401002", new Throwable("HTTP_NO_SERVICE"));
		} else {
			Map<String, Object> parameters = new HashMap<>();
			// modifyTime is sent under the name ModifyTime.
			parameters.put("ModifyTime", modifyTime);
			// Only these two fields are sent, unlike the seven that addDevice sends.
			parameters.put("DeviceID", deviceID);
			Observable chain = apiService.deleteDevice(parameters);
			CallbackSubscriber subscriber = new CallbackSubscriber(callback);
			ServiceManager.getInstance().subscribe(chain, subscriber);
		}
	}

	public void getUpgradeInfo(String preDeviceId, int requestCount, int upgradeFlag, ResultCallback<UpgradeInfo> callback) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context), 1, 8);
		if (!ensureService()) {
			callback.onFailure("30401002", new Throwable("HTTP_NO_SERVICE"));
		} else {
			Map<String, Object> parameters = new HashMap<>();
			parameters.put("PreDeviceID", preDeviceId);
			// requestCount and upgradeFlag are put in as Integer values, not as the decimal
			// strings the account calls use.
			parameters.put("RequestCount", requestCount);
			parameters.put("MyUpgradeFlag", upgradeFlag);
			// The upgrade query goes to the loadDeviceInfo endpoint and is typed as UpgradeInfo by
			// the callback.
			Observable chain = apiService.loadDeviceInfo(parameters);
			CallbackSubscriber subscriber = new CallbackSubscriber(callback);
			ServiceManager.getInstance().subscribe(chain, subscriber);
		}
	}


	/**
	 * Holds the single instance, which is created the first time getInstance reads it.
	 */
	private static class InstanceHolder {
		private static final HttpMethods instance = new HttpMethods();
	}
}
