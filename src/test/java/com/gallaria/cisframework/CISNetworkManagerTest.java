/*
 * Tests how the network manager reports reachability. On each connectivity callback it reads the
 * active network's type and sends a NetworkStatusChange to C#. In this run wifi gives
 * LocalAreaNetwork, mobile gives CarrierNetwork and no active network gives NotReachable, while
 * ethernet produces no message.
 */
package com.gallaria.cisframework;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CISNetworkManagerTest {

    @Test
    public void reachabilityChangesAreReportedAndUnknownNetworksAreNot() {
        CSharp cs = CSharp.attach();
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadow = shadowOf(cm);
        // Uses the first callback registered with the connectivity service; the manager must
        // already have registered one at start-up.
        ConnectivityManager.NetworkCallback callback = shadow.getNetworkCallbacks().iterator().next();

        shadow.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        callback.onAvailable(null);
        shadow.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        callback.onAvailable(null);
        // Ethernet is the case left out: four callbacks yield only three messages.
        shadow.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_ETHERNET, 0, true, NetworkInfo.State.CONNECTED));
        callback.onAvailable(null);
        // With no active network, the loss callback reports NotReachable.
        shadow.setActiveNetworkInfo(null);
        callback.onLost(null);

        assertEquals(3, cs.named("NetworkStatusChange").size());
        assertEquals(Defines.CISNetworkStatus.LocalAreaNetwork.getValue(), cs.named("NetworkStatusChange").get(0).get("status").getAsInt());
        assertEquals(Defines.CISNetworkStatus.CarrierNetwork.getValue(), cs.named("NetworkStatusChange").get(1).get("status").getAsInt());
        assertEquals(Defines.CISNetworkStatus.NotReachable.getValue(), cs.named("NetworkStatusChange").get(2).get("status").getAsInt());
        // Each status message is sent under the PROTOCOL_NETWORK id.
        assertEquals(CISNativeImpl.PROTOCOL_NETWORK, cs.last("NetworkStatusChange").get("@PRTO").getAsString());
    }
}
