package com.ralnoro.ydxw;

import static org.junit.Assert.assertEquals;

import com.ralnoro.ydxw.ui.activity.Test3Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// Build check until the app's own screens compile: an Activity starts and reads the generated resources.
@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
    @Test
    public void starts() {
        Test3Activity a = Robolectric.buildActivity(Test3Activity.class).setup().get();
        assertEquals("YDXW", a.getString(R.string.app_name));
    }
}
