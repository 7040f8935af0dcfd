/*
 * Tests the privacy consent screen. It loads the bundled web page, pushes resource URLs to the
 * page once loading finishes, and acts on the page's SetAgree message. Agreeing stores
 * CIS_PRIVACY_STATUS, starts the game activity and finishes; declining shows a confirm dialog
 * whose cancel keeps the screen. Earlier consent, from either the stored flag or
 * PrivacyPolicyAgreed in the player prefs file, skips the page.
 */
package com.gallaria.cisframework.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;

import com.gallaria.cisframework.CISActivity;
import com.gallaria.cisframework.CISApplication;
import com.gallaria.cisframework.CSharp;
import com.gallaria.cisframework.web.bridge.CISWebView;
import com.gallaria.framework.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CISPrivacyActivityTest {

    @Test
    public void thePageGetsItsResourcesAndAgreeingOpensTheGame() {
        CISPrivacyActivity activity = Robolectric.buildActivity(CISPrivacyActivity.class).setup().get();
        CISWebView view = activity.findViewById(R.id.cis_privacy_view);
        // The page URL is checked only after the main looper has run for 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        String url = shadowOf(view).getLastLoadedUrl();
        assertEquals("file:///android_asset/cisweb/index.html?path=privacy&debug=true", url);

        // onPageFinished is invoked by hand, because the Robolectric web view does not load pages
        // itself.
        shadowOf(view).getWebViewClient().onPageFinished(view, url);
        shadowOf(Looper.getMainLooper()).idle();
        String js = shadowOf(view).getLastEvaluatedJavascript();
        // Resources reach the page as a CISCallJS call carrying SetRes, with the page and image
        // asset URLs; the script text is the failure message.
        assertTrue(js, js.startsWith("CISCallJS(") && js.contains("SetRes") && js.contains("file:///android_asset/index.html")
                && js.contains("file:///android_asset/cis-android-privacy.png"));

        // CISCallNative stands in for the page's JavaScript bridge, sending a message in the wire
        // format.
        view.CISCallNative(CSharp.msg("com.gallaria.privacy", "SetAgree", 1, "agree", true));
        assertEquals(CISActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(CISApplication.getSharedPrefernce().getBoolean("CIS_PRIVACY_STATUS", false));
    }

    @Test
    public void decliningAsksAndCancelKeepsTheScreen() {
        CISPrivacyActivity activity = Robolectric.buildActivity(CISPrivacyActivity.class).setup().get();
        CISWebView view = activity.findViewById(R.id.cis_privacy_view);
        view.CISCallNative(CSharp.msg("com.gallaria.privacy", "SetAgree", 1, "agree", false));

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.privacy_cancel_tips), shadowOf(dialog).getMessage().toString());
        // The negative button is the cancel choice of the dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
        // After cancel no activity was started, so the user stays on the consent page.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void earlierConsentGoesStraightToTheGame() {
        CISApplication.getSharedPrefernce().edit().putBoolean("CIS_PRIVACY_STATUS", true).apply();
        CISPrivacyActivity agreed = Robolectric.buildActivity(CISPrivacyActivity.class).setup().get();
        assertEquals(CISActivity.class.getName(), shadowOf(agreed).getNextStartedActivity().getComponent().getClassName());
        assertTrue(agreed.isFinishing());

        // Clearing the flag makes the second activity depend only on the player prefs.
        CISApplication.getSharedPrefernce().edit().clear().apply();
        Context app = RuntimeEnvironment.getApplication();
        // The prefs file is named after the package plus ".v2.playerprefs", and the value 1 counts
        // as agreed.
        app.getSharedPreferences(app.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE).edit().putInt("PrivacyPolicyAgreed", 1).apply();
        CISPrivacyActivity playerPrefs = Robolectric.buildActivity(CISPrivacyActivity.class).setup().get();
        assertEquals(CISActivity.class.getName(), shadowOf(playerPrefs).getNextStartedActivity().getComponent().getClassName());
        assertTrue(playerPrefs.isFinishing());
    }
}
