package testsupport;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (README: mvn -q test -Dtest=StartApp; surefire's default
 * includes skip this class). Launches the manifest's MAIN/LAUNCHER activity, lets the splash move
 * on by itself, answers the permission request as a user who taps "allow", prints the texts on
 * screen and writes target/screenshots/start.png. Tests reuse launchToMain() and await().
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static final List<ActivityController<? extends Activity>> OPEN = new ArrayList<>();

    @Test
    public void start() throws Exception {
        Activity a = launchToMain();
        settle(1500);
        View root = a.getWindow().getDecorView();
        System.out.println("=== screen of " + a.getClass().getName() + " ===");
        print(root, 0);
        File f = new File(System.getProperty("screenshot", "target/screenshots/start.png"));
        f.getParentFile().mkdirs();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        try (OutputStream os = new FileOutputStream(f)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("screenshot: " + f + " (" + bmp.getWidth() + "x" + bmp.getHeight() + ")");
    }

    /**
     * Launches the launcher activity and waits until it starts the next screen, granting the
     * permissions it asks for; then starts that screen as the system would and returns it.
     */
    public static Activity launchToMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<? extends Activity> splashScreen = Launcher.launch();
        OPEN.add(splashScreen);
        Activity splash = splashScreen.get();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        if (shadowOf(splash).getLastRequestedPermission() != null) {
            // the system's permission screen; the user taps "allow"
            shadowOf(app).getNextStartedActivity();
            String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
            int[] granted = new int[asked.length];
            java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            shadowOf(app).grantPermissions(asked);
            splash.onRequestPermissionsResult(shadowOf(splash).getLastRequestedPermission().requestCode, asked, granted);
        }
        android.content.Intent next = shadowOf(app).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("the splash started no screen");
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        Activity main = open(cls, next);
        ShadowLooper.idleMainLooper();
        return main;
    }

    /** Starts a screen as the system would; closeAll() ends it. */
    public static <T extends Activity> T open(Class<T> cls, android.content.Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        OPEN.add(screen);
        return screen.get();
    }

    /** Ends the screens started here, so that none stays subscribed to events after its test, and forgets the
     * FileProvider roots, which name this test's own folders (the provider keeps the first it reads for the JVM). */
    public static void closeAll() {
        for (ActivityController<? extends Activity> screen : OPEN) {
            screen.close();
        }
        OPEN.clear();
        try {
            java.lang.reflect.Field roots = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((java.util.Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, its clock going on with real time, until the condition holds (answers from the backend,
     * timers); fails after 30 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        }
    }

    /** Runs the main looper for ms of real time, for work that has nothing to wait for. */
    public static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private static void print(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) {
                System.out.println(new String(new char[depth * 2]).replace('\0', ' ') + v.getClass().getSimpleName() + ": " + t);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), depth + 1);
        }
    }
}
