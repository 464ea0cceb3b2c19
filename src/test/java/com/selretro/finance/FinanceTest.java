/*
 * Drives the income, expense and petty cash screens and their search screens under Robolectric
 * after an accountant login. It checks which entries each tab or search lists and what totals are
 * shown. The tab helper waits for the amount view to fill and then reads only the fragment
 * container. The search helpers tell that a new reply arrived because the list gets a different
 * adapter object. Some tests replace replies with server.on or delay them with hold, to cover
 * empty replies, failures and screens closed before a reply. The Monday-week test swaps the
 * default locale and time zone and restores them in finally.
 */
package com.selretro.finance;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selretro.Activity.Finance.ExpenseActivity;
import com.selretro.Activity.Finance.IncomeActivity;
import com.selretro.Activity.Finance.SearchExpenseActivity;
import com.selretro.Activity.Finance.SearchIncomeActivity;
import com.selretro.Activity.Finance.pettycashActivity;
import com.selretro.AppSupport;
import com.selretro.R;
import com.selretro.fragments.Finance.PettyCasgReceivedFragement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The finance screens as the accountant uses them. The stand-in dates its entries relative to
 * today: the "days_ago" 0 entries are always in Today and Weekly, 7 days ago is always last week,
 * 245 days ago always lies in the All tabs' 1 May to 1 May year and 800 days ago never does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h2400dp")
public class FinanceTest extends AppSupport {

    private Activity open(Class<? extends Activity> screen) {
        startLoggedIn("accountant", "account123");
        // as the staff dashboard opens it
        return launch(new Intent(app, screen));
    }

    /** Taps the tab (or none for the first one) and returns the texts it shows once its total came. */
    private static List<String> tab(Activity screen, String name) {
        // With null, the first tab shown on launch is used and nothing is tapped.
        if (name != null) {
            tapText(root(screen), name);
        }
        // A non-empty amount view marks the tab's load as done. The extra 100 ms idle lets the
        // list bind before its texts are read.
        waitUntil(name + " total", () -> ((TextView) screen.findViewById(R.id.amount)).length() > 0);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        // Reading only the fragment container keeps header texts, such as the screen title, out of
        // the checks.
        return texts(screen.findViewById(R.id.frag_container));
    }

    private static void shows(List<String> texts, String... rows) {
        for (String row : rows) {
            // The failure message includes the whole text list, so a missing row can be traced.
            assertTrue(row + " in " + texts, texts.contains(row));
        }
    }

    private static void lacks(List<String> texts, String... rows) {
        for (String row : rows) {
            assertFalse(row + " in " + texts, texts.contains(row));
        }
    }

    @Test
    public void incomeTabsListTheirPeriodWithDecimalTotals() {
        Activity screen = open(IncomeActivity.class);
        shows(texts(root(screen)), "Income", "Deepa Krishnan", "Accountant");
        List<String> all = tab(screen, null);
        shows(all, "Name :Annual day sponsorship");
        lacks(all, "Name :Alumni donation");
        List<String> today = tab(screen, "Today");
        // The Today total shows "1750.5" without a trailing zero, while rows show two decimals
        // with "Rs. " in front.
        shows(today, "1750.5", "Name :Tuition fee - Asha Kumar", "Name :Parents' Association", "Rs. 1500.50", "INV :INC-1001");
        lacks(today, "Name :Bus fee - Karan Rao", "Name :Tuition fee - Other school");
        List<String> week = tab(screen, "Weekly");
        shows(week, "Name :Tuition fee - Asha Kumar");
        lacks(week, "Name :Book sale", "Name :Tuition fee - Diya Rao");
    }

