/*
 * Settings screen. onCreate reads stored flags from two stores: the private "Preference" file
 * holds YearFirst and password_status, and the default preferences hold remind_status and
 * currency_code. It shows these on the date label and switches, wires each row to its listener and
 * starts a banner and an interstitial ad. The currency code returned in onActivityResult goes to
 * the default preferences, the same store TransactionListActivity and ViewTransactionDetail read
 * currency_code from. Back passes through the interstitial when one is loaded, and continueAfterAd
 * is the step that closes the screen.
 */
package com.obrotec.expenses.financetracking.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.obrotec.expenses.financetracking.R;

import ads.AdHelper;
import app.category.CurrencySelectClickListener;
import app.category.DateFormatDialogListener;
import app.category.SettingsAdCloseListener;
import app.category.SettingsAdListener;
import app.category.SettingsBackClickListener;
import app.category.SettingsExportClickListener;
import app.category.SettingsPasswordToggleListener;
import app.category.SettingsReminderToggleListener;

/**
 * Settings: currency, date format, PIN, reminders, categories and export.
 */
public class SettingsActivity extends AppCompatActivity {
    /**
     * This field is static, so it outlives this instance; in this class only
     * onChildActivityStarted writes it, and only to true.
     */
    public static boolean status;
    /**
     * Set to true by afterPasswordEnabled; nothing in this class sets it back to false.
     */
    public static boolean passwordStatus;
    public SharedPreferences preferences;
    /**
     * editor and passwordEditor are two separate editors on the same "Preference" file, while
     * settingsEditor writes to the default preferences. A key committed through one store is not
     * visible in the other.
     */
    public SharedPreferences.Editor editor, settingsEditor, passwordEditor;
    public boolean yearFirst, passwordEnabled, reminderEnabled;
    public TextView dateFormatLabel;
    public InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        preferences = getSharedPreferences("Preference", Context.MODE_PRIVATE);
        editor = preferences.edit();
        passwordEditor = preferences.edit();
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        settingsEditor = settings.edit();

        // All three flags default to false when their key was never written, so a fresh install
        // shows dd-MM-yyyy, the PIN switch off and reminders off.
        yearFirst = preferences.getBoolean("YearFirst", false);
        passwordEnabled = preferences.getBoolean("password_status", false);
        reminderEnabled = settings.getBoolean("remind_status", false);

        dateFormatLabel = findViewById(R.id.dateFormatLabel);
        dateFormatLabel.setText(yearFirst ? "yyyy-MM-dd" : "dd-MM-yyyy");
        SwitchCompat passwordSwitch = findViewById(R.id.passwordSwitch);
        SwitchCompat reminderSwitch = findViewById(R.id.reminderSwitch);
        // Set before the listeners, so the stored state does not run them.
        passwordSwitch.setChecked(passwordEnabled);
        reminderSwitch.setChecked(reminderEnabled);
        passwordSwitch.setOnCheckedChangeListener(new SettingsPasswordToggleListener(this));
        reminderSwitch.setOnCheckedChangeListener(new SettingsReminderToggleListener(this));

        findViewById(R.id.imgBack).setOnClickListener(new SettingsBackClickListener(this));
        findViewById(R.id.currencyRow).setOnClickListener(new CurrencySelectClickListener(this));
        findViewById(R.id.dateFormatRow).setOnClickListener(new DateFormatDialogListener(this));
        findViewById(R.id.exportRow).setOnClickListener(new SettingsExportClickListener(this));
        // Category management is opened with a plain start and no request code, so no result from
        // it comes back to onActivityResult.
        findViewById(R.id.categoryRow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SettingsActivity.this, CategoryListActivity.class));
            }
        });

        FrameLayout bannerContainer = findViewById(R.id.bannerContainer);
        AdHelper.loadBanner(this, bannerContainer, new SettingsAdListener(this, bannerContainer));

        // The ad is loaded in onCreate so it has time to be ready when Back is pressed;
        // onBackPressed shows it only when isLoaded is true.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdListener(new SettingsAdCloseListener(this));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /** Result of CurrencySelectActivity (request 1): the picked ISO code becomes currency_code. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled pick, leaves currency_code unchanged. For
        // example, a pick returning "EUR" stores "EUR", which later screens pass to
        // Currency.getInstance.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            settingsEditor.putString("currency_code", data.getStringExtra("cur_code"));
            // commit writes synchronously, so the new code is stored before the user can leave
            // this screen.
            settingsEditor.commit();
        }
    }

    /** Leaving settings shows the interstitial first when one is loaded. */
    @Override
    public void onBackPressed() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            continueAfterAd();
        }
    }

    /**
     * This method is public, so code outside this class can end the screen the same way Back does
     * when no ad is ready.
     */
    public void continueAfterAd() {
        finish();
    }

    public static void onChildActivityStarted(SettingsActivity activity) {
        status = true;
    }

    public static void afterPasswordEnabled(SettingsActivity activity) {
        passwordStatus = true;
    }
}
