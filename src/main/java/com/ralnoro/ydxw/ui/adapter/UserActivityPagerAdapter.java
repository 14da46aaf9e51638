/*
 * Builds one image page per UserActivity for a ViewPager, loading each item's pic through
 * ImageLoader and reporting taps on the image to an optional ResultCallback as the page position.
 * instantiateItem creates pages on demand and destroyItem removes them, and the page view itself
 * serves as the pager key.
 */
package com.ralnoro.ydxw.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.callback.ResultCallback;
import com.ralnoro.ydxw.data.bean.UserActivity;
import com.ralnoro.ydxw.util.ImageLoader;

import java.util.List;

public class UserActivityPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<UserActivity> mData;
    private ResultCallback itemClickListener;


    public UserActivityPagerAdapter(Context context, List<UserActivity> data) {
        this.mContext = context;
        this.mData = data;
    }

    /**
     * 设置条目点击监听
     */
    public void setItemClickListener(ResultCallback itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * Returns the list the adapter reads from, not a copy.
     */
    public List<UserActivity> getData() {
        return mData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final View view = View.inflate(mContext, R.layout.activity_page_type, null);
        ImageView imageView = view.findViewById(R.id.iv_pager_type1_display);
        final UserActivity info = mData.get(position);
        ImageLoader.load(mContext, info.pic, imageView);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps are ignored.
                if (itemClickListener != null) {
                    itemClickListener.onSuccess(position);
                }
            }
        });

        // The page must be added to the container here, as the pager expects instantiateItem to
        // attach its own view.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
