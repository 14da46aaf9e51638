// Stand-in for Tencent GDT's banner ADSize (library not served): the banner size.
package com.qq.e.ads.banner;

public enum ADSize {
    BANNER
}
