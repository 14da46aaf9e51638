/*
 * Loads a banner ad into llAdview, then after 2000 ms opens MainActivity with a fade transition
 * and finishes itself. The handler is cleared in onDestroy, so leaving the splash early keeps
 * MainActivity from opening later.
 */
package com.ralnoro.ydxw.ui.activity;

import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.util.ActivityLauncher;
import com.ralnoro.ydxw.util.BannerAdHelper;

/**
 * The launcher: the splash image with a banner ad below it, then the main screen after 2 s.
 */
public class SplashActivity extends BaseActivity {
    @BindView(R.id.splash_holder)
    ImageView splashHolder;
    @BindView(R.id.ll_adview)
    LinearLayout llAdview;
    private final Handler handler = new Handler();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        BannerAdHelper.createBanner(this, llAdview).loadAD();
        handler.postDelayed(() -> {
            ActivityLauncher.startActivityWithAnim(this, MainActivity.class, null, R.anim.alpha_anim_in, R.anim.alpha_anim_out);
            // finish takes the splash off the back stack, so pressing back from the main screen
            // does not return here.
            finish();
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null token removes every pending post of this handler, including the delayed start.
        handler.removeCallbacksAndMessages(null);
    }
}
