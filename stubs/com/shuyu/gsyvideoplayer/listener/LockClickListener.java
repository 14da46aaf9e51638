// Stand-in for GSYVideoPlayer's LockClickListener (library not served): the fullscreen lock button was tapped (the stand-in player has none).
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
