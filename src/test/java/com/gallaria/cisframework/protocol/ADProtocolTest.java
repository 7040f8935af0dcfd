/*
 * Tests the ad router. Messages and calls for a registered SDK id reach the SDK's Receive_
 * methods, including the optional config extension. The ad module protocol also keeps track of
 * loaded placements from OnVideoAdLoad results and answers IsVideoAdReady and ShowVideoAd from
 * that record. Showing asks the SDK to load the same placement again, and finishing also reloads
 * and drops the placement.
 */
package com.gallaria.cisframework.protocol;

import com.gallaria.cisframework.APIResult;
import com.gallaria.cisframework.CSharp;
import com.gallaria.cisframework.Defines;
import com.gallaria.cisframework.Recorder;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ADProtocolTest {
    private static final String SDK = "test.ad";

    /**
     * Builds a result payload for one placement whose protocol field names the registered test
     * SDK.
     */
    private static ADProtocol.CISAdResultData ad(String pid) {
        ADProtocol.CISAdResultData data = new ADProtocol.CISAdResultData();
        data.pid = pid;
        data.protocol = SDK;
        return data;
    }

    @Test
    public void adMessagesAndCallsReachTheSdkWithItsConfigExtension() {
        CSharp cs = CSharp.attach();
        Recorder sdk = new Recorder();
        ADProtocol.RegisterProtocol(SDK, sdk.as(ADProtocol.IADProtocol.class, ADProtocol.ISDKConfigProtocol.class));
        cs.send(SDK, "SDKInit_AD", 1, "category", 0, "data", Map.of());
        cs.send(SDK, "InitPlacements", 2, "videoPlacements", List.of("p1", "p2"));
        cs.send(SDK, "LoadVideoAd", 3, "placement", "p1");
        cs.send(SDK, "SetSDKConfig", 4, "config", Map.of("k", "v"));
        assertEquals(List.of("Receive_SDKInit", "Receive_InitPlacements", "Receive_LoadVideoAd", "Receive_SetSDKConfig"), sdk.calls);
        // The placement list arrives at the SDK as a String array.
        assertArrayEquals(new String[]{"p1", "p2"}, (String[]) sdk.argsOf("Receive_InitPlacements").get(0));
        assertEquals(Map.of("k", "v"), sdk.argsOf("Receive_SetSDKConfig").get(0));
        for (String call : new String[]{"GetSDKId", "ShowVideoAd", "IsVideoAdReady", "GetSDKConfig"}) {
            // Every call gets the same properties, and each method takes what it needs; the
            // reply's "by" names the method that answered.
            assertEquals("Receive_" + call, cs.call(SDK, call, "category", 0, "placement", "p1", "key", "k").get("by").getAsString());
        }
    }

    @Test
    public void theAdModuleTracksLoadedPlacementsAndShowsThem() {
        CSharp cs = CSharp.attach();
        Recorder sdk = new Recorder();
        ADProtocol.RegisterProtocol(SDK, sdk.as(ADProtocol.IADProtocol.class));
        String module = ADProtocol.PROTOCOL;
        // An empty placement means any placement, which is false while nothing is loaded.
        assertFalse(cs.call(module, "IsVideoAdReady", "placement", "").get("ready").getAsBoolean());
        JsonObject notFound = cs.call(module, "ShowVideoAd", "placement", "p1").getAsJsonObject("result");
        assertEquals("video ad not found", notFound.getAsJsonObject("error").get("message").getAsString());
        assertEquals(Defines.APICommonError.OperationFailed.getValue(), notFound.getAsJsonObject("error").get("code").getAsInt());

        // An error result for p0 does not mark it loaded, as the check on p0 below shows.
        ADProtocol.Send_OnVideoAdLoad(APIResult.Error(1, "no fill", 0, ad("p0")));
        ADProtocol.Send_OnVideoAdLoad(APIResult.Success(ad("p1")));
        assertEquals("p1", cs.last("OnVideoAdLoad").getAsJsonObject("result").getAsJsonObject("data").get("pid").getAsString());
        assertTrue(cs.call(module, "IsVideoAdReady", "placement", "").get("ready").getAsBoolean());
        assertFalse(cs.call(module, "IsVideoAdReady", "placement", "p0").get("ready").getAsBoolean());
        // An empty placement shows the one loaded placement, p1, passing its id to the SDK.
        assertEquals("Receive_ShowVideoAd", cs.call(module, "ShowVideoAd", "placement", "").get("by").getAsString());
        assertEquals(List.of("p1"), sdk.argsOf("Receive_ShowVideoAd"));
        assertTrue(cs.call(module, "ShowVideoAd", "placement", "p0").getAsJsonObject("result").has("error"));

        // Showing p1 asks the SDK to load p1 again and clears it from the ready set.
        ADProtocol.Send_OnVideoAdShow(ad("p1"));
        assertEquals(List.of("p1"), sdk.argsOf("Receive_LoadVideoAd"));
        assertFalse(cs.call(module, "IsVideoAdReady", "placement", "").get("ready").getAsBoolean());

        ADProtocol.Send_OnVideoAdLoad(APIResult.Success(ad("p1")));
        sdk.calls.clear();
        // Finishing is forwarded to C# once, triggers a single reload and leaves p1 unshowable
        // until a new load result arrives.
        ADProtocol.Send_OnVideoAdFinish(APIResult.Success(ad("p1")));
        assertEquals(List.of("Receive_LoadVideoAd"), sdk.calls);
        assertTrue(cs.call(module, "ShowVideoAd", "placement", "p1").getAsJsonObject("result").has("error"));
        assertEquals(1, cs.named("OnVideoAdFinish").size());
    }
}
