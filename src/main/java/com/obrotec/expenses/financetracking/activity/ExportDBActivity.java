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
import app.category.ExportDbBothToggleListener;
import app.category.ExportDbCsvClickListener;
import app.category.ExportDbCsvToggleListener;
import app.category.ExportDbDialogOkListener;
import app.category.ExportDbEmailListener;
import app.category.ExportDbExcelClickListener;
import app.category.ExportDbExpenseToggleListener;
import app.category.ExportDbIncomeToggleListener;
import app.category.ExportDbPrimaryClickListener;
import app.category.ExportDbSecondaryClickListener;
import app.category.ExportDbStartClickListener;
import app.category.EmptyAdListener;
import app.category.NativeContentAdLoadedListener;
import app.database.DatabaseHelper;

import j8.d2_2;
import j8.g_2;
import j8.k1_2;
import j8.k_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;

import k8.f_2;

import n8.h_2;
import n8.i_2;

import s1.a;

@SuppressLint("SimpleDateFormat")
public class ExportDBActivity extends AppCompatActivity {

    public DatabaseHelper dbHelper;
    public boolean incomeSelected = false;
    public boolean expenseSelected = false;
    public boolean unusedFlagOne = false;
    public boolean unusedFlagTwo = false;
    /**
     * Static, so it is shared by every instance of this activity; the export methods read it and
     * never assign it.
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
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exportdb_activity);

        FrameLayout adUnitcontainer = findViewById(R.id.fb_native);
        AdLoader.Builder builder = new AdLoader.Builder(this, LauncherActivity.adConfig.getAdMobNative());
        builder.forContentAd(new NativeContentAdLoadedListener(
                this,
                adUnitcontainer));

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(false)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new EmptyAdListener()).build();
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

        this.backButton.setOnClickListener(new ExportDbBackClickListener(this));
        this.doneButton.setOnClickListener(new ExportDbStartClickListener(this));
        this.incomeText.setOnClickListener(new ExportDbPrimaryClickListener(this));
        this.expenseText.setOnClickListener(new ExportDbSecondaryClickListener(this));
        this.incomeCheck.setOnCheckedChangeListener(new ExportDbExpenseToggleListener(this));
        this.expenseCheck.setOnCheckedChangeListener(new ExportDbBothToggleListener(this));
        this.csvText.setOnClickListener(new ExportDbCsvClickListener(this));
        this.excelText.setOnClickListener(new ExportDbExcelClickListener(this));
        this.csvToggle.setOnCheckedChangeListener(new ExportDbCsvToggleListener(this));
        this.excelToggle.setOnCheckedChangeListener(new ExportDbIncomeToggleListener(this));
    }

    /**
     * Each selection checks the same shared list and only starts a task when it is non-empty. The
     * static transactions list must be assigned before this is called, or size() throws a
     * NullPointerException. With neither box selected, the user only sees a prompt.
     */
    public void exportTransactions() {
        if (this.incomeSelected && !this.expenseSelected) {
            if (transactions.size() == 0) {
                Toast.makeText(getApplicationContext(), "No Income Transactions found!", Toast.LENGTH_SHORT).show();
            } else {
                (new ExportTask("CSV")).execute();
            }
        } else if (!this.incomeSelected && this.expenseSelected) {
            if (transactions.size() == 0) {
                Toast.makeText(getApplicationContext(), "No Expense Transactions found!", Toast.LENGTH_SHORT).show();
            } else {
                (new ExportTask("XLS")).execute();
            }
        } else if (this.incomeSelected && this.expenseSelected) {
            if (transactions.size() == 0) {
                Toast.makeText(getApplicationContext(), "No Income or Expense Transactions found!", Toast.LENGTH_SHORT).show();
            } else {
                (new ExportTask("BOTH")).execute();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Please select database type to export with..", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Writes a header line followed by one line per transaction. FileWriter without append
     * truncates, so an existing file is overwritten. Any Throwable is caught and discarded, so
     * this returns normally even when nothing was written.
     */
    public void writeCsvFile() {
        String name = "MyDailyExpenseTransactions";
        // The directory sits at the root of external storage; mkdirs also creates any missing
        // parents.
        File exportDir = new File(Environment.getExternalStorageDirectory(), "/" + name);
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }
        File f = null;
        a writer = null;

        try {
            f = new File(exportDir, "my_daily_expense.csv");
            // createNewFile does nothing when the file already exists; the writer below opens it
            // either way.
            f.createNewFile();
            writer = new a(new FileWriter(f));
            String[] colmns = new String[]{"ID", "AMOUNT", "CATEGORY", "DESCRIPTION", "DATE", "TYPE"};

            writer.a(colmns);
            if (transactions.size() > 0) {
                for (int i = 0; i < transactions.size(); ++i) {
                    TransactionListActivity.TransactionItem data = transactions.get(i);
                    String[] columns = new String[]{String.valueOf(data.id), data.amount, data.category, data.description, data.date, data.type};
                    writer.a(columns);
                }
            }

            writer.close();
        } catch (Throwable e) {
        }

    }

    /**
     * Builds one sheet named myOrder with a styled header row and one row per transaction, then
     * writes it under the same directory as the CSV file. This throws if the style limit is hit or
     * a sheet of that name already exists.
     */
    public final void writeXlsFile() {
        i_2 workBook = new i_2();

        // header cell style
        if (workBook.f.i() == 4030) {
            throw new IllegalStateException("The maximum number of cell styles was exceeded. You can define up to 4000 styles in a .xls workbook");
        }
        j8.x_2 format = workBook.f.d();
        // The index is one less than the count read here; for example, a count of 21 gives index
        // 20.
        short styleIndex = (short) ((short) workBook.f.i() - 1);
        n8.b_2 style = new n8.b_2(styleIndex, format, workBook);
        j8.x_2 colorFormat = style.a;
        colorFormat.i = j8.x_2.O.f(colorFormat.i, (short) 55);
        style.a();
        j8.x_2 patternFormat = style.a;
        patternFormat.h = j8.x_2.N.g(patternFormat.h, 1);

        // create the "myOrder" sheet, rejecting a duplicate name
        i8.b_2 internalWorkbook = workBook.f;
        int sheetCount = workBook.g.size();
        boolean nameExists = false;
        // Existing names are compared case-insensitively on at most their first 31 characters, so
        // "MYORDER" also counts as a clash. The entry at index sheetCount is skipped.
        for (int i = 0; i < internalWorkbook.d.size(); i++) {
            g_2 sheetRecord = internalWorkbook.g(i);
            if (sheetCount != i) {
                String existingName = sheetRecord.c;
                if (existingName.length() > 31) {
                    existingName = existingName.substring(0, 31);
                }
                if ("myOrder".equalsIgnoreCase(existingName)) {
                    nameExists = true;
                    break;
                }
            }
        }
        if (nameExists) {
            throw new IllegalArgumentException("The workbook already contains a sheet of this name");
        }
        h_2 sheet1 = new h_2(workBook);
        i8.b_2 sheetsWorkbook = workBook.f;
        int sheetIndex = workBook.g.size();
        sheetsWorkbook.b(sheetIndex);
        // The name is set at sheetIndex, read before the add, so the record position matches the
        // sheet's position in workBook.g once added.
        sheetsWorkbook.d.get(sheetIndex).j("myOrder");
        workBook.g.add(sheet1);
        // This is true only when myOrder is the first sheet in the workbook; both bits below take
        // that value.
        boolean firstSheet = workBook.g.size() == 1;
        d2_2 windowRecord = sheet1.d.i;
        windowRecord.a_4 = d2_2.q.e(windowRecord.a_4, firstSheet);
        d2_2 selectedRecord = sheet1.d.i;
        selectedRecord.a_4 = d2_2.r.e(selectedRecord.a_4, firstSheet);

        // Row 0 holds the headers and row r holds transactions.get(r - 1). For example, 3
        // transactions give rows 0 to 3.
        int rowCount = transactions.size() + 1;
        FileOutputStream fos = null;
        for (int row = 0; row < rowCount; row++) {
            n8.g_2 row1 = new n8.g_2(sheet1.f, sheet1, row);
            short defaultHeight = sheet1.d.f.b;
            if (defaultHeight == -1) {
                k1_2 heightRecord = row1.f;
                heightRecord.d = -32513;
                heightRecord.j(false);
            } else {
                row1.f.j(true);
                row1.f.d = defaultHeight;
            }
            // This runs after either branch, so the flag always ends up false whatever the default
            // height was.
            row1.f.j(false);
            sheet1.e.put(row1.d, row1);

            // register the new row with the sheet's records
            i8.a internalSheet = sheet1.d;
            k1_2 rowRecord = row1.f;
            if (i8.a.o.a(1)) {
                i8.a.o.c(1, "addRow ");
            }
            j8.u_2 dimensions = internalSheet.m;
            int rowNumber = rowRecord.a_4;
            // These bounds only widen. For example, with b = 3 and a_4 = 2, adding row 4 sets b to
            // 5 and leaves a_4 at 2; adding row 0 then lowers a_4 to 0.
            if (rowNumber >= dimensions.b) {
                dimensions.b = rowNumber + 1;
            }
            if (rowNumber < dimensions.a_4) {
                dimensions.a_4 = rowNumber;
            }
            f_2 rowBlock = internalSheet.n;
            // Row numbers must lie in 0..65535. Since rowCount is transactions.size() + 1, a list
            // of 65535 transactions fits, but 65536 would throw at the last row.
            if (rowNumber < 0 || rowNumber > 65535) {
                throw new IllegalArgumentException("The row number must be between 0 and 65535");
            }
            // A row record may already sit at this number. It is removed first so the new record
            // replaces it rather than sitting beside it.
            k1_2 existingRow = rowBlock.c.get(rowNumber);
            if (existingRow != null) {
                f_2 removeBlock = internalSheet.n;
                int existingIndex = existingRow.a_4;
                k8.h_2 valueRecords = removeBlock.d;
                if (existingIndex < 0 || existingIndex > 65535) {
                    throw new IllegalArgumentException("Specified rowIndex " + existingIndex
                            + " is outside the allowable range (0..65535)");
                }
                k_2[][] cellRecords = valueRecords.f;
                if (existingIndex < cellRecords.length) {
                    cellRecords[existingIndex] = null;
                }
                Integer key = existingIndex;
                k1_2 removedRow = removeBlock.c.remove(key);
                if (removedRow == null) {
                    throw new RuntimeException(new StringBuilder("Invalid row index (").append(key.intValue()).append(")")
                            .toString());
                }
                // The removed record must be the same object found above. If it is not, it is put
                // back before throwing, so the map is left as it was.
                if (existingRow != removedRow) {
                    removeBlock.c.put(key, removedRow);
                    throw new RuntimeException("Attempt to remove row that does not belong to this sheet");
                }
                removeBlock.g = null;
            }
            f_2 addBlock = internalSheet.n;
            addBlock.c.put(rowRecord.a_4, rowRecord);
            addBlock.g = null;
            int addedIndex = rowRecord.a_4;
            int firstRow = addBlock.a_4;
            // A value of -1 in a_4 or b counts as unset, so the first row added sets both bounds
            // to its own index.
            if (addedIndex < firstRow || firstRow == -1) {
                addBlock.a_4 = addedIndex;
            }
            int lastRow = addBlock.b;
            if (addedIndex > lastRow || lastRow == -1) {
                addBlock.b = addedIndex;
            }
            if (i8.a.o.a(1)) {
                i8.a.o.c(1, "exit addRow");
            }
            // When this is the only row in the sheet, both bounds are reset to it whatever they
            // held before.
            boolean onlyRow = sheet1.e.size() == 1;
            int rowNum = row1.d;
            if (rowNum > sheet1.h || onlyRow) {
                sheet1.h = rowNum;
            }
            if (rowNum < sheet1.g || onlyRow) {
                sheet1.g = rowNum;
            }

            if (row == 0) {
                for (int col = 0; col < 5; col++) {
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
                    n8.a cell = (n8.a) row1.c(col);
                    cell.h(column);
                    cell.e(style);
                }
            } else if (row > 0) {
                String moreColumn = "";
                for (int o = 0; o < 5; ++o) {
                    switch (o) {
                        case 0:
                            // The id is written as a number; every other column is written as
                            // text. All cells share the header style.
                            double idValue = transactions.get(row - 1).id;
                            n8.a idCell = (n8.a) row1.c(o);
                            idCell.g(idValue);
                            idCell.e(style);
                            break;
                        case 1:
                            moreColumn = transactions.get(row - 1).amount;
                            n8.a cell1 = (n8.a) row1.c(o);
                            cell1.h(moreColumn);
                            cell1.e(style);
                            break;
                        case 2:
                            moreColumn = transactions.get(row - 1).description;
                            n8.a cell2 = (n8.a) row1.c(o);
                            cell2.h(moreColumn);
                            cell2.e(style);
                            break;
                        case 3:
                            moreColumn = transactions.get(row - 1).date;
                            n8.a cell3 = (n8.a) row1.c(o);
                            cell3.h(moreColumn);
                            cell3.e(style);
                            break;
                        case 4:
                            moreColumn = transactions.get(row - 1).type;
                            n8.a cell6 = (n8.a) row1.c(o);
                            cell6.h(moreColumn);
                            cell6.e(style);
                            break;
                        default:
                            double otherValue = transactions.get(row - 1).id;
                            n8.a otherCell = (n8.a) row1.c(o);
                            otherCell.g(otherValue);
                            otherCell.e(style);
                    }
                }
            }
        }

        // column widths
        for (int col = 0; col < 5; col++) {
            // Each column is first set to 7500 and then overwritten by the switch, so the switch
            // value is the one kept.
            sheet1.c(col, 7500);
            switch (col) {
                case 0:
                    sheet1.c(col, 1500);
                    break;
                case 1:
                    sheet1.c(col, 4500);
                    break;
                case 2:
                    sheet1.c(col, 6000);
                    break;
                case 3:
                    sheet1.c(col, 7500);
                    break;
                case 4:
                    sheet1.c(col, 3000);
                    break;
                default:
                    sheet1.c(col, 1500);
            }
        }

        String name = "MyDailyExpenseTransactions";
        File exportDir = new File(Environment.getExternalStorageDirectory(), "/" + name);
        if (!exportDir.exists()) {
            exportDir.mkdir();
        }

        File filePath = new File(exportDir, "my_daily_expense.xls");

        try {
            fos = new FileOutputStream(filePath);
            workBook.d(fos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        StringBuilder sb = new StringBuilder();
        sb.append("Writing file").append(filePath);

        // fos stays null if the stream could not be opened, and closing is then skipped.
        try {
            if (fos != null) {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * onPreExecute and onPostExecute run on the UI thread, and doInBackground runs the file
     * writing off it.
     */
    public class ExportTask extends AsyncTask<String, String, Boolean> {
        public String exportType;

        public ExportTask(String exportType) {
            this.exportType = exportType;
        }

        @Override
        public Boolean doInBackground(String... sSql) {
            if (this.exportType.equals("CSV")) {
                ExportDBActivity.this.writeCsvFile();
            } else if (this.exportType.equals("XLS")) {
                ExportDBActivity.this.writeXlsFile();
            } else if (this.exportType.equals("BOTH")) {
                // With BOTH, the XLS file is written only after writeCsvFile returns.
                ExportDBActivity.this.writeCsvFile();
                ExportDBActivity.this.writeXlsFile();
            }
            // Returns true for every export type, including an unrecognised one.
            return true;
        }

        @Override
        public void onPostExecute(Boolean result) {
            // Dismissing only when showing avoids dismissing a dialog that is already closed.
            if (ExportDBActivity.this.progressDialog.isShowing()) {
                ExportDBActivity.this.progressDialog.dismiss();
            }
            if (result) {
                Toast.makeText(ExportDBActivity.this, "Exported successfully!", Toast.LENGTH_SHORT).show();
                ExportDBActivity.this.shareMessage = "You want to share your data ?";
                AlertDialog.Builder builder = new AlertDialog.Builder(ExportDBActivity.this);
                builder.setTitle("Share your Transactions");
                builder.setMessage(ExportDBActivity.this.shareMessage);
                builder.setPositiveButton("Yes", new ExportDbEmailListener(ExportDBActivity.this)).setNegativeButton("No", new ExportDbDialogOkListener(ExportDBActivity.this));
                builder.create().show();
            } else {
                Toast.makeText(ExportDBActivity.this, "Failed to Export!", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onPreExecute() {
            // This replaces the dialog created in onCreate, so onPostExecute dismisses this new
            // one.
            ExportDBActivity.this.progressDialog = new ProgressDialog(ExportDBActivity.this);
            ExportDBActivity.this.progressDialog.setMessage("Exporting database..");
            ExportDBActivity.this.progressDialog.show();
        }
    }
}
