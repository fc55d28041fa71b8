/*
 * Forwards each connectivity broadcast to MainActivity.netChangeListener, if one is set, passing
 * either NETWORK_NONE or the active network's type.
 */
package com.myapp.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.core.net.NetworkStateHelper;
import com.myapp.app.MainActivity;

/**
 * Passes the new network type to the app when connectivity changes.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (MainActivity.netChangeListener != null) {
            MainActivity.netChangeListener.onNetChange(NetworkStateHelper.getNetworkType(context));
        }
    }

    public interface NetChangeListener {
        /**
         * The value passed in comes from NetworkStateHelper.getNetworkType.
         */
        void onNetChange(int netMobile);
    }
}
