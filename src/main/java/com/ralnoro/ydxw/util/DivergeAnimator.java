/*
 * Aims a coin burst at an icon and shakes the icon afterwards. prepare decodes the three coin
 * bitmaps, lets the DivergeView pick one by index, sets its end point to the target's centre and
 * returns a new DivergeAnimator holding the view, target and capped count. start must be called on
 * that returned object, because the shared instance's fields are never set.
 */
package com.ralnoro.ydxw.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.widget.ImageView;

import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.ui.widget.DivergeView;

import java.util.Random;

/**
 * The coin burst: prepare aims a DivergeView at the income icon, start floats the coins (at most
 * ten, 100 ms apart) and then shakes the icon.
 */
public class DivergeAnimator {
    private static final DivergeAnimator instance = new DivergeAnimator();
    private static final int[] COINS = {R.drawable.tributary_jumpy_1, R.drawable.tributary_jumpy_2, R.drawable.tributary_jumpy_3};
    private DivergeView divergeView;
    private ImageView target;
    private int count;

    public static DivergeAnimator getInstance() {
        return instance;
    }

    public DivergeAnimator prepare(Activity activity, DivergeView divergeView, ImageView target, int count) {
        Bitmap[] bitmaps = new Bitmap[COINS.length];
        for (int i = 0; i < COINS.length; i++) {
            bitmaps[i] = BitmapFactory.decodeResource(activity.getResources(), COINS[i]);
        }
        // The item is the Integer index that start posts, from 0 to COINS.length - 1.
        divergeView.setDivergeViewProvider(item -> bitmaps[(Integer) item]);
        int[] to = new int[2], from = new int[2];
        target.getLocationInWindow(to);
        divergeView.getLocationInWindow(from);
        // The end point is in the DivergeView's own coordinates. Example: target at (300, 100) and
        // 40×40, DivergeView at (0, 50), gives (320, 70).
        divergeView.setEndPoint(new PointF(to[0] - from[0] + target.getWidth() / 2f, to[1] - from[1] + target.getHeight() / 2f));
        DivergeAnimator animator = new DivergeAnimator();
        animator.divergeView = divergeView;
        animator.target = target;
        // A count of 15 becomes 10; zero or a negative count posts no coins.
        animator.count = Math.min(count, 10);
        return animator;
    }

    public void start() {
        Random random = new Random();
        for (int i = 0; i < count; i++) {
            divergeView.postDelayed(() -> divergeView.startDiverge(random.nextInt(COINS.length)), i * 100L);
        }
        // The shake waits 1.5 s plus 100 ms per coin. Example: ten coins, the last posted at 900
        // ms, shake at 2.5 s.
        target.postDelayed(() -> AnimHelper.shakeScale(target, 0.9f, 1.1f, 10f, 1000), 1500 + count * 100L);
    }
}
