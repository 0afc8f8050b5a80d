package com.fenvidor.comic;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;

import com.facebook.soloader.SoLoader;
import com.fenvidor.comic.thread.ThreadPoolUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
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

    @BeforeClass
    public static void startServer() throws Exception {
        SoLoader.setInTestMode();
        if (server == null && System.getProperty("comic.host") == null) {
            server = ComicServer.start(0);
            System.setProperty("comic.host", server.url());
        }
    }

    /** Idles the main looper until the condition holds (network callbacks arrive there). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(5);
        }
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
        idleUntil(() -> executor.getCompletedTaskCount() == executor.getTaskCount());
    }
}
