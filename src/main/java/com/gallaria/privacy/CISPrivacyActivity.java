/*
 * Shows a privacy policy page in a WebView before the game starts, and launches
 * com.gallaria.cisframework.CISActivity once the player accepts or has accepted before. onCreate
 * checks two stored consent flags and skips the page if either one is set. Otherwise it inflates
 * the layout, wires the buttons in refreshUI and loads the page in refreshWebView. The accept
 * button starts disabled, and only SetPageReachBottom enables it. enterGame records consent in the
 * framework preferences, so on the next launch the first check passes. The static s_activityInst
 * holds the live instance from onCreate until onDestroy.
 */
package com.gallaria.privacy;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.gallaria.cisframework.CISApplication;

public class CISPrivacyActivity extends AppCompatActivity {
    private String m_url;
    private WebView m_webview;
    // 确认按钮
    private TextView m_confirmBtn;

    /**
     * Set at the start of onCreate and cleared in onDestroy, so getWebViewActivity returns null
     * outside that window; the cancel dialog uses it as its context.
     */
    private static CISPrivacyActivity s_activityInst;

    public static CISPrivacyActivity getWebViewActivity() {
        return s_activityInst;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        s_activityInst = this;
        super.onCreate(savedInstanceState);

        // 已同意隐私协议则直接进入游戏
        boolean isAccept = CISApplication.getSharedPrefernce().getBoolean("CIS_PRIVACY_STATUS",false);
        if (isAccept){
            enterGame();
            return;
        }
        // Second consent source is a separate preferences file named after the package with the
        // suffix .v2.playerprefs. Any nonzero PrivacyPolicyAgreed value counts as agreement, and a
        // missing key reads as 0.
        SharedPreferences sharedPreferences = getSharedPreferences(getPackageName() + ".v2.playerprefs", MODE_PRIVATE);
        if (sharedPreferences != null){
            int hasAgreedPrivacy = sharedPreferences.getInt("PrivacyPolicyAgreed", 0);
            if (hasAgreedPrivacy != 0){
                enterGame();
                return;
            }
        }

        // Read from framework config; refreshWebView replaces it with the bundled asset page when
        // it is null, empty or the literal string "null".
        m_url = CISApplication.GetConfigData("com.gallaria.privacy.CISPrivacy", "launchURL");
        setContentView(R.layout.cis_privacy_activity);

        refreshUI();
        refreshWebView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        s_activityInst = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-inflating creates new views, so refreshUI disables the accept button again and the
        // page reloads. The player must reach the bottom again before accepting.
        setContentView(R.layout.cis_privacy_activity);

        refreshUI();
        refreshWebView();
    }

    /**
     * Can be called from any thread because the change is posted to the UI thread. Does nothing if
     * the layout has no accept button.
     */
    public void SetPageReachBottom() {
        if (m_confirmBtn != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    m_confirmBtn.setEnabled(true);
                    m_confirmBtn.setBackground(getDrawable(R.drawable.btn_accept_enable));
                }
            });
        }
    }

    private void refreshWebView() {
        if (m_url == null || m_url.equals("") || m_url.equals("null"))
            m_url = "file:///android_asset/index.html";

        m_webview = findViewById(R.id.cis_privacy_view);
        m_webview.getSettings().setJavaScriptEnabled(true);
        m_webview.getSettings().setTextZoom(100);
        m_webview.getSettings().setAllowContentAccess(true);
        m_webview.setVerticalScrollBarEnabled(true);
        m_webview.setHorizontalScrollBarEnabled(false);
        m_webview.setScrollbarFadingEnabled(false);

        // Page scripts reach this activity through the object exposed under the name CIS.
        m_webview.addJavascriptInterface(new WebAppInterface(this), "CIS");
        m_webview.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A link on the configured page's host returns false, so this WebView loads it
                // itself. Every other navigation opens CISPrivacyDetailActivity with the URL as the
                // "URL" extra, and returning true keeps this view on its page.
                if (TextUtils.equals(Uri.parse(m_url).getHost(), request.getUrl().getHost()))
                    return false;

                try {
                    Class<?> ownerClazz = Class.forName("com.gallaria.privacy.CISPrivacyDetailActivity");
                    Intent intent = new Intent(CISPrivacyActivity.this, ownerClazz);
                    intent.putExtra("URL", request.getUrl().toString());
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        //delay a little to load url
        Handler handler = new Handler(getMainLooper());
        // The load is posted 100 ms later on the main looper, so it runs after onCreate or
        // onConfigurationChanged has returned.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                m_webview.loadUrl(m_url);
            }
        }, 100);
    }

    private void refreshUI() {
        // 取消按钮
        TextView cancelBtn = findViewById(R.id.cis_cancel);
        if (cancelBtn != null) {
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The positive button calls finish() and then ends the whole process with
                    // System.exit(0). The negative button only closes the dialog and leaves the
                    // page as it was.
                    new AlertDialog.Builder(s_activityInst, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert).
                            setMessage(getString(R.string.privacy_cancel_tips)).
                            setPositiveButton(getString(R.string.privacy_cancel_tips_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    finish();
                                    System.exit(0);
                                }
                            }).
                            setNegativeButton(getString(R.string.privacy_cancel_tips_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) { dialogInterface.dismiss(); }
                            }).create().show();
                }
            });
        }
        // 确认按钮
        m_confirmBtn = findViewById(R.id.cis_accept);
        if (m_confirmBtn != null) {
            m_confirmBtn.setEnabled(false);//游戏隐私协议必须滑到底部才可以确认
            m_confirmBtn.setBackground(getDrawable(R.drawable.btn_accept_disable));
            // Accepting goes through the same enterGame path as the stored-consent shortcut in
            // onCreate.
            m_confirmBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CISPrivacyActivity.this.enterGame();
                }
            });
        }
    }

    private void enterGame() {
        // enable game
        try {
            // The flag is written before the reflective class lookup, so it is stored even if
            // CISActivity cannot be found. In that case the stack trace is printed and this
            // activity stays open.
            CISApplication.getSharedPrefernce().edit().putBoolean("CIS_PRIVACY_STATUS",true).apply();

            Class<?> ownerClazz = Class.forName("com.gallaria.cisframework.CISActivity");
            Intent intent = new Intent(CISPrivacyActivity.this, ownerClazz);
            startActivity(intent);
            finish();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
