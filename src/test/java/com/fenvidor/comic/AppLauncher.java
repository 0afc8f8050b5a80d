/*
 * Launches the app under Robolectric, lays out MainActivity's window at a fixed 1080x1920 size,
 * renders it into a bitmap and writes that bitmap as a PNG.
 */
package com.fenvidor.comic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fenvidor.comic.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start (scripts/start): XMApp starts, MainActivity opens, its screen is drawn to a PNG whose
 * path is printed. Not a test; scripts/start runs it against the server replacement.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher extends AppTestBase {

    @Test
    public void start() throws Exception {
        // setup drives the activity through create, start and resume, so the content is in place
        // before measuring.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        // Measure and layout must come before draw, or the views have zero size and nothing is
        // painted.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The comic.screen system property overrides the output path; the default is resolved
        // against the working directory and printed absolute.
        File file = new File(System.getProperty("comic.screen", "target/screen.png")).getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + file);
    }
}
