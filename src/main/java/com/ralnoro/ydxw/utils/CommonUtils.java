/*
 * Static helpers for screens: turning request errors and JSON replies into user-facing text,
 * masking phone numbers, a 60-second verification-code countdown on a TextView, time formatting,
 * network labels, and small intent, preference and image helpers. The countdown keeps its
 * subscription in a static field so resetSend can stop it early or at completion. Apart from that
 * field, the helpers hold no state.
 */
package com.ralnoro.ydxw.utils;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Base64;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.utils.NetworkUtils;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.common.LoginChecker;
import com.ralnoro.ydxw.data.bean.Result;
import com.ralnoro.ydxw.ui.AppApplication;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.Iterator;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonUtils {

    /**
     * Holds only the latest countdown; starting another overwrites it, so resetSend cancels only
     * the most recent one.
     */
    private static Disposable disposable = null;

    /**
     * Code 10003 gives a login prompt, two exact message texts give fixed messages, and any other
     * message passes through; a null exception gives the generic failure text.
     */
    public static String handleErrorMsg(ApiException e) {
        String msg = "操作失败";
        if (e != null) {
            if (e.getCode() == 10003) {
                msg = "请登录";
            } else if (e.getMessage().equalsIgnoreCase("无法解析该域名")) {
                msg = "加载失败，请检测网络是否正常";
            } else if (e.getMessage().equalsIgnoreCase("NullPointerException")) {
                msg = "加载失败";
            } else {
                msg = e.getMessage();
            }
        }
        return msg;
    }

    /**
     * True only when the reply parses into a Result whose code is 0; unparseable input gives
     * false.
     */
    public static boolean checkResponseData(String jsonstr) {
        boolean flag = false;
        try {
            Result result = GsonUtil.GsonToBean(jsonstr, Result.class);
            if (result != null && result.getCode() == 0) {
                flag = true;
            }
        } catch (Exception e) {
        }
        return flag;
    }


    /**
     * Falls back to the generic failure text when parsing fails or the message is empty.
     */
    public static String getResponseMsg(String jsonstr) {
        String msg = "操作失败";
        try {
            Result result = GsonUtil.GsonToBean(jsonstr, Result.class);
            if (result != null && !TextUtils.isEmpty(result.getMsg()))
                msg = result.getMsg();
        } catch (Exception e) {
        }
        return msg;
    }

    /**
     * Only 11-character strings are masked as first three, six asterisks, last three, so
     * 12345678901 becomes 123******901; other lengths or empty input are returned unchanged.
     */
    public static String protectphone(String phone) {
        String str = "******";
        return !TextUtils.isEmpty(phone) && phone.length() == 11 ? phone.substring(0, 3) + str + phone.substring(phone.length() - 3, phone.length()) : phone;
    }

    /**
     * Ticks 0 to 60 once a second, mapped to 60 down to 0, so the label counts 60s to 0s with the
     * view disabled; completion calls resetSend to re-enable it.
     */
    public static void countTime(Context context, TextView tvCodeTime) {
        disposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .map(aLong -> (60 - aLong))
                .doOnSubscribe(disposable -> {
                    tvCodeTime.setEnabled(false);
                    tvCodeTime.setTextColor(Color.LTGRAY);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> {
                            tvCodeTime.setText(aLong + "s");
                            tvCodeTime.setEnabled(false);
                            tvCodeTime.setTextColor(Color.LTGRAY);
                        },
                        throwable -> throwable.printStackTrace(),
                        () -> {
                            resetSend(context, tvCodeTime);
                        }
                );
    }

    /**
     * Can be called while the countdown runs to stop it early; an already disposed subscription is
     * left alone.
     */
    public static void resetSend(Context context, TextView tvCodeTime) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        tvCodeTime.setEnabled(true);
        tvCodeTime.setText("获取验证码");
        tvCodeTime.setTextColor(ContextCompat.getColor(context, R.color.gray_FF505051));
    }

    /**
     * Any network type not listed keeps the default label NONE.
     */
    public static String getNetWorkType() {
        String netWorktype = "NONE";
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            netWorktype = "WIFI";
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            netWorktype = "4G";
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            netWorktype = "3G";
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            netWorktype = "2G";
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_UNKNOWN) {
            netWorktype = "UNKNOWN";
        }
        return netWorktype;
    }


    /**
     * Under an hour gives mm:ss, so 125 becomes 02:05. Otherwise hh:mm:ss: 3725 gives minute 62,
     * hour 1, minute 2, second 5, so 01:02:05. Zero or negative gives 00:00, and 360000 s (100
     * hours) or more is capped at 99:59:59.
     */
    public static String secToTime(int time) {
        String timeStr = null;
        int hour = 0;
        int minute = 0;
        int second = 0;
        if (time <= 0)
            return "00:00";
        else {
            minute = time / 60;
            if (minute < 60) {
                second = time % 60;
                timeStr = unitFormat(minute) + ":" + unitFormat(second);
            } else {
                hour = minute / 60;
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                second = time - hour * 3600 - minute * 60;
                timeStr = unitFormat(hour) + ":" + unitFormat(minute) + ":" + unitFormat(second);
            }
        }
        return timeStr;
    }

    /**
     * Pads 0 to 9 with a leading zero; negatives and larger values are written as is.
     */
    public static String unitFormat(int i) {
        String retStr = null;
        if (i >= 0 && i < 10)
            retStr = "0" + Integer.toString(i);
        else
            retStr = "" + i;
        return retStr;
    }


    /**
     * 时间的友好格式化（列表）：今天、昨天或 yyyy-MM-dd
     */
    @SuppressLint("DefaultLocale")
    public static String getFriendlyTimeSpan(long time) {
        long now = System.currentTimeMillis();
        long offset = TimeZone.getDefault().getOffset(now);

        // 从纪元起的天数（本地时区）
        long days = (now + offset) / DateUtils.DAY_IN_MILLIS;
        String dateStr;
        // Shifting both times by the local offset makes multiples of DAY_IN_MILLIS act as local
        // midnights, so today starts at days*DAY_IN_MILLIS and yesterday one day earlier. Future
        // times also count as today; older ones get the %tF date, yyyy-MM-dd.
        if (time + offset >= days * DateUtils.DAY_IN_MILLIS) {
            dateStr = "今天";
        } else if (time + offset >= (days - 1) * DateUtils.DAY_IN_MILLIS) {
            dateStr = "昨天";
        } else {
            dateStr = String.format("%tF", time);
        }

        return dateStr;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }


    /**
     * Walks only the top-level keys and returns the first exact match read with getString; an
     * absent key or unparseable JSON gives an empty string.
     */
    public static String findValueWithKey(String fjson, String fkey) {
        String valuestr = "";
        try {
            JSONObject hostObject = new JSONObject(fjson);
            Iterator<String> sIterator = hostObject.keys();
            while (sIterator.hasNext()) {
                String key = sIterator.next();
                if (key.equals(fkey)) {
                    valuestr = hostObject.getString(key);
                    break;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return valuestr;
    }

    /** Offers the text to the system share sheet. */
    public static void shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }

    /** Opens the app's page in an app market, or tells that none is installed. */
    public static void openAppMarket(Context context, String packageName) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // Reached when no installed app handles market: links.
            ToastUtils.showLong("未安装应用市场");
        }
    }

    public static void resetLoginState() {
        // Writes only the login-state flag, as false.
        AppApplication.getSPUtils().put(LoginChecker.LOGIN_STATE_KEY, false);
    }

    /** A Base64 image (the server's captcha PNG) as a Bitmap. */
    public static Bitmap toBitmap(String data) {
        // BitmapFactory returns null when the bytes are not a decodable image, and Base64.decode
        // throws IllegalArgumentException on bad input.
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

}
