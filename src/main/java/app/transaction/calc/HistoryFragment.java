/*
 * Shows the transaction history on a page chosen by the ARG_PAGE argument: 1 a flat list of every
 * transaction, 2 transactions grouped by date, 3 the distinct months, 4 the distinct years, and
 * any other value transactions grouped by category id. onCreate reads the page number,
 * onCreateView inflates that page's layout and fills it from HistoryActivity.dbHelper, and
 * refreshTab reloads the same page in place. The grouped pages keep an expense/income tab pair
 * whose selection picks the transaction type and the footer total; the tab listeners read both
 * from fields. The flat page uses the inner HistoryAdapter, whose rows open a detail screen or a
 * popup menu to edit, repeat or delete a transaction, handing the chosen row over through the
 * adapter's selected fields and statics on HistoryActivity.
 */
package app.transaction.calc;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.categories.MonthListAdapter;
import app.core.RefreshTask;
import app.database.DatabaseHelper;
import app.util.DebugLog;

import com.obrotec.expenses.financetracking.R;
import com.obrotec.expenses.financetracking.Utils.PinnedSectionListView;
import com.obrotec.expenses.financetracking.activity.AddTransactionActivity;
import com.obrotec.expenses.financetracking.activity.DateSelectActivity;
import com.obrotec.expenses.financetracking.activity.HistoryActivity;
import com.obrotec.expenses.financetracking.activity.TransactionListActivity;
import com.obrotec.expenses.financetracking.activity.ViewTransactionDetail;

import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ValidFragment")
public class HistoryFragment extends Fragment {
    public View rootView;
    /**
     * Page number read once in onCreate; onCreateView branches on it, while refreshTab takes its
     * own argument instead of reading this field.
     */
    public int flag;
    /**
     * Type strings passed as the type filter to the grouped queries; the flat adapter tests row
     * types against the same "expense" text.
     */
    public String expenseType = "expense";
    public String incomeType = "income";
    /**
     * Column name handed to the grouping queries: "tdate" or "c_id". The tab listeners read it
     * at click time.
     */
    public String groupBy;
    /**
     * Totals from getTotalIncome and getTotalExpense, cached so the tab listeners can redraw the
     * footer without a query; refreshTab, showMonthList and showYearList load them again.
     */
    public int expenseTotal,incomeTotal;
    public List<TransactionListActivity.TransactionItem> transactions;
    public ListView  transactionList,monthList;
    /**
     * Held in fields but closed inside the method that opens them, so none stays open after
     * showGroupedList, showMonthList or showYearList returns.
     */
    public Cursor transactionCursor,groupCursor,periodCursor;
    public PinnedSectionListView mainList;
    public TextView footerLabel,footerAmount,monthLabel,grandIncomeLabel,grandExpenseLabel;
    public LinearLayout headerFooter;
    public HistoryAdapter adapter;
    public MonthListAdapter periodAdapter;
    /**
     * One key per distinct month or year; null until a non-empty month or year query fills it, and
     * an empty query leaves the earlier array in place.
     */
    public String[] periodKeys = null;


    /**
     * Bound only on the grouped pages; refreshTab for 2 and 5 reads incomeTab, so it may only run
     * after one of those pages has built its view.
     */
    public Button expenseTab,incomeTab;

