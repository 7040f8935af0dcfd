/*
 * Routes SMS and phone-number verification messages between CISApiDispatcher and registered SMS
 * adapters, in the same shape as the notify protocol. RegisterProtocol puts each adapter into the
 * private static SDKProtocolDict and registers the single SMSProtocol instance for the SMS
 * category. processMessage forwards init, country-code refresh, preverification and verification
 * requests to the adapter found by the message's Protocol. processMessageCall answers the SDK-id
 * and supported-verify-type calls. Adapters report outcomes through the Send_ helpers and build
 * call replies with the Ret_ helpers.
 */
package com.gallaria.cisframework.protocol;

import com.gallaria.cisframework.APIResult;
import com.gallaria.cisframework.CISApiDispatcher;
import com.gallaria.cisframework.CISApplication;
import com.gallaria.cisframework.Defines;

import java.util.ArrayList;
import java.util.HashMap;

public final class SMSProtocol implements CISApiDispatcher.CISApiProtocol {
    public static String PROTOCOL = "com.gallaria.sms";
    private static SMSProtocol instance;
    /**
     * Maps adapter protocol keys to adapters. A repeated key replaces the earlier adapter.
     */
    private static HashMap<String, ISMSProtocol> SDKProtocolDict = new HashMap<>();

    /**
     * Outcome sent through Send_RequestVerificationResult. errcode holds a CISSMSRetCode and
     * usedType holds the mode that was applied.
     */
    public static class CISSMSVerificationResult {
        public CISSMSVerifyType usedType;
        public CISSMSRetCode errcode;
        public String phone;
        public String token;
        public String zone;
        public String provider;
    }

    /**
     * Data an adapter reports through Send_PNVPreVerificationResult.
     */
    public static class CISSMS_PreVerificationResult {
        public String service_operator;
        public String securityPhone;
        public String slogan;
        public String privacyName;
        public String privacyUrl;
    }

    /**
     * One zone/rule pair. A list of these goes out under "codes" in
     * Send_RefreshSMSCountryCodeResult.
     */
    public static class CISSMSCountryCode
    {
        public String zone;
        public String rule;
    }

    /**
     * The integer values are what the "type" property of RequestVerification carries, converted
     * back by fromInteger.
     */
    public enum CISSMSVerifyType {
        SMS(0),
        PhoneNumber(1),
        Combined(2);

        private final int value;
        public int getValue() {
            return value;
        }

        private CISSMSVerifyType(int value){
            this.value = value;
        }

        /**
         * For example, 2 gives Combined, while 3 or any unlisted value gives null.
         */
        public static CISSMSVerifyType fromInteger(int intValue) {
            switch (intValue){
                case 0:
                    return CISSMSVerifyType.SMS;
                case 1:
                    return CISSMSVerifyType.PhoneNumber;
                case 2:
                    return CISSMSVerifyType.Combined;
                default:
                    return null;
            }
        }
    }

    /**
     * 0 means success; failures use 8300 to 8306.
     */
    public enum CISSMSRetCode{
        SUCCESS(0),
        ER_SMS_SEND_FAIL(8300),
        ER_SMS_SEND_LIMIT(8301),
        ER_SMS_FREQUENCY_LIMIT(8302),
        ER_SMS_INVALID_PHONE_NUMBER(8303),
        ER_SMS_INVALID_PARAMS(8304),
        ER_CODE_INVALID(8305),
        ER_SMS_CANCEL(8306);

        private final int value;
        public int getValue() {
            return value;
        }

        private CISSMSRetCode(int value){
            this.value = value;
        }

