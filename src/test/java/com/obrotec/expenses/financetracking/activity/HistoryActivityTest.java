/*
 * Robolectric tests for the history screen's pager: page 0 lists every transaction (ALL), 1 groups
 * them by day, 2 by month, 3 by year and 4 by category. Day and category pages have expense and
 * income tabs plus a footer total. The store method seeds two expenses and one income in USD
 * before each test. Helpers open the activity, switch pages and flatten list rows into "a|b|c"
 * strings so whole pages compare as lists. Further helpers work the row popup menu, answer
 * dialogs, open the detail screen and drive the date picker that repeat opens. Every interaction
 * is followed by idling the main looper, because lists refresh through posted work.
 */
package com.obrotec.expenses.financetracking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obrotec.expenses.financetracking.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import app.database.DatabaseHelper;
import app.transaction.calc.HistoryFragment;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {
    // The ALL page lists rows up to date(), the UTC day, so the dates count from that day
    static final LocalDate THIS_MONTH = LocalDate.now(ZoneOffset.UTC).withDayOfMonth(1);
    /**
     * Ten days into January of last year, or February when this month is January, so month() gives
     * the two seeded dates different names and the picker can move to days 5 and 7.
     */
    static final LocalDate LAST_YEAR = LocalDate.of(THIS_MONTH.getYear() - 1, THIS_MONTH.getMonthValue() == 1 ? 2 : 1, 10);
    final Context context = RuntimeEnvironment.getApplication();
    DatabaseHelper db;
    long cinema, groceries;

    @Before
    public void store() {
        // The USD currency code is why amounts show as "$ 120".
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("currency_code", "USD").commit();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run); // RefreshTask's (empty) background step
        db = new DatabaseHelper(context);
        // As SaveTransactionListener stores them: with ten expense categories the name is null.
        // Seeded c_id: Cinema 1, Grocerices 2, Salary 12.
        cinema = db.insertTransaction("120", null, "film", THIS_MONTH.toString(), 0, 0, "expense", 1, "NO_IMAGE");
        groceries = db.insertTransaction("30", null, "bread", LAST_YEAR.toString(), 0, 0, "expense", 2, "NO_IMAGE");
        db.insertTransaction("500", "Salary", "pay", THIS_MONTH.toString(), 0, 0, "income", 12, "NO_IMAGE");
    }

    @Test
    @Config(qualifiers = "h360dp") // a short screen, so the DAY list scrolls
    public void pagesShowTheTransactionsUnderTheirDayMonthYearAndCategory() {
        ActivityController<HistoryActivity> history = open();
        String d1 = shown(THIS_MONTH), d2 = shown(LAST_YEAR);
        // Compared as sets, so the ALL page's row order is not checked; expenses show "-" and
        // income "+".
        assertEquals(new HashSet<>(Arrays.asList("Cinema|" + d1 + "|-$ 120", "Salary|" + d1 + "|+$ 500", "Grocerices|" + d2 + "|-$ 30")),
                new HashSet<>(rows(page(history, 0).transactionList)));

        HistoryFragment day = page(history, 1);
        // The DAY page opens on expenses: a "# date" header above each day's rows, and the footer
        // sums 120 + 30 = 150.
        assertEquals(Arrays.asList("# " + d1, "Cinema|" + d1 + "|-$ 120", "# " + d2, "Grocerices|" + d2 + "|-$ 30"), rows(day.mainList));
        assertEquals("Total Outcome : -$ 150", day.footerLabel.getText() + " " + day.footerAmount.getText());
        // the header of the section on show stays drawn at the top while the list scrolls
        assertEquals("# " + d1, pinnedAfterScrollingTo(day, 1));
        assertEquals("# " + d2, pinnedAfterScrollingTo(day, 2));
        day.incomeTab.performClick();
        // The income tab swaps the list to income rows only, with their own day headers and total.
        assertEquals(Arrays.asList("# " + d1, "Salary|" + d1 + "|+$ 500"), rows(day.mainList));
        assertEquals("Total Income : +$ 500", day.footerLabel.getText() + " " + day.footerAmount.getText());

        HistoryFragment month = page(history, 2);
        // Each MONTH row is name|expense|income; LAST_YEAR has no income, so it shows "+$ 0", and
        // the grand labels sum every row.
        assertEquals(new HashSet<>(Arrays.asList(month(THIS_MONTH) + "|-$ 120|+$ 500", month(LAST_YEAR) + "|-$ 30|+$ 0")), new HashSet<>(rows(month.monthList)));
        assertEquals("-$ 150 +$ 500", month.grandExpenseLabel.getText() + " " + month.grandIncomeLabel.getText());

        HistoryFragment year = page(history, 3);
        // YEAR rows are listed oldest year first.
        assertEquals(Arrays.asList(LAST_YEAR.getYear() + "|-$ 30|+$ 0", THIS_MONTH.getYear() + "|-$ 120|+$ 500"), rows(year.monthList));
        assertEquals("-$ 150 +$ 500", year.grandExpenseLabel.getText() + " " + year.grandIncomeLabel.getText());

        HistoryFragment category = page(history, 4);
        // Sections come in the order Grocerices then Cinema; the income tab again leaves only
        // Salary.
        assertEquals(Arrays.asList("# Grocerices", "Grocerices|" + d2 + "|-$ 30", "# Cinema", "Cinema|" + d1 + "|-$ 120"), rows(category.mainList));
        assertEquals("Total Outcome : -$ 150", category.footerLabel.getText() + " " + category.footerAmount.getText());
        category.incomeTab.performClick();
        assertEquals(Arrays.asList("# Salary", "Salary|" + d1 + "|+$ 500"), rows(category.mainList));
    }

    @Test
    public void onReturnTheDayAndCategoryPagesKeepTheIncomeTab() {
        ActivityController<HistoryActivity> history = open();
        // Page 1 is DAY and page 4 is CATEGORY; pause then resume stands in for coming back to the
        // screen, and afterwards the income tab, its two rows and its total must all survive.
        for (int i : new int[]{1, 4}) {
            HistoryFragment page = page(history, i);
            page.incomeTab.performClick();
            history.pause().resume();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(page.incomeTab.isSelected());
            assertEquals("Salary|" + shown(THIS_MONTH) + "|+$ 500", rows(page.mainList).get(1));
            assertEquals(2, page.mainList.getAdapter().getCount());
            assertEquals("Total Income : +$ 500", page.footerLabel.getText() + " " + page.footerAmount.getText());
        }
    }

    @Test
    public void aRowOpensItsDetail() {
        ActivityController<HistoryActivity> history = open();
        // Although the category name was stored as null, the detail shows "Cinema" with two
        // decimals and the cat_tv icon, derived from the stored c_id.
        ViewTransactionDetail detail = detail(history, find(page(history, 0).transactionList, "Cinema"));
        assertEquals("-$ 120.00|Cinema|film|" + shown(THIS_MONTH), texts(detail));
        assertEquals(R.drawable.cat_tv, shadowOf(detail.categoryIcon.getDrawable()).getCreatedFromResId());
        HistoryFragment day = page(history, 1);
        day.incomeTab.performClick();
        detail = detail(history, find(day.mainList, "Salary"));
        assertEquals("+$ 500.00|Salary|pay|" + shown(THIS_MONTH), texts(detail));
        assertEquals(R.drawable.cat_salary, shadowOf(detail.categoryIcon.getDrawable()).getCreatedFromResId());
        // The back button finishes the detail screen.
        detail.backButton.performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start command runs
    public void theDetailShowsThePhotoOnlyWhenOneWasTaken() throws Exception {
        // The file is written under DailyExpense in external storage, and image_path is set for
        // the groceries row only, so just that detail shows an image; Cinema, stored with
        // "NO_IMAGE", keeps it GONE.
        File photo = new File(Environment.getExternalStorageDirectory(), "DailyExpense/image11.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        db.getWritableDatabase().execSQL("update trans set image_path='image11.jpg' where id=?", new Object[]{groceries});
        ActivityController<HistoryActivity> history = open();
        ViewTransactionDetail detail = detail(history, find(page(history, 0).transactionList, "Grocerices"));
        assertEquals(View.VISIBLE, detail.transactionImage.getVisibility());
        assertNotNull(detail.transactionImage.getDrawable());
        assertEquals(View.GONE, detail(history, find(page(history, 0).transactionList, "Cinema")).transactionImage.getVisibility());
    }

    @Test
    public void repeatMovesTheTransactionToThePickedDayInBothDateFormats() {
        ActivityController<HistoryActivity> history = open();
        // shown as dd-MM-yyyy (the default), on the ALL page
        menu(find(page(history, 0).transactionList, "Grocerices"), R.id.txt_repeat);
        // From the ALL page the picker opens on LAST_YEAR's 10th; picking 5 stores yyyy-MM-dd of
        // the 5th, and the row shows the new day as dd-MM-yyyy.
        assertEquals(LAST_YEAR.withDayOfMonth(5).toString(), repeat(history, LAST_YEAR, 5, groceries));
        assertEquals("Grocerices|" + shown(LAST_YEAR.withDayOfMonth(5)) + "|-$ 30", row(find(page(history, 0).transactionList, "Grocerices")));
        // and on the CATEGORY page
        menu(find(page(history, 4).mainList, "Grocerices"), R.id.txt_repeat);
        // The CATEGORY page now opens the picker on the 5th, and picking 7 moves it again.
        assertEquals(LAST_YEAR.withDayOfMonth(7).toString(), repeat(history, LAST_YEAR.withDayOfMonth(5), 7, groceries));
        // shown as yyyy-MM-dd, on the DAY page
        context.getSharedPreferences("Preference", Context.MODE_PRIVATE).edit().putBoolean("YearFirst", true).commit();
        menu(find(page(history, 1).mainList, "Cinema"), R.id.txt_repeat);
        assertEquals(THIS_MONTH.withDayOfMonth(5).toString(), repeat(history, THIS_MONTH, 5, cinema));
        assertEquals("Cinema|" + THIS_MONTH.withDayOfMonth(5) + "|-$ 120", row(find(page(history, 1).mainList, "Cinema")));
    }

    @Test
    public void deleteRemovesTheRowOnlyAfterConfirming() {
        ActivityController<HistoryActivity> history = open();
        HistoryFragment all = page(history, 0);
        menu(find(all.transactionList, "Cinema"), R.id.txt_delete);
        // Cancelling must leave all three rows in both the table and the list.
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "TRANS"));
        assertEquals(3, all.transactionList.getAdapter().getCount());
        menu(find(all.transactionList, "Cinema"), R.id.txt_delete);
        answer(DialogInterface.BUTTON_POSITIVE);
        // After confirming, only Cinema is gone and the other rows keep their order.
        assertEquals(Arrays.asList("Salary", "Grocerices"), categories(all.transactionList));
        // on the DAY page the emptied day section goes too
        HistoryFragment day = page(history, 1);
        menu(find(day.mainList, "Grocerices"), R.id.txt_delete);
        answer(DialogInterface.BUTTON_POSITIVE);
        // Deleting the DAY page's last expense removes its day header too, leaving an empty list;
        // Salary alone stays in the table.
        assertEquals(0, day.mainList.getAdapter().getCount());
        assertEquals(1, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "TRANS"));
    }

    @Test
    public void withNothingStoredThePagesHideTheirTotals() {
        // Emptying TRANS before opening leaves the ALL list empty and hides the totals area of
        // pages 1 to 4.
        db.getWritableDatabase().delete("TRANS", null, null);
        ActivityController<HistoryActivity> history = open();
        assertEquals(0, page(history, 0).transactionList.getAdapter().getCount());
        for (int i = 1; i < 5; i++) assertEquals(View.GONE, page(history, i).headerFooter.getVisibility());
    }

    ActivityController<HistoryActivity> open() {
        // setup runs the activity through create, start and resume; the idle then runs the list
        // loads those steps posted.
        ActivityController<HistoryActivity> history = Robolectric.buildActivity(HistoryActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return history;
    }

    static HistoryFragment page(ActivityController<HistoryActivity> history, int position) {
        ViewPager pager = history.get().findViewById(R.id.pager);
        // Switching the page and idling lets the pager create and fill that fragment before the
        // adapter's fragments list is read by position.
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        return ((HistoryActivity.HistoryPagerAdapter) pager.getAdapter()).fragments.get(position);
    }

    /** Taps the row's "more" icon, then the item in the menu that pops up. */
    static void menu(View row, int item) {
        row.findViewById(R.id.img_more).performClick();
        // The menu opens in a popup window, so its items are found through the application's
        // latest popup, not the activity.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    /**
     * Presses a button on the latest alert dialog, then idles so the list refresh that follows has
     * run.
     */
    static void answer(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ViewTransactionDetail detail(ActivityController<HistoryActivity> history, View row) {
        row.performClick();
        // A row click starts the detail screen, and it is built from that started intent.
        return Robolectric.buildActivity(ViewTransactionDetail.class, shadowOf(history.get()).getNextStartedActivity()).setup().get();
    }

    static String texts(ViewTransactionDetail detail) {
        return detail.amountText.getText() + "|" + detail.categoryText.getText() + "|" + detail.noteText.getText() + "|" + detail.dateText.getText();
    }

    /** Checks the picker opens on the shown day, picks another day, taps Done, comes back to the history and returns the stored date. */
    String repeat(ActivityController<HistoryActivity> history, LocalDate shownDay, int newDay, long id) {
        // The picker holds its choice in static fields, with a zero-based month, hence the + 1
        // when comparing with the shown day.
        DateSelectActivity picker = Robolectric.buildActivity(DateSelectActivity.class, shadowOf(history.get()).getNextStartedActivity()).setup().get();
        assertEquals(shownDay, LocalDate.of(DateSelectActivity.selectedYear, DateSelectActivity.selectedMonth + 1, DateSelectActivity.selectedDay));
        DateTimeFormatter title = DateTimeFormatter.ofPattern("MMMM yyyy");
        assertEquals(shownDay.format(title), picker.monthTitle.getText().toString());
        // the arrows step from the month shown
        picker.nextButton.performClick();
        assertEquals(shownDay.plusMonths(1).format(title), picker.monthTitle.getText().toString());
        picker.prevButton.performClick();
        picker.prevButton.performClick();
        assertEquals(shownDay.minusMonths(1).format(title), picker.monthTitle.getText().toString());
        picker.nextButton.performClick();
        for (int i = 0; i < picker.calendarAdapter.getCount(); i++) {
            View cell = picker.calendarAdapter.getView(i, null, picker.calendarGrid).findViewById(R.id.txtCell);
            // Only an enabled cell whose text is the day number is clicked, so a disabled cell
            // with the same number is skipped.
            if (cell.isEnabled() && ((TextView) cell).getText().toString().equals(String.valueOf(newDay))) cell.performClick();
        }
        picker.backButton.performClick();
        assertTrue(picker.isFinishing());
        // pause then resume makes the history reload after the picker finishes; the date is then
        // read straight from the table.
        history.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        return DatabaseUtils.stringForQuery(db.getReadableDatabase(), "select tdate from trans where id=?", new String[]{String.valueOf(id)});
    }

    static String pinnedAfterScrollingTo(HistoryFragment page, int position) {
        // setSelection scrolls the list, and idling 100 ms lets it lay out before pinnedPosition,
        // the adapter position of the drawn header, is rendered.
        page.mainList.setSelection(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(position, page.mainList.getFirstVisiblePosition());
        return row(page.mainList.getAdapter().getView(page.mainList.pinnedPosition, null, page.mainList));
    }

    static String shown(LocalDate date) {
        // dd-MM-yyyy, the format rows use unless YearFirst is set.
        return date.format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
    }

    static String month(LocalDate date) {
        // Short month name in the default locale, for example "Jan" in English.
        return date.getMonth().getDisplayName(TextStyle.SHORT, Locale.getDefault());
    }

    /** A row as shown: "# header", or its texts joined by "|". */
    static String row(View view) {
        // A section header is recognised by having txtSection.
        if (view.findViewById(R.id.txtSection) != null) {
            return "# " + ((TextView) view.findViewById(R.id.txtSection)).getText();
        }
        List<String> texts = new ArrayList<>();
        // Each layout has only some of these ids, read in this fixed order: a transaction row
        // gives "Cinema|date|-$ 120", a month row "Jan|-$ 30|+$ 0".
        for (int id : new int[]{R.id.transCategory, R.id.category, R.id.txtMonth, R.id.transDate, R.id.date, R.id.transAmount, R.id.txtExpense, R.id.txtIncome}) {
            if (view.findViewById(id) != null) texts.add(((TextView) view.findViewById(id)).getText().toString());
        }
        return String.join("|", texts);
    }

    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) rows.add(row(list.getAdapter().getView(i, null, list)));
        return rows;
    }

    static List<String> categories(ListView list) {
        List<String> categories = new ArrayList<>();
        // Takes the text before the first "|"; on a header row that would be "# …".
        for (String row : rows(list)) categories.add(row.split("\\|")[0]);
        return categories;
    }

    static View find(ListView list, String category) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View view = list.getAdapter().getView(i, null, list);
            // Matching on "category|" skips header rows ("# …"), and the first matching row is
            // returned.
            if (row(view).startsWith(category + "|")) return view;
        }
        // The error lists every row so a failed lookup shows what the page held.
        throw new AssertionError("no row for " + category + " in " + rows(list));
    }
}
