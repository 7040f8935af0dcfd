/*
 * Routes push-notification messages between CISApiDispatcher and the notification SDK adapters,
 * and builds the messages those adapters send back. RegisterProtocol stores each adapter under its
 * protocol key in the shared static SDKProtocolDict and registers the single lazily created
 * NotifyProtocol instance with the dispatcher for the Notify category. One-way messages enter
 * processMessage and request/response calls enter processMessageCall; both find the adapter by the
 * message's Protocol, handle the base methods, then hand on to Dispatch_Message or
 * Dispatch_MessageCall, which act only on adapters that also implement INotifyAttributionProtocol.
 * Send_ helpers push events outward and Ret_ helpers build call replies.
 */
package com.gallaria.cisframework.protocol;

import com.gallaria.cisframework.APIResult;
import com.gallaria.cisframework.CISApiDispatcher;
import com.gallaria.cisframework.CISApplication;
import com.gallaria.cisframework.Defines;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

/**
 * One instance serves every registered notify adapter key and tells adapters apart by each
 * incoming message's Protocol.
 */
public final class NotifyProtocol implements CISApiDispatcher.CISApiProtocol {
    /**
     * Protocol set on every outgoing event and reply built below. It is separate from the adapter
     * keys used to look up SDKProtocolDict.
     */
    public static String PROTOCOL = "com.gallaria.notify";
    private static NotifyProtocol instance;
    /**
     * Maps each adapter's protocol key to its adapter. HashMap.put means a second registration
     * under the same key replaces the first adapter.
     */
    protected static HashMap<String, INotifyProtocol> SDKProtocolDict = new HashMap();

    /**
     * Base contract for every notify adapter. The two methods that return a message answer calls
     * from processMessageCall; the void ones receive one-way messages from processMessage.
     */
    public interface INotifyProtocol {
        void Receive_FetchCacheMsg(HashMap config);
        CISApiDispatcher.CISApiMessage Receive_GetSDKId(Defines.ProtocolCategory category);
        void Receive_NotifyEnable(boolean enable);
        CISApiDispatcher.CISApiMessage Receive_NotifyGetToken();
        void Receive_SDKInit(HashMap data, Defines.ProtocolCategory category);
    }

    /**
     * Only adapters that implement this wider contract receive the account, tag, user-attribute
     * and badge messages routed by Dispatch_INotifyAttributionProtocol.
     */
    public interface INotifyAttributionProtocol extends NotifyProtocol.INotifyProtocol{
        void Receive_NotifyAddAccounts(HashMap accountInfos);
        void Receive_NotifyAddTags(ArrayList<String> tags);
        void Receive_NotifyAddUserAttrs(HashMap attrs);
        void Receive_NotifyClearAccounts(HashMap accountInfos);
        void Receive_NotifyDelAccounts(HashMap accountInfos);
        void Receive_NotifyDelUserAttrs(HashMap attrs);
        void Receive_NotifyDeleteTags(ArrayList<String> tags);
        void Receive_NotifyGetTags();
        void Receive_NotifySetAccounts(HashMap accountInfos);
        void Receive_NotifySetBadge(int badge);
        void Receive_NotifySetUserAttrs(HashMap attrs);
    }

    public static enum CISNotifyRetCode{
        Success(0),
        OperateFailed(1);

        private final int value;
        public int getValue() {
            return value;
        }

        private CISNotifyRetCode(int value){
            this.value = value;
        }

        /**
         * Reverses getValue. For example, 1 gives OperateFailed, while 2 or any other unlisted
         * value gives null, so callers must check for null.
         */
        public static CISNotifyRetCode fromInteger(int intValue){
            switch (intValue){
                case 0:
                    return CISNotifyRetCode.Success;
                case 1:
                    return CISNotifyRetCode.OperateFailed;
                default:
                    return null;
            }
        }
    }

    public static enum NotificationSDKEnum{
        DummyNotificationSDKInfo(0),
        UMengNotificationSDKInfo(1),
        TPNSNotificationSDKInfo(2),
        FirebaseNotificationSDKInfo(3),
        HarmonyNotificationSDKInfo(4);

        private final int value;
        public int getValue() {
            return value;
        }

