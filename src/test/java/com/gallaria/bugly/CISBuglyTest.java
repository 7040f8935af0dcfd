/*
 * Drives the Bugly module the way C# does, through CSharp.send and call, and checks what
 * CrashReport was given. The test covers three steps. Init restores the saved user id.
 * StartSession replaces the id and saves it, and ignores an empty id. A second init keeps the
 * current id.
 */
package com.gallaria.bugly;

import com.gallaria.cisframework.CISApplication;
import com.gallaria.cisframework.CSharp;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CISBuglyTest {
    private static final String P = "com.gallaria.bugly";

    @Test
    public void initRestoresTheSavedUserAndSessionsSetIt() {
        // Saved before init so that init has an id to restore; the restored id comes back with "#"
        // in front.
        CISApplication.getSharedPrefernce().edit().putString("bugly.userid", "1001").apply();
        CSharp cs = CSharp.attach();
        cs.send(P, "SDKInit_Analytics", 1, "category", 1, "data", java.util.Map.of());
        assertEquals("cis-bugly-app", CrashReport.getAppID());
        assertEquals("vivo", CrashReport.getAppChannel());
        assertEquals("#1001", CrashReport.getUserId());

        cs.send(P, "StartSession", 2, "userId", "u42");
        assertEquals("u42", CrashReport.getUserId());
        // The session id is written to the same preferences key that init reads.
        assertEquals("u42", CISApplication.getSharedPrefernce().getString("bugly.userid", null));
        cs.send(P, "StartSession", 3, "userId", "");
        // An empty id leaves both the report's user id and the saved id at "u42".
        assertEquals("u42", CrashReport.getUserId());

        // init runs once: the saved id is not restored again
        cs.send(P, "SDKInit_Analytics", 4, "category", 1, "data", java.util.Map.of());
        assertEquals("u42", CrashReport.getUserId());
        // Category 1 is Analytics; the reply's id is the GASDKEnum constant name.
        assertEquals("BuglyGASDKInfo", cs.call(P, "GetSDKId", "category", 1).get("id").getAsString());
    }
}
