/*
 * Hosts the screen for adding or editing a transaction. onCreate shows a banner ad, places one of
 * two fragments in R.id.container according to the "T_MODE" extra, and hands the save button to
 * SaveClickListener with this activity. onActivityResult passes a child screen's outcome on to
 * this activity's own caller and closes the screen.
 */
package com.obrotec.expenses.financetracking.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.obrotec.expenses.financetracking.R;

import ads.AdHelper;
import app.category.AddOtherTransactionFragment;
import category.SaveClickListener;
import app.transaction.calc.TransactionCalcFragment;

public class AddTransactionActivity extends FragmentActivity {

    public Bundle savedState;
    public LinearLayout btnSave;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 123 with RESULT_OK finishes with RESULT_OK, and result code 123 finishes with
        // 1023. Any other result leaves this screen open.
        if (resultCode == RESULT_OK && requestCode == 123) {
            setResult(RESULT_OK);
            finish();
        }
        else if (resultCode == 123) {
            setResult(1023);
            finish();
        }

    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_transaction_layout);
        AdHelper.showBanner(this, findViewById(R.id.adMobView));
        this.savedState = bundle;
        LinearLayout linearLayout = findViewById(R.id.imgBack);
        btnSave = findViewById(R.id.btnSave);
        // The launching intent must carry extras holding a "T_MODE" string. "EDIT" selects
        // AddOtherTransactionFragment, and any other value selects TransactionCalcFragment.
        String mode = getIntent().getExtras().getString("T_MODE");
        if (mode.equals("EDIT")) {
            // A fragment is added only on a fresh start. After recreation the fragment manager
            // restores the one already in the container, so adding again would stack a second
            // copy.
            if (this.savedState == null) {
                AddOtherTransactionFragment addotherfragment = new AddOtherTransactionFragment();
                getSupportFragmentManager().beginTransaction().add(R.id.container, addotherfragment).commit();
            }
        } else if (this.savedState == null) {
            TransactionCalcFragment fragment = new TransactionCalcFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }

        //Save Button on Click
        btnSave.setOnClickListener(new SaveClickListener(this));
    }


}
