package com.gallaria.privacy;

import android.webkit.JavascriptInterface;

/**
 * The policy page's "CIS" object: the page calls SetPageReachBottom once it is scrolled to its end.
 */
public class WebAppInterface {
    private final CISPrivacyActivity m_activity;

    public WebAppInterface(CISPrivacyActivity activity) {
        m_activity = activity;
    }

    @JavascriptInterface
    public void SetPageReachBottom() {
        m_activity.SetPageReachBottom();
    }
}
