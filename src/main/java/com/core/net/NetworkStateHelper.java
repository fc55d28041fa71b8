/*
 * Reports whether the device is online and, if so, the type of its active network: either
 * NETWORK_NONE or a ConnectivityManager.TYPE_* value.
 */
package com.core.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's network state.
 */
public class NetworkStateHelper {
    public static final int NETWORK_NONE = -1;

    // -1 无网络, 否则为已连接网络的类型 (ConnectivityManager.TYPE_*)
    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service, no active network and a network that is not yet connected all count
        // as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType();
    }
}
