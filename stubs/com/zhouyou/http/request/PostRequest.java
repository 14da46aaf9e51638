// Stand-in for EasyHttp's PostRequest (library not served): a form POST whose {code, msg, data} answer goes to the callback on the main thread.
package com.zhouyou.http.request;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PostRequest {
    private final OkHttpClient client;
    private final Request.Builder request;
    private final FormBody.Builder form = new FormBody.Builder();

    public PostRequest(OkHttpClient client, String url) {
        this.client = client;
        request = new Request.Builder().url(url);
    }

    public PostRequest headers(String name, String value) {
        request.header(name, value);
        return this;
    }

    public PostRequest params(HttpParams params) {
        for (Map.Entry<String, String> e : params.urlParamsMap.entrySet()) {
            if (e.getValue() != null) {
                form.add(e.getKey(), e.getValue());
            }
        }
        return this;
    }

    /**
     * Returns nothing, so a call cannot be cancelled; the library's execute returns a Disposable
     * for that.
     */
    public <T> void execute(SimpleCallBack<T> callBack) {
        execute(String.class, callBack);
    }

    /**
     * The data is parsed into the callback's type argument, or into the given type when the callback is raw.
     * A String result is the whole response body, whatever its code.
     */
    public void execute(Type type, final SimpleCallBack callBack) {
        Type own = callBack.getClass().getGenericSuperclass();
        final Type t = own instanceof ParameterizedType ? ((ParameterizedType) own).getActualTypeArguments()[0] : type;
        client.newCall(request.post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures carry code -1 here, and bodies that fail to parse carry -2, not
                // the library's own ApiException error codes.
                deliver(callBack, null, new ApiException(-1, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body().string();
                try {
                    if (t == String.class) {
                        deliver(callBack, body, null);
                        return;
                    }
                    JsonObject json = JsonParser.parseString(body).getAsJsonObject();
                    int code = json.get("code").getAsInt();
                    if (code == 0) {
                        deliver(callBack, new Gson().fromJson(json.get("data"), t), null);
                    } else {
                        deliver(callBack, null, new ApiException(code, json.get("msg").getAsString()));
                    }
                } catch (RuntimeException e) {
                    deliver(callBack, null, new ApiException(-2, String.valueOf(e.getMessage())));
                }
            }
        });
    }

    private static void deliver(final SimpleCallBack callBack, final Object data, final ApiException error) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                callBack.onSuccess(data);
            } else {
                callBack.onError(error);
            }
        });
    }
}
