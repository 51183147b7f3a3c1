/*
 * Lets the user export the shared transaction list to a CSV file, an XLS workbook or both, in one
 * folder on external storage. onCreate loads a native ad and hands this activity to one listener
 * per widget. exportTransactions then reads the csvSelected and xlsSelected flags and starts an
 * ExportTask. That task shows a progress dialog, runs writeCsvFile and/or writeXlsFile on a worker
 * thread, then reports the result and offers a share prompt on the UI thread. The static
 * transactions list must hold a list before export is requested, since every branch calls size()
 * on it.
 */
package com.obrotec.expenses.financetracking.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.obrotec.expenses.financetracking.R;
import com.obrotec.expenses.financetracking.ui.LauncherActivity;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;

import app.category.ExportDbBackClickListener;
import app.category.ExportDbExpenseToggleListener;
import app.category.ExportDbCsvClickListener;
import app.category.ExportDbCsvToggleListener;
import app.category.ExportDbDialogOkListener;
import app.category.ExportDbEmailListener;
import app.category.ExportDbExcelClickListener;
import app.category.ExportDbIncomeToggleListener;
import app.category.ExportDbExcelToggleListener;
import app.category.ExportDbIncomeClickListener;
import app.category.ExportDbExpenseClickListener;
import app.category.ExportDbStartClickListener;
import app.category.EmptyAdListener;
import app.category.NativeContentAdLoadedListener;
import app.database.DatabaseHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.FillPatternType;

import au.com.bytecode.opencsv.CSVWriter;

/**
 * Suppresses the SimpleDateFormat lint check for the whole class.
 */
@SuppressLint("SimpleDateFormat")
public class ExportDBActivity extends AppCompatActivity {