    public HistoryFragment() {
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle must be set before onCreate; a bundle without the key yields 0,
        // which falls through to the category page in onCreateView.
        flag = getArguments().getInt("ARG_PAGE");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (flag == 1) {
            rootView= inflater.inflate(R.layout.history_activity_lay,container,false);
            transactionList = (ListView) rootView.findViewById(R.id.transListView);
            // Each page replaces the static helper on HistoryActivity with a new one; adapters and
            // listeners use whatever helper that static holds when they run.
            HistoryActivity.dbHelper= new DatabaseHelper(getActivity());
            transactions = HistoryActivity.dbHelper.getAllTransactions();
            adapter = new HistoryAdapter(getActivity(),transactions);
            transactionList.setAdapter(adapter);
        }else if(flag==2) {
            rootView = inflater.inflate(R.layout.history_activity_day1, container, false);
            footerLabel = (TextView) rootView.findViewById(R.id.footerLabel);
            footerAmount = (TextView) rootView.findViewById(R.id.footerLabel1);
            expenseTab = (Button) rootView.findViewById(R.id.tab1);
            incomeTab = (Button) rootView.findViewById(R.id.tab2);
            headerFooter = (LinearLayout) rootView.findViewById(R.id.lin_header_footer);
            mainList = (PinnedSectionListView) rootView.findViewById(R.id.listView_main);
            HistoryActivity.dbHelper = new DatabaseHelper(getActivity());
            incomeTotal = HistoryActivity.dbHelper.getTotalIncome();
            expenseTotal = HistoryActivity.dbHelper.getTotalExpense();
            // The expense tab starts selected, matching the expense list and the "Total Outcome"
            // footer built below.
            expenseTab.setSelected(true);
            footerLabel.setTextColor(Color.parseColor("#ffffff"));
            footerAmount.setTextColor(Color.parseColor("#ffffff"));
            // The header/footer strip is hidden only when both totals are 0; income 0 with expense
            // 120 still shows it.
            if (incomeTotal == 0 && expenseTotal == 0) {
                headerFooter.setVisibility(View.GONE);
            } else {
                headerFooter.setVisibility(View.VISIBLE);
            }
            groupBy = "tdate";
            footerLabel.setText("Total Outcome :");
            // The footer reads the sign, the currency symbol, a space and the integer total, so an
            // expense total of 120 with symbol "$" shows "-$ 120".
            footerAmount.setText(DebugLog.newBuilder("-").append(HistoryActivity.currencySymbol).append(" ").append(expenseTotal).toString());
            showGroupedList(groupBy, expenseType);

            expenseTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the tab that is already selected does nothing, so no query runs
                    // twice.
                    if (!expenseTab.isSelected()) {
                        expenseTab.setSelected(true);
                        incomeTab.setSelected(false);
                        footerLabel.setTextColor(Color.parseColor("#ffffff"));
                        footerAmount.setTextColor(Color.parseColor("#ffffff"));

                        // The footer amount comes from the cached totals, so it shows the value
                        // from the last load rather than a fresh query.
                        showGroupedList(groupBy, expenseType);
                        footerLabel.setText("Total Outcome :");
                        footerAmount.setText(DebugLog.newBuilder("-").append(HistoryActivity.currencySymbol).append(" ").append(expenseTotal).toString());
                    }
                }
            });

            incomeTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mirror of the expense tab: switches the list to income rows and the footer
                    // to a "+" total.
                    if (!incomeTab.isSelected()) {
                        incomeTab.setSelected(true);
                        expenseTab.setSelected(false);
                        footerLabel.setTextColor(Color.parseColor("#ffffff"));
                        footerAmount.setTextColor(Color.parseColor("#ffffff"));

                        showGroupedList(groupBy, incomeType);
                        footerLabel.setText("Total Income :");
                        footerAmount.setText(DebugLog.newBuilder("+").append(HistoryActivity.currencySymbol).append(" ").append(incomeTotal).toString());
                    }
                }
            });
        }else if(flag==3){
            // Pages 3 and 4 share the month layout and differ only in the label, the strftime
            // pattern and the adapter mode set by the show method.
            rootView = inflater.inflate(R.layout.history_activity_month, container, false);
            monthLabel = (TextView) rootView.findViewById(R.id.monthLabel);
            final TextView incomeLabel = (TextView) rootView.findViewById(R.id.incomeLabel);
            TextView expenseLabel = (TextView) rootView.findViewById(R.id.expenseLabel);
            TextView grandLabel = (TextView) rootView.findViewById(R.id.grandLabel);
            grandIncomeLabel = (TextView) rootView.findViewById(R.id.grandIncome);
            grandExpenseLabel = (TextView) rootView.findViewById(R.id.grandExpense);
            monthList = (ListView) rootView.findViewById(R.id.listMonth);
            headerFooter = (LinearLayout) rootView.findViewById(R.id.lin_header_footer);
            showMonthList();
        }else if(flag==4){
            rootView = inflater.inflate(R.layout.history_activity_month, container, false);
            monthLabel = (TextView) rootView.findViewById(R.id.monthLabel);
            final TextView incomeLabel = (TextView) rootView.findViewById(R.id.incomeLabel);
            TextView expenseLabel = (TextView) rootView.findViewById(R.id.expenseLabel);
            TextView grandLabel = (TextView) rootView.findViewById(R.id.grandLabel);
            grandIncomeLabel = (TextView) rootView.findViewById(R.id.grandIncome);
            grandExpenseLabel = (TextView) rootView.findViewById(R.id.grandExpense);
            monthList = (ListView) rootView.findViewById(R.id.listMonth);
            headerFooter = (LinearLayout) rootView.findViewById(R.id.lin_header_footer);
            showYearList();
        }
        else{
            rootView = inflater.inflate(R.layout.history_activity_day1, container, false);
            footerLabel = (TextView) rootView.findViewById(R.id.footerLabel);
            footerAmount = (TextView) rootView.findViewById(R.id.footerLabel1);
            expenseTab = (Button) rootView.findViewById(R.id.tab1);
            incomeTab = (Button) rootView.findViewById(R.id.tab2);
            headerFooter = (LinearLayout) rootView.findViewById(R.id.lin_header_footer);
            mainList = (PinnedSectionListView) rootView.findViewById(R.id.listView_main);
            HistoryActivity.dbHelper = new DatabaseHelper(getActivity());
            incomeTotal = HistoryActivity.dbHelper.getTotalIncome();
            expenseTotal = HistoryActivity.dbHelper.getTotalExpense();
            expenseTab.setSelected(true);
            footerLabel.setTextColor(Color.parseColor("#ffffff"));
            footerAmount.setTextColor(Color.parseColor("#ffffff"));
            if (incomeTotal == 0 && expenseTotal == 0) {
                headerFooter.setVisibility(View.GONE);
            } else {
                headerFooter.setVisibility(View.VISIBLE);
            }
            // Grouped by c_id, as the rows' category name is read through it: with eight or more
            // categories SaveTransactionListener stores the category column as NULL.
            groupBy = "c_id";
            footerLabel.setText("Total Outcome :");
            footerAmount.setText(DebugLog.newBuilder("-").append(HistoryActivity.currencySymbol).append(" ").append(expenseTotal).toString());
            showGroupedList(groupBy, expenseType);

            expenseTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!expenseTab.isSelected()) {
                        expenseTab.setSelected(true);
                        incomeTab.setSelected(false);
                        footerLabel.setTextColor(Color.parseColor("#ffffff"));
                        footerAmount.setTextColor(Color.parseColor("#ffffff"));

                        showGroupedList(groupBy, expenseType);
                        footerLabel.setText("Total Outcome :");
                        footerAmount.setText(DebugLog.newBuilder("-").append(HistoryActivity.currencySymbol).append(" ").append(expenseTotal).toString());
                    }
                }
            });

            incomeTab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!incomeTab.isSelected()) {
                        incomeTab.setSelected(true);
                        expenseTab.setSelected(false);
                        footerLabel.setTextColor(Color.parseColor("#ffffff"));
                        footerAmount.setTextColor(Color.parseColor("#ffffff"));

                        showGroupedList(groupBy, incomeType);
                        footerLabel.setText("Total Income :");
                        footerAmount.setText(DebugLog.newBuilder("+").append(HistoryActivity.currencySymbol).append(" ").append(incomeTotal).toString());
                    }
                }
            });
        }

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A RefreshTask for the host activity runs on every resume, including the first one after
        // onCreateView.
        new RefreshTask(getActivity()).execute();
    }

    /**
     * Queries the grouped rows only for their count and the matching transactions, then hands the
     * transaction cursor, the group count, the grouping column and the type to
     * app.categories.HistoryAdapter. Both cursors are closed right after that adapter is built, so
     * it cannot read them afterwards. mainList and HistoryActivity.dbHelper must already be set,
     * which only the date and category pages do.
     */
    public void showGroupedList(String groupBy, String type) {
        groupCursor = HistoryActivity.dbHelper.getGroupedTransactions(groupBy, type);
        transactionCursor = HistoryActivity.dbHelper.getTransactionsCursor(type, groupBy);
        mainList.setAdapter(new app.categories.HistoryAdapter(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1,
                transactionCursor, groupCursor.getCount(), groupBy, type, mainList));
        groupCursor.close();
        transactionCursor.close();
    }

    /**
     * Reloads a page in place without rebuilding views. The argument must match the page this
     * fragment was created for, since each branch touches views only that page binds:
     * transactionList for 1, the tabs and footer for 2 and 5, and the month list and labels for 3
     * and 4.
     */
    public void refreshTab(int flag) {
        if (flag == 1) {
            transactions = HistoryActivity.dbHelper.getAllTransactions();
            adapter = new HistoryAdapter(getActivity(),transactions);
            transactionList.setAdapter(adapter);
        } else if (flag == 2) {
            // groupBy is reset because the tab listeners read the field when they are tapped.
            groupBy = "tdate";
            incomeTotal = HistoryActivity.dbHelper.getTotalIncome();
            expenseTotal = HistoryActivity.dbHelper.getTotalExpense();
            // The list and the footer follow the tab that is selected.
            boolean income = incomeTab.isSelected();
            footerLabel.setText(income ? "Total Income :" : "Total Outcome :");
            showGroupedList(groupBy, income ? incomeType : expenseType);
            // With income selected and an income total of 400 this builds "+", the symbol, a space
            // and 400; otherwise "-" and the expense total.
            footerAmount.setText(DebugLog.newBuilder(income ? "+" : "-").append(HistoryActivity.currencySymbol).append(" ").append(income ? incomeTotal : expenseTotal).toString());
        } else if (flag == 3) {
            showMonthList();
        } else if (flag == 4) {
            showYearList();
        } else if (flag == 5) {
            groupBy = "c_id";
            incomeTotal = HistoryActivity.dbHelper.getTotalIncome();
            expenseTotal = HistoryActivity.dbHelper.getTotalExpense();
            // The list and the footer follow the tab that is selected.
            boolean income = incomeTab.isSelected();
            footerLabel.setText(income ? "Total Income :" : "Total Outcome :");
            showGroupedList(groupBy, income ? incomeType : expenseType);
            footerAmount.setText(DebugLog.newBuilder(income ? "+" : "-").append(HistoryActivity.currencySymbol).append(" ").append(income ? incomeTotal : expenseTotal).toString());
        }
    }

    /**
     * Lists each distinct two-digit month, "01" to "12", found in TRANS.tdate across all years, so
     * the same month of different years shares one row. It installs a new helper on
     * HistoryActivity, fills periodKeys from the cursor, hands them to MonthListAdapter in "Month"
     * mode, and shows the all-time income and expense totals below the list, not per-month ones.
     */
    public void showMonthList() {
        monthLabel.setText("Month");
        HistoryActivity.dbHelper = new DatabaseHelper(getActivity());
        periodCursor = HistoryActivity.dbHelper.getReadableDatabase().rawQuery("select strftime('%m',tdate) as month from TRANS group by " +
                " strftime('%m',tdate);", null);
        Map<String, Double> monthlyValues = new HashMap<String, Double>();
        // Short month names of the default locale are stored on HistoryActivity before the empty
        // check, so they are set even when no rows exist.
        HistoryActivity.names = new DateFormatSymbols().getShortMonths();
        // With no transactions the helper is closed and the header/footer hidden; the list
        // adapter, periodKeys and the grand labels keep whatever an earlier call set.
        if (periodCursor.getCount() == 0) {
            periodCursor.close();
            HistoryActivity.dbHelper.close();
            headerFooter.setVisibility(View.GONE);
            return;
        }
        else
            headerFooter.setVisibility(View.VISIBLE);
        if (periodCursor.moveToFirst()) {
            // Sized from getCount, the number of grouped rows, so i never runs past the end;
            // transactions in March and July of any years give the two keys "03" and "07".
            periodKeys = new String[periodCursor.getCount()];
            int i = 0;
            do {
                String monthNo;
                DebugLog.newBuilder("monthNo: ").append(periodCursor);
                monthNo = periodCursor.getString(0);
                periodKeys[i++] = monthNo;
                new StringBuilder().append("monthNo: ").append(monthNo);
            } while (periodCursor.moveToNext());
        }
        periodCursor.close();

        periodAdapter = new MonthListAdapter(getActivity(), periodKeys, "Month");
        monthList.setAdapter(periodAdapter);
        periodAdapter.notifyDataSetChanged();
        // The totals are read through the helper this method created, after the list is in place.
        incomeTotal = HistoryActivity.dbHelper.getTotalIncome();
        expenseTotal = HistoryActivity.dbHelper.getTotalExpense();
        grandIncomeLabel.setText(DebugLog.newBuilder("+").append(HistoryActivity.currencySymbol).append(" ").append(String.valueOf(incomeTotal)).toString());
        grandExpenseLabel.setText(DebugLog.newBuilder("-").append(HistoryActivity.currencySymbol).append(" ").append(String.valueOf(expenseTotal)).toString());

    }

    /**
     * Same flow as showMonthList, but grouped by the four-digit year of tdate and shown in "Year"
     * mode; HistoryActivity.names is not set here.
     */
    public void showYearList() {
        monthLabel.setText("Year");
        HistoryActivity.dbHelper = new DatabaseHelper(getActivity());
        periodCursor = HistoryActivity.dbHelper.getReadableDatabase().rawQuery("select strftime('%Y',tdate) as month from TRANS group by " +
                " strftime('%Y',tdate);", null);
        Map<String, Double> monthlyValues = new HashMap<String, Double>();
        if (periodCursor.getCount() == 0) {
            periodCursor.close();
            HistoryActivity.dbHelper.close();
            headerFooter.setVisibility(View.GONE);
            return;
        }
        else
            headerFooter.setVisibility(View.VISIBLE);
        if (periodCursor.moveToFirst()) {
            periodKeys = new String[periodCursor.getCount()];
            int i = 0;
            do {
                periodKeys[i++] = periodCursor.getString(0);
            } while (periodCursor.moveToNext());
        }
        periodCursor.close();

        periodAdapter = new MonthListAdapter(getActivity(), periodKeys, "Year");
        monthList.setAdapter(periodAdapter);
        periodAdapter.notifyDataSetChanged();
        incomeTotal = HistoryActivity.dbHelper.getTotalIncome();
        expenseTotal = HistoryActivity.dbHelper.getTotalExpense();
        grandIncomeLabel.setText(DebugLog.newBuilder("+").append(HistoryActivity.currencySymbol).append(" ").append(String.valueOf(incomeTotal)).toString());
        grandExpenseLabel.setText(DebugLog.newBuilder("-").append(HistoryActivity.currencySymbol).append(" ").append(String.valueOf(expenseTotal)).toString());

    }

    /**
     * Adapter for the flat page: one row per TransactionItem, where a row tap opens the detail
     * screen and the more icon opens the shared popup menu. The selected fields hold the row whose
     * more icon was tapped last and are shared by all rows; this is how the menu handlers know
     * which transaction to act on.
     */
    public class HistoryAdapter extends BaseAdapter {
        public Context context;
        public List<TransactionListActivity.TransactionItem> items;
        public LayoutInflater inflater;
        public int selectedId;
        public String selectedAmount, selectedType, selectedDate, selectedNote, selectedImage;

        public HistoryAdapter(Context context, List<TransactionListActivity.TransactionItem> items) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.items = items;

        }
        @Override
        public int getCount() {
            // The delete handler swaps items for a fresh list and calls notifyDataSetChanged, so
            // this count follows the database after a delete.
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused, so each call also
            // binds fresh listeners for that row.
            View view = inflater.inflate(R.layout.lay_history_item, null);
            ImageView imgIcon = (ImageView) view.findViewById(R.id.imgIcon);
            ImageView imgPop = (ImageView) view.findViewById(R.id.img_more);
            TextView tvCategory = (TextView) view.findViewById(R.id.transCategory);
            TextView tvDate = (TextView) view.findViewById(R.id.transDate);
            TextView tvAmount = (TextView) view.findViewById(R.id.transAmount);

            // Captured here so the repeat handler can pick the date pattern from the "YearFirst"
            // flag when it runs.
            SharedPreferences sharedPref = context.getSharedPreferences("Preference", Context.MODE_PRIVATE);
            tvCategory.setText(items.get(position).categoryName);
            tvDate.setText(items.get(position).date);
            // Only a type equal to "expense" after trimming gets the minus sign and expense
            // colour; any other type, including a different letter case, is shown as income.
            if(items.get(position).type.toString().trim().equals("expense")){
                DebugLog.appendAndSet(DebugLog.newBuilder("-").append(HistoryActivity.currencySymbol).append(" "),items.get(position).amount, tvAmount);
                // getResources belongs to the enclosing fragment, so the fragment must be attached
                // while rows are drawn.
                tvAmount.setTextColor(getResources().getColor(R.color.expensecol));
            }else{
                DebugLog.appendAndSet(DebugLog.newBuilder("+").append(HistoryActivity.currencySymbol).append(" "),items.get(position).amount, tvAmount);
                tvAmount.setTextColor(getResources().getColor(R.color.incomecol));
            }
            imgIcon.setImageResource(items.get(position).listIcon);

            // Every getView replaces the static popup view on HistoryActivity and binds the edit,
            // repeat and delete handlers to it below. A tap shows whichever view the last getView
            // made, and those handlers read the selected fields rather than their own position, so
            // they still act on the tapped row.
            HistoryActivity.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            HistoryActivity.popupView = HistoryActivity.inflater.inflate(R.layout.menu_layout, null, false);

            imgPop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies the tapped row into the adapter-level fields that the menu handlers
                    // read.
                    selectedId = items.get(position).id;
                    selectedAmount = items.get(position).amount;
                    selectedDate = items.get(position).date;
                    selectedNote = items.get(position).description;
                    selectedType = items.get(position).type;
                    selectedImage = items.get(position).imagePath;

                    // remembered for the delete dialog
                    HistoryActivity.selectedTransactionId = selectedId;
                    // A new PopupWindow is made on every tap and kept on HistoryActivity so the
                    // menu handlers can dismiss it. The later setOutsideTouchable(false) is the
                    // value in effect, and PopupTouchListener returns false, so touches reach the
                    // popup as usual; showAsDropDown anchors it under the icon with no offset.
                    HistoryActivity.popupWindow = new PopupWindow(context);
                    HistoryActivity.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.LTGRAY));
                    HistoryActivity.popupWindow.setTouchable(true);
                    HistoryActivity.popupWindow.setFocusable(true);
                    HistoryActivity.popupWindow.setOutsideTouchable(true);
                    HistoryActivity.popupWindow.setTouchInterceptor(new PopupTouchListener(HistoryFragment.this));
                    HistoryActivity.popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
                    HistoryActivity.popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                    HistoryActivity.popupWindow.setOutsideTouchable(false);
                    HistoryActivity.popupWindow.setContentView(HistoryActivity.popupView);
                    HistoryActivity.popupWindow.showAsDropDown(v, 0, 0);
                }
            });

            LinearLayout repeatOption = (LinearLayout) HistoryActivity.popupView.findViewById(R.id.txt_repeat);
            LinearLayout delete = (LinearLayout) HistoryActivity.popupView.findViewById(R.id.txt_delete);
            LinearLayout edit_transaction = (LinearLayout) HistoryActivity.popupView.findViewById(R.id.txt_edit);

            edit_transaction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Editing is allowed only when the transaction's category is active. c_id is
                    // read from the transaction row, or 0 if there is none, and column 9 of that
                    // category row is parsed as an integer; only the value 1 opens the edit
                    // screen. Any other value, or a missing category row, leads to the dialog
                    // instead. Column 9 must hold an integer string, since Integer.valueOf throws
                    // otherwise.
                    Cursor transactionCursor = HistoryActivity.dbHelper.getTransactionCursor(selectedId);
                    int categoryId=transactionCursor.moveToFirst()?transactionCursor.getInt(transactionCursor.getColumnIndex("c_id")):0;
                    Cursor categoryCursor = HistoryActivity.dbHelper.getCategoryCursor(categoryId);
                    int active=categoryCursor.moveToFirst()?Integer.valueOf(categoryCursor.getString(9)):0;
                    transactionCursor.close();
                    categoryCursor.close();
                    new StringBuilder().append("==").append(active);
                    if(active==1) {
                        HistoryActivity.popupWindow.dismiss();
                        // The edit screen gets the id as a string under "transactionID", plus the
                        // snapshot fields; the category itself is not passed.
                        Intent aIntent = new Intent(getActivity(), AddTransactionActivity.class);
                        aIntent.putExtra("T_MODE", "EDIT");
                        aIntent.putExtra("transactionID", String.valueOf(selectedId));
                        aIntent.putExtra("amount", selectedAmount);
                        aIntent.putExtra("type", selectedType);
                        aIntent.putExtra("date", selectedDate);
                        aIntent.putExtra("image_path", selectedImage);
                        aIntent.putExtra("description", selectedNote);
                        startActivity(aIntent);
                    }else {
                        HistoryActivity.popupWindow.dismiss();
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        builder.setTitle("Category Disable");
                        builder.setMessage("Your Category is disable in Setting page, Do you want to change it ? ");
                        // YES goes to CategoryRedirectListener, which opens the category list
                        // through getFragment; NO only closes the dialog.
                        builder.setPositiveButton("YES", new CategoryRedirectListener(HistoryAdapter.this)).setNegativeButton("NO", new DismissListener(HistoryAdapter.this));
                        builder.create().show();
                    }
                }
            });

            repeatOption.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HistoryActivity.popupWindow.dismiss();
                    // Opens the date picker in REPEAT mode with the transaction's date split into
                    // day, month and year, plus the stored repeat_mode and remind_mode positions.
                    Intent aIntent = new Intent(getActivity(), DateSelectActivity.class);
                    aIntent.putExtra("T_MODE", "REPEAT");
                    aIntent.putExtra("transactionId", String.valueOf(selectedId));
                    aIntent.putExtra("date_select_pos", -1);

                    Date nowDate;
                    try {
                        // selectedDate is shown as dd-MM-yyyy, or yyyy-MM-dd with YearFirst. On a
                        // ParseException nothing is launched and the popup is already dismissed.
                        nowDate = new SimpleDateFormat(sharedPref.getBoolean("YearFirst", false) ? "yyyy-MM-dd" : "dd-MM-yyyy").parse(selectedDate);
                        // If the transaction row is gone, nothing is launched and the cursor is
                        // still closed.
                        Cursor transactionCursor = HistoryActivity.dbHelper.getTransactionCursor(selectedId);
                        if (transactionCursor.moveToFirst()) {
                            // Date.getDate is the day of the month, getMonth is zero-based (0 to
                            // 11), and getYear counts from 1900, hence the +1900 below.
                            aIntent.putExtra("day", nowDate.getDate());
                            aIntent.putExtra("month", nowDate.getMonth());
                            aIntent.putExtra("year", nowDate.getYear() + 1900);
                            aIntent.putExtra("repeat_pos", transactionCursor.getInt(transactionCursor.getColumnIndex("repeat_mode")));
                            aIntent.putExtra("remind_pos", transactionCursor.getInt(transactionCursor.getColumnIndex("remind_mode")));
                            startActivity(aIntent);
                            // The flat list then has no adapter until something sets one again,
                            // for example refreshTab(1).
                            transactionList.setAdapter(null);
                        }
                        transactionCursor.close();

                    }catch (ParseException e){
                        e.printStackTrace();
                    }
                }
            });

            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    HistoryActivity.popupWindow.dismiss();
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("Daily Expense");
                    builder.setMessage("Are you sure.You want to delete?");
                    builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Deletes the transaction whose id was stored when the more icon was
                            // tapped, then reloads the whole list from the database so the removed
                            // row disappears on redraw.
                            HistoryActivity.dbHelper.deleteTransaction(HistoryActivity.selectedTransactionId);
                            items = HistoryActivity.dbHelper.getAllTransactions();
                            notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    });
                    builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });

                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen gets this row's own values by position; the id goes in as
                    // a number under "transactionId", unlike the string id the edit screen
                    // receives.
                    Intent intent = new Intent(getActivity(),ViewTransactionDetail.class);
                    intent.putExtra("transactionId", items.get(position).id);
                    intent.putExtra("amount", items.get(position).amount);
                    intent.putExtra("type", items.get(position).type);
                    intent.putExtra("title", items.get(position).categoryName);
                    intent.putExtra("description",items.get(position).description);
                    intent.putExtra("date",items.get(position).date);
                    intent.putExtra("detailIcon",items.get(position).highlightIcon);
                    intent.putExtra("image_path",items.get(position).imagePath);
                    startActivity(intent);
                }
            });
            return view;
        }
        /**
         * Gives listeners outside this class, such as CategoryRedirectListener, the enclosing
         * fragment to start activities from.
         */
        final HistoryFragment getFragment(){
            return HistoryFragment.this;
        }
    }
}