        /**
         * For example, 8303 gives ER_SMS_INVALID_PHONE_NUMBER, while 1 or 8307 gives null because
         * unlisted codes are not mapped.
         */
        public static CISSMSRetCode fromInteger(int intValue) {
            switch (intValue){
                case 0:
                    return SUCCESS;
                case 8300:
                    return ER_SMS_SEND_FAIL;
                case 8301:
                    return ER_SMS_SEND_LIMIT;
                case 8302:
                    return ER_SMS_FREQUENCY_LIMIT;
                case 8303:
                    return ER_SMS_INVALID_PHONE_NUMBER;
                case 8304:
                    return ER_SMS_INVALID_PARAMS;
                case 8305:
                    return ER_CODE_INVALID;
                case 8306:
                    return ER_SMS_CANCEL;
                default:
                    return null;
            }
        }
    }

    /**
     * Created on first use and reused, so every registration hands the dispatcher the same
     * receiver.
     */
    private static SMSProtocol GetInstance()
    {
        if (instance == null) {
            instance = new SMSProtocol();
        }
        return instance;
    }

    public void Log(String message)
    {
        android.util.Log.d("CISSMS", message);
    }

    /**
     * Adapter contract. The two methods returning a message answer calls. The void ones start work
     * whose results come back through the Send_ helpers.
     */
    public interface ISMSProtocol {
        CISApiDispatcher.CISApiMessage Receive_GetSDKId(Defines.ProtocolCategory category);
        CISApiDispatcher.CISApiMessage Receive_GetSupportedVerifyType();
        void Receive_SDKInit(HashMap data, Defines.ProtocolCategory category);
        void Receive_RefreshSMSCountryCode();
        void Receive_RequestPNVPreverification();
        void Receive_RequestVerification(CISSMSVerifyType type,String zone, String phone, String code, HashMap data);
    }

    /**
     * The integer values are 0 to 2; fromInteger maps any other value to null.
     */
    public static enum SMSSDKEnum{
        DummySMSSDKInfo(0),
        MobSMSSDKInfo(1),
        LeanSMSSDKInfo(2);

        private final int value;
        public int getValue() {
            return value;
        }

        private SMSSDKEnum(int value){
            this.value = value;
        }

        public static SMSSDKEnum fromInteger(int intValue) {
            switch (intValue){
                case 0:
                    return SMSSDKEnum.DummySMSSDKInfo;
                case 1:
                    return SMSSDKEnum.MobSMSSDKInfo;
                case 2:
                    return SMSSDKEnum.LeanSMSSDKInfo;
                default:
                    return null;
            }
        }
    }

    /**
     * Stores the adapter before registering the key with the dispatcher, so lookups by that key
     * find it.
     */
    public static void RegisterProtocol(String Protocol, SMSProtocol.ISMSProtocol protocol)
    {
        SDKProtocolDict.put(Protocol, protocol);
        CISApplication.Log("CIS", "SMS regist:" + protocol);
        CISApiDispatcher.RegistReceiver(Protocol, GetInstance(), new Defines.ProtocolCategory[]{Defines.ProtocolCategory.SMS});
    }

    /**
     * Has no extra routing: it returns false for every method, so methods outside processMessage's
     * switch do nothing.
     */
    public boolean Dispatch_Message(String msg, CISApiDispatcher.CISApiMessage message) {
        return false;
    }

    /**
     * Returns null for every method, so any call other than the two in processMessageCall gets a
     * null reply.
     */
    public CISApiDispatcher.CISApiMessage Dispatch_MessageCall(String msg, CISApiDispatcher.CISApiMessage message) {
        return null;
    }

