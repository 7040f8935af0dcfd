/*
 * Forwards game analytics events and "first" events to ThinkingData analytics instances, caching
 * them until an instance is chosen. onCreate loads the saved submit and debug flags and registers
 * this object with the dispatcher and the analytics protocol. Receive_SDKInit builds a release
 * instance, plus a debug instance when a distinct debug app id is configured, then applies any
 * pending tracking id and announces the distinct id. Events only reach an instance after a
 * SetSDKConfig message with UseDebugApp picks one into thinkSDK, which triggers FlushCacheEvents.
 * First events are deduplicated through per-key SharedPreferences flags.
 */
package com.gallaria.thinkingdata;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import cn.thinkingdata.android.TDConfig;
import cn.thinkingdata.android.TDFirstEvent;
import cn.thinkingdata.android.ThinkingAnalyticsSDK;

import com.gallaria.cisframework.CISApiDispatcher;
import com.gallaria.cisframework.CISApplication;
import com.gallaria.cisframework.Defines;
import com.gallaria.cisframework.ICIScustomSDK;
import com.gallaria.cisframework.protocol.AnalyticsProtocol;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import org.json.JSONObject;

public class CISThinkingData implements AnalyticsProtocol.IAnalyticsProtocol, CISApiDispatcher.CISApiProtocol, ICIScustomSDK {
    enum TDEventType { Event, FirstEvent }

    /**
     * A queued call kept for replay. Event entries use name, obj and date; FirstEvent entries use
     * firstEvent, with name holding the key checked against preferences. type selects which fields
     * FlushCacheEvents reads.
     */
    private static class EventCacheObject {
        public String name;
        public JSONObject obj;
        public Date date;
        public TDFirstEvent firstEvent;
        public TDEventType type;

        public EventCacheObject(String _name, JSONObject _obj, Date _date) {
            name = _name;
            obj = _obj;
            date = _date;
            type = TDEventType.Event;
        }

        public EventCacheObject(String _name, TDFirstEvent _firstEvent) {
            name = _name;
            firstEvent = _firstEvent;
            type = TDEventType.FirstEvent;
        }
    }

    public static String PROTOCOL = "com.gallaria.thinkingdata";
    /**
     * Static, so it outlives any single instance. Once true, Receive_SDKInit returns at once and
     * TrackingId values are applied directly instead of being held in s_pendingTrackingId.
     */
    private static boolean s_inited = false;
    private static String s_pendingTrackingId;
    /**
     * Stays null until SetSDKConfig carries UseDebugApp and the chosen instance exists. Until then
     * every event goes to m_eventCache.
     */
    private ThinkingAnalyticsSDK thinkSDK;
    private ThinkingAnalyticsSDK thinkSDK_release;
    private ThinkingAnalyticsSDK thinkSDK_debug;
    /**
     * Both flags are loaded from preferences in onCreate and overwritten and saved by
     * SetSDKConfig, so the initializers here apply only when no preferences exist.
     */
    private static boolean s_submitData = true;
    private static boolean s_useDebugApp = true;
    private static boolean s_enableAFSharing = false;

    /**
     * FlushCacheEvents replaces the list rather than emptying it.
     */
    private ArrayList<EventCacheObject> m_eventCache = new ArrayList<EventCacheObject>();

    private static final String TAG = "CISThinkingData";
    private static final String KEY_SUBMIT_DATA = "cis.thinkingdata.submit";
    private static final String KEY_USE_DEBUG_APP = "cis.thinkingdata.debug";
    /**
     * Prefix for the per-key first-event flags; for example, dedupe key "lv5" is stored as
     * "cis.td.firstevent.lv5".
     */
    private static final String KEY_FIRSTEVENT = "cis.td.firstevent.";
    public static final String PROTOCOL_ANALYTICS = "com.gallaria.analytics";
    public void Log(String content) {
        Log.d(TAG, content);
    }

    @Override
    public CISApiDispatcher.CISApiMessage processMessageCall(String function, CISApiDispatcher.CISApiMessage msg) {
        // Synchronous calls are not handled: every function name yields null.
        return null;
    }

