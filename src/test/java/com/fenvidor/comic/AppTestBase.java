/*
 * Gives each test class a running server and a clean app state. startServer runs once per class;
 * before each test the click guard is reset; after each test an opened main screen is destroyed
 * and the thread pool is drained. idleUntil idles the main looper in 5 ms steps until a condition
 * holds or 10 seconds pass.
 */
package com.fenvidor.comic;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.facebook.soloader.SoLoader;
import com.fenvidor.comic.thread.ThreadPoolUtils;
import com.fenvidor.comic.ui.MainActivity;
import com.fenvidor.comic.util.UIUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubserver.ComicServer;

/**
 * Harness for tests of the app as it runs: the server replacement in-process (once per sandbox)
 * unless "comic.host" already names one, the hosts pointed at it, Fresco's native loader in test
 * mode.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static ComicServer server;
    protected static ActivityController<MainActivity> mainScreen;

    @BeforeClass
    public static void startServer() throws Exception {
        SoLoader.setInTestMode();
        // server is static, so within one class loader a later test class reuses the first server
        // instead of starting another.
        if (server == null && System.getProperty("comic.host") == null) {
            server = ComicServer.start(0);
            // Publishing the URL also makes the check above skip starting a second server.
            System.setProperty("comic.host", server.url());
        }
    }

    /** Each test's clock starts anew, so the click guard's last click (a static) goes back to none. */
    @Before
    public void resetClickGuard() throws Exception {
        Field lastClick = UIUtils.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        // setLong with a null receiver works because the field is a static long.
        lastClick.setLong(null, 0);
    }

    /** Opens the main screen as the launcher does; it is closed after the test. */
    protected static MainActivity startApp() {
        mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        return mainScreen.get();
    }

    /** The main screen registers on EventBus and as an account listener: it must not outlive the test. */
    @After
    public void closeApp() {
        if (mainScreen != null) {
            // destroy runs the activity's teardown so its registrations end with this test;
            // clearing the field keeps the next test from destroying it twice.
            mainScreen.destroy();
            mainScreen = null;
        }
    }

    /** The body the server answers at that address. */
    protected static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Idles the main looper until the condition holds (network callbacks arrive there). */
    public static void idleUntil(BooleanSupplier condition) {
        // The deadline is 10000 ms from now; passing it fails the test with an AssertionError.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            // The short sleep lets background threads progress between idles.
            SystemClock.sleep(5);
        }
        // One more idle runs callbacks posted just as the condition became true.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The app start's background part (AppConfig's async init) finishes within the test: left
     * running, it meets the next test's fresh app and its uncaught failure ends the test JVM.
     */
    @After
    public void awaitAppStart() throws Exception {
        Field field = ThreadPoolUtils.class.getDeclaredField("EXECUTOR");
        field.setAccessible(true);
        ThreadPoolExecutor executor = (ThreadPoolExecutor) field.get(null);
        // Waits until every task ever submitted has completed, so none is left queued or running.
        idleUntil(() -> executor.getCompletedTaskCount() == executor.getTaskCount());
    }
}
