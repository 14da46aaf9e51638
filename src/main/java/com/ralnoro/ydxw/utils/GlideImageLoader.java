/*
 * Lets the banner library load its slides. A path that is a LoopPic has its img loaded through the
 * app's ImageLoader, and any other path type is left unloaded.
 */
package com.ralnoro.ydxw.utils;

import android.content.Context;
import android.widget.ImageView;

import com.ralnoro.ydxw.data.bean.LoopPic;
import com.youth.banner.loader.ImageLoader;

/**
 * 轮播器图片加载
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        if (path instanceof LoopPic) {
            LoopPic loopPic = (LoopPic) path;
            com.ralnoro.ydxw.util.ImageLoader.load(context, loopPic.img, imageView);
        }
    }
}
