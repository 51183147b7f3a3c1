/*
 * Builds a summary screen of every stored transaction. onCreate reads them all in one joined query
 * and inserts Income and Expense header rows wherever the type changes. It then sums the amounts
 * into a signed net balance and plots monthly totals as a bar chart. TransactionListAdapter draws
 * the rows from the transactions field and reads currencySymbol from the enclosing activity, so
 * both must be filled before the adapter is attached. The totals, chart and list are built only
 * when the query returns at least one row, and the cursor is closed either way.
 */
package com.obrotec.expenses.financetracking.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obrotec.expenses.financetracking.R;

import app.category.GraphBackClickListener;
import app.category.GraphBarColorizer;
import app.category.GraphBackListener;
import app.category.GraphColorProvider;
import app.database.DatabaseHelper;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.GridLabelRenderer;
import com.jjoe64.graphview.LegendRenderer;
import com.jjoe64.graphview.helper.StaticLabelsFormatter;
import com.jjoe64.graphview.series.BarGraphSeries;
import com.jjoe64.graphview.series.DataPoint;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.Date;
import java.util.List;

import ads.AdHelper;
import util.DebugLog;

public class GraphViewActivity extends AppCompatActivity {
	public SharedPreferences preferences;
	public LinearLayout backButton, backLayout;
	public Cursor cursor;
	public DatabaseHelper dbHelper;
	/**
	 * Holds SectionHeaderItem and TransactionItem rows in display order; code checks isHeader()
	 * before each cast.
	 */
	public List<ListRowItem> transactions;
	public TextView totalTransView, totalBalanceView;
	/**
	 * previousType holds the type of the row read just before the current one in the cursor loop;
	 * it is null while the first row is handled, which forces the first header.
	 */
	public String currencySymbol, previousType = null;
	public ListView listView;

	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_graph_layout);
		AdHelper.showBanner(this, (FrameLayout) findViewById(R.id.frm_ad));
		this.totalTransView = (TextView) findViewById(R.id.txtTotalTrans);
		this.totalBalanceView = (TextView) findViewById(R.id.txtTotalBal);
		this.listView = (ListView) findViewById(R.id.listTrans);
		this.backButton = (LinearLayout) findViewById(R.id.imgBack);
		// This is the same view as backButton, so the listener set on backLayout at the end of
		// onCreate replaces the one set on backButton inside the non-empty branch.
		this.backLayout = (LinearLayout) findViewById(R.id.imgBack);
		this.preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The stored ISO 4217 code falls back to INR; Currency.getInstance throws
		// IllegalArgumentException for a code it does not know.
		this.currencySymbol = Currency.getInstance(this.preferences.getString("currency_code", "INR")).getSymbol();
		@SuppressLint("SimpleDateFormat") SimpleDateFormat inputDate = new SimpleDateFormat("dd-MM-yyyy");
		this.dbHelper = new DatabaseHelper(this);
		// Sorting by type descending puts every income row before every expense row, so each type
		// forms one run and gets at most one header. The column indexes used below follow this
		// select list.
		this.cursor = this.dbHelper.getReadableDatabase().rawQuery("SELECT t.id,c.name,t.amount,t.description,t.tdate,t.type,c.cat_list_icon,c.cat_list_color,c.cat_icon_h,t.image_path FROM category c,trans t where t.c_id=c.c_id order by t.type desc", null);
		this.transactions = new ArrayList();
		String currentType = null;
		if (this.cursor.moveToFirst()) {
			do {
				// Saving the old type before the new one is read makes previousType the prior
				// row's type, or null on the first row.
				this.previousType = currentType;
				currentType = this.cursor.getString(5);
				TransactionItem item = new TransactionItem();
				int id = this.cursor.getInt(0);
				item.category = this.cursor.getString(1);
				item.amount = this.cursor.getString(2);
				this.cursor.getString(3);
				String getDate = this.cursor.getString(4);
				item.date = getDate;
				item.type = currentType;
				item.iconRes = this.cursor.getInt(6);
				this.cursor.getInt(7);
				this.cursor.getInt(8);
				this.cursor.getString(9);
				new StringBuilder().append("type:").append(currentType).append("lasttype:").append(this.previousType);
				// A section header is inserted whenever the transaction type changes
				if (currentType.equals("expense") && this.previousType == null) {
					this.transactions.add(new SectionHeaderItem("Expense"));
				} else if (currentType.equals("income") && this.previousType == null) {
					this.transactions.add(new SectionHeaderItem("Income"));
				} else if (!currentType.equals(this.previousType)) {
					this.transactions.add(new SectionHeaderItem(currentType.equals("expense") ? "Expense" : "Income"));
				}
				this.transactions.add(item);
			} while (this.cursor.moveToNext());
		}
		if (this.transactions.size() != 0) {
			// One row per transaction; the list also holds one or two section-header rows.
			this.totalTransView.setText(this.cursor.getCount() + " transactions");
			float totalNet = 0.0f;
			float totalIncome = 0.0f;
			float totalExpense = 0.0f;
			for (int i = 0; i < this.transactions.size(); i++) {
				// Headers carry no amount, so they are skipped before the cast.
				if (!this.transactions.get(i).isHeader()) {
					TransactionItem transactionItem = (TransactionItem) this.transactions.get(i);
					if (transactionItem.type.equals("income")) {
						// Amounts are stored as text; a value Float.parseFloat cannot read throws
						// NumberFormatException and stops onCreate.
						totalIncome += Float.parseFloat(transactionItem.amount);
					} else {
						// Every type other than income counts as expense.
						totalExpense += Float.parseFloat(transactionItem.amount);
					}
				}
			}
			// For example, income 1500 and expense 2250.5 give -750.5, shown as a minus sign, the
			// currency symbol and 750.50 in the expense colour. A net of exactly zero takes the
			// plus sign and the income colour.
			totalNet = totalIncome - totalExpense;
			String rs;
			if (totalNet < 0.0f) {
				rs = "-";
			} else {
				rs = "+";
			}
			rs = DebugLog.appendToString(new StringBuilder().append(rs), this.currencySymbol, "");
			DecimalFormat formatter = (DecimalFormat) DecimalFormat.getInstance();
			formatter.applyPattern("#,###,##0.00");
			// The sign is already in rs, so only the magnitude is formatted; the pattern groups
			// thousands and always shows two decimals.
			double newBalance = (double) Math.abs(totalNet);
			if (totalNet < 0.0f) {
				this.totalBalanceView.setTextColor(getResources().getColor(R.color.expensecol));
			} else {
				this.totalBalanceView.setTextColor(getResources().getColor(R.color.incomecol));
			}
			this.totalBalanceView.setText(DebugLog.startBuilder(rs).append(formatter.format(newBalance)).toString());
			this.backButton.setOnClickListener(new GraphBackClickListener(this));
			DataPoint[] monthlyPoints = new DataPoint[24];
			int pointIndex = 0;
			// Two data points per month: one from each of the two monthly totals
			for (int month = 1; month <= 12; month++) {
				DebugLog.startBuilder("-------->").append(this.dbHelper.getIncomeTotalBy("month", String.format("%02d", Integer.valueOf(month))));
				// For month m, the income point sits at index 2m-2 with x = 2m-1, and the expense
				// point at index 2m-1 with x = 2m; for March that is x 5 and 6. The month is
				// passed as a two-digit string such as 03.
				int nextIndex = pointIndex + 1;
				monthlyPoints[pointIndex] = new DataPoint(nextIndex, this.dbHelper.getIncomeTotalBy("month", String.format("%02d", Integer.valueOf(month))));
				pointIndex = nextIndex + 1;
				monthlyPoints[nextIndex] = new DataPoint(pointIndex, this.dbHelper.getExpenseTotalBy("month", String.format("%02d", Integer.valueOf(month))));
			}
			// Both series hold the same 24 points; each bar is coloured by the parity of its x, and
			// the second series gives the legend its "Income" entry.
			BarGraphSeries<DataPoint> series_expense = new BarGraphSeries<>(monthlyPoints);
			series_expense.setValueDependentColor(new GraphBarColorizer(this));
			BarGraphSeries<DataPoint> series_income = new BarGraphSeries<>(monthlyPoints);
			series_income.setValueDependentColor(new GraphColorProvider(this));
			series_expense.setColor(getResources().getColor(R.color.expensecol));
			// Step used to round the y-axis upper bound; it stays 100 when the larger total is
			// 1000 or less.
			int Divisor = 100;
			series_expense.setTitle("Expense");
			series_income.setColor(getResources().getColor(R.color.incomecol));
			series_income.setTitle("Income");
			GraphView graphView = new GraphView(this);
			graphView.getGridLabelRenderer().setGridColor(Color.LTGRAY);
			graphView.getGridLabelRenderer().setHorizontalLabelsColor(Color.GRAY);
			graphView.getGridLabelRenderer().setVerticalLabelsColor(Color.RED);
			graphView.getGridLabelRenderer().setTextSize(12.0f);
			// Twelve horizontal labels are spread across the manual x range set below, one month
			// name per label.
			graphView.getGridLabelRenderer().setNumHorizontalLabels(12);
			graphView.getGridLabelRenderer().setNumVerticalLabels(10);
			graphView.getGridLabelRenderer().setHumanRounding(false);
			graphView.getGridLabelRenderer().setLabelVerticalWidth(70);
			graphView.getGridLabelRenderer().setVerticalLabelsAlign(Paint.Align.CENTER);
			graphView.getGridLabelRenderer().setGridStyle(GridLabelRenderer.GridStyle.VERTICAL);
			// StaticLabelsFormatter replaces the numeric x labels with these names, in order.
			graphView.getGridLabelRenderer().setLabelFormatter(new StaticLabelsFormatter(graphView, new String[]{"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"}, null));
			int Credit = this.dbHelper.getTotalIncome();
			int debit = this.dbHelper.getTotalExpense();
			// The y range comes from the whole-period income and expense totals, not from the
			// monthly points.
			int max = Credit > debit ? Credit : debit;
			// For example, a max of 23450 picks 10000, while a max of exactly 1000 keeps 100
			// because the tests are strict.
			if (max > 100000) {
				Divisor = 100000;
			} else if (max > 10000) {
				Divisor = 10000;
			} else if (max > 1000) {
				Divisor = 1000;
			}
			// Round the upper bound up to the next multiple of the divisor
			int maxBound;
			// With 23450 and 10000: 23450 / 10000 = 2, plus one, times 10000 gives 30000. An exact
			// multiple such as 40000 is kept, and a max of 0 gives a bound of 0.
			if (max % Divisor != 0) {
				maxBound = (max / Divisor + 1) * Divisor;
			} else {
				maxBound = max;
			}
			new StringBuilder().append("Creadit:").append(Credit);
			new StringBuilder().append("debit:").append(debit);
			new StringBuilder().append("Max:").append(max).append(" maxbounds::").append(maxBound);
			// Manual bounds stop GraphView from fitting the axis to the data, so the y axis runs
			// from 0 to the rounded bound.
			graphView.getViewport().setMaxY(maxBound);
			graphView.getViewport().setMinY(0.0d);
			graphView.getViewport().setYAxisBoundsManual(true);
			// The x range 1 to 23 spans the paired points; setScalable lets the user zoom within
			// the graph.
			graphView.getViewport().setMinX(1.0d);
			graphView.getViewport().setMaxX(23.0d);
			graphView.getViewport().setXAxisBoundsManual(true);
			// Adding both series gives the legend one entry per title.
			graphView.addSeries(series_expense);
			graphView.addSeries(series_income);
			graphView.getLegendRenderer().setVisible(true);
			graphView.getLegendRenderer().setAlign(LegendRenderer.LegendAlign.TOP);
			graphView.getViewport().setScalable(true);
			graphView.getLegendRenderer().setWidth(100);
			((LinearLayout) findViewById(R.id.graphContainer)).addView(graphView);
			// Attached only after transactions is complete, because the adapter reads that list on
			// every call.
			this.listView.setAdapter(new TransactionListAdapter(this));
		}
		this.cursor.close();
		this.backLayout.setOnClickListener(new GraphBackListener(this));
	}

	/**
	 * Common row type that lets headers and transactions share one list and one adapter.
	 */
	public interface ListRowItem {
		boolean isHeader();
	}

	/**
	 * Label-only row placed at the start of each type run.
	 */
	public class SectionHeaderItem implements ListRowItem {
		public final String label;

		public SectionHeaderItem(String label) {
			this.label = label;
		}

		public boolean isHeader() {
			return true;
		}
	}

	/**
	 * Holds the columns a list row shows; amount stays as the database text, and date keeps its
	 * stored format.
	 */
	public class TransactionItem implements ListRowItem {
		public String amount;
		public String category;
		public String date;
		/**
		 * Drawable id read from c.cat_list_icon and passed to setImageResource when the row is
		 * drawn.
		 */
		public int iconRes;
		public String type;

		public boolean isHeader() {
			return false;
		}
	}

	/**
	 * Draws the rows of transactions by position, reading the outer activity's fields on each call
	 * instead of keeping its own copy.
	 */
	public class TransactionListAdapter extends BaseAdapter {
		public LayoutInflater inflater;

		public TransactionListAdapter(Context context) {
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		/**
		 * The count includes header rows as well as transactions.
		 */
		public int getCount() {
			return GraphViewActivity.this.transactions.size();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Builds a new view on every call: a plain TextView for a header row, or an inflated row
		 * layout for a transaction.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView headerView;
			// A header is a plain TextView: white text, centred.
			if (GraphViewActivity.this.transactions.get(position).isHeader()) {
				SectionHeaderItem item = (SectionHeaderItem) GraphViewActivity.this.transactions.get(position);
				headerView = new TextView(GraphViewActivity.this.getApplicationContext());
				headerView.setText(item.label);
				headerView.setTextColor(Color.WHITE);
				headerView.setTextSize(14.0f);
				headerView.setBackgroundColor(GraphViewActivity.this.getResources().getColor(R.color.bgblue));
				headerView.setGravity(Gravity.CENTER);
				return headerView;
			}
			@SuppressLint("SimpleDateFormat") SimpleDateFormat getDateformat;
			TransactionItem transaction = (TransactionItem) GraphViewActivity.this.transactions.get(position);
			ImageView itemIcon;
			TextView itemCate;
			TextView itemDate;
			TextView itemAmount;
			SimpleDateFormat parseDateformat;
			Date parsedDate;
			String dateString;
			View rowView = this.inflater.inflate(R.layout.lay_graph_translist_item, null);
			itemIcon = (ImageView) rowView.findViewById(R.id.imgIcon);
			itemCate = (TextView) rowView.findViewById(R.id.transCategory);
			itemDate = (TextView) rowView.findViewById(R.id.transDate);
			itemAmount = (TextView) rowView.findViewById(R.id.transAmount);
			itemCate.setText(transaction.category);
			// When YearFirst in the Preference file is set, the stored text is shown unchanged;
			// otherwise a yyyy-MM-dd value is rewritten as dd-MM-yyyy.
			if (GraphViewActivity.this.getSharedPreferences("Preference", MODE_PRIVATE).getBoolean("YearFirst", false)) {
				itemDate.setText(transaction.date);
			} else {
				try {
					getDateformat = new SimpleDateFormat("dd-MM-yyyy");
					parseDateformat = new SimpleDateFormat("yyyy-MM-dd");
					parsedDate = parseDateformat.parse(transaction.date);
					dateString = getDateformat.format(parsedDate);
					new StringBuilder().append("List parsedDate==>").append(dateString);
					itemDate.setText(dateString);
				} catch (ParseException e) {
					e.printStackTrace();
				}

			}
			DebugLog.startBuilder("transaction-getDate: ").append(transaction.date);
			itemIcon.setImageResource(transaction.iconRes);
			StringBuilder amountBuilder;
			String sign;
			// Only the type expense gets the minus sign and the expense colour; every other type
			// is shown as income.
			if (transaction.type.equals("expense")) {
				amountBuilder = new StringBuilder();
				itemAmount.setTextColor(GraphViewActivity.this.getResources().getColor(R.color.expensecol));
				sign = "-";
			} else {
				amountBuilder = new StringBuilder();
				itemAmount.setTextColor(GraphViewActivity.this.getResources().getColor(R.color.incomecol));
				sign = "+";
			}
			// The sign and currency symbol go through the DebugLog helpers together with the
			// stored amount text and the amount view.
			DebugLog.appendAndShow(DebugLog.startBuilder(DebugLog.appendToString(amountBuilder.append(sign), GraphViewActivity.this.currencySymbol, " ")), transaction.amount, itemAmount);
			return rowView;
		}
	}
}
