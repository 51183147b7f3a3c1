/*
 * Robolectric tests that drive the export screen the way a user does and then read back what it
 * wrote. setUp reaches the screen through the settings export row. store seeds three transactions,
 * and export taps option labels and Done, then drains the main looper so the task's posted result
 * (toast, share dialog) has run. csv and xls parse the written files into string rows, and
 * toString flattens any row list so the expected and actual rows compare as text. The checks cover
 * file contents, which file is absent, the toast text and the email intent built from the share
 * dialog.
 */
package com.obrotec.expenses.financetracking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.obrotec.expenses.financetracking.R;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.database.DatabaseHelper;
import au.com.bytecode.opencsv.CSVReader;

@RunWith(RobolectricTestRunner.class)
public class ExportDBActivityTest {
    /**
     * Expected export rows: dates come out as dd-MM-yyyy, while store saves them as yyyy-MM-dd,
     * and the IDs 1 to 3 match the three store inserts in order.
     */
    private static final String[] HEADER = {"ID", "AMOUNT", "CATEGORY", "DESCRIPTION", "DATE", "TYPE"};
    private static final String[] PAY = {"1", "5000", "Salary", "March pay", "10-03-2020", "income"};
    private static final String[] FEES = {"2", "700", "Business", "Fees", "02-04-2020", "income"};
    private static final String[] FILM = {"3", "1200", "Cinema", "Film", "15-03-2020", "expense"};
    /**
     * Folder the export writes into; the tests read results from it and, in the failure case,
     * block it with a plain file.
     */
    private final File dir = new File(Environment.getExternalStorageDirectory(), "MyDailyExpenseTransactions");
    private ExportDBActivity activity;

    @Before
    public void setUp() {
        // The export task's background work runs at once; its result is posted to the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Clicking the settings export row and building from the intent it started also checks
        // that the row leads to this screen.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.exportRow).performClick();
        activity = Robolectric.buildActivity(ExportDBActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        // Runs whatever the activities posted while starting, so every test begins from a settled
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Stores the transactions (past dates, so every export query selects them). */
    private void store() {
        DatabaseHelper db = new DatabaseHelper(activity);
        // Dates go in as yyyy-MM-dd; the header row and the PAY, FEES and FILM rows show the
        // exported form.
        db.insertTransaction("5000", "Salary", "March pay", "2020-03-10", 0, 0, "income", 12, "");
        db.insertTransaction("700", "Business", "Fees", "2020-04-02", 0, 0, "income", 10, "");
        db.insertTransaction("1200", "Cinema", "Film", "2020-03-15", 0, 0, "expense", 1, "");
    }

    /** Taps the given labels (each toggles its box) and Done, and lets the export finish. */
    private void export(int... labels) {
        // A label toggles on each click and keeps its state between calls, so choices made in an
        // earlier export call still hold in the next one.
        for (int label : labels) activity.findViewById(label).performClick();
        activity.findViewById(R.id.btn_Done).performClick();
        // Done's result arrives as a posted message, so the toast and dialog exist only after this
        // idle.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String[]> csv() throws Exception {
        // readAll returns every line, header included; try-with-resources closes the reader even
        // when parsing fails.
        try (CSVReader reader = new CSVReader(new FileReader(new File(dir, "my_daily_expense.csv")))) {
            return reader.readAll();
        }
    }

    private List<String[]> xls() throws Exception {
        List<String[]> rows = new ArrayList<>();
        // The workbook is read from sheet "myOrder"; DataFormatter yields each cell as displayed
        // text, so numeric cells compare equal to the CSV strings.
        try (HSSFWorkbook book = new HSSFWorkbook(new FileInputStream(new File(dir, "my_daily_expense.xls")))) {
            Sheet sheet = book.getSheet("myOrder");
            DataFormatter text = new DataFormatter();
            for (Row row : sheet) {
                // getLastCellNum is one past the last cell index, so the array spans every column
                // of the row.
                String[] cells = new String[row.getLastCellNum()];
                for (int i = 0; i < cells.length; i++) cells[i] = text.formatCellValue(row.getCell(i));
                rows.add(cells);
            }
        }
        return rows;
    }

    @Test
    public void incomeAsCsv() throws Exception {
        store();
        export(R.id.txt_income, R.id.txt_csv);

        // With income only, PAY comes before FEES, and choosing CSV alone leaves no .xls behind.
        assertEquals(toString(Arrays.asList(HEADER, PAY, FEES)), toString(csv()));
        assertFalse(new File(dir, "my_daily_expense.xls").exists());
        assertEquals("Exported successfully!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void expenseAsExcel() throws Exception {
        store();
        export(R.id.txt_expense, R.id.txt_excel);

        assertEquals(toString(Arrays.asList(HEADER, FILM)), toString(xls()));
        assertFalse(new File(dir, "my_daily_expense.csv").exists());
    }

    @Test
    public void bothAsBothAndShareByEmail() throws Exception {
        store();
        export(R.id.txt_income, R.id.txt_expense, R.id.txt_csv, R.id.txt_excel);

        // getAllTransactions orders by date, newest first.
        String all = toString(Arrays.asList(HEADER, FEES, FILM, PAY));
        assertEquals(all, toString(csv()));
        assertEquals(all, toString(xls()));

        // The positive button of the dialog shown after exporting starts a chooser; the real email
        // intent is inside it as EXTRA_INTENT, carrying both files, CSV first.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, email.getAction());
        assertEquals(Arrays.asList(Uri.fromFile(new File(dir, "my_daily_expense.csv")), Uri.fromFile(new File(dir, "my_daily_expense.xls"))),
                email.getParcelableArrayListExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aFolderThatCannotBeWrittenIsReportedAsAFailure() throws Exception {
        store();
        // A plain file where the export folder should be.
        dir.getParentFile().mkdirs();
        // dir.getParentFile().mkdirs() above makes sure createNewFile can succeed, so the export
        // folder's path is taken by a file and cannot be made a directory.
        assertTrue(dir.createNewFile());
        export(R.id.txt_income, R.id.txt_csv);
        assertEquals("Failed to Export!", ShadowToast.getTextOfLatestToast());
        // Income and CSV are still selected from the first call, so tapping CSV again turns it off
        // and Excel on: this second export is income as Excel, and it fails too.
        export(R.id.txt_csv, R.id.txt_excel);
        assertEquals("Failed to Export!", ShadowToast.getTextOfLatestToast());
        // Exactly two toasts means each failed export showed one failure message and nothing else.
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void promptsWhenSomethingIsMissing() {
        // Done with nothing chosen asks for a type; then income alone asks for a format; adding
        // CSV finds no stored income, and no share dialog appears.
        export();
        assertEquals("Please Select INCOME or EXPENSE type to export data", ShadowToast.getTextOfLatestToast());
        export(R.id.txt_income);
        assertEquals("Please select database type to export with..", ShadowToast.getTextOfLatestToast());
        export(R.id.txt_csv);
        assertEquals("No Income Transactions found!", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * String arrays in a list compare by identity, so each row becomes a List and the whole list
     * is compared by its text.
     */
    private static String toString(List<String[]> rows) {
        List<List<String>> lists = new ArrayList<>();
        for (String[] row : rows) lists.add(Arrays.asList(row));
        return lists.toString();
    }
}
