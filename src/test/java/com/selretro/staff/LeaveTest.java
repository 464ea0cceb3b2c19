/*
 * Covers leave in both directions: a teacher submits the leave form, then an admin sees the
 * request in the list, opens its detail and approves it. The row helper waits for a RecyclerView
 * holder and returns its texts in view order. Clicks, popup menus and date pickers are driven by
 * StaffTest's static tap, pickMenu and pickDate, which idle the main looper after each step. The
 * last test holds the list's reply and delivers it as a failure after the list is destroyed, to
 * check that no toast appears.
 */
package com.selretro.staff;

import static com.selretro.staff.StaffTest.pickDate;
import static com.selretro.staff.StaffTest.pickMenu;
import static com.selretro.staff.StaffTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.selretro.Activity.Leave.LeaveActivity;
import com.selretro.Activity.Leave.LeaveDetailActivity;
import com.selretro.Activity.Leave.LeaveRequestActivity;
import com.selretro.AppSupport;
import com.selretro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Applying for leave as a teacher, and the admin's list of requests with approve and reject. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class LeaveTest extends AppSupport {

    /**
     * Rows are bound only after the list's reply arrives, so the helper waits until a holder
     * exists at this position before reading every text in its item view.
     */
    private static List<String> row(Activity list, int position) {
        RecyclerView rows = list.findViewById(R.id.rv_listdata);
        waitUntil("row " + position, () -> rows.findViewHolderForAdapterPosition(position) != null);
        return texts(rows.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void appliedLeaveIsStoredAndTheScreenSaysSo() {
        startLoggedIn("teacher", "teacher123");
        LeaveActivity screen = launch(new Intent(app, LeaveActivity.class));
        // Opens the leave-type popup; the next line picks the type by its title.
        tap(screen, R.id.ll_select);
        pickMenu("Sick Leave");
        // Picker months are 0-based, so month 11 is shown as 12 in the list. The range from day 21
        // to day 23 is counted inclusively, which gives the "3 Days" asserted later. The three row
        // ids set, in order, the from date, the to date and the applied-on date.
        pickDate(screen, R.id.ll_message_to, 2026, 11, 21);
        pickDate(screen, R.id.ll_section, 2026, 11, 23);
        pickDate(screen, R.id.ll_send_through, 2026, 11, 12);
        ((EditText) screen.findViewById(R.id.et_message)).setText("Medical appointment");
        tap(screen, R.id.ll_send);
        // Submitting finishes the form once the server replies, so the test waits for it to finish
        // before checking the toast.
        waitUntil("the form to close", screen::isFinishing);
        assertEquals("Leave applied", ShadowToast.getTextOfLatestToast());

        startLoggedIn("admin", "admin123");
        LeaveRequestActivity list = launch(new Intent(app, LeaveRequestActivity.class));
        // The new request appears at position 2, after the two rows already in the list, with
        // status Pending.
        assertEquals(List.of("Name : Meera Iyer", "Sick Leave", "3 Days", "From ", "2026-12-21", "  To ", "2026-12-23",
                "Applied on ", "2026-12-12", "Pending"), row(list, 2));
    }

    @Test
    public void tappedRequestOpensItsDetail() {
        startLoggedIn("admin", "admin123");
        LeaveRequestActivity list = launch(new Intent(app, LeaveRequestActivity.class));
        assertTrue(row(list, 0).contains("Name : Meera Iyer"));
        assertTrue(row(list, 1).contains("Name : Anand Raj"));
        ((RecyclerView) list.findViewById(R.id.rv_listdata)).findViewHolderForAdapterPosition(1).itemView.performClick();
        LeaveDetailActivity detail = launch(nextStarted());
        // All the detail fields appear in one multi-line text view, so the test matches them as a
        // single string.
        assertTrue(texts(root(detail)).contains("Name: Anand Raj\nLeave type: Casual Leave\nFrom: 2026-11-02\nTo: 2026-11-02"
                + "\nDays: 1\nApplied on: 2026-10-28\nRemarks: Family function\nStatus: Approved"));
    }

    @Test
    public void approvedRequestShowsItsNewStatusInTheList() {
        startLoggedIn("admin", "admin123");
        // The controller is kept so the list can later be paused, stopped and brought back to the
        // front.
        ActivityController<LeaveRequestActivity> list = Robolectric.buildActivity(LeaveRequestActivity.class,
                new Intent(app, LeaveRequestActivity.class)).setup();
        assertTrue(row(list.get(), 0).contains("Pending"));
        ((RecyclerView) list.get().findViewById(R.id.rv_listdata)).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = nextStarted();
        // The list is stopped before the detail opens, as it would be behind a full-screen
        // activity.
        list.pause().stop();
        LeaveDetailActivity detail = launch(opened);
        tap(detail, R.id.staff_approve);
        waitUntil("the detail to close", detail::isFinishing);
        assertEquals("Leave Approved", ShadowToast.getTextOfLatestToast());

        // After the list returns to the front, it must show the approved status. The row is read
        // again until it does.
        list.restart().resume();
        waitUntil("the new status", () -> row(list.get(), 0).contains("Approved"));
    }

    @Test
    public void failedReplyAfterTheListClosedIsDropped() {
        startLoggedIn("admin", "admin123");
        // Holds the list's leaverequest reply. Running the returned Runnable delivers it as a
        // failure.
        Runnable reply = hold("leaverequest", DOWN);
        ActivityController<LeaveRequestActivity> list = Robolectric.buildActivity(LeaveRequestActivity.class,
                new Intent(app, LeaveRequestActivity.class)).setup();
        // The list is destroyed before its reply arrives, so the failure must not show a toast.
        list.pause().stop().destroy();
        reply.run();
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
