/*
 * Routes analytics messages from the CIS API dispatcher to per-SDK IAnalyticsProtocol receivers
 * kept in a static map by protocol name. RegisterProtocol stores a receiver and registers the
 * shared AnalyticsProtocol instance with the dispatcher for the Analytics category. processMessage
 * unpacks each message's properties into typed arguments for the matching Receive_ method, while
 * processMessageCall answers only GetSDKId. The static Send_SDKInitResult and Ret_GetSDKIdRet
 * build outgoing messages for SDK code.
 */
package com.gallaria.cisframework.protocol;

import android.util.Log;

import com.gallaria.cisframework.CISApiDispatcher;
import com.gallaria.cisframework.CISApplication;
import com.gallaria.cisframework.Defines;

import java.util.HashMap;

public final class AnalyticsProtocol implements CISApiDispatcher.CISApiProtocol {
    public static String PROTOCOL = "com.gallaria.analytics";

    /**
     * Contract each analytics SDK implements; every method except Receive_GetSDKId is one-way, and
     * that one's reply is returned unchanged by processMessageCall.
     */
    public interface IAnalyticsProtocol {
        void Receive_SDKInit(HashMap data, Defines.ProtocolCategory category);

        CISApiDispatcher.CISApiMessage Receive_GetSDKId(Defines.ProtocolCategory category);

        void Receive_LogEvent(String eventName, HashMap data);

        void Receive_LogTransection (String item, String transId, String sku,
                                     double price, String currencyCode, HashMap data);

        void Receive_LogException(String desc, boolean fatal, String exceptType,String stackTrace, HashMap data);

        void Receive_LogSpecialEvent (Defines.AnalyticsSpecialEvent eventType, HashMap data);

        void Receive_LogUserData(String userId, String gender, int age, String version);

        void Receive_RegisterAccount (String userId, String type);

        void Receive_StartSession(String userId);
        void Receive_EndSession(String userId);

        void Receive_RegistSuperProperty(HashMap data);
        void Receive_UnregisterSuperProperty(String[] keys);
    }
    /**
     * Receivers keyed by protocol name; registering the same name twice replaces the earlier
     * receiver.
     */
    protected static HashMap<String, IAnalyticsProtocol> SDKProtocolDict = new HashMap<String, IAnalyticsProtocol>();
    private static AnalyticsProtocol instance = null;
    /**
     * Lazily creates the single instance registered with the dispatcher for every analytics
     * protocol name.
     */
    private static AnalyticsProtocol GetInstance()
    {
        if (instance == null) {
            instance = new AnalyticsProtocol();
        }
        return instance;
    }

    public void Log(String str)
    {
        android.util.Log.d("CISAnalytics", str);
    }

    /**
     * Must run before messages for Protocol arrive: it stores the receiver for lookup, then
     * registers the shared instance under the Analytics category.
     */
    public static void RegisterProtocol(String Protocol, IAnalyticsProtocol receiver)
    {
        SDKProtocolDict.put(Protocol, receiver);
        CISApplication.Log("CIS", "Analytics regist:" + receiver);
        CISApiDispatcher.RegistReceiver(Protocol,
                GetInstance(),
                new Defines.ProtocolCategory[] { Defines.ProtocolCategory.Analytics});
    }

