/*
 * Drives the login flow under Robolectric against the test server held by AppSupport. The login
 * screen logs in nothing itself: it hands over to the splash activity, which after its delay logs
 * in with the stored or typed credentials and starts the next screen for the account's role.
 * logInOnScreen and splashAfterLogin chain the login screen into the splash; startLoggedIn covers
 * a stored login. Each test then checks the next started Intent, the latest toast and the shared
 * preferences the splash writes. The forgot-password tests go through askForCode, which picks the
 * staff user type and a phone number, and codeSentTo, which reads the code kept on the account in
 * server.data.
 */
package com.selretro.login;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.selretro.Activity.ForgotPassword;
import com.selretro.Activity.Login;
import com.selretro.Activity.LoginOtp.AllRoleDashBoardDrawerActivity;
import com.selretro.Activity.LoginOtp.ValidateOTPActivity;
import com.selretro.AppSupport;
import com.selretro.R;
import com.selretro.models.LoginAdmin;
import com.selretro.models.LoginSuperAdmin;
import com.selretro.models.LoginTeacher;
import com.selretro.students.StudentDashboard;
import com.selretro.utils.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppSupport {

    /**
     * Builds the login screen through setup so it is created and resumed, fills both fields and
     * taps the button labelled "Login". The activity is returned so callers can check that it
     * stays open.
     */
    private Activity logInOnScreen(String username, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.login_usernameET)).setText(username);
        ((EditText) login.findViewById(R.id.login_passwordET)).setText(password);
        // The button is found by its visible text rather than by id.
        tapText(root(login), "Login");
        return login;
    }

    /** After the login screen hands over, the splash logs in and routes: returns what it opens. */
    private Intent splashAfterLogin(String username, String password) {
        // The first Intent after the tap must be the splash. It is checked by its class name
        // string, and launching it runs the real login.
        logInOnScreen(username, password);
        Intent splash = nextStarted();
        assertEquals("com.selretro.Activity.SplashActivity", splash.getComponent().getClassName());
        launch(splash);
        // Advances the main looper's clock by 2100 ms so the splash's delayed step runs. The
        // Intent that step starts is the destination returned below.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        return nextStarted();
    }

    @Test
    public void startWithoutStoredLoginOpensTheLoginScreen() {
        // No credentials are stored, so the splash has nothing to log in with and must fall back
        // to the login screen.
        Robolectric.buildActivity(com.selretro.Activity.SplashActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(Login.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void startWithStoredLoginRoutesByRole() {
        // The Intent from startLoggedIn is what the splash opened. Its "data" extra carries the
        // role's model class.
        Intent next = startLoggedIn("teacher", "teacher123");
        assertEquals(AllRoleDashBoardDrawerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getSerializableExtra("data") instanceof LoginTeacher);
        // the server's d-m-Y as a Java pattern, with the calendar year rather than the week year
        assertEquals("dd-MM-yyyy", Utility.getSharedPreferences(app, "dateFormat"));
    }

    @Test
    public void failedStoredLoginOpensTheLoginScreenWithTheMessage() {
        // error status
        assertEquals(Login.class.getName(), startLoggedIn("teacher", "changed").getComponent().getClassName());
        // For a status error, the toast shows the server's errorMsg text exactly as sent.
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        // unreadable reply
        server.on("login", call -> "<html>maintenance</html>");
        assertEquals(Login.class.getName(), startLoggedIn("teacher", "teacher123").getComponent().getClassName());
        assertEquals(app.getString(R.string.invalidPassword), ShadowToast.getTextOfLatestToast());
        // request error
        ShadowToast.reset();
        // Points the server base used by the app at a port where the request itself fails.
        System.setProperty("school.server", "http://127.0.0.1:1");
        assertEquals(Login.class.getName(), startLoggedIn("teacher", "teacher123").getComponent().getClassName());
        assertEquals(app.getString(R.string.invalidPassword), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedStoredLoginIsForgottenSoTheNextStartAsksWithoutARequest() {
        // A wrong password first makes the server refuse the stored login.
        assertEquals(Login.class.getName(), startLoggedIn("teacher", "changed").getComponent().getClassName());
        AtomicInteger requests = new AtomicInteger();
        // This handler counts every login request that reaches the server. It answers with a
        // refusal in case one is sent.
        server.on("login", call -> {
            requests.incrementAndGet();
            return "{\"status\":\"401\",\"errorMsg\":\"retried\"}";
        });
        // The splash starts again without new credentials being stored.
        Robolectric.buildActivity(com.selretro.Activity.SplashActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(Login.class.getName(), nextStarted().getComponent().getClassName());
        // Zero requests shows the refused login was cleared, not retried. The splash went straight
        // to the login screen.
        assertEquals(0, requests.get());
    }

    /** Takes the device off or back on the network, as its connectivity broadcast tells the app. */
    private void online(boolean on) {
        // Robolectric's shadow of this manager decides what getActiveNetworkInfo reports to the
        // app.
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Going offline saves the current NetworkInfo so a later online(true) can put the same one
        // back. Calling online(true) before any online(false) would set null, which means offline.
        if (!on) {
            network = manager.getActiveNetworkInfo();
        }
        shadowOf(manager).setActiveNetworkInfo(on ? network : null);
        // Receivers registered for the connectivity broadcast learn of the change only through
        // this Intent. The idle below then delivers it on the main looper.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The NetworkInfo saved by the last online(false) call. It is null until that first call.
     */
    private NetworkInfo network;

    @Test
    public void offlineStartSaysSoAndOpensTheLoginScreen() {
        online(false);
        // The device is offline before the splash starts, so the stored login does not go through
        // and the no_connect toast appears.
        assertEquals(Login.class.getName(), startLoggedIn("teacher", "teacher123").getComponent().getClassName());
        assertEquals(app.getString(R.string.no_connect), ShadowToast.getTextOfLatestToast());
        // the connection drops during the splash
        ShadowToast.reset();
        online(true);
        // The splash starts while online. The network then drops before the delayed step runs, so
        // the check made after the delay sees no connection.
        Robolectric.buildActivity(com.selretro.Activity.SplashActivity.class).setup();
        online(false);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(Login.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(app.getString(R.string.no_connect), ShadowToast.getTextOfLatestToast());
        // back online, the stored login still goes through
        online(true);
        assertEquals(AllRoleDashBoardDrawerActivity.class.getName(), startLoggedIn("teacher", "teacher123").getComponent().getClassName());
    }

    @Test
    public void emptyFieldIsRefused() {
        // An empty password is refused on the login screen itself.
        Activity login = logInOnScreen("teacher", "");
        assertEquals(app.getString(R.string.login_fill_fields), ShadowToast.getTextOfLatestToast());
        // No activity is started and the screen does not finish, so no request reaches the splash.
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void loginLandsWhereTheSplashRoutesTheRole() {
        // Goes the whole way from the typed login through the splash. The role preference is saved
        // as the server's display name for the role.
        Intent next = splashAfterLogin("superadmin", "super123");
        assertEquals(AllRoleDashBoardDrawerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getSerializableExtra("data") instanceof LoginSuperAdmin);
        assertEquals("Super Admin", Utility.getSharedPreferences(app, "role"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStaysOnLogin() {
        // A wrong password typed on the login screen ends back on Login, with the server's message
        // in the toast.
        assertEquals(Login.class.getName(), splashAfterLogin("admin", "nope").getComponent().getClassName());
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void studentsAndParentsWithOneChildOpenTheStudentDashboard() {
        // Student and parent logins with a single child skip the child choice and open the student
        // dashboard. Each login overwrites studentId, so it always holds the most recent account's
        // child.
        assertEquals(StudentDashboard.class.getName(), startLoggedIn("student4", "student123").getComponent().getClassName());
        assertEquals("4", Utility.getSharedPreferences(app, "studentId"));
        assertEquals(StudentDashboard.class.getName(), startLoggedIn("parent1", "parent123").getComponent().getClassName());
        assertEquals("1", Utility.getSharedPreferences(app, "studentId"));
        assertEquals("Class 1 - A", Utility.getSharedPreferences(app, "classSection"));
    }

    @Test
    public void parentWithTwoChildrenChoosesAChild() {
        // The credentials are stored directly and the splash is built by hand. The test then waits
        // for the child-choice dialog instead of reading a started Intent.
        app.setUserName("parent2");
        app.setPassword("parent123");
        app.setIsLogin(true);
        // Counts the image loaders before the dialog opens. The check after it allows at most one
        // more for all the child rows together.
        long loaders = imageLoaders();
        Robolectric.buildActivity(com.selretro.Activity.SplashActivity.class).setup();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        // The dialog appears only after the login reply arrives, so the test polls until the
        // latest dialog is showing and holds the list.
        waitUntil("the child list", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.login_bottomSheet_listview) != null);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.login_bottomSheet_listview);
        // An unattached RecyclerView creates no view holders until it is measured and laid out.
        // Without the fixed 1000x2000 bounds, findViewHolderForAdapterPosition would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertTrue(texts(list).toString(), texts(list).contains("Diya Mehta"));
        assertTrue(imageLoaders() - loaders <= 1);
        // Taps the header of the second child (position 1). Choosing that child saves studentId
        // "3" and opens its dashboard.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.drawer_head).performClick();
        assertEquals(StudentDashboard.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("3", Utility.getSharedPreferences(app, "studentId"));
    }

    @Test
    public void eachStaffRoleOpensTheStaffDashboardWithItsModel() {
        Intent next = startLoggedIn("admin", "admin123");
        assertEquals(AllRoleDashBoardDrawerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getSerializableExtra("data") instanceof LoginAdmin);
        // Each entry is username, password and the simple class name expected for the "data"
        // extra. These models are compared by name rather than with instanceof.
        String[][] others = {{"librarian", "library123", "LoginLibrarian"}, {"reception", "reception123", "LoginReceptionist"},
                {"housekeeping", "house123", "LoginHouseKeeping"}, {"accountant", "account123", "LoginAccountant"}};
        for (String[] account : others) {
            next = startLoggedIn(account[0], account[1]);
            assertEquals(AllRoleDashBoardDrawerActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(account[2], next.getSerializableExtra("data").getClass().getSimpleName());
        }
    }

    /**
     * Requests a reset code through the forgot-password screen and returns the opened OTP screen.
     * The server stub keeps the code it sent on the matching account.
     */
    private ValidateOTPActivity askForCode() {
        ForgotPassword forgot = Robolectric.buildActivity(ForgotPassword.class).setup().get();
        forgot.findViewById(R.id.ll_user_type).performClick();
        // Clicks the third item (index 2) of the user-type popup. The assertions below show that
        // this choice sends usertype "staff".
        shadowOf(ShadowPopupMenu.getLatestPopupMenu()).getOnMenuItemClickListener()
                .onMenuItemClick(ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(2));
        ((EditText) forgot.findViewById(R.id.et_email_fp)).setText("9790000001");
        forgot.findViewById(R.id.btn_submit_fp).performClick();
        Intent otp = nextStarted();
        assertEquals("staff", otp.getStringExtra("usertype"));
        assertEquals("9790000001", otp.getStringExtra("phone"));
        // Launching the started Intent gives the OTP screen that the two code tests fill in.
        return launch(otp);
    }

    /**
     * Looks up the account with this username in the server's seed data and returns its otp field.
     * If no account matches, it throws AssertionError, so the test fails here instead of sending a
     * null code.
     */
    private String codeSentTo(String username) {
        for (com.google.gson.JsonElement account : server.data.getAsJsonArray("accounts")) {
            if (account.getAsJsonObject().get("username").getAsString().equals(username)) {
                return account.getAsJsonObject().get("otp").getAsString();
            }
        }
        throw new AssertionError("no code sent");
    }

    @Test
    public void forgotPasswordCodeIsCheckedAndReturnsToLogin() {
        ValidateOTPActivity otp = askForCode();
        ((EditText) otp.findViewById(R.id.otp_codeET)).setText(codeSentTo("teacher"));
        tapText(root(otp), "Verify");
        // A correct code returns to the login screen with a confirmation toast and finishes the
        // OTP screen.
        assertEquals(Login.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("Code verified: your login details have been sent to your phone", ShadowToast.getTextOfLatestToast());
        assertTrue(otp.isFinishing());
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndStays() {
        ValidateOTPActivity otp = askForCode();
        // The wrong code is "000000" unless that happens to be the real code, in which case
        // "111111" is used. Either way the typed code never matches.
        String code = codeSentTo("teacher");
        ((EditText) otp.findViewById(R.id.otp_codeET)).setText(code.equals("000000") ? "111111" : "000000");
        tapText(root(otp), "Verify");
        // The reply is handled asynchronously, so the test waits for the server's error text to
        // show in a toast.
        waitUntil("the reply", () -> "Invalid verification code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(otp.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
