// Stand-in for PictureSelector's PictureMimeType (library not served): media type numbers from PictureConfig, and the type of a MIME type.
package com.luck.picture.lib.config;

public final class PictureMimeType {
    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    /** "video/..." -> TYPE_VIDEO, "audio/..." -> TYPE_AUDIO, anything else -> TYPE_IMAGE. */
    public static int pictureToVideo(String pictureType) {
        return pictureType == null ? PictureConfig.TYPE_IMAGE : pictureType.startsWith("video") ? PictureConfig.TYPE_VIDEO
                : pictureType.startsWith("audio") ? PictureConfig.TYPE_AUDIO : PictureConfig.TYPE_IMAGE;
    }
}
