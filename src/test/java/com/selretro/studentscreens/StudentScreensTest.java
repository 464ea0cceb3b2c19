/*
 * Robolectric tests of the screens the student dashboard opens. Each test logs in through
 * AppSupport, launches one screen from a plain Intent and waits for its server replies. It then
 * checks the flattened texts of the view tree by whole-string match: what must appear, and also
 * what belongs to another class, child, route or tab and must not. The downloads tests switch
 * TabLayout tabs and idle the main looper before awaiting each tab's replies. One of them makes
 * getDownloadsLinks fail and switches tabs while holding the server's monitor. The parent1 tests
 * check that the same screens follow the parent's child.
 */
package com.selretro.studentscreens;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.android.material.tabs.TabLayout;
import com.selretro.Activity.AboutSchool;
import com.selretro.AppSupport;
import com.selretro.R;
import com.selretro.students.StudentClassTimetable;
import com.selretro.students.StudentDocuments;
import com.selretro.students.StudentDownloads;
import com.selretro.students.StudentExamSchedule;
import com.selretro.students.StudentExamSchedule_ExamList;
import com.selretro.students.StudentHostel;
import com.selretro.students.StudentLibraryBookIssued;
import com.selretro.students.StudentSubject;
import com.selretro.students.StudentTasks;
import com.selretro.students.StudentTeacher;
import com.selretro.students.StudentTransportRoutes;
import com.selretro.stub.SchoolServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Set;

/** The screens behind the student dashboard's tiles, opened as their tiles open them, for student4 (Arjun, Class 1 B). */
@RunWith(RobolectricTestRunner.class)
public class StudentScreensTest extends AppSupport {

    /**
     * The order matters: logging in comes first so the screen starts with a session, and
     * awaitReplies comes last so its lists are filled before any text is read.
     */
    private <T extends Activity> T open(String user, String password, Class<T> screen) {
        startLoggedIn(user, password);
        T activity = launch(new Intent(app, screen));
        awaitReplies();
        return activity;
    }

    private List<String> shown(Class<? extends Activity> screen) {
        return texts(root(open("student4", "student123", screen)));
    }

    /**
     * The failure message lists every text found, so a missing one can be compared against what
     * did show.
     */
    private static void assertShows(List<String> texts, String... expected) {
        for (String text : expected) {
            assertTrue(text + " not in " + texts, texts.contains(text));
        }
    }

    @Test
    public void aboutShowsTheSchoolsDetails() {
        long loaders = imageLoaders();
        assertShows(shown(AboutSchool.class), "About School", "Green Valley Public School", "12 Lake Road, Tiruchirappalli",
                "office@greenvalley.example", "0431-2400100", "33200101", "2026-27", "April");
        // opened again, it loads the logo with the app's one image loader
        shown(AboutSchool.class);
        // The difference stays at most 1 whether or not the first opening created the loader; a
        // screen that made its own loader on each opening would add 2.
        assertTrue(imageLoaders() - loaders <= 1);
    }

    @Test
    public void timetableShowsTheStudentsOwnClass() {
        List<String> texts = shown(StudentClassTimetable.class);
        assertShows(texts, "Class Timetable", "Monday", "English", "09:00", "09:45", "Mathematics", "Tuesday", "Science", "Lab 1");
        // "Drawing" is a lesson of Class 1 A, so seeing it would mean the timetable was not
        // filtered to Arjun's Class 1 B.
        assertFalse("Class 1 A's lesson shown", texts.contains("Drawing"));
    }

    @Test
    public void eachDownloadTabListsItsOwnKind() {
        StudentDownloads screen = open("student4", "student123", StudentDownloads.class);
        List<String> texts = texts(root(screen));
        // Newest first, dates in the school's format; Class 1 A's assignment is not Arjun's.
        assertTrue(texts.toString(), texts.indexOf("English essay") < texts.indexOf("Maths worksheet 1"));
        assertShows(texts, "My favourite animal", "04-09-2026");
        assertFalse(texts.contains("Drawing homework") || texts.contains("Plants and animals notes"));
        // Indexed by tab - 1: tab 1 (Study Material) expects the notes, tab 2 (Syllabus) the
        // syllabus and tab 3 (Other Download) the circular. Tab 0, Assignments, was checked above.
        String[] expected = {"Plants and animals notes", "Class 1 syllabus 2026-27", "Annual day circular"};
        TabLayout tabs = screen.findViewById(R.id.studentDownloads_tabLayout);
        for (int tab = 1; tab <= 3; tab++) {
            tabs.getTabAt(tab).select();
            // Runs what the tab change posted to the main looper, so its request is sent before
            // awaitReplies waits on it.
            shadowOf(getMainLooper()).idle();
            awaitReplies();
            texts = texts(root(screen));
            assertShows(texts, expected[tab - 1]);
            // The Assignments entry must be gone, so each tab replaces the list instead of adding
            // to it.
            assertFalse(texts.contains("English essay"));
        }
    }

