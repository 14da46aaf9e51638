/*
 * Checks deep-link routing and the two debug screens under Robolectric. The deep-link test
 * resolves the intent through the package manager, lets SchemeFilterActivity start its target, and
 * then builds that target from the started intent to read the parsed query fields. The other tests
 * press the debug screens' widgets and read the results from toasts, started intents, the SMS
 * codes Server recorded, and what a view draws onto a canvas.
 */
package com.ralnoro.ydxw.ui.activity;

import static com.ralnoro.ydxw.TestSupport.idleUntil;
import static com.ralnoro.ydxw.TestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.ralnoro.ydxw.R;
import com.ralnoro.ydxw.TestSupport;
import com.ralnoro.ydxw.data.bean.Captcha;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import server.Server;

// The ydxw://app deep link to /read/reward, and the two debug screens.
@RunWith(RobolectricTestRunner.class)
public class DebugScreensTest {
    @Before
    public void start() throws Exception {
        TestSupport.server();
    }

    @Test
    public void deepLinkOpensTest3WithItsQuery() {
        // Query values are strings in the URI; the test expects them turned into a String, an int
        // and a boolean on Test3Activity.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ydxw://app/read/reward?name=小明&age=12&boy=true"));
        // Resolving through the package manager checks that the manifest routes the link to
        // SchemeFilterActivity.
        assertEquals(SchemeFilterActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        SchemeFilterActivity scheme = Robolectric.buildActivity(SchemeFilterActivity.class, link).setup().get();
        // The scheme screen only forwards, so its next started intent is built into Test3Activity.
        Test3Activity reward = Robolectric.buildActivity(Test3Activity.class, shadowOf(scheme).getNextStartedActivity()).setup().get();
        assertEquals("小明", reward.name);
        assertEquals(12, reward.age);
        assertTrue(reward.boy);
        // SchemeFilterActivity closes itself after forwarding.
        assertTrue(scheme.isFinishing());
    }

    @Test
    public void testScreenTitleBarListWebPageAndSmsCode() throws Exception {
        TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
        // Waits for the captcha image to arrive before touching the screen.
        idleUntil(() -> a.ivCaptcha.getDrawable() != null);
        // The stand-in bar's texts: back, title, second right, right.
        a.bgaTitlebar.getChildAt(1).performClick();
        a.bgaTitlebar.getChildAt(3).performClick();
        a.bgaTitlebar.getChildAt(0).performClick();
        assertEquals("标题2", ((TextView) a.bgaTitlebar.getChildAt(1)).getText().toString());
        assertEquals("编辑", ((TextView) a.bgaTitlebar.getChildAt(3)).getText().toString());
        idleUntil(() -> "yes".equals(toast()));
        // The demo list has three rows.
        assertEquals(3, a.recyclerView.getAdapter().getItemCount());

        // The page is asked for at the app's base URL, not loaded.
        a.btnTest1.performClick();
        // The intent is read from the application's shadow rather than the activity's.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The uuid and token in the URL are the literal texts shown, joined onto
        // R.string.api_base_url, so the screen does not fill them in.
        assertEquals(a.getString(R.string.api_base_url) + "index/member/withdrawcashlist.html?uuid=YOUR_UUID&token=YOUR_TOKEN",
                web.getStringExtra("WEB_URL_KEY"));

        // The answer a user reads off the captcha image.
        Field captcha = TestActivity.class.getDeclaredField("captcha");
        captcha.setAccessible(true);
        a.etCode.setText(Server.captchaAnswer(((Captcha) captcha.get(a)).id));
        ShadowLooper.idleMainLooper(); // ButterKnife takes one tap per frame
        a.tvShow.performClick();
        idleUntil(() -> "验证码发送成功".equals(toast()));
        // Server has recorded a code for the fixed number the screen sends to.
        assertNotNull(Server.smsCode("13000000000"));
    }

    @Test
    public void test2FloatsAJumpyBitmapUp() {
        Test2Activity a = Robolectric.buildActivity(Test2Activity.class).setup().get();
        // Lets posted setup work run before the click.
        ShadowLooper.idleMainLooper();
        a.btnStart.performClick();
        // The legacy canvas text names drawn resources, so a jumpy drawable in the frame means an
        // item is floating.
        assertTrue(frame(a.divergeView).contains("drawable/tributary_jumpy_"));
        // After two seconds of looper time the animation is over and nothing of it is drawn.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(frame(a.divergeView).contains("tributary_jumpy_"));
    }

    /** What the view draws, as Robolectric's (legacy) canvas describes it. */
    private static String frame(View v) {
        // The view must already have a non-zero size, because createBitmap rejects a zero width or
        // height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888));
        v.draw(canvas);
        return ShadowCanvas.visualize(canvas);
    }
}