        private NotificationSDKEnum(int value){
            this.value = value;
        }

        /**
         * Maps 0 to 4 back to their constants and any other integer to null. For example, 3 gives
         * FirebaseNotificationSDKInfo and 7 gives null.
         */
        public static NotificationSDKEnum fromInteger(int intValue) {
            switch (intValue){
                case 0:
                    return NotificationSDKEnum.DummyNotificationSDKInfo;
                case 1:
                    return NotificationSDKEnum.UMengNotificationSDKInfo;
                case 2:
                    return NotificationSDKEnum.TPNSNotificationSDKInfo;
                case 3:
                    return NotificationSDKEnum.FirebaseNotificationSDKInfo;
                case 4:
                    return NotificationSDKEnum.HarmonyNotificationSDKInfo;
                default:
                    return null;
            }
        }
    }

    /**
     * Payload carried inside the APIResult sent by Send_OnNotifyReceived and
     * Send_OnNotifyReceivedClick.
     */
    public static class NotifyMessage {
        public String content;
        public String customContent;
        public String title;
        public String traceId;
    }

    /**
     * Created on the first call and then reused, so every RegisterProtocol call passes the
     * dispatcher the same receiver.
     */
    private static NotifyProtocol GetInstance()
    {
        if (instance == null) {
            instance = new NotifyProtocol();
        }
        return instance;
    }

    public void Log(String message)
    {
        android.util.Log.d("CISNotify", message);
    }

    /**
     * The map entry is written before the dispatcher registration, so the adapter is already in
     * SDKProtocolDict by the time the dispatcher knows the key.
     */
    public static void RegisterProtocol(String Protocol, NotifyProtocol.INotifyProtocol protocol)
    {
        SDKProtocolDict.put(Protocol, protocol);
        CISApplication.Log("CIS", "Notify regist:" + protocol);
        CISApiDispatcher.RegistReceiver(Protocol, GetInstance(), new Defines.ProtocolCategory[] { Defines.ProtocolCategory.Notify});
    }

    /**
     * Returns false when no adapter is registered or the adapter lacks the attribution contract.
     * Otherwise it returns the result of Dispatch_INotifyAttributionProtocol, which is false on
     * every path, so this method yields false in every case.
     */
    public boolean Dispatch_Message(String msg, CISApiDispatcher.CISApiMessage message) {
        INotifyProtocol protocol = SDKProtocolDict.get(message.Protocol);

        if (protocol == null) {
            return false;
        }

        if (protocol instanceof INotifyAttributionProtocol) {
            return Dispatch_INotifyAttributionProtocol(protocol, message);
        }

        return false;
    }

    /**
     * Returns null for an unknown key or a base-only adapter. Otherwise it defers to
     * DispatchCall_INotifyAttributionProtocol, which either returns null or throws.
     */
    public CISApiDispatcher.CISApiMessage Dispatch_MessageCall(String msg, CISApiDispatcher.CISApiMessage message) {
        INotifyProtocol protocol = SDKProtocolDict.get(message.Protocol);

        if (protocol == null) {
            return null;
        }
        if (protocol instanceof INotifyAttributionProtocol) {
            return DispatchCall_INotifyAttributionProtocol(protocol, message);
        }

        return null;
    }

    /**
     * The "sdkId" and "extra" properties are left out when null, while "success" is always set
     * before the message is sent.
     */
    public static void Send_SDKInitResult(String sdkId, boolean success, HashMap extra)
    {
        CISApiDispatcher.CISApiMessage apiMsg = CISApiDispatcher.CISApiMessage.create(PROTOCOL, "SDKInitResult");
        if (sdkId != null) {
            apiMsg.putProperty("sdkId", sdkId);
        }
        apiMsg.putProperty("success", success);
        if (extra != null) {
            apiMsg.putProperty("extra", extra);
        }
        CISApiDispatcher.SendMessage(apiMsg);
    }

    /**
     * Sends the event for a tapped notification; the received-notification event below has the
     * same shape under a different method name.
     */
    public static void Send_OnNotifyReceivedClick(APIResult<NotifyMessage> result)
    {
        CISApiDispatcher.CISApiMessage apiMsg = CISApiDispatcher.CISApiMessage.create(PROTOCOL, "OnNotifyReceivedClick");
        apiMsg.putProperty("result", result);
        CISApiDispatcher.SendMessage(apiMsg);
    }

