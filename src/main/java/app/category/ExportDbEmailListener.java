/*
 * Shares the exported transaction files by mail after the dialog's button is clicked. Once the
 * dialog is closed it builds an ACTION_SEND_MULTIPLE text/plain intent with a fixed subject and an
 * empty recipient and body. It attaches URIs for the CSV and XLS exports in the
 * MyDailyExpenseTransactions folder on external storage, then shows a chooser so the user picks
 * the sending app.
 */
package app.category;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.obrotec.expenses.financetracking.activity.ExportDBActivity;

import java.io.File;
import java.util.ArrayList;

public class ExportDbEmailListener  implements DialogInterface.OnClickListener {
    public final ExportDBActivity activity;

    public ExportDbEmailListener(ExportDBActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The intent is built and started through runOnUiThread, which runs the block at once when
        // the click already arrives on the UI thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent emailIntent = new Intent(
                        Intent.ACTION_SEND_MULTIPLE);
                emailIntent.setType("text/plain");
                emailIntent.putExtra(Intent.EXTRA_EMAIL,
                        new String[]{""});
                emailIntent.putExtra(
                        Intent.EXTRA_SUBJECT,
                        "Daily Expense Transactions");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");
                ArrayList<String> filePaths = new ArrayList<>();
                File csvFile = new File(
                        Environment.getExternalStorageDirectory(),
                        "/MyDailyExpenseTransactions/my_daily_expense.csv");
                // Only files that exist are attached. If neither export is there, EXTRA_STREAM
                // gets an empty list and the chooser still opens.
                if (csvFile.exists()) {
                    filePaths.add(Environment
                            .getExternalStorageDirectory()
                            + "/MyDailyExpenseTransactions/my_daily_expense.csv");
                }
                File excelFile = new File(
                        Environment.getExternalStorageDirectory(),
                        "/MyDailyExpenseTransactions/my_daily_expense.xls");
                if (excelFile.exists()) {
                    filePaths.add(Environment
                            .getExternalStorageDirectory()
                            + "/MyDailyExpenseTransactions/my_daily_expense.xls");
                }
                ArrayList<Uri> uris = new ArrayList<>();
                // Each path becomes a file URI through Uri.fromFile. With both files present the
                // list holds two URIs, CSV first.
                for (int i = 0; i < filePaths.size(); i++) {
                    File fileIn = new File(filePaths.get(i));
                    Uri u = Uri.fromFile(fileIn);
                    uris.add(u);
                }
                emailIntent.putParcelableArrayListExtra(
                        Intent.EXTRA_STREAM, uris);
                activity.startActivity(Intent.createChooser(
                        emailIntent, "Send mail..."));

            }
        });
    }
}
