/*
 * Sends each click on the transaction detail screen's back control to its onBackPressed, so it
 * behaves like the system back key.
 */
package app.category;

import android.view.View;

import com.obrotec.expenses.financetracking.activity.ViewTransactionDetail;

public class ViewTransactionBackListener implements View.OnClickListener {
    public final ViewTransactionDetail detail;

    public ViewTransactionBackListener(ViewTransactionDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        detail.onBackPressed();
    }
}
