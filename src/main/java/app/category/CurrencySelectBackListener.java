/*
 * Makes a back control on the currency selection screen act like the system back key by calling
 * the activity's onBackPressed on each click.
 */
package app.category;

import android.view.View;

import com.obrotec.expenses.financetracking.activity.CurrencySelectActivity;

public class CurrencySelectBackListener implements View.OnClickListener {
    public final CurrencySelectActivity activity;

    public CurrencySelectBackListener(CurrencySelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
