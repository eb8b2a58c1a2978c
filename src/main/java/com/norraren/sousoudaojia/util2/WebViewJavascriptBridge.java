/*
 * Bridges native code and page JavaScript through a `WebViewClient`. For outgoing messages, `send`
 * builds a `BridgeMessage` and queues it until `onPageFinished` injects the bridge script asset
 * and flushes the queue. After that, messages are escaped and passed straight to
 * `_handleMessageFromObjC`. For incoming messages, the page navigates to a `wvjbscheme` URL, which
 * triggers `_fetchQueue`. That reads the page's pending messages, and `_handleQueue` either
 * completes a stored response callback or passes the message to a handler together with a reply
 * callback. `evaluate` runs scripts with `evaluateJavascript` on KitKat and later, and otherwise
 * through `javascript:` URLs that report results back through a JavaScript interface. Other link
 * schemes are turned into intents.
 */
package com.norraren.sousoudaojia.util2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;


import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * webview
 * 
 *
 */
@SuppressLint({ "SetJavaScriptEnabled", "NewApi" }) public class WebViewJavascriptBridge extends WebViewClient {
	// URLs starting with this scheme are bridge signals and are never loaded.
	private static final String SCHEME = "wvjbscheme";
	private static final String QUEUE_MESSAGE_KEY = "__WVJB_QUEUE_MESSAGE__";
	private static final String BRIDGE_TAG = "WVJB";
	private static final String BRIDGE_INTERFACE_NAME = "WVJBInterface";

	// Request URLs containing this marker are answered with the asset named after it.
	private static final String INJECTION_MARKER ="**injection**";

	// The flag is static, so `enableLogging` turns logging on for every bridge instance.
	private static boolean logging = false;
	// Stays non-null until the first `onPageFinished`; while null, messages are dispatched
	// immediately.
	private ArrayList<BridgeMessage> startupMessageQueue = null;
	// Keyed by the callback id sent with each outgoing message, and emptied entry by entry as
	// responses arrive.
	private Map<String, Callback> responseCallbacks = null;
	private Map<String, BridgeHandler> messageHandlers = null;
	private BridgeHandler messageHandler;
	// One counter feeds both the outgoing callback ids and the registry keys used by `evaluate`.
	private long uniqueId = 0;

	/** The web view. */
	protected WebView webView;


	public Activity activity;
	public WebViewJavascriptBridge(Activity a, WebView w, BridgeHandler handler) {
		this.webView = w;
		this.webView.getSettings().setJavaScriptEnabled(true);

		// The `registry` field initializer has already run at this point, because instance
		// initializers run before the constructor body.
		this.webView.addJavascriptInterface(registry, BRIDGE_INTERFACE_NAME);

		this.responseCallbacks = new HashMap<String, Callback>();
		this.messageHandlers = new HashMap<String, BridgeHandler>();
		this.startupMessageQueue = new ArrayList<BridgeMessage>();
		// The default handler, used for incoming messages that carry no handler name; it may be
		// null.
		this.messageHandler = handler;
		this.activity = a;
	}

	public WebViewJavascriptBridge(Activity a, WebView w) {
		this(a, w, null);

	}

	/**
	 * Enable logging.
	 */
	public void enableLogging() {
		logging = true;
	}

	/**
	 * Send.
	 * 
	 * @param data
	 *            the data
	 */
	public void send(Object data) {
		send(data, null);
	}

	/**
	 * Send.
	 * 
	 * @param data
	 *            the data
	 * @param responseCallback
	 *            the response callback
	 */
	public void send(Object data, Callback responseCallback) {
		_send(data, responseCallback, null);
	}

	/**
	 * Send.
	 * 
	 * @param handlerName
	 *            the handler name
	 */
	public void send(String handlerName) {
		this.send(handlerName, null, null);
	}

	/**
	 * Send.
	 * 
	 * @param handlerName
	 *            the handler name
	 * @param data
	 *            the data
	 */
	public void send(String handlerName, Object data) {

		this.send(handlerName, data, null);
	}

	/**
	 * Send.
	 * 
	 * @param handlerName
	 *            the handler name
	 * @param data
	 *            the data
	 * @param responseCallback
	 *            the response callback
	 */
	public void send(String handlerName, Object data, Callback responseCallback) {
		_send(data, responseCallback, handlerName);
	}

	/**
	 * Register handler.
	 * 
	 * @param handlerName
	 *            the handler name
	 * @param handler
	 *            the handler
	 */
	public void registerHandler(String handlerName, BridgeHandler handler) {
		if (handlerName == null || handlerName.length() == 0 || handler == null) {
			return;
		}

		// Registering a name again replaces the earlier handler.
		this.messageHandlers.put(handlerName, handler);
	}

