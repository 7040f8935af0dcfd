/*
 * Exercises every Supply message and call. A single recording SDK implements the core interface
 * plus every other interface declared inside SupplyProtocol. Each one-way message is sent with a
 * superset of properties and must cause exactly one matching Receive_ call. A second test
 * registers a core-only SDK and checks that feature messages and calls go nowhere, and that the
 * protocol query lists the registered names.
 */
package com.gallaria.cisframework.protocol;

import com.gallaria.cisframework.CSharp;
import com.gallaria.cisframework.Recorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SupplyProtocolTest {
    /**
     * These are the one-way messages. Each maps to Receive_ plus its name, except SDKInit_Supply,
     * which loses its _Supply suffix.
     */
    private static final String[] ONE_WAY = {"SDKInit_Supply", "SetSDKConfig", "Location_RequestLocation",
            "Rating_LaunchPlatformRating", "Rating_LaunchInGameRating", "Image_PickImage", "Image_SaveImage",
            "Image_StartRecording", "Image_StopRecording", "Image_DisplayRecorded", "Image_DiscardRecorded",
            "Image_RequirePhotoPermission", "Screenshot_Register", "LocalNotification_ScheduleNotification",
            "LocalNotification_RegisterNotification", "LocalNotification_CleanAllNotifications",
            "TapTapForum_OpenTapTapForum", "TapTapAntiAddiction_CheckState", "TapTapAntiAddiction_CheckPayLimit",
            "TapTapAntiAddiction_PaySuccess", "GameCommunityFetchNotification", "GameCommunityOpen",
            "GameCommunityClose", "WebView_Open", "WebView_Show", "WebView_Hide", "WebView_CallJS", "WebView_Close",
            "WebView_CacheSrc", "WebView_ReleaseCacheSrc", "WebView_CacheBytes", "GameSvc_LocalPlayerAuth",
            "GameSvc_ShowAchievementsUI", "GameSvc_LoadAchievement", "GameSvc_UnlockAchievement",
            "GameSvc_ReportProgress", "GameSvc_LoadAchievementDesc", "GameSvc_ShowLeaderBoardUI",
            "GameSvc_ReportScore", "GameSvc_LoadScores", "Keyboard_Register", "ScreenFit_SetFullScreen",
            "AppPreference_OpenPage", "PAD_GetPackState", "PAD_Remove", "PAD_Cancel", "PAD_Fetch",
            "PAD_ShowCellularDataConfirmation", "HealthKit_RequestStepCount", "HealthKit_CheckPermssion",
            "HealthKit_RequirePermssion", "CustomerService_Open", "Twitter_IsFollowingTo",
            "Twitter_NavigateToHomepage", "Facebook_NavigateToHomepage", "Facebook_IsLikeTo"};
    /**
     * These are the synchronous calls. Each must be answered by the Receive_ method of the same
     * name.
     */
    private static final String[] CALLS = {"GetSDKId", "GetSDKConfig", "Location_GetTelephonyCountryCode",
            "Location_InitLocation", "Rating_IsSupportInGameRating", "LocalNotification_HasLocalNotificationPermission",
            "TapTapAntiAddiction_GetUserType", "WebView_IsSupported", "WebView_GetScreenSize",
            "GameSvc_IsPlayerAuthenticated", "GetOAID", "GetAAID", "GetVAID", "ScreenFit_GetStatusHeight",
            "ScreenFit_GetNotchHeight", "ScreenFit_GetFullScreenState", "PAD_GetAssetLocation"};

    /** Every property that some Supply message reads, with a value of its type. */
    private static Object[] properties(String method) {
        // String keys get their own name plus -value and numeric keys get 1, so any message finds
        // a value of the type it reads. The order from HashMap iteration doesn't matter because
        // properties are looked up by name.
        Map<String, Object> p = new HashMap<>();
        for (String key : new String[]{"achievementId", "appId", "assetName", "filePath", "id", "json", "key",
                "leaderboardId", "leaderboardIdentifier", "packName", "targetId", "url", "userId"}) {
            p.put(key, key + "-value");
        }
        for (String key : new String[]{"amount", "category", "orientation", "platform", "type", "end_time", "score", "start_time"}) {
            p.put(key, 1);
        }
        p.put("progress", 0.5);
        p.put("bFullScreen", true);
        p.put("bListen", true);
        p.put("config", Map.of("k", "v"));
        p.put("hashtable", Map.of("k", "v"));
        p.put("leaderboard", Map.of());
        // WebView_CacheSrc reads data as a list of paths, while the other messages read a map.
        p.put("data", method.equals("WebView_CacheSrc") ? List.of("a.png") : Map.of("k", "v"));
        List<Object> flat = new ArrayList<>();
        // Flattens the map into key, value, key, value…, the pairing that send and call take after
        // the method name.
        p.forEach((k, v) -> { flat.add(k); flat.add(v); });
        return flat.toArray();
    }

    private static Class<?>[] featureInterfaces() {
        List<Class<?>> ret = new ArrayList<>();
        // Takes every nested interface except the core one, so a newly added feature interface is
        // covered without editing this list.
        for (Class<?> c : SupplyProtocol.class.getDeclaredClasses()) {
            if (c.isInterface() && c != SupplyProtocol.ISupplyProtocol.class) {
                ret.add(c);
            }
        }
        return ret.toArray(new Class<?>[0]);
    }

    @Test
    public void everyCoreAndFeatureMessageAndCallReachesTheSdk() {
        CSharp cs = CSharp.attach();
        Recorder sdk = new Recorder();
        SupplyProtocol.RegisterProtocol("test.supply", sdk.as(SupplyProtocol.ISupplyProtocol.class, featureInterfaces()));
        // Checks that reflection found the feature interfaces; if it found none, the feature
        // assertions below would prove nothing.
        assertTrue(featureInterfaces().length >= 20);

        for (String method : ONE_WAY) {
            cs.send("test.supply", method, 1, properties(method));
            // calls is cleared after each message, so this shows exactly one call per message.
            assertEquals(method, List.of("Receive_" + method.replace("_Supply", "")), sdk.calls);
            if (method.equals("WebView_CacheSrc")) {
                // The path list must pass through unchanged as the first argument.
                assertEquals(List.of("a.png"), sdk.args.get(0).get(0));
            }
            sdk.calls.clear();
            sdk.args.clear();
        }
        for (String method : CALLS) {
            assertEquals(method, "Receive_" + method, cs.call("test.supply", method, properties(method)).get("by").getAsString());
        }
        // GetSDKId was sent with category 1, which must arrive as ProtocolCategory.Analytics, so
        // the integer is converted to the enum.
        assertEquals(com.gallaria.cisframework.Defines.ProtocolCategory.Analytics, sdk.argsOf("Receive_GetSDKId").get(0));
    }

    @Test
    public void featuresReachOnlyAnSdkThatImplementsThem() {
        CSharp cs = CSharp.attach();
        Recorder core = new Recorder();
        SupplyProtocol.RegisterProtocol("test.supply.core", core.as(SupplyProtocol.ISupplyProtocol.class));
        // Rating belongs to a feature interface, so this message must not reach the core-only SDK.
        cs.send("test.supply.core", "Rating_LaunchPlatformRating", 1, "appId", "a", "platform", 1);
        assertNull(cs.call("test.supply.core", "GetOAID"));
        assertTrue(core.calls.isEmpty());
        // Registrations persist in the dispatcher, so the other test's test.supply may still
        // appear; it is stripped before the list is compared.
        assertEquals("[\"test.supply.core\"]", com.gallaria.cisframework.CISApiDispatcher.CISAPIProtocol_QueryProtocols("Supply").replace("\"test.supply\",", ""));
    }
}