    public static void Send_OnNotifyReceived(APIResult<NotifyMessage> result)
    {
        CISApiDispatcher.CISApiMessage apiMsg = CISApiDispatcher.CISApiMessage.create(PROTOCOL, "OnNotifyReceived");
        apiMsg.putProperty("result", result);
        CISApiDispatcher.SendMessage(apiMsg);
    }

    /**
     * Only builds the reply and does not send it. The adapter returns it from Receive_GetSDKId,
     * and processMessageCall hands it back to the dispatcher. "id" is omitted when null.
     */
    public static CISApiDispatcher.CISApiMessage Ret_GetSDKIdRet(String id)
    {
        CISApiDispatcher.CISApiMessage apiMsg = CISApiDispatcher.CISApiMessage.create(PROTOCOL, "ret");
        if (id != null) {
            apiMsg.putProperty("id", id);
        }
        return apiMsg;
    }

    /**
     * Reply an adapter returns from Receive_NotifyGetToken. "token" is omitted when null.
     */
    public static CISApiDispatcher.CISApiMessage Ret_NotifyGetTokenRet(String token)
    {
        CISApiDispatcher.CISApiMessage apiMsg = CISApiDispatcher.CISApiMessage.create(PROTOCOL, "ret");
        if (token != null) {
            apiMsg.putProperty("token", token);
        }
        return apiMsg;
    }

    /**
     * Tag lists go out as an event message, since the shown Receive_NotifyGetTags returns void.
     */
    public static void Send_OnNotifyGetTags(APIResult<ArrayList<String>> result)
    {
        CISApiDispatcher.CISApiMessage apiMsg = CISApiDispatcher.CISApiMessage.create(PROTOCOL, "OnNotifyGetTags");
        apiMsg.putProperty("result", result);
        CISApiDispatcher.SendMessage(apiMsg);
    }

    /**
     * Generic result event labelled with the method it answers. Either property is omitted when
     * null.
     */
    public static void Send_OnNotifyReturnMessage(String method, APIResult result)
    {
        CISApiDispatcher.CISApiMessage apiMsg = CISApiDispatcher.CISApiMessage.create(PROTOCOL, "OnNotifyReturnMessage");
        if (method != null) {
            apiMsg.putProperty("method", method);
        }
        if (result != null) {
            apiMsg.putProperty("result", result);
        }
        CISApiDispatcher.SendMessage(apiMsg);
    }

    /**
     * Each case reads the property keys the matching Receive_ method expects and calls it.
     */
    private static boolean Dispatch_INotifyAttributionProtocol(INotifyProtocol sdk, CISApiDispatcher.CISApiMessage apiMessage)
    {
        INotifyAttributionProtocol p = sdk instanceof INotifyAttributionProtocol ? (INotifyAttributionProtocol)sdk : null;
        if (p == null) {
            return false;
        }

        // A null Method throws NullPointerException when the switch runs, which the catch in
        // processMessage logs. Methods not listed here, including the base ones processMessage
        // already handled, match no case and do nothing.
        switch (apiMessage.Method) {
            case "NotifyAddAccounts": {
                p.Receive_NotifyAddAccounts(apiMessage.getProperty("accountInfos", HashMap.class));
                break;
            }
            case "NotifyAddTags": {
                // The TypeToken keeps the generic element type ArrayList<String> at runtime, which
                // a plain Class literal cannot express, so getProperty can build a typed list.
                p.Receive_NotifyAddTags(apiMessage.getProperty("tags", new TypeToken<ArrayList<String>>(){}.getType()));
                break;
            }
            case "NotifyAddUserAttrs": {
                p.Receive_NotifyAddUserAttrs(apiMessage.getProperty("attrs", HashMap.class));
                break;
            }
            case "NotifyClearAccounts": {
                p.Receive_NotifyClearAccounts(apiMessage.getProperty("accountInfos", HashMap.class));
                break;
            }
            case "NotifyDelAccounts": {
                p.Receive_NotifyDelAccounts(apiMessage.getProperty("accountInfos", HashMap.class));
                break;
            }
            case "NotifyDelUserAttrs": {
                p.Receive_NotifyDelUserAttrs(apiMessage.getProperty("attrs", HashMap.class));
                break;
            }
            case "NotifyDeleteTags": {
                p.Receive_NotifyDeleteTags(apiMessage.getProperty("tags", new TypeToken<ArrayList<String>>(){}.getType()));
                break;
            }
            case "NotifyGetTags": {
                p.Receive_NotifyGetTags();
                break;
            }
            case "NotifySetAccounts": {
                p.Receive_NotifySetAccounts(apiMessage.getProperty("accountInfos", HashMap.class));
                break;
            }
            case "NotifySetBadge": {
                p.Receive_NotifySetBadge(apiMessage.getPropertyInt("badge"));
                break;
            }
            case "NotifySetUserAttrs": {
                p.Receive_NotifySetUserAttrs(apiMessage.getProperty("attrs", HashMap.class));
                break;
            }
        }

        // Reached after any case or none, so the result never shows whether a method matched.
        return false;
    }