	/**
	 * Send.
	 * 
	 * @param message
	 *            the message
	 * @param responseCallback
	 *            the response callback
	 * @param handlerName
	 *            the handler name
	 */
	private void _send(Object message, Callback responseCallback, String handlerName) {

		// A message with neither data nor a handler name is dropped, and its callback is never
		// stored.
		if (message == null && (handlerName == null || handlerName.length() == 0)) {
			return;
		}

		BridgeMessage bm = new BridgeMessage();
		if (message != null) {
			bm.data = message;
		}

		if (responseCallback != null) {
			// The first callback gets the id "objc_cb_1", the next "objc_cb_2", and so on.
			String callbackId = "objc_cb_" + (++uniqueId);
			this.responseCallbacks.put(callbackId, responseCallback);
			bm.callbackId = callbackId;
		}

		if (handlerName != null) {
			bm.handlerName = handlerName;
		}
		_queueMessage(bm);
	}

	/**
	 * Queue message.
	 * 
	 * @param m
	 *            the m
	 */
	private void _queueMessage(BridgeMessage m) {
		if (this.startupMessageQueue != null) {
			this.startupMessageQueue.add(m);
		} else {
			_dispatchMessage(m);
		}
	}

	/**
	 * Dispatch message.
	 * 
	 * @param m
	 *            the m
	 */
	private void _dispatchMessage(BridgeMessage m) {
		String messageJSON = toJson(m).toString();
		// Backslashes are doubled first so the escapes added by the following lines are not
		// doubled again. For example, `{"a":"x\"y"}` becomes `{\"a\":\"x\\\"y\"}`, which the
		// single-quoted JavaScript literal turns back into the original JSON.
		messageJSON = messageJSON.replaceAll("\\\\", "\\\\\\\\");
		messageJSON = messageJSON.replaceAll("\"", "\\\\\"");
		messageJSON = messageJSON.replaceAll("'", "\\\\'");
		messageJSON = messageJSON.replaceAll("\n", "\\\\\n");
		messageJSON = messageJSON.replaceAll("\r", "\\\\\r");
		messageJSON = messageJSON.replaceAll("\f", "\\\\\f");

		_log("SEND", messageJSON);
		callJs("WebViewJavascriptBridge._handleMessageFromObjC('" + messageJSON + "');");
	}

