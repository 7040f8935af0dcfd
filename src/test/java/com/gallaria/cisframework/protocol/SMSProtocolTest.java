/*
 * Tests the SMS protocol. Messages and calls from the C# side must reach a recording SDK, and
 * RequestVerification's properties must arrive as typed arguments. The static Send_ and Ret_
 * methods must build replies under com.gallaria.sms. The second test covers a verify type with no
 * matching constant and a call to a name that was never registered.
 */
package com.gallaria.cisframework.protocol;

import com.gallaria.cisframework.APIResult;
import com.gallaria.cisframework.CSharp;
import com.gallaria.cisframework.Recorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SMSProtocolTest {

    @Test
    public void smsMessagesAndCallsReachTheSdkAndItsResultsReachCSharp() {
        CSharp cs = CSharp.attach();
        Recorder sdk = new Recorder();
        SMSProtocol.RegisterProtocol("test.sms", sdk.as(SMSProtocol.ISMSProtocol.class));
        cs.send("test.sms", "SDKInit_SMS", 1, "category", 5, "data", Map.of());
        cs.send("test.sms", "RefreshSMSCountryCode", 2);
        cs.send("test.sms", "RequestPNVPreverification", 3);
        cs.send("test.sms", "RequestVerification", 4, "type", 1, "zone", "86", "phone", "13800000000", "template", "T1", "extra", Map.of());
        assertEquals(List.of("Receive_SDKInit", "Receive_RefreshSMSCountryCode", "Receive_RequestPNVPreverification", "Receive_RequestVerification"), sdk.calls);
        // RequestVerification unpacks type, zone, phone, template and extra in that order. Type 1
        // becomes whatever CISSMSVerifyType.fromInteger(1) returns, and the empty extra map
        // arrives as an empty HashMap.
        assertEquals(Arrays.asList(SMSProtocol.CISSMSVerifyType.fromInteger(1), "86", "13800000000", "T1", new java.util.HashMap<>()), sdk.args.get(3));
        assertEquals("Receive_GetSDKId", cs.call("test.sms", "GetSDKId", "category", 5).get("by").getAsString());
        assertEquals("Receive_GetSupportedVerifyType", cs.call("test.sms", "GetSupportedVerifyType").get("by").getAsString());

        SMSProtocol.Send_SDKInitResult("id", true, null);
        // A null code list still sends a reply, but the reply has no codes field, as checked
        // below.
        SMSProtocol.Send_RefreshSMSCountryCodeResult(null);
        SMSProtocol.Send_RequestVerificationResult(APIResult.Success());
        SMSProtocol.Send_PNVPreVerificationResult(APIResult.Success());
        for (String method : new String[]{"SDKInitResult", "RefreshSMSCountryCodeResult", "RequestVerificationResult", "PNVPreVerificationResult"}) {
            assertEquals(method, "com.gallaria.sms", cs.last(method).get("@PRTO").getAsString());
        }
        assertFalse(cs.last("RefreshSMSCountryCodeResult").has("codes"));
        // The regex keeps only the array after result, so an empty input list must serialise as []
        // rather than be dropped or turned into null.
        assertEquals("[]", SMSProtocol.Ret_GetSupportedVerifyTypeRet(new ArrayList<>()).convertToJson().replaceAll(".*\"result\":(\\[\\]).*", "$1"));
    }

    @Test
    public void anUnknownVerifyTypeArrivesAsNullAndAnUnregisteredSdkGetsNothing() {
        CSharp cs = CSharp.attach();
        Recorder sdk = new Recorder();
        SMSProtocol.RegisterProtocol("test.sms", sdk.as(SMSProtocol.ISMSProtocol.class));
        // Type 99 maps to no verify type, so the SDK's first argument arrives as null; template
        // and extra are left out here.
        cs.send("test.sms", "RequestVerification", 1, "type", 99, "zone", "86", "phone", "1");
        assertNull(sdk.argsOf("Receive_RequestVerification").get(0));
        // test.sms.none was never registered, so the call returns null.
        assertNull(cs.call("test.sms.none", "GetSDKId", "category", 5));
    }
}
