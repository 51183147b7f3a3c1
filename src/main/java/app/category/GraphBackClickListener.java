/*
 * Routes a tap to the graph activity's onBackPressed, so the control acts the same as the system
 * back button.
 */
package app.category;

import android.view.View;

import com.obrotec.expenses.financetracking.activity.GraphViewActivity;

public class GraphBackClickListener implements View.OnClickListener {

    public final GraphViewActivity activity;

    public GraphBackClickListener(GraphViewActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
