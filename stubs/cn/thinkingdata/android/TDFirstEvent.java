/*
 * Stand-in for ThinkingData's SDK (see TDConfig): a first event, tracked once per check id; the
 * check id is the device id unless one is set.
 */
package cn.thinkingdata.android;

import org.json.JSONObject;

import java.util.Date;
import java.util.TimeZone;

public class TDFirstEvent {
    final String eventName;
    final JSONObject properties;
    String firstCheckId;
    Date time;
    TimeZone timeZone;

    public TDFirstEvent(String eventName, JSONObject properties) {
        this.eventName = eventName;
        this.properties = properties;
    }

    public void setFirstCheckId(String firstCheckId) {
        this.firstCheckId = firstCheckId;
    }

    public void setEventTime(Date time, TimeZone timeZone) {
        this.time = time;
        this.timeZone = timeZone;
    }
}
