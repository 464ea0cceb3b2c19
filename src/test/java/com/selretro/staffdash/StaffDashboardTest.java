/*
 * Robolectric tests that log a staff user in, follow the intent the splash starts into the drawer
 * dashboard, and check the header, the fee figures, the tiles each role gets and the screen each
 * tile's sub-items start. The helpers chain together. dashboard() logs in and launches. openTile()
 * taps a tile in rv_icon and reads the labels in the newest dialog. openSubItem() taps inside that
 * same newest dialog and reads the next activity the app started, so it only works right after
 * openTile(). tap() and labels() are static so that StudentDetailTest can reuse them.
 */
package com.selretro.staffdash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selretro.Activity.LoginOtp.AllRoleDashBoardDrawerActivity;
import com.selretro.AppSupport;
import com.selretro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The staff dashboard as SplashActivity opens it after a staff login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class StaffDashboardTest extends AppSupport {

    /** Logs in and opens the dashboard the splash starts. */
    Activity dashboard(String user, String password) {
        // startLoggedIn hands back the intent the splash would start, so this assertion pins that
        // a staff login routes to the drawer dashboard before anything is launched.
        Intent intent = startLoggedIn(user, password);
        assertEquals(AllRoleDashBoardDrawerActivity.class.getName(), intent.getComponent().getClassName());
        Activity dashboard = launch(intent);
        // Lets the outstanding server replies reach the screen so that the tiles and header are
        // filled before callers read them.
        awaitReplies();
        return dashboard;
    }

    /** The labels of a grid of tiles or sub-items, in order. */
    static List<String> labels(RecyclerView grid) {
        List<String> out = new ArrayList<>();
        // Counts only the item views the RecyclerView has attached, so an item outside the
        // laid-out area would not be listed; the tall screen in @Config leaves room for every
        // tile.
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Every item view is expected to carry a TextView with id student_birthday_name; an
            // item without one makes findViewById return null and this line throw.
            out.add(((TextView) grid.getChildAt(i).findViewById(R.id.student_birthday_name)).getText().toString());
        }
        return out;
    }

    /** Taps the view showing the text where a user's tap lands: on it or on the row around it. */
    static void tap(View root, String text) {
        View view = find(root, text);
        assertNotNull("no \"" + text + "\" in " + texts(root), view);
        // The found view is often a label inside a row whose listener sits on the row, so the loop
        // climbs parents until one has a click listener; it relies on some ancestor having one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Runs what the click posted to the main looper, such as showing a dialog or starting a
        // screen, before the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search in child order that returns the first TextView whose characters equal the
     * text; contentEquals compares content, so styled or spanned text still matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof test in the loop condition ends the loop at leaf views before any cast is
        // made.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the tile and returns the sub-items its dialog shows. */
    private static List<String> openTile(Activity dashboard, String tile) {
        tap(dashboard.findViewById(R.id.rv_icon), tile);
        // The newest dialog is the one this tap opened; dialogs left over from earlier taps are
        // older and are ignored.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(tile + " opens its dialog", dialog.isShowing());
        return labels(dialog.findViewById(R.id.rv_listdata));
    }

    /** Taps the sub-item in the open dialog and returns the simple name of the screen it starts, or null. */
    private String openSubItem(String item) {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.rv_listdata), item);
        // getNextStartedActivity removes the intent it returns from the queue, so each call sees
        // only what this tap started; it is null when the tap started nothing.
        Intent started = shadowOf(app).getNextStartedActivity();
        // Drops everything up to the last dot, e.g. "com.selretro.students.StudentProfile" becomes
        // "StudentProfile".
        return started == null ? null : started.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void headerShowsTheStaffMemberAndTheFeeFigures() {
        Activity dashboard = dashboard("admin", "admin123");
        List<String> header = texts(dashboard.findViewById(R.id.studentProfilePicCircleImageView).getRootView());
        assertTrue(header.toString(), header.containsAll(Arrays.asList("Vijay Kumar", "(Admin)")));
        // The fee figures arrive by their own request after the header is drawn, so the test polls
        // until the paid field has text.
        waitUntil("the fee figures", () -> ((TextView) dashboard.findViewById(R.id.paidTextView)).getText().length() > 0);
        // The whole school's fees in data.json: 93500 due, 60500 paid, 1500 discounted.
        assertEquals("\u20B9 60500.00", ((TextView) dashboard.findViewById(R.id.paidTextView)).getText().toString());
        // The balance is the amount due less the amount paid and the discount: 93500 − 60500 −
        // 1500 = 31500.
        assertEquals("\u20B9 31500.00", ((TextView) dashboard.findViewById(R.id.balanceTextView)).getText().toString());
    }

    @Test
    public void feeFailureAfterTheDashboardClosesIsDropped() {
        // The returned runnable delivers the held getFeeDetails reply, with DOWN as its outcome,
        // only when it is run.
        Runnable reply = hold("getFeeDetails", DOWN);
        Intent intent = startLoggedIn("admin", "admin123");
        // Takes the dashboard through its whole lifecycle to destroy before the reply exists; the
        // test has no assertion and passes if delivering the failure afterwards throws nothing.
        Robolectric.buildActivity(AllRoleDashBoardDrawerActivity.class, intent).setup().pause().stop().destroy();
        reply.run();
    }

    @Test
    public void tilesAreThePermissionGroupsOrTheSuperAdminListAndPettyCash() {
        // Records the loader count as a baseline so that the check at the end measures only
        // loaders the three dashboards create.
        long loaders = imageLoaders();
        assertEquals(Arrays.asList("Student Information", "Income", "Expense", "Student Attendance", "Download Center",
                "Communicate", "Human Resource", "Petty_cash"), labels(dashboard("admin", "admin123").findViewById(R.id.rv_icon)));
        assertEquals(Arrays.asList("Income", "Expense", "Human Resource", "Petty_cash"),
                labels(dashboard("accountant", "account123").findViewById(R.id.rv_icon)));
        List<String> superAdmin = labels(dashboard("superadmin", "super123").findViewById(R.id.rv_icon));
        // The super admin gets a fixed list of 24 labels; only the first three, subList(0, 3), and
        // the last two, subList(22, 24), are compared.
        assertEquals(24, superAdmin.size());
        assertEquals(Arrays.asList("Student Information", "Fees Collection", "Income"), superAdmin.subList(0, 3));
        assertEquals(Arrays.asList("Manage School", "Petty_cash"), superAdmin.subList(22, 24));
        // the three dashboards show their staff member's photo with the app's one image loader
        assertTrue(imageLoaders() - loaders <= 1);
    }

    @Test
    public void subItemsOpenTheirScreens() {
        Map<String, String> opened = new LinkedHashMap<>();
        Activity dashboard = dashboard("admin", "admin123");
        // The first seven admin tiles, which is every tile except Petty_cash; that tile is covered
        // by its own test.
        for (String tile : labels(dashboard.findViewById(R.id.rv_icon)).subList(0, 7)) {
            List<String> items = openTile(dashboard, tile);
            // The listing dialog is closed, and for each item a fresh one is opened, because
            // tapping an item can close its dialog or start a screen.
            ShadowDialog.getLatestDialog().dismiss();
            for (String item : items) {
                openTile(dashboard, tile);
                opened.put(item, openSubItem(item));
            }
        }
        // The admin's item labels are the keys shown here; a null value means that tap started no
        // activity. LinkedHashMap keeps the tiles' and items' order in this string.
        assertEquals("{student=StudentDetailActivity, income=IncomeActivity, income_head=null, search_income=SearchIncomeActivity, "
                + "expense=ExpenseActivity, expense_head=null, search_expense=SearchExpenseActivity, "
                + "student_attendance=StudentAttendanceActivity, attendance_by_date=StudentAttedanceByDateActivity, "
                + "upload_content=StudentDownloads, notice_board=AdminMessageActivity, email_sms_log=NotificationSmsListActivity, "
                + "staff=StaffListActicity, staff_attendance=TeacherAttendanceActivity, "
                + "staff_attendance_report=TeacherAttendanceReportActivity, approve_leave_request=LeaveRequestActivity, "
                + "apply_leave=LeaveActivity}", opened.toString());
        // The Super Admin's fixed labels reach the same screens.
        Activity superAdmin = dashboard("superadmin", "super123");
        // The super admin's readable labels, such as "Staff Attendance Report", must lead to the
        // same activities as the admin's key labels.
        assertTrue(openTile(superAdmin, "Human Resource").contains("Staff Attendance Report"));
        assertEquals("TeacherAttendanceReportActivity", openSubItem("Staff Attendance Report"));
        openTile(superAdmin, "Expense");
        assertEquals("SearchExpenseActivity", openSubItem("Search_Expense"));
        openTile(superAdmin, "Communicate");
        assertEquals("NotificationSmsListActivity", openSubItem("Email / SMS Log"));
    }

    @Test
    public void pettyCashTileOffersPettyCashForEveryRole() {
        for (String[] login : new String[][]{{"teacher", "teacher123"}, {"housekeeping", "house123"}, {"superadmin", "super123"}}) {
            Activity dashboard = dashboard(login[0], login[1]);
            // Each of the three roles' Petty_cash dialogs lists exactly one item, with the login
            // name as the failure message.
            assertEquals(login[0], Arrays.asList("Petty_cash"), openTile(dashboard, "Petty_cash"));
            assertEquals(login[0], "pettycashActivity", openSubItem("Petty_cash"));
        }
    }
}