    @Test
    public void aDownloadTabLeftBeforeItsListFailsToComeSaysNothing() throws Exception {
        // Every downloads request of this test fails with status 500.
        server.on("getDownloadsLinks", call -> {
            throw new SchoolServer.Fail(500, "down");
        });
        StudentDownloads screen = open("student4", "student123", StudentDownloads.class);
        TabLayout tabs = screen.findViewById(R.id.studentDownloads_tabLayout);
        // Each tab is left for another before its reply comes: Study Material, Other Download, Syllabus, Assignments.
        for (int[] step : new int[][]{{1, 2}, {3, 0}, {2, 1}, {0, 3}}) {
            // Taken before the two switches; the step ends only when this set is empty, so one
            // step's replies are all in before the next starts.
            Set<Object> pending = pendingRequests();
            // Both tabs are switched while the test holds the server's monitor, so a reply that
            // needs that monitor cannot be sent between the two selects.
            synchronized (server) {
                tabs.getTabAt(step[0]).select();
                shadowOf(getMainLooper()).idle();
                tabs.getTabAt(step[1]).select();
                shadowOf(getMainLooper()).idle();
            }
            waitUntil("the replies", pending::isEmpty);
        }
        // Only the latest toast is read. It must still carry the error text, so the tab left
        // selected at each step does report its failure.
        assertEquals("Something went wrong, please try again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aParentsDownloadsAreThoseOfTheChildsClass() {
        // A parent's tabs ask by the child's id: parent1's Asha is in Class 1 A.
        StudentDownloads screen = open("parent1", "parent123", StudentDownloads.class);
        assertShows(texts(root(screen)), "Drawing homework");
        ((TabLayout) screen.findViewById(R.id.studentDownloads_tabLayout)).getTabAt(3).select();
        shadowOf(getMainLooper()).idle();
        awaitReplies();
        List<String> texts = texts(root(screen));
        assertShows(texts, "Sports day circular");
        assertFalse(texts.contains("Annual day circular") || texts.contains("Drawing homework"));
    }

    @Test
    public void downloadButtonHandsTheFileToTheDownloadManager() {
        View root = root(open("student4", "student123", StudentDownloads.class));
        tapText(root, "Download");
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        // Exactly one request: one tap hands over one file.
        assertEquals(1, downloads.getRequestCount());
        // The request must carry the file's full address, not a path relative to the school site.
        assertEquals("https://school.example/uploads/school_content/material/english-essay.pdf",
                shadowOf(downloads.getRequest(0)).getUri().toString());
    }

    @Test
    public void anExamOpensItsScheduleInOrder() {
        StudentExamSchedule_ExamList list = open("student4", "student123", StudentExamSchedule_ExamList.class);
        List<String> texts = texts(root(list));
        assertShows(texts, "Exams", "Term 1 Examination", "21-09-2026", "23-09-2026", "Unit Test 2", "10-11-2026");
        // An exam that must not appear in Arjun's list.
        assertFalse(texts.contains("Drawing Competition"));
        ListView rows = list.findViewById(R.id.studentscreens_listView);
        // Only rows laid out as children are searched; the matching row's index is passed as both
        // its position and its id.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains("Unit Test 2")) {
                rows.performItemClick(rows.getChildAt(i), i, i);
            }
        }
        Intent intent = nextStarted();
        assertEquals(StudentExamSchedule.class.getName(), intent.getComponent().getClassName());
        Activity schedule = launch(intent);
        awaitReplies();
        texts = texts(root(schedule));
        assertShows(texts, "Exam Schedule", "10-11-2026", "09:00", "10:00", "Room No. 12");
        // The stand-in lists Mathematics (11:30) before English (09:00) on the same day.
        assertTrue(texts.toString(), texts.indexOf("English") < texts.indexOf("Mathematics"));
    }

    @Test
    public void documentsAreTheStudentsOwn() {
        List<String> texts = shown(StudentDocuments.class);
        assertShows(texts, "Birth Certificate", "birth_certificate.pdf", "Transfer Certificate");
        // This file is Asha's, parent1's child, so it must not appear among Arjun's documents.
        assertFalse(texts.contains("asha_birth_certificate.pdf"));
    }

    @Test
    public void subjectsShowTheirTeachers() {
        assertShows(shown(StudentSubject.class), "Subjects", "English", "ENG101", "Meera Iyer", "Science", "Practical");
    }

    @Test
    public void teachersOfTheStudentsSection() {
        assertShows(shown(StudentTeacher.class), "Teachers", "Meera Iyer", "Class Teacher", "M.A., B.Ed.",
                "meera@greenvalley.example", "9790000001");
    }

    @Test
    public void tasksShowTheirDates() {
        assertShows(shown(StudentTasks.class), "Science project", "Build a model of the water cycle", "01-09-2026", "15-09-2026", "Reading log");
    }

    @Test
    public void libraryBooksShowIssueAndReturnDates() {
        assertShows(shown(StudentLibraryBookIssued.class), "The Jungle Book", "Rudyard Kipling", "LIB-0042", "10-08-2026", "24-08-2026", "Malgudi Days");
    }

    @Test
    public void transportShowsTheStudentsRouteAndVehicles() {
        List<String> texts = shown(StudentTransportRoutes.class);
        // A route's vehicles form one text, joined by a newline, so both must match exactly and in
        // this order.
        assertShows(texts, "Route 1 - Lake Road", "TN45 AB 1234 (Tata Starbus), driver Ramesh K, 9876500001\n"
                + "TN45 CD 5678 (Ashok Leyland Lynx), driver Senthil M, 9876500002");
        // Route 2 is not Arjun's route.
        assertFalse(texts.contains("Route 2 - Anna Nagar"));
    }

    @Test
    public void hostelShowsTheStudentsRoom() {
        // The fee is expected with two decimals.
        assertShows(shown(StudentHostel.class), "Kaveri Boys Hostel", "Boys", "K-102", "Four sharing", "900.00");
    }

    @Test
    public void aStudentWithoutRouteOrHostelIsToldThereIsNoData() {
        // parent1's only child, Asha, has neither.
        open("parent1", "parent123", StudentTransportRoutes.class);
        assertEquals("No data found", ShadowToast.getTextOfLatestToast());
        // Clears the first toast, so the hostel check cannot pass on the transport screen's
        // message.
        ShadowToast.reset();
        // Launched without logging in again, so it uses parent1's session from the step above.
        launch(new Intent(app, StudentHostel.class));
        awaitReplies();
        assertEquals("No data found", ShadowToast.getTextOfLatestToast());
    }
}
