/*
 * Shows a channel's news as a paged list with pull-to-refresh and load-more, mixes native express
 * ad views into the rows, and handles per-row actions such as feedback, the author page, sharing
 * and complaints. onRefresh and onLoadMoreRequested set pageNo and call loadNews. A non-empty page
 * is kept in the newsGroup field and triggers loadAD. The ad callbacks onADLoaded or onNoAD then
 * call showNews, which builds rows through buildItems and records each ad view's row in
 * adViewPositions, so onADClosed can remove that row later. onCreate must read the arguments
 * before initViews runs, because initAd picks its ad slot from contentType.
 */
package com.ralnoro.ydxw.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.data.bean.Channel;
import com.ralnoro.ydxw.data.bean.News;
import com.ralnoro.ydxw.data.bean.NewsGroup;
import com.ralnoro.ydxw.data.bean.ResultData;
import com.ralnoro.ydxw.data.ad.AppConstants;
import com.ralnoro.ydxw.ui.AppApplication;
import com.ralnoro.ydxw.ui.adapter.NewsListAdapter;
import com.ralnoro.ydxw.ui.adapter.item.HomeItem;
import com.ralnoro.ydxw.ui.widget.LoadMoreFooterView;
import com.ralnoro.ydxw.ui.widget.LoadingDialog;
import com.ralnoro.ydxw.ui.widget.MoreDialog;
import com.ralnoro.ydxw.ui.widget.ShareDialog;
import com.ralnoro.ydxw.ui.widget.TipView;
import com.ralnoro.ydxw.common.AppConfig;
import com.ralnoro.ydxw.common.LoginChecker;
import com.ralnoro.ydxw.callback.ResultCallback;
import com.ralnoro.ydxw.api.ApiClient;
import com.ralnoro.ydxw.utils.CommonUtils;
import com.blankj.utilcode.util.ClipboardUtils;
import com.ralnoro.ydxw.util.ContentNavigator;
import com.ralnoro.ydxw.util.ShareHelper;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own refresh, load-more and ad listener, so all of these callbacks arrive on
 * the main instance rather than on separate listener objects.
 */
public class  NewsListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, NativeExpressAD.NativeExpressADListener {

