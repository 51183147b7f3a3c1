/*
 * Closes the notification transaction detail screen by calling finish on each click, without
 * adding the transaction it shows.
 */
package app.category;

import android.view.View;

import com.obrotec.expenses.financetracking.activity.NotificationTransactionDetail;

public class NotificationDetailCloseListener implements View.OnClickListener {
    public final NotificationTransactionDetail detail;

    public NotificationDetailCloseListener(NotificationTransactionDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        detail.finish();
    }
}
