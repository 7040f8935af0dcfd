/*
 * Tests the entry activity that a launch or deep link starts. It records the URL in static state,
 * forwards a non-null URL to C# as OnURLQuery, starts the privacy activity and finishes itself.
 */
package com.gallaria.cisframework;

import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CISEntryActivityTest {

    @Test
    public void aDeepLinkIsRecordedSentToCSharpAndOpensTheLauncher() {
        CSharp cs = CSharp.attach();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("gallaria://open?gift=42"));
        CISEntryActivity entry = Robolectric.buildActivity(CISEntryActivity.class, link).create().get();

        // lastURL keeps the raw link string exactly as it arrived.
        assertEquals("gallaria://open?gift=42", CISEntryActivity.lastURL);
        assertEquals("gallaria://open?gift=42", cs.last("OnURLQuery").get("url").getAsString());
        assertEquals("com.gallaria.privacy.CISPrivacyActivity", shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }

    @Test
    public void anEntryWithoutDataOpensTheLauncherAndSendsNothing() {
        CSharp cs = CSharp.attach();
        CISEntryActivity entry = Robolectric.buildActivity(CISEntryActivity.class, new Intent()).create().get();

        // Without data, lastURL is null and a null is still appended to urls, so the list's last
        // element is null; no OnURLQuery is sent.
        assertNull(CISEntryActivity.lastURL);
        assertNull(CISEntryActivity.urls.get(CISEntryActivity.urls.size() - 1));
        assertNull(cs.last("OnURLQuery"));
        assertEquals("com.gallaria.privacy.CISPrivacyActivity", shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
        assertTrue(entry.isFinishing());
    }
}
