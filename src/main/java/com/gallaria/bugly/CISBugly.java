/*
 * Connects the framework's analytics protocol to the crash-report SDK. onCreate registers this
 * object under PROTOCOL. Receive_SDKInit then reads AppID and Channel from the config entries
 * keyed by this class's name, starts crash reporting with the framework's debug flag, and restores
 * any user id saved on an earlier run. Receive_StartSession stores each non-empty user id in
 * shared preferences and passes it to the SDK, so the next launch's init can restore it. Most
 * other analytics callbacks are empty; GetSDKId returns this SDK's id.
 */
package com.gallaria.bugly;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import com.gallaria.cisframework.CISApiDispatcher;
import com.gallaria.cisframework.CISApplication;
import com.gallaria.cisframework.Defines;
import com.gallaria.cisframework.ICIScustomSDK;
import com.gallaria.cisframework.protocol.AnalyticsProtocol;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.HashMap;

public class CISBugly implements AnalyticsProtocol.IAnalyticsProtocol, ICIScustomSDK {
    public static String PROTOCOL = "com.gallaria.bugly";
    public static final String PROTOCOL_ANALYTICS = "com.gallaria.analytics";
    private static final String TAG = "CISBugly";
    private static final String PREFS_USERIDKEY = "bugly.userid";

    public void Log(String message) {
        Log.d(TAG, message);
    }

    /**
     * Guards Receive_SDKInit. It is set before the SDK is started, so a second init request of any
     * category returns at once.
     */
    private boolean m_inited = false;

    @Override
    public void onCreate(Application app) {
        AnalyticsProtocol.RegisterProtocol(PROTOCOL, this);
    }

    @Override
    public void onActivityCreated(Activity act) {

    }

    @Override
    public void onActivityStarted(Activity act) {

    }

    @Override
    public void onActivityResumed(Activity act) {

    }

    @Override
    public void onActivityPaused(Activity act) {

    }

    @Override
    public void onActivityStopped(Activity act) {

    }

    @Override
    public void onActivityDestroyed(Activity act) {

    }

    @Override
    public void Receive_SDKInit(HashMap paramData, Defines.ProtocolCategory category) {
        // 只初始化一次
        if (m_inited) {
            return;
        }

        m_inited = true;
        Application appContext = CISApplication.getApplication();
        String appid = CISApplication.GetConfigData(this.getClass().getName(), "AppID");
        String channel = CISApplication.GetConfigData(this.getClass().getName(), "Channel");
        CISApplication.LogD(TAG, "AppID: " + appid + " channel: " + channel);
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(appContext);
        strategy.setAppChannel(channel);
        // The third argument passes the framework's SDK debug flag as the crash-report SDK's debug
        // switch.
        CrashReport.initCrashReport(appContext, appid, CISApplication.getSDKDbg(), strategy);

        SharedPreferences shared = CISApplication.getSharedPrefernce();
        // Reads the id written by Receive_StartSession on an earlier run; null means none was ever
        // stored, and the SDK user id is then left unset.
        String userId = shared.getString(PREFS_USERIDKEY, null);
        if (userId != null) {
            CISApplication.LogD(TAG, "Get SharePreference userId: " + userId);
            // Restored ids get a leading '#'. For example, a stored "1001" is reported as "#1001",
            // while ids set live in Receive_StartSession carry no prefix.
            CrashReport.setUserId("#" + userId);
        }

        Log("Bugly SDKInit");
    }

    @Override
    public void Receive_LogEvent(String eventName, HashMap content) {
        Log("Bugly-> LogEvent");
    }

    @Override
    public void Receive_LogException(String desc, boolean fatal, String exceptType, String stackTrace, HashMap content) {
    }

    @Override
    public void Receive_StartSession(String userid) {
        // Null or empty ids are ignored, leaving both the stored id and the SDK user id unchanged.
        if (userid != null && !userid.isEmpty()) {
            SharedPreferences shared = CISApplication.getSharedPrefernce();
            SharedPreferences.Editor editor = shared.edit();
            editor.putString(PREFS_USERIDKEY, userid);
            // apply() writes asynchronously; the SDK user id below is set without waiting for the
            // write to finish.
            editor.apply();
            CISApplication.LogD(TAG, "Set UserId Prefs Done: " + userid);

            CrashReport.setUserId(userid);
        }
    }

    @Override
    public void Receive_EndSession(String userid) {

    }

    @Override
    public void Receive_RegistSuperProperty(HashMap paramData) {

    }

    @Override
    public void Receive_UnregisterSuperProperty(String[] keys) {

    }

    @Override
    public void Receive_LogTransection(String item, String transId, String sku, double price, String currencyCode, HashMap content) {

    }

    @Override
    public void Receive_LogSpecialEvent(Defines.AnalyticsSpecialEvent eventType, HashMap paramData) {

    }

    @Override
    public void Receive_LogUserData(String userId, String gender, int age, String version) {


    }

    @Override
    public void Receive_RegisterAccount(String userId, String type) {
    }


    @Override
    public CISApiDispatcher.CISApiMessage Receive_GetSDKId(Defines.ProtocolCategory category) {
        // The reply message carries the enum constant's string form as this SDK's id.
        return AnalyticsProtocol.Ret_GetSDKIdRet(Defines.GASDKEnum.BuglyGASDKInfo.toString());
    }

}
