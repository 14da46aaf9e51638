/*
 * Binds a mixed feed of HomeItem rows to a list through BaseMultiItemQuickAdapter. The constructor
 * pairs each numeric item type with a layout, and convert sends every row to one binder chosen by
 * its view type. The news binders for types 1, 2, 4 and 5 fill the title and images, then call
 * bindFooter, which rebuilds the footer according to the item's showType string. Type 31 attaches
 * a prebuilt ad view, type 14 fetches ad content through ApiClient and fills the row when the
 * answer arrives, and type 12 only shows a label. Most taps are registered with
 * addOnClickListener, so they reach the child-click listener set on this adapter; the ad row's own
 * click listener is the exception.
 */
package com.ralnoro.ydxw.ui.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.api.ApiClient;
import com.ralnoro.ydxw.data.bean.AD;
import com.ralnoro.ydxw.ui.AppApplication;
import com.ralnoro.ydxw.ui.adapter.item.HomeItem;
import com.ralnoro.ydxw.util.ContentNavigator;
import com.ralnoro.ydxw.utils.ActivityManageUtil;
import com.ralnoro.ydxw.util.ImageLoader;
import com.ralnoro.ydxw.util.TimeConverter;
import com.ralnoro.ydxw.util.ViewAnimator;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.MessageFormat;
import java.util.List;
import java.util.Random;

public class NewsListAdapter extends BaseMultiItemQuickAdapter<HomeItem,BaseViewHolder>{

    /**
     * Each addItemType pairs a HomeItem item type with the layout inflated for it. bindByType
     * needs a case for the same number, or rows of that type are inflated but never filled.
     */
    public NewsListAdapter(List<HomeItem> data) {
        super( data);
        addItemType(1,R.layout.news_text_item);
        addItemType(2,R.layout.news_text_picture_one_item);
        addItemType(4,R.layout.news_text_picture_three_item);
        addItemType(5,R.layout.news_video_item);

        addItemType(12,R.layout.ad_text_picture_one_item);
        addItemType(14,R.layout.ad_text_picture_three_item);
        addItemType(21,R.layout.author_title_item);
        addItemType(22,R.layout.my_follow_item_view);
        addItemType(23,R.layout.author_more_item);
        addItemType(31,R.layout.ad_tx_item);

    }


    @Override
    protected void convert(BaseViewHolder helper, HomeItem item) {
        // All binding goes through bindByType, so a new row type needs a layout here and a case
        // there.
        bindByType(helper,item);
    }

    protected void bindByType(BaseViewHolder holder, HomeItem item) {
        // The view type comes from the item's getItemType. A type with no case falls through the
        // switch, and nothing is bound.
        switch (holder.getItemViewType()){
            case 1:
                bindTextItem(holder,item);
                break;
            case 2:
                bindOneImage(holder,item);
                break;
            case 4:
                bindThreeImages(holder,item);
                break;
            case 5:
                bindVideoItem(holder,item);
                break;
            case 12:
                bindAdOneImage(holder,item);
                break;
            case 14:
                loadAdAndBind(holder,item);
                break;
            case 21:
                bindRelatedTitle(holder,item);
                break;
            case 22:
                bindAuthorItem(holder,item);
                break;
            case 23:
                bindMoreItem(holder,item);
                break;
            case 31:
                bindExpressAd(holder,item);
                break;

        }
    }


    /**
     * Places the item's prebuilt ad view into the row's container. If that same view is already
     * the container's first child, the method returns early, so render is not repeated on a rebind
     * of the same item.
     */
    private void bindExpressAd(BaseViewHolder holder, HomeItem item) {
        ViewGroup adContainer= holder.getView(R.id.express_ad_container);
        if(adContainer.getChildCount()>0){
            if(adContainer.getChildAt(0)==item.news.adView) {
                return;
            }
        }
        if(adContainer.getChildCount()>0){
            adContainer.removeAllViews();
        }
        // A View can have only one parent, and addView throws IllegalStateException for a child
        // that still has one. A recycled row may still hold this ad view, so it is detached first.
        if(item.news.adView.getParent()!=null){
            ((ViewGroup)item.news.adView.getParent()).removeView(item.news.adView);
        }
        adContainer.addView(item.news.adView);
        // render runs only after the view has been newly attached here, never on the early-return
        // path above.
        item.news.adView.render();
    }


