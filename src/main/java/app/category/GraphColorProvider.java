package app.category;

import com.obrotec.expenses.financetracking.R;
import com.obrotec.expenses.financetracking.activity.GraphViewActivity;

/**
 * Colours alternate by the parity of point.a(): even values get the expense colour, odd values the
 * income colour.
 */
public class GraphColorProvider implements t7.g_2 {

    public final GraphViewActivity activity;

    public GraphColorProvider(GraphViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public int a(t7.d_2 point) {
        if (point.a() % 2 == 0) {
            return activity.getResources().getColor(R.color.expensecol);
        } else {
            return activity.getResources().getColor(R.color.incomecol);
        }
    }
}