    /**
     * Each known method name reads its named properties, converting int codes to enums where
     * needed, and calls the receiver registered for apiMsg.Protocol; unknown names reach no
     * receiver. A missing receiver throws inside the try, and the catch logs it under the
     * protocol's tag without rethrowing.
     */
    public void processMessage(String msg, CISApiDispatcher.CISApiMessage apiMsg)
    {
        try {
            switch (msg)
            {
                case "SDKInit_Analytics":
                {
                    HashMap data = apiMsg.getProperty("data", HashMap.class);
                    Defines.ProtocolCategory category = Defines.ProtocolCategory.fromInteger(apiMsg.getPropertyInt("category"));
                    SDKProtocolDict.get(apiMsg.Protocol).Receive_SDKInit(data, category);
                }
                break;
                case "LogEvent":
                {
                    String eventName = apiMsg.getPropertyString("name");
                    HashMap data = apiMsg.getProperty("data", HashMap.class);
                    SDKProtocolDict.get(apiMsg.Protocol).Receive_LogEvent(eventName, data);
                }
                break;
                case "LogTransection":
                {
                    String item = apiMsg.getPropertyString("item");
                    String transId = apiMsg.getPropertyString("transId");
                    String sku = apiMsg.getPropertyString("sku");
                    // Price is read as a double; all six transaction values are then passed to the
                    // receiver in one call.
                    double price = apiMsg.getPropertyDouble("price");
                    String currencyCode = apiMsg.getPropertyString("currencyCode");
                    HashMap data = apiMsg.getProperty("data", HashMap.class);
                    SDKProtocolDict.get(apiMsg.Protocol).Receive_LogTransection(item, transId, sku, price, currencyCode, data);
                }
                break;
                case "LogException":
                {
                    String desc = apiMsg.getPropertyString("desc");
                    // The flag travels under the key isFatal.
                    boolean fatal = apiMsg.getPropertyBool("isFatal");
                    String exceptType = apiMsg.getPropertyString("exceptType");
                    String stackTrace = apiMsg.getPropertyString("stackTrace");
                    HashMap data = apiMsg.getProperty("data", HashMap.class);
                    SDKProtocolDict.get(apiMsg.Protocol).Receive_LogException(desc, fatal, exceptType, stackTrace, data);
                }
                break;
                case "LogSpecialEvent":
                {
                    // eventType arrives as an int and is converted by
                    // AnalyticsSpecialEvent.fromInteger before dispatch.
                    Defines.AnalyticsSpecialEvent eventType = Defines.AnalyticsSpecialEvent.fromInteger(apiMsg.getPropertyInt("eventType"));
                    HashMap data = apiMsg.getProperty("data", HashMap.class);
                    SDKProtocolDict.get(apiMsg.Protocol).Receive_LogSpecialEvent(eventType, data);
                }
                break;
                case "LogUserData":
                {
                    String userId = apiMsg.getPropertyString("userId");
                    String gender = apiMsg.getPropertyString("gender");
                    int age = apiMsg.getPropertyInt("age");
                    String version = apiMsg.getPropertyString("version");
                    SDKProtocolDict.get(apiMsg.Protocol).Receive_LogUserData(userId, gender, age, version);
                }
                break;
                case "RegisterAccount":
                {
                    String uid = apiMsg.getPropertyString("userId");
                    // The account type travels under the key registerType, not type.
                    String type = apiMsg.getPropertyString("registerType");
                    SDKProtocolDict.get(apiMsg.Protocol).Receive_RegisterAccount(uid, type);
                }
                break;
                case "StartSession":
                {
                    String uid = apiMsg.getPropertyString("userId");
                    SDKProtocolDict.get(apiMsg.Protocol).Receive_StartSession(uid);
                }
                break;
                case "EndSession":
                {
                    String uid = apiMsg.getPropertyString("userId");
                    SDKProtocolDict.get(apiMsg.Protocol).Receive_EndSession(uid);
                }
                break;
                case "RegistSuperProperty":
                {
                    HashMap data = apiMsg.getProperty("data", HashMap.class);
                    SDKProtocolDict.get(apiMsg.Protocol).Receive_RegistSuperProperty(data);
                }
                break;
                case "UnregisterSuperProperty":
                {
                    String[] keys = apiMsg.getProperty("keys", String[].class);
                    SDKProtocolDict.get(apiMsg.Protocol).Receive_UnregisterSuperProperty(keys);
                }
                break;
            }
            // Dispatch_Message returns false without acting, so this call after the switch changes
            // nothing.
            Dispatch_Message(msg, apiMsg);
        }catch (Exception ex)
        {
            Log.e(apiMsg.Protocol, "ProcessMsg - " +msg + "\n "+ex );
            ex.printStackTrace();
        }
    }
    /**
     * Only GetSDKId is answered; every other call goes to Dispatch_MessageCall, which returns
     * null, and exceptions are logged and also yield null.
     */
    public CISApiDispatcher.CISApiMessage processMessageCall(String msg, CISApiDispatcher.CISApiMessage apiMsg)
    {
        try {
            switch (msg)
            {
                case "GetSDKId":
                {
                    Defines.ProtocolCategory category = Defines.ProtocolCategory.fromInteger(apiMsg.getPropertyInt("category"));
                    return SDKProtocolDict.get(apiMsg.Protocol).Receive_GetSDKId(category);
                }
            }
            return Dispatch_MessageCall(msg, apiMsg);
        }catch (Exception ex)
        {
            Log.e(apiMsg.Protocol, "ProcessMsg - " +msg + "\n "+ex );
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * Sends SDKInitResult on the analytics protocol, omitting a null sdkId or extra; unlike the ad
     * version, nothing is notified locally afterward.
     */
    public static void Send_SDKInitResult (String sdkId, boolean success, HashMap extra)
    {
        CISApiDispatcher.CISApiMessage message = CISApiDispatcher.CISApiMessage.create(PROTOCOL, "SDKInitResult");
        if (sdkId != null) {
            message.putProperty("sdkId", sdkId);
        }
        message.putProperty("success", success);
        if (extra != null) {
            message.putProperty("extra", extra);
        }
        CISApiDispatcher.SendMessage(message);
    }

    /**
     * GetSDKId reply with method name "ret"; a null id leaves the id property out.
     */
    public static CISApiDispatcher.CISApiMessage Ret_GetSDKIdRet (String id)
    {
        CISApiDispatcher.CISApiMessage message = CISApiDispatcher.CISApiMessage.create(PROTOCOL, "ret");
        if (id != null) {
            message.putProperty("id", id);
        }
        return message;
    }

    public boolean Dispatch_Message(String msg, CISApiDispatcher.CISApiMessage apiMsg)
    {
        return false;
    }

    public CISApiDispatcher.CISApiMessage  Dispatch_MessageCall(String msg, CISApiDispatcher.CISApiMessage apiMsg)
    {
        return null;
    }

}
