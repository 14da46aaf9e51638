/*
 * Test screen that launches one of five preloaded bitmaps from the DivergeView toward the top
 * centre on each button press. initView decodes drawables into bitmaps. BitmapProvider then
 * resolves the Integer item passed to startDiverge as an index into that list. onDestroy empties
 * and nulls the list, after which the provider returns null.
 */
package com.ralnoro.ydxw.ui.activity;

import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.res.ResourcesCompat;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.ui.widget.DivergeView;

import java.util.ArrayList;
import java.util.Random;

public class Test2Activity extends BaseActivity {


    @BindView(R.id.btnStart)
    Button btnStart;
    @BindView(R.id.divergeView)
    DivergeView divergeView;
    private ArrayList<Bitmap> bitmaps;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test2;
    }

    @Override
    protected void initView() {
        //初始化图片资源
        bitmaps = new ArrayList<>();
        // Each cast requires the drawable to be a BitmapDrawable; any other drawable type throws
        // ClassCastException.
        bitmaps.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.tributary_jumpy_1, null)).getBitmap());
        bitmaps.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.tributary_jumpy_2, null)).getBitmap());
        bitmaps.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.tributary_jumpy_3, null)).getBitmap());
        bitmaps.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.tributary_jumpy_1, null)).getBitmap());
        bitmaps.add(((BitmapDrawable) ResourcesCompat.getDrawable(getResources(), R.drawable.tributary_jumpy_2, null)).getBitmap());

        //初始化DivergeView
        divergeView.post(new Runnable() {
            @Override
            public void run() {
                // Posting defers this until after layout, so the measured width is real. For
                // example, a width of 1080 gives an end point of (540, 0), and the division is
                // integer.
                divergeView.setEndPoint(new PointF(divergeView.getMeasuredWidth() / 2, 0));
                divergeView.setDivergeViewProvider(new BitmapProvider());
            }
        });

    }

//设置位图

    class BitmapProvider implements DivergeView.DivergeViewProvider {

        @Override
        public Bitmap getBitmap(Object item) {
            // item must be an Integer from 0 to size - 1, as btnStart supplies.
            return bitmaps == null ? null : bitmaps.get((Integer) item);
        }
    }

    private int mIndex = 0;

    @OnClick(R.id.btnStart)
    public void btnStart() {
        // mIndex is recomputed from the list size on each press and bounds the random index drawn
        // below.
        if (bitmaps.size() > 0) {
            mIndex = bitmaps.size() - 1;
        }
        // With five bitmaps, mIndex is 4 and the index drawn is 0 to 4.
        divergeView.startDiverge(new Random().nextInt(mIndex + 1));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the list releases the bitmaps, and the provider's null check then returns null.
        if (bitmaps != null) {
            bitmaps.clear();
            bitmaps = null;
        }
    }
}
