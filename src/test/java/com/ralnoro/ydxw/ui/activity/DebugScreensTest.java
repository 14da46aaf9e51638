package com.ralnoro.ydxw.ui.activity;

import static com.ralnoro.ydxw.TestSupport.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.widget.TextView;

import com.ralnoro.ydxw.TestSupport;
import com.ralnoro.ydxw.data.bean.Captcha;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import server.Server;

// J12: the deep link to /read/reward and the two debug screens.
@RunWith(RobolectricTestRunner.class)
public class DebugScreensTest {
    @Test
    public void deepLinkOpensTest3WithItsQuery() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("ydxw://app/read/reward?name=小明&age=12&boy=true"));
        assertEquals(SchemeFilterActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        SchemeFilterActivity scheme = Robolectric.buildActivity(SchemeFilterActivity.class, link).setup().get();
        Intent next = shadowOf(scheme).getNextStartedActivity();
        Test3Activity reward = Robolectric.buildActivity(Test3Activity.class, next).setup().get();
        assertEquals("小明", reward.name);
        assertEquals(12, reward.age);
        assertTrue(reward.boy);
        assertTrue(scheme.isFinishing());
    }

    @Test
    public void testScreenTitleBarListWebPageAndSmsCode() throws Exception {
        TestSupport.server();
        TestActivity a = Robolectric.buildActivity(TestActivity.class).setup().get();
        idleUntil(() -> a.ivCaptcha.getDrawable() != null);
        a.bgaTitlebar.getChildAt(1).performClick();
        a.bgaTitlebar.getChildAt(3).performClick();
        assertEquals("标题2", ((TextView) a.bgaTitlebar.getChildAt(1)).getText().toString());
        assertEquals("编辑", ((TextView) a.bgaTitlebar.getChildAt(3)).getText().toString());
        a.bgaTitlebar.getChildAt(0).performClick();
        for (int i = 0; i < 20; i++) { ShadowLooper.idleMainLooper(); }
        System.out.println("TOASTS " + ShadowToast.shownToastCount() + " " + ShadowToast.getLatestToast() + " " + ShadowToast.getTextOfLatestToast());
        if (ShadowToast.getLatestToast() != null) System.out.println("VIEW " + ShadowToast.getLatestToast().getView() + " " + ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText());
        System.out.println("MODE " + org.robolectric.config.ConfigurationRegistry.get(org.robolectric.annotation.GraphicsMode.Mode.class));
        idleUntil(() -> "yes".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(3, a.recyclerView.getAdapter().getItemCount());

        // The page is only asked for, not loaded.
        a.btnTest1.performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("WEB_URL_KEY").contains("withdrawcashlist.html"));

        // The answer the user reads off the captcha image.
        Field f = TestActivity.class.getDeclaredField("captcha");
        f.setAccessible(true);
        a.etCode.setText(Server.captchaAnswer(((Captcha) f.get(a)).id));
        a.tvShow.performClick();
        idleUntil(() -> "验证码发送成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNotNull(Server.smsCode("13000000000"));
    }

    @Test
    public void test2FloatsAJumpyBitmap() {
        Test2Activity a = Robolectric.buildActivity(Test2Activity.class).setup().get();
        ShadowLooper.idleMainLooper();
        a.btnStart.performClick();
        System.out.println("SCALE " + android.animation.ValueAnimator.getDurationScale());
        android.animation.ValueAnimator va = android.animation.ValueAnimator.ofFloat(0f, 1f).setDuration(1500);
        va.addUpdateListener(x -> System.out.println("UPD " + x.getAnimatedFraction() + " @" + android.os.SystemClock.uptimeMillis()));
        va.start();
        for (int k = 0; k < 8; k++) { ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); System.out.println("T " + android.os.SystemClock.uptimeMillis() + " " + frame(a.divergeView).replace("\n", " ")); }
        assertTrue(frame(a.divergeView).contains("drawable/tributary_jumpy_"));
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        System.out.println("AFTER " + frame(a.divergeView));
    }

    private static String frame(android.view.View v) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888));
        v.draw(canvas);
        return org.robolectric.shadows.ShadowCanvas.visualize(canvas);
    }
}
