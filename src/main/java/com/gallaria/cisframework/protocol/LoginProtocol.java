/*
 * One shared instance is registered with CISApiDispatcher under each login SDK's type string.
 * SDKProtocolDict maps that same string to the SDK's handler, so an incoming message finds its
 * handler through msg.Protocol. processMessage handles the three core one-way methods and then
 * always runs Dispatch_Message, which offers the message to the optional login-ext and real-name
 * handlers. processMessageCall answers the two core calls directly and passes any other method to
 * the auto-login handler. Outgoing messages use the shared PROTOCOL string, not the SDK's own
 * string.
 */
package com.gallaria.cisframework.protocol;

import android.util.Log;

import com.gallaria.cisframework.APIResult;
import com.gallaria.cisframework.CISApiDispatcher;
import com.gallaria.cisframework.CISApiDispatcher.CISApiMessage;
import com.gallaria.cisframework.CISApiDispatcher.CISApiProtocol;
import com.gallaria.cisframework.CISApplication;
import com.gallaria.cisframework.Defines;

import java.util.HashMap;

/**
 * Routes login messages from CISApiDispatcher to the handler registered under the message's
 * Protocol, and builds the outgoing login messages. Core methods are handled directly; optional
 * sub-interfaces are probed with instanceof in the Dispatch_ methods.
 */
public final class LoginProtocol implements CISApiProtocol {

    /**
     * Created lazily without locking, so every registration passes the same object to the
     * dispatcher.
     */
    private static LoginProtocol instance = null;

    /**
     * Not final; the Send_ and Ret_ methods read it each time they build a message.
     */
    public static String PROTOCOL = "com.gallaria.login";

    private static LoginProtocol GetInstance() {
        if (instance == null) {
            instance = new LoginProtocol();
        }
        return instance;
    }

    /**
     * Writes at debug level under the tag "CISLogin", without CISApplication's SDKDebug check.
     */
    public void Log(String string) {
        Log.d("CISLogin", string);
    }

    public enum CISLoginRetCode {
        SDK_USER_CANCEL(1);
        CISLoginRetCode(int value) {
            this.value = value;
        }

        private final int value;

        public int getValue() {
            return value;
        }
    }

    public static class CISLoginUserData {
        public String username;
        public String token;
        public String userid;
        public String ptype;
    }

    public static class RealNameUserInfo {
        public int age;
        public boolean isAdult;
        public boolean isVerified;
    }

    /**
     * Every login SDK implements this interface. The two methods that return a CISApiMessage
     * supply the reply to a call; Ret_GetSDKIdRet builds one for GetSDKId.
     */
    public interface ILoginProtocol {
        void Receive_SDKInit(HashMap data, Defines.ProtocolCategory category);
        CISApiMessage Receive_GetSDKId(Defines.ProtocolCategory category);
        void Receive_LoginRequest(HashMap extra);
        void Receive_Logout();
        CISApiMessage Receive_GetLoginUserData(HashMap extra);
    }

    protected static HashMap<String, ILoginProtocol> SDKProtocolDict = new HashMap<>();

    /**
     * A later registration under the same SDKType replaces the earlier handler in the map. The
     * Login category lets CISAPIProtocol_QueryProtocols("Login") list this type.
     */
    public static void RegisterProtocol(String SDKType, ILoginProtocol sdkHandle) {
        SDKProtocolDict.put(SDKType, sdkHandle);
        CISApplication.Log("CIS", "Login regist:" + sdkHandle);
        CISApiDispatcher.RegistReceiver(SDKType, LoginProtocol.GetInstance(), new Defines.ProtocolCategory[]{Defines.ProtocolCategory.Login});
    }

