// Stand-in for Baidu location's LocationClient (device service not available): it has no fix, so every start reports TypeCriteriaException with no address, on the main looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {
    private BDLocationListener listener;
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        this.listener = listener;
    }

    public void start() {
        started = true;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (started && listener != null) {
                listener.onReceiveLocation(new BDLocation(BDLocation.TypeCriteriaException, null));
            }
        });
    }

    public void stop() {
        started = false;
    }
}
