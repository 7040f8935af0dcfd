/*
 * Stand-in for ThinkingData's SDK (see TDConfig). It has no server: each instance keeps the records
 * it would upload (getTrackedEvents), its account and distinct ids, and its auto-track types. The
 * device id is made once and kept in the app's preferences.
 */
package cn.thinkingdata.android;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public class ThinkingAnalyticsSDK {
    public enum AutoTrackEventType { APP_START, APP_END, APP_CRASH, APP_INSTALL }

    private static final Map<String, ThinkingAnalyticsSDK> s_instances = new HashMap<>();

    private final TDConfig config;
    private final String deviceId;
    private String distinctId = UUID.randomUUID().toString();
    private String accountId;
    private int thirdPartySharing;
    private final List<AutoTrackEventType> autoTrackTypes = new ArrayList<>();
    private final List<JSONObject> trackedEvents = new ArrayList<>();

    private ThinkingAnalyticsSDK(TDConfig config) {
        this.config = config;
        SharedPreferences prefs = config.context.getSharedPreferences("cn.thinkingdata.android", Context.MODE_PRIVATE);
        String id = prefs.getString("deviceId", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.edit().putString("deviceId", id).apply();
        }
        deviceId = id;
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(TDConfig config) {
        ThinkingAnalyticsSDK instance = s_instances.get(config.appId);
        if (instance == null) {
            instance = new ThinkingAnalyticsSDK(config);
            s_instances.put(config.appId, instance);
        }
        return instance;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDistinctId() {
        return distinctId;
    }

    public String getLoginId() {
        return accountId;
    }

    public List<AutoTrackEventType> getAutoTrackTypes() {
        return autoTrackTypes;
    }

    public List<JSONObject> getTrackedEvents() {
        return trackedEvents;
    }

    public void identify(String distinctId) {
        this.distinctId = distinctId;
    }

    public void login(String accountId) {
        this.accountId = accountId;
    }

    public void logout() {
        accountId = null;
    }

    /**
     * Only ORs the flags into a field nothing reads; unlike ThinkingData's SDK, no id is shared
     * with any third-party service.
     */
    public void enableThirdPartySharing(int types) {
        thirdPartySharing |= types;
    }

    public void enableAutoTrack(List<AutoTrackEventType> types) {
        for (AutoTrackEventType type : types) {
            if (!autoTrackTypes.contains(type)) {
                autoTrackTypes.add(type);
            }
        }
    }

    public void track(String eventName, JSONObject properties, Date time, TimeZone timeZone) {
        record(eventName, properties, time, timeZone, null);
    }

    public void track(TDFirstEvent event) {
        record(event.eventName, event.properties, event.time, event.timeZone,
                event.firstCheckId != null ? event.firstCheckId : deviceId);
    }

    private void record(String eventName, JSONObject properties, Date time, TimeZone timeZone, String firstCheckId) {
        if (time == null) {
            time = new Date();
        }
        if (timeZone == null) {
            timeZone = TimeZone.getDefault();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
        format.setTimeZone(timeZone);
        try {
            // A record holds only these keys, unlike ThinkingData's SDK, which also adds preset
            // properties such as device and OS details to each event.
            JSONObject data = new JSONObject();
            data.put("#type", "track");
            data.put("#event_name", eventName);
            data.put("#time", format.format(time));
            data.put("#zone_offset", timeZone.getOffset(time.getTime()) / 3600000.0);
            data.put("#distinct_id", distinctId);
            data.put("#app_id", config.appId);
            if (accountId != null) {
                data.put("#account_id", accountId);
            }
            if (firstCheckId != null) {
                data.put("#first_check_id", firstCheckId);
            }
            data.put("properties", properties != null ? properties : new JSONObject());
            trackedEvents.add(data);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
