/*
 * Shows the user's own page: a header with name, coin count, balance and avatar, above a list of
 * menu entries built from a User object. A refresh turns the spinner on, asks LoginChecker for
 * user info and may fetch activity cards. The user data comes back through onMessageEvent (code
 * 101, read from AppConfig.userInfo), and showUser then rebuilds the header and list and stops the
 * spinner. Activity cards appear in a full-screen dialog with a pager and dot indicators, limited
 * by a per-day count kept in shared preferences. Clicks on items and on the header open activities
 * or web pages, and some also log analytics events.
 */
package com.ralnoro.ydxw.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.api.ApiClient;
import com.ralnoro.ydxw.callback.ResultCallback;
import com.ralnoro.ydxw.common.AppConfig;
import com.ralnoro.ydxw.common.LoginChecker;
import com.ralnoro.ydxw.util.ActivityLauncher;
import com.ralnoro.ydxw.utils.CommonUtils;
import com.ralnoro.ydxw.util.ImageLoader;
import com.ralnoro.ydxw.util.ContentNavigator;
import com.ralnoro.ydxw.util.ShareHelper;
import com.ralnoro.ydxw.data.bean.MineItem;
import com.ralnoro.ydxw.data.bean.PostEvent;
import com.ralnoro.ydxw.data.bean.User;
import com.ralnoro.ydxw.data.bean.UserActivity;
import com.ralnoro.ydxw.ui.AppApplication;
import com.ralnoro.ydxw.ui.activity.MyFavorActivity;
import com.ralnoro.ydxw.ui.activity.MyFollowsActivity;
import com.ralnoro.ydxw.ui.activity.PersonalUpdateInfoActivity;
import com.ralnoro.ydxw.ui.activity.SettingsActivity;
import com.ralnoro.ydxw.ui.adapter.MinePageAdapter;
import com.ralnoro.ydxw.ui.adapter.UserActivityPagerAdapter;
import com.ralnoro.ydxw.ui.adapter.item.MineBannerItem;
import com.ralnoro.ydxw.ui.widget.CardDialog;
import com.umeng.analytics.MobclickAgent;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * Shared placeholder views. The empty view becomes the adapter's empty view when no user is
     * available, and a tap on either one retries the refresh.
     */
    private View emptyView, errorView;
    @BindView(R.id.swipeRefreshLayout) SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.recyclerView) RecyclerView recyclerView;
    Unbinder unbinder;
    private MinePageAdapter adapter;
    /**
     * rootView is the anchor the activity dialog is shown on. headerView is inflated once and then
     * reused by every bindHeader call.
     */
    private View rootView = null, headerView = null;
    /**
     * Kept as a field so the close button and the pager item clicks can dismiss the dialog that is
     * showing.
     */
    private CardDialog activityDialog;
    /**
     * One dot per activity card, with the index of the highlighted dot. Both are reset each time a
     * dialog is built.
     */
    private List<TextView> indicators = new ArrayList<>();
    private int currentIndicator = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding has to come before initViews, because initViews uses the bound
        // swipeRefreshLayout and recyclerView fields.
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    private void initViews() {
        swipeRefreshLayout.setOnRefreshListener(this);
        // Inflated against the RecyclerView's parent so the views get layout params from it, but
        // they are not attached to it.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setOnClickListener(view -> onEmptyRetryClick(view));
        errorView = getActivity().getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(view -> onErrorRetryClick(view));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);
        // The adapter starts empty and gets filled by showUser. Load-more is off because a single
        // user response supplies the whole menu.
        adapter = new MinePageAdapter(new ArrayList<>());
        adapter.setEnableLoadMore(false);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // Items below this count appear without the alpha-in load animation.
        adapter.setNotDoAnimationCount(10);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> onItemClick(quickAdapter, view, position));
        // Child-view clicks go to a handler that does nothing.
        adapter.setOnItemChildClickListener((quickAdapter, v, position) -> ignoreItemChildClick(quickAdapter, v, position));
    }


    private void onErrorRetryClick(View view) {
        onRefresh();
    }

    private void onEmptyRetryClick(View view) {
        onRefresh();
    }

    /**
     * Acts on the item's type. Type 2 (the invite entry) opens its URL and logs an invite event.
     * Type 1 is handled by its menu key. Types 3 and 4 do nothing on click.
     */
    private void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
        MineBannerItem mineBannerItem = adapter.getItem(position);
        if (mineBannerItem.getItemType() == 2) {
            ContentNavigator.openWebPage(mineBannerItem.mine.name,mineBannerItem.mine.url);
            MobclickAgent.onEvent(AppApplication.getAppContext(), "Mine_Invite_Count");
            return;
        }
        if (mineBannerItem.getItemType() == 1) {
            MineItem mi = mineBannerItem.mine;
            // Keys are compared without regard to case. Wechat binding, favourites and follows are
            // handled natively, and the remaining keys open web pages.
            if (mi.key.equalsIgnoreCase("bind_wx")) {
                bindWechat();
            } else if (mi.key.equalsIgnoreCase("favorite")) {
                ActivityLauncher.start(getActivity(), MyFavorActivity.class);
            }else if (mi.key.equalsIgnoreCase("my_attention")){
                ActivityLauncher.start(getActivity(), MyFollowsActivity.class);
            } else if (mi.key.equalsIgnoreCase("history")) {
                // History and comments open the web page with an extra right-side text option.
                // Other keys open a plain page.
                ContentNavigator.openWebWithRightText(mineBannerItem.mine.name,"WEBVIEW_RIGHT_TEXT_CLEAN", mineBannerItem.mine.url);
            } else if (mi.key.equalsIgnoreCase("comment")) {
                ContentNavigator.openWebWithRightText(mineBannerItem.mine.name,"WEBVIEW_RIGHT_TEXT_CLEAN", mineBannerItem.mine.url);
            } else {
                ContentNavigator.openWebPage(mineBannerItem.mine.name,mineBannerItem.mine.url);
                // Only these four keys record an analytics event. Other keys just open the page.
                if(!TextUtils.isEmpty(mineBannerItem.mine.key)){
                    if ("fresh_mission".equalsIgnoreCase(mineBannerItem.mine.key)) {
                        MobclickAgent.onEvent(AppApplication.getAppContext(), "Mine_Fresh_Mission_Count");
                    } else if ("set_invite_code".equalsIgnoreCase(mineBannerItem.mine.key)) {
                        MobclickAgent.onEvent(AppApplication.getAppContext(), "Mine_Invite_Code_Count");
                    } else if ("pupil_mission".equalsIgnoreCase(mineBannerItem.mine.key)) {
                        MobclickAgent.onEvent(AppApplication.getAppContext(), "Mine_Pupil_Mission_Count");
                    } else if ("mission".equalsIgnoreCase(mineBannerItem.mine.key)) {
                        MobclickAgent.onEvent(AppApplication.getAppContext(), "Mine_Mission_Count");
                    }

                }

            }

        }
    }

    private static void ignoreItemChildClick(BaseQuickAdapter adapter, View v, int position) {
    }

    /**
     * The first load happens here, once the host activity exists, rather than in onCreateView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Cards are only requested when today's display count allows it and the user is logged in.
     * Because shouldShowActivityCard is checked first, it can reset the day's counter even when no
     * one is logged in.
     */
    private void refreshActivityCards() {
        if (shouldShowActivityCard() && LoginChecker.isLoggedIn(false)) {
            requestActivityCardList();
        }
    }

    private void requestActivityCardList() {
        ApiClient.getInstance().getUserActivities("", "1", new SimpleCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The data handed to onSuccess(Object) is treated as a list of UserActivity. A null or empty list
                // shows no dialog.
                onSuccess((List) data);
            }
            @Override
            public void onError(ApiException error) {
                LogUtils.d("requestActivityCardList error:" + CommonUtils.handleErrorMsg(error));
            }
            // Typed handler reached through the Object overload above. It logs the list and opens
            // the dialog only when there is at least one card.
            public void onSuccess(List<UserActivity> data) {
                LogUtils.d("requestActivityCardList:" + data);
                if (data != null && data.size() > 0)
                    showActivityCards(data);
            }
        });
    }

    /**
     * Keeps a per-day quota keyed by a yyyy-MM-dd date string. On the first check of a new date
     * the count resets to 0, the date is stored and the method returns true. For example, the
     * count goes 0 → shown → 1 → shown → 2, after which it returns false until the date changes.
     */
    private boolean shouldShowActivityCard() {
        String nowDate = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
        String oldDate = AppApplication.getSPUtils().getString("USER_ACTIVITY_DISPLAY_DATE");
        int displayed = 0;
        if (!nowDate.equalsIgnoreCase(oldDate)) { // 重置次数
            AppApplication.getSPUtils().put("USER_ACTIVITY_DISPLAY_NUM", 0);
            AppApplication.getSPUtils().put("USER_ACTIVITY_DISPLAY_DATE", TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")));
            return true;
        }
        displayed = AppApplication.getSPUtils().getInt("USER_ACTIVITY_DISPLAY_NUM", 0);
        return displayed < 2;
    }

    private void showActivityCards(List<UserActivity> data) {
        // Guard for direct callers. The request callback already filters out empty lists.
        if (data == null || data.size() == 0) return;
        View contentView = View.inflate(getActivity(), R.layout.mine_act_display, null);
        ViewPager vp = contentView.findViewById(R.id.viewpager_mine_display);
        ImageView closeIv = contentView.findViewById(R.id.iv_pager_type1_close);
        LinearLayout llIndex = contentView.findViewById(R.id.ll_index);
        setupActivityPager(vp, data);
        // Dots only appear when there are several cards to swipe between. A single card hides the
        // dot row.
        if (data.size() > 1) {
            createIndicators(llIndex, data.size());
            llIndex.setVisibility(View.VISIBLE);
        } else
            llIndex.setVisibility(View.GONE);
        closeIv.setOnClickListener(view -> onActivityCardCloseClick(view));
        // Only page selection matters here: it moves the highlight to the selected card's dot.
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }

            @Override
            public void onPageSelected(int i) {
                selectIndicator(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Shown full-screen and centred over this fragment's root view. The result is stored so
        // that close or item clicks can dismiss it later.
        activityDialog = new CardDialog.CardDialogBuilder(getActivity()).setView(contentView).setFocusable(true).setSize(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight()).build().showAtLocation(rootView, Gravity.CENTER, 0, 0);
        // The display is counted only after the dialog is shown. The date is written again so the
        // next shouldShowActivityCard check treats today as already started.
        int displayed = AppApplication.getSPUtils().getInt("USER_ACTIVITY_DISPLAY_NUM", 0);
        AppApplication.getSPUtils().put("USER_ACTIVITY_DISPLAY_NUM", displayed + 1);
        AppApplication.getSPUtils().put("USER_ACTIVITY_DISPLAY_DATE", TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")));
    }

    private void onActivityCardCloseClick(View view) {
        activityDialog.dismiss();
    }

    private void createIndicators(LinearLayout llIndex, int size) {
        // Each dialog gets its own dots: those of an earlier dialog are dropped, and the first dot
        // is highlighted.
        indicators.clear();
        currentIndicator = 0;
        if (indicators.size() <= 0) {
            int i = 0;
            while (i < size) {
                TextView dot = new TextView(getActivity());
                dot.setWidth(SizeUtils.dp2px(8));
                dot.setHeight(SizeUtils.dp2px(8));
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                linearParams.leftMargin = SizeUtils.dp2px(2);
                linearParams.rightMargin = SizeUtils.dp2px(2);
                dot.setLayoutParams(linearParams);
                dot.setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.indicator_drawable_unselected));
                indicators.add(dot);
                llIndex.addView(dot);
                i++;
            }
        }
        // Highlights the first dot, matching the pager's starting page 0.
        if (indicators.size() > 0)
            indicators.get(currentIndicator).setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.indicator_drawable_selected));
    }

    /**
     * Clears the old highlight and then highlights the dot at i. This relies on indicators having
     * one entry per page, which createIndicators sets up before the listener is attached.
     */
    private void selectIndicator(int i) {
        if (currentIndicator >= 0)
            indicators.get(currentIndicator).setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.indicator_drawable_unselected));
        indicators.get(i).setBackground(ContextCompat.getDrawable(getActivity(), R.drawable.indicator_drawable_selected));
        currentIndicator = i;
    }
    /**
     * Card taps reach this callback with the tapped position as data. A web page opens only when
     * both title and url are non-null. An empty title is replaced by a fixed default, and the two
     * platform suffix strings are removed from the title. The dialog is dismissed whether or not a
     * page opened.
     */
    private void setupActivityPager(ViewPager vp, List<UserActivity> data) {
        UserActivityPagerAdapter pagerAdapter = new UserActivityPagerAdapter(getActivity(), data);
        vp.setAdapter(pagerAdapter);
        pagerAdapter.setItemClickListener(new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                int position = (int) data;
                if(pagerAdapter.getData().get(position).title != null&&pagerAdapter.getData().get(position).url != null)
                    ContentNavigator.openWebPage( TextUtils.isEmpty(pagerAdapter.getData().get(position).title) ? "详情" :pagerAdapter.getData().get(position).title.replace("-安卓", "").replace("-android", ""),pagerAdapter.getData().get(position).url);
                if (activityDialog != null)
                    activityDialog.dismiss();
            }
            @Override
            public void onError(String err) {}
        });
    }

    /**
     * Shared entry point for the swipe gesture, both retry views, the first load and a successful
     * Wechat bind. It reloads the user and re-checks activity cards.
     */
    @Override
    public void onRefresh() {
        beginRefresh();
        refreshActivityCards();
    }

    /**
     * The spinner is only turned off in showUser, which runs when the user-info event arrives. If
     * no event arrives, the spinner keeps spinning.
     */
    private void beginRefresh() {
        swipeRefreshLayout.setRefreshing(true);
        LoginChecker.requestUserInfo();
    }
    /**
     * A null user empties the list and shows the empty view. A present user rebinds the header and
     * replaces all items with ones freshly built from the user.
     */
    private void showUser(User user) {
        if (user == null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
            adapter.setEmptyView(emptyView);
        } else {
            bindHeader(user);
            adapter.getData().clear();
            adapter.addData(buildMineItems(user));
        }
        swipeRefreshLayout.setRefreshing(false);
    }
    private void bindHeader(User user) {
        // The header is inflated once. It is inflated again only if it was never created or the
        // adapter no longer has a header. Click listeners are attached again on every bind.
        if (adapter.getHeaderLayoutCount() < 1 || headerView == null) {
            headerView = getActivity().getLayoutInflater().inflate(R.layout.mine_page_user_header, null);
            adapter.addHeaderView(headerView);
        }
        TextView name = headerView.findViewById(R.id.tv_name),
                coin = headerView.findViewById(R.id.tv_coin),
                balance = headerView.findViewById(R.id.tv_balance);
        CircleImageView avatar = headerView.findViewById(R.id.iv_avatar);
        ImageView sexImage = headerView.findViewById(R.id.iv_sex);
        String nickname = user.nickname;
        // An empty nickname becomes the prefix plus the member id parsed as an int. For example,
        // "0042" parses to 42, so the leading zeros are lost. A null or non-numeric id throws
        // NumberFormatException, which is swallowed, and the nickname stays empty.
        try{
            if(TextUtils.isEmpty(nickname)){
                nickname = "点友" + Integer.parseInt(user.member_id);
            }
        }catch (NumberFormatException e){

        }
        name.setText(nickname);
        // A coin count of zero or less shows "0". An empty balance string shows "0.00".
        coin.setText(user.coin <= 0 ? "0" : String.valueOf(user.coin));
        balance.setText(TextUtils.isEmpty(user.balance) ? "0.00" : String.valueOf(user.balance));
        ImageLoader.load(getActivity(), user.avatar, avatar, R.drawable.default_avart);
        // Sex code 1 picks the male icon. Any other value picks the female icon.
        Glide.with(getActivity()).load(user.sex == 1 ? R.drawable.my_male : R.drawable.my_female).into(sexImage);
        headerView.findViewById(R.id.iv_message).setOnClickListener(this);
        headerView.findViewById(R.id.tv_message).setOnClickListener(this);
        headerView.findViewById(R.id.tv_message_new).setOnClickListener(this);
        headerView.findViewById(R.id.iv_settings).setOnClickListener(this);
        headerView.findViewById(R.id.tv_settings).setOnClickListener(this);
        headerView.findViewById(R.id.tv_name).setOnClickListener(this);
        headerView.findViewById(R.id.iv_avatar).setOnClickListener(this);
        headerView.findViewById(R.id.ll_coin).setOnClickListener(this);
        headerView.findViewById(R.id.ll_balane).setOnClickListener(this);
    }
    /**
     * Flattens the user's nested menu groups into one list. The entry keyed "invite" becomes type
     * 2 and every other entry becomes type 1. For example, three groups of two entries give six
     * items.
     */
    private List<MineBannerItem> buildMineItems(User user) {
        List<MineBannerItem> items = new ArrayList<>();
        MineBannerItem bannerItem = null;
        if (user.menu != null) {
            for (int i = 0; i < user.menu.size(); i++) {
                List<MineItem> menu = user.menu.get(i);
                for (int j = 0; j < menu.size(); j++) {
                    MineItem mi = menu.get(j);
                    if (mi.key.equals("invite")) {
                        bannerItem = new MineBannerItem(2, mi);
                    } else {
                        bannerItem = new MineBannerItem(1, mi);
                    }
                    if (bannerItem != null) {
                        items.add(bannerItem);
                    }
                }
            }
        }
        // The carousel banner (type 3) goes in at index 5 when there are more than two menu
        // groups, otherwise at the top. With the six items above, it becomes the sixth row, ahead
        // of the last menu entry.
        if (user != null && user.loop_pic != null) {
            items.add(user.menu != null && user.menu.size() > 2 ? 5 : 0, new MineBannerItem(3, user.loop_pic));
        }
        // A type-4 item built from an empty MineItem always ends the list, even when the user has
        // no menu.
        bannerItem = new MineBannerItem(4, new MineItem());
        items.add(bannerItem);
        return items;
    }

    /**
     * Routes the header's click targets. The message views share a destination, as do name and
     * avatar, and settings opens only when LoginChecker reports a login. Coin and balance open
     * different detail URLs under the same title.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_message:
            case R.id.tv_message:
            case R.id.tv_message_new:
                ContentNavigator.openWebWithRightText("消息", "WEBVIEW_RIGHT_TEXT_CLEAN", AppConfig.serverConfig.h5_url.message);
                break;
            case R.id.tv_name:
            case R.id.iv_avatar:
                ActivityLauncher.start(getActivity(), PersonalUpdateInfoActivity.class);
                break;
            case R.id.iv_settings:
            case R.id.tv_settings:
                if (LoginChecker.isLoggedIn()) {
                    ActivityLauncher.start(getActivity(), SettingsActivity.class);
                }
                break;
            case R.id.ll_coin:
                ContentNavigator.openWebPage("我的收入", AppConfig.serverConfig.h5_url.coin_details);
                break;
            case R.id.ll_balane:
                ContentNavigator.openWebPage("我的收入", AppConfig.serverConfig.h5_url.balance_details);
                break;
        }
    }
    /**
     * Event 101 signals that user info is ready. It is delivered on the main thread, so it can
     * touch views. If the info is still null, another request is made instead of clearing the
     * page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(PostEvent postEvent) {
        if (postEvent.what == 101) {
            if (AppConfig.userInfo != null) {
                showUser(AppConfig.userInfo);
                LoginChecker.saveLoginState();
            } else {
                LoginChecker.requestUserInfo();
            }
        }
    }
    /**
     * A successful bind reloads the whole page so the menu reflects the change, then confirms with
     * a toast. Failure shows the error text as a toast.
     */
    private void bindWechat() {
        ShareHelper.bindWechat(getActivity(), new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                onRefresh();
                ToastUtils.showLong( "绑定成功");
            }
            @Override
            public void onError(String err) {
                ToastUtils.showLong( err);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onCreateView once the view hierarchy is gone.
        unbinder.unbind();
    }

}
