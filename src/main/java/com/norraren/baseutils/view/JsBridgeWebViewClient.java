package com.norraren.baseutils.view;

import android.app.Activity;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The JavaScript bridge of the system-WebView screens, on the same WebViewJavascriptBridge protocol
 * as BridgeBase: the page navigates to wvjbscheme://__WVJB_QUEUE_MESSAGE__, the client fetches the
 * queue with WebViewJavascriptBridge._fetchQueue() and hands each message to the handler registered
 * under its handler name (or to the default handler); a message with a callbackId gets its answer
 * back through WebViewJavascriptBridge._handleMessageFromObjC as a responseId message.
 */
public class JsBridgeWebViewClient extends WebViewClient {
    public interface JsHandler {
        void handle(Object data, JsResponse jsResponse);
    }

    public interface JsResponse {
        void respond(Object data);
    }

    private static final String SCHEME = "wvjbscheme";
    private static final String QUEUE_MESSAGE = "__WVJB_QUEUE_MESSAGE__";

    protected final Activity activity;
    protected final WebView webView;
    private final JsHandler defaultHandler;
    private final Map<String, JsHandler> handlers = new HashMap<>();

    public JsBridgeWebViewClient(Activity activity, WebView webView, JsHandler defaultHandler) {
        this.activity = activity;
        this.webView = webView;
        this.defaultHandler = defaultHandler;
    }

    /** The page's scripts must run for the bridge to work. */
    public void initBridge() {
        webView.getSettings().setJavaScriptEnabled(true);
    }

    public void registerHandler(String handlerName, JsHandler handler) {
        if (handlerName != null && handler != null) {
            handlers.put(handlerName, handler);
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
        final String callbackId = message.optString("callbackId", null);
        JsResponse answer = new JsResponse() {
            @Override
            public void respond(Object data) {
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
                dispatch(response);
            }
        };
        String handlerName = message.optString("handlerName", null);
        JsHandler handler = handlerName != null && handlers.containsKey(handlerName)
                ? handlers.get(handlerName) : defaultHandler;
        if (handler != null) {
            handler.handle(message.opt("data"), answer);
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
