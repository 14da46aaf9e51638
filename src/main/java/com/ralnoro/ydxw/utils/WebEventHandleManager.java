/*
 * Connects share requests from the bridge web view to the share SDK and reports each outcome back
 * to the page. initWebEventHandle registers five named handlers. Each handler parses the page's
 * JSON, starts a share through handleShareData and shareLink or through handleShareSMS, and logs
 * an analytics event. The listener callbacks show and stop a loading dialog and pass the platform
 * and outcome to callShareResult. callShareResult builds a code/msg/data reply, posts event 103,
 * and calls the page function named in the request's CallBack field on the main thread. The web
 * view is static and replaced on every getInstance call, so initWebEventHandle must follow
 * getInstance with the intended view.
 */
package com.ralnoro.ydxw.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.blankj.utilcode.utils.LogUtils;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.JsonObject;
import com.ralnoro.ydxw.ui.AppApplication;
import com.ralnoro.ydxw.ui.widget.CustomBridgeWebView;
import com.ralnoro.ydxw.ui.widget.LoadingDialog;
import com.ralnoro.ydxw.util.ShareHelper;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.json.JSONException;
import org.json.JSONObject;

public class WebEventHandleManager {

    private static WebEventHandleManager webEventHandleManager = null;

    /**
     * Shared by every handler and by CallHandler; the last getInstance call decides which view
     * receives results.
     */
    private static CustomBridgeWebView Web = null;

    public static WebEventHandleManager getInstance(CustomBridgeWebView web)
    {
        if(webEventHandleManager==null)
        {
            webEventHandleManager = new WebEventHandleManager();
        }

        Web = web;
        return webEventHandleManager;
    }

