/*
 * Gates the game behind a web privacy page shown before CISActivity. onCreate goes straight to the
 * game when no privacy URL is configured or either stored agreement flag is set. Otherwise it
 * loads the "privacy" route into a CISWebView, sends the launch URL and a background image to the
 * page in a SetRes message, and waits for the page's SetAgree reply in onJSCallback. Agreeing
 * records the flag and starts CISActivity, while declining offers to exit the process.
 */
package com.gallaria.cisframework.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.gallaria.cisframework.CISApiDispatcher;
import com.gallaria.cisframework.CISApplication;
import com.gallaria.cisframework.web.bridge.CISWebApiDispatcher;
import com.gallaria.cisframework.web.bridge.CISWebView;
import com.gallaria.cisframework.web.bridge.ICISJSCallback;
import com.gallaria.framework.R;

import java.util.Objects;

public class CISPrivacyActivity extends Activity implements ICISJSCallback {

    private CISWebView m_webview;
    /**
     * Protocol name put on the outgoing SetRes message and required on incoming SetAgree
     * callbacks.
     */
    private static final String PROTOCOL = "com.gallaria.privacy";
    private static final String ROUTE = "privacy";

    private static final String METHOD_CALL_NATIVE_AGREE = "SetAgree";
    private static final String METHOD_CALL_JS_SET_RES = "SetRes";
    private String launchURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchURL = CISApplication.GetConfigData("android-privacy-url");
        // A null or empty config skips the page, and enterGame still sets CIS_PRIVACY_STATUS, so
        // later launches also skip it even if a URL is configured afterwards.
        if (launchURL == null || launchURL.isEmpty()) {
            Log.e("CISPrivacyActivity", "android-privacy-url is empty");
            enterGame();
            return;
        }
        SharedPreferences sharedPreferences = null;
        if (CISApplication.getSharedPrefernce().getBoolean("CIS_PRIVACY_STATUS", false)) {
            enterGame();
            return;
        } else {
            // A second store is also honoured: any non-zero PrivacyPolicyAgreed int in the
            // package's ".v2.playerprefs" file counts as agreement.
            sharedPreferences = getSharedPreferences(getPackageName() + ".v2.playerprefs", MODE_PRIVATE);
            if (sharedPreferences != null && sharedPreferences.getInt("PrivacyPolicyAgreed", 0) != 0) {
                enterGame();
                return;
            }
        }
        // The layout is only inflated on this path, so m_webview stays null when onCreate returned
        // early, and onDestroy checks for that.
        setContentView(R.layout.cis_privacy_activity);
        refreshWebView();
    }

    @Override
    protected void onDestroy() {
        if (m_webview != null) {
            m_webview.destroy();
        }
        super.onDestroy();
    }

    private void refreshWebView() {
        m_webview = findViewById(R.id.cis_privacy_view);
        // Init receives this activity, which is the ICISJSCallback whose onJSCallback handles
        // SetAgree.
        m_webview.Init(this);
        m_webview.getSettings().setTextZoom(100);
        m_webview.setVerticalScrollBarEnabled(true);
        m_webview.setHorizontalScrollBarEnabled(false);
        m_webview.setScrollbarFadingEnabled(false);
        m_webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, final String url) {
                super.onPageFinished(view, url);
                urlLoading(url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                urlLoading(request.getUrl().toString());
                return true;
            }
        });
        // The relative "privacy" route is loaded 100 ms later on the main looper, after the client
        // above is in place.
        Handler handler = new Handler(getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                m_webview.loadUrl(ROUTE);
            }
        }, 100);
    }

    private void urlLoading(final String url) {
        // Any URL containing "privacy" matches, and both onPageFinished and
        // shouldOverrideUrlLoading call here, so the page can receive SetRes more than once.
        if (url.contains(ROUTE)) {
            CISApiDispatcher.CISApiMessage message = CISApiDispatcher.CISApiMessage.create(PROTOCOL, METHOD_CALL_JS_SET_RES);
            message.putProperty("launchUrl", launchURL);
            message.putProperty("bg", "file:///android_asset/cis-android-privacy.png");
            CISWebApiDispatcher.SendMessageToJS(m_webview, message);
        }
    }

    private void enterGame() {
        try {
            // The flag is written before the class lookup, and apply saves it asynchronously. If
            // CISActivity cannot be found, the stack trace is printed and this activity stays
            // open.
            CISApplication.getSharedPrefernce().edit().putBoolean("CIS_PRIVACY_STATUS", true).apply();
            Class cls = Class.forName("com.gallaria.cisframework.CISActivity");
            Intent intent = new Intent(CISPrivacyActivity.this, cls);
            startActivity(intent);
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        super.onPointerCaptureChanged(hasCapture);
    }

    @Override
    public void onJSCallback(CISApiDispatcher.CISApiMessage msg) {
        // Messages with any other protocol or method are ignored.
        if (Objects.equals(msg.Protocol, PROTOCOL) && Objects.equals(msg.Method, METHOD_CALL_NATIVE_AGREE)) {
            if (msg.getProperty("agree", Boolean.class)) {
                enterGame();
            } else {
                // Declining shows a dialog. The positive button finishes and ends the whole
                // process with System.exit(0), and the negative one only dismisses the dialog, so
                // the page stays up for another answer.
                new AlertDialog.Builder(CISPrivacyActivity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                        .setMessage(getString(R.string.privacy_cancel_tips))
                        .setPositiveButton(getString(R.string.privacy_cancel_tips_ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                                System.exit(0);
                            }
                        }).setNegativeButton(getString(R.string.privacy_cancel_tips_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).create().show();
            }
        }
    }
}
