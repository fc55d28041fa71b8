/*
 * Started service that waits the given delay on the main looper, then launches the named package's
 * launch activity in a new task and stops itself.
 */
package com.myapp.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Restarts the app: after "delayed" ms it launches "packageName" again and stops itself.
 */
public class KillSelfService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent must be non-null. A missing delay defaults to 0, which makes the launch run
        // on the next pass of the main looper.
        final String packageName = intent.getStringExtra("packageName");
        long delayed = intent.getLongExtra("delayed", 0);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent launch = getPackageManager().getLaunchIntentForPackage(packageName);
                // If the package has no launch activity, nothing is started, but the service still
                // stops.
                if (launch != null) {
                    launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(launch);
                }
                stopSelf();
            }
        }, delayed);
        // Not sticky: if the process dies before the delay ends, the service is not restarted and
        // the launch never happens.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
