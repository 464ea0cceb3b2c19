/*
 * Drives the student and staff attendance screens with Robolectric after a teacher login, and
 * checks what the lists, row badges and totals show and what the server's data holds after submit.
 * The state helper folds each row's badge and the four counters into one string such as "PAP
 * 2/1/0/0", so one assertion covers rows and totals together. Helpers that change state idle the
 * main looper, so click and selection handlers have run before the next read. Loads from the
 * server are awaited with waitUntil on texts or state rather than asserted at once.
 */
package com.selretro.attendance;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selretro.Activity.Attendance.StudentAttedanceByDateActivity;
import com.selretro.Activity.Attendance.StudentAttendanceActivity;
import com.selretro.Activity.Attendance.TeacherAttedanceByDateActivity;
import com.selretro.Activity.Attendance.TeacherAttendanceActivity;
import com.selretro.Activity.Attendance.TeacherAttendanceReportActivity;
import com.selretro.AppSupport;
import com.selretro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The attendance screens as a teacher uses them from the staff dashboard. The stand-in holds no
 * attendance for today and some for 15 and 16 January and 3 February 2020.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class AttendanceTest extends AppSupport {

    /** Opens the screen as the dashboard does (no extras), after a teacher's login. */
    private <T extends Activity> T open(Class<T> screen) {
        // The login comes before launch, so the screen is created after the teacher's session is
        // set up.
        startLoggedIn("teacher", "teacher123");
        return launch(new Intent(app, screen));
    }

    private static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.rv_listdata);
    }

    /** The texts of the list, once it shows every name given. */
    private static List<String> rows(Activity screen, String... names) {
        // Waits until every given name is among the list's texts, then reads them again. The
        // result also holds other rows and each row's other lines (such as "ID : EMP001"), so
        // callers check only presence or absence.
        waitUntil("rows " + String.join(", ", names), () -> texts(list(screen)).containsAll(List.of(names)));
        return texts(list(screen));
    }

    /** The rows' badges and the present/absent/holiday/leave totals, e.g. "PAP 2/1/0/0". */
    private static String state(Activity screen) {
        StringBuilder out = new StringBuilder();
        // Adds one badge text per adapter position. A position without a bound view holder adds
        // "?", which never matches an expected state, so waitState keeps waiting.
        for (int i = 0; i < list(screen).getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = list(screen).findViewHolderForAdapterPosition(i);
            out.append(row == null ? "?" : ((TextView) row.itemView.findViewById(R.id.tv_present)).getText());
        }
        // The totals are read from four counter views in present/absent/holiday/leave order; two
        // present rows and one absent row read "2/1/0/0".
        return out + " " + count(screen, R.id.tv_present_count) + "/" + count(screen, R.id.tv_absent_count) + "/"
                + count(screen, R.id.tv_holiday_count) + "/" + count(screen, R.id.tv_leave_count);
    }

    private static CharSequence count(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText();
    }

    private static void waitState(Activity screen, String state) {
        // The null check comes first because state() calls getAdapter().getItemCount(), which
        // would throw before the first load has set an adapter.
        waitUntil("state " + state, () -> list(screen).getAdapter() != null && state.equals(state(screen)));
    }

    private static void tapRow(Activity screen, int row) {
        // Clicks the whole item view of the bound row, then idles so that the badge and counter
        // updates are visible to the next state() call.
        list(screen).findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void select(Activity screen, int spinner, int position) {
        ((Spinner) screen.findViewById(spinner)).setSelection(position);
        shadowOf(getMainLooper()).idle();
    }

    /** Lets the replies of the screen's first loads all arrive. */
    private static void settle() {
        // The deadline is 800 ms of real time, not looper time, because the condition reads
        // System.currentTimeMillis. waitUntil keeps running until that time has passed.
        long end = System.currentTimeMillis() + 800;
        waitUntil("the first loads", () -> System.currentTimeMillis() > end);
    }

    /** Taps the date and picks the day in the date picker. */
    private static void pickDate(Activity screen, int year, int month, int day) {
        tap(screen, R.id.tv_date);
        // The tap on the date is expected to show a DatePickerDialog. The month is zero-based as
        // in DatePicker, so (2020, 0, 15) is 15 January.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // updateDate only moves the picker; pressing the positive button is what hands the date to
        // the screen's listener.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private static void pickMenu(String title) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            MenuItem item = menu.getMenu().getItem(i);
            // Titles must match exactly, for example "01" and not "1". Every matching item is
            // clicked through the listener the shadow stored. When nothing matches, nothing is
            // clicked and the caller's later wait fails.
            if (item.getTitle().toString().equals(title)) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    /** The attendance type the server keeps for that person today, or null. */
    private String storedToday(String array, String key, String id) {
        // Scans the named array for a mark whose id field equals id and whose date equals today's
        // ISO yyyy-MM-dd. Returns the first match's attendence_type, or null when there is none. A
        // mark missing either field throws.
        for (JsonElement e : server.data.getAsJsonArray(array)) {
            JsonObject mark = e.getAsJsonObject();
            if (mark.get(key).getAsString().equals(id) && mark.get("date").getAsString().equals(LocalDate.now().toString())) {
                return mark.get("attendence_type").getAsString();
            }
        }
        return null;
    }

    private static void submit(Activity screen) {
        tap(screen, R.id.btn_submit);
        // storedToday is read only after this wait, that is, after the screen has called finish
        // following submit.
        waitUntil("the screen to close after submit", screen::isFinishing);
    }

    @Test
    public void studentAttendanceIsSavedAndComesBack() {
        StudentAttendanceActivity screen = open(StudentAttendanceActivity.class);
        // Waits for the first class's students before switching class, so the switch is not
        // overtaken by the initial load.
        rows(screen, "Asha Rao", "Karan Mehta", "Meena Pillai");
        select(screen, R.id.spinnerclass, 1);
        // assertFalse shows that the second class's rows replaced the first class's rows instead
        // of being added to them.
        List<String> rows = rows(screen, "Diya Mehta", "Rahul Das");
        assertFalse(rows.contains("Asha Rao"));
        waitState(screen, "PP 2/0/0/0");
        tapRow(screen, 0);
        // The first tap moves row 0 from P to A, so one total goes from present to absent.
        assertEquals("AP 1/1/0/0", state(screen));
        tapRow(screen, 1);
        // Two taps on row 1 take it from P to A to H, giving "AH 0/1/1/0".
        tapRow(screen, 1);
        assertEquals("AH 0/1/1/0", state(screen));
        submit(screen);
        assertEquals("Absent", storedToday("student_attendance", "student_id", "3"));
        assertEquals("Holiday", storedToday("student_attendance", "student_id", "6"));

        // A fresh screen for the same class must show A and H again, so the saved marks are loaded
        // back instead of the all-present default.
        StudentAttendanceActivity again = launch(new Intent(app, StudentAttendanceActivity.class));
        rows(again, "Asha Rao");
        select(again, R.id.spinnerclass, 1);
        rows(again, "Diya Mehta");
        waitState(again, "AH 0/1/1/0");
    }

    @Test
    public void aTapMovesItsOwnRowOnAndTheTotalsFollowTheRows() {
        StudentAttendanceActivity screen = open(StudentAttendanceActivity.class);
        rows(screen, "Asha Rao", "Karan Mehta", "Meena Pillai");
        waitState(screen, "PPP 3/0/0/0");
        tapRow(screen, 0);
        assertEquals("APP 2/1/0/0", state(screen));
        tapRow(screen, 0);
        assertEquals("HPP 2/0/1/0", state(screen));
        tapRow(screen, 0);
        assertEquals("LPP 2/0/0/1", state(screen));
        tapRow(screen, 0);
        // The tap cycle is P→A→H→L→P. Each tap changes only the tapped row and moves one count
        // from one total to the next; four taps restore "PPP 3/0/0/0".
        assertEquals("PPP 3/0/0/0", state(screen));
        tapRow(screen, 1);
        assertEquals("PAP 2/1/0/0", state(screen));

        // Mark-as-holiday sets every row to H. A later tap continues the cycle from H to L, and
        // mark-as-present then resets every row, the L included.
        tap(screen, R.id.ll_mark_as_holiday);
        assertEquals("HHH 0/0/3/0", state(screen));
        tapRow(screen, 2);
        assertEquals("HHL 0/0/2/1", state(screen));
        tap(screen, R.id.ll_mark_as_present);
        assertEquals("PPP 3/0/0/0", state(screen));
    }

    @Test
    public void aRosterSubmittedAsItStandsIsSavedWhole() {
        StudentAttendanceActivity students = open(StudentAttendanceActivity.class);
        rows(students, "Asha Rao", "Karan Mehta", "Meena Pillai");
        submit(students);
        StudentAttedanceByDateActivity studentsToday = launch(new Intent(app, StudentAttedanceByDateActivity.class));
        rows(studentsToday, "Asha Rao");
        // With nothing stored, the by-date screens show P badges with all totals zero (see "PPP
        // 0/0/0/0" below), so 3/0/0/0 proves that every row of the unchanged roster was saved.
        waitState(studentsToday, "PPP 3/0/0/0");

        TeacherAttendanceActivity staff = launch(new Intent(app, TeacherAttendanceActivity.class));
        rows(staff, "Meera Iyer", "Joseph Thomas");
        submit(staff);
        TeacherAttedanceByDateActivity staffToday = launch(new Intent(app, TeacherAttedanceByDateActivity.class));
        rows(staffToday, "Meera Iyer");
        waitState(staffToday, "PP 2/0/0/0");
    }

    @Test
    public void staffAttendanceIsSavedAndComesBack() {
        TeacherAttendanceActivity screen = open(TeacherAttendanceActivity.class);
        // Staff rows carry an "ID : …" line under the name; Vijay Kumar only appears after spinner
        // position 1 is chosen.
        List<String> rows = rows(screen, "Meera Iyer", "ID : EMP001", "Joseph Thomas");
        assertFalse(rows.contains("Vijay Kumar"));
        waitState(screen, "PP 2/0/0/0");
        tapRow(screen, 0);
        tapRow(screen, 1);
        tapRow(screen, 1);
        assertEquals("AH 0/1/1/0", state(screen));
        // a redrawn row keeps the status it was given
        list(screen).getAdapter().notifyDataSetChanged();
        shadowOf(getMainLooper()).idle();
        assertEquals("AH 0/1/1/0", state(screen));
        submit(screen);
        assertEquals("Holiday", storedToday("staff_attendance", "staff_id", "8"));

        TeacherAttendanceActivity again = launch(new Intent(app, TeacherAttendanceActivity.class));
        rows(again, "Meera Iyer");
        waitState(again, "AH 0/1/1/0");
        select(again, R.id.spinnerclass, 1);
        rows(again, "Vijay Kumar");
    }

    @Test
    public void staffAttendanceOfAChosenDate() {
        TeacherAttedanceByDateActivity screen = open(TeacherAttedanceByDateActivity.class);
        rows(screen, "Meera Iyer", "Joseph Thomas");
        // The badges default to P, yet all totals are zero: the by-date totals count stored marks
        // only.
        waitState(screen, "PP 0/0/0/0");
        // Waiting first keeps a late reply of the initial loads from arriving after the picked
        // date's rows and replacing them.
        settle();
        pickDate(screen, 2020, 0, 15);
        waitState(screen, "PL 1/0/0/1");
        // The date label is day - month - year, with a one-based, unpadded month.
        assertTrue(texts(root(screen)).contains("15 - 1 - 2020"));
    }

    @Test
    public void staffAttendanceByDateFollowsTheChosenClassAndItsSections() {
        List<String> asked = new CopyOnWriteArrayList<>();
        server.on("staffattendance", call -> {
            // Each staffattendance request is recorded as class_id/section_id and answered with an
            // empty result list.
            asked.add(call.text("class_id") + "/" + call.text("section_id"));
            return "{\"results\":[]}";
        });
        // the flat sections list answers only after a class has been chosen
        AtomicBoolean answered = new AtomicBoolean();
        // hold returns a Runnable that releases the held sections reply; until it runs, the screen
        // gets no sections.
        Runnable sections = hold("sections", call -> {
            answered.set(true);
            return "{\"results\":[{\"id\":\"1\",\"section\":\"A\"},{\"id\":\"2\",\"section\":\"B\"}]}";
        });
        TeacherAttedanceByDateActivity screen = open(TeacherAttedanceByDateActivity.class);
        waitUntil("class 1, section A", () -> asked.contains("1/1"));
        select(screen, R.id.spinnerclass, 1);
        waitUntil("class 2, section A", () -> asked.contains("2/1"));
        // While the sections reply is held, the section spinner has a single entry.
        assertEquals(1, ((Spinner) screen.findViewById(R.id.spinnersction)).getAdapter().getCount());
        sections.run();
        waitUntil("the sections reply", answered::get);
        settle();
        // After the released reply with two sections has arrived, the spinner still has one entry,
        // so that reply does not replace the chosen class's sections.
        assertEquals(1, ((Spinner) screen.findViewById(R.id.spinnersction)).getAdapter().getCount());
    }

    @Test
    public void anEmptyOrMissingClassListLeavesTheScreensOpen() {
        startLoggedIn("teacher", "teacher123");
        // Both an empty results array and an empty body are tried. Each of the four screens must
        // open and end with an empty class spinner.
        for (String reply : List.of("{\"results\":[]}", "")) {
            server.on("classes", call -> reply);
            for (Class<? extends Activity> type : List.of(StudentAttendanceActivity.class, TeacherAttendanceReportActivity.class,
                    TeacherAttedanceByDateActivity.class, StudentAttedanceByDateActivity.class)) {
                Activity screen = launch(new Intent(app, type));
                settle();
                assertEquals(0, ((Spinner) screen.findViewById(R.id.spinnerclass)).getCount());
            }
        }
    }

    @Test
    public void studentAttendanceOfAChosenDateClassAndSection() {
        StudentAttedanceByDateActivity screen = open(StudentAttedanceByDateActivity.class);
        rows(screen, "Asha Rao", "Karan Mehta", "Meena Pillai");
        waitState(screen, "PPP 0/0/0/0");
        settle();
        pickDate(screen, 2020, 0, 15);
        // On 15 January the three students read present, absent and holiday.
        waitState(screen, "PAH 1/1/1/0");
        select(screen, R.id.spinnersction, 1);
        rows(screen, "Arjun Nair");
        waitState(screen, "P 1/0/0/0");
    }

    @Test
    public void reportListsTheMonthsTotalsOfTheClass() {
        TeacherAttendanceReportActivity screen = open(TeacherAttendanceReportActivity.class);
        LocalDate today = LocalDate.now();
        // The report opens on the current month, labelled with the full English month name and the
        // year.
        rows(screen, "Asha Rao", today.getMonth().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " " + today.getYear());
        // The month counter is two-digit and zero-padded: March shows "03".
        assertEquals(String.format("%02d", today.getMonthValue()), count(screen, R.id.tv_month).toString());
        assertEquals(String.valueOf(today.getYear()), count(screen, R.id.tv_year).toString());
        tap(screen, R.id.ll_year);
        pickMenu("2020");
        tap(screen, R.id.ll_month);
        pickMenu("01");
        // Each row contributes eight texts: name, admission id, roll number, month label and four
        // totals. The fourth row (Meena Pillai) therefore starts at index 24, with its totals at
        // 28–31.
        List<String> rows = rows(screen, "Asha Rao", "Karan Mehta", "Arjun Nair", "Meena Pillai", "January 2020");
        assertEquals(List.of("Asha Rao", "Admission ID : 1001", "Roll No : 1", "January 2020", "Present : 2", "Absent : 0",
                "Holiday : 0", "Leave : 0"), rows.subList(0, 8));
        assertEquals(List.of("Meena Pillai", "Present : 0", "Absent : 0", "Holiday : 1", "Leave : 1"),
                List.of(rows.get(24), rows.get(28), rows.get(29), rows.get(30), rows.get(31)));

        tap(screen, R.id.ll_month);
        pickMenu("02");
        rows = rows(screen, "February 2020");
        // For February 2020 the first row's present and absent totals sit at indices 4 and 5.
        assertEquals(List.of("Present : 0", "Absent : 1"), rows.subList(4, 6));

        select(screen, R.id.spinnerclass, 1);
        rows = rows(screen, "Diya Mehta", "Rahul Das");
        assertFalse(rows.contains("Asha Rao"));
    }
}
