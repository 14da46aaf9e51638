// Stand-in for JsBridge's BridgeHandler (library not served): Java code the page calls by name, answering through the CallBackFunction.
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
