/*
 * Runs the app's start under Robolectric as a single JUnit test. The Runner chooses the graphics
 * mode before the runner is built. start then boots the server, walks the chain of launched
 * activities and, after each one, runs the main looper before dumping visible text. The property
 * appstart.graphics carries the reason for having no native graphics from Runner to screenshot;
 * empty means a picture can be drawn. Windows are read from WindowManagerGlobal's private view
 * list, so popups and dialogs are printed and drawn along with the activity.
 */
package com.ralnoro.ydxw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.BindException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.List;

/**
 * The start command (left out of the test run, its name does not end in Test): starts the manifest's launcher
 * activity against the server stand-in, follows it to the screen it opens, prints what each window shows (a "*"
 * marks the selected tab) and, where Robolectric has native graphics for this machine, writes target/app-start.png.
 * mvn -q -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(AppStart.Runner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    /** Native graphics where Robolectric ships its native runtime for this system, else the legacy mode (no picture). */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> test) throws InitializationError {
            // chooseGraphics is an argument to super, so it runs and sets the graphics property
            // before RobolectricTestRunner is constructed.
            super(chooseGraphics(test));
        }

        private static Class<?> chooseGraphics(Class<?> test) {
            // JDK arch names are mapped to the folder names: amd64 becomes x86_64 and arm64
            // becomes aarch64. Example: Linux on amd64 looks for
            // linux/x86_64/librobolectric-nativeruntime.so.
            String os = System.getProperty("os.name").toLowerCase(), arch = System.getProperty("os.arch").replace("amd64", "x86_64").replace("arm64", "aarch64");
            String lib = os.contains("mac") ? "mac/" + arch + "/librobolectric-nativeruntime.dylib"
                    : os.contains("win") ? "windows/" + arch + "/robolectric-nativeruntime.dll" : "linux/" + arch + "/librobolectric-nativeruntime.so";
            // Support means the native library is on the test classpath under native/.
            boolean supported = test.getClassLoader().getResource("native/" + lib) != null;
            System.setProperty("robolectric.graphicsMode", supported ? "NATIVE" : "LEGACY");
            // An empty value means supported; screenshot checks isEmpty.
            System.setProperty("appstart.graphics", supported ? "" : "Robolectric ships no native graphics for " + os + " " + arch);
            return test;
        }
    }

    @Test
    public void start() throws Exception {
        // A real pid, so blankj's LogUtils finds /proc/<pid>/cmdline.
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        // A BindException means the port is taken, and the run goes on against the server already
        // listening there.
        try {
            TestSupport.server();
        } catch (BindException e) {
            System.out.println("(the server stand-in already runs on this machine: using it)");
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityController<? extends Activity> screen = null;
        // Each screen that finishes after starting the next one hands over to it, as on a device.
        while (intent != null) {
            if (screen != null) {
                // The previous screen goes through pause, stop and destroy before the next is
                // built, as on a device.
                screen.pause().stop().destroy();
            }
            // The intent is passed on, so its extras reach the new activity.
            screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            System.out.println("== " + screen.get().getClass().getSimpleName());
            settle();
            show();
            // Only a finishing screen hands over: the next started intent is taken, or null when
            // none was started. A screen that stays open ends the loop.
            intent = screen.get().isFinishing() ? shadowOf(app).getNextStartedActivity() : null;
        }
        screenshot(screen.get());
    }

    /** Lets the screen's requests come back and its timers (up to 3 s) run. */
    private static void settle() {
        // Thirty rounds advance the main looper 100 ms each, 3 s in total, and park 20 ms of real
        // time each, about 0.6 s, so replies from background threads can arrive.
        for (int i = 0; i < 30; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            LockSupport.parkNanos(20000000);
        }
    }

    private static List<View> windows() {
        // mViews lists every attached root view in the order the windows were added.
        return ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
    }

    /** Prints the visible texts of every window, a list row per line. */
    private static void show() {
        for (View root : windows()) {
            if (root.isShown()) {
                System.out.println("-- window " + ((WindowManager.LayoutParams) root.getLayoutParams()).getTitle());
                if (!print(root, "  ")) {
                    System.out.println("  (pictures only)");
                }
            }
        }
    }

    /** Prints the texts of the part of v that is on screen; false if it has none. */
    private static boolean print(View v, String indent) {
        // getGlobalVisibleRect is false when no part of the view is on screen, so clipped or
        // scrolled-off views are skipped.
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return false;
        }
        // A list prints one line per bound row and reports true even if its rows hold no text.
        if (v instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) v;
            System.out.println(indent + "list, " + list.getChildCount() + " rows on screen:");
            for (int i = 0; i < list.getChildCount(); i++) {
                StringBuilder row = new StringBuilder();
                texts(list.getChildAt(i), row);
                System.out.println(indent + "  | " + row.toString().trim());
            }
            return true;
        }
        boolean any = false;
        if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
            // The page number is 1-based: current item 0 prints "page 1 of N".
            System.out.println(indent + "pager, page " + (((ViewPager) v).getCurrentItem() + 1) + " of " + ((ViewPager) v).getAdapter().getCount() + ":");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                // |= rather than || so every child is printed, not just up to the first with text.
                any |= print(((ViewGroup) v).getChildAt(i), indent);
            }
        } else if (v instanceof TextView && !text((TextView) v).isEmpty()) {
            System.out.println(indent + text((TextView) v));
            any = true;
        }
        return any;
    }

    private static void texts(View v, StringBuilder out) {
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        } else if (v instanceof TextView && v.isShown() && !text((TextView) v).isEmpty()) {
            // Pieces are joined with " · "; trim removes only whitespace, so a row reads like
            // "Title · 3 min ·".
            out.append(text((TextView) v)).append(" · ");
        }
    }

    private static String text(TextView t) {
        // Newlines become spaces to keep each text on one output line.
        String s = t.getText().toString().replace('\n', ' ').trim();
        if (s.isEmpty() && t instanceof EditText && t.getHint() != null) {
            // An empty EditText shows its hint in brackets, e.g. "[Search]".
            s = "[" + t.getHint() + "]";
        }
        return (t.isSelected() ? "*" : "") + s;
    }

    /** Draws every shown window at its place into target/app-start.png. */
    private static void screenshot(Activity activity) {
        if (!System.getProperty("appstart.graphics").isEmpty()) {
            System.out.println("no screenshot: " + System.getProperty("appstart.graphics"));
            return;
        }
        try {
            View decor = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's size; each window is drawn at its screen position,
            // and save/restore keeps the offsets from adding up.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            for (View root : windows()) {
                if (root.isShown()) {
                    int[] at = new int[2];
                    root.getLocationOnScreen(at);
                    canvas.save();
                    canvas.translate(at[0], at[1]);
                    root.draw(canvas);
                    canvas.restore();
                }
            }
            File file = new File("target/app-start.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: " + file.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        } catch (Throwable e) {
            System.out.println("no screenshot: " + e);
        }
    }
}