    @Test
    public void expenseTabsListTheirPeriodWithTotals() {
        Activity screen = open(ExpenseActivity.class);
        shows(texts(root(screen)), "Expense", "Deepa Krishnan", "Accountant");
        List<String> all = tab(screen, null);
        shows(all, "Name :Classroom repairs");
        lacks(all, "Name :Old furniture repair");
        List<String> today = tab(screen, "Today");
        // The expense rows also show a category such as "Utilities" next to the name.
        shows(today, "4420.25", "Name :Chalk and markers", "Name :Electricity bill", "Utilities");
        lacks(today, "Name :Bus diesel", "Name :Other school paper");
        List<String> week = tab(screen, "Weekly");
        shows(week, "Name :Electricity bill");
        lacks(week, "Name :Lab chemicals", "Name :Sports equipment");
    }

    @Test
    public void pettyCashTabsListTheirPeriodWithDecimalTotals() {
        Activity screen = open(pettycashActivity.class);
        shows(texts(root(screen)), "Petty Cash", "Deepa Krishnan", "Accountant");
        List<String> all = tab(screen, null);
        shows(all, "ID: PC-3001", "ID: PC-3006");
        lacks(all, "ID: PC-3007", "ID: PC-4001");
        List<String> today = tab(screen, "Today");
        // Petty cash rows write "Rs." with no space, unlike income's "Rs. ".
        shows(today, "750.5", "ID: PC-3001", "ID: PC-3002", "Rs.500.50", "Office supplies cash");
        lacks(today, "ID: PC-3003", "ID: PC-3007");
        List<String> week = tab(screen, "Weekly");
        shows(week, "ID: PC-3001");
        lacks(week, "ID: PC-3004", "ID: PC-3005", "ID: PC-3006");
    }

    /** Where weeks start on Monday (en_GB) the Weekly tabs still list the current week. */
    @Test
    public void weeklyTabsListThisWeekWhereWeeksStartOnMonday() {
        Locale before = Locale.getDefault();
        // Locale.UK starts weeks on Monday, which is the case under test.
        Locale.setDefault(Locale.UK);
        // a zone where today is no Sunday, the one day on which both week starts give this week
        TimeZone zone = TimeZone.getDefault();
        // Etc/GMT+12 is UTC−12 and Etc/GMT-14 is UTC+14. They are 26 hours apart, so when the
        // first is on a Sunday the second is already Monday or Tuesday, never Sunday.
        TimeZone.setDefault(TimeZone.getTimeZone(
                LocalDate.now(ZoneId.of("Etc/GMT+12")).getDayOfWeek() == DayOfWeek.SUNDAY ? "Etc/GMT-14" : "Etc/GMT+12"));
        try {
            Activity income = open(IncomeActivity.class);
            // Each All tab is loaded before Weekly is tapped, so the Weekly reply is not mixed up
            // with the first load.
            tab(income, null);
            shows(tab(income, "Weekly"), "Name :Tuition fee - Asha Kumar");
            Activity expense = launch(new Intent(app, ExpenseActivity.class));
            tab(expense, null);
            shows(tab(expense, "Weekly"), "Name :Electricity bill");
            Activity cash = launch(new Intent(app, pettycashActivity.class));
            tab(cash, null);
            shows(tab(cash, "Weekly"), "ID: PC-3001");
        } finally {
            Locale.setDefault(before);
            TimeZone.setDefault(zone);
        }
    }

    /** Waits for the search's reply (a new adapter on the list) and returns the list's texts. */
    private static List<String> results(Activity screen, RecyclerView.Adapter<?> before) {
        RecyclerView list = screen.findViewById(R.id.rv_listdata);
        // Passing null accepts the first adapter set. Otherwise only a different adapter object
        // counts, which relies on each reply installing a new adapter.
        waitUntil("the search results", () -> list.getAdapter() != null && list.getAdapter() != before);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return texts(list);
    }

