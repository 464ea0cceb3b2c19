package com.selretro;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.selretro.Activity.SplashActivity;
import com.selretro.stub.SchoolServer;
import com.selretro.utils.MyApp;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * What the tests share: a fresh stand-in server for each test with the app pointed at it, the
 * app's task listed as a device lists it, and ways to start the app and read its screens.
 */
public abstract class AppSupport {
    protected SchoolServer server;
    protected MyApp app;

    @Before
    public void startServer() throws Exception {
        // The server's address is read back next, so the app follows whatever port it got.
        server = SchoolServer.start(0);
        // Set before the app sends anything: rewriteUrl reads it for every request and sends each
        // one here.
        System.setProperty("school.server", server.url());
        app = (MyApp) RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(app, SplashActivity.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Idles the main looper until the condition holds, failing after 20 s. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        // Real time, not looper time: replies come from server threads that idling the looper
        // can't hurry.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idles first so posted work has run before each check.
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                // Leaves the network threads time to work between checks.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Waits until no request's progress dialog shows any more. */
    public static void awaitReplies() {
        waitUntil("the server's replies", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Any state but a showing progress dialog counts as done, including no dialog at all.
            return !(dialog instanceof ProgressDialog && dialog.isShowing());
        });
    }

    /** An endpoint that fails as a server error. */
    public static final SchoolServer.Endpoint DOWN = call -> {
        throw new SchoolServer.Fail(500, "down");
    };

    /**
     * Holds the endpoint's replies until the returned action lets them go, as the given endpoint
     * answers them; the server answers other endpoints meanwhile. The action then waits until the
     * app has had the reply, which must be the first to arrive since the app last showed its
     * progress dialog.
     */
    protected Runnable hold(String endpoint, SchoolServer.Endpoint then) {
        AtomicBoolean held = new AtomicBoolean(true);
        server.on(endpoint, call -> {
            // Loops because wait can return before held is cleared.
            while (held.get()) {
                server.wait(); // the server runs endpoints holding its lock: this lets it go meanwhile
            }
            return then.handle(call);
        });
        return () -> {
            // notifyAll needs the server's monitor, the same one the held endpoint waits on.
            synchronized (server) {
                held.set(false);
                server.notifyAll();
            }
            awaitReplies();
        };
    }

    /** The requests the app sends from now on, each until its reply has been handled. */
    protected Set<Object> pendingRequests() throws Exception {
        // The queue is built only on the app's first request; before that it is null and this
        // throws.
        Field queue = MyApp.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        Set<Object> pending = ConcurrentHashMap.newKeySet();
        ((RequestQueue) queue.get(app)).addRequestEventListener((request, event) -> {
            // Only requests queued after the listener is added are tracked.
            if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) pending.add(request);
            if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) pending.remove(request);
        });
        return pending;
    }

    /** The image loaders the app has built so far: each one starts a dispatcher thread that stays. */
    public static long imageLoaders() {
        // Counts threads by name across the whole JVM, so loaders left by earlier tests count too.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().equals("Picasso-Dispatcher")).count();
    }

    /** Starts the app with a stored login, as after an earlier session, and returns what the splash opens. */
    protected Intent startLoggedIn(String username, String password) {
        app.setUserName(username);
        app.setPassword(password);
        app.setIsLogin(true);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Advances looper time by 2.1 s, running whatever was posted for up to that long without
        // real waiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        return nextStarted();
    }

    /** The next activity the app starts, waiting for it. */
    protected Intent nextStarted() {
        List<Intent> started = new ArrayList<>();
        // Each read removes the intent it returns, so the first one is kept in the list.
        waitUntil("an activity to start", () -> {
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                started.add(intent);
            }
            return !started.isEmpty();
        });
        return started.get(0);
    }

    /** Creates, starts and resumes the activity that the intent names. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T launch(Intent intent) {
        try {
            // The intent must name an explicit component; otherwise getComponent is null and this
            // throws.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the visible text views under the view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // Hidden and gone views are skipped along with everything under them.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty text views are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Taps the visible text view under the view whose text is the given one. */
    public static void tapText(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            fail("no \"" + text + "\" in " + texts(root));
        }
        // Idles after the tap so work the click posted has run when this returns.
        view.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Matches the whole text exactly; the first match in layout order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View root(Activity activity) {
        // The decor view holds the whole window, including views outside the content area.
        return activity.getWindow().getDecorView();
    }
}
