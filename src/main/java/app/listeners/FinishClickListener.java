/*
 * Button click handler that closes only the exit screen with finish, leaving the earlier
 * activities in the task running.
 */
package app.listeners;

import android.view.View;

import com.obrotec.expenses.financetracking.ui.ExitActivity;

public class FinishClickListener implements View.OnClickListener{
    public final ExitActivity activity;

    public FinishClickListener(ExitActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
