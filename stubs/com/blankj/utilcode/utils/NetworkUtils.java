// Stand-in for the old AndroidUtilCode NetworkUtils (package utils, not served): hands on to the served com.blankj.utilcode.util.NetworkUtils.
package com.blankj.utilcode.utils;

public class NetworkUtils {
    public enum NetworkType {
        NETWORK_WIFI, NETWORK_4G, NETWORK_3G, NETWORK_2G, NETWORK_UNKNOWN, NETWORK_NO
    }

    /** Types the old enum lacks (ethernet, 5G) count as unknown. */
    public static NetworkType getNetworkType() {
        String name = com.blankj.utilcode.util.NetworkUtils.getNetworkType().name();
        for (NetworkType type : NetworkType.values()) {
            if (type.name().equals(name)) {
                return type;
            }
        }
        return NetworkType.NETWORK_UNKNOWN;
    }
}
