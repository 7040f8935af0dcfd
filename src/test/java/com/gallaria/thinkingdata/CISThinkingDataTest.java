/*
 * Drives the ThinkingData bridge through one sequence of messages and inspects the stub SDK's
 * release and debug instances directly. Events and first events sent before init, or before an
 * instance is chosen, are held and then flushed in their original order to the instance that
 * UseDebugApp selects. First events count once per check id. Session start and end log both
 * instances in and out, and SubmitData False stops all later recording.
 */
package com.gallaria.thinkingdata;

import com.gallaria.cisframework.CSharp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** ThinkingData initialises once per process, so its whole course is one test. */
@RunWith(RobolectricTestRunner.class)
public class CISThinkingDataTest {
    private static final String P = "com.gallaria.thinkingdata";

    /**
     * Returns the same object the bridge uses, because the stub keeps one config and one SDK per
     * app id; "cis-td-release" and "cis-td-debug" are the two ids these tests read.
     */
    private static ThinkingAnalyticsSDK instance(String appId) {
        return ThinkingAnalyticsSDK.sharedInstance(TDConfig.getInstance(RuntimeEnvironment.getApplication(), appId, null));
    }

    /**
     * Lists event names in tracking order, appending "@" and the check id for first events, so
     * first_pay with the device id and first_pay with "order-1" compare as different entries.
     */
    private static List<String> names(ThinkingAnalyticsSDK sdk) throws Exception {
        List<String> ret = new java.util.ArrayList<>();
        for (JSONObject event : sdk.getTrackedEvents()) {
            ret.add(event.getString("#event_name") + (event.has("#first_check_id") ? "@" + event.getString("#first_check_id") : ""));
        }
        return ret;
    }

    @Test
    public void eventsWaitForTheChosenInstanceAndFirstEventsGoOnce() throws Exception {
        CSharp cs = CSharp.attach();
        cs.send(P, "SetSDKConfig", 1, "config", Map.of("TrackingId", "visitor-7"));
        // Sent before SDKInit_Analytics, yet asserted below as the first tracked event, so early
        // events are kept; 1700000000 gives the asserted #time only when read as epoch seconds
        // shown in UTC.
        cs.send(P, "LogEvent", 2, "name", "level_up", "data", Map.of("level", "3", "timestamp", "1700000000"));
        cs.send(P, "SDKInit_Analytics", 3, "category", 1, "data", Map.of());
        // No check id is given, so the stub falls back to the device id, which is why the expected
        // entry below is "first_pay@" plus debug.getDeviceId().
        cs.send(P, "LogFirstEvent", 4, "firstEventKey", "first_pay", "extra", Map.of("n", "1"));

        ThinkingAnalyticsSDK release = instance("cis-td-release");
        ThinkingAnalyticsSDK debug = instance("cis-td-debug");
        assertEquals(TDConfig.ModeEnum.NORMAL, TDConfig.getInstance(RuntimeEnvironment.getApplication(), "cis-td-release", null).getMode());
        assertEquals("visitor-7", release.getDistinctId());
        // Init is reported back with the distinct id taken from TrackingId, under the protocol
        // name com.gallaria.trackingio.
        assertEquals("visitor-7", cs.last("ThinkingDataInit").get("distinctId").getAsString());
        assertEquals("com.gallaria.trackingio", cs.last("ThinkingDataInit").get("@PRTO").getAsString());
        // The debug instance already has these four auto-track types, in this order, yet holds no
        // events until it is chosen.
        assertEquals(List.of(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START, ThinkingAnalyticsSDK.AutoTrackEventType.APP_END,
                ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH, ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL), debug.getAutoTrackTypes());
        assertTrue(debug.getTrackedEvents().isEmpty());

        // Choosing the debug app flushes the held events into it.
        cs.send(P, "SetSDKConfig", 5, "config", Map.of("UseDebugApp", "True"));
        assertEquals(List.of("level_up", "first_pay@" + debug.getDeviceId()), names(debug));
        JSONObject levelUp = debug.getTrackedEvents().get(0);
        assertEquals("2023-11-14 22:13:20.000", levelUp.getString("#time"));
        assertEquals("3", levelUp.getJSONObject("properties").getString("level"));

        // first_pay is repeated with the device id, then twice with order-1: only one
        // first_pay@order-1 is added, followed by the plain "now" event.
        cs.send(P, "LogFirstEvent", 6, "firstEventKey", "first_pay", "extra", Map.of());
        cs.send(P, "LogFirstEventWithCheckId", 7, "firstEventKey", "first_pay", "firstCheckId", "order-1", "extra", Map.of());
        cs.send(P, "LogFirstEventWithCheckId", 8, "firstEventKey", "first_pay", "firstCheckId", "order-1", "extra", Map.of());
        cs.send(P, "LogEvent", 9, "name", "now", "data", Map.of("timestamp", 5));
        assertEquals(List.of("level_up", "first_pay@" + debug.getDeviceId(), "first_pay@order-1", "now"), names(debug));

        // One StartSession logs both instances in with the same account id and announces it as
        // ThinkingDataLogin; EndSession logs both out again.
        cs.send(P, "StartSession", 10, "userId", "acc-1");
        assertEquals("acc-1", release.getLoginId());
        assertEquals("acc-1", debug.getLoginId());
        assertEquals("acc-1", cs.last("ThinkingDataLogin").get("accountId").getAsString());
        cs.send(P, "EndSession", 11, "userId", "acc-1");
        assertNull(release.getLoginId());
        assertNull(debug.getLoginId());

        // With SubmitData False neither a plain event nor a new first event is recorded: debug
        // keeps its four entries, and release, never chosen, stays empty.
        cs.send(P, "SetSDKConfig", 12, "config", Map.of("SubmitData", "False"));
        cs.send(P, "LogEvent", 13, "name", "dropped", "data", Map.of());
        cs.send(P, "LogFirstEvent", 14, "firstEventKey", "first_login", "extra", Map.of());
        assertEquals(4, debug.getTrackedEvents().size());
        assertTrue(release.getTrackedEvents().isEmpty());
        // GetSDKId is answered synchronously through call, with category 1 giving the ThinkingData
        // id.
        assertEquals("ThinkingDataGASDKInfo", cs.call(P, "GetSDKId", "category", 1).get("id").getAsString());
    }
}
