/*
 * Robolectric tests for StudentDashboard, the screen a student or parent login opens from the
 * splash, with a tab chosen through its TabLayout. They cover the home tab's profile, this month's
 * attendance, fees and tile navigation; homework listing and uploads from the gallery or camera;
 * fee totals with a payment sheet; notice filtering without duplicates; replies arriving after the
 * screen is gone; and a parent picking a child. Tests seed or read the server's server.data before
 * or after opening a screen, through mark() and submission(). Because replies arrive
 * asynchronously, waitForText lays the list out on every poll.
 */
package com.selretro.student;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selretro.AppSupport;
import com.selretro.R;
import com.selretro.fragments.Student.StudentDashboardAttendance;
import com.selretro.students.StudentDashboard;
import com.selretro.students.StudentHomework;
import com.selretro.stub.SchoolServer;
import com.selretro.utils.Utility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class StudentDashboardTest extends AppSupport {

    /** Logs in with a stored login and opens the dashboard the splash starts, on the given tab. */
    private StudentDashboard dashboard(String username, String password, int tab) {
        // Pins that this login routes to StudentDashboard before the dashboard is opened on the
        // requested tab.
        Intent next = startLoggedIn(username, password);
        assertEquals(StudentDashboard.class.getName(), next.getComponent().getClassName());
        return open(next, tab);
    }

    private StudentDashboard open(Intent intent, int tab) {
        StudentDashboard activity = launch(intent);
        ((TabLayout) activity.findViewById(R.id.student_tabs)).getTabAt(tab).select();
        // Runs the tab switch and the attaching of its fragment so that the tab's views exist when
        // the method returns.
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private static String text(Activity activity, int id) {
        // The id must name a TextView in the activity, or the cast fails.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Waits until the list shows the text, laying it out as a screen would. */
    private static void waitForText(View list, String text) {
        waitUntil("\"" + text + "\"", () -> {
            // A RecyclerView creates and binds item views only during layout, so each poll
            // measures and lays it out at an exact 1000×3000 px before reading texts.
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, 3000);
            return texts(list).contains(text);
        });
    }

    /** Takes the step with the server's replies held, leaves the screen, then lets every reply reach it. */
    private void leaveBeforeTheReplies(ActivityController<?> screen, Runnable step) throws Exception {
        // A live set of outstanding requests that the final wait watches until it is empty.
        Set<Object> pending = pendingRequests();
        // While this lock is held, the step's requests get no replies, so the screen is destroyed
        // with every reply still outstanding; once the lock is released they are answered against
        // the destroyed screen.
        synchronized (server) {
            step.run();
            shadowOf(getMainLooper()).idle();
            screen.pause().stop().destroy();
        }
        // Passes if each held reply reaches the destroyed screen without throwing.
        waitUntil("the replies", pending::isEmpty);
    }

    /** A five-byte photo in the app's cache, as a gallery hands it over. */
    private File photo() throws Exception {
        File photo = new File(app.getCacheDir(), "plant.jpg");
        // Five bytes, so the stored submission's size of 5 shows that this exact file was
        // uploaded.
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4, 5});
        return photo;
    }

    private JsonObject submission() {
        // Reads under the server's lock, because replies that add submissions are produced under
        // it too.
        synchronized (server) {
            JsonArray kept = server.data.getAsJsonArray("homework_submissions");
            // With no submissions yet it returns an empty object, so has("size") stays false while
            // a test waits; only the first submission is looked at.
            return kept == null ? new JsonObject() : kept.get(0).getAsJsonObject();
        }
    }

    private void mark(String studentId, LocalDate date, String type) {
        JsonObject mark = new JsonObject();
        // The id is "90" followed by the current number of marks, e.g. 12 existing marks give
        // "9012", so each added mark gets a new id.
        mark.addProperty("id", "90" + server.data.getAsJsonArray("student_attendance").size());
        mark.addProperty("student_id", studentId);
        mark.addProperty("date", date.toString());
        mark.addProperty("attendence_type", type);
        server.data.getAsJsonArray("student_attendance").add(mark);
    }

    @Test
    public void homeShowsTheStudentAndThisMonthsAttendanceAndItsTilesOpenTheirScreens() {
        // Four marks fall in this month (three Present, one Absent), which gives 3 / 4 = 75 %; the
        // Absent mark on the day before the first belongs to last month and must not count.
        LocalDate first = LocalDate.now().withDayOfMonth(1);
        mark("4", first, "Present");
        mark("4", first.plusDays(1), "Present");
        mark("4", first.plusDays(2), "Absent");
        mark("4", first.plusDays(3), "Present");
        mark("4", first.minusDays(1), "Absent");
        StudentDashboard activity = dashboard("student4", "student123", 0);
        // Name, attendance and fees load separately, and "--" is what the fields show before data
        // arrives, so all three are awaited.
        waitUntil("the attendance", () -> !text(activity, R.id.attendancePercentTextView).equals("--")
                && text(activity, R.id.studentNameTextView).length() > 0 && !text(activity, R.id.paidTextView).equals("--"));
        assertEquals("Arjun Nair", text(activity, R.id.studentNameTextView));
        assertEquals("Class 1 - B", text(activity, R.id.studentSectionTextView));
        assertEquals("75 %", text(activity, R.id.attendancePercentTextView));
        assertEquals("\u20b9 12000.00", text(activity, R.id.paidTextView));
        assertEquals("\u20b9 1500.00", text(activity, R.id.balanceTextView));

        // Each pair is a view id's name and the class that view's click must start, relative to
        // com.selretro; ids are resolved by name at runtime.
        String[][] tiles = {{"timetableOpt", "students.StudentClassTimetable"}, {"downloadOpt", "students.StudentDownloads"},
                {"scheduleOpt", "students.StudentExamSchedule_ExamList"}, {"documentsOpt", "students.StudentDocuments"},
                {"subjectsOpt", "students.StudentSubject"}, {"teachersOpt", "students.StudentTeacher"},
                {"tasksOpt", "students.StudentTasks"}, {"libraryOpt", "students.StudentLibraryBookIssued"},
                {"transportOpt", "students.StudentTransportRoutes"}, {"hostelsOpt", "students.StudentHostel"},
                {"aboutOpt", "Activity.AboutSchool"}, {"videoOpen", "videos.Oyelearn.SplashActivity"}};
        for (String[] tile : tiles) {
            activity.findViewById(activity.getResources().getIdentifier(tile[0], "id", activity.getPackageName())).performClick();
            // nextStarted takes each intent off the queue, so every tile is checked against only
            // its own start.
            assertEquals(tile[0], "com.selretro." + tile[1], nextStarted().getComponent().getClassName());
        }
        activity.findViewById(R.id.playstore_redirecct).performClick();
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is an ACTION_VIEW intent whose data holds the target package id.
        assertTrue(store.getDataString(), store.getDataString().contains("id=com.example.videoapps"));
    }

    @Test
    public void uploadingAnImageSubmitsTheHomeworkAndTheListShowsIt() throws Exception {
        StudentDashboard activity = dashboard("student4", "student123", 1);
        RecyclerView list = activity.findViewById(R.id.studentHomework_listview);
        waitForText(list, "Draw and name the parts of a plant");
        // Before any upload, the first homework's row is expected to show Pending.
        assertTrue(texts(list).contains("Pending"));
        assertFalse(texts(list).toString(), texts(list).contains("Addition worksheet, page 12"));

        // The upload button of row 0, the homework the later assertions tie to homework_id 3.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.student_homework_upload).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = photo();
        // Hands the gallery's result back as a file Uri pointing at the five-byte photo.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        waitForText(list, "Submitted");
        assertEquals("Homework submitted", ShadowToast.getTextOfLatestToast());
        // After the upload the list is reloaded; exactly one row with this title shows that it was
        // not appended twice.
        assertEquals(1, texts(list).stream().filter("Draw and name the parts of a plant"::equals).count());
        JsonObject kept = server.data.getAsJsonArray("homework_submissions").get(0).getAsJsonObject();
        assertEquals("3", kept.get("homework_id").getAsString());
        assertEquals("4", kept.get("student_id").getAsString());
        assertEquals(5, kept.get("size").getAsInt());
    }

    @Test
    public void anUploadFinishingAfterTheDashboardIsLeftIsKept() throws Exception {
        // Built through a controller so that the test can destroy the screen itself inside
        // leaveBeforeTheReplies.
        ActivityController<StudentDashboard> screen = Robolectric.buildActivity(StudentDashboard.class, startLoggedIn("student4", "student123")).setup();
        StudentDashboard activity = screen.get();
        ((TabLayout) activity.findViewById(R.id.student_tabs)).getTabAt(1).select();
        RecyclerView list = activity.findViewById(R.id.studentHomework_listview);
        waitForText(list, "Draw and name the parts of a plant");
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.student_homework_upload).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File photo = photo();
        // The picked photo is delivered inside the held section, so the upload is sent and the
        // dashboard is destroyed before the server answers.
        leaveBeforeTheReplies(screen, () -> shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo))));
        // The upload still reaches the server's data even though the screen that sent it is gone.
        assertEquals(5, submission().get("size").getAsInt());
    }

    @Test
    public void homeworkWhoseDocumentHasNoExtensionShowsItByTheHomeworkId() {
        // The homework at index 2 gets a document path with no extension, and the list is expected
        // to show its id, "3", in place of the file.
        server.data.getAsJsonArray("homework").get(2).getAsJsonObject().addProperty("document", "uploads/plant");
        StudentDashboard activity = dashboard("student4", "student123", 1);
        RecyclerView list = activity.findViewById(R.id.studentHomework_listview);
        waitForText(list, "Draw and name the parts of a plant");
        assertTrue(texts(list).toString(), texts(list).contains("3"));
        // The standalone homework screen must show the same id for that homework.
        StudentHomework screen = launch(new Intent(app, StudentHomework.class));
        waitForText(screen.findViewById(R.id.studentHomework_listview), "3");
    }

    @Test
    public void theHomeworkScreenUploadsAPickedOrATakenPhoto() throws Exception {
        startLoggedIn("student4", "student123");
        StudentHomework screen = launch(new Intent(app, StudentHomework.class));
        RecyclerView list = screen.findViewById(R.id.studentHomework_listview);
        waitForText(list, "Draw and name the parts of a plant");
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.student_homework_upload).performClick();
        // The gallery opens at once, beside the dialog's choices.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = photo();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Waits under the server lock until the first submission records the picked file's five
        // bytes.
        waitUntil("the picked photo", () -> submission().has("size") && submission().get("size").getAsInt() == 5);
        assertEquals("plant.jpg", submission().get("file").getAsString());

        // Then the dialog's first choice, the camera: the photo it writes is uploaded.
        shadowOf((AlertDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof AlertDialog && !(d instanceof ProgressDialog)).findFirst().get()).clickOnItem(0);
        Intent take = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.getAction());
        // The camera is told where to write through EXTRA_OUTPUT; the test writes seven bytes at
        // that path as a camera would, creating the folder first.
        File taken = new File(((Uri) take.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        taken.getParentFile().mkdirs();
        Files.write(taken.toPath(), new byte[7]);
        // The camera's result carries no data intent; the upload must read the file named in
        // EXTRA_OUTPUT.
        shadowOf(screen).receiveResult(take, Activity.RESULT_OK, null);
        waitUntil("the taken photo", () -> submission().get("size").getAsInt() == 7);
        // A taken photo is uploaded under this name rather than the picked file's.
        assertEquals("temp.jpg", submission().get("file").getAsString());
    }

    @Test
    public void feesShowTheTotalsAndEachFeesPayments() {
        // parent1's dashboard on the fees tab, tab index 2.
        StudentDashboard activity = dashboard("parent1", "parent123", 2);
        RecyclerView list = activity.findViewById(R.id.studentFees_listview);
        waitForText(list, "Transport Fee");
        assertEquals("\u20b9 28000.00", text(activity, R.id.grandAmountTV));
        assertEquals("\u20b9 500.00", text(activity, R.id.discountTV));
        assertEquals("\u20b9 17500.00", text(activity, R.id.paidAmountTV));
        // The balance is the total less the discount and the amount paid: 28000 − 500 − 17500 =
        // 10000.
        assertEquals("\u20b9 10000.00", text(activity, R.id.balanceAmountTV));
        assertTrue(texts(list).toString(), texts(list).contains("Partial"));

        // The view button of the second fee row opens a sheet listing that fee's payments.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.studentFeesAdapter_viewBtn).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        RecyclerView payments = sheet.findViewById(R.id.fees_bottomSheet_listview);
        waitForText(payments, "Cheque (#102)");
        assertTrue(texts(payments).contains("\u20b9 6000"));
    }

    @Test
    public void noticesShowThoseForTheGroupAndClassIncludingOnesSentFromTheNoticeBoard() {
        JsonArray notices = server.data.getAsJsonArray("notices");
        // A Class 1 notice with an empty section_id, which the test expects parent1 to see.
        notices.add(JsonParser.parseString("{\"id\":\"50\",\"title\":\"Class 1 picnic\",\"message\":\"Bring lunch\",\"date\":\"2026-12-01\","
                + "\"publish_date\":\"2026-12-02\",\"visible_to\":[\"student\",\"parent\"],\"class_id\":\"1\",\"section_id\":\"\"}"));
        // A Class 2 notice that is expected to stay hidden.
        notices.add(JsonParser.parseString("{\"id\":\"51\",\"title\":\"Class 2 picnic\",\"message\":\"Bring lunch\",\"date\":\"2026-12-01\","
                + "\"publish_date\":\"2026-12-02\",\"visible_to\":[\"student\",\"parent\"],\"class_id\":\"2\",\"section_id\":\"1\"}"));
        // parent1's dashboard on the notices tab, tab index 3.
        StudentDashboard activity = dashboard("parent1", "parent123", 3);
        View list = activity.findViewById(R.id.studentNotice_listview);
        waitForText(list, "Class 1 picnic");
        assertTrue(texts(list).contains("Parent-teacher meeting"));
        for (String hidden : new String[]{"Class 2 picnic", "Sports day", "Staff meeting"}) {
            assertFalse(hidden, texts(list).contains(hidden));
        }
    }

    @Test
    public void noticesShownAgainAreListedOnce() throws Exception {
        StudentDashboard activity = dashboard("parent1", "parent123", 3);
        waitForText(activity.findViewById(R.id.studentNotice_listview), "Parent-teacher meeting");
        // The tab's view is made again, as when it comes back from the back stack.
        FragmentManager fragments = activity.getSupportFragmentManager();
        // The notices tab's fragment, found by its class.
        Fragment notices = fragments.getFragments().stream().filter(f -> f instanceof StudentDashboardAttendance).findFirst().get();
        Set<Object> pending = pendingRequests();
        // Detaching and attaching with commitNow destroys and recreates the view synchronously,
        // which makes the fragment request the notices again.
        fragments.beginTransaction().detach(notices).commitNow();
        fragments.beginTransaction().attach(notices).commitNow();
        waitUntil("the notices again", pending::isEmpty);
        // Looked up again because the recreated view holds a new list.
        View list = activity.findViewById(R.id.studentNotice_listview);
        waitForText(list, "Parent-teacher meeting");
        // A count of one shows that the second load replaced the rows rather than adding to them.
        assertEquals(1, texts(list).stream().filter("Parent-teacher meeting"::equals).count());
    }

    @Test
    public void repliesArrivingAfterTheDashboardIsLeftAreDropped() throws Exception {
        Intent next = startLoggedIn("student4", "student123");
        // The profile, attendance, fees and notices come, with no homework, after the student has left.
        server.on("getHomework", call -> "{\"homeworklist\":[]}");
        ActivityController<StudentDashboard> screen = Robolectric.buildActivity(StudentDashboard.class, next);
        // Creating the screen is itself the step, so every startup request waits until after
        // destroy.
        leaveBeforeTheReplies(screen, screen::setup);
        // Then every request fails after the student has left.
        for (String name : new String[]{"dashboard", "getStudentProfile", "getFeeDetails", "getHomework", "notification"}) {
            // Each of the five endpoints now answers with a 500 failure.
            server.on(name, call -> {
                throw new SchoolServer.Fail(500, "down");
            });
        }
        ActivityController<StudentDashboard> again = Robolectric.buildActivity(StudentDashboard.class, next);
        // The same intent opens a second screen, whose failing replies must also be dropped
        // quietly once it is gone.
        leaveBeforeTheReplies(again, again::setup);
    }

    @Test
    public void aParentSeesTheChosenChildsOwnDataAndItsClassIds() {
        // Stores the login directly and runs the splash itself, so that the child chooser it shows
        // can be used.
        app.setUserName("parent2");
        app.setPassword("parent123");
        app.setIsLogin(true);
        Robolectric.buildActivity(com.selretro.Activity.SplashActivity.class).setup();
        // Moves the main looper's clock 2100 ms forward so that work the splash posted with a
        // delay runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(2100));
        waitUntil("the child list", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.login_bottomSheet_listview) != null);
        RecyclerView children = ShadowDialog.getLatestDialog().findViewById(R.id.login_bottomSheet_listview);
        waitForText(children, "Diya Mehta");
        // Taps the second child in the chooser, Diya Mehta.
        children.findViewHolderForAdapterPosition(1).itemView.performClick();

        // The intent the child pick started opens the dashboard on the home tab.
        StudentDashboard activity = open(nextStarted(), 0);
        waitUntil("Diya's data", () -> text(activity, R.id.studentNameTextView).length() > 0
                && !text(activity, R.id.paidTextView).equals("--") && !text(activity, R.id.attendancePercentTextView).equals("--"));
        assertEquals("Diya Mehta", text(activity, R.id.studentNameTextView));
        assertEquals("Class 2 - A", text(activity, R.id.studentSectionTextView));
        assertEquals("\u20b9 19000.00", text(activity, R.id.paidTextView));
        // The chosen child's class and section ids are kept in shared preferences for later
        // requests.
        assertEquals("2", Utility.getSharedPreferences(app, "classId"));
        assertEquals("1", Utility.getSharedPreferences(app, "sectionId"));
    }
}
