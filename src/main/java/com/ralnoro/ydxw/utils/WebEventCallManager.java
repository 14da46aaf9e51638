/*
 * Sends events from native code into the page shown in a bridge web view. getInstance keeps one
 * instance but overwrites the static web view on every call, so CallHandler targets whichever view
 * was passed last. CallHandler posts the bridge call to the main looper, and its reply callback
 * ignores the page's answer.
 */
package com.ralnoro.ydxw.utils;

import android.content.Context;
import android.os.Handler;

import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.ralnoro.ydxw.ui.widget.CustomBridgeWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class WebEventCallManager {

    private static WebEventCallManager instance = null;

    /**
     * Static and replaced by each getInstance call; it must be set before CallHandler runs.
     */
    private static CustomBridgeWebView Web = null;

    public static WebEventCallManager getInstance(CustomBridgeWebView web)
    {
        if(instance==null)
        {
            instance = new WebEventCallManager();
        }

        Web = web;
        return instance;
    }


    public void CallHandler(final Context context,final String name,final String data )
    {
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Web.callHandler(name, data, new CallBackFunction() {
                    @Override
                    public void onCallBack(String data) {}
                });
            }
        });
    }

    //评论事件
    public void AddComment(final Context context,String content_id,String comment,String pv_id)
    {
        JSONObject jsonObject=new JSONObject();
        try {

            jsonObject.put("content_id",content_id);
            jsonObject.put("comment",comment);
            jsonObject.put("pv_id",pv_id);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The handler name is passed as an empty string. If put throws, only a stack trace is
        // printed, and the object is sent with just the fields added before the failure.
        CallHandler(context,"",jsonObject.toString());
    }

}
