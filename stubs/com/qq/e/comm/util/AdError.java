// Stand-in for Tencent GDT's AdError (library not served): why no ad came (the stand-in ad service always has one).
package com.qq.e.comm.util;

public class AdError {
}