    public DatabaseHelper dbHelper;
    /**
     * These format flags start false; exportTransactions reads only csvSelected and xlsSelected to
     * choose the export type.
     */
    public boolean csvSelected = false;
    public boolean xlsSelected = false;
    public boolean expenseSelected = false;
    public boolean incomeSelected = false;
    /**
     * Static, so every instance of this activity shares it; both writers emit rows in list order,
     * with the item at index i becoming data line i+1.
     */
    public static List<TransactionListActivity.TransactionItem> transactions;
    public String shareMessage;
    public TextView incomeText;
    public TextView expenseText;
    public TextView csvText;
    public TextView excelText;
    public CheckBox incomeCheck;
    public CheckBox expenseCheck;
    public ToggleButton csvToggle;
    public ToggleButton excelToggle;
    public LinearLayout backButton;
    public LinearLayout doneButton;
    /**
     * Replaced with a fresh dialog in ExportTask.onPreExecute, so onPostExecute always dismisses
     * the dialog that the current task showed.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exportdb_activity);

        FrameLayout adUnitcontainer = findViewById(R.id.fb_native);
        // The native ad unit ID comes from LauncherActivity.adConfig; the listener receives the
        // FrameLayout that a loaded content ad is placed into.
        AdLoader.Builder builder = new AdLoader.Builder(this, LauncherActivity.adConfig.getAdMobNative());
        builder.forContentAd(new NativeContentAdLoadedListener(
                this,
                adUnitcontainer));

        // Ad video starts with sound on.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new EmptyAdListener()).build();
        // Loading is asynchronous, so the rest of onCreate runs without waiting for the ad.
        adLoader.loadAd(new AdRequest.Builder().build());
        //End ads
        progressDialog = new ProgressDialog(this);


        this.dbHelper = new DatabaseHelper(this);
        getApplicationContext();
        TextView parametersTitle = findViewById(R.id.txt_parameters);
        TextView formatsTitle = findViewById(R.id.txt_formats);

        this.incomeText = findViewById(R.id.txt_income);
        this.expenseText = findViewById(R.id.txt_expense);
        this.csvText = findViewById(R.id.txt_csv);
        this.excelText = findViewById(R.id.txt_excel);
        this.incomeCheck = findViewById(R.id.checkincomeOnOff);
        this.expenseCheck = findViewById(R.id.checkExpenseOnOff);
        this.csvToggle = findViewById(R.id.btn_csv);
        this.excelToggle = findViewById(R.id.btn_excel);
        this.backButton = findViewById(R.id.imgBack);
        this.doneButton = findViewById(R.id.btn_Done);

        // Every listener gets this activity, so it can reach the public fields and methods such as
        // exportTransactions.
        this.backButton.setOnClickListener(new ExportDbBackClickListener(this));
        this.doneButton.setOnClickListener(new ExportDbStartClickListener(this));
        this.incomeText.setOnClickListener(new ExportDbIncomeClickListener(this));
        this.expenseText.setOnClickListener(new ExportDbExpenseClickListener(this));
        this.incomeCheck.setOnCheckedChangeListener(new ExportDbIncomeToggleListener(this));
        this.expenseCheck.setOnCheckedChangeListener(new ExportDbExpenseToggleListener(this));
        this.csvText.setOnClickListener(new ExportDbCsvClickListener(this));
        this.excelText.setOnClickListener(new ExportDbExcelClickListener(this));
        this.csvToggle.setOnCheckedChangeListener(new ExportDbCsvToggleListener(this));
        this.excelToggle.setOnCheckedChangeListener(new ExportDbExcelToggleListener(this));
    }

    /**
     * Maps the two format flags to a task type: CSV only gives "CSV", XLS only gives "XLS", both
     * give "BOTH", neither gives a prompt. For example, csvSelected=true and xlsSelected=false
     * starts ExportTask("CSV"). An empty list stops every branch before a task is created, so no
     * file is written.
     */
    public void exportTransactions() {
        if (this.csvSelected && !this.xlsSelected) {
            if (transactions.size() == 0) {
                Toast.makeText(getApplicationContext(), "No Income Transactions found!", Toast.LENGTH_SHORT).show();
            } else {
                (new ExportTask("CSV")).execute();
            }
        } else if (!this.csvSelected && this.xlsSelected) {
            if (transactions.size() == 0) {
                Toast.makeText(getApplicationContext(), "No Expense Transactions found!", Toast.LENGTH_SHORT).show();
            } else {
                (new ExportTask("XLS")).execute();
            }
        } else if (this.csvSelected && this.xlsSelected) {
            if (transactions.size() == 0) {
                Toast.makeText(getApplicationContext(), "No Income or Expense Transactions found!", Toast.LENGTH_SHORT).show();
            } else {
                (new ExportTask("BOTH")).execute();
            }
        } else {
            // Reached only when both format flags are false; the list is not checked in this case.
            Toast.makeText(getApplicationContext(), "Please select database type to export with..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes a header line followed by one line per transaction. FileWriter without append
     * truncates, so an existing file is overwritten. Any Throwable is caught and reported as a
     * false result.
     */
    public boolean writeCsvFile() {
        String name = "MyDailyExpenseTransactions";
        // java.io.File treats the leading "/" in the child as part of the relative name, so this
        // resolves to a folder directly under the external storage root.
        File exportDir = new File(Environment.getExternalStorageDirectory(), "/" + name);
        if (!exportDir.exists()) {
            // mkdirs also creates missing parents; its result is ignored, and a failure surfaces
            // later when FileWriter throws, which becomes a false result.
            exportDir.mkdirs();
        }
        File f = null;
        CSVWriter writer = null;

        try {
            f = new File(exportDir, "my_daily_expense.csv");
            // Returns false when the file already exists, which is harmless here because the
            // writer opens it anyway.
            f.createNewFile();
            // CSVWriter with its defaults separates fields with commas and wraps each field in
            // double quotes.
            writer = new CSVWriter(new FileWriter(f));
            String[] colmns = new String[]{"ID", "AMOUNT", "CATEGORY", "DESCRIPTION", "DATE", "TYPE"};

            writer.writeNext(colmns);
            if (transactions.size() > 0) {
                for (int i = 0; i < transactions.size(); ++i) {
                    TransactionListActivity.TransactionItem data = transactions.get(i);
                    // Field order matches the header; the numeric id is turned into text, and the
                    // other fields are written as stored.
                    String[] columns = new String[]{String.valueOf(data.id), data.amount, data.categoryName, data.description, data.date, data.type};
                    writer.writeNext(columns);
                }
            }

            // Closing flushes the buffered rows to disk; it runs only when every earlier step
            // succeeded.
            writer.close();
        } catch (Throwable e) {
            return false;
        }
        return true;
    }

    /**
     * Builds one sheet named myOrder with a styled header row and one row per transaction, then
     * writes it under the same directory as the CSV file. This throws if the style limit is hit or
     * a sheet of that name already exists, and returns false if the file cannot be opened or
     * written.
     */
    public final boolean writeXlsFile() {
        // HSSF builds the binary .xls format in memory; nothing reaches disk until workBook.write.
        HSSFWorkbook workBook = new HSSFWorkbook();

        // header cell style
        HSSFCellStyle style = workBook.createCellStyle();
        // Fill colour is given as a palette index in the workbook; one style object is shared by
        // every cell below.
        style.setFillForegroundColor((short) 55);
        style.setFillPattern(FillPatternType.SOLID_FOREGROUND);

        // create the "myOrder" sheet, rejecting a duplicate name
        HSSFSheet sheet1 = workBook.createSheet("myOrder");

        // One header row plus one row per transaction: with 3 transactions rows 0 to 3 are
        // created, and row r holds transactions.get(r - 1).
        int rowCount = transactions.size() + 1;
        FileOutputStream fos = null;
        for (int row = 0; row < rowCount; row++) {
            HSSFRow row1 = sheet1.createRow(row);

            if (row == 0) {
                // Header labels and order match the CSV header, so both exports line up column for
                // column.
                for (int col = 0; col < 6; col++) {
                    String column = "";
                    switch (col) {
                        case 0:
                            column = "ID";
                            break;
                        case 1:
                            column = "AMOUNT";
                            break;
                        case 2:
                            column = "CATEGORY";
                            break;
                        case 3:
                            column = "DESCRIPTION";
                            break;
                        case 4:
                            column = "DATE";
                            break;
                        case 5:
                            column = "TYPE";
                            break;
                    }
                    HSSFCell cell = row1.createCell(col);
                    cell.setCellValue(column);
                    cell.setCellStyle(style);
                }
            } else if (row > 0) {
                // Holds the current string value and is overwritten for each column of the row.
                String moreColumn = "";
                for (int o = 0; o < 6; ++o) {
                    switch (o) {
                        case 0:
                            // The id is stored as a numeric cell, so a spreadsheet sorts it as a
                            // number; every other field is stored as a text cell.
                            double idValue = transactions.get(row - 1).id;
                            HSSFCell idCell = row1.createCell(o);
                            idCell.setCellValue(idValue);
                            // Data cells get the same filled style as the header, so every written
                            // cell shares one fill colour.
                            idCell.setCellStyle(style);
                            break;
                        case 1:
                            moreColumn = transactions.get(row - 1).amount;
                            HSSFCell cell1 = row1.createCell(o);
                            cell1.setCellValue(moreColumn);
                            cell1.setCellStyle(style);
                            break;
                        case 2:
                            moreColumn = transactions.get(row - 1).categoryName;
                            HSSFCell cell2 = row1.createCell(o);
                            cell2.setCellValue(moreColumn);
                            cell2.setCellStyle(style);
                            break;
                        case 3:
                            moreColumn = transactions.get(row - 1).description;
                            HSSFCell cell3 = row1.createCell(o);
                            cell3.setCellValue(moreColumn);
                            cell3.setCellStyle(style);
                            break;
                        case 4:
                            moreColumn = transactions.get(row - 1).date;
                            HSSFCell cell6 = row1.createCell(o);
                            cell6.setCellValue(moreColumn);
                            cell6.setCellStyle(style);
                            break;
                        case 5:
                            moreColumn = transactions.get(row - 1).type;
                            HSSFCell cell7 = row1.createCell(o);
                            cell7.setCellValue(moreColumn);
                            cell7.setCellStyle(style);
                            break;
                        default:
                            double otherValue = transactions.get(row - 1).id;
                            HSSFCell otherCell = row1.createCell(o);
                            otherCell.setCellValue(otherValue);
                            otherCell.setCellStyle(style);
                    }
                }
            }
        }

        // column widths
        for (int col = 0; col < 5; col++) {
            // Widths are in 1/256 of a character, so 7500 is about 29 characters. The switch then
            // overrides it per column, for example column 0 gets 1500, about 6 characters. The
            // loop stops before column 5, which keeps the sheet's default width.
            sheet1.setColumnWidth(col, 7500);
            switch (col) {
                case 0:
                    sheet1.setColumnWidth(col, 1500);
                    break;
                case 1:
                    sheet1.setColumnWidth(col, 4500);
                    break;
                case 2:
                    sheet1.setColumnWidth(col, 6000);
                    break;
                case 3:
                    sheet1.setColumnWidth(col, 7500);
                    break;
                case 4:
                    sheet1.setColumnWidth(col, 3000);
                    break;
                default:
                    sheet1.setColumnWidth(col, 1500);
            }
        }

        String name = "MyDailyExpenseTransactions";
        File exportDir = new File(Environment.getExternalStorageDirectory(), "/" + name);
        if (!exportDir.exists()) {
            // mkdir creates only the last folder level, unlike the mkdirs call in writeCsvFile.
            exportDir.mkdir();
        }

        File filePath = new File(exportDir, "my_daily_expense.xls");
        boolean written = false;

        try {
            // FileOutputStream truncates an existing file, so each export replaces the previous
            // workbook.
            fos = new FileOutputStream(filePath);
            workBook.write(fos);
            // Set only after write returns, so any exception leaves the result false.
            written = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        StringBuilder sb = new StringBuilder();
        sb.append("Writing file").append(filePath);

        try {
            // fos stays null when the constructor threw, so close is attempted only on a stream
            // that was opened, whether or not the write succeeded.
            if (fos != null) {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return written;
    }

    /**
     * AsyncTask runs onPreExecute and onPostExecute on the UI thread and doInBackground on a
     * worker thread, so only those two callbacks touch dialogs and toasts.
     */
    public class ExportTask extends AsyncTask<String, String, Boolean> {
        /**
         * One of "CSV", "XLS" or "BOTH", as passed by exportTransactions.
         */
        public String exportType;

        public ExportTask(String exportType) {
            this.exportType = exportType;
        }

        @Override
        public Boolean doInBackground(String... sSql) {
            boolean written = true;
            if (this.exportType.equals("CSV")) {
                written = ExportDBActivity.this.writeCsvFile();
            } else if (this.exportType.equals("XLS")) {
                written = ExportDBActivity.this.writeXlsFile();
            } else if (this.exportType.equals("BOTH")) {
                written = ExportDBActivity.this.writeCsvFile();
                // The non-short-circuit &= still runs writeXlsFile after a failed CSV write, so
                // both files are attempted; true & false gives false.
                written &= ExportDBActivity.this.writeXlsFile();
            }
            // Returns true for an unrecognised export type, and false when a file was not written.
            return written;
        }

        @Override
        public void onPostExecute(Boolean result) {
            // Guarded so that a dialog that is no longer showing is not dismissed again.
            if (ExportDBActivity.this.progressDialog.isShowing()) {
                ExportDBActivity.this.progressDialog.dismiss();
            }
            // A single failed file in a "BOTH" export leads here to the failure toast, even if the
            // other file was written.
            if (result) {
                Toast.makeText(ExportDBActivity.this, "Exported successfully!", Toast.LENGTH_SHORT).show();
                ExportDBActivity.this.shareMessage = "You want to share your data ?";
                AlertDialog.Builder builder = new AlertDialog.Builder(ExportDBActivity.this);
                builder.setTitle("Share your Transactions");
                builder.setMessage(ExportDBActivity.this.shareMessage);
                // "Yes" hands control to ExportDbEmailListener and "No" to
                // ExportDbDialogOkListener, each given this activity.
                builder.setPositiveButton("Yes", new ExportDbEmailListener(ExportDBActivity.this)).setNegativeButton("No", new ExportDbDialogOkListener(ExportDBActivity.this));
                builder.create().show();
            } else {
                Toast.makeText(ExportDBActivity.this, "Failed to Export!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPreExecute() {
            // A new dialog per task, so a second export does not reuse the dialog from an earlier
            // run.
            ExportDBActivity.this.progressDialog = new ProgressDialog(ExportDBActivity.this);
            ExportDBActivity.this.progressDialog.setMessage("Exporting database..");
            ExportDBActivity.this.progressDialog.show();
        }
    }
}
