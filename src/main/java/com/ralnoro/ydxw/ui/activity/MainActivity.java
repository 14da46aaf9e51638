/*
 * Hosts the home screen: a three-tab bottom bar over a fragment pager, a promotional card pop-up,
 * a pulsing red-packet button for logged-out users, and press-back-twice-to-exit. initView() sets
 * up the tabs, then shows the pop-up only if a per-day counter kept in SPUtils under the
 * MAIN_ACTIVITY_* keys allows it, and for logged-out users schedules a one-time install-help
 * dialog. A Handler bound to this activity drives the button animation: message 1 animates and
 * re-queues itself, and message 0 stops it. EventBus events, registered in onStart and
 * unregistered in onDestroy, switch tabs, start the diverge animation, pass data to LoginChecker
 * or show a push notice.
 */
package com.ralnoro.ydxw.ui.activity;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.api.ApiClient;
import com.ralnoro.ydxw.callback.CloseClickListener;
import com.ralnoro.ydxw.callback.ResultCallback;
import com.ralnoro.ydxw.common.AppConfig;
import com.ralnoro.ydxw.common.LoginChecker;
import com.ralnoro.ydxw.data.bean.GTNotice;
import com.ralnoro.ydxw.data.bean.PopActivity;
import com.ralnoro.ydxw.data.bean.PopActivityGroup;
import com.ralnoro.ydxw.data.bean.PostEvent;
import com.ralnoro.ydxw.data.bean.TabEntity;
import com.ralnoro.ydxw.utils.EventManager;
import com.ralnoro.ydxw.ui.AppApplication;
import com.ralnoro.ydxw.ui.adapter.MainFragmentPagerAdapter;
import com.ralnoro.ydxw.ui.adapter.PopActivityPagerAdapter;
import com.ralnoro.ydxw.ui.widget.CardDialog;
import com.ralnoro.ydxw.ui.widget.CustomViewPager;
import com.ralnoro.ydxw.ui.widget.DivergeView;
import com.ralnoro.ydxw.ui.widget.InstallGuideDialog;
import com.ralnoro.ydxw.ui.widget.RedPacketDialog;
import com.ralnoro.ydxw.util.ActivityLauncher;
import com.ralnoro.ydxw.util.ContentNavigator;
import com.ralnoro.ydxw.util.AnimHelper;
import com.ralnoro.ydxw.utils.ActivityManageUtil;
import com.ralnoro.ydxw.utils.CommonUtils;
import com.ralnoro.ydxw.util.DialogHelper;
import com.ralnoro.ydxw.util.DivergeAnimator;
import com.ralnoro.ydxw.util.LocationHelper;
import com.luck.picture.lib.permissions.RxPermissions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements Handler.Callback {

    private MainFragmentPagerAdapter pagerAdapter;
    @BindView(R.id.home_viewpager)
    CustomViewPager homeViewpager;

    @BindView(R.id.tl_navigation)
    CommonTabLayout tlNavigation;
    /**
     * The three arrays are read together by tab index in initTabs(), so they must keep the same
     * length.
     */
    private String[] tabTitles = {"首页", "视频", "我的"};
    private int[] normalTabIcons = {R.drawable.nav_home, R.drawable.nav_video, R.drawable.nav_my_nomal};
    private int[] selectedTabIcons = {R.drawable.nav_refresh, R.drawable.nav_refresh, R.drawable.nav_my_sellect};
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    /**
     * Last tab actually shown; the listener snaps back to it when the login check rejects the
     * third tab.
     */
    private int mPosition = 0;

    @BindView(R.id.click_get_red_package)
    ImageView clickGetRedPackage;
    @BindView(R.id.divergeView)
    DivergeView divergeView;
    @BindView(R.id.iv_tributary)
    ImageView ivTributary;
    @BindView(R.id.ll_main_parent)
    RelativeLayout llMainParent;
    /**
     * Time of the previous back press, compared with the next one in onBackPressedSupport.
     */
    private long lastBackPressTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Created during field initialisation on the main thread, so it uses that thread's Looper and
     * hands every message to handleMessage below.
     */
    Handler handler = new Handler(this);


    @Override
    protected void initView() {
        // Tabs and pager are set up first, then the pop-up check and its network request, then the
        // delayed install dialog.
        initTabs();
        loadPopActivities();
        showDelayedInstallHelp();
    }

    private void loadPopActivities() {
        if (canShowPopToday()) {
            loadActivityCards();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with EventManager.unregister in onDestroy.
        EventManager.register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventManager.unregister(this);
        // Drops pending pulse messages, so the self-requeuing message 1 stops reaching this
        // activity once it is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    private void showDelayedInstallHelp() {
        //登录状态下不显示
        if (LoginChecker.isLoggedIn(false) || AppApplication.getSPUtils().getBoolean("IS_APP_INSTALLED", false)) {
            return;
        }
        // Runs after 2000 ms on a Handler separate from the field one, so
        // handler.removeCallbacksAndMessages does not cancel it.
        new Handler().postDelayed(this::showInstallDialog, 2000);
    }

    final void showInstallDialog() {
        //安装教程弹框
        InstallGuideDialog.getInstance().show(this, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                //跳转到安装教程
                ContentNavigator.openWebPage("常见问题详情", "http://www.app-help.example/index/help/info.html?id=11");
            }

            @Override
            public void onError(String errorNo) {

            }
        });
        // Flag is written as soon as the dialog is shown, whether or not the user follows the
        // tutorial link.
        AppApplication.getSPUtils().put("IS_APP_INSTALLED", true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged in: hide the button and send 0, which cancels the pulse loop. Logged out:
        // removeMessages(1) first, so returning to this screen does not start a second parallel
        // loop of message 1.
        if (LoginChecker.isLoggedIn(false)) {
            clickGetRedPackage.setVisibility(View.GONE);
            handler.sendEmptyMessage(0);
        } else {
            clickGetRedPackage.setVisibility(View.VISIBLE);
            handler.removeMessages(1);
            handler.sendEmptyMessage(1);
        }
    }

    private void initTabs() {
        tabEntities.clear();
        for (int i = 0; i < tabTitles.length; i++) {
            // TabEntity takes the selected icon before the normal icon.
            tabEntities.add(new TabEntity(tabTitles[i], selectedTabIcons[i], normalTabIcons[i]));
        }
        tlNavigation.setTabData(tabEntities);
        tlNavigation.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab 2 needs a login; when isLoggedIn() returns false both the pager and the tab
                // bar are set back to mPosition, so the bar does not show a tab whose page never
                // opened.
                if (position == 2) {
                    if (LoginChecker.isLoggedIn()) {
                        homeViewpager.setCurrentItem(position);
                        mPosition = position;
                    } else {
                        homeViewpager.setCurrentItem(mPosition);
                        tlNavigation.setCurrentTab(mPosition);
                    }
                } else {
                    homeViewpager.setCurrentItem(position);
                    mPosition = position;
                }
            }

            @Override
            public void onTabReselect(int position) {
                // Reselecting tab 0 or 1 posts event 105 or 106; reselecting tab 2 does nothing.
                if (position == 0) {
                    EventManager.post(105);
                } else if (position == 1) {
                    EventManager.post(106);
                }
            }
        });
        // A limit of 4 is above the three pages, so each page fragment stays alive once it has
        // been created.
        homeViewpager.setOffscreenPageLimit(4);
        pagerAdapter = new MainFragmentPagerAdapter(getSupportFragmentManager());
        homeViewpager.setAdapter(pagerAdapter);
        selectTab(0);
        requestLocationPermission();
        // Refreshes the config if it is already loaded, otherwise loads it for the first time.
        if (AppConfig.configLoaded) {
            LoginChecker.refreshConfig(0);
        } else {
            LoginChecker.loadConfig(0);
        }
    }

    private void selectTab(int index) {
        mPosition = index;
        homeViewpager.setCurrentItem(index);
        tlNavigation.setCurrentTab(index);
    }

    //请求定位权限
    private void requestLocationPermission() {
        // RxPermissions emits a single Boolean that is true only when every requested permission
        // is granted.
        new RxPermissions(this)
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(this::requestLocation);
    }

    //执行定位
    private void requestLocation(Boolean granted) throws Exception {
        // A denied permission ends here with no retry and no message.
        if (granted) {
            LocationHelper.getInstance().startLocation(new LocationHelper.LocationCallback() {
                @Override
                public void onSuccess() {
                    BDLocation location = LocationHelper.getInstance().getLocation();
                    if (location != null)
                        LogUtils.d("location success:" + location.getAddrStr());
                }

                @Override
                public void fail() {
                    LogUtils.d("定位失败");
                }
            });
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PostEvent event) {
        // Dispatch on event.what: 108 or 109 return to the first tab, 102 passes the payload
        // string to LoginChecker, 110 starts the diverge animation, 111 shows a push notice.
        if (108 == event.what || 109 == event.what) {
            selectTab(0);

        } else if (102 == event.what) {
            LoginChecker.handleEventData(event.object.toString());
        } else if (110 == event.what) {
            // The payload must print as an integer, or Integer.parseInt throws
            // NumberFormatException on the main thread.
            DivergeAnimator.getInstance()
                    .prepare(MainActivity.this, divergeView, ivTributary, Integer.parseInt(String.valueOf(event.object)))
                    .start();
        } else if (111 == event.what) {
            final GTNotice notice = (GTNotice) event.object;
            // The 100 ms delay goes through a fresh main-looper Handler, apart from the field
            // handler used by the pulse loop.
            Handler handler = new Handler(Looper.getMainLooper());
            //间隔一段时间后执行
            handler.postDelayed(() -> showNotice(notice), 100);
        }
    }

    private void showNotice(GTNotice notice) {
        DialogHelper.showPushNewsDialog(notice.value, "4", notice.desc, notice.desc, this);
    }


    @OnClick(R.id.tv_right_text)
    public void tributaryClick() {
        // Only logged-in users open the income page; otherwise the tap is ignored.
        if (LoginChecker.isLoggedIn(false)) {
            ContentNavigator.openWebPage("我的收入", AppConfig.serverConfig.h5_url.coin_details);
        }
    }

    @OnClick(R.id.click_get_red_package)
    public void onViewClicked() {
        // The dialog's success callback opens the login screen; its error callback is ignored.
        RedPacketDialog.getInstance().show(MainActivity.this, new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                ActivityLauncher.start(MainActivity.this, LoginActivity.class);
            }

            @Override
            public void onError(String errorNo) {

            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 1 runs one shake-scale between 0.9 and 1.1 lasting 1000 ms, then re-sends 1
        // after 4000 ms, so the button keeps pulsing until something removes message 1; message 0
        // does exactly that. Returning false lets Handler.handleMessage also run, which does
        // nothing by default.
        if (msg.what == 1) {
            AnimHelper.shakeScale(clickGetRedPackage, 0.9f, 1.1f, 10f, 1000);
            handler.sendEmptyMessageDelayed(1, 4000);
        } else if (msg.what == 0) {
            handler.removeMessages(1);

        }
        return false;
    }

    //活动浮窗
    private CardDialog popActivityDialog;

    //请求活动卡片列表
    private void loadActivityCards() {
        ApiClient.getInstance().requestActivityCardList(new com.zhouyou.http.callback.SimpleCallBack() {
            @Override
            public void onSuccess(Object o) {
                // The cast assumes the response was parsed into a PopActivityGroup.
                handleActivityGroup((PopActivityGroup) o);
            }

            @Override
            public void onError(com.zhouyou.http.exception.ApiException throwable) {
                LogUtils.d("requestActivityCardList error:" + CommonUtils.handleErrorMsg(throwable));
            }

            public void handleActivityGroup(PopActivityGroup group) {
                List<PopActivity> list = group.all;
                // A null or empty list shows nothing and leaves the stored counters unchanged.
                if (list != null && list.size() > 0) {
                    showActivityCards(list);
                }
            }
        });
    }

    //显示卡片轮播图
    private void showActivityCards(List<PopActivity> list) {

        //过滤出等待展示的活动卡片（周期截取，状态过滤）

        List<PopActivity> filterList = filterDisplayable(list);
        // With nothing left after filtering, no dialog is shown and no counter is written.
        if (filterList == null || filterList.size() == 0) {
            return;
        }
        // Inflated without a parent; the dialog built below takes it as its content.
        View cardPagerView = View.inflate(this, R.layout.main_act_display, null);

        ViewPager viewPager = cardPagerView.findViewById(R.id.viewpager_main_display);
        LinearLayout indicator = cardPagerView.findViewById(R.id.ll_main_index);

        bindPopPager(viewPager, filterList);

        // Dots appear only for two or more cards.
        if (filterList.size() > 1) {
            buildIndicators(indicator, filterList.size());
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.GONE);
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Full-screen pop-up centred over llMainParent; the reference is kept so a card click or
        // the close control can dismiss it.
        popActivityDialog = new CardDialog.CardDialogBuilder(this)
                .setView(cardPagerView)
                .setFocusable(true)
                .setSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight())
                .build()
                .showAtLocation(llMainParent, Gravity.CENTER, 0, 0);

        //记录弹框显示情况
        int shownCount = AppApplication.getSPUtils().getInt(MAIN_ACTIVITY_DISPLAY_NUM, 0);
        // Bookkeeping after showing: today's count goes up by one, today's date is stored and the
        // once flag is set, so later calls to filterDisplayable drop cards whose cycle is "once".
        AppApplication.getSPUtils().put(MAIN_ACTIVITY_DISPLAY_NUM, shownCount + 1);

        String dateStr = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
        AppApplication.getSPUtils().put(MAIN_ACTIVITY_DISPLAY_DATE, dateStr);
        AppApplication.getSPUtils().put(MAIN_ACTIVITY_ONCE_DISPLAY, true);

        // The per-day cap is computed from the full server list, not from the filtered one.
        updateMostDisplayNum(list);

    }

    //根据每天显示次数，缓存天展示次数的最大次数
    private void updateMostDisplayNum(List<PopActivity> list) {
        // Takes the largest cycle_num among entries whose cycle is "day"; for example, day cards
        // with 2 and 3 store 3. If none is "day", 0 is stored, and canShowPopToday then blocks any
        // further show on the same day.
        int mostCount = 0;
        for (int i = 0; i < list.size(); i++) {
            if ("day".equals(list.get(i).cycle)) {
                if (list.get(i).cycle_num > mostCount) {
                    mostCount = list.get(i).cycle_num;
                }
            }
        }
        //保存每天最大展示次数
        AppApplication.getSPUtils().put(MAIN_ACTIVITY_DAY_DISPLAY_MOST_NUM, mostCount);
    }

    //根据已展示次数过滤出可展示的活动
    private List<PopActivity> filterDisplayable(List<PopActivity> list) {
        List<PopActivity> canShowList = new ArrayList<>();
        // times is today's show count, reset by canShowPopToday when the date changes. A card
        // qualifies while times < its cycle_num: with times = 1, a card with cycle_num 1 is
        // dropped and one with cycle_num 2 is kept.
        int times = AppApplication.getSPUtils().getInt(MAIN_ACTIVITY_DISPLAY_NUM, 0);
        //仅弹一次的活动已弹过时不再展示
        if (AppApplication.getSPUtils().getBoolean(MAIN_ACTIVITY_ONCE_DISPLAY, false)) {
            // Once the flag is set, cards with cycle "once" are left out whatever their cycle_num;
            // nothing in this class clears the flag.
            for (int i = 0; i < list.size(); i++) {
                if (!"once".equals(list.get(i).cycle)) {
                    if (times < list.get(i).cycle_num) {
                        canShowList.add(list.get(i));
                    }
                }

            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                if (times < list.get(i).cycle_num) {
                    canShowList.add(list.get(i));
                }
            }
        }
        return canShowList;
    }


    //小圆点指示器
    private List<TextView> indicatorViews = new ArrayList<>();
    //构建指示器
    private void buildIndicators(LinearLayout ll, int num) {
        // Dots are built only while the list is empty; a later call reuses the existing dots
        // whatever num is.
        if (indicatorViews.size() <= 0) {
            for (int i = 0; i < num; i++) {
                TextView tv = new TextView(this);
                // Each dot is an 8 dp square with a 2 dp margin on either side.
                tv.setWidth(SizeUtils.dp2px(8));
                tv.setHeight(SizeUtils.dp2px(8));
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.leftMargin = SizeUtils.dp2px(2);
                lp.rightMargin = SizeUtils.dp2px(2);
                tv.setLayoutParams(lp);
                tv.setBackground(ContextCompat.getDrawable(this, R.drawable.indicator_drawable_unselected));
                indicatorViews.add(tv);
                ll.addView(tv);
            }
        }
        if (indicatorViews.size() > 0) {
            // Highlights the dot at currentIndicatorIndex, which starts at 0 and so matches the
            // pager's first page.
            indicatorViews.get(currentIndicatorIndex)
                    .setBackground(ContextCompat.getDrawable(this, R.drawable.indicator_drawable_selected));
        }
    }

    /**
     * Index of the highlighted dot; only updateIndicator changes it.
     */
    private int currentIndicatorIndex = 0;

    //更新指示器
    private void updateIndicator(int newIndex) {
        if (currentIndicatorIndex >= 0) {
            // Clears the old dot, highlights the new one, then records it; for example, a move
            // from page 0 to page 2 unhighlights dot 0 and highlights dot 2.
            indicatorViews.get(currentIndicatorIndex)
                    .setBackground(ContextCompat.getDrawable(this, R.drawable.indicator_drawable_unselected));
        }
        indicatorViews.get(newIndex)
                .setBackground(ContextCompat.getDrawable(this, R.drawable.indicator_drawable_selected));
        currentIndicatorIndex = newIndex;
    }

    /**
     * SPUtils keys shared by canShowPopToday, filterDisplayable, showActivityCards and
     * updateMostDisplayNum.
     */
    private final static String MAIN_ACTIVITY_DISPLAY_NUM = "MAIN_ACTIVITY_DISPLAY_NUM";//活动浮窗展示次数
    private final static String MAIN_ACTIVITY_DAY_DISPLAY_MOST_NUM = "MAIN_ACTIVITY_DAY_DISPLAY_MOST_NUM";//从活动后台返回的有多个活动中每一天最大的展示次数
    private final static String MAIN_ACTIVITY_DISPLAY_DATE = "MAIN_ACTIVITY_DISPLAY_DATE";//活动浮窗展示的日期
    private final static String MAIN_ACTIVITY_ONCE_DISPLAY = "MAIN_ACTIVITY_ONCE_DISPLAY";//仅弹一次的活动是否已弹

    //paper布局
    private void bindPopPager(ViewPager viewPager, final List<PopActivity> filterList) {
        final PopActivityPagerAdapter popAdapter = new PopActivityPagerAdapter(this, filterList);
        viewPager.setAdapter(popAdapter);
        popAdapter.setItemClickListener(new ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                int index = (int) o;
                // "link" opens a web page and "openApp" copies the card value and launches an
                // external app; any other value does neither, but the dialog still closes below.
                switch (popAdapter.getData().get(index).click_act) {
                    case "link":
                        if (popAdapter.getData().get(index).value != null && popAdapter.getData().get(index).url != null) {
                            String pageTitle = popAdapter.getData().get(index).value;
                            // An empty title falls back to a default; otherwise the platform
                            // suffix is removed, so "Sale-android" becomes "Sale".
                            pageTitle = TextUtils.isEmpty(pageTitle) ? "详情" : pageTitle.replace("-安卓", "").replace("-android", "");
                            ContentNavigator.openWebPage(pageTitle, popAdapter.getData().get(index).url);
                        }
                        break;
                    case "openApp":
                        openAlipayWithCopy(index, popAdapter);
                        break;
                }
                if (popActivityDialog != null) {
                    popActivityDialog.dismiss();
                }
            }

            @Override
            public void onError(String errorNo) {

            }
        });
        popAdapter.setCloseListener(new CloseClickListener() {
            @Override
            public void onClose(Object o) {
                if (popActivityDialog != null)
                    popActivityDialog.dismiss();
            }
        });
    }

    //跳转支付宝打开
    private void openAlipayWithCopy(int index, PopActivityPagerAdapter popAdapter) {
        //复制
        ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The value goes to the clipboard before the launch, so it is there whether the app or the
        // web fallback opens.
        clip.setText(popAdapter.getData().get(index).value);
        try {
            // If launching this fixed package throws, the catch opens a fixed web address instead.
            Intent intent = getApplicationContext().getPackageManager().getLaunchIntentForPackage("com.eg.android.AlipayGphone");
            startActivity(intent);
        } catch (Exception e) {
            //跳转网页
            Intent intent = new Intent(Intent.ACTION_VIEW);
            Uri url = Uri.parse("https://ds.alipay.com/?from=mobileweb");
            intent.setData(url);
            startActivity(intent);
        }
    }

    //根据日期和显示次数确定当天是否还能展示活动浮窗
    private boolean canShowPopToday() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        boolean isSameDay = false;
        String nowDate = TimeUtils.getNowString(sdf);
        String preDate = AppApplication.getSPUtils().getString(MAIN_ACTIVITY_DISPLAY_DATE);
        // A stored date that differs from today's yyyy-MM-dd string counts as a new day.
        isSameDay = nowDate.equalsIgnoreCase(preDate);
        int mostDisplayToday = AppApplication.getSPUtils().getInt(MAIN_ACTIVITY_DAY_DISPLAY_MOST_NUM, 0);

        boolean couldDisplay = true;
        // New day: the count is reset to 0, today's date is stored, and display is allowed.
        if (!isSameDay) {//不是同一天
            AppApplication.getSPUtils().put(MAIN_ACTIVITY_DISPLAY_NUM, 0);//把展示次数置为0
            String dateStr = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
            AppApplication.getSPUtils().put(MAIN_ACTIVITY_DISPLAY_DATE, dateStr);
        } else {//是同一天

            // Same day: blocked once the count reaches the stored cap; for example, a cap of 3
            // allows shows at counts 0, 1 and 2 and blocks at 3, and a cap of 0 blocks every
            // same-day show.
            int displayNum = AppApplication.getSPUtils().getInt(MAIN_ACTIVITY_DISPLAY_NUM, 0);
            if (displayNum >= mostDisplayToday) {//当天显示次数大于今天最大次数
                couldDisplay = false;//不能显示
            }
        }

        return couldDisplay;
    }

    @Override
    public void onBackPressedSupport() {
        boolean exit = false;
        long now = System.currentTimeMillis();
        // A second press within 2000 ms exits; otherwise the toast is shown and this press becomes
        // the new reference time.
        if (now - lastBackPressTime < 2000) {
            exit = true;
        } else {
            ToastUtils.showShort("再按一次退出应用");
            lastBackPressTime = now;
        }
        if (exit) {
            try {
                // The toast is cancelled and the exit is delayed by 200 ms.
                ToastUtils.cancel();
                new Handler().postDelayed(MainActivity::exitApp, 200);
            } catch (Exception e) {
            }
        }
    }

    static void exitApp() {
        // Finishes every activity the manager tracks before the process is ended.
        ActivityManageUtil.getActivityManager().finishAllActivities();
        System.exit(0);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
