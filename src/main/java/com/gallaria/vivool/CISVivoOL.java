/*
 * Connects the framework's login, in-app purchase, real-name, rating and quit-game messages to
 * VivoUnionSDK. When the activity is created, the class registers itself with each framework
 * protocol registry, then answers requests by calling the SDK and replying later from SDK
 * callbacks. A pending request keeps the dispatcher's current message id in a field, and the
 * callback calls SetNextSendMsgId with it before sending the result. The login and purchase
 * callbacks then clear that field, so a late or repeated callback sends nothing. Receive_SDKInit
 * must run before a login request, because it registers the account callback that delivers login
 * results.
 */
package com.gallaria.vivool;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.gallaria.cisframework.APIResult;
import com.gallaria.cisframework.CISApiDispatcher;
import com.gallaria.cisframework.CISApiDispatcher.CISApiMessage;
import com.gallaria.cisframework.CISApplication;
import com.gallaria.cisframework.CISCustomSDK;
import com.gallaria.cisframework.Defines;
import com.gallaria.cisframework.protocol.IAPProtocol.IAPSDKEnum;
import com.gallaria.cisframework.Defines.LoginSDKEnum;
import com.gallaria.cisframework.protocol.IAPProtocol;
import com.gallaria.cisframework.protocol.IAPProtocol.IAPProviderType;
import com.gallaria.cisframework.protocol.IAPProtocol.IIAPProtocol;
import com.gallaria.cisframework.protocol.IAPProtocol.PurchaseRequest;
import com.gallaria.cisframework.protocol.IAPProtocol.TransactionInfo;
import com.gallaria.cisframework.protocol.LoginProtocol;
import com.gallaria.cisframework.protocol.LoginProtocol.CISLoginUserData;
import com.gallaria.cisframework.protocol.LoginProtocol.RealNameUserInfo;
import com.gallaria.cisframework.protocol.SupplyProtocol;
import com.vivo.unionsdk.open.AuthenticCallback;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoConstants;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRealNameInfoCallback;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CISVivoOL extends CISCustomSDK
        implements LoginProtocol.ILoginProtocol, IIAPProtocol, CISApiDispatcher.CISApiProtocol,
        LoginProtocol.IRealNameExtProtocol, LoginProtocol.ILoginExtProtocol,
        LoginProtocol.IAutoLoginExtProtocol, SupplyProtocol.ISupplyRatingProtocol {
    public static final String QSTRING_SPLIT = "&";
    public static final String QSTRING_EQUAL = "=";
    public static final String SIGNATURE = "signature";
    public static final String SIGN_METHOD = "signMethod";
    /**
     * Used as the registration key for the IAP, Login and dispatcher registries, as the module
     * name of the quit-game reply, and as the value stored under the quit-game preference key.
     */
    private static final String PROTOCOL = "com.gallaria.vivool";
    public static final String RATING_PROTOCOL = "com.gallaria.rating";
    private static String TAG = "CISVivoOL";
    /**
     * Message id of the login request waiting for an answer. Null means no request is waiting, so
     * account-login callbacks only cache auto-login data.
     */
    private Long m_LoginMsgID;
    /**
     * Message id of the purchase waiting for a pay result. It is cleared after one reply is sent.
     */
    private Long m_PurchaseMsgID;
    /**
     * Read from config in onCreate and passed as the app id of every payment.
     */
    public static String appId;
    private Activity activity;
    /**
     * Set by the account-login callback and reset to "" on logout. It is sent as the external user
     * id of purchases, so it stays empty until a login succeeds.
     */
    private String openID = "";
    /**
     * Guards callback registration: Receive_SDKInit may be called once per category (IAP, Login,
     * Supply), but the SDK callbacks are registered only the first time.
     */
    private boolean m_Init = false;
    /**
     * Login data received while no login request was pending. Receive_GetAutoLoginUserData hands
     * it out once.
     */
    private CISLoginUserData m_autoLoginUserData;
    PurchaseRequest m_PurchaseReq;

    private Long m_RealNameGetInfoMsgID;
    private Long m_RealNameVerifyMsgID;

    private VivoPayInfo mVivoPayInfo;

    /**
     * Also acts as a flag: non-null means a delayed cancel is already scheduled, so later resumes
     * schedule nothing.
     */
    Handler resume_handler = null;
    /**
     * True until the first explicit login request. After that request, unrequested login callbacks
     * are dropped instead of cached.
     */
    private boolean m_autoLoginValid = true;

    @Override
    public void onCreate(Application app) {
        // Records this module's protocol name under the quit-game key in shared preferences.
        CISApplication.getSharedPrefernce().edit().putString("com.gallaria.sdk.quitgame.proto", PROTOCOL).apply();
        CISApplication.LogD(TAG, "init sdk with quitGame");

        appId = CISApplication.GetConfigData(getClass().getName(), "APP_ID");

        CISApplication.LogD(TAG, "init sdk:" + appId);

        // This registration only logs. It passes the activity field, which is set only in
        // onActivityCreated. The callback that carries login results is registered in
        // Receive_SDKInit.
        VivoUnionSDK.registerAccountCallback(activity,new VivoAccountCallback() {
            @Override
            public void onVivoAccountLogin(String name, String openid, String authToken) {
                CISApplication.LogD(TAG, "Vivo account login.");
            }

            @Override
            public void onVivoAccountLogout(int code) {
                CISApplication.LogD(TAG, "Vivo account logout.");
            }

            @Override
            public void onVivoAccountLoginCancel() {
                CISApplication.LogD(TAG, "Vivo account login canceled..");
            }
        });
    }

    @Override
    public void onActivityCreated(final Activity act) {
        // Stored before registering because every later SDK call and the anti-crack check use this
        // field.
        this.activity = act;

        IAPProtocol.RegisterProtocol(PROTOCOL, this);
        LoginProtocol.RegisterProtocol(PROTOCOL, this);
        CISApiDispatcher.RegistReceiver(PROTOCOL, this);

        SupplyProtocol.RegisterProtocol(RATING_PROTOCOL, this);

        InitAnticrack();
    }

    /**
     * Fires after a resume if a login is still pending and replies with SDK_USER_CANCEL. Clearing
     * the id means a later success callback finds no pending request and, since m_autoLoginValid
     * is then false, is dropped.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (m_LoginMsgID != null) {
                CISApiDispatcher.SetNextSendMsgId(m_LoginMsgID);
                LoginProtocol.Send_LoginRequestResult(APIResult.Error(LoginProtocol.CISLoginRetCode.SDK_USER_CANCEL.getValue(), "User cancel"));
                m_LoginMsgID = null;
            }
        }
    };

    /**
     * Schedules at most once per handler. The handler is not cleared when the runnable runs, so
     * only Receive_LoginRequest, which nulls it, allows a new schedule.
     */
    private void postDelayCancel(final int time) {
        if (resume_handler == null) {
            resume_handler = new Handler(Looper.getMainLooper());
            resume_handler.postDelayed(runnable, time);
        }
    }

    @Override
    public void onActivityResumed(Activity act) {
        // 10秒后发送用户取消
        CISApplication.Log(TAG, "onActivityResumed user cancel");
        // Example: a login request opens the SDK screen, the user comes back without finishing,
        // and this resume schedules the cancel. After 10000 ms, if no login callback has arrived,
        // the game gets "User cancel".
        postDelayCancel(10000);
    }

    @Override
    public void onActivityNewIntent(Activity activity, Intent newIntent) {
        super.onActivityNewIntent(activity, newIntent);

        CISApplication.Log(TAG, "onActivityNewIntent user cancel");
        // Uses a 500 ms delay, but only if no cancel is already scheduled. A pending 10 s cancel
        // from a resume is not shortened.
        postDelayCancel(500);
    }

    @Override
    public void Receive_SDKInit(HashMap data, Defines.ProtocolCategory init_category) {
        // The SDK registration and the replies run on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!m_Init) {
                    VivoUnionSDK.registerAccountCallback(activity,new VivoAccountCallback() {
                        @Override
                        public void onVivoAccountLogin(String name, String openid, String authToken) {
                            openID = openid;
                            CISApplication.LogD(TAG, "login openId: " + openid);
                            final CISLoginUserData data = new CISLoginUserData();
                            data.username = name;
                            data.token = authToken;
                            data.userid = openid;
                            data.ptype = "vivo";

                            // No request is waiting. The data is kept for auto-login only until
                            // the first explicit login request has been made.
                            if (m_LoginMsgID == null) {
                                if (m_autoLoginValid) {
                                    m_autoLoginUserData = data;
                                    CISApplication.LogD(TAG, "get auto login data openId: " + data.userid);
                                }
                                return;
                            }

                            // The reply is routed to the original login message, then the id is
                            // cleared so the timeout runnable and cancel callback send nothing
                            // more.
                            CISApiDispatcher.SetNextSendMsgId(m_LoginMsgID);
                            LoginProtocol.Send_LoginRequestResult(APIResult.Success(data));
                            m_LoginMsgID = null;
                        }

                        @Override
                        public void onVivoAccountLogout(int code) {
                            CISApplication.LogD(TAG, "Logout");
                            openID = "";
                        }

                        @Override
                        public void onVivoAccountLoginCancel() {
                            CISApplication.LogD(TAG, "Login cancel");

                            if (m_LoginMsgID == null)
                                return;

                            CISApiDispatcher.SetNextSendMsgId(m_LoginMsgID);
                            LoginProtocol.Send_LoginRequestResult(APIResult.Error(LoginProtocol.CISLoginRetCode.SDK_USER_CANCEL.getValue(), "User cancel"));
                            m_LoginMsgID = null;
                        }
                    });

                    VivoUnionSDK.registerMissOrderEventHandler(activity, new MissOrderEventHandler() {
                        @Override
                        public void process(List missOrders) {
                            CISApplication.LogD(TAG, "handle missing order");
                        }
                    });

                    m_Init = true;
                }

                // Each category gets its own init result, even though the registration above
                // happens only once.
                if (init_category == Defines.ProtocolCategory.IAP) {
                    IAPProtocol.Send_SDKInitResult(IAPSDKEnum.VivoOLIAPSDKInfo.toString(), true, null);
                } else if (init_category == Defines.ProtocolCategory.Login) {
                    LoginProtocol.Send_SDKInitResult(LoginSDKEnum.VivoOLLoginSDKInfo.toString(), true, null);
                } else if (init_category == Defines.ProtocolCategory.Supply) {
                    SupplyProtocol.Send_SDKInitResult(SupplyProtocol.SupplementarySDKEnum.RatingSupplementarySDKInfo.name(), true, null);
                }
            }
        });
    }

    @Override
    public CISApiMessage Receive_GetSDKId(Defines.ProtocolCategory category) {
        // Returns null for any category other than Login, IAP and Supply.
        switch (category) {
            case Login:
                return LoginProtocol.Ret_GetSDKIdRet(LoginSDKEnum.VivoOLLoginSDKInfo.toString());
            case IAP:
                return IAPProtocol.Ret_GetSDKIdRet(IAPSDKEnum.VivoOLIAPSDKInfo.toString());
            case Supply:
                return SupplyProtocol.Ret_GetSDKIdRet(SupplyProtocol.SupplementarySDKEnum.RatingSupplementarySDKInfo.name());

            default:
                break;
        }
        return null;
    }

    @Override
    public void Receive_PurchaseProduct(PurchaseRequest preq) {
        // MsgCtx is the message currently being handled. Its id is kept so the asynchronous pay
        // callback can answer it.
        m_PurchaseMsgID = CISApiDispatcher.MsgCtx().MessageId;
        m_PurchaseReq = preq;

        CISApplication.LogD(TAG, "Start buy item:" + openID);

        // Converts the price to a count of hundredths, and the long cast drops any remaining
        // fraction. For example, 12.345 gives 1234.5, which becomes "1234".
        String orderAmount = "" + (long) (preq.price * 100.0);
        // Both values come from the request's extra map. A missing key yields null, which is
        // passed to the builder as is.
        String key = (String) preq.extra.get("accessKey");
        String productUrl = (String) preq.extra.get("notifyUrl");
        mVivoPayInfo = new VivoPayInfo.Builder()
                .setAppId(appId)
                .setCpOrderNo(preq.cisOrderID)
                .setProductName(preq.name)
                .setProductDesc(preq.desc)
                .setOrderAmount(orderAmount)
                .setVivoSignature(key)
                .setExtUid(openID)
                .setExtInfo(preq.cisOrderID)
                .setNotifyUrl(productUrl)
                .build();
        // The outcome arrives in mVivoPayCallback.
        VivoUnionSDK.payV2(activity, mVivoPayInfo, mVivoPayCallback);
    }

    private VivoPayCallback mVivoPayCallback = new VivoPayCallback() {
        @Override
        public void onVivoPayResult(int code, OrderResultInfo result) {
            //code
            //0：下单成功
            //-1：取消支付
            //-100：订单状态未知，请查询订单
            CISApplication.LogD(TAG, "onVivoPayResult: " + code + " " + result.toString());
            // This placeholder is replaced in every branch of the switch below.
            APIResult<TransactionInfo> apiResult = new APIResult<>();

            switch (code) {
                case 0:
                    TransactionInfo transactionInfo = new TransactionInfo();
                    transactionInfo.ptype = IAPProviderType.VIVO;
                    // The transaction carries the original request; no transaction id is set here.
                    transactionInfo.purchaseRequest = m_PurchaseReq;

                    apiResult = APIResult.<TransactionInfo>Success(transactionInfo);
                    break;
                case -1:
                    apiResult = APIResult.<TransactionInfo>Error(IAPProtocol.CISIAPRetCode.PurchaseCancel.getValue(), "取消支付", code);
                    break;
                case -100:
                    apiResult = APIResult.<TransactionInfo>Error(IAPProtocol.CISIAPRetCode.PurchaseFailed.getValue(), "未知状态，请查询订单", code);
                    break;
                default:
                    apiResult = APIResult.<TransactionInfo>Error(IAPProtocol.CISIAPRetCode.PurchaseFailed.getValue(), "Unknown issue", code);
                    break;
            }

            // Without a pending purchase id the result is only logged. Otherwise one reply is sent
            // and the stored request is released.
            if (m_PurchaseMsgID != null) {
                CISApiDispatcher.SetNextSendMsgId(m_PurchaseMsgID);
                IAPProtocol.Send_OnPurchaseResult(apiResult);
                m_PurchaseMsgID = null;
                m_PurchaseReq = null;
            }
        }
    };

    @Override
    public void Receive_ConfirmPurchase(TransactionInfo trans) {
        // A null transaction is ignored.
        if (trans == null)
            return;

        CISApplication.LogD(TAG, "confirm purchase:" + trans.transactionID);

        List<String> orderList = new ArrayList<>();
        // Reports the single transaction id as a one-element list.
        orderList.add(trans.transactionID);
        VivoUnionSDK.reportOrderComplete(orderList, false);
    }

    @Override
    public void Receive_Logout() {
    }

    @Override
    public void Receive_LoginRequest(HashMap extra) {
        CISApplication.LogD(TAG, "Start login");
        // Keeps the id of the login message to answer when the account callback fires.
        m_LoginMsgID = CISApiDispatcher.MsgCtx().MessageId;
        // Drops any scheduled cancel and nulls the handler, so the next resume can schedule a
        // fresh timeout for this request.
        if (null != resume_handler) {
            resume_handler.removeCallbacks(runnable);
            resume_handler = null;
        }
        // Turns off auto-login caching for good; no shown code sets it back to true.
        m_autoLoginValid = false;
        m_autoLoginUserData = null;

        VivoUnionSDK.login(activity);
    }

    @Override
    public CISApiMessage Receive_GetLoginUserData(HashMap extra) {
        return null;
    }

    @Override
    public void Receive_ReportUserInfo(HashMap data) {
        CISApplication.LogD(TAG, "ReportUserInfo" + data.toString());
        // All five keys must be present. A missing one makes toString throw a
        // NullPointerException. The role level is converted to a string from whatever object the
        // map holds.
        String roleID = data.get("USER_STR_ROLE_ID").toString();
        String roleLevel = data.get("USER_LONG_ROLE_LEVEL").toString();
        String roleName = data.get("USER_STR_ROLE_NAME").toString();
        String serverID = data.get("USER_STR_ZONE_ID").toString();
        String serverName = data.get("USER_STR_ZONE_NAME").toString();
        VivoRoleInfo vriInfo = new VivoRoleInfo(roleID, roleLevel, roleName, serverID, serverName);
        VivoUnionSDK.reportRoleInfo(vriInfo);
    }

    @Override
    public void Receive_NotifyUserAgreed() {
        CISApplication.LogD(TAG, "privacy user agree");
        // Forwards the user's privacy consent to the SDK.
        VivoUnionSDK.onPrivacyAgreed(activity);
    }

    @Override
    public void Receive_GetRealNameUserInfo() {
        // The id is used by both callbacks below without a null check.
        m_RealNameGetInfoMsgID = CISApiDispatcher.MsgCtx().MessageId;

        VivoUnionSDK.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                RealNameUserInfo userInfo = new RealNameUserInfo();
                userInfo.age = age;
                // Age 18 counts as adult and 17 does not.
                userInfo.isAdult = age >= 18;
                userInfo.isVerified = isRealName;

                CISApiDispatcher.SetNextSendMsgId(m_RealNameGetInfoMsgID);
                LoginProtocol.Send_GetRealNameUserInfoResult(APIResult.Success(userInfo));
                m_RealNameGetInfoMsgID = null;
            }

            @Override
            public void onGetRealNameInfoFailed() {
                CISApiDispatcher.SetNextSendMsgId(m_RealNameGetInfoMsgID);
                LoginProtocol.Send_GetRealNameUserInfoResult(APIResult.Error(Defines.APICommonError.OperationFailed.getValue(), "failed"));
                m_RealNameGetInfoMsgID = null;
            }
        });
    }

    @Override
    public void Receive_RequestRealNameVerify() {
        // Reuses the real-name query instead of a separate verify call, and turns its result into
        // a status code.
        m_RealNameVerifyMsgID = CISApiDispatcher.MsgCtx().MessageId;
        VivoUnionSDK.getRealNameInfo(activity, new VivoRealNameInfoCallback() {
            @Override
            public void onGetRealNameInfoSucc(boolean isRealName, int age) {
                // A verified user maps to 1 and an unverified one to -1. Because only 0 or 1 count
                // as success below, only verified users succeed.
                onRealNameStatus(isRealName ? 1 : -1);
            }

            @Override
            public void onGetRealNameInfoFailed() {
                onRealNameStatus(-1);
            }

            public void onRealNameStatus(int status) {
                APIResult<Integer> result = null;

                if (status == 0 || status == 1) {
                    result = APIResult.Success();
                } else {
                    // The status is attached to the error, so both an unverified user and a failed
                    // query report -1.
                    result = APIResult.<Integer>Error(Defines.APICommonError.OperationFailed.getValue(), "failed", status);
                }
                CISApplication.LogD(TAG, "RequestRealNameVerify:" + result);
                CISApiDispatcher.SetNextSendMsgId(m_RealNameVerifyMsgID);
                LoginProtocol.Send_RequestRealNameVerifyRet(result);
                m_RealNameVerifyMsgID = null;
            }
        });
    }

    @Override
    public CISApiMessage processMessageCall(String func, CISApiMessage msg) {
        return null;
    }

    @Override
    public void processMessage(String func, final CISApiMessage msg) {
        // Function names other than the two cases are ignored.
        switch (func) {
            case "SDKQuitGame":
                CISApplication.LogD(TAG, "SDKQuitGame");
                Exit(msg);
                break;
            case "OpenForum":
                OpenForum();
                break;
            default:
                break;
        }
    }

    public void Exit(final CISApiMessage msg) {
        CISApplication.LogD(TAG, "Exit VivoUnionSDK");

        // The SDK shows its exit dialog. Either choice sends one reply to the caller's message.
        VivoUnionSDK.exit(activity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                SendExitRet(msg, false);
            }

            @Override
            public void onExitConfirm() {
                SendExitRet(msg, true);
            }
        });
    }

    public void OpenForum() {
        CISApplication.LogD(TAG, "Vivo OpenForum");
        VivoUnionSDK.jumpTo(VivoConstants.JumpType.FORUM);
    }

    private void SendExitRet(final CISApiMessage msg, boolean isExit) {
        CISApplication.LogD(TAG, "Exit shouldQuit: " + isExit);

        // The reply reuses the incoming message id so the caller can match it to its SDKQuitGame
        // request, and "quit" tells it whether to close.
        CISApiMessage res = CISApiMessage.create(PROTOCOL, "SDKQuitGame");
        res.SetMsgId(msg.MessageId);
        res.putProperty("quit", isExit);
        CISApiDispatcher.SendMessage(res);
    }

    /**
     * Copies entries whose values are non-null and non-empty and whose keys are not "signature" or
     * "signMethod", compared ignoring case. A null or empty map gives a new empty map. Example:
     * {a=1, b="", Signature=x} gives {a=1}.
     */
    public static Map<String, String> paraFilter(Map<String, String> paraMap) {
        HashMap<String, String> result = new HashMap<String, String>();
        if (paraMap == null || paraMap.size() <= 0) {
            return result;
        }

        for (String key : paraMap.keySet()) {
            String value = paraMap.get(key);
            if (value == null || value.equals("") || key.equalsIgnoreCase("signature") || key.equalsIgnoreCase("signMethod")) {
                continue;
            }
            result.put(key, value);
        }
        return result;
    }

    @Override
    public CISApiMessage Receive_GetAutoLoginUserData(HashMap map) {
        CISApplication.LogD(TAG, "get autologin data");
        APIResult<CISLoginUserData> result;

        // Cached data is returned once and then cleared, so a second call returns NotFound.
        if (m_autoLoginUserData != null) {
            result = APIResult.Success(m_autoLoginUserData);
            m_autoLoginUserData = null;
        } else {
            result = APIResult.Error(Defines.APICommonError.NotFound.getValue(), "no autologin data");
        }

        return LoginProtocol.Ret_GetAutoLoginUserDataRet(result);
    }

    @Override
    public void Receive_Rating_LaunchPlatformRating(String platformAppId, SupplyProtocol.RatingPlatform platform) {
        try {
            // Builds a market details URI for this app's own package name, with th_name set to
            // "need_comment".
            Uri uri = Uri.parse(String.format("market://details?id=%s&th_name=%s", activity.getPackageName(), "need_comment"));
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // Limits the intent to the package com.bbk.appstore. If no activity there resolves it,
            // AppRequired is returned instead of launching anything.
            intent.setPackage("com.bbk.appstore");
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
                SupplyProtocol.Send_Rating_LaunchPlatformRatingRet(SupplyProtocol.RatingQueryStatus.Success);
            } else {
                SupplyProtocol.Send_Rating_LaunchPlatformRatingRet(SupplyProtocol.RatingQueryStatus.AppRequired);
            }
        } catch (Exception e) {
            // Any exception while parsing or launching is logged and reported as Failed.
            CISApplication.LogE(TAG, e.toString());
            SupplyProtocol.Send_Rating_LaunchPlatformRatingRet(SupplyProtocol.RatingQueryStatus.Failed);
        }
    }

    @Override
    public void Receive_Rating_LaunchInGameRating(String platformAppId, SupplyProtocol.RatingPlatform platform) {
    }

    @Override
    public void Receive_AntiAddictionConfirm(HashMap params) {
    }

    @Override
    public void Receive_RestorePurchase() {
    }

    @Override
    public CISApiMessage Receive_Rating_IsSupportInGameRating(SupplyProtocol.RatingPlatform platform) {
        // Always reports that in-game rating is not supported.
        return SupplyProtocol.Ret_Rating_IsSupportInGameRatingRet(false);
    }

    private void InitAnticrack() {
        //VIVO渠道反作弊
        String public_key = CISApplication.GetConfigData(getClass().getName(), "PublicKey");
        // Authentication runs only when the framework says the app is paid.
        if (CISApplication.getIsPaid()) {
            VivoUnionSDK.doAuthentication(new AuthenticCallback() {
                @Override
                public void verifyOk() {
                }

                @Override
                public void verifyFailed(int errorCode) {
                    // A failed verification finishes the activity.
                    activity.finish();
                }
            }, this.activity, public_key);

        }
    }
}
