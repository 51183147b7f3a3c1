package app.category;

import com.jjoe64.graphview.ValueDependentColor;
import com.jjoe64.graphview.series.DataPoint;
import com.obrotec.expenses.financetracking.R;
import com.obrotec.expenses.financetracking.activity.GraphViewActivity;

public class GraphBarColorizer implements ValueDependentColor<DataPoint> {

	public final GraphViewActivity activity;

	public GraphBarColorizer(GraphViewActivity _activity) {
        activity = _activity;
    }

	@Override
	public int get(DataPoint point) {
		// Bars alternate colour: even values of point.getX() get the expense colour, odd
		// values get the income colour.
		if (point.getX() % 2 == 0.0) {
			return activity.getResources()
					.getColor(R.color.expensecol);
		} else {
			return activity.getResources()
					.getColor(R.color.incomecol);
		}

	}
}
