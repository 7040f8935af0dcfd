/*
 * Checks that an event logged before submission is switched on is discarded rather than replayed
 * later: "cached" is logged right after init, yet once SubmitData is "True" the release app id
 * holds only the later "sent" event.
 */
package com.gallaria.thinkingdata;

import com.gallaria.cisframework.CSharp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CISThinkingDataCacheTest {

    @Test
    public void cachedEventsAreDroppedWhenSubmissionIsTurnedOff() throws Exception {
        CSharp cs = CSharp.attach();
        String p = "com.gallaria.thinkingdata";
        cs.send(p, "SDKInit_Analytics", 1, "category", 1, "data", Map.of());
        cs.send(p, "LogEvent", 2, "name", "cached", "data", Map.of());
        // After this config the release instance is still empty, so "cached" has not reached it at
        // this point.
        cs.send(p, "SetSDKConfig", 3, "config", Map.of("SubmitData", "true", "UseDebugApp", "False"));
        ThinkingAnalyticsSDK release = ThinkingAnalyticsSDK.sharedInstance(TDConfig.getInstance(RuntimeEnvironment.getApplication(), "cis-td-release", null));
        assertTrue(release.getTrackedEvents().isEmpty());

        cs.send(p, "SetSDKConfig", 4, "config", Map.of("SubmitData", "True"));
        cs.send(p, "LogEvent", 5, "name", "sent", "data", Map.of());
        // Index 0 being "sent" and a size of exactly one show that "cached" never arrives, neither
        // before nor after the new event.
        assertEquals("sent", release.getTrackedEvents().get(0).getString("#event_name"));
        assertEquals(1, release.getTrackedEvents().size());
    }
}
