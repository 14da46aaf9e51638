// Stand-in for PictureSelector (library not served): picks through the system picker, reads the picked Uris back as LocalMedia, previews with ACTION_VIEW.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import com.blankj.utilcode.util.Utils;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    static List<LocalMedia> kept = new ArrayList<>();
    static int maxNum;
    final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType);
    }

    /** The media picked before (selectionMedia) and then the Uris the picker returned, at most maxSelectNum. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        // The library reads the selection from the result Intent's extras; this stub takes the
        // earlier media and the limit from the static fields forResult filled, and only the Uris
        // from data.
        List<LocalMedia> result = new ArrayList<>(kept);
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            if (result.size() < maxNum) {
                result.add(new LocalMedia(uri.toString(), Utils.getApp().getContentResolver().getType(uri)));
            }
        }
        return result;
    }

    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        view(medias.get(position).getPath(), "image/*");
    }

    public void externalPictureVideo(String path) {
        view(path, "video/*");
    }

    public void externalPictureAudio(String path) {
        view(path, "audio/*");
    }

    private void view(String path, String type) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(path), type)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }
}