    /**
     * The activity is captured by every handler and later supplies both the share action and the
     * main looper. The page's CallBackFunction is never invoked here; results go back only through
     * callShareResult.
     */
    public void initWebEventHandle(final Activity activity){

        //微信分享
        Web.registerHandler("ShareWechat", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The third argument selects the platform in handleShareData: 1, 2, 3 or 4.
                handleShareData(activity,data,1);

                // Counts each request as it arrives, whatever the outcome; successes are counted
                // separately in shareLink's onResult.
                MobclickAgent.onEvent(AppApplication.getAppContext(),"Wechat_Share_Count");
            }
        });
        //微信朋友圈分享
        Web.registerHandler("ShareWechatMoment", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                handleShareData(activity,data,2);

                MobclickAgent.onEvent(AppApplication.getAppContext(),"Wechat_Share_Moment_Count");
            }
        });
        //短信分享
        Web.registerHandler("ShareSMS", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // Goes through a separate text-only path with no link card, image or URL.
                handleShareSMS(activity,data);

                MobclickAgent.onEvent(AppApplication.getAppContext(),"SMS_Share_Count");
            }
        });
        //新浪微博
        Web.registerHandler("ShareSina", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                handleShareData(activity,data,3);

                MobclickAgent.onEvent(AppApplication.getAppContext(),"Sina_Share_Count");
            }
        });
        //QQ
        Web.registerHandler("ShareQQ", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                handleShareData(activity,data,4);

                MobclickAgent.onEvent(AppApplication.getAppContext(),"QQ_Share_Count");
            }
        });
    }

    /**
     * name is the page-side handler to invoke; the call is posted so it runs on the main thread
     * whatever thread the share listener reports from.
     */
    private void CallHandler(final Context context,final String name,final String data )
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

    private void handleShareSMS(final Activity activity,String jsondata)
    {
        String ShareContent="";
        String callBackMethod = "";

        // getString throws on a missing key. ShareContent is read first, so when only CallBack is
        // absent the text is kept but the callback name stays empty. Input that is not JSON leaves
        // both fields empty, and the share still starts.
        try {
            JSONObject jsonObject = new JSONObject(jsondata);
            ShareContent = jsonObject.getString("ShareContent");
            callBackMethod = jsonObject.getString("CallBack");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The anonymous listener may capture only effectively final locals, and callBackMethod is
        // reassigned inside the try.
        final String finalCallBackMethod = callBackMethod;
        new ShareAction(activity).withText(ShareContent).setPlatform(SHARE_MEDIA.SMS).setCallback(new UMShareListener() {
                @Override
                public void onStart(SHARE_MEDIA share_media) {
                    LogUtils.d("share start...");
                    LoadingDialog.show();
                }

                @Override
                public void onResult(SHARE_MEDIA share_media) {
                    callShareResult(activity,finalCallBackMethod,"SMS","complete","");
                    LoadingDialog.stop();
                    LogUtils.d("share success...");

                    // Only the success path is counted; error and cancel send no analytics event.
                    MobclickAgent.onEvent(AppApplication.getAppContext(),"SMS_Share_Success_Count");
                }

                @Override
                public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                    // A null message still works: callShareResult treats it as empty and falls
                    // back to the default failure text.
                    callShareResult(activity,finalCallBackMethod,"SMS","error",throwable.getMessage());
                    LoadingDialog.stop();
                    LogUtils.d("share error:"+throwable.getMessage());

                }
                @Override
                public void onCancel(SHARE_MEDIA share_media) {
                    callShareResult(activity,finalCallBackMethod,"SMS","cancel","");
                    LoadingDialog.stop();
                    LogUtils.d("share cancel...");
                }
        }).share();
    }

    /**
     * Any sharetype other than 1 to 4 leaves share_media null, and that null is passed on to
     * shareLink unchanged.
     */
    private void handleShareData(Activity activity,String jsondata,int sharetype){

        String ShareUrl="";
        String ShareTitle="";
        String ShareContent="";
        String ShareImage="";
        String AndroidShareCallBack = "";

        try {
            // The keys are read in order, and the first missing one aborts the rest. For example,
            // without ShareImage the callback name also stays empty, so the result is sent to an
            // empty handler name.
            JSONObject jsonObject = new JSONObject(jsondata);
            ShareUrl = jsonObject.getString("ShareUrl");
            ShareTitle = jsonObject.getString("ShareTitle");
            ShareContent = jsonObject.getString("ShareContent");
            ShareImage = jsonObject.getString("ShareImage");
            AndroidShareCallBack = jsonObject.getString("CallBack");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        SHARE_MEDIA share_media=null;
        if(sharetype==1)
        {
            share_media = SHARE_MEDIA.WEIXIN;
        }else if(sharetype==2)
        {
            share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
        }else if(sharetype==3)
        {
            share_media = SHARE_MEDIA.SINA;
        }else if(sharetype==4)
        {
            share_media = SHARE_MEDIA.QQ;
        }

        // Turns each two-character backslash-n sequence into a real newline; the JSON text "a\\nb"
        // parses to a, backslash, n, b and is shared as two lines.
        shareLink(activity,ShareTitle,ShareContent.replace("\\n","\n"),ShareImage,ShareUrl,share_media,AndroidShareCallBack);
    }


    /**
     * Shares a link card (title, thumbnail, description, URL) to whichever of the four platforms
     * is given, with the text attached as well.
     */
    public void shareLink(final Activity activity, String shareTitle, String shareContent, String shareImage, String shareUrl, SHARE_MEDIA share_media, final String callBackMethod) {
        ShareHelper.share(activity, shareTitle, shareContent, shareImage, shareUrl, share_media, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                LogUtils.d("share start...");

                // The dialog is stopped in each of onResult, onError and onCancel, so every
                // outcome closes it.
                LoadingDialog.show();

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {

                LoadingDialog.stop();

                // Maps the reported platform to the name the page receives; any other platform
                // leaves it empty.
                String plat = "";

                if(share_media==SHARE_MEDIA.WEIXIN)
                {
                    plat="wechat";
                    MobclickAgent.onEvent(AppApplication.getAppContext(),"Wechat_Share_Success_Count");
                }
                else if(share_media==SHARE_MEDIA.WEIXIN_CIRCLE)
                {
                    plat="wechatmoment";
                    MobclickAgent.onEvent(AppApplication.getAppContext(),"Wechat_Moment_Share_Success_Count");
                }else if(share_media==SHARE_MEDIA.SINA){
                    plat="sina";
                    MobclickAgent.onEvent(AppApplication.getAppContext(),"Sina_Share_Success_Count");
                }else if(share_media==SHARE_MEDIA.QQ)
                {
                    plat="qq";
                    MobclickAgent.onEvent(AppApplication.getAppContext(),"QQ_Share_Success_Count");
                }
                // The callback name comes from the request's CallBack field, captured when the
                // share started.
                callShareResult(activity,callBackMethod,plat,"complete","");
                LogUtils.d("share success...");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                LoadingDialog.stop();

                String plat = "";

                if(share_media==SHARE_MEDIA.WEIXIN)
                {
                    plat="wechat";
                }
                else if(share_media==SHARE_MEDIA.WEIXIN_CIRCLE)
                {
                    plat="wechatmoment";
                }else if(share_media==SHARE_MEDIA.SINA){
                    plat="sina";
                }else if(share_media==SHARE_MEDIA.QQ)
                {
                    plat="qq";
                }
                // The raw throwable message becomes the reply's msg, unless it is empty or null.
                callShareResult(activity,callBackMethod,plat,"error",throwable.getMessage());
                LogUtils.d("share error:"+throwable.getMessage());
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                LoadingDialog.stop();

                String plat = "";

                if(share_media==SHARE_MEDIA.WEIXIN)
                {
                    plat="wechat";
                }
                else if(share_media==SHARE_MEDIA.WEIXIN_CIRCLE)
                {
                    plat="wechatmoment";
                }else if(share_media==SHARE_MEDIA.SINA){
                    plat="sina";
                }else if(share_media==SHARE_MEDIA.QQ)
                {
                    plat="qq";
                }
                // Cancel carries no detail text, so callShareResult uses its default cancel
                // message.
                callShareResult(activity,callBackMethod,plat,"cancel","");
                LogUtils.d("share cancel...");
            }
        });
    }

    /**
     * Builds a reply of the form {"data":{"platform":..,"result":..},"code":..,"msg":..}.
     * "complete" maps to code 200 and "cancel" to 202. Any other result string maps to 201, with
     * msg set to resultStr when it is non-empty and to the default failure text otherwise.
     */
    private void callShareResult(final Activity activity,final String callBackMethod,String platform,String result,String resultStr)
    {
        JsonObject jsonObjectParent=new JsonObject();

        JsonObject jsonObject=new JsonObject();
        jsonObject.addProperty("platform",platform);
        jsonObject.addProperty("result",result);
        jsonObjectParent.add("data",jsonObject);

        if(result.equals("complete"))
        {
            jsonObjectParent.addProperty("code","200");
            jsonObjectParent.addProperty("msg","操作成功");
        }else if(result.equals("cancel"))
        {
            jsonObjectParent.addProperty("code","202");
            jsonObjectParent.addProperty("msg","操作取消");
        }else{
            jsonObjectParent.addProperty("code","201");
            String msg = "操作失败";

            if(!TextUtils.isEmpty(resultStr))
            {
                msg = resultStr;
            }

            jsonObjectParent.addProperty("msg",msg);
        }

        // Posts the bare result string under event code 103 before the page call is queued.
        EventManager.post(103,result);

        // Delivery to the page is posted to the activity's main looper, so the page sees the
        // result after this method returns.
        CallHandler(activity,callBackMethod, jsonObjectParent.toString());
    }

}
