/*
 * A calculator-style keypad fragment builds a transaction amount as a string and shows it behind a
 * signed currency prefix, with one tab for expense and one for income. onAttach wires the host
 * activity's add and back buttons. onCreateView inflates the keypad, reads the currency code from
 * the default shared preferences, and sets the starting type and amount from the activity intent's
 * "T_MODE" extras. The add button writes the current fields back onto that same activity intent,
 * and onResume later reads them back from it. The static transactionType is shared with every
 * other instance, and onClick handles the digit, point and delete keys.
 */
package app.transaction.calc;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.category.AddOtherTransactionFragment;

import com.obrotec.expenses.financetracking.R;
import com.obrotec.expenses.financetracking.activity.TransactionListActivity;

import java.util.Currency;

public class TransactionCalcFragment extends Fragment implements View.OnClickListener {

    /**
     * Each digit key's label text is what gets appended to amount, so a key's label must be
     * exactly the digit it enters.
     */
    public TextView digitButton0, digitButton1, digitButton2, digitButton3, digitButton4, digitButton5, digitButton6, digitButton7, digitButton8, digitButton9, pointButton;
    public TextView deleteButton;
    public TextView amountText;
    public ImageView expenseTab, incomeTab;
    public View rootView;
    /**
     * These buttons live in the host activity's layout, not in rootView, so they are looked up in
     * onAttach and stay valid only while that activity is attached.
     */
    public LinearLayout addTransactionButton,saveButton,backButton,otherBackButton;
    public String currencySymbol;
    public SharedPreferences preferences;
    /**
     * Static, so the value is shared by every instance and survives the fragment being recreated.
     * onCreateView resets it to "expense" before deciding the real type; onResume takes it from
     * the selected tab.
     */
    public static String transactionType = "expense";
    /**
     * These values travel as intent extras between this fragment and the next screen; amount is
     * the raw digit string without sign or symbol.
     */
    public String transactionId, description, amount, date,transactionMode;
    public int categoryId, repeat, reminder, dateSelectPos;
    /**
     * defaultAmount is only displayed when delete empties the amount; amount itself becomes "".
     * amountPrefix is replaced in onCreateView by a prefix built from the real currency symbol.
     */
    public String defaultAmount="0" ,amountPrefix="-$";


    /**
     * An empty amount means nothing has been entered yet, and dateSelectPos stays -1 until an
     * intent extra supplies a position.
     */
    public TransactionCalcFragment() {
        amount = "";
        categoryId = 0;
        dateSelectPos = -1;
        reminder = 0;
        repeat = 0;

    }

    /*set listeners to the add and back buttons of the host activity*/
    @Override
    public void onAttach(final Activity activity) {
        // Every lookup runs on the activity, so each id must exist in the activity's layout or the
        // following setVisibility calls throw a NullPointerException.
        addTransactionButton = (LinearLayout) activity.findViewById(R.id.btnAddTrans);
        saveButton = (LinearLayout) activity.findViewById(R.id.btnSave);
        backButton=(LinearLayout) activity.findViewById(R.id.imgBackCalc);
        otherBackButton=(LinearLayout) activity.findViewById(R.id.imgBackOther);
        // Shows the calculator's own back and add buttons and hides the alternative back and save
        // buttons, which another screen uses on the same activity.
        otherBackButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.GONE);
        addTransactionButton.setVisibility(View.VISIBLE);

        addTransactionButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View arg0) {

                // transactionMode is read in onCreateView, so this branch depends on the view
                // having been created. EDIT mode skips the empty-amount check and returns by
                // popping the back stack.
                if (transactionMode.equals("EDIT"))

                {

                    // getIntent returns the activity's own intent, so these extras stay on it.
                    // onResume of this fragment reads them back, and it restores state because
                    // "date" is among them.
                    Intent I = getActivity().getIntent();
                    I.putExtra("T_MODE", transactionMode);
                    I.putExtra("transactionID", transactionId);
                    I.putExtra("cat_id", categoryId);
                    I.putExtra("date", date);
                    I.putExtra("repeat", repeat);
                    I.putExtra("remind", reminder);
                    I.putExtra("date_select_pos", dateSelectPos);
                    I.putExtra("description", description);
                    I.putExtra("amount", amount);
                    I.putExtra("type", transactionType);
                    getFragmentManager().popBackStack();
                } else {
                    // Outside EDIT mode an empty amount blocks moving on: the user sees a toast
                    // and stays on the keypad.
                    if (amount.equals("")) {
                        Toast.makeText(getActivity(), "Please enter amount", Toast.LENGTH_SHORT).show();
                    } else {

                        Intent I = getActivity().getIntent();
                        I.putExtra("T_MODE", transactionMode);
                        I.putExtra("transactionID", transactionId);
                        I.putExtra("cat_id", categoryId);
                        I.putExtra("date", date);
                        I.putExtra("repeat", repeat);
                        I.putExtra("remind", reminder);
                        I.putExtra("date_select_pos", dateSelectPos);
                        I.putExtra("description", description);
                        I.putExtra("amount", amount);
                        I.putExtra("type", transactionType);

                        // The extras are written before the replace, so they are already on the
                        // activity intent when the new fragment starts.
                        AddOtherTransactionFragment transactionFragment = new AddOtherTransactionFragment();

                        // Adding to the back stack means back returns to this fragment. Its
                        // onResume then runs again and reloads the values from the intent.
                        getFragmentManager().beginTransaction()
                                .setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit)
                                .replace(R.id.container, transactionFragment)
                                .addToBackStack(null)
                                .commit();

                    }
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
                // ADD mode presses back a second time. Other modes follow the single press with
                // popBackStack().
                if (transactionMode.equals("ADD"))
                    getActivity().onBackPressed();
                else {
                    getFragmentManager().popBackStack();
                }

            }
        });

        // super.onAttach runs last, after the host views and listeners are set.
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // attachToRoot is false because the fragment manager attaches the returned view to
        // container itself.
        rootView = inflater.inflate(R.layout.activity_add_transaction_calc, container, false);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // Currency.getInstance throws IllegalArgumentException for a code that is not a valid ISO
        // 4217 code. The symbol returned by getSymbol depends on the default locale.
        currencySymbol = Currency.getInstance(preferences.getString("currency_code", "INR"))
                .getSymbol();

        // With no date yet, the label "Today" is used. onResume may later overwrite it from the
        // intent.
        if (date == null)
            date = "Today";

        digitButton0 = (TextView) rootView.findViewById(R.id.btn0);
        digitButton1 = (TextView) rootView.findViewById(R.id.btn1);
        digitButton2 = (TextView) rootView.findViewById(R.id.btn2);
        digitButton3 = (TextView) rootView.findViewById(R.id.btn3);
        digitButton4 = (TextView) rootView.findViewById(R.id.btn4);
        digitButton5 = (TextView) rootView.findViewById(R.id.btn5);
        digitButton6 = (TextView) rootView.findViewById(R.id.btn6);
        digitButton7 = (TextView) rootView.findViewById(R.id.btn7);
        digitButton8 = (TextView) rootView.findViewById(R.id.btn8);
        digitButton9 = (TextView) rootView.findViewById(R.id.btn9);
        pointButton = (TextView) rootView.findViewById(R.id.btnPoint);
        deleteButton = (TextView) rootView.findViewById(R.id.btnKeyDelete);
        amountText = (TextView) rootView.findViewById(R.id.txtAmountText);
        TextView textIncome = (TextView) rootView.findViewById(R.id.lableIncome);
        TextView textOutome = (TextView) rootView.findViewById(R.id.lableOutcome);
        expenseTab = (ImageView) rootView.findViewById(R.id.tab1);
        incomeTab = (ImageView) rootView.findViewById(R.id.tab2);

        // For example, with the symbol "$" and amount "12.5", the display reads "-$ 12.5". The
        // sign only shows the type, and amount never holds it.
        amountPrefix=new StringBuilder().append("-").append(currencySymbol).append(" ").toString();
        // Until the mode is known, the display uses the expense prefix and the expense colour.
        amountText.setText(amountPrefix + amount);


        digitButton0.setOnClickListener(this);
        digitButton1.setOnClickListener(this);
        digitButton2.setOnClickListener(this);
        digitButton3.setOnClickListener(this);
        digitButton4.setOnClickListener(this);
        digitButton5.setOnClickListener(this);
        digitButton6.setOnClickListener(this);
        digitButton7.setOnClickListener(this);
        digitButton8.setOnClickListener(this);
        digitButton9.setOnClickListener(this);
        pointButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);


        deleteButton = (TextView) rootView.findViewById(R.id.btnKeyDelete);
        amountText.setTextColor(getResources().getColor(R.color.expensecol));

        // Reset first so a value left in the static field by another instance cannot carry over,
        // then set below from the mode or the tabs.
        transactionType = "expense";
        Bundle extras = getActivity().getIntent().getExtras();
        // The activity must have been started with extras holding "T_MODE". A null mode would
        // throw on the equals below.
        transactionMode = extras.getString("T_MODE");

        // ADD mode takes its type from TransactionListActivity.selectedType and leaves amount as
        // set by the constructor. transactionId is set to "1" for income and "0" for expense.
        if (transactionMode.equals("ADD")) {
            if (TransactionListActivity.selectedType.equals("income"))
            {
                transactionId="1";
                amountPrefix=new StringBuilder().append("+").append(currencySymbol).append(" ").toString();
                incomeTab.setSelected(true);
                amountText.setTextColor(getResources().getColor(R.color.incomecol));
                amountPrefix=new StringBuilder().append("+").append(currencySymbol).append(" ").toString();
                transactionType = "income";
                amountText.setText(amountPrefix + amount);

            }
            else
            {
                transactionId="0";
                amountPrefix=new StringBuilder().append("-").append(currencySymbol).append(" ").toString();
                expenseTab.setSelected(true);
            }

        } else {
            // Any other mode loads an existing entry. The "transactionID", "amount" and "type"
            // extras must all be present, because trim on a missing value throws
            // NullPointerException.
            transactionId = extras.getString("transactionID").trim();

            new StringBuilder().append("----ID=").append(transactionId);
            amount = extras.getString("amount").trim();


            String tType = extras.getString("type").trim();
            // Only the exact string "income" selects income, and any other value falls through to
            // expense.
            if (tType.equals("income")) {
                expenseTab.setSelected(false);
                incomeTab.setSelected(true);
                amountPrefix=new StringBuilder().append("+").append(currencySymbol).append(" ").toString();

                amountText.setText(amountPrefix + amount);
                amountText.setTextColor(getResources().getColor(R.color.incomecol));


                transactionType = "income";
            } else {
                expenseTab.setSelected(true);
                incomeTab.setSelected(false);
                amountPrefix=new StringBuilder().append("-").append(currencySymbol).append(" ").toString();
                amountText.setText(amountPrefix + amount);
                amountText.setTextColor(getResources().getColor(R.color.expensecol));

                transactionType = "expense";
            }
        }


        // The images are swapped on every click. The selection, colour, prefix and type change
        // only when expense was not already selected, so a repeated click leaves amount and type
        // alone.
        expenseTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                incomeTab.setImageResource(0);
                expenseTab.setImageResource(R.drawable.a_add);

                if (!expenseTab.isSelected()) {
                    expenseTab.setSelected(true);
                    incomeTab.setSelected(false);
                    amountText.setTextColor(getResources().getColor(R.color.expensecol));
                    amountPrefix=new StringBuilder().append("-").append(currencySymbol).append(" ").toString();
                    transactionType = "expense";
                    // Only the prefix changes, and the digits typed so far are kept.
                    amountText.setText(amountPrefix + amount);

                }


            }
        });


        // Mirror of the expense tab handler: the images are swapped on each click, and the state
        // changes only when income was not yet selected.
        incomeTab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                incomeTab.setImageResource(R.drawable.a_add);
                expenseTab.setImageResource(0);
                if (!incomeTab.isSelected()) {
                    incomeTab.setSelected(true);
                    expenseTab.setSelected(false);
                    amountText.setTextColor(getResources().getColor(R.color.incomecol));
                    amountPrefix=new StringBuilder().append("+").append(currencySymbol).append(" ").toString();
                    transactionType = "income";
                    amountText.setText(amountPrefix + amount);
                }
            }
        });

        // The keypad listeners are this fragment's onClick, while the tab listeners are the
        // anonymous handlers above.
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The type follows the selected tab; it is restored from the intent when the "date" extra
        // is present.
        transactionType = incomeTab.isSelected() ? "income" : "expense";
        // backButton and the other host buttons are assigned in onAttach, so these checks only
        // guard the case where onAttach has not run.
        if (backButton!= null)
        {
            backButton.setVisibility(View.VISIBLE);
            otherBackButton.setVisibility(View.GONE);
        }


        Intent i = getActivity().getIntent();
        if (saveButton != null) {
            saveButton.setVisibility(View.GONE);
            addTransactionButton.setVisibility(View.VISIBLE);

            // This replaces date with the intent's value, which becomes null when the "date" extra
            // is absent. The restore branch runs only when the extra is present, for example after
            // the add button wrote the extras before moving on.
            date = i.getExtras().getString("date");
            if (date != null) {
                categoryId = i.getExtras().getInt("cat_id");
                repeat = i.getExtras().getInt("repeat");
                reminder = i.getExtras().getInt("remind");
                description = i.getExtras().getString("description");
                amount = i.getExtras().getString("amount");
                // Whenever "date" is present, "type" must be present as well, since equals is
                // called on it directly.
                transactionType = i.getExtras().getString("type");

                // Restoring the type redraws tab selection, colour, prefix and text, so the
                // display matches values the next screen may have changed on the intent.
                if (transactionType.equals("income")) {
                    expenseTab.setSelected(false);
                    incomeTab.setSelected(true);
                    amountText.setTextColor(getResources().getColor(R.color.incomecol));
                    amountPrefix=new StringBuilder().append("+").append(currencySymbol).append(" ").toString();
                    amountText.setText(amountPrefix + amount);

                } else {
                    expenseTab.setSelected(true);
                    incomeTab.setSelected(false);
                    amountText.setTextColor(getResources().getColor(R.color.expensecol));
                    amountPrefix=new StringBuilder().append("-").append(currencySymbol).append(" ").toString();
                    amountText.setText(amountPrefix + amount);
                }

                // Bundle.getInt returns 0 when the key is missing, so a missing extra gives 0, not
                // the constructor's -1.
                dateSelectPos = i.getExtras().getInt("date_select_pos");



                new StringBuilder().append("-------------------> date select:").append(date);

            }

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Zero is ignored while amount is empty, so the amount never starts with "0". After a
            // point it is accepted, for example "" then "." then "0" gives ".0".
            case R.id.btn0:
                if (!amount.equals("")) {
                    if (amount.contains(".")) {
                        // at most two digits after the decimal point
                        if (amount.length() <= 7 && amount.substring(amount.indexOf("."), amount.length()).length() <= 2) {
                            amount = amount + digitButton0.getText().toString();

                            amountText.setText(amountPrefix + this.amount);


                        }
                    } else if (amount.length() <= 7) {
                        amount = amount + digitButton0.getText().toString();

                        amountText.setText(amountPrefix + this.amount);

                    }
                }
                break;
            // Digits 1 to 9 have no empty check, so any of them can start the amount. Apart from
            // that, each case repeats the btn0 limits with its own key's label.
            case R.id.btn1:
                if (this.amount.contains(".")) {
                    if (amount.length() <= 7 && amount.substring(amount.indexOf("."), amount.length()).length() <= 2) {
                        amount = amount + digitButton1.getText().toString();

                        amountText.setText(amountPrefix + this.amount);

                    }
                } else if (amount.length() <= 7) {
                    amount = amount + digitButton1.getText().toString();

                    amountText.setText(amountPrefix + this.amount);

                }
                break;
            case R.id.btn2:
                if (this.amount.contains(".")) {
                    if (amount.length() <= 7 && amount.substring(amount.indexOf("."), amount.length()).length() <= 2) {
                        amount = amount + digitButton2.getText().toString();

                        amountText.setText(amountPrefix + this.amount);

                    }
                } else if (amount.length() <= 7) {
                    amount = amount + digitButton2.getText().toString();

                    amountText.setText(amountPrefix + this.amount);

                }
                break;
            case R.id.btn3:
                if (this.amount.contains(".")) {
                    if (amount.length() <= 7 && amount.substring(amount.indexOf("."), amount.length()).length() <= 2) {
                        amount = amount + digitButton3.getText().toString();

                        amountText.setText(amountPrefix + this.amount);

                    }
                } else if (amount.length() <= 7) {
                    amount = amount + digitButton3.getText().toString();

                    amountText.setText(amountPrefix + this.amount);

                }
                break;
            case R.id.btn4:
                if (this.amount.contains(".")) {
                    if (amount.length() <= 7 && amount.substring(amount.indexOf("."), amount.length()).length() <= 2) {
                        amount = amount + digitButton4.getText().toString();

                        amountText.setText(amountPrefix + this.amount);

                    }
                } else if (amount.length() <= 7) {
                    amount = amount + digitButton4.getText().toString();

                    amountText.setText(amountPrefix + this.amount);

                }
                break;
            case R.id.btn5:
                if (this.amount.contains(".")) {
                    if (amount.length() <= 7 && amount.substring(amount.indexOf("."), amount.length()).length() <= 2) {
                        amount = amount + digitButton5.getText().toString();

                        amountText.setText(amountPrefix + this.amount);

                    }
                } else if (amount.length() <= 7) {
                    amount = amount + digitButton5.getText().toString();

                    amountText.setText(amountPrefix + this.amount);

                }
                break;
            case R.id.btn6:
                if (this.amount.contains(".")) {
                    if (amount.length() <= 7 && amount.substring(amount.indexOf("."), amount.length()).length() <= 2) {
                        amount = amount + digitButton6.getText().toString();

                        amountText.setText(amountPrefix + this.amount);

                    }
                } else if (amount.length() <= 7) {
                    amount = amount + digitButton6.getText().toString();

                    amountText.setText(amountPrefix + this.amount);

                }
                break;
            case R.id.btn7:
                if (this.amount.contains(".")) {
                    if (amount.length() <= 7 && amount.substring(amount.indexOf("."), amount.length()).length() <= 2) {
                        amount = amount + digitButton7.getText().toString();

                        amountText.setText(amountPrefix + this.amount);

                    }
                } else if (amount.length() <= 7) {
                    amount = amount + digitButton7.getText().toString();

                    amountText.setText(amountPrefix + this.amount);

                }
                break;
            case R.id.btn8:
                if (this.amount.contains(".")) {
                    if (amount.length() <= 7 && amount.substring(amount.indexOf("."), amount.length()).length() <= 2) {
                        amount = amount + digitButton8.getText().toString();

                        amountText.setText(amountPrefix + this.amount);

                    }
                } else if (amount.length() <= 7) {
                    amount = amount + digitButton8.getText().toString();

                    amountText.setText(amountPrefix + this.amount);

                }
                break;
            case R.id.btn9:
                if (this.amount.contains(".")) {
                    if (amount.length() <= 7 && amount.substring(amount.indexOf("."), amount.length()).length() <= 2) {
                        amount = amount + digitButton9.getText().toString();

                        amountText.setText(amountPrefix + this.amount);

                    }
                } else if (amount.length() <= 7) {
                    amount = amount + digitButton9.getText().toString();

                    amountText.setText(amountPrefix + this.amount);

                }
                break;
            case R.id.btnPoint:
                // Only one point is allowed, and it may come first, for example "" then "." then
                // "5" gives ".5", which is stored as the amount string.
                if (!amount.contains(".") && amount.length() <= 7) {
                    amount = this.amount + pointButton.getText().toString();

                    amountText.setText(amountPrefix + this.amount);

                }
                break;
            case R.id.btnKeyDelete:
                // Delete removes one trailing character and does nothing on an empty amount. For
                // example "12." becomes "12", while "7" becomes "" and the display falls back to
                // prefix plus "0".
                if (this.amount.length() > 0) {
                    this.amount = this.amount.substring(0, this.amount.length() - 1);
                    if (this.amount.equals("")) {
                        amountText.setText(amountPrefix + defaultAmount);

                    } else {
                        amountText.setText(amountPrefix + this.amount);

                    }
                }
                break;
        }

    }


}
