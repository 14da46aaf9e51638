// Stand-in for GSYVideoPlayer's GSYVideoPlayer (library not served): a VideoView with the system media controls, a cover until it plays, back / title / fullscreen views; fullscreen moves it over the activity's content.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

public class GSYVideoPlayer extends FrameLayout {
    private static GSYVideoPlayer fullPlayer;
    private final VideoView video;
    private final FrameLayout thumbBox;
    private final ImageView backButton, fullscreenButton;
    private final TextView titleView;
    private String url;
    private StandardVideoAllCallBack callBack;
    private boolean resumeOnResume;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        video = new VideoView(context);
        addView(video, new LayoutParams(-1, -1, Gravity.CENTER));
        thumbBox = new FrameLayout(context);
        addView(thumbBox, new LayoutParams(-1, -1));
        video.setMediaController(new MediaController(context));
        video.setOnPreparedListener(mp -> {
            thumbBox.setVisibility(GONE);
            if (callBack != null) {
                callBack.onPrepared(url);
            }
        });
        video.setOnCompletionListener(mp -> {
            if (callBack != null) {
                callBack.onAutoComplete(url);
            }
        });
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        addView(titleView, new LayoutParams(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        backButton = addIcon(android.R.drawable.ic_menu_revert, Gravity.TOP | Gravity.START);
        fullscreenButton = addIcon(android.R.drawable.ic_menu_zoom, Gravity.BOTTOM | Gravity.END);
    }

    private ImageView addIcon(int resId, int gravity) {
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(resId);
        addView(icon, new LayoutParams(-2, -2, gravity));
        return icon;
    }

    /**
     * cacheWithPlay is ignored here, while the library caches the stream as it plays when it is
     * true.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleView.setText(title);
        return true;
    }

    public void setThumbImageView(View view) {
        thumbBox.removeAllViews();
        thumbBox.addView(view, new LayoutParams(-1, -1));
    }

    public void setStandardVideoAllCallBack(StandardVideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public void startPlayLogic() {
        video.setVideoURI(Uri.parse(url));
        video.start();
    }

    public void onVideoPause() {
        resumeOnResume = video.isPlaying();
        video.pause();
    }

    public void onVideoResume() {
        if (resumeOnResume) {
            video.start();
        }
    }

    public void release() {
        video.stopPlayback();
        if (fullPlayer == this) {
            fullPlayer = null;
        }
    }

    /** Moves the player (playing on where it was) to another parent. */
    private void moveTo(ViewGroup parent, int index, ViewGroup.LayoutParams params) {
        int position = video.getCurrentPosition();
        boolean playing = video.isPlaying();
        ((ViewGroup) getParent()).removeView(this);
        parent.addView(this, index, params);
        video.seekTo(position);
        if (playing) {
            video.start();
        }
    }

    /** The player itself covers the activity's content (the status bar hidden if asked). */
    public GSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The actionBar argument is ignored here, while the library hides the action bar when it
        // is true; statusBar only adds FLAG_FULLSCREEN.
        if (fullPlayer != this) {
            Activity activity = (Activity) context;
            normalParent = (ViewGroup) getParent();
            normalIndex = normalParent.indexOfChild(this);
            normalParams = getLayoutParams();
            moveTo(activity.findViewById(android.R.id.content), -1, new LayoutParams(-1, -1));
            if (statusBar) {
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            fullPlayer = this;
            if (callBack != null) {
                callBack.onEnterFullscreen(url);
            }
        }
        return this;
    }

    /** Puts a fullscreen player back in its place; false if none is fullscreen. */
    public static boolean backFromWindowFull(Context context) {
        GSYVideoPlayer player = fullPlayer;
        if (player == null) {
            return false;
        }
        fullPlayer = null;
        ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        player.moveTo(player.normalParent, player.normalIndex, player.normalParams);
        if (player.callBack != null) {
            player.callBack.onQuitFullscreen(player.url);
        }
        return true;
    }

    /** The fullscreen window shows this same player. */
    public GSYVideoPlayer getFullWindowPlayer() {
        return fullPlayer == this ? this : null;
    }

    /** Landscape goes fullscreen, portrait comes back. */
    public void onConfigurationChanged(Activity activity, Configuration newConfig, OrientationUtils orientationUtils) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            startWindowFullscreen(activity, true, true);
        } else {
            backFromWindowFull(activity);
        }
    }
}
