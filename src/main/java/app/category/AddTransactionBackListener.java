/*
 * Click handler that sends a tap on its view to the success screen's onBackPressed(), so the
 * button behaves like the system Back key.
 */
package app.category;

import android.view.View;

import com.obrotec.expenses.financetracking.activity.AddTransactionSuccessActivity;

public class AddTransactionBackListener implements View.OnClickListener {

    public final AddTransactionSuccessActivity activity;

    public AddTransactionBackListener(AddTransactionSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
