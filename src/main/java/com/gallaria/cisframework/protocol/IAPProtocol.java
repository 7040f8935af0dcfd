/*
 * Bridges in-app purchase messages between the CIS message dispatcher and the payment SDK handlers
 * registered for each SDK type. A handler registers through RegisterProtocol, which stores it in a
 * shared static map and registers the single IAPProtocol instance with the dispatcher for the IAP
 * category. Incoming one-way messages reach processMessage, which routes the core purchase methods
 * to the handler looked up by the message's protocol. It then offers the same message to the
 * optional extension interfaces (product refresh, SDK config, anti-addiction) that a handler may
 * also implement. Request-reply calls take the same path through processMessageCall and return the
 * first non-null reply. The static Send_ methods go the other way, wrapping results in messages
 * under the PROTOCOL name, while the enums carry integer codes whose fromInteger lookups return
 * null for unknown codes.
 */
package com.gallaria.cisframework.protocol;

import android.util.Log;

import com.gallaria.cisframework.APIResult;
import com.gallaria.cisframework.CISApiDispatcher;
import com.gallaria.cisframework.CISApiDispatcher.CISApiMessage;
import com.gallaria.cisframework.CISApiDispatcher.CISApiProtocol;
import com.gallaria.cisframework.CISApplication;
import com.gallaria.cisframework.Defines;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public final class IAPProtocol implements CISApiProtocol {

   /**
    * Created on the first GetInstance call and shared by every SDK type registered afterwards, so
    * all IAP messages land on this one object.
    */
   private static IAPProtocol instance = null;

    /**
     * Protocol name stamped on every outgoing message built by the Send_ and Ret_ methods below.
     */
    public static String PROTOCOL = "com.gallaria.iap";

    /**
     * Lazily creates the shared receiver; only RegisterProtocol asks for it, so no instance exists
     * until the first handler registers.
     */
    private static IAPProtocol GetInstance() {
        if (instance == null) {
            instance = new IAPProtocol();
        }
        return instance;
    }

    /**
     * Writes a debug line under the fixed tag CISIAP; the dispatch paths below log errors under
     * the message's protocol instead.
     */
    public void Log(String string) {
        Log.d("CISIAP", string);
    }

    /**
     * Integer codes identify the payment provider of a transaction when it crosses the message
     * boundary; no constant uses code 23.
     */
    public enum IAPProviderType {
        NA(0),
        APPLE(1),
        GOOGLE(2),
        ALIPAY(3),
        WECHAT(4),
        BILI(5),
        DOWNJOY(6),
        GUOPAN(7),
        HUAWEI(8),
        TOUTIAO(9),
        MEIZU(10),
        YYB(11),
        MIDAS(12),
        OPPO(13),
        M4399(14),
        STEAM(15),
        UC(16),
        VIVO(17),
        WEGAME(18),
        XIAOMI(19),
        YIJIE(20),
        APPLEPDOWNLOAD(21),
        GIFT(22),

        QIANMIAN(24),
        WECHATMINIGAME(25),
        HONOR(26),
        HARMONY(27),
        HYKB(28),
        TEST(1000);
        IAPProviderType(int value) {
            this.value = value;
        }

        private final int value;

        public int getValue() {return value; }

        /**
         * Any unlisted code, such as 23 or 999, yields null, so callers must check the result
         * before using it.
         */
        public static IAPProviderType fromInteger(int x) {
            switch (x){
                case 0:
                    return NA;
                case 1:
                    return APPLE;
                case 2:
                    return GOOGLE;
                case 3:
                    return ALIPAY;
                case 4:
                    return WECHAT;
                case 5:
                    return BILI;
                case 6:
                    return DOWNJOY;
                case 7:
                    return GUOPAN;
                case 8:
                    return HUAWEI;
                case 9:
                    return TOUTIAO;
                case 10:
                    return MEIZU;
                case 11:
                    return YYB;
                case 12:
                    return MIDAS;
                case 13:
                    return OPPO;
                case 14:
                    return M4399;
                case 15:
                    return STEAM;
                case 16:
                    return UC;
                case 17:
                    return VIVO;
                case 18:
                    return WEGAME;
                case 19:
                    return XIAOMI;
                case 20:
                    return YIJIE;
                case 21:
                    return APPLEPDOWNLOAD;
                case 22:
                    return GIFT;
                case 24:
                    return QIANMIAN;
                case 25:
                    return WECHATMINIGAME;
                case 26:
                    return HONOR;
                case 27:
                    return HARMONY;
                case 28:
                    return HYKB;
                case 1000:
                    return TEST;
            }
            return null;
        }

    }


    /**
     * Integer codes 0 to 2 classify a product as consumable, non-consumable or subscription when
     * product info is exchanged.
     */
    public enum IAPProductType {
        Consumable(0),
        NonConsumable(1),
        Subscription(2);
        IAPProductType(int value) {
            this.value = value;
        }

        private final int value;

        public int getValue() {
            return value;
        }

        /**
         * Codes outside 0 to 2 give null.
         */
        public static IAPProductType fromInteger(int x) {
            switch (x){
                case 0:
                    return Consumable;
                case 1:
                    return NonConsumable;
                case 2:
                    return Subscription;
            }
            return null;
        }

    }


    /**
     * Integer codes 0 to 2 record where product information came from.
     */
    public enum CISIAPProductOrigin {
        Client(0),
        Remote(1),
        SDK(2);
        CISIAPProductOrigin(int value) {
            this.value = value;
        }

        private final int value;

        public int getValue() {
            return value;
        }

        /**
         * Codes outside 0 to 2 give null.
         */
        public static CISIAPProductOrigin fromInteger(int x) {
            switch (x){
                case 0:
                    return Client;
                case 1:
                    return Remote;
                case 2:
                    return SDK;
            }
            return null;
        }

    }


    /**
     * Product description carried in the list sent by Send_OnRefreshResult.
     */
    public static class IAPProductInfo {
        // 基础的iap内容
        public String sku;
        public String desc;
        public String name;
        public double price;
        public String currencyCode;
        public IAPProductType type;
        public String price_str;

    }


    /**
     * Read from the "request" property of a PurchaseProduct message and passed to the handler; a
     * TransactionInfo can carry it back with the result.
     */
    public static class PurchaseRequest {
        // 客户端
        public String clientID;

        public String cisOrderID;

        // 基础的iap内容
        public String sku;
        public String desc;
        public String name;
        public double price;
        public String currencyCode;

        // 客户端配置的meta内容
        public String meta;

        /**
         * Declared without type arguments, so its entries come out as Object and readers must cast
         * them.
         */
        public HashMap extra;

    }

    /**
     * Integer codes 0 to 5 for the renewal state of a subscription.
     */
    public enum SubscriptionState {
        Active(0),
        Cancelled(1),
        InGracePeriod(2),
        OnHold(3),
        Paused(4),
        Expired(5);
        SubscriptionState(int value) {
            this.value = value;
        }

        private final int value;

        public int getValue() {return value;}

        /**
         * Codes outside 0 to 5 give null.
         */
        public static SubscriptionState fromInteger(int x) {
            switch (x){
                case 0:
                    return Active;
                case 1:
                    return Cancelled;
                case 2:
                    return InGracePeriod;
                case 3:
                    return OnHold;
                case 4:
                    return Paused;
                case 5:
                    return Expired;
            }
            return null;
        }

    }

    /**
     * Subscription details; the dates are stored as double values.
     */
    public static class SubscriptionInfo {
        // subscriptionID
        public String subscriptionID;

        // 续期状态
        public SubscriptionState subState;

        // 订阅起始时间
        public double subPurchaseDate;

        // 订阅到期时间
        public double subExpirationDate;

        // 原始订阅时间
        public double subOriginalPurchaseDate;

        public boolean isTrial;

    }

    /**
     * Purchase or restore result: it travels out inside OnPurchaseResult and OnRestoreResult and
     * comes back in a ConfirmPurchase message, where the handler receives it again.
     */
    public static class TransactionInfo {
        public String token;
        public String transactionID;

        public PurchaseRequest purchaseRequest;

        public IAPProviderType ptype;
        public HashMap extra;
    }


    /**
     * Result codes: 0 means success and failures use 9001 to 9010, so they stay apart from
     * success.
     */
    public enum CISIAPRetCode {
        Success(0),
        ProductNotFound(9001),
        SDKNotSupported(9002),
        PurchaseFailed(9003),
        PurchaseCancel(9004),
        PurchasePending(9005),
        CreateOrderFailed(9006),
        RequirePermissionGP(9007),
        QRNotSupport(9008),
        NeedLogin(9009),
        PayLimit(9010),
        ;
        CISIAPRetCode(int value) {
            this.value = value;
        }

        private final int value;

        public int getValue() {
            return value;
        }

        /**
         * Any other code, for example 1 or 9011, gives null.
         */
        public static CISIAPRetCode fromInteger(int x) {
            switch (x){
                case 0:
                    return Success;
                case 9001:
                    return ProductNotFound;
                case 9002:
                    return SDKNotSupported;
                case 9003:
                    return PurchaseFailed;
                case 9004:
                    return PurchaseCancel;
                case 9005:
                    return PurchasePending;
                case 9006:
                    return CreateOrderFailed;
                case 9007:
                    return RequirePermissionGP;
                case 9008:
                    return QRNotSupport;
                case 9009:
                    return NeedLogin;
                case 9010:
                    return PayLimit;
            }
            return null;
        }

    }


    /**
     * Base interface every handler implements. The extension interfaces below extend it and are
     * detected with instanceof, so a handler opts into an extension just by implementing that
     * interface.
     */
    public interface IIAPProtocol {
        void Receive_SDKInit(HashMap config, Defines.ProtocolCategory category);
        void Receive_PurchaseProduct(PurchaseRequest request);
        void Receive_RestorePurchase();
        void Receive_ConfirmPurchase(TransactionInfo transaction);
        CISApiMessage Receive_GetSDKId(Defines.ProtocolCategory category);
    }

    /**
     * Keyed by SDK type string, which is also the Protocol field of incoming messages; being
     * static, one registration serves every lookup in this class.
     */
    protected static HashMap<String, IIAPProtocol> SDKProtocolDict = new HashMap<>();

    /**
     * Registering the same SDKType again replaces the earlier handler in the map, and the
     * dispatcher registration call is made again each time.
     */
    public static void RegisterProtocol(String SDKType, IIAPProtocol sdkHandle) {
        SDKProtocolDict.put(SDKType, sdkHandle);
        CISApplication.Log("CIS", "IAP regist:" + sdkHandle);
        // The dispatcher routes this SDK type's IAP-category messages to the shared singleton,
        // which then finds the handler again in SDKProtocolDict by the message's protocol.
        CISApiDispatcher.RegistReceiver(SDKType, IAPProtocol.GetInstance(), new Defines.ProtocolCategory[]{Defines.ProtocolCategory.IAP});
    }

    @Override
    public void processMessage(String method, CISApiMessage __msg){
        try {
        // Core methods are matched on the method argument, while the extension dispatchers switch
        // on __msg.Method.
        switch (method) {
            case "SDKInit_IAP": {
                HashMap data = __msg.getProperty("data", HashMap.class);
                // The category arrives as an int property and is turned back into the enum before
                // it reaches the handler.
                Defines.ProtocolCategory category = Defines.ProtocolCategory.fromInteger(__msg.getPropertyInt("category"));

                // The handler is looked up per message by __msg.Protocol; if none is registered
                // the call throws, and the catch below logs it.
                SDKProtocolDict.get(__msg.Protocol).Receive_SDKInit(data, category);
            }
            break;
            case "PurchaseProduct": {
                PurchaseRequest request = __msg.getProperty("request", PurchaseRequest.class);

                SDKProtocolDict.get(__msg.Protocol).Receive_PurchaseProduct(request);
            }
            break;
            case "RestorePurchase": {

                SDKProtocolDict.get(__msg.Protocol).Receive_RestorePurchase();
            }
            break;
            case "ConfirmPurchase": {
                TransactionInfo transaction = __msg.getProperty("transaction", TransactionInfo.class);

                SDKProtocolDict.get(__msg.Protocol).Receive_ConfirmPurchase(transaction);
            }
            break;
        }
            // Runs after the switch even when a core case matched, so every message is also
            // offered to the extension interfaces; its boolean result is ignored here.
            Dispatch_Message(method, __msg);
        } catch (Exception e) {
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

                // The handler's reply is returned as is, and the extension call dispatchers are
                // not consulted for this method.
                return SDKProtocolDict.get(__msg.Protocol).Receive_GetSDKId(category);
            }
        }
            return Dispatch_MessageCall(method, __msg);
        } catch (Exception e) {
            Log.e(__msg.Protocol, "ProcessMsg - " + method + "\n " + e);
            e.printStackTrace();
            // A failed call returns null, the same value as an unhandled method, so a caller
            // cannot tell the two apart.
            return null;
        }
    }

    /**
     * Reports an SDK initialization outcome. A null sdkId or extra is left out of the message
     * rather than stored as null, and success is always present.
     */
    public static void Send_SDKInitResult(String sdkId,boolean success,HashMap extra)
    {
        CISApiMessage msg = CISApiMessage.create(PROTOCOL, "SDKInitResult");
        if (sdkId != null) {
            msg.putProperty("sdkId", sdkId);
        }
        msg.putProperty("success", success);
        if (extra != null) {
            msg.putProperty("extra", extra);
        }
        CISApiDispatcher.SendMessage(msg);
    }
    /**
     * Sends a single purchase outcome wrapped in an APIResult under the method name
     * OnPurchaseResult.
     */
    public static void Send_OnPurchaseResult(APIResult<TransactionInfo> res)
    {
        CISApiMessage msg = CISApiMessage.create(PROTOCOL, "OnPurchaseResult");
        msg.putProperty("res", res);
        CISApiDispatcher.SendMessage(msg);
    }
    /**
     * Sends the restored transactions as one list under OnRestoreResult.
     */
    public static void Send_OnRestoreResult(APIResult<ArrayList<TransactionInfo>> restoreList)
    {
        CISApiMessage msg = CISApiMessage.create(PROTOCOL, "OnRestoreResult");
        msg.putProperty("restoreList", restoreList);
        CISApiDispatcher.SendMessage(msg);
    }
    /**
     * Builds a reply with method "ret" that is returned to the caller rather than sent, matching
     * the return type of Receive_GetSDKId. A null id gives a reply with no id property.
     */
    public static CISApiMessage Ret_GetSDKIdRet(String id)
    {
        CISApiMessage msg = CISApiMessage.create(PROTOCOL, "ret");
        if (id != null) {
            msg.putProperty("id", id);
        }
        return msg;
    }

    /**
     * Returns false when no handler is registered for the message's protocol. Otherwise it tries
     * refresh, config and anti-addiction dispatch in that order, moving on while IsDone is false.
     * Each of those returns false on every path, so all three run for every message and the result
     * is false.
     */
    public boolean Dispatch_Message(String method, CISApiMessage __msg) {
        // 所有方法都一次性分发，各自判定是否有响应
        IIAPProtocol sdk = SDKProtocolDict.get(__msg.Protocol);
        if (sdk == null) {
            return false;
        }

        boolean IsDone = Dispatch_IRefreshRequestProtocol(sdk, __msg);
        if (!IsDone) {
            IsDone = Dispatch_ISDKConfigProtocol(sdk, __msg);
        }

        if (!IsDone) {
            IsDone = Dispatch_IAntiAddictionIAPExtProtocol(sdk, __msg);
        }



        return IsDone;
    }

    /**
     * Returns the first non-null reply, checking refresh, config and anti-addiction in that order.
     * It returns null if no handler is registered or none answers.
     */
    public CISApiMessage Dispatch_MessageCall(String method, CISApiMessage __msg) {
        // 所有方法都一次性分发，各自判定是否有响应
        IIAPProtocol sdk = SDKProtocolDict.get(__msg.Protocol);
        if (sdk == null) {
            return null;
        }

        CISApiMessage msg;

        msg = DispatchCall_IRefreshRequestProtocol(sdk, __msg);
        if (msg != null) {
            return msg;
        }
        msg = DispatchCall_ISDKConfigProtocol(sdk, __msg);
        if (msg != null) {
            return msg;
        }

        msg = DispatchCall_IAntiAddictionIAPExtProtocol(sdk, __msg);
        if (msg != null) {
            return msg;
        }



        return null;
    }

    /**
     * Optional extension: a handler that implements it receives RefreshProducts requests with the
     * list of SKUs to look up.
     */
    public interface IRefreshRequestProtocol extends IIAPProtocol {
        void Receive_RefreshProducts(ArrayList<String> skuList);
    }
    // send
    public static void Send_OnRefreshResult(APIResult<ArrayList<IAPProductInfo>> res) {
        CISApiMessage msg = CISApiMessage.create(PROTOCOL, "OnRefreshResult");
        msg.putProperty("res", res);

        CISApiDispatcher.SendMessage(msg);
    }
    /**
     * Does nothing unless the handler implements IRefreshRequestProtocol. A RefreshProducts
     * message has its "products" property read as the SKU list.
     */
    private static boolean Dispatch_IRefreshRequestProtocol(IIAPProtocol sdk, CISApiMessage __msg) {
        // 所有方法都一次性分发，各自判定是否有响应
        if (!(sdk instanceof IRefreshRequestProtocol)) {
            return false;
        }

        IRefreshRequestProtocol handle = (IRefreshRequestProtocol) sdk;

        switch (__msg.Method) {

            case "RefreshProducts": {
                // The anonymous TypeToken subclass keeps the ArrayList<String> type argument that
                // a plain class literal would erase, so the property is read as a list of strings.
                Type TypeRefs = new TypeToken<ArrayList<String>>(){}.getType();
                ArrayList<String> skuList = __msg.getProperty("products", TypeRefs);

                handle.Receive_RefreshProducts(skuList);

            }
            break;
        }

        return false;
    }
    private static CISApiMessage DispatchCall_IRefreshRequestProtocol(IIAPProtocol sdk, CISApiMessage __msg) {
        // 所有方法都一次性分发，各自判定是否有响应
        if (!(sdk instanceof IRefreshRequestProtocol)) {
            return null;
        }

        IRefreshRequestProtocol handle = (IRefreshRequestProtocol) sdk;

        switch (__msg.Method) {
            case "":
                break;
        }

        return null;
    }

    /**
     * Optional extension for string configuration. Receive_GetSDKConfig answers a call, so its
     * message goes back to the caller of processMessageCall; Ret_GetSDKConfigRet builds such a
     * reply.
     */
    public interface ISDKConfigProtocol extends IIAPProtocol {
        void Receive_SetSDKConfig(HashMap<String, String> config);
        CISApiMessage Receive_GetSDKConfig(String key);
    }
    // send
    public static CISApiMessage Ret_GetSDKConfigRet(String value) {
        CISApiMessage msg = CISApiMessage.create(PROTOCOL, "ret");
        if (value != null) {
            msg.putProperty("value", value);
        }
        return msg;
    }
    /**
     * A SetSDKConfig message goes to the handler only when it implements ISDKConfigProtocol; other
     * methods fall through to return false.
     */
    private static boolean Dispatch_ISDKConfigProtocol(IIAPProtocol sdk, CISApiMessage __msg) {
        // 所有方法都一次性分发，各自判定是否有响应
        if (!(sdk instanceof ISDKConfigProtocol)) {
            return false;
        }

        ISDKConfigProtocol handle = (ISDKConfigProtocol) sdk;

        switch (__msg.Method) {

            case "SetSDKConfig": {
                // A TypeToken keeps the String-to-String map type, so the handler gets typed
                // entries rather than a raw map.
                Type TypeRefs = new TypeToken<HashMap<String, String>>(){}.getType();
                HashMap<String, String> config = __msg.getProperty("config", TypeRefs);

                handle.Receive_SetSDKConfig(config);

            }
            break;
        }

        return false;
    }
    /**
     * Answers GetSDKConfig calls for handlers that implement ISDKConfigProtocol, and returns null
     * otherwise.
     */
    private static CISApiMessage DispatchCall_ISDKConfigProtocol(IIAPProtocol sdk, CISApiMessage __msg) {
        // 所有方法都一次性分发，各自判定是否有响应
        if (!(sdk instanceof ISDKConfigProtocol)) {
            return null;
        }

        ISDKConfigProtocol handle = (ISDKConfigProtocol) sdk;

        switch (__msg.Method) {
            case "GetSDKConfig": {
                String key = __msg.getPropertyString("key");

                // The handler's reply is returned unchanged; a null reply lets
                // Dispatch_MessageCall move on to the anti-addiction dispatcher.
                return handle.Receive_GetSDKConfig(key);
            }
        }

        return null;
    }

    /**
     * Integer codes 0 to 36 identify SDK integrations, for example in CISAntiAddictionIAPMsg.sdk.
     * Codes 0 to 31 line up name for name with CISIAPType.
     */
    public enum IAPSDKEnum {
        DummyIAPSDKInfo(0),
        HuaWeiIAPSDKInfo(1),
        YiJieIAPSDKInfo(2),
        UnityIAPSDKInfo(3),
        JinLiIAPSDKInfo(4),
        OppoIAPSDKInfo(5),
        VivoIAPSDKInfo(6),
        MeiZuIAPSDKInfo(7),
        UCIAPSDKInfo(8),
        WDJIAPSDKInfo(9),
        MidasIAPSDKInfo(10),
        ZSYIAPSDKInfo(11),
        YSDKIAPSDKInfo(12),
        DangLeIAPSDKInfo(13),
        AlipayIAPSDKInfo(14),
        Unity2017IAPSDKInfo(15),
        OppoOLIAPSDKInfo(16),
        XiaoMiIAPSDKInfo(17),
        UCOLIAPSDKInfo(18),
        M4399IAPSDKInfo(19),
        TaptapDLCIAPSDKInfo(20),
        BilibiliIAPSDKInfo(21),
        MeiZuOLIAPSDKInfo(22),
        VivoOLIAPSDKInfo(23),
        M4399OLIAPSDKInfo(24),
        WXPayIAPSDKInfo(25),
        ToutiaoIAPSDKInfo(26),
        GuoPanIAPSDKInfo(27),
        WeGameIAPSDKInfo(28),
        SteamIAPSDKInfo(29),
        GoogleIAPSDKInfo(30),
        StoreKitIAPSDKInfo(31),
        RocketCNPayIAPSDKInfo(32),
        KwaiIAPSDKInfo(33),
        HonorIAPSDKInfo(34),
        HarmonyIAPSDKInfo(35),
        HykbIAPSDKInfo(36),
        ;
        IAPSDKEnum(int value) {
            this.value = value;
        }

        private final int value;

        public int getValue() {
            return value;
        }

        /**
         * Negative codes or codes above 36 give null.
         */
        public static IAPSDKEnum fromInteger(int x) {
            switch (x){
                case 0:
                    return DummyIAPSDKInfo;
                case 1:
                    return HuaWeiIAPSDKInfo;
                case 2:
                    return YiJieIAPSDKInfo;
                case 3:
                    return UnityIAPSDKInfo;
                case 4:
                    return JinLiIAPSDKInfo;
                case 5:
                    return OppoIAPSDKInfo;
                case 6:
                    return VivoIAPSDKInfo;
                case 7:
                    return MeiZuIAPSDKInfo;
                case 8:
                    return UCIAPSDKInfo;
                case 9:
                    return WDJIAPSDKInfo;
                case 10:
                    return MidasIAPSDKInfo;
                case 11:
                    return ZSYIAPSDKInfo;
                case 12:
                    return YSDKIAPSDKInfo;
                case 13:
                    return DangLeIAPSDKInfo;
                case 14:
                    return AlipayIAPSDKInfo;
                case 15:
                    return Unity2017IAPSDKInfo;
                case 16:
                    return OppoOLIAPSDKInfo;
                case 17:
                    return XiaoMiIAPSDKInfo;
                case 18:
                    return UCOLIAPSDKInfo;
                case 19:
                    return M4399IAPSDKInfo;
                case 20:
                    return TaptapDLCIAPSDKInfo;
                case 21:
                    return BilibiliIAPSDKInfo;
                case 22:
                    return MeiZuOLIAPSDKInfo;
                case 23:
                    return VivoOLIAPSDKInfo;
                case 24:
                    return M4399OLIAPSDKInfo;
                case 25:
                    return WXPayIAPSDKInfo;
                case 26:
                    return ToutiaoIAPSDKInfo;
                case 27:
                    return GuoPanIAPSDKInfo;
                case 28:
                    return WeGameIAPSDKInfo;
                case 29:
                    return SteamIAPSDKInfo;
                case 30:
                    return GoogleIAPSDKInfo;
                case 31:
                    return StoreKitIAPSDKInfo;
                case 32:
                    return RocketCNPayIAPSDKInfo;
                case 33:
                    return KwaiIAPSDKInfo;
                case 34:
                    return HonorIAPSDKInfo;
                case 35:
                    return HarmonyIAPSDKInfo;
                case 36:
                    return HykbIAPSDKInfo;
            }
            return null;
        }

    }


    /**
     * Codes 0 to 2 classify an anti-addiction payment message.
     */
    public enum CISAntiAddictionIAPMsgType {
        Unknown(0),
        Success(1),
        PayLimit(2),
        ;
        CISAntiAddictionIAPMsgType(int value) {
            this.value = value;
        }

        private final int value;

        public int getValue() {
            return value;
        }

        /**
         * Codes outside 0 to 2 give null.
         */
        public static CISAntiAddictionIAPMsgType fromInteger(int x) {
            switch (x){
                case 0:
                    return Unknown;
                case 1:
                    return Success;
                case 2:
                    return PayLimit;
            }
            return null;
        }

    }

    /**
     * Payload of Send_AntiAddictionIAPMessage: a type code, the SDK that raised it, display title
     * and content, and an untyped extra map.
     */
    public static class CISAntiAddictionIAPMsg {
        public CISAntiAddictionIAPMsgType type;
        public IAPSDKEnum sdk;
        public String title;
        public String content;
        public HashMap extra;
    }

    /**
     * Optional extension: the handler receives the amount from AntiAddictionIAPCheck and
     * AntiAddictionIAPConfirm messages as an int.
     */
    public interface IAntiAddictionIAPExtProtocol extends IIAPProtocol {
        void Receive_AntiAddictionIAPCheck(int amount);
        void Receive_AntiAddictionIAPConfirm(int amount);
    }
    // send
    public static void Send_AntiAddictionIAPMessage(APIResult<CISAntiAddictionIAPMsg> msg) {
        CISApiMessage message = CISApiMessage.create(PROTOCOL, "AntiAddictionIAPMessage");
        message.putProperty("msg", msg);

        CISApiDispatcher.SendMessage(message);
    }
    /**
     * Routes the two anti-addiction methods only when the handler implements
     * IAntiAddictionIAPExtProtocol; both read the "amount" property as an int.
     */
    private static boolean Dispatch_IAntiAddictionIAPExtProtocol(IIAPProtocol sdk, CISApiMessage __msg) {
        // 所有方法都一次性分发，各自判定是否有响应
        if (!(sdk instanceof IAntiAddictionIAPExtProtocol)) {
            return false;
        }

        IAntiAddictionIAPExtProtocol handle = (IAntiAddictionIAPExtProtocol) sdk;

        switch (__msg.Method) {

            case "AntiAddictionIAPCheck": {
                int amount = __msg.getPropertyInt("amount");

                handle.Receive_AntiAddictionIAPCheck(amount);

            }
            break;
            case "AntiAddictionIAPConfirm": {
                int amount = __msg.getPropertyInt("amount");

                handle.Receive_AntiAddictionIAPConfirm(amount);

            }
            break;
        }

        return false;
    }
    private static CISApiMessage DispatchCall_IAntiAddictionIAPExtProtocol(IIAPProtocol sdk, CISApiMessage __msg) {
        // 所有方法都一次性分发，各自判定是否有响应
        if (!(sdk instanceof IAntiAddictionIAPExtProtocol)) {
            return null;
        }

        IAntiAddictionIAPExtProtocol handle = (IAntiAddictionIAPExtProtocol) sdk;

        switch (__msg.Method) {
            case "":
                break;
        }

        return null;
    }

    /**
     * Same names and codes as the first 32 IAPSDKEnum constants without the SDKInfo suffix, for
     * example Google is 30 in both; codes 32 to 36 have no constant here.
     */
    public enum CISIAPType {
        Dummy(0),
        HuaWei(1),
        YiJie(2),
        Unity(3),
        JinLi(4),
        Oppo(5),
        Vivo(6),
        MeiZu(7),
        UC(8),
        WDJ(9),
        Midas(10),
        ZSY(11),
        YSDK(12),
        DangLe(13),
        Alipay(14),
        Unity2017(15),
        OppoOL(16),
        XiaoMi(17),
        UCOL(18),
        M4399(19),
        TaptapDLC(20),
        Bilibili(21),
        MeiZuOL(22),
        VivoOL(23),
        M4399OL(24),
        WXPay(25),
        Toutiao(26),
        GuoPan(27),
        WeGame(28),
        Steam(29),
        Google(30),
        StoreKit(31),
        ;
        CISIAPType(int value) {
            this.value = value;
        }

        private final int value;

        public int getValue() {
            return value;
        }

        /**
         * Codes outside 0 to 31 give null, including 32 to 36, which IAPSDKEnum does map.
         */
        public static CISIAPType fromInteger(int x) {
            switch (x){
                case 0:
                    return Dummy;
                case 1:
                    return HuaWei;
                case 2:
                    return YiJie;
                case 3:
                    return Unity;
                case 4:
                    return JinLi;
                case 5:
                    return Oppo;
                case 6:
                    return Vivo;
                case 7:
                    return MeiZu;
                case 8:
                    return UC;
                case 9:
                    return WDJ;
                case 10:
                    return Midas;
                case 11:
                    return ZSY;
                case 12:
                    return YSDK;
                case 13:
                    return DangLe;
                case 14:
                    return Alipay;
                case 15:
                    return Unity2017;
                case 16:
                    return OppoOL;
                case 17:
                    return XiaoMi;
                case 18:
                    return UCOL;
                case 19:
                    return M4399;
                case 20:
                    return TaptapDLC;
                case 21:
                    return Bilibili;
                case 22:
                    return MeiZuOL;
                case 23:
                    return VivoOL;
                case 24:
                    return M4399OL;
                case 25:
                    return WXPay;
                case 26:
                    return Toutiao;
                case 27:
                    return GuoPan;
                case 28:
                    return WeGame;
                case 29:
                    return Steam;
                case 30:
                    return Google;
                case 31:
                    return StoreKit;
            }
            return null;
        }
    }
}