    @Override
    public void processMessage(String function, CISApiDispatcher.CISApiMessage msg) {
        // Function names other than these three are ignored.
        switch (function) {
            case "SetSDKConfig": {
                HashMap<String, String> map = msg.getProperty("config", new TypeToken<HashMap<String, String>>(){}.getType());
                ProcessSDKConfig(map);
            }
            break;
            case "LogFirstEventWithCheckId": {
                CISApplication.LogD(TAG, "LogFirstEventWithCheckId");
                String firstEventKey = msg.getPropertyString("firstEventKey");
                String firstCheckId = msg.getPropertyString("firstCheckId");
                HashMap<String, String> extra = msg.getProperty("extra", HashMap.class);
                LogFirstEventWithCheckId(firstEventKey, firstCheckId, extra);
            }
            break;
            case "LogFirstEvent": {
                CISApplication.LogD(TAG, "LogFirstEvent");
                String firstEventKey = msg.getPropertyString("firstEventKey");
                HashMap<String, String> extra = msg.getProperty("extra", HashMap.class);
                LogFirstEvent(firstEventKey, extra);
            }
            break;
        }
    }

    private void ProcessSDKConfig(HashMap<String, String> config) {
        CISApplication.LogD(TAG, "set sdk config:" + config);
        String _trackingId = config.get("TrackingId");
        // A missing or empty TrackingId changes nothing.
        if (_trackingId != null && !_trackingId.equals("")) {
            //when tapping analytics not inited, trackingId should be pending and set it after analytics is inited.
            if (!s_inited) {
                // Only the last id received before init is kept.
                s_pendingTrackingId = _trackingId;
            } else {
                setTrackingId(_trackingId);
            }
        }
        // SubmitData is handled before UseDebugApp, so a flush triggered later in this same call
        // already sees the new value. Only the exact text "True" enables it; "true" or "1" turn
        // submission off.
        String submitData = config.get("SubmitData");
        if (submitData != null) {
            s_submitData = submitData.equals("True");
            SharedPreferences sp = CISApplication.getSharedPrefernce();
            if (sp != null) {
                sp.edit().putBoolean(KEY_SUBMIT_DATA , s_submitData).apply();
                CISApplication.LogD(TAG, "set submitData:" + s_submitData);
            }
        }
        String useDebugApp = config.get("UseDebugApp");
        if (useDebugApp != null) {
            // Switching assigns thinkSDK and replays the cache only if that instance exists.
            // Before Receive_SDKInit both instances are null, so thinkSDK stays null and events
            // keep being cached until a later SetSDKConfig carries UseDebugApp.
            s_useDebugApp = useDebugApp.equals("True");
            SharedPreferences sp = CISApplication.getSharedPrefernce();
            if (sp != null) {
                sp.edit().putBoolean(KEY_USE_DEBUG_APP , s_useDebugApp).apply();
            }

            if (s_useDebugApp) {
                if (thinkSDK_debug != null) {
                    CISApplication.LogD(TAG, "set instance : debug");
                    thinkSDK = thinkSDK_debug;
                    FlushCacheEvents();
                }
            } else {
                if (thinkSDK_release != null) {
                    CISApplication.LogD(TAG, "set instance : release");
                    thinkSDK = thinkSDK_release;
                    FlushCacheEvents();
                }
            }
        }
    }

