/*
 * Test screen that exercises the title bar, a list adapter, web navigation and an SMS captcha
 * request. initView wires the title bar delegate and the adapter, then requests an image captcha
 * and shows it. The tv_show click reads the stored captcha, the entered code and the PHPSESSID
 * cookie from EasyHttp's cookie jar to post an SMS captcha request. The captcha field is the state
 * shared between the two: it is set only by the success callback, and until then tv_show clicks
 * send nothing. btn_test1 opens a web page whose address is built from the api_base_url string
 * resource.
 */
package com.ralnoro.ydxw.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.api.ApiClient;
import com.ralnoro.ydxw.data.bean.Captcha;
import com.ralnoro.ydxw.data.bean.ResultData;
import com.ralnoro.ydxw.callback.ResultCallback;
import com.ralnoro.ydxw.ui.adapter.TestAdapter;
import com.ralnoro.ydxw.util.ContentNavigator;
import com.ralnoro.ydxw.utils.CommonUtils;
import com.ralnoro.ydxw.util.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpParams;
import com.zhouyou.http.request.PostRequest;

import java.util.List;

import okhttp3.Cookie;

public class TestActivity extends BaseActivity {


    @BindView(R.id.bga_titlebar)
    BGATitleBar bgaTitlebar;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.btn_test)
    Button btnTest;
    @BindView(R.id.btn_test1)
    Button btnTest1;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.iv_captcha)
    ImageView ivCaptcha;
    @BindView(R.id.tv_show)
    TextView tvShow;
    TestAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initView() {
        bgaTitlebar.setDelegate(new BGATitleBar.Delegate() {

            @Override
            public void onClickLeftCtv() {
                ToastUtils.showLong("yes");
            }

            @Override
            public void onClickRightCtv() {
                // Each tap on the right button sets its text to 编辑 again.
                bgaTitlebar.setRightText("编辑");

            }

            @Override
            public void onClickRightSecondaryCtv() {

            }

            @Override
            public void onClickTitleCtv() {
                bgaTitlebar.setTitleText("标题2");
            }
        });
        // setHasFixedSize lets the list skip re-measuring its own size when adapter contents
        // change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TestAdapter();
        recyclerView.setAdapter(adapter);
        // The image captcha whose answer tv_show's request sends.
        ApiClient.getInstance().requestCaptcha(new SimpleCallBack<Captcha>() {
            @Override
            public void onSuccess(Captcha response) {
                captcha = response;
                // CommonUtils.toBitmap converts response.data into the image shown next to the
                // code field.
                ivCaptcha.setImageBitmap(CommonUtils.toBitmap(response.data));
            }

            @Override
            public void onError(ApiException e) {
                // On failure captcha stays null, so later tv_show clicks do nothing.
                ToastUtils.showLong(CommonUtils.handleErrorMsg(e));
            }
        });


    }

    private Captcha captcha;


    @OnClick(R.id.btn_test1)
    public void onClick() {
        // The path is appended straight to the base URL with no separator, so the resource must
        // end with a slash.
        String url = getString(R.string.api_base_url) + "index/member/withdrawcashlist.html?uuid=YOUR_UUID&token=YOUR_TOKEN";
        ContentNavigator.openWebPage("test", url);
    }

    /**
     * Shares a fixed title, text, image and page to WeChat through ShareHelper, then shows a toast
     * with the outcome.
     */
    private void showShareDialog(String title) {
        ShareHelper.share(this, "测试", "这是测试内容", "http://cdn2.jianshu.io/assets/web/logo-58fd04f6f0de908401aa561cda6a0688.png", "http://www.jianshu.com/", SHARE_MEDIA.WEIXIN, new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                ToastUtils.showLong("success");

            }

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showLong("error:"+errorMsg);
            }
        });
    }

    String info = "";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.btn_test)
    public void testOneClick() {

    }

    /**
     * btn_test2 has no field, but the click binding still requires the view to exist in the
     * layout.
     */
    @OnClick(R.id.btn_test2)
    public void testTwoClick() {


    }


    @OnClick(R.id.tv_show)
    public void testThreeClick() {
        // Uses the first cookie named PHPSESSID; if none is found, the header below carries no
        // session value.
        List<Cookie> cookies = EasyHttp.getCookieJar().getCookieStore().getCookies();
        LogUtils.d("cookies1:"+cookies.size());
        String session = "";
        for (int i = 0; i < cookies.size(); i++) {
            String name = cookies.get(i).name();
            if ("PHPSESSID".equals(name)) {
                session = cookies.get(i).value();
                break;
            }

        }
        String code = etCode.getText().toString();
        // Both an entered code and a loaded captcha are required; otherwise the click does
        // nothing.
        if (!TextUtils.isEmpty(code) && captcha != null) {
            HttpParams httpParams = new HttpParams();
            httpParams.put("img_captcha", code);
            httpParams.put("img_captcha_id", captcha.id);
            httpParams.put("telephone", "13000000000");
            httpParams.put("use_way", "1");

            // ApiClient.post takes a path relative to the API base.
            PostRequest post = ApiClient.post("index/captcha/getSmsCaptcha");
            // The found session id is sent explicitly as the Cookie header, along with the captcha
            // answer and the captcha id.
            post
                    .headers("Cookie", "PHPSESSID=" + session)
                    .params(httpParams).execute(new SimpleCallBack<List<ResultData>>() {
                @Override
                public void onSuccess(List<ResultData> resultDatas) {
                    ToastUtils.showLong("验证码发送成功");
                }

                @Override
                public void onError(ApiException e) {
                    ToastUtils.showLong(CommonUtils.handleErrorMsg(e));
                }
            });

        }
    }


    @OnClick(R.id.btn_insert)
    public void insertTest() {
    }
}
