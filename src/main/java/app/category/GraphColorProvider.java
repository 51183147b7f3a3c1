package app.category;

import com.jjoe64.graphview.ValueDependentColor;
import com.jjoe64.graphview.series.DataPoint;
import com.obrotec.expenses.financetracking.R;
import com.obrotec.expenses.financetracking.activity.GraphViewActivity;

/**
 * Colours alternate by the parity of point.getX(): even values get the expense colour, odd values the
 * income colour.
 */
public class GraphColorProvider implements ValueDependentColor<DataPoint> {

    public final GraphViewActivity activity;

    public GraphColorProvider(GraphViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public int get(DataPoint point) {
        if (point.getX() % 2 == 0) {
            return activity.getResources().getColor(R.color.expensecol);
        } else {
            return activity.getResources().getColor(R.color.incomecol);
        }
    }
}
