/*
 * Sends a battery-changed broadcast through the test application, then runs the main looper. Once
 * it has run, the receiver registered in CISApplication.onCreate has handled the broadcast. The
 * test checks that the last OnBatteryChanged message to C# carries the voltage and temperature
 * extras unchanged.
 */
package com.gallaria.cisframework;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BatteryInfoReceiverTest {

    @Test
    public void aBatteryChangeReportsVoltageAndTemperature() {
        CSharp cs = CSharp.attach();
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        intent.putExtra(BatteryManager.EXTRA_VOLTAGE, 3900);
        intent.putExtra(BatteryManager.EXTRA_TEMPERATURE, 312);
        RuntimeEnvironment.getApplication().sendBroadcast(intent);
        // Registered receivers run on the main looper, so the assertions need idle() to come
        // first.
        shadowOf(Looper.getMainLooper()).idle();

        // "info" is the object put by Send_OnBatteryChanged, with its fields under their own
        // names.
        JsonObject info = cs.last("OnBatteryChanged").getAsJsonObject("info");
        assertEquals(3900, info.get("votage").getAsInt());
        assertEquals(312, info.get("temperature").getAsInt());
    }
}
