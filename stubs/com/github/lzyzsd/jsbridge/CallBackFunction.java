// Stand-in for JsBridge's CallBackFunction (library not served): receives the answer of a bridge call.
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
