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
	private StringEncoder encoder = new StringEncoder();

	private Context context;
	private ApiService apiService;
	private RequestConfig requestConfig;

	public static HttpMethods getInstance() {
		return InstanceHolder.instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	// 获取请求参数
	public RequestConfig getRequestConfig() {
		return requestConfig;
	}

	/**
	 * 初始化ApiService
	 *
	 * @param baseUrl
	 */
	private void initService(String baseUrl) {
		// The base URL must be set before getRetrofit, so the created ApiService points at this
		// host.
		ServiceManager.getInstance().buildRetrofit(baseUrl);
		apiService = ServiceManager.getInstance().getRetrofit().create(ApiService.class);
	}

	/**
	 * 初始化服务信息
	 *
	 * @param method 调用方法类型
	 * @param network_type 当前网络类型
	 * @param type 切换服务器类型
	 * @param timeout 接口调用超时时间
	 */
	private void updateRequestConfig(int method, String network_type, int type, int timeout) {
		// The config is rebuilt only when there is none, its host is empty, the network type
		// differs from the stored host, or the method type changed. With an unchanged network and
		// method, a call passing a different type or timeout keeps the old config.
		if (requestConfig == null || requestConfig.getLanguage() == null || requestConfig.getLanguage().equals("") || !requestConfig.getLanguage().equals(network_type) || requestConfig.getGroup() != method) {
			// Only type 0 and 1 build a config; any other type leaves the current one as it is,
			// which may still be null.
			if (type == 0) {
				requestConfig = new RequestConfig(method, network_type);
			} else if (type == 1) {
				requestConfig = new RequestConfig(method, network_type, type, timeout);
			}
		}
	}

	/**
	 * 初始化ApiService
	 * @return
	 */
	private boolean ensureService() {
		// Called after updateRequestConfig. If no config was ever built, requestConfig is null and
		// this line throws a NullPointerException instead of returning false.
		String baseUrl = requestConfig.nextBasePath();
		if (baseUrl == null) {
			return false;
		}else {
			// The ApiService is recreated on every request, not cached, so a base URL that changed
			// between calls is always picked up.
			initService(baseUrl);
			return true;
		}
	}

	/**
	 * @param key
	 * @param back
	 */
	public void getParam(String key, ResultCallback back) {
		// Every request repeats the same order: refresh the config for the current network,
		// rebuild the service, then subscribe. Without a base URL the callback gets "30401002"
		// synchronously and no request is sent.
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			back.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
			return;
		}
		CallbackSubscriber back_ = new CallbackSubscriber(back);
		// Despite the method name, this calls getAccountByEmail on the service. The ResponseMapper
		// argument picks how the response is mapped: 0 for most calls, 1 for encoded or signed
		// calls, 2 for the default parameter list.
		Observable chain = apiService.getAccountByEmail(key).map(new ResponseMapper(0));
		ServiceManager.getInstance().subscribe(chain, back_);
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
			CallbackSubscriber back_ = new CallbackSubscriber(back);
			Observable chain = apiService.updateSafeSetOption("GetParam").map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, back_);
		}
	}

	public void getEncodedParam(String key, String value, ResultCallback back) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) { //初始化ApiService
			back.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber back_ = new CallbackSubscriber(back);
			try {
				boolean isResourceIndex = NetworkUtils.isNumeric(key);
				// 数字键设置最高位后作为id
				String id = key;
				if (isResourceIndex) {
					// Numeric keys are sent with the top bit set: "5" becomes 5 | 0x80000000 =
					// -2147483643, since String.valueOf prints the signed int. A numeric string
					// too big for an int throws here; the NumberFormatException is logged and
					// reported to the callback.
					int tempKey = Integer.parseInt(key);
					id = String.valueOf(tempKey | 0x80000000);
				}
				Observable chain = apiService.loginCheck(id, encoder.encode(value), "1", "1").map(new ResponseMapper(1));
				ServiceManager.getInstance().subscribe(chain, back_);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				back.onFailure("30401003", e);
			}
		}
	}

	/**
	 * @param key
	 * @param value
	 * @param back
	 */
	public void setParam(String key, String value, ResultCallback back){
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			back.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber back_ = new CallbackSubscriber(back);
			Observable chain = apiService.getAccountByPhone(key, value).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, back_);
		}
	}

	public void getParamRange(String key, int start, int end, ResultCallback back) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			back.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber back_ = new CallbackSubscriber(back);
			Observable chain = apiService.queryAlarmRecords(key, String.valueOf(start),
					String.valueOf(end)).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, back_);
		}
	}

	public void setEncodedParam(String paramValue, String rangeValue, String isAidEncode, ResultCallback back) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			back.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber back_ = new CallbackSubscriber(back);
			// Despite the method name, this calls modifyPassword on the service, with all three
			// values encoded.
			Observable chain = apiService.modifyPassword(encoder.encode(paramValue),
					encoder.encode(rangeValue), encoder.encode(isAidEncode)).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, back_);
		}
	}

	/**
	 *
	 * @param p0
	 * @param p1
	 * @param p2
	 * @param p3
	 * @param back
	 */
	public void fetchParamQuad(String p0,String p1,String p2,String p3,ResultCallback back) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			back.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber back_ = new CallbackSubscriber(back);
			Observable chain = apiService.resetPassword(p0,p1,p2,p3).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, back_);
		}
	}

	/**
	 *
	 * @param num
	 * @param reqSets
	 * @param reqUnit
	 * @param reqString
	 * @param userID
	 * @param back
	 */
	public void saveParam(String num,String reqSets,String reqUnit,String reqString,String userID, ResultCallback back) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			back.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber back_ = new CallbackSubscriber(back);
			Observable chain = apiService.checkPhoneVerifyKey(num,reqSets,reqUnit,reqString,userID).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, back_);
		}
	}

	public void setParamDetails(String channel,String streamType,String streamFormat,String paramValue,String rangeValue,String isEncryption,ResultCallback back) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			back.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber back_ = new CallbackSubscriber(back);
			// The action string is fixed to "SetParam". Only paramValue is encoded; the channel is
			// placed after the stream values.
			Observable chain = apiService.updateSafeSet("SetParam",streamType,streamFormat,
					channel, encoder.encode(paramValue),
					rangeValue, isEncryption).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, back_);
		}
	}

	/**
	 * @param paramValue
	 * @param rangeValue
	 * @param callback
	 */
	public void deleteParam(String paramValue, String rangeValue, ResultCallback callback) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			callback.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber subscriber = new CallbackSubscriber(callback);
			Observable chain = apiService.searchBindAccount(paramValue, rangeValue).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, subscriber);
		}
	}

	public void resetParam(String key, ResultCallback back) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			back.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber callback = new CallbackSubscriber(back);
			Observable chain = apiService.searchBindDevice(key).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, callback);
		}
	}


	/**
	 * @param status_rt
	 * @param status_re
	 * @param back
	 */
	public void getParamPair(int status_rt,int status_re,ResultCallback back) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			back.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber callback = new CallbackSubscriber(back);
			Observable chain = apiService.queryAlarmRecordPage(String.valueOf(status_rt),String.valueOf(status_re)).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, callback);
		}
	}

	/**
	 * @param key
	 * @param value
	 * @param back
	 */
	public void clearParamPair(String key,String value, ResultCallback back) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			back.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber callback = new CallbackSubscriber(back);
			Observable chain = apiService.sendPhoneCheckCode(key,value).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, callback);
		}
	}

	/**
	 * @param id
	 * @param back
	 */
	public void queryParamById(String id, ResultCallback back) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			back.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber callback = new CallbackSubscriber(back);
			Observable chain = apiService.setStoreId(id).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, callback);
		}
	}

	public void queryParam(String id,ResultCallback back){
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			back.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber callback = new CallbackSubscriber(back);
			Observable chain = apiService.getStoreLinks(id).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, callback);
		}
	}

	/**
	 * @param actionid
	 * @param back
	 */
	public void queryParamByKey(String actionid, ResultCallback back) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			back.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber callback = new CallbackSubscriber(back);
			Observable chain = apiService.getStartInfo(actionid).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, callback);
		}

	}

	public void queryParamValue(String key, ResultCallback back) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			back.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber callback = new CallbackSubscriber(back);
			Observable chain = apiService.isAccountExisted(key).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, callback);
		}
	}

	/**
	 *
	 * @param index
	 * @param triggerStr
	 * @param actionStr
	 * @param back
	 */
	public void modifyParam(String index, String triggerStr, String actionStr, ResultCallback back) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			back.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber callback = new CallbackSubscriber(back);
			Observable chain = apiService.removeBinding(index, triggerStr, actionStr).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, callback);
		}
	}

	public void fetchParamTriple(String p0, String p1, String p2, ResultCallback back) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			back.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber callback = new CallbackSubscriber(back);
			Observable chain = apiService.modifyNickname(p0, p1, p2).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, callback);
		}
	}

	public void submitParamTriple(String p0, String p1, String p2, ResultCallback back) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			back.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber callback = new CallbackSubscriber(back);
			Observable chain = apiService.verifyPhoneCode(p0, p1, p2).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, callback);
		}
	}

	/**
	 * @param triggerStr
	 * @param actionStr
	 * @param valueStr
	 * @param statusStr
	 * @param timeStr
	 * @param callback
	 */
	public void updateParam(String triggerStr, String actionStr, String valueStr, String statusStr, String timeStr, ResultCallback callback) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			callback.onFailure("30401002", new Throwable("HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber subscriber = new CallbackSubscriber(callback);
			Observable chain = apiService.bindAccount(triggerStr, actionStr, valueStr, statusStr, timeStr).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, subscriber);
		}
	}

	/**
	 * @param triggerStr
	 * @param actionStr
	 * @param num
	 * @param name
	 * @param param 编码后发送
	 * @param value 编码后发送
	 * @param startTime
	 * @param endTime
	 * @param callback
	 */
	public void submitParams(String triggerStr, String actionStr, String num, String name, String param, String value, String startTime, String endTime, ResultCallback callback) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			callback.onFailure("30401002", new Throwable("HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber subscriber = new CallbackSubscriber(callback);
			Observable chain = apiService.registerCheck(triggerStr, actionStr, num, name, encoder.encode(param), encoder.encode(value), startTime, endTime).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, subscriber);
		}
	}

	// 注意：发送时 count 在 index 之前
	public void getParamList(String key, int index, int count, ResultCallback callback) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			callback.onFailure("30401002", new Throwable("HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber subscriber = new CallbackSubscriber(callback);
			// The service takes count before index, so the arguments are swapped here on purpose.
			// Keep this order if the signature changes.
			Observable chain = apiService.getSellerRecommendList(key, String.valueOf(count), String.valueOf(index)).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, subscriber);
		}
	}

	// 注意：发送时 count 在 index 之前
	public void getParamListByValue(String key, String value, int index, int count, ResultCallback callback) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			callback.onFailure("30401002", new Throwable("HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber subscriber = new CallbackSubscriber(callback);
			// Same swap as getParamList: count is sent before index.
			Observable chain = apiService.getSellerRecommendInfo(key, value, String.valueOf(count), String.valueOf(index)).map(new ResponseMapper(0));
			ServiceManager.getInstance().subscribe(chain, subscriber);
		}
	}


	/**
	 * @param callback
	 */
	public void getDefaultParams(ResultCallback callback) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			callback.onFailure("30401002", new Throwable("HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber subscriber = new CallbackSubscriber(callback);
			Observable chain = apiService.logout().map(new ResponseMapper(2));
			ServiceManager.getInstance().subscribe(chain, subscriber);
		}
	}

	public void signedParamRequest(String param,String userid,String cmuId,String modelId,String subtype,String isFlag,ResultCallback callback) throws UnsupportedEncodingException, NoSuchAlgorithmException {
		updateRequestConfig(0, NetworkUtils.getLanguage(context),0, 0);
		if (!ensureService()) {
			callback.onFailure("30401002", new Throwable("HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber subscriber = new CallbackSubscriber(callback);
			// The MD5 of userid is sent in plain form and is also used to build the encoded check
			// value temp + isFlag + temp.
			String temp = Md5Utils.encrypt(userid);
			String modelids = modelId;
			String cmuids = cmuId;
			String subtypes = subtype;
			// Unless param is "2", any cmuId, modelId or subtype that was given is replaced with
			// an empty string, so those filters are only sent for param "2".
			if (!"2".equals(param))  {
				if (!TextUtils.isEmpty(cmuId)) {
					cmuids = "";
				}
				if (!TextUtils.isEmpty(modelId)) {
					modelids = "";
				}
				if (!TextUtils.isEmpty(subtypes)) {
					subtypes = "";
				}
			}
			Observable chain = apiService.thirdPartyLogin(param, isFlag, temp, encoder.encode(temp + isFlag + temp),
					cmuids, modelids, subtypes, "1").map(new ResponseMapper(1));
			ServiceManager.getInstance().subscribe(chain, subscriber);
		}
	}

	public void uploadImage(String deviceID, ResultCallback<ImageResult> callback) {
		// deviceID is used as a file path. If the file is missing, the error is logged and
		// reported to the callback.
		File file = new File(deviceID);
		if (!file.exists()) {
			Log.e("HttpMethods","file not exists");
			callback.onFailure("30401003", new FileNotFoundException(deviceID));
			return;
		}
		// Uses method type 2 and config type 1 with a timeout of 8, so an upload replaces any
		// method-0 config. The next plain request then builds a new config again.
		updateRequestConfig(2, NetworkUtils.getLanguage(context), 1,
				8);
		if (!ensureService()) {
			callback.onFailure("30401002", new Throwable(
					"HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber<ImageResult> subscriber = new CallbackSubscriber<ImageResult>(callback);
			// The form field "aImage" and the file name "imageFile" are fixed; the bytes are sent
			// as octet-stream. No ResponseMapper is applied to this call.
			MultipartBody.Part requestBody = MultipartBody.Part.createFormData("aImage", "imageFile", RequestBody.create(MediaType.parse("application/octet-stream"), file));
			Observable chain = apiService.uploadPicture(null, requestBody);
			ServiceManager.getInstance().subscribe(chain, subscriber);
		}
	}

	/**
	 * @param cmd
	 * @param userName
	 * @param password
	 * @param callback
	 */
	public void getDeviceStatus(String cmd, String userName, String password, ResultCallback<DeviceResponse> callback) {
		// Uses method type 1, so it competes with method-0 calls for the single shared
		// requestConfig.
		updateRequestConfig(1, NetworkUtils.getLanguage(context), 1, 8);
		if (!ensureService()) {
			callback.onFailure("30401002", new Throwable("HTTP_NO_SERVICE"));
		} else {
			CallbackSubscriber<DeviceResponse> subscriber = new CallbackSubscriber<DeviceResponse>(callback);
			Observable chain = apiService.submitFeedback(null, cmd, userName, password);
			ServiceManager.getInstance().subscribe(chain, subscriber);
		}
	}

	public void updateDeviceInfo(DeviceInfo info, ResultCallback<DeviceResult> callback) {
		// If a type-0 config already exists for the same network, this call reuses it and its
		// timeout of 8 is not applied.
		updateRequestConfig(0, NetworkUtils.getLanguage(context), 1, 8);
		if (!ensureService()) {
			callback.onFailure("30401002", new Throwable("HTTP_NO_SERVICE"));
		} else {
			// The map keys are the field names sent to the server. A null value from info is put
			// into the map as it is.
			Map<String, Object> parameters = new HashMap<>();
			parameters.put("ModifyTime", info.getModifyTime());
			parameters.put("DeviceInfoVersion", info.getDeviceInfoVersion());
			parameters.put("GroupID", info.getGroupID());
			parameters.put("DeviceID", info.getDeviceID());
			parameters.put("Permission", info.getPermission());
			parameters.put("SecretKey", info.getSecretKey());
			parameters.put("RemarkName", info.getRemarkName());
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
		updateRequestConfig(0, NetworkUtils.getLanguage(context), 1, 8);
		if (!ensureService()) {
			callback.onFailure("30401002", new Throwable("HTTP_NO_SERVICE"));
		} else {
			Observable chain = apiService.upgradeDeviceInfo(OptionParams.encode(option_type, infoList));
			CallbackSubscriber subscriber = new CallbackSubscriber(callback);
			ServiceManager.getInstance().subscribe(chain, subscriber);
		}
	}

	/**
	 *
	 * @param deviceID 设备编号
	 * @param lastSyncTime 作为ModifyTime发送
	 * @param callback 回调
	 */
	public void getDeviceSync(String deviceID, String lastSyncTime, ResultCallback<DeviceResult> callback) {
		updateRequestConfig(0, NetworkUtils.getLanguage(context), 1, 8);
		if (!ensureService()) {
			callback.onFailure("30401002", new Throwable("HTTP_NO_SERVICE"));
		} else {
			Map<String, Object> parameters = new HashMap<>();
			// lastSyncTime is sent under the name ModifyTime.
			parameters.put("ModifyTime", lastSyncTime);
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
			parameters.put("RequestCount", requestCount);
			parameters.put("MyUpgradeFlag", upgradeFlag);
			Observable chain = apiService.loadDeviceInfo(parameters);
			CallbackSubscriber subscriber = new CallbackSubscriber(callback);
			ServiceManager.getInstance().subscribe(chain, subscriber);
		}
	}


	/**
	 * Holder class: the instance is created lazily and in a thread-safe way on the first call to
	 * getInstance.
	 */
	private static class InstanceHolder {
		private static final HttpMethods instance = new HttpMethods();
	}
}
