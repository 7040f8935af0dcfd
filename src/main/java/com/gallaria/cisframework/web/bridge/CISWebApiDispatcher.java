/*
 * Sends messages from native code to JavaScript in a WebView. A message is built from protocol,
 * method, parameters and reference id, serialised to JSON and passed to the page's CISCallJS
 * function.
 */
package com.gallaria.cisframework.web.bridge;

import android.webkit.WebView;

import com.gallaria.cisframework.CISApiDispatcher;
import com.gallaria.cisframework.CISApplication;
import com.google.gson.Gson;

import java.util.Map;

public class CISWebApiDispatcher {
    public static void SendMessageToJS(WebView webView, String protocol, String method, Map<String, Object> params, Long ref_mid) {
        SendMessageToJS(webView, CISApiDispatcher.CISApiMessage.create(protocol, method, params, ref_mid));
    }

    /**
     * Used only to quote the JSON text as a string literal.
     */
    private static Gson gson = new Gson();

    public static void SendMessageToJS(final WebView webView, CISApiDispatcher.CISApiMessage msg) {
        String jsonstr = msg.convertToJson();
        CISApplication.LogD("CISWebApiDispatcher", "SendMessageToJS jsonstr:" + jsonstr);
        // Posting moves evaluateJavascript onto the view's UI thread, so callers may send from any
        // thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Pass the message as an escaped JS string literal so its content cannot break out of the call
                webView.evaluateJavascript("CISCallJS(" + gson.toJson(jsonstr) + ")", null);
            }
        });
    }
}
