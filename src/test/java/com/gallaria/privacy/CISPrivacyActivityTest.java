/*
 * Tests the privacy consent screen. CISPrivacyActivity shows the policy in a web view and enables
 * accept once the page's CIS JavaScript interface reports the bottom was reached. Accepting starts
 * CISActivity, finishes the screen and records consent. The tests also cover the decline dialog,
 * links opening CISPrivacyDetailActivity with a URL extra, and skipping the screen when the player
 * prefs already show agreement.
 */
package com.gallaria.privacy;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.gallaria.cisframework.CISActivity;
import com.gallaria.cisframework.CISApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CISPrivacyActivityTest {

    /**
     * A minimal main-frame GET request for the given URL, enough to call shouldOverrideUrlLoading
     * without a real navigation.
     */
    private static WebResourceRequest request(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void acceptIsEnabledAtThePagesEndAndOpensTheGame() {
        CISPrivacyActivity activity = Robolectric.buildActivity(CISPrivacyActivity.class).setup().get();
        WebView view = activity.findViewById(R.id.cis_privacy_view);
        TextView accept = activity.findViewById(R.id.cis_accept);
        // Runs posted work over 100 ms of simulated time, so a page load posted with a short delay
        // has run before the URL is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The local policy page is wrapped as the path parameter of the cisweb index page.
        assertEquals("file:///android_asset/cisweb/index.html?path=file:///android_asset/index.html&debug=true", shadowOf(view).getLastLoadedUrl());
        // Accept starts disabled, with the disabled drawable, until the page reports that it
        // reached the bottom.
        assertFalse(accept.isEnabled());
        assertEquals(R.drawable.btn_accept_disable, shadowOf(accept.getBackground()).getCreatedFromResId());

        ((WebAppInterface) shadowOf(view).getJavascriptInterface("CIS")).SetPageReachBottom();
        // The bottom report is handled on the main looper, so the looper is idled before the
        // button state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(accept.isEnabled());
        assertEquals(R.drawable.btn_accept_enable, shadowOf(accept.getBackground()).getCreatedFromResId());

        accept.performClick();
        // Accepting starts the game activity, finishes this one, and stores CIS_PRIVACY_STATUS as
        // true in the framework's shared preferences.
        assertEquals(CISActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(CISApplication.getSharedPrefernce().getBoolean("CIS_PRIVACY_STATUS", false));
    }

    @Test
    public void declineAsksAndCancelKeepsTheScreen() {
        CISPrivacyActivity activity = Robolectric.buildActivity(CISPrivacyActivity.class).setup().get();
        // Cancel shows a confirmation dialog instead of leaving at once.
        activity.findViewById(R.id.cis_cancel).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.privacy_cancel_tips), shadowOf(dialog).getMessage().toString());
        assertEquals(activity.getString(R.string.privacy_cancel_tips_cancel), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // The negative button closes the dialog and leaves the activity running, so the player can
        // still accept.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aLinkOpensTheDetailPageWithItsUrl() {
        CISPrivacyActivity activity = Robolectric.buildActivity(CISPrivacyActivity.class).setup().get();
        WebView view = activity.findViewById(R.id.cis_privacy_view);
        // Returning true means the web view doesn't load the link itself; the activity opens the
        // detail page instead.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, request("https://example.com/terms")));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CISPrivacyDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The link is passed in the URL extra.
        assertEquals("https://example.com/terms", detail.getStringExtra("URL"));

        CISPrivacyDetailActivity page = Robolectric.buildActivity(CISPrivacyDetailActivity.class, detail).setup().get();
        // The detail activity's first content child is a web view that has loaded the URL from the
        // extra.
        assertEquals("https://example.com/terms", shadowOf((WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void earlierConsentSkipsTheScreen() {
        Context app = RuntimeEnvironment.getApplication();
        // PrivacyPolicyAgreed set to 1 in the .v2.playerprefs file counts as earlier consent, so
        // the screen goes straight to CISActivity.
        app.getSharedPreferences(app.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE).edit().putInt("PrivacyPolicyAgreed", 1).apply();
        CISPrivacyActivity activity = Robolectric.buildActivity(CISPrivacyActivity.class).setup().get();
        assertEquals(CISActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // No layout was shown, so the accept button doesn't exist, yet consent is still recorded
        // in CIS_PRIVACY_STATUS.
        assertNull(activity.findViewById(R.id.cis_accept));
        assertTrue(CISApplication.getSharedPrefernce().getBoolean("CIS_PRIVACY_STATUS", false));
    }
}