    @Override
    public void processMessage(String method, CISApiMessage __msg) {
        try {
            switch (method) {
                case "SDKInit_Login": {
                    HashMap data = __msg.getProperty("data", HashMap.class);
                    // An unknown category number becomes null and is passed to the handler as
                    // null.
                    Defines.ProtocolCategory category = Defines.ProtocolCategory.fromInteger(__msg.getPropertyInt("category"));
                    // If no handler is registered under msg.Protocol, get returns null and the
                    // call throws a NullPointerException. The catch below logs it. The same holds
                    // for every core case in this class.
                    SDKProtocolDict.get(__msg.Protocol).Receive_SDKInit(data, category);
                }
                break;
                case "LoginRequest": {
                    HashMap extra = __msg.getProperty("extra", HashMap.class);
                    SDKProtocolDict.get(__msg.Protocol).Receive_LoginRequest(extra);
                }
                break;
                case "Logout": {
                    SDKProtocolDict.get(__msg.Protocol).Receive_Logout();
                }
                break;
            }
            // Runs after the switch for every method, core ones included. Core names match none of
            // the extension switches, so they pass through with no effect. The boolean result is
            // ignored.
            Dispatch_Message(method, __msg);
        } catch (Exception e) {
            // Any exception, from reading properties or from the handler, is logged with the
            // protocol as the tag and then swallowed. The dispatcher therefore never sees it.
            Log.e(__msg.Protocol, "ProcessMsg - " + method + "\n " + e);
            e.printStackTrace();
        }
    }

    @Override
    public CISApiMessage processMessageCall(String method, CISApiMessage __msg) {
        try {
            switch (method) {
                case "GetSDKId": {
                    Defines.ProtocolCategory category = Defines.ProtocolCategory.fromInteger(__msg.getPropertyInt("category"));
                    return SDKProtocolDict.get(__msg.Protocol).Receive_GetSDKId(category);
                }
                case "GetLoginUserData": {
                    HashMap extra = __msg.getProperty("extra", HashMap.class);
                    return SDKProtocolDict.get(__msg.Protocol).Receive_GetLoginUserData(extra);
                }
            }
            // Methods not handled above go to the auto-login handler. A null result there means
            // the call gets no reply.
            return Dispatch_MessageCall(method, __msg);
        } catch (Exception e) {
            Log.e(__msg.Protocol, "ProcessMsg - " + method + "\n " + e);
            e.printStackTrace();
            // A failed call answers null, the same as a call with no reply.
            return null;
        }
    }

    public static void Send_SDKInitResult(String sdkId, boolean success, HashMap extra) {
        CISApiMessage msg = CISApiMessage.create(PROTOCOL, "SDKInitResult");
        // Null arguments leave their keys out of the message rather than sending nulls.
        if (sdkId != null) {
            msg.putProperty("sdkId", sdkId);
        }
        msg.putProperty("success", success);
        if (extra != null) {
            msg.putProperty("extra", extra);
        }
        CISApiDispatcher.SendMessage(msg);
    }

    public static void Send_LoginRequestResult(APIResult<CISLoginUserData> result) {
        CISApiMessage msg = CISApiMessage.create(PROTOCOL, "LoginRequestResult");
        msg.putProperty("result", result);
        CISApiDispatcher.SendMessage(msg);
    }

    public static CISApiMessage Ret_GetSDKIdRet(String id) {
        // A reply to a call uses method "ret" under the shared PROTOCOL.
        CISApiMessage msg = CISApiMessage.create(PROTOCOL, "ret");
        if (id != null) {
            msg.putProperty("id", id);
        }
        return msg;
    }

    /**
     * Tries the login-ext handler and then the real-name handler, stopping at the first that
     * reports the message as done. Both helpers return false in every case, so an SDK that
     * implements both interfaces is offered every method by both. Returns false when the protocol
     * has no handler.
     */
    public boolean Dispatch_Message(String method, CISApiMessage __msg) {
        ILoginProtocol sdk = SDKProtocolDict.get(__msg.Protocol);
        if (sdk == null) {
            return false;
        }

        boolean IsDone = Dispatch_ILoginExtProtocol(sdk, __msg);
        if (!IsDone) {
            IsDone = Dispatch_IRealNameExtProtocol(sdk, __msg);
        }
        return IsDone;
    }