    /**
     * Runs the adapter method that matches, then always calls Dispatch_Message. An exception,
     * including the NullPointerException from an unregistered Protocol key, is logged and
     * swallowed.
     */
    @Override
    public void processMessage(String method, CISApiDispatcher.CISApiMessage apiMessage) {
        try {
            switch (method) {
                case "SDKInit_SMS": {
                    HashMap config = apiMessage.getProperty("data", HashMap.class);
                    Defines.ProtocolCategory category = Defines.ProtocolCategory.fromInteger(apiMessage.getPropertyInt("category"));
                    SDKProtocolDict.get(apiMessage.Protocol).Receive_SDKInit(config, category);
                    break;
                }
                case "RefreshSMSCountryCode": {
                    SDKProtocolDict.get(apiMessage.Protocol).Receive_RefreshSMSCountryCode();
                    break;
                }
                case "RequestPNVPreverification": {
                    SDKProtocolDict.get(apiMessage.Protocol).Receive_RequestPNVPreverification();
                    break;
                }
                case "RequestVerification": {
                    // An unknown integer becomes a null type, which is passed to the adapter
                    // unchecked.
                    CISSMSVerifyType type = CISSMSVerifyType.fromInteger(apiMessage.getPropertyInt("type"));
                    String zone = apiMessage.getPropertyString("zone");
                    String phone = apiMessage.getPropertyString("phone");
                    // The value read from the "template" property is passed as the code argument.
                    String code = apiMessage.getPropertyString("template");
                    HashMap data = apiMessage.getProperty("extra", HashMap.class);
                    SDKProtocolDict.get(apiMessage.Protocol).Receive_RequestVerification(type,zone, phone, code, data);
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
     * GetSDKId and GetSupportedVerifyType return the adapter's reply. Other methods fall through
     * to Dispatch_MessageCall, and an exception yields null.
     */
    @Override
    public CISApiDispatcher.CISApiMessage processMessageCall(String method, CISApiDispatcher.CISApiMessage apiMessage) {
        try {
            switch (method) {
                case "GetSDKId": {
                    Defines.ProtocolCategory category = Defines.ProtocolCategory.fromInteger(apiMessage.getPropertyInt("category"));
                    return SDKProtocolDict.get(apiMessage.Protocol).Receive_GetSDKId(category);
                }
                case "GetSupportedVerifyType": {
                    return SDKProtocolDict.get(apiMessage.Protocol).Receive_GetSupportedVerifyType();
                }
            }

            return this.Dispatch_MessageCall(method, apiMessage);
        } catch (Exception e) {
            android.util.Log.e(apiMessage.Protocol, "ProcessMsg - " + method + "\n " + e);
            e.printStackTrace();
        }

        return null;
    }

    /**
     * "sdkId" and "extra" are omitted when null, while "success" is always present.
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
     * A null list sends the event without a "codes" property instead of skipping the send.
     */
    public static void Send_RefreshSMSCountryCodeResult(ArrayList<CISSMSCountryCode> data)
    {
        CISApiDispatcher.CISApiMessage apiMsg = CISApiDispatcher.CISApiMessage.create(PROTOCOL, "RefreshSMSCountryCodeResult");
        if (data != null) {
            apiMsg.putProperty("codes", data);
        }
        CISApiDispatcher.SendMessage(apiMsg);
    }

    /**
     * The result is wrapped under "result" and sent at once.
     */
    public static void Send_RequestVerificationResult(APIResult<CISSMSVerificationResult> result)
    {
        CISApiDispatcher.CISApiMessage apiMsg = CISApiDispatcher.CISApiMessage.create(PROTOCOL, "RequestVerificationResult");
        apiMsg.putProperty("result", result);
        CISApiDispatcher.SendMessage(apiMsg);
    }

    public static void Send_PNVPreVerificationResult(APIResult<CISSMS_PreVerificationResult> result)
    {
        CISApiDispatcher.CISApiMessage apiMsg = CISApiDispatcher.CISApiMessage.create(PROTOCOL, "PNVPreVerificationResult");
        apiMsg.putProperty("result", result);
        CISApiDispatcher.SendMessage(apiMsg);
    }

    /**
     * Built for Receive_GetSDKId to return. "id" is omitted when null.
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
     * Built for Receive_GetSupportedVerifyType to return. A null list leaves "result" out of the
     * reply.
     */
    public static CISApiDispatcher.CISApiMessage Ret_GetSupportedVerifyTypeRet(ArrayList<CISSMSVerifyType> result)
    {
        CISApiDispatcher.CISApiMessage apiMsg = CISApiDispatcher.CISApiMessage.create(PROTOCOL, "ret");
        if (result != null) {
            apiMsg.putProperty("result", result);
        }
        return apiMsg;
    }
}