    /** Picks "from" on the date picker, types the text and taps Search, as a user does. */
    private static List<String> search(Activity screen, LocalDate from, String text) {
        RecyclerView.Adapter<?> before = ((RecyclerView) screen.findViewById(R.id.rv_listdata)).getAdapter();
        screen.findViewById(R.id.et_from).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based and LocalDate's are one-based, hence the -1.
        picker.updateDate(from.getYear(), from.getMonthValue() - 1, from.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        ((EditText) screen.findViewById(R.id.et_income)).setText(text);
        screen.findViewById(R.id.et_search).performClick();
        return results(screen, before);
    }

    @Test
    public void searchIncomeByDatesAndText() {
        Activity screen = open(SearchIncomeActivity.class);
        // Before any search is made, the screen lists today's income.
        List<String> today = results(screen, null);
        shows(today, "Name :Tuition fee - Asha Kumar", "Name :Parents' Association");
        lacks(today, "Name :Bus fee - Karan Rao");
        // Date and text filters both apply: an entry without "fee" and a fee entry outside the
        // range are both left out.
        List<String> found = search(screen, LocalDate.now().minusDays(20), "fee");
        shows(found, "Name :Tuition fee - Asha Kumar", "Name :Bus fee - Karan Rao");
        lacks(found, "Name :Parents' Association", "Name :Tuition fee - Diya Rao");
    }

    @Test
    public void searchExpenseByDatesAndText() {
        Activity screen = open(SearchExpenseActivity.class);
        assertEquals("Expense", ((TextView) screen.findViewById(R.id.toolbar_title)).getText().toString());
        shows(results(screen, null), "Name :Chalk and markers", "Name :Electricity bill");
        List<String> found = search(screen, LocalDate.now().minusDays(10), "transport");
        shows(found, "Name :Bus diesel");
        lacks(found, "Name :Chalk and markers", "Name :Electricity bill", "Name :Lab chemicals");
    }

    /**
     * Opens the screen, holds the endpoint's next reply while the user taps the tab (or adds the
     * petty cash received list, for a null tab) and leaves the screen, then lets the reply come.
     */
    private void leaveBeforeReply(Class<? extends Activity> type, String tab, String endpoint, boolean fails) throws Exception {
        startLoggedIn("accountant", "account123");
        // Building through an ActivityController allows pause, stop and destroy to be driven by
        // hand later.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, new Intent(app, type)).setup();
        // The first tab's load finishes before hold, so the held reply belongs to the tap or
        // fragment that follows.
        tab(screen.get(), null);
        // With fails the held reply is DOWN; otherwise it is an empty result list.
        Runnable reply = hold(endpoint, fails ? DOWN : call -> "{\"results\":[]}");
        if (tab != null) {
            tapText(root(screen.get()), tab);
        } else {
            ((AppCompatActivity) screen.get()).getSupportFragmentManager().beginTransaction()
                    .add(R.id.frag_container, new PettyCasgReceivedFragement()).commitNow();
        }
        screen.pause().stop().destroy();
        // The reply reaches a destroyed screen; the case passes as long as nothing throws.
        reply.run();
    }

    @Test
    public void leavingBeforeTheReplyComes() throws Exception {
        leaveBeforeReply(IncomeActivity.class, "All", "income", false);
        leaveBeforeReply(IncomeActivity.class, "Today", "income", false);
        leaveBeforeReply(IncomeActivity.class, "Weekly", "income", false);
        leaveBeforeReply(ExpenseActivity.class, "Today", "expense", false);
        leaveBeforeReply(ExpenseActivity.class, "Weekly", "expense", true);
        leaveBeforeReply(pettycashActivity.class, "All", "pettycash", false);
        leaveBeforeReply(pettycashActivity.class, null, "pettycash", true);
    }

    /** A reply with an empty body or no results array: the screens list nothing and keep working. */
    @Test
    public void repliesWithoutResultsListNothing() {
        Activity search = open(SearchIncomeActivity.class);
        RecyclerView list = search.findViewById(R.id.rv_listdata);
        shows(results(search, null), "Name :Tuition fee - Asha Kumar");
        server.on("income", call -> "");
        search.findViewById(R.id.et_search).performClick();
        awaitReplies();
        // After an empty body, the list loses its adapter, so the earlier results are no longer
        // shown.
        assertEquals(null, list.getAdapter());
        // "{}" is a reply with no results array.
        server.on("expense", call -> "{}");
        Activity expenses = launch(new Intent(app, SearchExpenseActivity.class));
        awaitReplies();
        assertEquals(null, ((RecyclerView) expenses.findViewById(R.id.rv_listdata)).getAdapter());
        Activity tabs = launch(new Intent(app, ExpenseActivity.class));
        awaitReplies();
        // The expense tabs have no assertion here: opening them and tapping Weekly must simply not
        // fail.
        tapText(root(tabs), "Weekly");
        awaitReplies();
        server.on("pettycash", call -> "{\"status\":\"1\"}");
        Activity cash = launch(new Intent(app, pettycashActivity.class));
        awaitReplies();
        tapText(root(cash), "Today");
        awaitReplies();
        // A reply with only a status leaves the total empty.
        assertEquals("", ((TextView) cash.findViewById(R.id.amount)).getText().toString());
    }

    @Test
    public void pettyCashReceivedListsTheUsersSchool() {
        // Changing the school id before login makes the received list show only the entries of
        // school 2.
        server.data.getAsJsonObject("school").addProperty("id", "2");
        AppCompatActivity screen = (AppCompatActivity) open(pettycashActivity.class);
        PettyCasgReceivedFragement received = new PettyCasgReceivedFragement();
        screen.getSupportFragmentManager().beginTransaction().add(R.id.frag_container, received).commitNow();
        RecyclerView list = received.getView().findViewById(R.id.rv_listdata);
        waitUntil("the received list", () -> list.getAdapter() != null);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        shows(texts(list), "ID: PC-4001");
        lacks(texts(list), "ID: PC-3001");
    }

    /** A day below 10 goes out as the first search and the tabs send dates (dd-MM-yyyy). */
    @Test
    public void searchesFromTheFirstOfAMonth() {
        // This is always a first of a month between 40 and 70 days back, so its day is below 10.
        LocalDate first = LocalDate.now().minusDays(40).withDayOfMonth(1);
        Activity income = open(SearchIncomeActivity.class);
        shows(results(income, null), "Name :Tuition fee - Asha Kumar");
        List<String> found = search(income, first, "");
        shows(found, "Name :Tuition fee - Diya Rao", "Name :Book sale");
        lacks(found, "Name :Annual day sponsorship");
        Activity expense = launch(new Intent(app, SearchExpenseActivity.class));
        shows(results(expense, null), "Name :Chalk and markers");
        found = search(expense, first, "");
        shows(found, "Name :Lab chemicals");
        lacks(found, "Name :Classroom repairs");
    }

    /** A row that showed an expense's document, bound again for an expense without one. */
    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void reusedExpenseRowWithoutDocumentShowsThePlaceholder() {
        // The first expense has a document pointing at a drawable resource, and the second has
        // none.
        server.on("expense", call -> "{\"results\":[{\"name\":\"Receipt\",\"amount\":\"10\",\"documents\":"
                + "\"android.resource://com.selretro/" + R.drawable.timetable + "\"},{\"name\":\"Cash\",\"amount\":\"5\"}]}");
        Activity screen = open(SearchExpenseActivity.class);
        RecyclerView list = screen.findViewById(R.id.rv_listdata);
        results(screen, null);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(0);
        ImageView picture = row.itemView.findViewById(R.id.img_profile);
        // Picasso loads asynchronously, so each check idles the looper until the drawable came
        // from timetable.
        waitUntil("the document", () -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100)); // Picasso batches what it loaded
            return shadowOf(picture.getDrawable()).getCreatedFromResId() == R.drawable.timetable;
        });
        ((RecyclerView.Adapter) list.getAdapter()).bindViewHolder(row, 1);
        assertEquals(R.drawable.placeholder_user, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }
}