    /**
     * Number of ad views requested per loadAD call. It is public, static and not final, so it is
     * shared by every instance and can be changed from outside.
     */
    public static int adLoadCount = 5;
    private NativeExpressAD nativeExpressAD;
    /**
     * Maps each ad view to its current index in the adapter data. It is cleared when the first
     * page is rebuilt and shifted down when an ad row is closed.
     */
    private HashMap<NativeExpressADView, Integer> adViewPositions = new HashMap<>();
    /**
     * Index of the next ad view to hand out. It is never reset on refresh, so a new first page
     * continues the rotation where the previous batch stopped, wrapped to the size of the new batch.
     */
    private int adViewIndex = 0;
    /**
     * Shown by the adapter when the first page comes back empty. Tapping it starts a refresh.
     */
    private View emptyView;
    private View errorView;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tip_view)
    TipView tipView;


    private NewsListAdapter newsAdapter;
    private Channel channel = null;
    /**
     * contentType, showType and channel are replaced in onCreate by the values newInstance stored
     * in the arguments.
     */
    private String contentType = "";
    private String showType = "SHOW_TYPE_FOR_NEWS"; //新闻列表页
    /**
     * Page number, starting at 1. A value of 1 makes showNews replace the whole list, and any
     * other value makes it append.
     */
    private int pageNo = 1;
    /**
     * The news whose more button was tapped last. The share, complaint and dislike callbacks read
     * it later, so it must be set before showShareDialog is called.
     */
    private News currentNews = null;
    /**
     * Holds the last non-empty page while its ads load. The ad callbacks read it here, because the
     * request callback has already returned by then.
     */
    private NewsGroup newsGroup = null;
    Unbinder unbinder;

    /**
     * @param contentTypeArg 新闻类型
     * @param showTypeArg 新闻列表加载哪种新闻
     * @return A new instance
     */
    public static NewsListFragment newInstance(Channel channel, String contentTypeArg, String showTypeArg) {
        // The values go into the fragment arguments rather than fields, so the platform keeps them
        // when it recreates the fragment. The keys must match the ones read back in onCreate.
        Bundle args = new Bundle();
        args.putSerializable("NEWS_CHANNEL_TYPE", channel);
        args.putString("NEWS_CONTENT_TYPE", contentTypeArg);
        args.putString("NEWS_SHOW_TYPE_FOR", showTypeArg);
        NewsListFragment fragment = new NewsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // channel must not be null, because loadNews reads channel.id on every request.
        channel = (Channel) getArguments().getSerializable("NEWS_CHANNEL_TYPE");
        contentType = getArguments().getString("NEWS_CONTENT_TYPE");
        showType = getArguments().getString("NEWS_SHOW_TYPE_FOR");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_list, container, false);
        // Binding must happen before initViews, which uses the bound views. The unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        // Builds the list's views, adapter and listeners, then creates the ad loader. It runs
        // again each time the view is recreated.
        swipeRefreshLayout.setOnRefreshListener(this);

        // Inflating with the RecyclerView's parent and attach set to false gives the view the
        // parent's layout params without adding it to the hierarchy.
        emptyView = getActivity().getLayoutInflater()
                .inflate(R.layout.empty_view, (ViewGroup) recyclerView.getParent(), false);
        emptyView.setOnClickListener(this::onEmptyViewClick);

        errorView = getActivity().getLayoutInflater()
                .inflate(R.layout.error_view, (ViewGroup) recyclerView.getParent(), false);
        errorView.setOnClickListener(this::onErrorViewClick);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setHasFixedSize(true);

        // The adapter starts empty; showNews fills it. Positions in its data list are the indices
        // stored in adViewPositions.
        newsAdapter = new NewsListAdapter(new ArrayList<HomeItem>());
        newsAdapter.setLoadMoreView(new LoadMoreFooterView());
        // Binding the listener to recyclerView makes the adapter call onLoadMoreRequested when the
        // user scrolls to the footer.
        newsAdapter.setOnLoadMoreListener(this, recyclerView);
        newsAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        newsAdapter.setNotDoAnimationCount(10);
        recyclerView.setAdapter(newsAdapter);
        newsAdapter.setOnItemClickListener(this::onItemClick);
        newsAdapter.setOnItemChildClickListener(this::onItemChildClick);

        // Must run after onCreate has set contentType, which decides the ad slot.
        initAd();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first page is requested here, once the view exists, because loadNews touches
        // swipeRefreshLayout.
        onRefresh();
    }

    final void onEmptyViewClick(View view) {
        // Both placeholder views retry from page 1 rather than from the failed page.
        onRefresh();
    }

    final void onErrorViewClick(View view) {
        onRefresh();
    }

    final void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the adapter data, so a tap on an ad row also opens the News object
        // that row holds.
        HomeItem homeItem = newsAdapter.getData().get(position);
        ContentNavigator.openNewsDetail(homeItem.news);
    }

    final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        final HomeItem item = newsAdapter.getData().get(position);
        // Child clicks are told apart by view id. Ids not listed here do nothing.
        if (view.getId() == R.id.iv_not) {
            MoreDialog.getInstance().show(getActivity(), "newsList", new ResultCallback() {
                @Override
                public void onSuccess(Object result) {
                    // A null result from the dialog means no reason was picked, and nothing is
                    // sent. Dialog errors are ignored.
                    if (result != null) {
                        submitNewsFeedback(String.valueOf(item.news.id), result.toString());
                    }
                }

                @Override
                public void onError(String errMsg) {
                }
            });
        } else if (view.getId() == R.id.iv_avatar || view.getId() == R.id.tv_author) {
            ContentNavigator.openAuthorPage(String.valueOf(item.news.author_id));

        } else if (view.getId() == R.id.iv_comment || view.getId() == R.id.tv_comment_num) {
            ContentNavigator.openNewsDetail(item.news);
        } else if (view.getId() == R.id.ll_more || view.getId() == R.id.iv_more) {
            // Stored before the dialog opens, because the share callbacks only read the field.
            currentNews = item.news;
            showShareDialog();
        }
    }

    @Override
    public void onRefresh() {
        pageNo = 1;
        loadNews();
    }

    @Override
    public void onLoadMoreRequested() {
        // pageNo is advanced before the request, so the request asks for the next page. onError
        // steps it back if the request fails.
        pageNo++;
        loadNews();
    }

    private void loadNews() {
        //1(非首次请求), 2（首次请求）
        String queryType = "1";
        if (pageNo == 1) {
            queryType = "2";
            // The spinner is shown only for a first page. It is turned off in onError, in the
            // empty branch of handleNewsGroup, in onNoAD, or in onADLoaded.
            swipeRefreshLayout.setRefreshing(true);
        }
        // Both ids are the current time in milliseconds, read twice.
        String ssid = String.valueOf(TimeUtils.getNowMills());
        String uid = String.valueOf(TimeUtils.getNowMills());
        // An answer overtaken by a refresh (its page is no longer the one asked for) is dropped.
        final int requestedPage = pageNo;
        ApiClient.getInstance().requestNewsList(String.valueOf(channel.id),
                contentType,queryType, String.valueOf(pageNo), ssid,  uid, new SimpleCallBack() {
                    @Override
                    public void onSuccess(Object result) {
                        // A null swipeRefreshLayout means the view was unbound. For example, if a
                        // page-3 load is in flight and the user refreshes, pageNo becomes 1, and
                        // the page-3 answer carries requestedPage 3 and is ignored.
                        if (swipeRefreshLayout == null || requestedPage != pageNo) return;
                        // The result is cast directly, so the callback must deliver a NewsGroup or
                        // null.
                        handleNewsGroup((NewsGroup) result);
                    }

                    // A failed load-more rolls pageNo back so the next request asks for the same
                    // page again, and the footer offers a retry. A failed first page stays at 1.
                    @Override
                    public void onError(ApiException e) {
                        if (swipeRefreshLayout == null) return;
                        if (pageNo > 1) {
                            pageNo--;
                            newsAdapter.loadMoreFail();
                        }
                        ToastUtils.showLong(CommonUtils.handleErrorMsg(e));
                        swipeRefreshLayout.setRefreshing(false);
                    }

                    // The parameter shadows the field, hence the qualified assignment. A non-empty
                    // page waits for the ad callbacks before it is displayed. A null or empty page
                    // is shown at once, with no ads.
                    public void handleNewsGroup(NewsGroup newsGroup) {
                        if (newsGroup != null && newsGroup.data.size() > 0) {
                            NewsListFragment.this.newsGroup = newsGroup;
                            loadAD();
                        } else {
                            // On page 1 this shows the empty view. On later pages it ends
                            // load-more.
                            showNews(newsGroup, null);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * 显示新闻列表
     */
    private void showNews(NewsGroup newsGroup, List<NativeExpressADView> adViewList) {
        // pageNo is read when the page is displayed, not when it was requested. A first page
        // resets the ad positions because every row is rebuilt.
        if (pageNo == 1) {
            adViewPositions.clear();
            if (newsGroup != null && newsGroup.data.size() > 0) {
                // Clearing before buildItems runs makes the recorded ad positions count from 0.
                newsAdapter.getData().clear();
                newsAdapter.addData(buildItems(newsGroup.data, adViewList));
                if (newsGroup.data == null || newsGroup.data.size() <= 0) {
                    newsAdapter.loadMoreEnd();
                } else {
                    newsAdapter.loadMoreComplete();
                }
            } else {
                // An empty first page clears the rows and notifies the adapter before it shows
                // emptyView.
                newsAdapter.getData().clear();
                newsAdapter.notifyDataSetChanged();
                newsAdapter.setEmptyView(emptyView);
            }
        } else {
            // Later pages end load-more when they come back null or empty and otherwise re-arm it.
            if (newsGroup != null) {
                // Appended rows get positions counted from the current data size, so earlier ads
                // keep their recorded indices.
                newsAdapter.addData(buildItems(newsGroup.data, adViewList));
            }
            if (newsGroup == null || newsGroup.data == null || newsGroup.data.size() <= 0) {
                newsAdapter.loadMoreEnd();
            } else {
                newsAdapter.loadMoreComplete();
            }
        }

        if (pageNo == 1 && newsGroup != null && newsGroup.data.size() > 0) {
            recyclerView.smoothScrollToPosition(0);
            // The count is the raw entry count, including ad entries and entries that make no row.
            // For example, 12 entries of which 2 are ads and 1 is unmapped still show 12.
            tipView.show(MessageFormat.format("{0}已为您更新{1}条内容", getString(R.string.app_name), newsGroup.data.size()));
        }
    }

    /**
     * Ad entries in the raw list are paired with loaded ad views in turn, and each view's adapter
     * position is recorded so it can be removed when closed. The position is the current adapter
     * size plus the number of items built before it (entries that make no item are not counted).
     * adViewIndex wraps to 0, so with 5 views and 7 ad entries the 6th and 7th reuse views 0 and 1,
     * and a reused view's map entry is overwritten by its later position.
     */
    private List<HomeItem> buildItems(List<News> list, List<NativeExpressADView> adViewList) {
        List<HomeItem> items = new ArrayList<>();
        // Pairing only happens when ad views arrived. Without them, ad entries keep whatever
        // adView they already hold, still become type-31 rows, and have no position recorded if
        // that is null.
        if (list != null && adViewList != null && adViewList.size() > 0) {
            // A later batch can hold fewer views than the index left by the one before.
            adViewIndex %= adViewList.size();
            for (int i = 0; i < list.size(); i++) {  // 给广告内容对象list赋值
                News item = list.get(i);
                if (item.ad) {
                    item.adView = adViewList.get(adViewIndex);
                    adViewIndex++;
                    if (adViewIndex >= adViewList.size()) {
                        adViewIndex = 0;
                    }
                }
            }
        }
        //显示list列表内容
        for (int i = 0; i < list.size(); i++) {
            HomeItem homeItem = null;
            News news = list.get(i);
            if (news.ad) {
                // QQ广告
                homeItem = new HomeItem(31, news);
                if (news.adView != null) {
                    adViewPositions.put(news.adView, newsAdapter.getData().size() + items.size());
                }
            } else if (news.content_type.equalsIgnoreCase("1")) {
                if (news.cover_show_type == 1) {
                    homeItem = new HomeItem(HomeItem.TYPE_NEWS_SMALL, news, showType);
                } else if (news.cover_show_type == 3) {
                    homeItem = new HomeItem(HomeItem.TYPE_NEWS_IMAGE, news, showType);
                } else if (news.cover_show_type == 6) {
                    homeItem = new HomeItem(HomeItem.TYPE_NEWS_LARGE, news, showType);
                }
            } else if (news.content_type.equalsIgnoreCase("3")) { //视频
                if (news.cover_show_type == 4) {
                    homeItem = new HomeItem(HomeItem.TYPE_NEWS_VIDEO, news, showType);
                }
            } else if (news.content_type.equalsIgnoreCase("4")) {
            }

            if (homeItem != null) {
                items.add(homeItem);
            }
        }
        return items;
    }

    /**
     * 提交Feedback
     */
    private void submitNewsFeedback(String news_id, String reason) {
        // The loading dialog is stopped on both outcomes, after the toast.
        LoadingDialog.show();
        // The two empty strings fill the same arguments to which submitDislikeFeedback passes a
        // content type.
        ApiClient.getInstance().submitFeedback(news_id,"", "", reason, new SimpleCallBack() {
            @Override
            public void onSuccess(Object result) {
                handleFeedbackResult((String) result);
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.showLong(CommonUtils.handleErrorMsg(e));
                LoadingDialog.stop();
            }

            public void handleFeedbackResult(String jsonResult) {
                // The success result is cast to String. CommonUtils decides whether it reports
                // success; otherwise its message is shown.
                if (CommonUtils.checkResponseData(jsonResult)) {
                    ToastUtils.showLong("操作成功");
                } else {
                    String message = CommonUtils.getResponseMsg(jsonResult);
                    ToastUtils.showLong(message);
                }
                LoadingDialog.stop();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view bindings. News and ad answers that arrive after this find
        // swipeRefreshLayout null and are dropped; a new view loads its first page again.
        unbinder.unbind();
    }

    /**
     * 分享操作(复制、微信好友、微信朋友圈、新浪微博、QQ空间、QQ好友、系统分享)
     */
    private void showShareDialog() {
        // The dialog's result string selects the action. Any string not matched by the named
        // branches is treated as a share platform type and passed to share.
        ShareDialog.getInstance().show(getActivity(), "newsList", new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result != null && currentNews != null) {
                    if (result.toString().equals("SHARE_TYPE_COPY")) {  //复制
                        copyToClipboard(currentNews.url);
                    } else if (result.toString().equals("SHARE_TYPE_SYSTEM")) {//系统分享
                        CommonUtils.shareText(getActivity(), currentNews.title + currentNews.url);
                    } else if (result.toString().equals("SHARE_TYPE_DISLIKE")) {//不喜欢
                        // Dislike and complaint do nothing when no user is logged in.
                        if (LoginChecker.isLoggedIn()) {
                            showDislikeMenu();
                        }
                    } else if (result.toString().equals("SHARE_TYPE_COMPLAIN")) {//投诉
                        if (LoginChecker.isLoggedIn()) {
                            String title = "投诉";
                            // The complaint page is the configured report URL with the news id
                            // added as content_id.
                            String url = AppConfig.serverConfig.h5_url.report + "?content_id=" + currentNews.id;
                            ContentNavigator.openWebPage(title, url);
                        }
                    } else {
                        // With no cover list, or an empty one, the cover URL is the empty string.
                        String coverUrl = "";
                        if (currentNews.cover != null && currentNews.cover.size()>0) {
                            coverUrl = currentNews.cover.get(0);
                        }
                        // currentNews is the same object as the row's news, so the filled-in
                        // share_url and description stay on that news for later shares.
                        if (TextUtils.isEmpty(currentNews.share_url)) {
                            currentNews.share_url = currentNews.url;
                        }
                        if (TextUtils.isEmpty(currentNews.description)) {
                            currentNews.description = currentNews.title;
                        }
                        //分享
                        share(getActivity(), result.toString(), currentNews.title, currentNews.description, coverUrl, currentNews.share_url,
                                new ResultCallback() {
                            @Override
                            public void onSuccess(Object result) {
                                ToastUtils.showLong("分享成功");
                                // The id is read when the share finishes, from whatever
                                // currentNews holds at that time.
                                reportShare(String.valueOf(currentNews.id));
                            }

                            @Override
                            public void onError(String errMsg) {
                                LogUtils.d("OperationShare Failed:" + errMsg);
                                ToastUtils.showLong("分享失败，请重试");
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(String errMsg) {
            }
        });
    }

    /**
     * 上报分享
     */
    public void reportShare(String newsId) {
        // An empty id sends nothing. The server's answer is only logged.
        if (!TextUtils.isEmpty(newsId)) {
            ApiClient.getInstance().requestShareReport(newsId, new SimpleCallBack() {
                @Override
                public void onSuccess(Object result) {
                    // The cast gives the argument the static type List, so overload resolution
                    // picks the List version below rather than calling this method again.
                    onSuccess((List<ResultData>) result);
                }

                @Override
                public void onError(ApiException e) {
                    LogUtils.d("requestShareReport error");
                }

                public void onSuccess(List<ResultData> t) {
                    LogUtils.d("requestShareReport success");
                }
            });
        }
    }

    protected void copyToClipboard(String text) {
        if (!TextUtils.isEmpty(text)) {
            // The toast below is shown whether or not text was copied.
            ClipboardUtils.copyText(text);
        }
        ToastUtils.showLong("复制成功");
    }

    protected void share(Activity activity, String type, String title, String description, String coverUrl, String shareUrl,
                         ResultCallback callback) {
        // Unrecognised types fall back to WEIXIN, which SHARE_TYPE_WECHAT also selects. For
        // example, SHARE_TYPE_ZONE gives QZONE.
        SHARE_MEDIA media = SHARE_MEDIA.WEIXIN;
        if (type.equals("SHARE_TYPE_WECHAT")) {
            media = SHARE_MEDIA.WEIXIN;
        } else if (type.equals("SHARE_TYPE_FRIEND")) {
            media = SHARE_MEDIA.WEIXIN_CIRCLE;
        } else if (type.equals("SHARE_TYPE_QQ")) {
            media = SHARE_MEDIA.QQ;
        } else if (type.equals("SHARE_TYPE_WEIBO")) {
            media = SHARE_MEDIA.SINA;
        } else if (type.equals("SHARE_TYPE_ZONE")) {
            media = SHARE_MEDIA.QZONE;
        }
        ShareHelper.share(activity, title, description, coverUrl, shareUrl, media, callback);
    }

    /**
     * 不喜欢菜单
     */
    private void showDislikeMenu() {
        // Uses the same MoreDialog as row feedback, with the "videoList" tag. A non-null reason
        // goes to submitDislikeFeedback.
        MoreDialog.getInstance().show(getActivity(), "videoList", new ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                if (result != null) {
                    submitDislikeFeedback(result.toString());
                }
            }

            @Override
            public void onError(String errMsg) {
            }
        });
    }

    /**
     * 提交Feedback
     */
    private void submitDislikeFeedback(String reason) {
        // This local variable shadows the contentType field. "3" is sent only when the current
        // news has content_type "3"; otherwise an empty string is sent.
        String contentType = "";
        if (currentNews != null && currentNews.content_type.equalsIgnoreCase("3")) {
            //这是视频
            contentType = "3";
        }

        LoadingDialog.show();
        // Reads currentNews.id, so it relies on showShareDialog having set currentNews, which its
        // callback checks before reaching this path.
        ApiClient.getInstance().submitFeedback(String.valueOf(currentNews.id), contentType, "", reason, new SimpleCallBack() {
            @Override
            public void onSuccess(Object result) {
                handleFeedbackResult((String) result);
            }

            @Override
            public void onError(ApiException e) {
                ToastUtils.showLong(CommonUtils.handleErrorMsg(e));
                LoadingDialog.stop();
            }

            public void handleFeedbackResult(String jsonResult) {
                if (CommonUtils.checkResponseData(jsonResult)) {
                    ToastUtils.showLong("操作成功");
                } else {
                    String message = CommonUtils.getResponseMsg(jsonResult);
                    ToastUtils.showLong(message);
                }
                LoadingDialog.stop();
            }
        });
    }

    private void initAd() {
        // Ads take the full list width and size their height to their content.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        // contentType selects the slot: "3" uses the fourth slot id and anything else uses the
        // third. contentType must not be null, since equals is called on it. The fragment is
        // passed as the listener.
        if (contentType.equals("3")) {
            //视频广告位
            nativeExpressAD = new NativeExpressAD(getActivity(), adSize,
                    AppConstants.AD_QQ_THIRD_APP_ID, AppConstants.AD_SLOT_ID_FOURTH, this);
        } else {
            nativeExpressAD = new NativeExpressAD(getActivity(), adSize,
                    AppConstants.AD_QQ_THIRD_APP_ID, AppConstants.AD_SLOT_ID_THIRD, this);
        }
    }

    private void loadAD() {
        // Requests adLoadCount views. The answer arrives in onADLoaded or onNoAD, which then
        // display the page stored in newsGroup.
        if (nativeExpressAD != null) {
            nativeExpressAD.loadAD(adLoadCount);
        }
    }

    /**
     * 加载广告失败
     */
    @Override
    public void onNoAD(AdError adError) {
        // A failed ad load still shows the stored page, without ads, so the news rows do not
        // depend on ads.
        if (swipeRefreshLayout == null) return;
        showNews(newsGroup, null);
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 加载广告成功
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        if (swipeRefreshLayout == null) return;
        // The stored page is shown only if it holds entries. The ad list can be longer or shorter
        // than the number of ad entries, because buildItems wraps its index.
        if (newsGroup != null && newsGroup.data.size() > 0) {
            showNews(newsGroup, list);
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 广告渲染失败
     */
    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
    }

    /**
     * 广告渲染成功
     */
    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        // Counts successful ad renders as a MobclickAgent event.
        MobclickAgent.onEvent(AppApplication.getAppContext(), "NewsList_AD_Render_Count");
    }

    /**
     * 广告展示成功
     */
    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
    }

    /**
     * 广告点击
     */
    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        // Counts ad clicks as a MobclickAgent event.
        MobclickAgent.onEvent(AppApplication.getAppContext(), "NewsList_AD_Click_Count");
    }

    /**
     * 返回的广告被关闭
     */
    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        try {
            if (newsAdapter != null) {
                // A view with no recorded position unboxes null and throws. The catch below
                // logs that, and nothing is removed. The same catch covers a position outside
                // the data list.
                int position = adViewPositions.get(nativeExpressADView);
                // position is a primitive int, so this removes by index rather than by object.
                newsAdapter.getData().remove(position);
                newsAdapter.notifyItemRemoved(position);
                adViewPositions.remove(nativeExpressADView);
                // The rows below moved up by one, and so do their ads' positions.
                for (Map.Entry<NativeExpressADView, Integer> entry : adViewPositions.entrySet()) {
                    // For example, with ads at 3 and 9, closing the one at 3 moves the other's
                    // entry to 8.
                    if (entry.getValue() > position) {
                        entry.setValue(entry.getValue() - 1);
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.d("onADClosed: " + e);
        }
    }

    /**
     * 当广告引导用户离开引用广告的应用时回调。</br>
     * 回调后，可以认为广告内容已经不属于本应用了。</br>
     * 比如在点击广告后，可能会进入到其他手机应用或浏览器中，那么应用本身就退居后台。
     */
    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
    }

    /**
     * 当广告打开小窗（展示或响应广告点击后打开的内嵌模式的浏览器）时回调
     */
    @Override
    public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
    }

    /**
     * 当广告关闭小窗（关闭或响应广告点击后打开的内嵌模式的浏览器）时回调
     */
    @Override
    public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
    }
}