    public CISApiMessage Dispatch_MessageCall(String method, CISApiMessage __msg) {
        ILoginProtocol sdk = SDKProtocolDict.get(__msg.Protocol);
        if (sdk == null) {
            return null;
        }
        return DispatchCall_IAutoLoginExtProtocol(sdk, __msg);
    }

    public interface ILoginExtProtocol extends ILoginProtocol {
        void Receive_ReportUserInfo(HashMap data);
        void Receive_NotifyUserAgreed();
    }
    private static boolean Dispatch_ILoginExtProtocol(ILoginProtocol sdk, CISApiMessage __msg) {
        // Returns false at once for an SDK without the interface. Otherwise it switches on
        // msg.Method, not on the method argument that processMessage received.
        if (!(sdk instanceof ILoginExtProtocol)) {
            return false;
        }

        ILoginExtProtocol handle = (ILoginExtProtocol) sdk;

        switch (__msg.Method) {
            case "ReportUserInfo": {
                HashMap data = __msg.getProperty("data", HashMap.class);
                handle.Receive_ReportUserInfo(data);
            }
            break;
            case "NotifyUserAgreed": {
                handle.Receive_NotifyUserAgreed();
            }
            break;
        }

        return false;
    }

    public interface IRealNameExtProtocol extends ILoginProtocol {
        void Receive_GetRealNameUserInfo();
        void Receive_RequestRealNameVerify();
        void Receive_AntiAddictionConfirm(HashMap params);
    }
    // send
    public static void Send_GetRealNameUserInfoResult(APIResult<RealNameUserInfo> result) {
        CISApiMessage msg = CISApiMessage.create(PROTOCOL, "GetRealNameUserInfoResult");
        msg.putProperty("result", result);
        CISApiDispatcher.SendMessage(msg);
    }
    public static void Send_RequestRealNameVerifyRet(APIResult<Integer> result) {
        CISApiMessage msg = CISApiMessage.create(PROTOCOL, "RequestRealNameVerifyRet");
        msg.putProperty("result", result);
        CISApiDispatcher.SendMessage(msg);
    }
    private static boolean Dispatch_IRealNameExtProtocol(ILoginProtocol sdk, CISApiMessage __msg) {
        // Gets the same message right after Dispatch_ILoginExtProtocol, because that helper never
        // reports a message as done.
        if (!(sdk instanceof IRealNameExtProtocol)) {
            return false;
        }

        IRealNameExtProtocol handle = (IRealNameExtProtocol) sdk;

        switch (__msg.Method) {
            case "GetRealNameUserInfo": {
                handle.Receive_GetRealNameUserInfo();
            }
            break;
            case "RequestRealNameVerify": {
                handle.Receive_RequestRealNameVerify();
            }
            break;
            case "AntiAddictionConfirm": {
                HashMap params = __msg.getProperty("params", HashMap.class);
                handle.Receive_AntiAddictionConfirm(params);
            }
            break;
        }

        return false;
    }

    public interface IAutoLoginExtProtocol extends ILoginProtocol {
        CISApiMessage Receive_GetAutoLoginUserData(HashMap extra);
    }
    // send
    public static CISApiMessage Ret_GetAutoLoginUserDataRet(APIResult<CISLoginUserData> result) {
        CISApiMessage msg = CISApiMessage.create(PROTOCOL, "ret");
        msg.putProperty("result", result);
        return msg;
    }
    private static CISApiMessage DispatchCall_IAutoLoginExtProtocol(ILoginProtocol sdk, CISApiMessage __msg) {
        // Only GetAutoLoginUserData is answered. Any other method, or an SDK without the
        // interface, gives null, which processMessageCall returns as no reply.
        if (!(sdk instanceof IAutoLoginExtProtocol)) {
            return null;
        }

        IAutoLoginExtProtocol handle = (IAutoLoginExtProtocol) sdk;

        switch (__msg.Method) {
            case "GetAutoLoginUserData": {
                HashMap extra = __msg.getProperty("extra", HashMap.class);
                return handle.Receive_GetAutoLoginUserData(extra);
            }
        }

        return null;
    }
}
