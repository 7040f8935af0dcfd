/*
 * Checks the notify protocol's routing. Messages sent from the C# side under a registered name
 * reach a recording SDK as Receive_ calls, with their properties unpacked into arguments, and
 * synchronous calls are answered through the SDK. The static Send_ methods post results back
 * tagged com.gallaria.notify. A second test registers only the core interface and checks that
 * attribution messages never reach it, and that a NotifyEnable without its bEnable property
 * doesn't either.
 */
package com.gallaria.cisframework.protocol;

import com.gallaria.cisframework.APIResult;
import com.gallaria.cisframework.CSharp;
import com.gallaria.cisframework.Recorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NotifyProtocolTest {
    /**
     * These are the attribution extension's messages. One loop sends each of them and another
     * builds the expected call list from the same array, so both stay in the same order.
     */
    private static final String[] ATTRIBUTION = {"NotifyAddAccounts", "NotifyAddTags", "NotifyAddUserAttrs", "NotifyClearAccounts",
            "NotifyDelAccounts", "NotifyDelUserAttrs", "NotifyDeleteTags", "NotifyGetTags", "NotifySetAccounts", "NotifySetBadge",
            "NotifySetUserAttrs"};

    @Test
    public void notifyMessagesReachTheSdkAndItsAttributionExtension() {
        CSharp cs = CSharp.attach();
        Recorder sdk = new Recorder();
        NotifyProtocol.RegisterProtocol("test.notify", sdk.as(NotifyProtocol.INotifyProtocol.class, NotifyProtocol.INotifyAttributionProtocol.class));
        cs.send("test.notify", "SDKInit_Notify", 1, "category", 4, "data", Map.of());
        cs.send("test.notify", "NotifyEnable", 2, "bEnable", true);
        cs.send("test.notify", "FetchCacheMsg", 3, "config", Map.of());
        for (String method : ATTRIBUTION) {
            // Every message gets the full property set (accountInfos, tags, attrs and badge), so
            // each method finds whatever it reads.
            cs.send("test.notify", method, 4, "accountInfos", Map.of("a", "b"), "tags", List.of("t"), "attrs", Map.of("k", "v"), "badge", 3);
        }
        List<String> expected = new ArrayList<>(List.of("Receive_SDKInit", "Receive_NotifyEnable", "Receive_FetchCacheMsg"));
        for (String method : ATTRIBUTION) {
            expected.add("Receive_" + method);
        }
        assertEquals(expected, sdk.calls);
        // args entry 1 is NotifyEnable, which gets bEnable as its only argument.
        assertEquals(List.of(true), sdk.args.get(1));
        // argsOf looks a call up by its method name. NotifyAddTags receives the tags list first,
        // and NotifySetBadge receives the badge value 3 as its sole argument.
        assertEquals(List.of("t"), sdk.argsOf("Receive_NotifyAddTags").get(0));
        assertEquals(List.of(3), sdk.argsOf("Receive_NotifySetBadge"));
        assertEquals("Receive_GetSDKId", cs.call("test.notify", "GetSDKId", "category", 4).get("by").getAsString());
        assertEquals("Receive_NotifyGetToken", cs.call("test.notify", "NotifyGetToken").get("by").getAsString());
        // An unknown call name returns null instead of a reply object.
        assertNull(cs.call("test.notify", "NoSuchCall"));

        NotifyProtocol.Send_SDKInitResult("id", true, null);
        NotifyProtocol.Send_OnNotifyReceived(APIResult.Success(new NotifyProtocol.NotifyMessage()));
        NotifyProtocol.Send_OnNotifyReceivedClick(APIResult.Success(new NotifyProtocol.NotifyMessage()));
        NotifyProtocol.Send_OnNotifyGetTags(APIResult.Success(new ArrayList<>(List.of("t"))));
        // OnNotifyReturnMessage takes the name of the attribution method it answers and echoes it
        // in the method field, which the last assertion reads.
        NotifyProtocol.Send_OnNotifyReturnMessage("NotifyAddTags", APIResult.Success());
        for (String method : new String[]{"SDKInitResult", "OnNotifyReceived", "OnNotifyReceivedClick", "OnNotifyGetTags", "OnNotifyReturnMessage"}) {
            assertEquals(method, "com.gallaria.notify", cs.last(method).get("@PRTO").getAsString());
        }
        assertEquals("NotifyAddTags", cs.last("OnNotifyReturnMessage").get("method").getAsString());
    }

    @Test
    public void attributionReachesOnlyAnSdkThatImplementsIt() {
        CSharp cs = CSharp.attach();
        Recorder core = new Recorder();
        NotifyProtocol.RegisterProtocol("test.notify.core", core.as(NotifyProtocol.INotifyProtocol.class));
        // The SDK lacks the attribution interface, so this message is not routed.
        cs.send("test.notify.core", "NotifyAddTags", 1, "tags", List.of("t"));
        // NotifyEnable sent without bEnable does not reach the core SDK either.
        cs.send("test.notify.core", "NotifyEnable", 2);
        assertTrue(core.calls.isEmpty());
    }
}
