/*
 * Base for the app's screens. onCreate sets the layout from getLayoutId, binds views, paints the
 * status and navigation bars black with keyboard adjustment, pushes the activity onto
 * ActivityManageUtil's stack, and only then calls initView. As a result, subclasses can use bound
 * views in initView. EventBus registration is added in onStart and removed in onDestroy. Back
 * navigation runs the support back handling and then ActivityLauncher.goBack with slide
 * animations.
 */
package com.ralnoro.ydxw.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import butterknife.ButterKnife;

import cn.bingoogolapple.titlebar.BGATitleBar;

import com.blankj.utilcode.utils.LogUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.data.bean.PostEvent;
import com.ralnoro.ydxw.interfaces.IView;
import com.ralnoro.ydxw.util.ActivityLauncher;
import com.ralnoro.ydxw.utils.ActivityManageUtil;
import com.ralnoro.ydxw.utils.EventManager;

import me.yokeyword.fragmentation.SupportActivity;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity extends SupportActivity implements IView
{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding has to follow setContentView, so that the views exist, and precede initView,
        // which uses them.
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .statusBarColor(android.R.color.black)
                .navigationBarColor(android.R.color.black)
                .barColor(android.R.color.black)
                .keyboardEnable(true)
                .init();
        ActivityManageUtil.getActivityManager().pushActivity(this);
        initView();
    }

    /**
     * Receives PostEvent on the main thread and only logs it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PostEvent event)
    {
        LogUtils.d("onMessageEvent");
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Registers on every start. The matching unregister happens in onDestroy.
        EventManager.register(this);
    }

    protected void initTitleBar(String title)
    {
        initTitleBar(new SpannableStringBuilder(title));
    }

    protected void initTitleBar(SpannableStringBuilder title)
    {
        // A layout without bga_titlebar simply gets no title handling.
        BGATitleBar bgaTitleBar = findViewById(R.id.bga_titlebar);
        if (bgaTitleBar != null)
        {
            // An empty title keeps whatever text the layout defines.
            if (!TextUtils.isEmpty(title))
            {
                bgaTitleBar.setTitleText(title);
            }
            bgaTitleBar.setDelegate(new BGATitleBar.Delegate()
            {
                @Override
                public void onClickLeftCtv()
                {
                    // The left title button behaves exactly like the back key.
                    BaseActivity.this.onBackPressedSupport();
                }

                @Override
                public void onClickTitleCtv()
                {
                }

                @Override
                public void onClickRightCtv()
                {
                }

                @Override
                public void onClickRightSecondaryCtv()
                {
                }
            });
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        EventManager.unregister(this);
        // Exceptions from popping the activity or from System.gc are swallowed, so destruction
        // always completes.
        try
        {
            ActivityManageUtil.getActivityManager().popActivity(this);
            System.gc();
        } catch (Exception e)
        {
        }
    }

    @Override
    public void onBackPressedSupport()
    {
        super.onBackPressedSupport();
        // Runs after the support library's back handling and applies the slide-in-from-left and
        // slide-out-to-right animations.
        ActivityLauncher.goBack(this, R.anim.in_from_left, R.anim.out_to_right);
    }

    protected abstract int getLayoutId();

    protected abstract void initView();
}
