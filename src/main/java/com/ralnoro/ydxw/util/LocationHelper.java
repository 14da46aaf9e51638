/*
 * Lazily created singleton over a Baidu LocationClient. startLocation stores one callback and
 * starts the client; the registered listener stops the client on the first result, keeps only GPS
 * or network fixes and tells the callback whether a fix came. A later startLocation replaces the
 * callback, so only the latest caller hears the result.
 */
package com.ralnoro.ydxw.util;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.ralnoro.ydxw.ui.AppApplication;

/**
 * One location request at a time through the Baidu client; the last fix is kept.
 */
public class LocationHelper {
    private static LocationHelper instance;
    private final LocationClient client = new LocationClient(AppApplication.getAppContext());
    private BDLocation location;
    private LocationCallback callback;

    public interface LocationCallback {
        void onSuccess();

        void fail();
    }

    private LocationHelper() {
        client.registerLocationListener(this::onReceive);
    }

    public static LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    public void startLocation(LocationCallback callback) {
        this.callback = callback;
        client.start();
    }

    /** The last fix, or null. */
    public BDLocation getLocation() {
        return location;
    }

    private void onReceive(BDLocation result) {
        // Stopping on each result makes one start yield one answer.
        client.stop();
        int type = result.getLocType();
        // Any other location type counts as a failure and leaves the previous fix in place, so
        // getLocation can still return an older result.
        boolean fix = type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation;
        if (fix) {
            location = result;
        }
        if (callback != null) {
            if (fix) {
                callback.onSuccess();
            } else {
                callback.fail();
            }
        }
    }
}
