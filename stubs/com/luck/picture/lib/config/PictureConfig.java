// Stand-in for PictureSelector's PictureConfig (library not served): selection modes, media types and the request code of a pick.
package com.luck.picture.lib.config;

public final class PictureConfig {
    public static final int MULTIPLE = 2;
    public static final int TYPE_IMAGE = 1, TYPE_VIDEO = 2, TYPE_AUDIO = 3;
    public static final int CHOOSE_REQUEST = 188;
}
