/*
 * Drives the login protocol through the dispatcher. CSharp sends messages and calls under a
 * registered protocol name. The object that Recorder.as returns is registered as the SDK, and its
 * calls and args lists show which Receive_ methods ran and with what arguments. The first test
 * gives the SDK all four login interfaces: every message and call must land on its Receive_
 * method, and the static Send_ methods must post results back to C#. The second test registers
 * only the core interface and checks that extension traffic goes nowhere.
 */
package com.gallaria.cisframework.protocol;

import com.gallaria.cisframework.APIResult;
import com.gallaria.cisframework.CSharp;
import com.gallaria.cisframework.Recorder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginProtocolTest {

    @Test
    public void loginMessagesReachTheSdkAndItsExtensionsAndItsResultsReachCSharp() {
        CSharp cs = CSharp.attach();
        Recorder sdk = new Recorder();
        // The registered object implements the core interface and all three extensions, so every
        // message below has a target.
        LoginProtocol.RegisterProtocol("test.login", sdk.as(LoginProtocol.ILoginProtocol.class, LoginProtocol.ILoginExtProtocol.class,
                LoginProtocol.IRealNameExtProtocol.class, LoginProtocol.IAutoLoginExtProtocol.class));
        String p = "test.login";
        // SDKInit_Login must arrive as Receive_SDKInit, without the _Login suffix.
        cs.send(p, "SDKInit_Login", 1, "category", 3, "data", Map.of());
        cs.send(p, "LoginRequest", 2, "extra", Map.of("k", "v"));
        cs.send(p, "Logout", 3);
        cs.send(p, "ReportUserInfo", 4, "data", Map.of("USER_STR_ROLE_ID", "r"));
        cs.send(p, "NotifyUserAgreed", 5);
        cs.send(p, "GetRealNameUserInfo", 6);
        cs.send(p, "RequestRealNameVerify", 7);
        cs.send(p, "AntiAddictionConfirm", 8, "params", Map.of("k", "v"));
        // calls is compared as a list, so there must be exactly one entry per message, in sending
        // order.
        assertEquals(List.of("Receive_SDKInit", "Receive_LoginRequest", "Receive_Logout", "Receive_ReportUserInfo", "Receive_NotifyUserAgreed",
                "Receive_GetRealNameUserInfo", "Receive_RequestRealNameVerify", "Receive_AntiAddictionConfirm"), sdk.calls);
        // args lines up with calls: entry 1 is LoginRequest, whose first argument is the extra
        // map, and entry 3 is ReportUserInfo, which gets its data map.
        assertEquals(Map.of("k", "v"), sdk.args.get(1).get(0));
        assertEquals(Map.of("USER_STR_ROLE_ID", "r"), sdk.args.get(3).get(0));
        // A synchronous call returns a JSON object whose by field names the Receive_ method that
        // answered it, so all three calls, including the auto-login one, must reach the SDK.
        for (String call : new String[]{"GetSDKId", "GetLoginUserData", "GetAutoLoginUserData"}) {
            assertEquals("Receive_" + call, cs.call(p, call, "category", 3, "extra", Map.of()).get("by").getAsString());
        }

        // Results leave through static senders, not through the registered SDK; a null last
        // argument to SDKInitResult must still produce a message.
        LoginProtocol.Send_SDKInitResult("VivoOLLoginSDKInfo", true, null);
        LoginProtocol.Send_LoginRequestResult(APIResult.Success(new LoginProtocol.CISLoginUserData()));
        LoginProtocol.Send_GetRealNameUserInfoResult(APIResult.Success(new LoginProtocol.RealNameUserInfo()));
        LoginProtocol.Send_RequestRealNameVerifyRet(APIResult.Success());
        for (String method : new String[]{"SDKInitResult", "LoginRequestResult", "GetRealNameUserInfoResult", "RequestRealNameVerifyRet"}) {
            // Every reply carries the fixed protocol com.gallaria.login in @PRTO, not the
            // test.login name used at registration; SDKInitResult holds a success field, the
            // others a result field.
            assertEquals(method, "com.gallaria.login", cs.last(method).get("@PRTO").getAsString());
            assertTrue(method, cs.last(method).has(method.equals("SDKInitResult") ? "success" : "result"));
        }
    }

    /**
     * With only the core interface registered, extension messages must not reach the SDK and
     * unanswerable calls must return null.
     */
    @Test
    public void extensionsReachOnlyAnSdkThatImplementsThem() {
        CSharp cs = CSharp.attach();
        Recorder core = new Recorder();
        LoginProtocol.RegisterProtocol("test.login.core", core.as(LoginProtocol.ILoginProtocol.class));
        cs.send("test.login.core", "ReportUserInfo", 1, "data", Map.of());
        cs.send("test.login.core", "GetRealNameUserInfo", 2);
        // GetAutoLoginUserData belongs to the auto-login extension, so the call yields null.
        assertNull(cs.call("test.login.core", "GetAutoLoginUserData"));
        // ReportUserInfo and GetRealNameUserInfo both went unrouted, so nothing was recorded.
        assertTrue(core.calls.isEmpty());
        // GetSDKId sent with no properties also yields null.
        assertNull(cs.call("test.login.core", "GetSDKId"));
    }
}
