/*
 * OnClickListener that keeps the AddTransactionActivity it was made for and has an empty onClick.
 * While attached, the save button takes clicks without any side effect.
 */
package category;

import android.view.View;

import com.obrotec.expenses.financetracking.activity.AddTransactionActivity;

/**
 * First listener on the toolbar save button. The button is hidden while the keypad shows, and
 * AddOtherTransactionFragment replaces this listener with SaveTransactionListener when it
 * attaches, so a click here has nothing to save.
 */
public class SaveClickListener implements View.OnClickListener {
    public final AddTransactionActivity activity;

    public SaveClickListener(AddTransactionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
