/*
 * Watches default-network changes and reports the resulting status to the framework. The
 * constructor gets the ConnectivityManager and registers a callback whose onAvailable and onLost
 * both call SendNetworkStatusChange. That method re-reads the status through getNetworkStatus and
 * forwards it to nativeImpl unless the status is Unknown.
 */
package com.gallaria.cisframework;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import com.gallaria.cisframework.Defines.CISNetworkStatus;

public final class CISNetworkManager {

    private ConnectivityManager m_connectiveMgr;
    private Context m_ctx = null;

    private final static String TAG = "CISNetwork";

    public CISNetworkManager(Context context) {
        m_ctx = context;
        if (m_connectiveMgr == null) {
            m_connectiveMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {

                @Override
                public void onAvailable(Network network) {
                    super.onAvailable(network);
                    CISApplication.Log(TAG, "network Available");
                    SendNetworkStatusChange();
                }

                @Override
                public void onLost(Network network) {
                    super.onLost(network);
                    CISApplication.Log(TAG, "network lost");
                    SendNetworkStatusChange();
                }
            };
            // Registered once per instance; the callbacks track the system's default network.
            m_connectiveMgr.registerDefaultNetworkCallback(callback);
        }
    }

    private void SendNetworkStatusChange() {
        CISNetworkStatus networkStatus = getNetworkStatus();
        // Unknown covers active connections other than wifi and mobile, so changes to those are
        // not forwarded, while NotReachable is.
        if (networkStatus != CISNetworkStatus.Unknown)
            CISApplication.nativeImpl.Send_NetworkStatusChange(networkStatus);
    }

    public CISNetworkStatus getNetworkStatus() {
        CISNetworkStatus currentNetworkStatus = CISNetworkStatus.Unknown;
        NetworkInfo info = m_connectiveMgr.getActiveNetworkInfo();
        // No active network maps to NotReachable. Wifi maps to LocalAreaNetwork and mobile to
        // CarrierNetwork, while any other type, such as ethernet, stays Unknown.
        if (info == null) {
            return CISNetworkStatus.NotReachable;
        } else {
            int type = info.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                currentNetworkStatus = CISNetworkStatus.LocalAreaNetwork;
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                currentNetworkStatus = CISNetworkStatus.CarrierNetwork;
            }

        }
        return currentNetworkStatus;
    }
}