    private static CISApiDispatcher.CISApiMessage DispatchCall_INotifyAttributionProtocol(INotifyProtocol sdk, CISApiDispatcher.CISApiMessage apiMessage)
    {
        INotifyAttributionProtocol p = sdk instanceof INotifyAttributionProtocol ? (INotifyAttributionProtocol)sdk : null;
        if (p == null) {
            return null;
        }

        // No call methods are defined for this protocol yet
        Objects.requireNonNull(apiMessage.Method);

        return null;
    }

    /**
     * The switch handles the three base methods, and then Dispatch_Message is always called as
     * well, so SDKInit_Notify also passes through the attribution switch with no effect. Any
     * exception is logged with the message's Protocol as the tag and then swallowed.
     */
    @Override
    public void processMessage(String method, CISApiDispatcher.CISApiMessage apiMessage) {
        try {
            switch (method) {
                case "SDKInit_Notify": {
                    HashMap config = apiMessage.getProperty("data", HashMap.class);
                    Defines.ProtocolCategory category = Defines.ProtocolCategory.fromInteger(apiMessage.getPropertyInt("category"));
                    // The map lookup has no null check, so a message for an unregistered key
                    // throws here and lands in the catch below.
                    SDKProtocolDict.get(apiMessage.Protocol).Receive_SDKInit(config, category);
                    break;
                }
                case "NotifyEnable": {
                    boolean bEnable = apiMessage.getPropertyBool("bEnable");
                    SDKProtocolDict.get(apiMessage.Protocol).Receive_NotifyEnable(bEnable);
                    break;
                }
                case "FetchCacheMsg": {
                    HashMap config = apiMessage.getProperty("config", HashMap.class);
                    SDKProtocolDict.get(apiMessage.Protocol).Receive_FetchCacheMsg(config);
                    break;
                }
            }
            this.Dispatch_Message(method, apiMessage);
        } catch (Exception e) {
            android.util.Log.e(apiMessage.Protocol, "ProcessMsg - " + method + "\n " + e);
            e.printStackTrace();
        }
    }

    /**
     * GetSDKId and NotifyGetToken return the adapter's reply directly, and other methods go to
     * Dispatch_MessageCall. An exception also produces null, so a caller cannot tell a failure
     * from an empty reply.
     */
    @Override
    public CISApiDispatcher.CISApiMessage processMessageCall(String method, CISApiDispatcher.CISApiMessage apiMessage) {
        try {
            switch (method) {
                case "GetSDKId": {
                    Defines.ProtocolCategory category = Defines.ProtocolCategory.fromInteger(apiMessage.getPropertyInt("category"));
                    return SDKProtocolDict.get(apiMessage.Protocol).Receive_GetSDKId(category);
                }
                case "NotifyGetToken": {
                    return SDKProtocolDict.get(apiMessage.Protocol).Receive_NotifyGetToken();
                }
            }

            return this.Dispatch_MessageCall(method, apiMessage);
        } catch (Exception e) {
            android.util.Log.e(apiMessage.Protocol, "ProcessMsg - " + method + "\n " + e);
            e.printStackTrace();
        }

        return null;
    }
}
