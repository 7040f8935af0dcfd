/*
 * A WebView that hosts the framework's bundled page and exposes a JavaScript bridge. Init turns on
 * scripting, registers this object as CISCallNative and stores the callback. Pages then call
 * CISCallNative with JSON, which is parsed into an API message and passed to that callback.
 * loadUrl always loads the bundled page and passes the requested address as a query parameter.
 */
package com.gallaria.cisframework.web.bridge;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.gallaria.cisframework.CISApiDispatcher;
import com.gallaria.cisframework.CISApplication;

public class CISWebView extends WebView {
    private static final String CIS_WEBVIEW_BASE_URL = "file:///android_asset/cisweb/index.html";
    /**
     * Stays null until Init; messages arriving before then are parsed and dropped.
     */
    private ICISJSCallback mCallback;

    public CISWebView(Context context) {
        super(context);
    }

    public CISWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void Init(ICISJSCallback callback) {
        mCallback = callback;
        WebView.setWebContentsDebuggingEnabled(CISApplication.getSDKDbg());
        getSettings().setAllowContentAccess(true);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setAllowUniversalAccessFromFileURLs(true);
        // Only methods annotated @JavascriptInterface are reachable from the page through this
        // name.
        addJavascriptInterface(this, "CISCallNative");
        getSettings().setBuiltInZoomControls(false);
        getSettings().setSupportZoom(false);
        getSettings().setDisplayZoomControls(false);
    }

    @Override
    public void destroy() {
        // Unregistering before destroy stops the page from reaching this object afterwards.
        removeJavascriptInterface("CISCallNative");
        super.destroy();
    }

    @Override
    public void loadUrl(String url) {
        // ':' and '/' are kept unescaped, so a path like dir/a b.html becomes path=dir/a%20b.html.
        super.loadUrl(CIS_WEBVIEW_BASE_URL + "?path=" + Uri.encode(url, ":/") + "&debug=" + CISApplication.getSDKDbg());
    }

    @JavascriptInterface
    public void CISCallNative(String json) {
        try {
            CISApiDispatcher.CISApiMessage msg = CISApiDispatcher.CISApiMessage.parsingFromJson(json);
            CISApplication.LogD("CISWebApp", "CISCallNative json:" + json + " msg:" + msg);
            // A local copy keeps the null check and the call on the same callback.
            ICISJSCallback callback = mCallback;
            if (callback != null) {
                callback.onJSCallback(msg);
            }
        } catch (Exception ex) {
            CISApplication.LogE("CISWebApp", "CISCallNative json:" + json + " error:" + ex);
        }
    }
}
