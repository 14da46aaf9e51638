/*
 * Receives a deep-link intent and hands its data URI to ARouter to open the matching screen. The
 * activity closes itself once ARouter reports arrival.
 */
package com.ralnoro.ydxw.ui.activity;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ralnoro.ydxw.R;

/**
 * 拦截跳转
 */

public class SchemeFilterActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scheme_filter;
    }

    @Override
    protected void initView() {
        final Intent intent = getIntent();
        Uri uri = intent.getData();
        // finish() runs only in onArrival, the callback ARouter calls after reaching the target.
        ARouter.getInstance().build(uri).navigation(this, new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                finish();
            }
        });
    }
}
