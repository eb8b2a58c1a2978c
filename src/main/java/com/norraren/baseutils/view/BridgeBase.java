package com.norraren.baseutils.view;

import android.app.Activity;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The JavaScript bridge of the X5 web screens, on the WebViewJavascriptBridge protocol: the page
 * queues its messages and navigates to wvjbscheme://__WVJB_QUEUE_MESSAGE__, the client then fetches
 * the queue with WebViewJavascriptBridge._fetchQueue() and hands each message to the handler
 * registered under its handler name (or to the default handler); messages to the page go through
 * WebViewJavascriptBridge._handleMessageFromObjC. A message with a callbackId gets its answer back
 * as a responseId message. Messages sent before the first page has finished loading wait for it.
 */
public class BridgeBase extends WebViewClient {
    public interface JsMessageHandler {
        void handle(Object data, JsResponseCallback callback);
    }

    public interface JsResponseCallback {
        void onCallback(Object data);
    }

    private static final String SCHEME = "wvjbscheme";
    private static final String QUEUE_MESSAGE = "__WVJB_QUEUE_MESSAGE__";

    protected final Activity activity;
    protected final WebView webView;
    private final JsMessageHandler defaultHandler;
    private final Map<String, JsMessageHandler> handlers = new HashMap<>();
    private final Map<String, JsResponseCallback> responseCallbacks = new HashMap<>();
    private List<JSONObject> startupQueue = new ArrayList<>();
    private long uniqueId;

    public BridgeBase(Activity activity, WebView webView, JsMessageHandler defaultHandler) {
        this.activity = activity;
        this.webView = webView;
        this.defaultHandler = defaultHandler;
    }

    /** The page's scripts must run for the bridge to work. */
    public void initBridge() {
        webView.getSettings().setJavaScriptEnabled(true);
    }

    public void registerHandler(String handlerName, JsMessageHandler handler) {
        if (handlerName != null && handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void send(Object data, JsResponseCallback responseCallback) {
        JSONObject message = new JSONObject();
        try {
            message.put("data", data);
            if (responseCallback != null) {
                String callbackId = "objc_cb_" + (++uniqueId);
                responseCallbacks.put(callbackId, responseCallback);
                message.put("callbackId", callbackId);
            }
        } catch (JSONException e) {
            return;
        }
        queue(message);
    }

    private void queue(JSONObject message) {
        if (startupQueue != null) {
            startupQueue.add(message);
        } else {
            dispatch(message);
        }
    }

    private void dispatch(JSONObject message) {
        // The message goes in a single-quoted script string.
        String json = message.toString().replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        webView.evaluateJavascript("WebViewJavascriptBridge._handleMessageFromObjC('" + json + "');", null);
    }

    /** Fetches the page's queued messages and handles them. */
    protected void flushMessageQueue() {
        webView.evaluateJavascript("WebViewJavascriptBridge._fetchQueue()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                handleQueue(value);
            }
        });
    }

    private void handleQueue(String value) {
        if (value == null || value.isEmpty() || "null".equals(value)) {
            return;
        }
        try {
            // evaluateJavascript hands back the JSON text of the script's value: a quoted string.
            Object parsed = new JSONArray("[" + value + "]").get(0);
            JSONArray messages = parsed instanceof JSONArray ? (JSONArray) parsed : new JSONArray(parsed.toString());
            for (int i = 0; i < messages.length(); i++) {
                handleMessage(messages.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void handleMessage(JSONObject message) {
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            JsResponseCallback callback = responseCallbacks.remove(responseId);
            if (callback != null) {
                callback.onCallback(message.opt("responseData"));
            }
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        JsResponseCallback answer = new JsResponseCallback() {
            @Override
            public void onCallback(Object data) {
                if (callbackId == null) {
                    return;
                }
                JSONObject response = new JSONObject();
                try {
                    response.put("responseId", callbackId);
                    response.put("responseData", data);
                } catch (JSONException e) {
                    return;
                }
                queue(response);
            }
        };
        String handlerName = message.optString("handlerName", null);
        JsMessageHandler handler = handlerName != null && handlers.containsKey(handlerName)
                ? handlers.get(handlerName) : defaultHandler;
        if (handler != null) {
            handler.handle(message.opt("data"), answer);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (startupQueue != null) {
            List<JSONObject> waiting = startupQueue;
            startupQueue = null;
            for (JSONObject message : waiting) {
                dispatch(message);
            }
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith(SCHEME)) {
            if (url.contains(QUEUE_MESSAGE)) {
                flushMessageQueue();
            }
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