    /**
     * With a title "AB", the text becomes "AB_相关有点号", with "AB" in the title color and the suffix
     * in the suffix color. An empty or null title shows the fixed label alone, without styling.
     */
    private void bindRelatedTitle(BaseViewHolder holder, HomeItem item) {
        TextView tvTitle=holder.getView(R.id.tv_title);
        if(!TextUtils.isEmpty(item.title)) {
            int titleColor = ContextCompat.getColor(AppApplication.getAppContext(),R.color.red_f03a3c);
            int suffixColor = ContextCompat.getColor(AppApplication.getAppContext(),R.color.gray_1C1B2B);
            SpannableStringBuilder string = new SpannableStringBuilder(item.title);
            // An EXCLUSIVE_INCLUSIVE span grows over text appended at its end, so after the append
            // it also covers the suffix. The suffix therefore gets its own later span to take a
            // different color.
            string.setSpan(new ForegroundColorSpan(titleColor), 0, string.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            String suffix = "_相关有点号";
            string.append(suffix);
            // The start is length minus suffix length. For title "AB", 2 + 6 = 8 characters, so
            // the suffix span covers 2..8.
            string.setSpan(new ForegroundColorSpan(suffixColor), string.length() - suffix.length(), string.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            tvTitle.setText(string);
        }else {
            tvTitle.setText("相关有点号");
        }
    }
    /**
     * The annotation turns off lint's API-level check, which covers the View.setBackground calls
     * below.
     */
    @SuppressLint("NewApi")
    private void bindAuthorItem(BaseViewHolder holder, HomeItem item) {
        ImageView ivAvatar=holder.getView(R.id.iv_avatar);
        ImageLoader.load(AppApplication.getAppContext(),item.follow.avatar,ivAvatar,R.drawable.default_avart);
        holder.setText(R.id.tv_title,item.follow.nickname);
        holder.setText(R.id.tv_content,item.follow.description);
        TextView tvFollow=holder.getView(R.id.tv_follow);
        // Only is_follow == 1 gets the followed label with gray text and background. Any other
        // value gets the follow label with the blue-bordered style.
        if(item.follow.is_follow==1) {
            tvFollow.setText("已关注");
            tvFollow.setTextColor(ContextCompat.getColor(mContext,R.color.gray_99383838));
            tvFollow.setBackground(ContextCompat.getDrawable(mContext,R.drawable.small_gray_corner_white_bg));
        }else {
            tvFollow.setText("关注");
            tvFollow.setTextColor(ContextCompat.getColor(mContext,R.color.blue_008CEC));
            tvFollow.setBackground(ContextCompat.getDrawable(mContext,R.drawable.small_blue_border_bg));
        }

        // Follow taps go to the adapter's child-click listener, which has to switch the follow
        // state and refresh the row.
        holder.addOnClickListener(R.id.tv_follow);

    }
    /**
     * The layout needs no data, so binding only registers the tap on tv_more.
     */
    private void bindMoreItem(BaseViewHolder holder, HomeItem item) {
        holder.addOnClickListener(R.id.tv_more);
    }
    /**
     * 加载广告并显示
     * @param holder
     */
    private void loadAdAndBind(BaseViewHolder holder, HomeItem item) {
        // A new ad request is sent on every bind of this type. Errors are only logged, and the row
        // keeps whatever it showed before. An answer that comes after the row was bound to another
        // item is dropped.
        holder.itemView.setTag(item);
        // slotId is sent as a string. The callback captures holder and item, and the tag set above
        // is what lets onSuccess tell whether the row still shows this item.
        ApiClient.getInstance().loadAd(String.valueOf(item.news.slotId), new SimpleCallBack<AD>() {
            @Override
            public void onSuccess(AD ad) {
                // The tag is compared by reference, so a different HomeItem object counts as stale
                // even if its contents are equal.
                if (holder.itemView.getTag() == item) {
                    bindAdContent(holder, item, ad);
                }
            }

            @Override
            public void onError(ApiException e) {
                LogUtils.d("error:"+e.getMessage());
            }
        });
    }



    /**
     * 绑定赋值
     * @param holder
     * @param item
     * @param ad
     */
    private void bindAdContent(BaseViewHolder holder, HomeItem item, AD ad) {
        // A null ad hides the ad row, and a loaded one shows it again. Otherwise ad.content is read
        // without a null check.
        if(ad!=null) {
            // Setting the container visible here undoes an earlier hide of this recycled row after
            // a null answer.
            holder.setVisible(R.id.ll_ad_item,true);
            holder.setText(R.id.tv_title, ad.content.title);

            // The images are filled by slot: content.url goes to the first, ext_urls[0] to the
            // second and ext_urls[1] to the third. A missing or empty entry leaves whatever image
            // the recycled view last showed.
            if (!TextUtils.isEmpty(ad.content.url)) {
                ImageLoader.load(AppApplication.getAppContext(), ad.content.url, (ImageView) holder.getView(R.id.iv_img1), R.drawable.default_img3);
            }
            if (ad.content.ext_urls != null) {
                if (ad.content.ext_urls.size() > 0) {
                    if (!TextUtils.isEmpty(ad.content.ext_urls.get(0))) {
                        ImageLoader.load(AppApplication.getAppContext(), ad.content.ext_urls.get(0), (ImageView) holder.getView(R.id.iv_img2), R.drawable.default_img3);
                    }
                }
                if (ad.content.ext_urls.size() > 1) {
                    if (!TextUtils.isEmpty(ad.content.ext_urls.get(1))) {
                        ImageLoader.load(AppApplication.getAppContext(), ad.content.ext_urls.get(1), (ImageView) holder.getView(R.id.iv_img3), R.drawable.default_img3);
                    }
                }
            }

            //点击
            holder.getView(R.id.ll_ad_item).setOnClickListener(view -> trackAdClick(ad, view));

            LinearLayout llContainer= holder.getView(R.id.ll_ad_item);
            // item.checked makes the entry animation run only the first time ad content is bound
            // for this item. Later rebinds and fresh answers for the same item skip it.
            if(!item.checked) {
                ViewAnimator.animateIn(ActivityManageUtil.getActivityManager().currentActivity(), llContainer, true, 300L);
                item.checked=true;
            }
        }else {
            holder.setVisible(R.id.ll_ad_item,false);
        }
    }

    /**
     * Opens one click URL from ad.content.clk, using the ad title as the page title. Nothing
     * happens if the list is null or empty, or if the chosen entry is empty. With three URLs,
     * nextInt(3) gives 0, 1 or 2 with equal chance.
     */
    static void trackAdClick(AD ad,View view){

        if (ad.content.clk != null && ad.content.clk.size()>0) {
            int i = 0;
            if (ad.content.clk.size() > 1) {
                // Any one of the URLs; with exactly one URL, index 0 is used.
                i = new Random().nextInt(ad.content.clk.size());
            }
            if(!TextUtils.isEmpty(ad.content.clk.get(i))) {
                ContentNavigator.openWebPage(ad.content.title,ad.content.clk.get(i));
            }
        }
    }


    /**
     * 广告-1图
     * @param holder
     */
    private void bindAdOneImage(BaseViewHolder holder, HomeItem item) {
        // This ad type shows only a label with the item's appId. No images and no click are bound.
        holder.setText(R.id.tv_appId,"广告-1图:"+item.news.appId);
    }



    private void bindVideoItem(BaseViewHolder holder, HomeItem item) {
        holder.setText(R.id.tv_title,item.news.title);
        //展示时长
        if(!TextUtils.isEmpty(item.news.play_time)) {
            holder.setText(R.id.tv_bottom_right,item.news.play_time);
            holder.getView(R.id.ll_bottom_right).setVisibility(View.VISIBLE);
        }else {
            // The text is cleared and the box set to GONE so a recycled row does not show the
            // previous video's duration.
            holder.setText(R.id.tv_bottom_right,"");
            holder.getView(R.id.ll_bottom_right).setVisibility(View.GONE);
        }
        // Only the first cover is used. A null or empty list, or an empty first URL, loads nothing
        // and leaves the previous image in place.
        if(item.news.cover!=null&&item.news.cover.size()>0) {
            if(!TextUtils.isEmpty(item.news.cover.get(0))){
                ImageLoader.load(AppApplication.getAppContext(),item.news.cover.get(0), (ImageView) holder.getView(R.id.iv_img), R.drawable.default_video);
            }
        }
        bindFooter(holder,item);
    }

    private void bindThreeImages(BaseViewHolder holder, HomeItem item) {
        holder.setText(R.id.tv_title,item.news.title);
        if(item.news.cover!=null&&item.news.cover.size()>0) {

            if(!TextUtils.isEmpty(item.news.cover.get(0))){
                ImageLoader.load(AppApplication.getAppContext(),item.news.cover.get(0), (ImageView) holder.getView(R.id.iv_img1), R.drawable.default_img3);
            }
            // Each later slot checks the size before get, so a list of two covers fills two images
            // and leaves the third as it was.
            if(item.news.cover.size()>1&&!TextUtils.isEmpty(item.news.cover.get(1))){
                ImageLoader.load(AppApplication.getAppContext(),item.news.cover.get(1), (ImageView) holder.getView(R.id.iv_img2), R.drawable.default_img3);
            }
            if(item.news.cover.size()>2&&!TextUtils.isEmpty(item.news.cover.get(2))){ ImageLoader.load(AppApplication.getAppContext(),item.news.cover.get(2), (ImageView) holder.getView(R.id.iv_img3), R.drawable.default_img3); }
        }

        bindFooter(holder,item);
    }

    private void bindOneImage(BaseViewHolder holder, HomeItem item) {
        holder.setText(R.id.tv_title,item.news.title);
        if(item.news.cover!=null&&item.news.cover.size()>0) {
            if(!TextUtils.isEmpty(item.news.cover.get(0))) {
                ImageLoader.load(AppApplication.getAppContext(),item.news.cover.get(0), (ImageView) holder.getView(R.id.iv_img), R.drawable.default_img1);
            }
        }

        bindFooter(holder,item);
    }

    /**
     * A text-only row has just the title and the shared footer.
     */
    private void bindTextItem(BaseViewHolder holder, HomeItem item) {
        holder.setText(R.id.tv_title,item.news.title);
        bindFooter(holder,item);
    }

    private void bindFooter(BaseViewHolder holder, HomeItem item) {

        ViewGroup layout=holder.getView(R.id.ll_news_footer);
        // Recycled rows still hold the footer inflated for their last item, so the old one is
        // removed before a new footer is added.
        layout.removeAllViews();
        // showType must be non-null, since equals is called on it. A value matching none of the
        // five branches leaves the footer empty.
        if(item.showType.equals("SHOW_TYPE_FOR_NEWS")){//新闻类
            // Passing layout as the root attaches the inflated footer and returns layout itself,
            // so the findViewById calls below search that container.
            View rootView= LayoutInflater.from(mContext).inflate(R.layout.news_bottom,layout);
            TextView tvKind= rootView.findViewById(R.id.tv_kind);
            TextView tvAuthor= rootView.findViewById(R.id.tv_author);
            TextView tvCommentNum= rootView.findViewById(R.id.tv_comment_num);
            TextView tvTime= rootView.findViewById(R.id.tv_time);
            if(!TextUtils.isEmpty(item.news.tips)){
                tvKind.setText(item.news.tips+"·");
                // When tips is non-empty, tips_color must be a string Color.parseColor accepts,
                // such as #RRGGBB. Otherwise parseColor throws IllegalArgumentException.
                tvKind.setTextColor(Color.parseColor(item.news.tips_color));
                tvKind.setVisibility(View.VISIBLE);
            }else {
                tvKind.setVisibility(View.GONE);
            }
            // The author is source_name if non-empty, else source, else empty, and an empty author
            // hides the view.
            String author="";
            if(!TextUtils.isEmpty(item.news.source_name)){
                author=item.news.source_name;
            }else if(!TextUtils.isEmpty(item.news.source)){
                author=item.news.source;
            }
            // Only one-image rows (type 2) shorten the author: "ABCDEFG" becomes "ABCD...". Names
            // of four characters or fewer stay whole.
            if(!TextUtils.isEmpty(author)&&item.getItemType()==2&&author.length()>4){
                author=author.substring(0,4)+"...";
            }
            if(!TextUtils.isEmpty(author)){
                tvAuthor.setText(author);
                tvAuthor.setVisibility(View.VISIBLE);
            }else {
                tvAuthor.setVisibility(View.GONE);
            }

            if(item.news.comment_count>0){
                // MessageFormat formats the number using the default locale, so 1234 can appear
                // with a grouping separator, e.g. "1,234" before the label.
                tvCommentNum.setText(MessageFormat.format("{0}评论",item.news.comment_count));
                tvCommentNum.setVisibility(View.VISIBLE);
            }else {
                tvCommentNum.setVisibility(View.GONE);
            }
            // The value from TimeConverter.parseTime is cut to a long and read as milliseconds by
            // getFriendlyTimeSpanByNow.
            tvTime.setText(TimeUtils.getFriendlyTimeSpanByNow((long)TimeConverter.parseTime(item.news.publish_time,1000.0)));
            holder.addOnClickListener(R.id.iv_not);
        }else if(item.showType.equals("SHOW_TYPE_FOR_VIDEOS")){//视频
            View rootView= LayoutInflater.from(mContext).inflate(R.layout.video_bottom,layout);
            CircleImageView ivAvatar= rootView.findViewById(R.id.iv_avatar);
            TextView tvAuthor= rootView.findViewById(R.id.tv_author);
            ImageView ivComment= rootView.findViewById(R.id.iv_comment);
            TextView tvCommentNum= rootView.findViewById(R.id.tv_comment_num);
            ImageLoader.load(AppApplication.getAppContext(),item.news.avatar,ivAvatar,R.drawable.default_avart);
            // The video footer shows source only and does not fall back to source_name.
            tvAuthor.setText(item.news.source);
            if(item.news.comment_count>0){
                tvCommentNum.setText(MessageFormat.format("{0}评论",item.news.comment_count));
                tvCommentNum.setVisibility(View.VISIBLE);
                // The comment icon and the count are shown and hidden together, so a video with no
                // comments has neither.
                ivComment.setVisibility(View.VISIBLE);
            }else {
                tvCommentNum.setVisibility(View.GONE);
                ivComment.setVisibility(View.GONE);
            }
            // Six footer targets are registered, and the listener tells them apart by view id.
            holder.addOnClickListener(R.id.iv_avatar);
            holder.addOnClickListener(R.id.tv_author);
            holder.addOnClickListener(R.id.iv_comment);
            holder.addOnClickListener(R.id.tv_comment_num);
            holder.addOnClickListener(R.id.ll_more);
            holder.addOnClickListener(R.id.iv_more);
        }else if(item.showType.equals("SHOW_TYPE_FOR_AUTHOR")){//作者
            // The author footer has only the comment count and the time, with no author name and
            // no click targets.
            View rootView= LayoutInflater.from(mContext).inflate(R.layout.author_bottom,layout);
            TextView tvCommentNum= rootView.findViewById(R.id.tv_comment_num);
            TextView tvTime= rootView.findViewById(R.id.tv_time);
            if(item.news.comment_count>0){
                tvCommentNum.setText(MessageFormat.format("{0}评论",item.news.comment_count));
                tvCommentNum.setVisibility(View.VISIBLE);
            }else {
                tvCommentNum.setVisibility(View.GONE);
            }
            tvTime.setText(TimeUtils.getFriendlyTimeSpanByNow((long)TimeConverter.parseTime(item.news.publish_time,1000.0)));
        }else if(item.showType.equals("SHOW_TYPE_FOR_FAVOR")){//收藏
            View rootView= LayoutInflater.from(mContext).inflate(R.layout.favor_bottom,layout);

            TextView tvCommentNum= rootView.findViewById(R.id.tv_comment_num);
            TextView tvTime= rootView.findViewById(R.id.tv_time);
            if(item.news.comment_count>0){
                tvCommentNum.setText(MessageFormat.format("{0}评论",item.news.comment_count));
                tvCommentNum.setVisibility(View.VISIBLE);
            }else {
                tvCommentNum.setVisibility(View.GONE);
            }
            tvTime.setText(TimeUtils.getFriendlyTimeSpanByNow((long)TimeConverter.parseTime(item.news.publish_time,1000.0)));
            // Only the favorites footer registers tv_delete, so removal is handled by the
            // listener.
            holder.addOnClickListener(R.id.tv_delete);
        }else if(item.showType.equals("SHOW_TYPE_FOR_SEARCH")){//搜索
            // The search footer uses the same tips and author fallback as the news footer, but it
            // never shortens the author and registers no clicks.
            View rootView= LayoutInflater.from(mContext).inflate(R.layout.search_bottom,layout);
            TextView tvKind= rootView.findViewById(R.id.tv_kind);
            TextView tvAuthor= rootView.findViewById(R.id.tv_author);
            TextView tvCommentNum= rootView.findViewById(R.id.tv_comment_num);
            TextView tvTime= rootView.findViewById(R.id.tv_time);
            if(!TextUtils.isEmpty(item.news.tips)){
                tvKind.setText(item.news.tips+"·");
                tvKind.setTextColor(Color.parseColor(item.news.tips_color));
                tvKind.setVisibility(View.VISIBLE);
            }else {
                tvKind.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(item.news.source_name)){
                tvAuthor.setText(item.news.source_name);
                tvAuthor.setVisibility(View.VISIBLE);
            }else if(!TextUtils.isEmpty(item.news.source)){
                tvAuthor.setText(item.news.source);
                tvAuthor.setVisibility(View.VISIBLE);
            }else {
                tvAuthor.setVisibility(View.GONE);
            }
            if(item.news.comment_count>0){
                tvCommentNum.setText(MessageFormat.format("{0}评论",item.news.comment_count));
                tvCommentNum.setVisibility(View.VISIBLE);
            }else {
                tvCommentNum.setVisibility(View.GONE);
            }
            tvTime.setText(TimeUtils.getFriendlyTimeSpanByNow((long)TimeConverter.parseTime(item.news.publish_time,1000.0)));
        }


    }

}
