/*
 * Click handler that sends a tap on its view to the history screen's onBackPressed(), acting like
 * the system Back key.
 */
package app.category;

import android.view.View;

import com.obrotec.expenses.financetracking.activity.HistoryActivity;

public class HistoryBackListener implements View.OnClickListener {

    public final HistoryActivity activity;

    public HistoryBackListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
