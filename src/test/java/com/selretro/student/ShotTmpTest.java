package com.selretro.student;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.selretro.AppSupport;
import com.selretro.R;
import com.selretro.students.StudentDashboard;
import com.selretro.videos.Oyelearn.ActivityAboutUs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShotTmpTest extends AppSupport {
    static void shot(View v, String name) throws Exception {
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream("/tmp/student-shots/" + name + ".png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void shots() throws Exception {
        StudentDashboard a = launch(startLoggedIn("parent1", "parent123"));
        long end = System.currentTimeMillis() + 8000;
        while (System.currentTimeMillis() < end) { shadowOf(getMainLooper()).idle(); Thread.sleep(50); }
        shot(root(a), "home");
        TabLayout tabs = a.findViewById(R.id.student_tabs);
        for (int i = 1; i < 4; i++) {
            tabs.getTabAt(i).select();
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            shot(root(a), "tab" + i);
        }
        tabs.getTabAt(2).select();
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        a.findViewById(R.id.studentFeesAdapter_viewBtn).performClick();
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "sheet");
        Activity about = Robolectric.buildActivity(ActivityAboutUs.class).setup().get();
        waitUntil("d", () -> texts(root(about)).contains("Green Valley Videos"));
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        shot(root(about), "about");
    }
}
