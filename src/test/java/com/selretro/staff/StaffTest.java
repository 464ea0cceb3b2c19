/*
 * Exercises the admin's staff screens end to end under Robolectric. open logs in as an admin and
 * launches a screen with a bare Intent. tap, pickMenu and pickDate drive clicks, popup menus and
 * date pickers and idle the main looper after each; LeaveTest uses them too. Tests change
 * server.data before a screen opens to seed staff photos and notices. hold delivers a reply only
 * after the screen is destroyed. The notice tests send through AdminMessageActivity, then read the
 * log and each account's student dashboard to see who received the notice.
 */
package com.selretro.staff;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selretro.Activity.LoginOtp.AdminMessageActivity;
import com.selretro.Activity.SplashActivity;
import com.selretro.Activity.Staff.NotificationSmsListActivity;
import com.selretro.Activity.Staff.StaffListActicity;
import com.selretro.Activity.Staff.StaffProfileActivity;
import com.selretro.AppSupport;
import com.selretro.R;
import com.selretro.firebaseMessaging.NotificationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPendingIntent;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** The staff list and profile, the e-mail/SMS log and the notice board, as an admin uses them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class StaffTest extends AppSupport {

    /** Opens the screen as the staff dashboard does (no extras), after an admin's login. */
    private <T extends Activity> T open(Class<T> screen) {
        // Every screen here is opened after an admin login, as the staff dashboard would open it.
        startLoggedIn("admin", "admin123");
        return launch(new Intent(app, screen));
    }

    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling runs whatever the click posted, such as a popup or a dialog, before the next step
        // looks for it.
        shadowOf(getMainLooper()).idle();
    }

    static void pickMenu(String title) {
        // Only the most recently shown popup is searched. Every item whose title matches exactly
        // is clicked; if none matches, nothing happens and a later wait or assertion fails.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            MenuItem item = menu.getMenu().getItem(i);
            if (item.getTitle().toString().equals(title)) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
            }
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Taps the row and picks the day (month 0-based) in its date picker. */
    static void pickDate(Activity screen, int row, int year, int month, int day) {
        tap(screen, row);
        // Assumes tapping the row opened a DatePickerDialog; any other dialog would fail the cast.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        // Clicking the positive button passes the updated date to the screen's date listener, just
        // as a user confirming the picker would.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /** The "Type: ..." lines of the staff list's rows. */
    private static List<String> types(Activity screen) {
        // Keeps only the row texts starting with "Type: ", one for each staff member shown.
        return texts(screen.findViewById(R.id.rv_listdata)).stream().filter(t -> t.startsWith("Type: ")).collect(Collectors.toList());
    }

    @Test
    public void staffListShowsTheChosenType() {
        StaffListActicity screen = open(StaffListActicity.class);
        // The unfiltered list shows all 8 staff; choosing Teacher leaves 2 rows and Admin leaves
        // 1.
        waitUntil("all staff", () -> types(screen).size() == 8);
        tap(screen, R.id.tv_user_type);
        pickMenu("Teacher");
        waitUntil("the teachers", () -> types(screen).equals(List.of("Type: Teacher", "Type: Teacher")));
        tap(screen, R.id.tv_user_type);
        pickMenu("Admin");
        waitUntil("the admin", () -> types(screen).equals(List.of("Type: Admin")));
        assertTrue(texts(screen.findViewById(R.id.rv_listdata)).contains("Vijay"));
    }

    @Test
    public void staffRowsShareOneImageLoaderAndAReusedRowDropsTheLastPhoto() {
        // The first staff member gets a bundled drawable as a photo URI and the second an empty
        // image string. This sets up the rebinding check further down.
        JsonArray staff = server.data.getAsJsonArray("staff");
        staff.get(0).getAsJsonObject().addProperty("image", "android.resource://com.selretro/" + R.drawable.app_icon);
        staff.get(1).getAsJsonObject().addProperty("image", "");
        // The loader count is read before the list opens. After all rows bind, at most one more
        // loader may exist, so rows do not each build their own.
        long loaders = imageLoaders();
        StaffListActicity screen = open(StaffListActicity.class);
        waitUntil("all staff", () -> types(screen).size() == 8);
        assertTrue(imageLoaders() - loaders <= 1);

        RecyclerView rows = screen.findViewById(R.id.rv_listdata);
        RecyclerView.ViewHolder row = rows.findViewHolderForAdapterPosition(0);
        ImageView photo = row.itemView.findViewById(R.id.studentProfilePicCircleImageView);
        // The photo loads asynchronously. Each poll advances the main looper by 250 ms until the
        // view no longer shows the placeholder drawable.
        waitUntil("Meera's photo", () -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
            return createdFrom(photo.getDrawable()) != R.drawable.placeholder_user;
        });
        // Rebinds the first row's holder to position 1, as when a scrolled row is reused. That
        // member has no image, so the photo must return to the placeholder instead of keeping the
        // previous photo.
        rows.getAdapter().bindViewHolder(row, 1);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
        assertTrue(texts(row.itemView).contains("Vijay"));
        assertEquals(R.drawable.placeholder_user, createdFrom(photo.getDrawable()));
    }

    private static int createdFrom(Drawable drawable) {
        // A null drawable gives 0, which matches no resource id, so a cleared image never counts
        // as the placeholder.
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    /** The label and value of each row of a profile tab. */
    private static Map<String, String> tab(StaffProfileActivity profile, int position) {
        ((TabLayout) profile.findViewById(R.id.profileTabLayout)).getTabAt(position).select();
        // Idling lets the pager switch to the selected tab before its page is read.
        shadowOf(getMainLooper()).idle();
        ViewPager pager = profile.findViewById(R.id.profileViewPager);
        RecyclerView rows = (RecyclerView) ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
        // The LinkedHashMap keeps the rows in display order. A repeated label keeps only its last
        // value. Only children currently attached to the RecyclerView are read, within the
        // 2400dp-tall screen set on the class.
        Map<String, String> out = new LinkedHashMap<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            out.put(((TextView) row.findViewById(R.id.staff_label)).getText().toString(),
                    ((TextView) row.findViewById(R.id.staff_value)).getText().toString());
        }
        return out;
    }

    @Test
    public void profileShowsTheTappedMemberEachLabelBesideItsValue() {
        StaffListActicity list = open(StaffListActicity.class);
        waitUntil("all staff", () -> types(list).size() == 8);
        RecyclerView rows = list.findViewById(R.id.rv_listdata);
        // Opens the profile of the second staff member through that row's view button, not the row
        // itself.
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_view).performClick();
        StaffProfileActivity profile = launch(nextStarted());

        Map<String, String> personal = tab(profile, 0);
        assertEquals("EMP002", personal.get("Employee id"));
        assertEquals("Vijay", personal.get("Name"));
        assertEquals("Kumar", personal.get("Surname"));
        Map<String, String> bank = tab(profile, 1);
        // The second tab must show exactly 11 label and value rows.
        assertEquals(11, bank.size());
        assertEquals("Morning", bank.get("Shift"));
        assertEquals("202", bank.get("User id"));
        assertEquals("Main campus", bank.get("Location"));
        Map<String, String> social = tab(profile, 2);
        assertEquals("202", social.get("User id"));
        assertEquals("Admin", social.get("User type"));
    }

    /**
     * Adds a notice to the server's notice list before a screen opens. Its id is its title and
     * both its date and publish date are the given day; its visible_to list is empty.
     */
    private void addNotice(String title, LocalDate date) {
        JsonObject notice = new JsonObject();
        notice.addProperty("id", title);
        notice.addProperty("title", title);
        notice.addProperty("message", "About " + title);
        notice.addProperty("date", date.toString());
        notice.addProperty("publish_date", date.toString());
        notice.add("visible_to", new JsonArray());
        server.data.getAsJsonArray("notices").add(notice);
    }

    @Test
    public void logTabsListTheNoticesOfTheirPeriod() {
        LocalDate today = LocalDate.now();
        // The three notices are dated today, 3 days ago and 10 days ago. The today tab should keep
        // only the first, and the weekly tab the first two.
        addNotice("Fire drill", today);
        addNotice("Library week", today.minusDays(3));
        addNotice("Book fair", today.minusDays(10));
        NotificationSmsListActivity screen = open(NotificationSmsListActivity.class);
        View log = screen.findViewById(R.id.frag_container);
        // The default view lists every notice, including "Sports day" from the seed data.
        waitUntil("every notice", () -> texts(log).containsAll(List.of("Fire drill", "Library week", "Book fair", "Sports day")));
        tap(screen, R.id.tv_today);
        waitUntil("today's notices", () -> texts(log).contains("Fire drill") && !texts(log).contains("Library week"));
        assertFalse(texts(log).contains("Book fair"));
        tap(screen, R.id.tv_weekly);
        waitUntil("the week's notices", () -> texts(log).containsAll(List.of("Fire drill", "Library week")));
        assertFalse(texts(log).contains("Book fair"));
    }

    @Test
    public void failedLogReplyAfterTheScreenClosedIsDropped() {
        startLoggedIn("admin", "admin123");
        // Holds the log's admin_notification reply and delivers it as a failure once the screen is
        // gone. No toast may result.
        Runnable reply = hold("admin_notification", DOWN);
        ActivityController<NotificationSmsListActivity> screen = Robolectric.buildActivity(NotificationSmsListActivity.class,
                new Intent(app, NotificationSmsListActivity.class)).setup();
        screen.pause().stop().destroy();
        reply.run();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** Writes title and message, picks both dates, sends as a notification and waits for the screen to close. */
    private static void send(AdminMessageActivity screen, String title) {
        ((EditText) screen.findViewById(R.id.et_title)).setText(title);
        ((EditText) screen.findViewById(R.id.et_message)).setText("Details of " + title);
        LocalDate today = LocalDate.now();
        // getMonthValue is 1-based and the picker is 0-based, so March (3) is passed as 2. Both
        // date rows are set to today.
        pickDate(screen, R.id.ll_date, today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth());
        pickDate(screen, R.id.ll_publish_date, today.getYear(), today.getMonthValue() - 1, today.getDayOfMonth());
        // Opens the send-through popup; Notification is then chosen as the channel.
        tap(screen, R.id.ll_send_through);
        pickMenu("Notification");
        tap(screen, R.id.ll_send);
        // The board finishes after the send reply, so the wait makes sure the notice is stored
        // before anything reads it.
        waitUntil("the notice board to close", screen::isFinishing);
    }

    /** Waits until the notices of the account's student dashboard show the seed, and returns them. */
    private List<String> studentNotices(String user, String password, String seed) {
        // Launches the dashboard Intent that the account's login opened.
        Activity dashboard = launch(startLoggedIn(user, password));
        // The seed notice, which the account already receives, shows that the dashboard's notices
        // have loaded. After that, the absence of a new notice means something.
        waitUntil(user + "'s notices", () -> texts(root(dashboard)).contains(seed));
        return texts(root(dashboard));
    }

    @Test
    public void noticeToGroupsShowsInTheLogAndTheirStudentNotices() {
        AdminMessageActivity screen = open(AdminMessageActivity.class);
        View groups = screen.findViewById(R.id.input1);
        // The roles load asynchronously; the "Choose recipients" prompt shows that they can be
        // picked.
        waitUntil("the roles", () -> texts(groups).contains("Choose recipients"));
        tap(screen, R.id.input1);
        // Tapping the field opens a multi-choice AlertDialog whose ListView holds the role labels.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        List<Object> offered = new ArrayList<>();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            offered.add(items.getAdapter().getItem(i).toString());
        }
        assertEquals(List.of("Student", "Parent", "Admin", "Teacher", "Accountant", "Librarian", "Receptionist",
                "Super Admin", "House Keeping "), offered);
        // Ticks positions 1 and 3, Parent and Teacher. The field then lists them joined by a comma
        // and a space.
        items.performItemClick(null, 1, 1);
        items.performItemClick(null, 3, 3);
        ShadowDialog.getLatestDialog().dismiss();
        shadowOf(getMainLooper()).idle();
        assertTrue(texts(groups).contains("Parent, Teacher"));
        tap(screen, R.id.ll_select);
        pickMenu("Group");
        send(screen, "Annual day");

        // The sent notice must appear in the e-mail/SMS log. A parent then receives it, but a
        // student does not, since only parents and teachers were chosen.
        View log = launch(new Intent(app, NotificationSmsListActivity.class)).findViewById(R.id.frag_container);
        waitUntil("the log", () -> texts(log).containsAll(List.of("Annual day", "Details of Annual day")));
        assertTrue(studentNotices("parent1", "parent123", "Parent-teacher meeting").contains("Annual day"));
        assertFalse(studentNotices("student4", "student123", "Sports day").contains("Annual day"));
    }

    @Test
    public void classNoticeGoesToTheChosenClassAndSection() {
        AdminMessageActivity screen = open(AdminMessageActivity.class);
        // a group ticked before switching to Class is not sent with the class notice
        waitUntil("the roles", () -> texts(screen.findViewById(R.id.input1)).contains("Choose recipients"));
        // Ticks Teacher (position 3) in the roles dialog before the recipient type is switched.
        tap(screen, R.id.input1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 3, 3);
        ShadowDialog.getLatestDialog().dismiss();
        tap(screen, R.id.ll_select);
        pickMenu("Class");
        // Switching to Class hides the roles field.
        assertEquals(View.GONE, screen.findViewById(R.id.input1).getVisibility());
        // The classes load asynchronously, so the class row is tapped again until its popup offers
        // both classes.
        waitUntil("the classes", () -> {
            tap(screen, R.id.ll_class);
            return ShadowPopupMenu.getLatestPopupMenu().getMenu().size() == 2;
        });
        pickMenu("Class 1");
        tap(screen, R.id.ll_section);
        pickMenu("B");
        assertTrue(texts(root(screen)).containsAll(List.of("Class", "Class 1", "B")));
        send(screen, "Class 1 B picnic");

        // The class notice reaches the student in the chosen class and section, but not the
        // parent's child.
        assertTrue(studentNotices("student4", "student123", "Sports day").contains("Class 1 B picnic"));
        assertFalse(studentNotices("parent1", "parent123", "Parent-teacher meeting").contains("Class 1 B picnic"));
    }

    @Test
    public void repliesAfterTheNoticeBoardClosesAreDropped() {
        // a notice is sent, and the user leaves before the reply
        startLoggedIn("admin", "admin123");
        // Built without an Intent, so the board opens the way the dashboard opens it.
        ActivityController<AdminMessageActivity> board = Robolectric.buildActivity(AdminMessageActivity.class).setup();
        awaitReplies();
        ((EditText) board.get().findViewById(R.id.et_title)).setText("Holiday");
        tap(board.get(), R.id.ll_send_through);
        pickMenu("Notification");
        // Holds the send reply with a success body, then releases it after the board is destroyed.
        // The test passes if handling that late reply throws nothing.
        Runnable sent = hold("admin_notification_addorupdate", call -> "{\"status\":\"200\"}");
        tap(board.get(), R.id.ll_send);
        board.pause().stop().destroy();
        sent.run();
        // the roles and classes fail after the user has left
        Runnable roles = hold("roles", DOWN);
        Runnable classes = hold("classes", DOWN);
        Robolectric.buildActivity(AdminMessageActivity.class).setup().pause().stop().destroy();
        roles.run();
        classes.run();
    }

    @Test
    public void chatRequestPostsANotificationThatOpensTheApp() {
        // The second argument becomes the content text and the third the content title, as the
        // assertions below show.
        NotificationUtils.showChatRequest(app, "Your leave is approved", "Leave", "");
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Leave", shadowOf(posted.get(0)).getContentTitle());
        assertEquals("Your leave is approved", shadowOf(posted.get(0)).getContentText());
        // Tapping the notification must open the splash through an immutable PendingIntent.
        ShadowPendingIntent tap = shadowOf(posted.get(0).contentIntent);
        assertEquals(SplashActivity.class.getName(), tap.getSavedIntent().getComponent().getClassName());
        assertTrue(tap.isImmutable());
    }
}