    public void Receive_SDKInit(HashMap dic, Defines.ProtocolCategory category) {
        if (s_inited) return;
        CISApplication.LogD(TAG, "useDebugApp:" + s_useDebugApp);

        // AutoTrack is parsed without regard to case by Boolean.parseBoolean, while
        // EnableAFSharing must be exactly lowercase "true".
        boolean enableAutoTrack = Boolean.parseBoolean(CISApplication.GetConfigData(getClass().getName(), "AutoTrack"));
        String appId = CISApplication.GetConfigData(getClass().getName(), "AppID");
        String url = CISApplication.GetConfigData(getClass().getName(), "ServerURL");
        String appIdDebug = CISApplication.GetConfigData(getClass().getName(), "DebugAppID");
        s_enableAFSharing = "true".equals(CISApplication.GetConfigData(getClass().getName(), "EnableAFSharing"));
        CISApplication.LogD(TAG, "url:" + url+ " | EnableAFSharing: "+ s_enableAFSharing+ " | AutoTrack enabled: "+enableAutoTrack);

        // 1. create release instance
        TDConfig config = TDConfig.getInstance(CISApplication.getApplication(), appId, url);
        config.setMode(TDConfig.ModeEnum.NORMAL);

        CISApplication.LogD(TAG, "Create release instance appid:" + appId);
        thinkSDK_release = ThinkingAnalyticsSDK.sharedInstance(config);
        // Third-party sharing is turned on with argument 1 for each instance created, and again
        // after each login in Receive_StartSession.
        if (s_enableAFSharing && thinkSDK_release != null)
            thinkSDK_release.enableThirdPartySharing(1);
        ThinkingAnalyticsSDK c_thinkSDK = null;
        if (thinkSDK_release != null) {
            c_thinkSDK = thinkSDK_release;

            CISApplication.LogD(TAG, "Release get deviceid:" + thinkSDK_release.getDeviceId());
        }

        // 2. create debug instance
        if (appIdDebug != null && !appIdDebug.equals("") && !appIdDebug.equals(appId)) {
            TDConfig configDebug = TDConfig.getInstance(CISApplication.getApplication(), appIdDebug, url);
            configDebug.setMode(TDConfig.ModeEnum.DEBUG);

            CISApplication.LogD(TAG, "Create debug instance appid:" + appIdDebug);
            thinkSDK_debug = ThinkingAnalyticsSDK.sharedInstance(configDebug);
            if (s_enableAFSharing && thinkSDK_debug != null)
                thinkSDK_debug.enableThirdPartySharing(1);
            //always use debug instance
            if (thinkSDK_debug != null) {
                c_thinkSDK = thinkSDK_debug;
                CISApplication.LogD(TAG, "Debug get deviceid:" + thinkSDK_debug.getDeviceId());
            }
        }

        // 3. check auto track
        if (enableAutoTrack && c_thinkSDK != null) {
            List<ThinkingAnalyticsSDK.AutoTrackEventType> eventTypeList = new ArrayList<>();
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
            eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);

            c_thinkSDK.enableAutoTrack(eventTypeList);
        }

        // The pending id is applied here, after both instances exist and before s_inited flips.
        if (s_pendingTrackingId != null && !s_pendingTrackingId.equals("")) {
            setTrackingId(s_pendingTrackingId);
            s_pendingTrackingId = null;
        }

        s_inited = true;

        // ThinkingDataInit carries the distinct id of c_thinkSDK, which is the debug instance
        // whenever one was created.
        if (c_thinkSDK != null) {
            CISApiDispatcher.CISApiMessage m = CISApiDispatcher.CISApiMessage.create("com.gallaria.trackingio", "ThinkingDataInit");
            m.putProperty("distinctId", c_thinkSDK.getDistinctId());
            CISApiDispatcher.SendMessage(m);
        }

