/*
 * Robolectric tests that follow the video tile from the student dashboard to the video module's
 * about page, and that open that page with no network. The first test walks the chain by hand: it
 * clicks the tile, launches each started intent with nextStarted, and advances the main looper
 * between steps. It then checks the page's texts and the HTML given to its WebView. The second
 * test clears the active network and expects the no_connect string as a toast.
 */
package com.selretro.student;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import com.selretro.AppSupport;
import com.selretro.R;
import com.selretro.students.StudentDashboard;
import com.selretro.videos.Oyelearn.ActivityAboutUs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoModuleTest extends AppSupport {

    @Test
    public void theVideoTileOpensTheModulesAboutPage() {
        StudentDashboard dashboard = launch(startLoggedIn("student4", "student123"));
        dashboard.findViewById(R.id.videoOpen).performClick();
        // Robolectric only records a started activity and does not run it, so each hop is taken
        // with nextStarted and launched here.
        Intent splash = nextStarted();
        launch(splash);
        // Advances the main looper's clock by 1.1 s and runs what falls due, so a start posted
        // with a delay up to that long has happened before nextStarted is asked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1100));
        Intent about = nextStarted();
        assertEquals(ActivityAboutUs.class.getName(), about.getComponent().getClassName());

        ActivityAboutUs activity = launch(about);
        waitUntil("the details", () -> texts(root(activity)).contains("Green Valley Videos"));
        List<String> shown = texts(root(activity));
        // List.contains matches whole strings, so each detail must be one complete text on the
        // page.
        for (String detail : new String[]{"About", "1.1", "Green Valley Public School", "videos@greenvalley.example",
                "videos.greenvalley.example", "0431-2400100"}) {
            assertTrue(detail + " in " + shown, shown.contains(detail));
        }
        // The shadow records only loadDataWithBaseURL calls; content loaded any other way leaves
        // this null.
        String html = shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("Short video lessons for every class"));
    }

    @Test
    public void withoutAConnectionThePageSaysSo() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // setup() runs the page's lifecycle directly, with no login, while getActiveNetworkInfo
        // returns null.
        Robolectric.buildActivity(ActivityAboutUs.class).setup();
        assertEquals(app.getString(R.string.no_connect), ShadowToast.getTextOfLatestToast());
    }
}
