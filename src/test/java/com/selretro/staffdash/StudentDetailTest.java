/*
 * Robolectric tests for the staff student-detail screen, started directly after an admin login.
 * The class and section spinners drive a Search that fills the student list, and a row's View
 * starts StudentProfile with that row's model. The second tab's MovieFragment lists disabled
 * students and must reset a recycled row's photo. Other tests cover empty or unreadable class
 * replies and replies that arrive after the screen is destroyed. Any server.on override has to be
 * made before open(), because the screen sends its requests as it starts.
 */
package com.selretro.staffdash;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.selretro.Activity.LoginOtp.StudentDetailActivity;
import com.selretro.AppSupport;
import com.selretro.R;
import com.selretro.fragments.Login.MovieFragment;
import com.selretro.models.ListOfStudentModel;
import com.selretro.students.StudentProfile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Student details for staff, opened as the dashboard's "student" item opens it, after an admin's login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp")
public class StudentDetailTest extends AppSupport {

    private Activity open() {
        startLoggedIn("admin", "admin123");
        // The screen is started straight from an intent rather than through the dashboard, after
        // the login it needs has been stored.
        return launch(new Intent(app, StudentDetailActivity.class));
    }

    @Test
    public void studentsOfTheChosenSectionAndTheProfileOfTheOneViewed() {
        long loaders = imageLoaders();
        Activity screen = open();
        Spinner classes = screen.findViewById(R.id.spinnerclass);
        Spinner sections = screen.findViewById(R.id.spinnersction);
        // The sections adapter is set only after the class reply and the sections of the first
        // class have come in; awaitReplies then lets any remaining replies settle.
        waitUntil("the classes", () -> sections.getAdapter() != null);
        awaitReplies();
        assertEquals("Class 1", classes.getSelectedItem());
        assertEquals(Arrays.asList("A", "B"), Arrays.asList(sections.getAdapter().getItem(0), sections.getAdapter().getItem(1)));
        // As a user's pick does: through layout, with the chosen item's view (Robolectric's one-argument form passes none).
        sections.setSelection(1, false);
        // Runs the selection listener's posted work, so the section pick takes effect before
        // Search is tapped.
        shadowOf(getMainLooper()).idle();
        View list = screen.findViewById(R.id.rv_listdata);
        // Finds the Search button by its text anywhere in the window and taps it as a user would.
        StaffDashboardTest.tap(root(screen), "Search");
        // The student rows arrive asynchronously, so the test polls until the expected name
        // appears.
        waitUntil("Class 1 B's students", () -> texts(list).contains("Arjun Nair"));
        List<String> rows = texts(list);
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("Class: Class 1", "Admission No: 1004", "Father Name: Suresh Nair")));
        assertFalse(rows.toString(), rows.contains("Asha Rao"));
        // both lists' rows share the app's one image loader
        assertTrue(imageLoaders() - loaders <= 1);

        // Taps the View button in the list; tap() climbs to whichever view holds the click
        // listener.
        StaffDashboardTest.tap(list, "View");
        Intent profile = nextStarted();
        assertEquals(StudentProfile.class.getName(), profile.getComponent().getClassName());
        // The "BUNDLE" extra carries the row's Serializable model, and its id "4" belongs to the
        // student who was viewed.
        assertEquals("4", ((ListOfStudentModel.Resultlist) profile.getSerializableExtra("BUNDLE")).id);
        // Launches the profile from the captured intent to check what that screen renders from the
        // model.
        List<String> details = texts(root(launch(profile)));
        assertTrue(details.toString(), details.containsAll(Arrays.asList("Arjun Nair", "Class 1 - B", "Admission No: 1004",
                "Date of Birth: 2019-11-05")));
    }

    @Test
    public void disabledStudentsTabListsTheSchoolsDisabledStudents() {
        Activity screen = open();
        ((TabLayout) screen.findViewById(R.id.staffdash_tabs)).getTabAt(1).select();
        // Lets the pager switch pages and attach the second tab's fragment before its state is
        // read.
        shadowOf(getMainLooper()).idle();
        ViewPager pager = screen.findViewById(R.id.staffdash_pager);
        assertEquals(1, pager.getCurrentItem());
        // Picks the first MovieFragment the manager holds; get() throws if there is none.
        Fragment shown = ((FragmentActivity) screen).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MovieFragment).findFirst().get();
        waitUntil("the disabled students", () -> texts(shown.getView()).contains("Rohit Verma"));
        assertTrue(texts(shown.getView()).toString(), texts(shown.getView()).containsAll(Arrays.asList("Priya Das",
                "Admission Number : 0987", "Roll Number : 7", "Gender : Male", "DOB : 2018-09-02")));
        // a row that showed another student's photo, bound again to a student without one
        RecyclerView list = shown.getView().findViewById(R.id.rv_listdata);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        ImageView photo = row.itemView.findViewById(R.id.studentProfilePicCircleImageView);
        // A red drawable is planted first, so the assertion below can only pass if binding
        // position 1 replaced the old photo with the placeholder.
        photo.setImageDrawable(new ColorDrawable(Color.RED));
        ((RecyclerView.Adapter) list.getAdapter()).onBindViewHolder(row, 1);
        // getCreatedFromResId tells which resource the current drawable was loaded from.
        assertEquals(R.drawable.placeholder_user, shadowOf(photo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void classListThatIsEmptyOrUnreadable() {
        // A reply with an empty results array must leave a class adapter with no items rather than
        // an error.
        server.on("classes", call -> "{\"results\":[],\"title\":\"Classes\"}");
        Spinner classes = open().findViewById(R.id.spinnerclass);
        waitUntil("the classes", () -> classes.getAdapter() != null);
        assertEquals(0, classes.getAdapter().getCount());
        // An empty body, an HTML page and an object without results must each produce the
        // invalidPassword toast.
        for (String body : new String[]{"", "<html>maintenance</html>", "{}"}) {
            server.on("classes", call -> body);
            // Clears earlier toasts so that the previous body's message cannot satisfy this
            // round's wait.
            ShadowToast.reset();
            open();
            waitUntil("the message for \"" + body + "\"", () -> ShadowToast.showedToast(app.getString(R.string.invalidPassword)));
        }
    }

    @Test
    public void repliesAfterTheScreenClosesAreDropped() {
        Runnable disabled = hold("getDisableStudentStaffList", DOWN);
        Runnable classes = hold("classes", DOWN);
        Runnable students = hold("students", DOWN);
        startLoggedIn("admin", "admin123");
        ActivityController<StudentDetailActivity> screen = Robolectric.buildActivity(StudentDetailActivity.class).setup();
        // Both tab fragments exist after setup, so each has made its request before the screen
        // closes.
        assertEquals(2, screen.get().getSupportFragmentManager().getFragments().size());
        screen.pause().stop().destroy();
        // Delivers the three held failures, in order, to the destroyed screen; the test passes if
        // none of them throws.
        disabled.run();
        classes.run();
        students.run();
    }
}
