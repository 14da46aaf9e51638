// Stand-in for Baidu location's BDLocationListener (device service not available).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
