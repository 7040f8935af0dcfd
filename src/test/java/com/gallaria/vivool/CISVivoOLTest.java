/*
 * Exercises the vivo bridge against the stub VivoUnionSDK inside a Robolectric CISActivity. Each
 * test sends messages through CSharp, lets the stub answer, and reads the bridge's replies, which
 * carry the request id in @MID. Pending logins are ended after lifecycle events by advancing the
 * main looper. Purchases, confirmations, role reports, real-name checks, quit, forum and store
 * rating are each checked for the values that reach the stub and for the codes sent back.
 */
package com.gallaria.vivool;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.gallaria.cisframework.CISActivity;
import com.gallaria.cisframework.CSharp;
import com.gallaria.cisframework.Defines;
import com.gallaria.cisframework.protocol.IAPProtocol;
import com.gallaria.cisframework.protocol.LoginProtocol;
import com.gallaria.cisframework.protocol.SupplyProtocol;
import com.google.gson.JsonObject;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoUnionSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CISVivoOLTest {
    private static final String P = "com.gallaria.vivool";
    private CSharp cs;
    private ActivityController<CISActivity> game;

    /**
     * Runs the activity through create, start and resume before the login category is initialised,
     * so every test starts with a live activity and Login ready; the paid-game check asserted last
     * already happens here.
     */
    @Before
    public void setUp() {
        cs = CSharp.attach();
        game = Robolectric.buildActivity(CISActivity.class).setup();
        cs.send(P, "SDKInit_Login", 1, "category", Defines.ProtocolCategory.Login.getValue());
    }

    private List<JsonObject> replies(String method, long id) {
        List<JsonObject> ret = new ArrayList<>();
        for (JsonObject msg : cs.named(method)) {
            if (msg.get("@MID").getAsLong() == id) {
                ret.add(msg);
            }
        }
        return ret;
    }

    /**
     * Fails, naming method and id, when no reply arrived; otherwise unwraps the last reply:
     * OnPurchaseResult keeps its payload under "res", the other methods used here under "result".
     */
    private JsonObject result(String method, long id) {
        List<JsonObject> all = replies(method, id);
        assertFalse(method + " " + id, all.isEmpty());
        return all.get(all.size() - 1).getAsJsonObject(method.equals("OnPurchaseResult") ? "res" : "result");
    }

    /**
     * Advances the main looper's clock by this many milliseconds and runs the posted tasks that
     * fall due; this is how the login timeouts below are reached.
     */
    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void initAnswersPerCategoryAndSoDoesGetSDKId() {
        // Categories 2 and 6 are initialised after setUp's Login init, so SDKInitResult holds
        // three replies in that order; the rating init goes to RATING_PROTOCOL, not P.
        cs.send(P, "SDKInit_IAP", 2, "category", 2);
        cs.send(CISVivoOL.RATING_PROTOCOL, "SDKInit_Supply", 3, "category", 6);
        List<JsonObject> inits = cs.named("SDKInitResult");
        assertEquals(LoginProtocol.PROTOCOL + "/VivoOLLoginSDKInfo", inits.get(0).get("@PRTO").getAsString() + "/" + inits.get(0).get("sdkId").getAsString());
        assertEquals(IAPProtocol.PROTOCOL + "/VivoOLIAPSDKInfo", inits.get(1).get("@PRTO").getAsString() + "/" + inits.get(1).get("sdkId").getAsString());
        assertEquals(SupplyProtocol.PROTOCOL + "/RatingSupplementarySDKInfo", inits.get(2).get("@PRTO").getAsString() + "/" + inits.get(2).get("sdkId").getAsString());
        // GetSDKId with category 3 gives the login id, the same one setUp's init reported.
        assertEquals("VivoOLLoginSDKInfo", cs.call(P, "GetSDKId", "category", 3).get("id").getAsString());
        assertEquals("VivoOLIAPSDKInfo", cs.call(P, "GetSDKId", "category", 2).get("id").getAsString());
        assertEquals("RatingSupplementarySDKInfo", cs.call(CISVivoOL.RATING_PROTOCOL, "GetSDKId", "category", 6).get("id").getAsString());
    }

    @Test
    public void aLoginIsAnsweredOnceUnderTheRequestsId() {
        // The stub's default answer completes the login; the pause/resume and ten seconds of
        // idling then check that no second, cancelling reply follows under id 13.
        cs.send(P, "LoginRequest", 13, "extra", Map.of());
        game.pause().resume();
        idle(10000);
        assertEquals(1, replies("LoginRequestResult", 13).size());
        JsonObject login = result("LoginRequestResult", 13);
        assertTrue(login.get("success").getAsBoolean());
        assertEquals("vivo", login.getAsJsonObject("data").get("ptype").getAsString());
        assertFalse(login.getAsJsonObject("data").get("userid").getAsString().isEmpty());

        // A cancel from the SDK maps to SDK_USER_CANCEL; this request sends no extra map at all.
        VivoUnionSDK.setNextLoginAnswer(VivoUnionSDK.LoginAnswer.CANCEL);
        cs.send(P, "LoginRequest", 14);
        assertEquals(LoginProtocol.CISLoginRetCode.SDK_USER_CANCEL.getValue(), result("LoginRequestResult", 14).getAsJsonObject("error").get("code").getAsInt());
    }

    @Test
    public void aPendingLoginIsCancelledAfterAResumeOrANewIntent() {
        // With NONE the SDK never answers, so only the bridge can end the request: nothing has
        // arrived 9900 ms after the resume, and the cancel reply comes within the next 100 ms.
        VivoUnionSDK.setNextLoginAnswer(VivoUnionSDK.LoginAnswer.NONE);
        cs.send(P, "LoginRequest", 20);
        game.pause().resume();
        idle(9900);
        assertTrue(replies("LoginRequestResult", 20).isEmpty());
        idle(100);
        assertEquals(LoginProtocol.CISLoginRetCode.SDK_USER_CANCEL.getValue(), result("LoginRequestResult", 20).getAsJsonObject("error").get("code").getAsInt());

        // A new intent ends a pending login much sooner: a failed reply is there after 500 ms.
        VivoUnionSDK.setNextLoginAnswer(VivoUnionSDK.LoginAnswer.NONE);
        cs.send(P, "LoginRequest", 21);
        game.newIntent(new Intent());
        idle(500);
        assertFalse(result("LoginRequestResult", 21).get("success").getAsBoolean());
    }

    @Test
    public void autoLoginDataIsHandedOutOnceAndNotAfterALoginRequest() {
        // A login outside any request: the first GetAutoLoginUserData returns it, and the second
        // gets NotFound because the data is handed out only once.
        VivoUnionSDK.login(null);   // the SDK signs the player in by itself
        JsonObject first = cs.call(P, "GetAutoLoginUserData", "extra", Map.of()).getAsJsonObject("result");
        assertTrue(first.get("success").getAsBoolean());
        assertEquals("vivo", first.getAsJsonObject("data").get("ptype").getAsString());
        JsonObject second = cs.call(P, "GetAutoLoginUserData", "extra", Map.of()).getAsJsonObject("result");
        assertEquals(Defines.APICommonError.NotFound.getValue(), second.getAsJsonObject("error").get("code").getAsInt());

        // While request 5 is pending, the SDK's login answers that request, so nothing is kept for
        // GetAutoLoginUserData.
        cs.send(P, "LoginRequest", 5);
        VivoUnionSDK.login(null);
        assertFalse(cs.call(P, "GetAutoLoginUserData", "extra", Map.of()).getAsJsonObject("result").get("success").getAsBoolean());
    }

    @Test
    public void aPurchaseIsPaidInCentsAndAnsweredByItsCode() {
        // A price of 6.0 reaches the SDK as the string "600", the price times 100; cisOrderID
        // becomes cpOrderNo, and the app id comes from outside the request.
        Map<String, Object> request = Map.of("cisOrderID", "o-1", "name", "Gems", "desc", "60 gems", "price", 6.0,
                "extra", Map.of("accessKey", "key", "notifyUrl", "http://localhost/notify"));
        cs.send(P, "PurchaseProduct", 30, "request", request);
        assertEquals("600", VivoUnionSDK.lastPayInfo.orderAmount);
        assertEquals("cis-vivo-app", VivoUnionSDK.lastPayInfo.appId);
        assertEquals("o-1", VivoUnionSDK.lastPayInfo.cpOrderNo);
        // With no pay result set, the reply is PurchaseCancel with rawcode -1.
        JsonObject unpaid = result("OnPurchaseResult", 30).getAsJsonObject("error");
        assertEquals(IAPProtocol.CISIAPRetCode.PurchaseCancel.getValue(), unpaid.get("code").getAsInt());
        assertEquals(-1, unpaid.get("rawcode").getAsInt());

        // Code 0 is success, and the reply echoes the original request, cisOrderID included.
        VivoUnionSDK.setNextPayResult(0);
        cs.send(P, "PurchaseProduct", 31, "request", request);
        JsonObject paid = result("OnPurchaseResult", 31);
        assertTrue(paid.get("success").getAsBoolean());
        assertEquals("o-1", paid.getAsJsonObject("data").getAsJsonObject("purchaseRequest").get("cisOrderID").getAsString());

        // -100 maps to PurchaseFailed; -7 is reported with the message "Unknown issue" and is
        // answered exactly once.
        VivoUnionSDK.setNextPayResult(-100);
        cs.send(P, "PurchaseProduct", 32, "request", request);
        assertEquals(IAPProtocol.CISIAPRetCode.PurchaseFailed.getValue(), result("OnPurchaseResult", 32).getAsJsonObject("error").get("code").getAsInt());
        VivoUnionSDK.setNextPayResult(-7);
        cs.send(P, "PurchaseProduct", 33, "request", request);
        assertEquals("Unknown issue", result("OnPurchaseResult", 33).getAsJsonObject("error").get("message").getAsString());
        assertEquals(1, replies("OnPurchaseResult", 33).size());
    }

    @Test
    public void confirmsRolesAndConsentReachTheSdk() {
        // Only the request carrying a transactionID reaches the SDK's completed orders; request
        // 41, without one, adds nothing.
        cs.send(P, "ConfirmPurchase", 40, "transaction", Map.of("transactionID", "t-9"));
        cs.send(P, "ConfirmPurchase", 41);
        assertEquals(List.of("t-9"), VivoUnionSDK.completedOrders);
        // Role name and zone id land in the SDK's role info as roleName and serviceAreaId.
        cs.send(P, "ReportUserInfo", 42, "data", Map.of("USER_STR_ROLE_ID", "r1", "USER_LONG_ROLE_LEVEL", 12, "USER_STR_ROLE_NAME", "Hero",
                "USER_STR_ZONE_ID", "z1", "USER_STR_ZONE_NAME", "Zone 1"));
        assertEquals("Hero", VivoUnionSDK.reportedRoles.get(0).roleName);
        assertEquals("z1", VivoUnionSDK.reportedRoles.get(0).serviceAreaId);
        cs.send(P, "NotifyUserAgreed", 43);
        assertTrue(VivoUnionSDK.privacyAgreed);
    }

    @Test
    public void realNameInfoAndVerifyFollowTheSdksAnswer() {
        // By default the stub reports the player as unverified, and a verify request fails with
        // rawcode -1.
        cs.send(P, "GetRealNameUserInfo", 50);
        JsonObject unverified = result("GetRealNameUserInfoResult", 50).getAsJsonObject("data");
        assertFalse(unverified.get("isVerified").getAsBoolean());
        cs.send(P, "RequestRealNameVerify", 51);
        assertEquals(-1, result("RequestRealNameVerifyRet", 51).getAsJsonObject("error").get("rawcode").getAsInt());

        // Verified at age 18 counts as adult; at 17 isAdult is false and the age is passed through
        // unchanged.
        VivoUnionSDK.setRealNameInfo(true, 18);
        cs.send(P, "GetRealNameUserInfo", 52);
        assertTrue(result("GetRealNameUserInfoResult", 52).getAsJsonObject("data").get("isAdult").getAsBoolean());
        cs.send(P, "RequestRealNameVerify", 53);
        assertTrue(result("RequestRealNameVerifyRet", 53).get("success").getAsBoolean());
        VivoUnionSDK.setRealNameInfo(true, 17);
        cs.send(P, "GetRealNameUserInfo", 54);
        JsonObject minor = result("GetRealNameUserInfoResult", 54).getAsJsonObject("data");
        assertFalse(minor.get("isAdult").getAsBoolean());
        assertEquals(17, minor.get("age").getAsInt());
    }

    @Test
    public void quitGameIsAnsweredUnderItsIdAndTheForumOpens() {
        // The quit answer comes back under the request's own method name and id, with quit true.
        cs.send(P, "SDKQuitGame", 60);
        assertTrue(replies("SDKQuitGame", 60).get(0).get("quit").getAsBoolean());
        // OpenForum ends in a FORUM jump, the newest one the stub recorded.
        cs.send(P, "OpenForum", 61);
        assertEquals(VivoConstants.JumpType.FORUM, VivoUnionSDK.jumps.get(VivoUnionSDK.jumps.size() - 1));
    }

    @Test
    public void platformRatingOpensTheStoreWhenItIsThere() {
        String rating = CISVivoOL.RATING_PROTOCOL;
        // No activity can yet view the market scheme, so the bridge answers AppRequired instead of
        // starting one.
        cs.send(rating, "Rating_LaunchPlatformRating", 70, "appId", "a", "platform", 1);
        assertEquals(SupplyProtocol.RatingQueryStatus.AppRequired.getValue(), cs.last("Rating_LaunchPlatformRatingRet").get("status").getAsInt());

        // Registers a store activity for ACTION_VIEW with the default category and the market
        // scheme; once it is present, the same request answers Success.
        ComponentName store = new ComponentName("com.bbk.appstore", "com.bbk.appstore.Detail");
        shadowOf(game.get().getPackageManager()).addActivityIfNotPresent(store);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("market");
        shadowOf(game.get().getPackageManager()).addIntentFilterForActivity(store, filter);
        cs.send(rating, "Rating_LaunchPlatformRating", 71, "appId", "a", "platform", 1);
        assertEquals(SupplyProtocol.RatingQueryStatus.Success.getValue(), cs.last("Rating_LaunchPlatformRatingRet").get("status").getAsInt());
        // The started intent opens the detail page for the game's own package with
        // th_name=need_comment appended; in-game rating is reported as unsupported for platform 1.
        Intent opened = shadowOf(game.get()).getNextStartedActivity();
        assertEquals("market://details?id=" + game.get().getPackageName() + "&th_name=need_comment", opened.getDataString());
        assertFalse(cs.call(rating, "Rating_IsSupportInGameRating", "platform", 1).get("res").getAsBoolean());
    }

    @Test
    public void paraFilterDropsEmptyValuesAndSignatureFields() {
        // paraFilter keeps only "a": the empty value and both signature-named keys are dropped,
        // null gives an empty map, and the input map still holds all four entries afterwards.
        Map<String, String> params = new HashMap<>();
        params.put("a", "1");
        params.put("b", "");
        params.put("Signature", "x");
        params.put("SIGNMETHOD", "MD5");
        assertEquals(Map.of("a", "1"), CISVivoOL.paraFilter(params));
        assertTrue(CISVivoOL.paraFilter(null).isEmpty());
        assertEquals(4, params.size());
    }

    @Test
    public void theAntiCrackCheckRefusesAndClosesThePaidGame() {
        // The activity built in setUp is already finishing when the test begins, so the check runs
        // during launch and needs no message.
        assertTrue(game.get().isFinishing());
    }
}
