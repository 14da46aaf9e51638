package com.ralnoro.ydxw.ui.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.ralnoro.ydxw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

// The "not interested" menu reports the ticked reasons it shows, joined by commas, and null when closed without confirming.
@RunWith(RobolectricTestRunner.class)
public class MoreDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<Object> results = new ArrayList<>();

    private View show(String type) {
        MoreDialog.getInstance().show(activity, type, results::add);
        return shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void reportsTickedReasonsOrNull() {
        View menu = show("news");
        ((CheckBox) menu.findViewById(R.id.cb_readed)).setChecked(true);
        ((CheckBox) menu.findViewById(R.id.cb_video_blur)).setChecked(true);
        ((CheckBox) menu.findViewById(R.id.cb_dis_kind)).setChecked(true);
        menu.findViewById(R.id.tv_sure).performClick();
        show("videoList").performClick();
        assertEquals("看过了,不想看此类内容", results.get(0));
        assertEquals(null, results.get(1));
    }
}
