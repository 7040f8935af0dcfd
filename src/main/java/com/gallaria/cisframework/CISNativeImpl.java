/*
 * Builds one message for each framework event and hands it to CISApiDispatcher.SendMessage. C#
 * tells the events apart by protocol and method name. Battery info and unit-test results go out as
 * objects. Network status goes out as its getValue number; for example, LocalAreaNetwork is sent
 * as 2.
 */
package com.gallaria.cisframework;

import com.gallaria.cisframework.CISApiDispatcher.CISApiMessage;

/**
 * The framework's own messages to C#, each under its own protocol.
 */
public class CISNativeImpl {
    public static final String PROTOCOL_BATTERY = "com.gallaria.battery";
    public static final String PROTOCOL_NETWORK = "com.gallaria.network";
    public static final String PROTOCOL_URL = "com.gallaria.url";
    public static final String PROTOCOL_UNITTEST = "com.gallaria.unittest";

    public void Send_OnBatteryChanged(Defines.BatteryInfoOnBatteryChange info) {
        CISApiMessage msg = CISApiMessage.create(PROTOCOL_BATTERY, "OnBatteryChanged");
        msg.putProperty("info", info);
        CISApiDispatcher.SendMessage(msg);
    }

    public void Send_NetworkStatusChange(Defines.CISNetworkStatus status) {
        CISApiMessage msg = CISApiMessage.create(PROTOCOL_NETWORK, "NetworkStatusChange");
        msg.putProperty("status", status.getValue());
        CISApiDispatcher.SendMessage(msg);
    }

    public void Send_OnURLQuery(String url) {
        CISApiMessage msg = CISApiMessage.create(PROTOCOL_URL, "OnURLQuery");
        // A null URL leaves the "url" key out of the message, so C# sees no key at all when the
        // app was opened without a URL.
        if (url != null) {
            msg.putProperty("url", url);
        }
        CISApiDispatcher.SendMessage(msg);
    }

    public void Send_UnitTestEmitAction(String action, APIResult<Defines.CISNativeUnitTestStatus> result) {
        CISApiMessage msg = CISApiMessage.create(PROTOCOL_UNITTEST, "UnitTestEmitAction");
        msg.putProperty("action", action);
        msg.putProperty("result", result);
        CISApiDispatcher.SendMessage(msg);
    }
}
