package com.ralnoro.ydxw.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.ralnoro.ydxw.data.bean.PostEvent;
import com.ralnoro.ydxw.utils.EventManager;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Subclasses inflate and bind their own views. onLazyLoad runs once, when the page is first
 * shown; events arrive in onMessageEvent while the fragment exists.
 */
public class BaseFragment extends SupportFragment {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventManager.register(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        onLazyLoad(savedInstanceState);
    }

    public void onLazyLoad(@Nullable Bundle savedInstanceState) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PostEvent event) {
        LogUtils.d("onMessageEvent");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventManager.unregister(this);
    }
}
