/*
 * Main screen. onCreate wires the two tab views and the add, history, graph and settings buttons,
 * starts loading an interstitial and marks the expense tab selected. onResume follows onCreate and
 * every return to this screen; it asks DatabaseHelper for rows using the expense tab's selected
 * state and shows them in a new TransactionsFragment. Tab state lives only in the views' selected
 * flags, so code that switches tabs must update isSelected before calling showTransactions. Back
 * never finishes this activity directly; it opens ExitActivity instead.
 */
package com.obrotec.expenses.financetracking.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.obrotec.expenses.financetracking.R;
import com.obrotec.expenses.financetracking.ui.ExitActivity;

import java.util.Currency;
import java.util.List;

import app.category.AddTransactionClickListener;
import app.category.ExpenseTabListener;
import app.category.SettingsNavListener;
import app.category.GraphNavListener;
import app.category.HistoryNavListener;
import app.category.IncomeTabListener;
import app.category.TransactionAdListener;
import app.database.DatabaseHelper;

/**
 * The main screen: transactions dated up to today and upcoming ones in two tabs, the add button,
 * and the way to history, graph and settings.
 */
public class TransactionListActivity extends AppCompatActivity {
    /**
     * This field is static and replaced on every onCreate, so code that reaches it through the
     * class sees the helper of the newest instance.
     */
    public static DatabaseHelper database;
    /**
     * It starts as "expense" and is not changed anywhere in this class.
     */
    public static String selectedType = "expense";
    /**
     * Static Google Mobile Ads interstitial for this screen; onInterstitialClosed requests a new
     * one after each showing.
     */
    public static InterstitialAd interstitialAd;
    /**
     * This is separate from interstitialAd; SettingsNavListener replaces it with a new
     * com.facebook.ads interstitial on every settings tap.
     */
    public com.facebook.ads.InterstitialAd fbInterstitialAd;
    /**
     * SettingsNavListener shows this dialog before its ad request; it is created once in onCreate
     * with a fixed "Loading..." message.
     */
    public ProgressDialog adLoadingDialog;
    public List<TransactionItem> transactions;
    public View expenseTab, incomeTab;
    public TextView expenseTabText, incomeTabText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_list);
        database = new DatabaseHelper(getApplicationContext());
        adLoadingDialog = new ProgressDialog(this);
        adLoadingDialog.setMessage("Loading...");

        expenseTab = findViewById(R.id.expenseTab);
        incomeTab = findViewById(R.id.incomeTab);
        expenseTabText = findViewById(R.id.expenseTabText);
        incomeTabText = findViewById(R.id.incomeTabText);
        expenseTab.setOnClickListener(new ExpenseTabListener(this));
        incomeTab.setOnClickListener(new IncomeTabListener(this));
        findViewById(R.id.btnAdd).setOnClickListener(new AddTransactionClickListener(this));
        findViewById(R.id.btnHistory).setOnClickListener(new HistoryNavListener(this));
        findViewById(R.id.btnGraph).setOnClickListener(new GraphNavListener(this));
        findViewById(R.id.btnSettings).setOnClickListener(new SettingsNavListener(this));

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdListener(new TransactionAdListener(this));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        // This must run before onResume, because showTransactions passes expenseTab.isSelected()
        // to the query; without it, the first load would query with false.
        expenseTab.setSelected(true);
        expenseTabText.setTextColor(getResources().getColor(R.color.bg));
    }

    /** Reloads the shown tab, as History and Settings may have changed its rows. */
    @Override
    protected void onResume() {
        super.onResume();
        showTransactions();
    }

    /** Loads the selected tab's transactions into the list. */
    public void showTransactions() {
        // The result is kept in the transactions field as well as handed to the fragment, so both
        // refer to the same list.
        transactions = database.getTransactions(expenseTab.isSelected());
        // A new fragment replaces the old one on every call, so rows are never updated in place
        // and each resume rebuilds the list.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, new TransactionsFragment(transactions)).commit();
    }

    /** The closed interstitial is spent, so the next one is requested. */
    public void onInterstitialClosed() {
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list itself is reloaded by onResume, which follows every result.
        if (resultCode == 1023) {
            // Result code 1023 replays a tap on the add button, so AddTransactionClickListener
            // runs again as if the user had tapped it.
            findViewById(R.id.btnAdd).performClick();
        }
    }

    @Override
    public void onBackPressed() {
        // This activity is not finished here, so it stays on the stack below ExitActivity.
        startActivity(new Intent(this, ExitActivity.class));
    }

    /** One row of the TRANS table joined with its category, as DatabaseHelper reads it. */
    public static class TransactionItem {
        public int id;
        public String categoryName;
        public String amount;
        public String description;
        public String date;
        public String type;
        /**
         * Only listIcon is read by TransactionsFragment, which shows it as the row's icon.
         */
        public int listIcon;
        public int listColor;
        public int highlightIcon;
        public String imagePath;
    }

    /** Lists category, date and amount of each transaction. */
    public static class TransactionsFragment extends Fragment {
        /**
         * The fragment holds the list by reference; it receives the same list stored in the
         * activity's transactions field.
         */
        public final List<TransactionItem> items;

        public TransactionsFragment(List<TransactionItem> items) {
            this.items = items;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ListView list = new ListView(getActivity());
            // The currency is read once each time the view is created, so a currency changed in
            // settings appears after the next onResume rebuilds the fragment. "INR" is used when
            // currency_code was never stored, and Currency.getInstance throws on a code that is
            // not valid.
            final String currencySymbol = Currency.getInstance(PreferenceManager.getDefaultSharedPreferences(getActivity()).getString("currency_code", "INR")).getSymbol();
            list.setAdapter(new ArrayAdapter<TransactionItem>(getActivity(), R.layout.lay_graph_translist_item, items) {
                @NonNull
                @Override
                public View getView(int position, View view, @NonNull ViewGroup parent) {
                    // Recycled rows skip inflation; every field below is set on each call, so a
                    // recycled row never keeps the previous item's values.
                    if (view == null) {
                        view = getLayoutInflater().inflate(R.layout.lay_graph_translist_item, parent, false);
                    }
                    TransactionItem item = items.get(position);
                    // Any type other than exactly "expense", null included, gets the plus sign and
                    // the income colour.
                    boolean expense = "expense".equals(item.type);
                    ((ImageView) view.findViewById(R.id.imgIcon)).setImageResource(item.listIcon);
                    ((TextView) view.findViewById(R.id.transCategory)).setText(item.categoryName);
                    ((TextView) view.findViewById(R.id.transDate)).setText(item.date);
                    TextView amount = view.findViewById(R.id.transAmount);
                    // The stored amount string is shown as it is, without reformatting. For
                    // example, an expense with amount "250" and symbol "$" shows "-$ 250".
                    amount.setText((expense ? "-" : "+") + currencySymbol + " " + item.amount);
                    amount.setTextColor(getResources().getColor(expense ? R.color.expensecol : R.color.incomecol));
                    return view;
                }
            });
            return list;
        }
    }
}
