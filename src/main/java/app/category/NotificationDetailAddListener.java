/*
 * Adds the transaction shown on the notification detail screen when its add button is clicked. It
 * inserts the detail's amount, category, description, type, category id and image path with
 * today's date. It then shows an alert whose OK button opens the transaction list and finishes the
 * detail screen.
 */
package app.category;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.obrotec.expenses.financetracking.activity.NotificationTransactionDetail;
import com.obrotec.expenses.financetracking.activity.TransactionListActivity;

import util.DebugLog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NotificationDetailAddListener implements View.OnClickListener {
    public final NotificationTransactionDetail detail;

    public NotificationDetailAddListener(NotificationTransactionDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        // Today's date is written year first as yyyy-MM-dd, the same layout DateSelectDoneListener
        // builds for repeat transactions.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        DebugLog.builder("image_path: ").append(detail.imagePath);
        detail.database.insertTransaction(detail.amount, detail.category, detail.description, format.format(new Date()), 0, 0, detail.type, detail.categoryId, detail.imagePath);
        AlertDialog.Builder builder = new AlertDialog.Builder(detail);
        builder.setTitle("Daily Expense");
        builder.setMessage("Transaction added successfully");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Pressing OK opens the list and finishes the detail screen, so back does not
                // return to it.
                detail.startActivity(new Intent(detail.getApplicationContext(), TransactionListActivity.class));
                detail.finish();
            }
        });

        builder.create().show();
    }
}