        Log("Thinking SDKInit");
    }

    /**
     * Caches the event while no instance is chosen. The submit check is left to the caller,
     * Receive_LogEvent.
     */
    void SubmitEvents(String name, JSONObject obj, Date date) {
        if (thinkSDK == null) {
            m_eventCache.add(new EventCacheObject(name, obj, date));
            return;
        }
        CISApplication.LogD(TAG, "trackevt:" + name);
        thinkSDK.track(name, obj, date, defaultTimeZone);
    }

    /**
     * Called right after thinkSDK is assigned. With submission off, the cache is dropped;
     * otherwise entries are replayed in arrival order to the current instance.
     */
    void FlushCacheEvents() {
        if (thinkSDK == null) return;
        int eventsCount = m_eventCache.size();
        if (!s_submitData) {
            CISApplication.LogD(TAG, "Clear Cached Events: " + eventsCount);
            m_eventCache.clear();
        } else {
            if (eventsCount > 0) {
                CISApplication.LogD(TAG, "Flush Events: " + eventsCount);
                ArrayList<EventCacheObject> oldEventCache = m_eventCache;
                m_eventCache = new ArrayList<EventCacheObject>();
                for (EventCacheObject evt : oldEventCache) {
                    CISApplication.LogD(TAG, "Flush Events type: " + evt.type);
                    switch (evt.type){
                        case Event:
                            thinkSDK.track(evt.name, evt.obj, evt.date, defaultTimeZone);
                            break;
                        case FirstEvent:
                            // Cached first events are deduplicated at flush time, and that check
                            // also marks their key as emitted.
                            if (!checkIsEmittedFirstEventByPref(evt.name)) {
                                thinkSDK.track(evt.firstEvent);
                            }
                            break;
                    }
                }
            }
        }
    }

    /**
     * Every event time is sent with the GMT zone.
     */
    private static final TimeZone defaultTimeZone = TimeZone.getTimeZone("GMT");

    @Override
    public void Receive_LogEvent(String name, HashMap dic) {
        Log("ThinkingData-> LogEvent");

        // With submission off the event is dropped outright, not cached.
        if (!s_submitData) {
            CISApplication.LogD(TAG, "SkipSubmitEvent:" + name);
            return;
        }

        try {
            // The whole map, including the timestamp key, becomes the event properties.
            JSONObject obj = new JSONObject(dic);

            CISApplication.LogD(TAG, "logevt:" + name);
            Date date = new Date();
            try{
                // timestamp is a string in seconds, so "90" becomes new Date(90000). A non-numeric
                // or non-string value is logged and the current time is kept.
                String timestamp = (String)dic.get("timestamp");
                if (timestamp != null) {
                    long nTimeStamp = Long.parseLong(timestamp);
                    date = new Date(nTimeStamp * 1000);
                }
            }catch (Exception ignored){
                CISApplication.LogE(TAG, ignored);
            }
            SubmitEvents(name, obj, date);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void Receive_RegistSuperProperty(HashMap dic) {

    }

    public void Receive_UnregisterSuperProperty(String[] properties) {

    }

    @Override
    public void Receive_LogTransection(String item, String transId, String sku, double price, String currencyCode, HashMap dic) {

    }

    @Override
    public void Receive_RegisterAccount(String userId, String accountType) {

    }

    public void Receive_LogException(String desc, boolean fatal, String exceptType, String stackTrace, HashMap dic) {

    }

    public void Receive_LogSpecialEvent(Defines.AnalyticsSpecialEvent event, HashMap dic) {

    }

    /**
     * A null accountId does nothing. Otherwise both instances log in, and a ThinkingDataLogin
     * message passes the id on.
     */
    public void Receive_StartSession(String accountId) {
        if (accountId != null) {
            CISApplication.LogD(TAG, "accountId:" + accountId);
            if (thinkSDK_release != null) {
                thinkSDK_release.login(accountId);
                if (s_enableAFSharing)
                    thinkSDK_release.enableThirdPartySharing(1);
            }
            if (thinkSDK_debug != null) {
                thinkSDK_debug.login(accountId);
                if (s_enableAFSharing)
                    thinkSDK_debug.enableThirdPartySharing(1);
            }
            CISApiDispatcher.CISApiMessage m = CISApiDispatcher.CISApiMessage.create("com.gallaria.trackingio", "ThinkingDataLogin");
            m.putProperty("accountId", accountId);
            CISApiDispatcher.SendMessage(m);
        }



    }

    @Override
    public void Receive_EndSession(String accountId) {
        // accountId is not used; both instances log out.
        CISApplication.LogD(TAG, "logout");
        if (thinkSDK_release != null) thinkSDK_release.logout();
        if (thinkSDK_debug != null) thinkSDK_debug.logout();
    }

    @Override
    public void Receive_LogUserData(String userId, String gender, int age, String version) {

    }

    @Override
    public CISApiDispatcher.CISApiMessage Receive_GetSDKId(Defines.ProtocolCategory category) {
        return AnalyticsProtocol.Ret_GetSDKIdRet(Defines.GASDKEnum.ThinkingDataGASDKInfo.toString());
    }

    public void LogFirstEvent(String firstEventKey, HashMap data) {
        CISApplication.LogD(TAG, "ThinkingData_LogFirstEvent: " + firstEventKey);
        try {
            TDFirstEvent evt = new TDFirstEvent(firstEventKey, new JSONObject(data));
            SubmitFirstEvents(firstEventKey, evt, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The check id, not firstEventKey, is the dedupe key. For example, key "level_up" with check
     * id "lv5" is recorded as cis.td.firstevent.lv5.
     */
    public void LogFirstEventWithCheckId(String firstEventKey, String firstEventCheckId, HashMap data) {
        CISApplication.LogD(TAG, "ThinkingData_LogFirstEventWithCheckId: " + firstEventKey + " CheckId: " + firstEventCheckId);
        try {
            TDFirstEvent evt = new TDFirstEvent(firstEventKey, new JSONObject(data));
            evt.setFirstCheckId(firstEventCheckId);
            SubmitFirstEvents(firstEventCheckId, evt, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void SubmitFirstEvents(String firstEventKey, TDFirstEvent evt, HashMap data) {
        // Unlike SubmitEvents, this method checks submission itself, before caching.
        if (!s_submitData) {
            CISApplication.LogD(TAG, "SkipSubmitFirstEvent:" + firstEventKey);
            return;
        }
        Date date = new Date();
        try{
            String timestamp = (String)data.get("timestamp");
            if (timestamp != null) {
                long nTimeStamp = Long.parseLong(timestamp);
                date = new Date(nTimeStamp * 1000);
            }
        }catch (Exception ignored){
            CISApplication.LogE(TAG, ignored);
        }

        // The time is set on the event before caching, so a replayed event keeps the time it was
        // logged with.
        evt.setEventTime(date, defaultTimeZone);

        if (thinkSDK == null) {
            CISApplication.LogD(TAG, "LogFirstEvent thinkSDK instance is null -> cache and return");
            m_eventCache.add(new EventCacheObject(firstEventKey, evt));
            return;
        }

        if (!checkIsEmittedFirstEventByPref(firstEventKey)) {
            thinkSDK.track(evt);
        }
    }

    /**
     * Returns false and stores the flag the first time a key is seen, and true afterwards. Without
     * preferences it returns false every time, so no deduplication happens.
     */
    private boolean checkIsEmittedFirstEventByPref(String firstEventKey) {
        boolean bEmitted = false;
        firstEventKey = KEY_FIRSTEVENT + firstEventKey;
        SharedPreferences sp = CISApplication.getSharedPrefernce();
        if (sp != null) {
            bEmitted = sp.getBoolean(firstEventKey, false);
            if (!bEmitted) {
                CISApplication.LogD(TAG, "checkFirstEvent name:" + firstEventKey + "set pref to true");
                sp.edit().putBoolean(firstEventKey, true).apply();
            }
        }
        CISApplication.LogD(TAG, "checkFirstEvent name:" + firstEventKey + "return " + bEmitted);
        return bEmitted;
    }

    public void onCreate(Application app) {
        SharedPreferences sp = CISApplication.getSharedPrefernce();
        if (sp != null) {
            // Stored values replace the field initializers; with no stored value, debug defaults
            // to false and submit to true.
            s_useDebugApp = sp.getBoolean(KEY_USE_DEBUG_APP, false);
            s_submitData = sp.getBoolean(KEY_SUBMIT_DATA, true);
        }

        // Registers for dispatcher messages and analytics protocol calls under the same PROTOCOL
        // name.
        CISApiDispatcher.RegistReceiver(PROTOCOL, this);
        AnalyticsProtocol.RegisterProtocol(PROTOCOL, this);
    }

    public void onActivityCreated(Activity activity) {
    }

    public void onActivityStarted(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onActivityDestroyed(Activity activity) {
    }

    //设置用户trackingId 根据ID识别“访客”，当需要将访客与不同端的账户ID关联时使用
    private void setTrackingId(String trackingId) {
        // Applies the same visitor id to whichever instances exist.
        CISApplication.LogD(TAG, "set trackingId:" + trackingId);
        if (thinkSDK_release != null) {
            thinkSDK_release.identify(trackingId);
        }
        if (thinkSDK_debug != null) {
            thinkSDK_debug.identify(trackingId);
        }
    }
}