	/**
	 * To json.
	 * 
	 * @param m
	 *            the m
	 * @return the jSON object
	 */
	private JSONObject toJson(BridgeMessage m) {
		// Only non-null fields are written. A `JSONException` is printed and the partly filled
		// object is still returned.
		JSONObject jo = new JSONObject();

		try {
			if (m.callbackId != null) {
				jo.put("callbackId", m.callbackId);
			}
			if (m.data != null) {
				jo.put("data", m.data);
			}
			if (m.handlerName != null) {
				jo.put("handlerName", m.handlerName);
			}
			if (m.responseId != null) {
				jo.put("responseId", m.responseId);
			}
			if (m.responseData != null) {
				jo.put("responseData", m.responseData);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return jo;
	}

	/**
	 * From json.
	 * 
	 * @param jo
	 *            the jo
	 * @return the bridge message
	 */
	private BridgeMessage fromJson(JSONObject jo) {
		BridgeMessage m = new BridgeMessage();

		try {
			if (jo.has("callbackId")) {
				m.callbackId = jo.optString("callbackId");
			}
			if (jo.has("data")) {
				// opt keeps data of any JSON type, such as an object, string, number or array.
				m.data = jo.opt("data");
			}

			if (jo.has("handlerName")) {
				m.handlerName = jo.optString("handlerName");
			}

			if (jo.has("responseId")) {
				m.responseId = jo.optString("responseId");
			}

			if (jo.has("responseData")) {
				m.responseData = jo.opt("responseData");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return m;
	}

	/**
	 * Handle message from js.
	 */
	private void _fetchQueue() {

		// Asks the page for its pending messages, which come back as a JSON array string.
		this.evaluate("WebViewJavascriptBridge._fetchQueue()", new ResponseCallback() {
			@Override
			public void onResult(String messageQueueString) {
				if (messageQueueString == null || messageQueueString.length() == 0) {
					return;
				}

				_handleQueue(messageQueueString);
			}
		});
	}

	private void _handleQueue(String messageQueueString) {
		Log.d("<<<<<<<<<","messageQueueString"+"............"+messageQueueString);
		try {
			JSONArray messages = new JSONArray(messageQueueString);
			for (int i = 0; i < messages.length(); i++) {
				JSONObject jo = messages.optJSONObject(i);
				BridgeMessage message = fromJson(jo);
				_log("RCVD", "走进了这个方法jo" + jo);
				// A response to an earlier native send. Removing the callback means each one fires
				// at most once.
				if (message.responseId != null) {
					_log("RCVD", "走进了这个方法message.responseId");
					Callback responseCallback = responseCallbacks.remove(message.responseId);
					if (responseCallback != null) {
						_log("RCVD", "走进了这个方法responseCallback != null");
						responseCallback.onResponse(message.responseData);
					}
				} else {
					_log("RCVD", "走进了这个方法else");
					Callback responseCallback = null;
					if (message.callbackId != null) {
						_log("RCVD", "走进了这个方法essage.callbackId != null");
						final String callbackId = message.callbackId;
						// This reply callback goes back through `_queueMessage` as a response
						// whose `responseId` equals the page's callback id.
						responseCallback = new Callback() {
							@Override
							public void onResponse(Object responseData) {
								_log("RCVD", "走进了这个方法callback(Object data)");
								BridgeMessage resMsg = new BridgeMessage();
								resMsg.responseId = callbackId;
								resMsg.responseData = responseData;
								_queueMessage(resMsg);
							}
						};
					}

					BridgeHandler handler = null;
					if (message.handlerName != null) {
						_log("RCVD", "走进了这个方法handlerName");
						// Every message that has a handler name goes to the handler registered as
						// "H5_Receive", whatever name the message carries.
						handler = this.messageHandlers.get("H5_Receive");
					} else {
						_log("RCVD", "走进了这个方法else handlerName");
						handler = this.messageHandler;
					}

					_log("RCVD", "handler:......."+handler);
					// With no handler found, the message is dropped and the page's callback is
					// never answered.
					if (handler != null) {
						_log("RCVD", "message.data:......."+message.data);
						handler.handle(message.data, responseCallback);
					}
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Log.
	 * 
	 * @param action
	 *            the action
	 * @param jo
	 *            the value to log
	 */
	void _log(String action, Object jo) {
		if (!logging) {
			return;
		}

		String d = String.valueOf(jo);
		// Long values are cut to their first 500 characters before logging.
		if (d.length() > 500) {
			Log.i(BRIDGE_TAG, action + ": " + d.substring(0, 500) + " [...]");
		} else {
			Log.i(BRIDGE_TAG, action + ": " + d);
		}
	}

	/**
	 * 执行当前的Javascript方法
	 * 
	 * @param js
	 *            the js
	 */
	public void callJs(String js) {
		evaluate(js, null);
	}

	/**
	 * The Interface ResponseCallback.
	 */
	public interface ResponseCallback {
		void onResult(final String result);
	}

	/**
	 * 通过 onResultForScript 接收脚本执行结果
	 */
	private JsResultRegistry registry = new JsResultRegistry();

	// The result channel used before KitKat. Callbacks wait here under numeric keys until the page
	// calls `onResultForScript`.
	private class JsResultRegistry {

		Map<String, ResponseCallback> callbacks = new HashMap<String, ResponseCallback>();

		public JsResultRegistry() {
		}

		public void register(String key, ResponseCallback callback) {
			callbacks.put(key, callback);
		}

		/**
		 * on resultfor script.
		 * 
		 * @param key
		 *            the key
		 * @param result
		 *            the result
		 */
		@JavascriptInterface public void onResultForScript(String key, String result) {
			Log.i(BRIDGE_TAG, "onResultForScript: " + result);

			// Removing the entry means each key fires its callback once, and unknown keys are
			// ignored.
			ResponseCallback callback = callbacks.remove(key);
			if (callback != null) {
				callback.onResult(result);
			}
		}

	}

	/**
	 * Evaluate.
	 * 
	 * @param js
	 *            the js
	 * @param callback
	 *            the callback
	 */
	public void evaluate(String js, final ResponseCallback callback) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			this.webView.evaluateJavascript(js, new ValueCallback() {
				@Override public void onReceiveValue(Object s) {
					processResult((String) s);
				}

				public void processResult(String result) {

					if (callback != null) {

						// String results arrive as a JSON string literal, which is decoded here.
						if (result != null && result.startsWith("\"") && result.endsWith("\"")) {
							try {
								result = (String) new JSONTokener(result).nextValue();
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
						callback.onResult(result);
					}
				}

			});
			// 使用: onResultForScript()
		} else if (callback != null) {
			// The key is registered before the script runs. The script is wrapped as an argument
			// so that its value is passed back to `onResultForScript` with that key.
			registry.register("" + (++uniqueId), callback);
			this.webView.loadUrl("javascript:window." + BRIDGE_INTERFACE_NAME + ".onResultForScript(" + uniqueId + "," + js + ")");
		} else {
			// Without a callback the script runs and its result is discarded.
			this.webView.loadUrl("javascript:" + js);
		}
	}

	/**
	 * inject WebViewJavascriptBridge.js.txt
	 */
	@Override public void onPageFinished(WebView view, String url) {

		// 注入JS
		try {

			InputStream is = webView.getContext().getAssets().open("WebViewJavascriptBridge.js.txt");
			// The asset is read in one `read` call sized by `available()`.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			// The bridge script is injected again on every finished page load.
			callJs(new String(buffer));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 发送页面加载完成前排队的消息
		if (this.startupMessageQueue != null) {
			for (int i = 0; i < startupMessageQueue.size(); i++) {
				_dispatchMessage(startupMessageQueue.get(i));
			}
			startupMessageQueue = null;
		}

		super.onPageFinished(view, url);
	}

	/**
	 * Handle url loading.
	 * 
	 * @param view
	 *            the view
	 * @param url
	 *            the url
	 * @return true, if successful
	 */
	@Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith(SCHEME)) {
			// Only URLs that carry the queue marker after the scheme start a fetch, but every
			// bridge-scheme URL is consumed.
			if (url.indexOf(QUEUE_MESSAGE_KEY) > 0) {
				_fetchQueue();
			}
			return true;
		} else if (url.startsWith("mailto:")) {
			Intent i = null;
			try {
				i = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
				restrictToBrowsable(i);
			} catch (URISyntaxException e) {
				e.printStackTrace();
			}
			view.getContext().startActivity(i);
			return true;
		} else if (url.endsWith(".mp3")) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			Uri data = Uri.parse(url);
			i.setDataAndType(data, "audio/*");
			activity.startActivity(i);
			return true;
		} else if (url.endsWith(".mp4") || url.endsWith(".3gp")) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			Uri data = Uri.parse(url);
			i.setDataAndType(data, "video/*");
			activity.startActivity(i);
			activity.finish();
			return true;
		} else if (url.startsWith("http:") || url.startsWith("https:")) {
			// Returning false lets the `WebView` load http and https pages itself.
			return false;
		} else if (url.startsWith("scheme:") || url.startsWith("scheme:")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

			activity.startActivity(intent);
			return true;
		} else if (url.startsWith("intent:")) {
			try {
				Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
				restrictToBrowsable(intent);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		} else if (url.startsWith("tel:")) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(intent);
			// The page is reloaded after handing the number to the dialer.
			view.reload();
			return true;
		} else if (url.startsWith("com.") || url.startsWith("m.")) {
			// These URLs are consumed and nothing else happens.
			return true;
		} else {
			try {
				// Any other scheme is offered to other apps. An exception, such as having no
				// activity to handle it, is printed and the URL is still consumed.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				restrictToBrowsable(intent);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				activity.startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}

	}

	/**
	 * Limits an intent built from a page URL to browsable activities.
	 */
	private static void restrictToBrowsable(Intent intent) {
		// Adding `CATEGORY_BROWSABLE` and clearing the component and selector means a page URL can
		// only resolve to activities that accept browsable links, not to a component it names.
		if (intent == null) {
			return;
		}
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		intent.setComponent(null);
		intent.setSelector(null);
	}

	/**
	 * Serves assets named after the injection marker as JavaScript.
	 * 
	 * @param view
	 *            the view
	 * @param url
	 *            the url
	 * @return the web resource response
	 */
	@Override public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
		WebResourceResponse res = super.shouldInterceptRequest(view, url);

		// For example, a URL ending in "**injection**bridge.js" is served the asset "bridge.js".
		// If the asset cannot be opened, the default response is kept.
		if (url != null && url.contains(INJECTION_MARKER)) {
			int index = url.indexOf(INJECTION_MARKER);
			String fileName = url.substring(index + INJECTION_MARKER.length(), url.length());
			try {
				res = new WebResourceResponse("application/javascript", "UTF8", this.activity.getAssets().open(fileName));
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return res;
	}

	/**
	 * On received error.
	 * 
	 * @param view
	 *            the view
	 * @param errorCode
	 *            the error code
	 * @param description
	 *            the description
	 * @param failingUrl
	 *            the failing url
	 */
	@Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	/**
	 * The Class BridgeMessage.
	 */
	private class BridgeMessage {
		Object data = null;
		String callbackId = null;
		String handlerName = null;
		String responseId = null;
		Object responseData = null;
	}

	public interface Callback {
		void onResponse(Object data);
	}

	// Receives a message's data along with a reply callback. The callback is null when the sender
	// did not ask for a reply.
	public interface BridgeHandler {
		void handle(Object data, Callback callback);
	}

}
