/*
 * Button click handler that closes the exit screen and every activity below it in the same task,
 * through finishAffinity.
 */
package app.listeners;

import android.view.View;

import com.obrotec.expenses.financetracking.ui.ExitActivity;

public class FinishAffinityClickListener implements View.OnClickListener{
    public final ExitActivity activity;

    public FinishAffinityClickListener(ExitActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishAffinity();
    }
}
