/*
 * Boots SplashActivity under Robolectric with native graphics and lets its delayed work run. It
 * then launches whatever Intent the splash started and reports that screen's class name and
 * visible texts. Finally it draws the decor view into a bitmap and writes it as a PNG, so the
 * result can be looked at outside the test.
 */
package com.selretro;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.selretro.Activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * Starts the app: the stand-in server, then SplashActivity under Robolectric; prints the screen it
 * reaches with its visible texts and saves a picture of it as target/start.png.
 * Run: mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppSupport {

    @Test
    public void start() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Idling 2100 ms of simulated time runs every main-looper task due by then, including any
        // delayed post the splash makes, before nextStarted is read.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        Intent next = nextStarted();
        Activity screen = launch(next);
        shadowOf(getMainLooper()).idle();
        View decor = root(screen);
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Texts: " + texts(decor));
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/start.png");
    }
}
