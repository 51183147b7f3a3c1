/*
 * Robolectric tests for the graph screen, always opened through the main list's graph button so
 * that button's intent is checked as well. The first test stores income and expenses in two
 * months. It then checks the transaction count, the signed balance and its colour, the list with
 * its Income and Expense section rows, and the monthly bar values. The other tests cover an
 * all-expense store, where the count must still include every row, and an empty store, where
 * nothing is filled in.
 */
package com.obrotec.expenses.financetracking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.BarGraphSeries;
import com.jjoe64.graphview.series.DataPoint;
import com.obrotec.expenses.financetracking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Currency;
import java.util.Iterator;
import java.util.TreeMap;

import app.database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class GraphViewActivityTest {

    /** Presses the main list's graph button and starts the screen it opens. */
    private static GraphViewActivity openFromMainList() {
        TransactionListActivity main = Robolectric.buildActivity(TransactionListActivity.class).setup().get();
        main.findViewById(R.id.btnGraph).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Fails at once if the button opens any screen other than GraphViewActivity.
        assertEquals(GraphViewActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GraphViewActivity.class, intent).setup().get();
    }

    @Test
    public void showsTotalsBalanceListAndMonthlyBars() {
        // The graph's queries ignore the year and any date rule, so a fixed past year is used.
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // March: income 5000 and expense 1200; May: expense 300. The balance is 5000 − 1200 − 300
        // = 3500, so "+" with the INR symbol and "3,500.00" in the income colour.
        db.insertTransaction("5000", "Salary", "pay", "2020-03-10", 0, 0, "income", 12, "");
        db.insertTransaction("1200", "Cinema", "film", "2020-03-15", 0, 0, "expense", 1, "");
        db.insertTransaction("300", "Cinema", "snacks", "2020-05-05", 0, 0, "expense", 1, "");

        GraphViewActivity activity = openFromMainList();

        assertEquals("3 transactions", ((TextView) activity.findViewById(R.id.txtTotalTrans)).getText().toString());
        TextView balance = activity.findViewById(R.id.txtTotalBal);
        assertEquals("+" + Currency.getInstance("INR").getSymbol() + "3,500.00", balance.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.incomecol), balance.getCurrentTextColor());

        ListView list = activity.findViewById(R.id.listTrans);
        ListAdapter adapter = list.getAdapter();
        // Section rows "Income" and "Expense" are interleaved with transaction rows; a section row
        // is itself a TextView, while a transaction row holds its label in transCategory.
        String[] rows = {"Income", "Salary", "Expense", "Cinema", "Cinema"};
        assertEquals(rows.length, adapter.getCount());
        for (int i = 0; i < rows.length; i++) {
            View row = adapter.getView(i, null, list);
            TextView label = row instanceof TextView ? (TextView) row : (TextView) row.findViewById(R.id.transCategory);
            assertEquals(rows[i], label.getText().toString());
        }

        GraphView graph = (GraphView) ((LinearLayout) activity.findViewById(R.id.graphContainer)).getChildAt(0);
        assertEquals(2, graph.getSeries().size());
        TreeMap<Double, Double> bars = new TreeMap<>();
        // Only the first of the two series is read; x from 1 to 24 covers two bars for each of
        // twelve months, and zero bars are dropped below so only stored months remain.
        Iterator<DataPoint> points = ((BarGraphSeries<DataPoint>) graph.getSeries().get(0)).getValues(1, 24);
        while (points.hasNext()) {
            DataPoint p = points.next();
            if (p.getY() != 0) bars.put(p.getX(), p.getY());
        }
        // Month m: income at x=2m-1, expense at x=2m.
        TreeMap<Double, Double> expected = new TreeMap<>();
        // March (m=3): income at x=5 and expense at x=6; May (m=5): expense at x=10, with no
        // income bar.
        expected.put(5.0, 5000.0);
        expected.put(6.0, 1200.0);
        expected.put(10.0, 300.0);
        assertEquals(expected, bars);
        // The viewport's top equals the largest bar, 5000.
        assertEquals(5000.0, graph.getViewport().getMaxY(false), 0);
        // the axes keep the label counts set (10 and 12), with no rounding to other steps
        assertFalse(graph.getGridLabelRenderer().isHumanRoundingX() || graph.getGridLabelRenderer().isHumanRoundingY());
    }

    @Test
    public void countsEveryTransactionWhenAllAreExpenses() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.insertTransaction("1200", "Cinema", "film", "2020-03-15", 0, 0, "expense", 1, "");
        db.insertTransaction("300", "Cinema", "snacks", "2020-05-05", 0, 0, "expense", 1, "");
        // With no income at all, both expense rows must still be counted.
        assertEquals("2 transactions", ((TextView) openFromMainList().findViewById(R.id.txtTotalTrans)).getText().toString());
    }

    @Test
    public void opensWithNoTransactions() {
        GraphViewActivity activity = openFromMainList();

        // With no rows the count stays blank, no adapter is set and no graph view is added to the
        // container.
        assertEquals("", ((TextView) activity.findViewById(R.id.txtTotalTrans)).getText().toString());
        assertNull(((ListView) activity.findViewById(R.id.listTrans)).getAdapter());
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.graphContainer)).getChildCount());
    }
}
