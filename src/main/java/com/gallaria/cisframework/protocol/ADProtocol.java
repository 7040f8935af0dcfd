/*
 * Bridges ad messages between the CIS API dispatcher and per-SDK ad receivers, each stored in a
 * static map under its protocol name. RegisterProtocol stores a receiver and registers the shared
 * CISModuleAD instance with the dispatcher for the AD category. One-way messages go through
 * processMessage and request/response calls through processMessageCall, both finding the receiver
 * by the message's Protocol and reaching the optional ISDKConfigProtocol extension through the
 * Dispatch_ methods. Outgoing events are built by the static Send_ methods, handed to the
 * dispatcher and then passed to the module instance, while the Ret_ methods build "ret" replies
 * for calls.
 */
package com.gallaria.cisframework.protocol;

import android.util.Log;

import com.gallaria.cisframework.APIResult;
import com.gallaria.cisframework.CISApiDispatcher;
import com.gallaria.cisframework.CISApplication;
import com.gallaria.cisframework.Defines;
import com.gallaria.cisframework.module.CISModuleAD;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class ADProtocol implements CISApiDispatcher.CISApiProtocol {
    public static String PROTOCOL = "com.gallaria.ad";

    /**
     * Contract each ad SDK implements; the three void methods serve one-way messages, and the
     * three returning a message serve calls, whose reply processMessageCall returns unchanged.
     */
    public interface IADProtocol {
        void Receive_SDKInit(HashMap data, Defines.ProtocolCategory category);
        void Receive_InitPlacements(String[] placements);
        void Receive_LoadVideoAd(String placement);

        CISApiDispatcher.CISApiMessage Receive_GetSDKId(Defines.ProtocolCategory category);
        CISApiDispatcher.CISApiMessage Receive_ShowVideoAd(String placement);
        CISApiDispatcher.CISApiMessage Receive_IsVideoAdReady(String placement);

    }
    /**
     * Describes one ad event for a placement; it is wrapped in APIResult for the load and finish
     * events and sent directly for the show event, with phase naming the stage.
     */
    public static class CISAdResultData  {

        public String nappid;// Native App Id
        public String msgid;// the request message id
        public String pid;// placement ID

        public String sdkid;
        public String npid;
        public String provider;

        public String network;
        public String protocol;

        public CISAdResultPhase phase;
    }

    /**
     * Stage of an ad result; each constant carries an explicit int code equal to its declaration
     * position, which fromInteger maps back.
     */
    public enum CISAdResultPhase
    {
        Invalid(0),
        Load(1),
        Show(2),
        Finish(3);

        private final int value;
        public int getValue() {
            return value;
        }
        CISAdResultPhase(int value) {
            this.value = value;
        }

        /**
         * Maps a wire code back to a phase, e.g. 2 returns Show; any code outside 0 to 3 returns
         * null instead of throwing, so callers must handle null.
         */
        public static CISAdResultPhase fromInteger(int x) {
            switch(x) {
                case 0:
                    return Invalid;
                case 1:
                    return Load;
                case 2:
                    return Show;
                case 3:
                    return Finish;
            }
            return null;
        }
    }
    /**
     * Identifies an ad SDK by integer code 0 to 27; codes follow declaration order, so a new
     * constant needs both a unique value and a matching case in fromInteger.
     */
    public enum AdSDKEnum
    {
        DummyAdSDKInfo(0),
        ChartboostAdSDKInfo(1),
        UnityAdsAdSDKInfo(2),
        VungleAdSDKInfo(3),
        AdMobAdSDKInfo(4),
        TapjoyAdSDKInfo(5),
        ChanceAdSDKInfo(6),
        MeiZuAdSDKInfo(7),
        WZAdSDKInfo(8),
        HeyzapAdSDKInfo(9),
        YoMobAdSDKInfo(10),
        MobvistaAdSDKInfo(11),
        ApplovinAdSDKInfo(12),
        ToutiaoAdSDKInfo(13),
        IronSourceAdSDKInfo(14),
        NGAdSDKInfo(15),
        OppoAdSDKInfo(16),
        VivoAdSDKInfo(17),
        GDTAdSDKInfo(18),
        BaiduAdSDKInfo(19),
        FacebookAdSDKInfo(20),
        TradPlusAdSDKInfo(21),
        RocketCnAdSDKInfo(22),
        KwaiAdSDKInfo(23),
        XiaoMiAdSDKInfo(24),
        HuaweiAdDKInfo(25),
        HonorAdSDKInfo(26),
        HarmonyAdSDKInfo(27);

        private final int value;
        public int getValue() {
            return value;
        }
        AdSDKEnum(int value) {
            this.value = value;
        }

        /**
         * Reverse lookup by code, e.g. 13 gives ToutiaoAdSDKInfo; codes outside 0 to 27, such as
         * 28 or -1, return null.
         */
        public static AdSDKEnum fromInteger(int x) {
            switch(x) {
                case 0:
                    return DummyAdSDKInfo;
                case 1:
                    return ChartboostAdSDKInfo;
                case 2:
                    return UnityAdsAdSDKInfo;
                case 3:
                    return VungleAdSDKInfo;
                case 4:
                    return AdMobAdSDKInfo;
                case 5:
                    return TapjoyAdSDKInfo;
                case 6:
                    return ChanceAdSDKInfo;
                case 7:
                    return MeiZuAdSDKInfo;
                case 8:
                    return WZAdSDKInfo;
                case 9:
                    return HeyzapAdSDKInfo;
                case 10:
                    return YoMobAdSDKInfo;
                case 11:
                    return MobvistaAdSDKInfo;
                case 12:
                    return ApplovinAdSDKInfo;
                case 13:
                    return ToutiaoAdSDKInfo;
                case 14:
                    return IronSourceAdSDKInfo;
                case 15:
                    return NGAdSDKInfo;
                case 16:
                    return OppoAdSDKInfo;
                case 17:
                    return VivoAdSDKInfo;
                case 18:
                    return GDTAdSDKInfo;
                case 19:
                    return BaiduAdSDKInfo;
                case 20:
                    return FacebookAdSDKInfo;
                case 21:
                    return TradPlusAdSDKInfo;
                case 22:
                    return RocketCnAdSDKInfo;
                case 23:
                    return KwaiAdSDKInfo;
                case 24:
                    return XiaoMiAdSDKInfo;
                case 25:
                    return HuaweiAdDKInfo;
                case 26:
                    return HonorAdSDKInfo;
                case 27:
                    return HarmonyAdSDKInfo;
            }
            return null;
        }
    }

    /**
     * Receivers keyed by protocol name; being static it is shared across instances, and
     * registering the same name twice replaces the earlier receiver.
     */
    protected static HashMap<String, IADProtocol> SDKProtocolDict = new HashMap<String, IADProtocol>();
    private static CISModuleAD instance = null;
    /**
     * Lazily creates one CISModuleAD on first use; the same object is registered with the
     * dispatcher by RegisterProtocol and notified by each Send_ method.
     */
    private static CISModuleAD GetInstance()
    {
        if (instance == null) {
            instance = new CISModuleAD();
        }
        return instance;
    }

    public void Log(String str)
    {
        android.util.Log.d("CISAD", str);
    }

    /**
     * Must run before messages for Protocol arrive: it stores the receiver for lookup by
     * processMessage and processMessageCall, then registers the module instance under the AD
     * category so the dispatcher routes that protocol's messages to it.
     */
    public static void RegisterProtocol(String Protocol, IADProtocol receiver)
    {
        SDKProtocolDict.put(Protocol, receiver);
        CISApplication.Log("CIS", "AD regist:" + receiver);
        CISApiDispatcher.RegistReceiver(Protocol,
                GetInstance(),
                new Defines.ProtocolCategory[] { Defines.ProtocolCategory.AD});
    }

    /**
     * Known method names are forwarded to the receiver registered for apiMsg.Protocol, and every
     * message, matched or not, then goes to Dispatch_Message. Any exception, including the one
     * raised when no receiver is registered for the protocol, is logged and not rethrown.
     */
    public void processMessage(String msg, CISApiDispatcher.CISApiMessage apiMsg)
    {
        try {
            switch (msg)
            {
                case "SDKInit_AD":
                {
                    // Category arrives as an int code and is converted by
                    // ProtocolCategory.fromInteger before the receiver is called.
                    HashMap data = apiMsg.getProperty("data", HashMap.class);
                    Defines.ProtocolCategory category = Defines.ProtocolCategory.fromInteger(apiMsg.getPropertyInt("category"));
                    SDKProtocolDict.get(apiMsg.Protocol).Receive_SDKInit(data, category);
                }
                break;
                case "InitPlacements":
                {
                    String[] videoPlacements = apiMsg.getProperty("videoPlacements", String[].class);
                    SDKProtocolDict.get(apiMsg.Protocol).Receive_InitPlacements(videoPlacements);
                }
                break;
                case "LoadVideoAd":
                {
                    String placement = apiMsg.getPropertyString("placement");
                    SDKProtocolDict.get(apiMsg.Protocol).Receive_LoadVideoAd(placement);
                }
            }
            // Runs after the switch whether or not a case matched, so SetSDKConfig, which has no
            // case above, reaches the config extension here.
            Dispatch_Message(msg, apiMsg);
        }catch (Exception ex)
        {
            // The protocol name is the log tag, so failures appear under the SDK's own tag.
            Log.e(apiMsg.Protocol, "ProcessMsg - " +msg + "\n "+ex );
            ex.printStackTrace();
        }
    }
    /**
     * GetSDKId, ShowVideoAd and IsVideoAdReady return the receiver's reply directly; other names
     * fall through to Dispatch_MessageCall. On any exception the error is logged and null is
     * returned, the same result as an unhandled call.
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
                case "ShowVideoAd":
                {
                    String placement = apiMsg.getPropertyString("placement");
                    return SDKProtocolDict.get(apiMsg.Protocol).Receive_ShowVideoAd(placement);
                }
                case "IsVideoAdReady":
                {
                    String placement = apiMsg.getPropertyString("placement");
                    return SDKProtocolDict.get(apiMsg.Protocol).Receive_IsVideoAdReady(placement);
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
     * Reports SDK initialization as an SDKInitResult message; a null sdkId or extra is left out of
     * the message, while success is put in unconditionally. The same values then go to the module
     * instance.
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
        // Local notification follows SendMessage, so module-side handling starts only after the
        // message has been handed to the dispatcher.
        GetInstance().SDKInitResult(sdkId, success, extra);
    }

    /**
     * Unlike Send_OnVideoAdShow, the result is put into the message without a null check before
     * sending and notifying the module instance.
     */
    public static void Send_OnVideoAdFinish (APIResult<CISAdResultData> result)
    {
        CISApiDispatcher.CISApiMessage message = CISApiDispatcher.CISApiMessage.create(PROTOCOL, "OnVideoAdFinish");
        message.putProperty("result", result);
        CISApiDispatcher.SendMessage(message);
        GetInstance().OnVideoAdFinish(result);
    }

    public static void Send_OnVideoAdLoad (APIResult<CISAdResultData> result)
    {
        CISApiDispatcher.CISApiMessage message = CISApiDispatcher.CISApiMessage.create(PROTOCOL, "OnVideoAdLoad");
        message.putProperty("result", result);
        CISApiDispatcher.SendMessage(message);
        GetInstance().OnVideoAdLoad(result);
    }

    /**
     * A null result leaves the property out of the message, yet is still passed to the module
     * instance.
     */
    public static void Send_OnVideoAdShow (CISAdResultData result)
    {
        CISApiDispatcher.CISApiMessage message = CISApiDispatcher.CISApiMessage.create(PROTOCOL, "OnVideoAdShow");
        if (result != null) {
            message.putProperty("result", result);
        }
        CISApiDispatcher.SendMessage(message);
        GetInstance().OnVideoAdShow(result);
    }

    /**
     * Reply for GetSDKId; replies use the fixed method name "ret", and a null id gives a reply
     * with no id property.
     */
    public static CISApiDispatcher.CISApiMessage Ret_GetSDKIdRet (String id)
    {
        CISApiDispatcher.CISApiMessage message = CISApiDispatcher.CISApiMessage.create(PROTOCOL, "ret");
        if (id != null) {
            message.putProperty("id", id);
        }
        return message;
    }

    /**
     * Reply for ShowVideoAd, carrying the show request data wrapped in APIResult.
     */
    public static CISApiDispatcher.CISApiMessage Ret_ShowVideoAdRet (APIResult<CISAdShowReqData> result)
    {
        CISApiDispatcher.CISApiMessage message = CISApiDispatcher.CISApiMessage.create(PROTOCOL, "ret");
        message.putProperty("result", result);
        return message;
    }

    /**
     * Reply for IsVideoAdReady; the flag is stored under the key ready.
     */
    public static CISApiDispatcher.CISApiMessage Ret_IsVideoAdReadyRet (boolean result)
    {
        CISApiDispatcher.CISApiMessage message = CISApiDispatcher.CISApiMessage.create(PROTOCOL, "ret");
        message.putProperty("ready", result);
        return message;
    }

    /**
     * Identifies the show request that a ShowVideoAd reply refers to.
     */
    public static class CISAdShowReqData  {
        public String protocol;

        public String msgid;// the to-show msgID
        public String pid;// the to-show placement ID
    }

    /**
     * Returns false when no receiver is registered for the protocol; otherwise returns the config
     * dispatch result, which is false on every path.
     */
    public boolean Dispatch_Message(String msg, CISApiDispatcher.CISApiMessage apiMsg)
    {
        IADProtocol sdk = SDKProtocolDict.get(apiMsg.Protocol);
        if(sdk == null) {
            return false;
        }
        return Dispatch_ISDKConfigProtocol(sdk, apiMsg);
    }

    /**
     * Returns null when no receiver is registered, otherwise whatever the config call dispatch
     * returns.
     */
    public CISApiDispatcher.CISApiMessage  Dispatch_MessageCall(String msg, CISApiDispatcher.CISApiMessage apiMsg)
    {
        IADProtocol sdk = SDKProtocolDict.get(apiMsg.Protocol);
        if(sdk == null) {
            return null;
        }
        return DispatchCall_ISDKConfigProtocol(sdk, apiMsg);
    }
    /**
     * Optional extension through which a receiver accepts SetSDKConfig messages and GetSDKConfig
     * calls; receivers without it never see those names.
     */
    public interface ISDKConfigProtocol extends IADProtocol {
        void Receive_SetSDKConfig(HashMap<String, String> config);

        CISApiDispatcher.CISApiMessage Receive_GetSDKConfig(String key);
    }

    /**
     * Reply for GetSDKConfig; a null value leaves the value property out.
     */
    public static CISApiDispatcher.CISApiMessage Ret_GetSDKConfigRet (String value)
    {
        CISApiDispatcher.CISApiMessage message = CISApiDispatcher.CISApiMessage.create(PROTOCOL, "ret");
        if (value != null) {
            message.putProperty("value", value);
        }
        return message;
    }


    /**
     * Switches on apiMsg.Method rather than the msg name passed to processMessage. Only
     * SetSDKConfig is acted on, and the result is false whether or not it was handled.
     */
    private static boolean Dispatch_ISDKConfigProtocol(IADProtocol _protocol, CISApiDispatcher.CISApiMessage apiMsg)  {
        if(!(_protocol instanceof ISDKConfigProtocol)) {
            return false;
        }
        ISDKConfigProtocol protocol = (ISDKConfigProtocol)_protocol;
        switch(apiMsg.Method) {
            case "SetSDKConfig":
            {
                // The TypeToken keeps the String-to-String type arguments, so the config map is
                // read with typed keys and values instead of as a raw HashMap.
                HashMap<String, String>  config = apiMsg.getProperty("config", new TypeToken<HashMap<String, String>>() {
                }.getType());
                protocol.Receive_SetSDKConfig(config);
            }
                break;
        }
        return false;
    }

    /**
     * Only GetSDKConfig is answered, with the receiver's reply; receivers without the extension
     * and any other method yield null.
     */
    private static CISApiDispatcher.CISApiMessage DispatchCall_ISDKConfigProtocol(IADProtocol _protocol, CISApiDispatcher.CISApiMessage apiMsg)  {
        if(!(_protocol instanceof ISDKConfigProtocol)) {
            return null;
        }
        ISDKConfigProtocol protocol = (ISDKConfigProtocol)_protocol;
        switch(apiMsg.Method) {
            case "GetSDKConfig":
            {
                String key = apiMsg.getPropertyString("key");
                return protocol.Receive_GetSDKConfig(key);
            }
        }
        return null;
    }

}
