/*
 * Tests the analytics router. Each message sent to a registered SDK id becomes the matching
 * Receive_ call, with its properties turned into typed arguments. Results go to C# under the
 * com.gallaria.analytics protocol. A message missing a required property never reaches the SDK,
 * and a call missing one gets no reply.
 */
package com.gallaria.cisframework.protocol;

import com.gallaria.cisframework.CSharp;
import com.gallaria.cisframework.Defines;
import com.gallaria.cisframework.Recorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsProtocolTest {

    @Test
    public void everyAnalyticsMessageReachesTheRegisteredSdk() {
        CSharp cs = CSharp.attach();
        Recorder sdk = new Recorder();
        // The SDK id used here is the protocol named in each message.
        AnalyticsProtocol.RegisterProtocol("test.analytics", sdk.as(AnalyticsProtocol.IAnalyticsProtocol.class));
        String p = "test.analytics";
        cs.send(p, "SDKInit_Analytics", 1, "category", 1, "data", Map.of("k", "v"));
        cs.send(p, "LogEvent", 2, "name", "level_up", "data", Map.of("level", "3"));
        cs.send(p, "LogTransection", 3, "item", "gem", "transId", "t1", "sku", "s1", "price", 6.0, "currencyCode", "CNY");
        cs.send(p, "LogException", 4, "desc", "d", "isFatal", true, "exceptType", "NPE", "stackTrace", "at x");
        cs.send(p, "LogSpecialEvent", 5, "eventType", 0);
        cs.send(p, "LogUserData", 6, "userId", "u", "gender", "f", "age", 20, "version", "1.0");
        cs.send(p, "RegisterAccount", 7, "userId", "u", "registerType", "phone");
        cs.send(p, "StartSession", 8, "userId", "u");
        cs.send(p, "EndSession", 9, "userId", "u");
        cs.send(p, "RegistSuperProperty", 10, "data", Map.of("k", "v"));
        cs.send(p, "UnregisterSuperProperty", 11, "keys", List.of("k"));
        assertEquals(List.of("Receive_SDKInit", "Receive_LogEvent", "Receive_LogTransection", "Receive_LogException",
                "Receive_LogSpecialEvent", "Receive_LogUserData", "Receive_RegisterAccount", "Receive_StartSession",
                "Receive_EndSession", "Receive_RegistSuperProperty", "Receive_UnregisterSuperProperty"), sdk.calls);
        // The second SDKInit argument is the category enum decoded from the number 1.
        assertEquals(Arrays.asList(Defines.ProtocolCategory.Analytics), sdk.args.get(0).subList(1, 2));
        // An absent optional trailing property is passed as null.
        assertEquals(Arrays.asList("gem", "t1", "s1", 6.0, "CNY", null), sdk.args.get(2));
        assertEquals(Arrays.asList("d", true, "NPE", "at x", null), sdk.args.get(3));
        // eventType 0 decodes to AnalyticsSpecialEvent.None.
        assertEquals(Defines.AnalyticsSpecialEvent.None, sdk.args.get(4).get(0));
        assertEquals(Arrays.asList("u", "phone"), sdk.args.get(6));
        assertEquals("Receive_GetSDKId", cs.call(p, "GetSDKId", "category", 1).get("by").getAsString());

        AnalyticsProtocol.Send_SDKInitResult("id", true, null);
        // Results are sent under the module protocol, not under the SDK's own id.
        assertEquals("com.gallaria.analytics", cs.last("SDKInitResult").get("@PRTO").getAsString());
    }

    @Test
    public void aMessageMissingARequiredPropertyIsDropped() {
        Recorder sdk = new Recorder();
        AnalyticsProtocol.RegisterProtocol("test.analytics", sdk.as(AnalyticsProtocol.IAnalyticsProtocol.class));
        CSharp cs = CSharp.attach();
        // LogUserData lacks gender, age and version, and SDKInit lacks category and data, so both
        // are dropped.
        cs.send("test.analytics", "LogUserData", 1, "userId", "u");
        cs.send("test.analytics", "SDKInit_Analytics", 2);
        assertEquals(List.of(), sdk.calls);
        // GetSDKId without its category gets no reply.
        assertNull(cs.call("test.analytics", "GetSDKId"));
    }
}
