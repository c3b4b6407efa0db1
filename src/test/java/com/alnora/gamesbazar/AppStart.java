/*
 * Launches MainActivity, lets the splash run until it starts another activity, then builds that
 * activity and renders its window into a PNG using native graphics on a 360x640 dp screen.
 */
package com.alnora.gamesbazar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The README's start command: the shop server stand-in and MainActivity, through the splash to
 * the screen that follows, which is named and saved as target/app-start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestBase {

    @Test
    public void startApp() throws Exception {
        // Setup only starts the splash; the next screen is started later through posted or delayed
        // work.
        start(MainActivity.class);
        String next = null;
        // Allows up to 15 s of wall time, so the test ends even if the splash never moves on.
        long end = System.currentTimeMillis() + 15000;
        while (next == null && System.currentTimeMillis() < end) {
            // Runs any main-looper work already pending, such as server answers, before the clock
            // is moved.
            waitFor(() -> true);
            // Each round moves the looper clock 500 ms, so a splash delay of any length is passed
            // in steps.
            advance(500);
            // Starts are read from the application's shadow, because the splash may start the next
            // screen from any context.
            next = nextStarted();
        }
        // If nothing was started, next is still null and Class.forName throws, so the test fails
        // here.
        Activity screen = Robolectric.buildActivity(Class.forName(next).asSubclass(Activity.class)).setup().get();
        // One more second of looper time lets the new screen's delayed posts run before it is
        // drawn.
        advance(1000);
        View root = screen.getWindow().getDecorView();
        // After setup the decor view has its laid-out size, which sets the bitmap size; a size of
        // zero would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist; PNG is lossless, so the quality value 100 does
        // not change the image.
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen shown after the splash: " + next + " (saved target/app-start.png)");
    }
}
