package app.category;

import com.obrotec.expenses.financetracking.R;
import com.obrotec.expenses.financetracking.activity.GraphViewActivity;

public class GraphBarColorizer implements t7.g_2 {

	public final GraphViewActivity activity;

	public GraphBarColorizer(GraphViewActivity _activity) {
        activity = _activity;
    }

	@Override
	public int a(t7.d_2 barGraphSeries) {
		// Bars alternate colour: even values of barGraphSeries.a() get the expense colour, odd
		// values get the income colour.
		if (barGraphSeries.a() % 2 == 0.0) {
			return activity.getResources()
					.getColor(R.color.expensecol);
		} else {
			return activity.getResources()
					.getColor(R.color.incomecol);
		}

	}
}
