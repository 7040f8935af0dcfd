/*
 * Robolectric tests of start-up and of the game activity. The first test checks that the config
 * was read, that the native bridge exists and that each module is registered under its category.
 * The second drives a login through the activity's new-intent forwarding. Every message sent to C#
 * is captured by the CSharp helper for the assertions.
 */
package com.gallaria.cisframework;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CISApplicationTest {

    @Test
    public void startReadsTheConfigCreatesTheModulesAndTheActivityRegistersThem() {
        assertTrue(CISApplication.getSDKDbg());
        assertTrue(CISApplication.getIsPaid());
        assertEquals("vivo", CISApplication.GetConfigData("com.gallaria.bugly.CISBugly", "Channel"));
        // A key that is absent for a module gives null rather than failing.
        assertEquals(null, CISApplication.GetConfigData("com.gallaria.bugly.CISBugly", "NoSuchKey"));
        assertNotNull(CISApplication.nativeImpl);
        // QueryProtocols answers with a JSON array of module ids; both analytics modules are
        // already present before any activity exists.
        assertEquals("[\"com.gallaria.bugly\",\"com.gallaria.thinkingdata\"]", CISApiDispatcher.CISAPIProtocol_QueryProtocols("Analytics"));
        // A synchronous call already returns a reply at this point, so the dispatcher works
        // straight after start-up.
        assertNotNull(CSharp.attach().call("com.gallaria.protocol.verify", "VerifyAPIResult", "data", "x"));

        // vivo registers its routers when the game activity is created
        Robolectric.buildActivity(CISActivity.class).setup();
        // Login, IAP and Supply modules are queried only after the activity setup, which is when
        // these registrations are checked.
        assertEquals("[\"com.gallaria.vivool\"]", CISApiDispatcher.CISAPIProtocol_QueryProtocols("Login"));
        assertEquals("[\"com.gallaria.vivool\"]", CISApiDispatcher.CISAPIProtocol_QueryProtocols("IAP"));
        assertEquals("[\"com.gallaria.rating\"]", CISApiDispatcher.CISAPIProtocol_QueryProtocols("Supply"));
    }

    @Test
    public void theActivityForwardsResumeAndNewIntentToTheModules() {
        // vivo answers a resume, and a new intent, with a delayed cancel of a pending login
        CSharp cs = CSharp.attach();
        ActivityController<CISActivity> controller = Robolectric.buildActivity(CISActivity.class).setup();
        // The login module is initialised before the request, since the request follows its init.
        cs.send("com.gallaria.vivool", "SDKInit_Login", 1, "category", 3);
        // The next login gets no answer, so the request stays pending until something cancels it.
        com.vivo.unionsdk.open.VivoUnionSDK.setNextLoginAnswer(com.vivo.unionsdk.open.VivoUnionSDK.LoginAnswer.NONE);
        cs.send("com.gallaria.vivool", "LoginRequest", 5);
        controller.newIntent(new Intent());
        // Idling for 500 ms lets the delayed cancel run; its result carries the request's id, 5.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertEquals(5, cs.last("LoginRequestResult").get("@MID").getAsLong());
    }
}
