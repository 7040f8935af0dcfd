/*
 * Forwards battery readings from the system's battery broadcast to the native layer. On each
 * broadcast it copies the voltage and temperature extras into a battery-change message and sends
 * it through the application's native bridge.
 */
package com.gallaria.cisframework.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.gallaria.cisframework.CISApplication;
import com.gallaria.cisframework.Defines;

public class BatteryInfoReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context ctxt, Intent intent) {
        // Missing extras arrive as 0, so the native side cannot tell an absent value from a real
        // zero.
        int votage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);

        Defines.BatteryInfoOnBatteryChange msg = new Defines.BatteryInfoOnBatteryChange();
        msg.votage = votage;
        msg.temperature = temperature;
        CISApplication.nativeImpl.Send_OnBatteryChanged(msg);
    }
}
