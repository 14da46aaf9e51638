/*
 * Animates bitmaps along cubic curves from the bottom centre towards an end point. startDiverge
 * creates a Flight and a 1.5 second animator that advances it; each frame redraws every flight
 * still in the list, and a flight leaves the list when its animator ends. The list, the animators
 * and onDraw all run on the UI thread.
 */
package com.ralnoro.ydxw.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Floats bitmaps from the bottom centre to the end point along random curves, fading out on the
 * way. The provider turns each item given to startDiverge into its bitmap.
 */
public class DivergeView extends View {
    public interface DivergeViewProvider {
        Bitmap getBitmap(Object item);
    }

    /**
     * Holds the flights in progress; startDiverge adds to it, onDraw reads it, and an animator's
     * end removes its flight.
     */
    private final List<Flight> flights = new ArrayList<>();
    private final Paint paint = new Paint();
    private final Random random = new Random();
    private DivergeViewProvider provider;
    /**
     * When null, flights end at the top centre.
     */
    private PointF endPoint;

    public DivergeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEndPoint(PointF endPoint) {
        this.endPoint = endPoint;
    }

    public void setDivergeViewProvider(DivergeViewProvider provider) {
        this.provider = provider;
    }

    public void startDiverge(Object item) {
        Bitmap bitmap = provider.getBitmap(item);
        // An item with no bitmap starts no flight.
        if (bitmap == null) {
            return;
        }
        final Flight f = new Flight();
        f.bitmap = bitmap;
        // Starts at the bottom centre, raised by half the bitmap's height so the whole bitmap is
        // visible at first.
        f.start = new PointF(getWidth() / 2f, getHeight() - bitmap.getHeight() / 2f);
        f.end = endPoint != null ? endPoint : new PointF(getWidth() / 2f, 0);
        // The control points use random x values from 0 to the width inclusive, at two thirds and
        // one third of the height; with a height of 900 they sit at y 600 and 300, so the path
        // bends left and right as it rises.
        f.c1 = new PointF(random.nextInt(getWidth() + 1), getHeight() * 2 / 3f);
        f.c2 = new PointF(random.nextInt(getWidth() + 1), getHeight() / 3f);
        // t runs from 0 to 1 over 1500 ms, and each update redraws the view.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(1500);
        animator.addUpdateListener(a -> {
            f.t = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                flights.remove(f);
                invalidate();
            }
        });
        // The flight is added before the animator starts, so the first update already finds it in
        // the list.
        flights.add(f);
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (Flight f : flights) {
            // Cubic Bezier point at t from start through both control points to the end.
            float t = f.t, u = 1 - t;
            // At t 0.5 the weights are 0.125, 0.375, 0.375 and 0.125, so the point lies mostly
            // between the two control points.
            float x = u * u * u * f.start.x + 3 * u * u * t * f.c1.x + 3 * u * t * t * f.c2.x + t * t * t * f.end.x;
            float y = u * u * u * f.start.y + 3 * u * u * t * f.c1.y + 3 * u * t * t * f.c2.y + t * t * t * f.end.y;
            // Opacity falls as the flight moves on: 255 at t 0, 127 at t 0.5 and 0 at the end.
            paint.setAlpha((int) (255 * u));
            // The offsets by half the bitmap's size centre it on the curve point.
            canvas.drawBitmap(f.bitmap, x - f.bitmap.getWidth() / 2f, y - f.bitmap.getHeight() / 2f, paint);
        }
    }

    /**
     * The state of one flight: its bitmap, the four curve points fixed at the start, and its
     * current progress t.
     */
    private static class Flight {
        Bitmap bitmap;
        PointF start, c1, c2, end;
        float t;
    }
}
