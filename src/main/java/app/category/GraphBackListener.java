/*
 * Click handler that sends a tap on its view to the graph screen's onBackPressed(), acting like
 * the system Back key.
 */
package app.category;

import android.view.View;

import com.obrotec.expenses.financetracking.activity.GraphViewActivity;

public class GraphBackListener implements View.OnClickListener {

    public final GraphViewActivity activity;

    public GraphBackListener(GraphViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
