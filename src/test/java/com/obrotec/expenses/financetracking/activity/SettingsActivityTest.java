/*
 * Robolectric tests of SettingsActivity: picking a currency through CurrencySelectActivity, the
 * date-format dialog, PIN setup through SettingPasswordActivity, and the plain switches and rows.
 * Robolectric records the activities a screen launches but does not start them. Each test
 * therefore builds the next activity from the recorded intent, and for the currency picker it
 * hands the result back with receiveResult. Two preference stores are checked: the "Preference"
 * file holds password and password_status, while currency_code and remind_status sit in the
 * default shared preferences.
 */
package com.obrotec.expenses.financetracking.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.obrotec.expenses.financetracking.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.database.DatabaseHelper;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final SharedPreferences pref = context.getSharedPreferences("Preference", Context.MODE_PRIVATE);

    /**
     * Idling the main looper runs work posted during setup before a test clicks anything.
     */
    private SettingsActivity openSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    @Test
    public void pickedCurrencyIsStoredAndShownOnAmounts() {
        new DatabaseHelper(context).insertTransaction("10", "Cinema", "film", "2020-01-05", 0, 0, "expense", 1, "NO_IMAGE");
        // The main list is set up and paused to stand behind settings; resuming it later shows
        // whether it reloads with the new currency.
        ActivityController<TransactionListActivity> main = Robolectric.buildActivity(TransactionListActivity.class).setup().pause();
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.currencyRow).performClick();
        // The for-result request keeps the intent that receiveResult later uses to route the
        // picker's answer back.
        ShadowActivity.IntentForResult request = shadowOf(settings).getNextStartedActivityForResult();
        CurrencySelectActivity picker = Robolectric.buildActivity(CurrencySelectActivity.class, request.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        picker.searchField.setText("Eu");
        picker.searchButton.performClick();
        ListView list = picker.currencyList;
        int euro = -1;
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Rows come straight from the adapter, so every filtered item is checked, whether or
            // not the list has laid it out.
            android.view.View row = list.getAdapter().getView(i, null, list);
            TextView name = row.findViewById(R.id.currencyName);
            TextView code = row.findViewById(R.id.currShortName);
            assertTrue(name.getText().toString().startsWith("Eu"));
            names.add(name.getText().toString());
            // euro keeps the index of the row whose name and short name join to "Euro (EUR)".
            if ((name.getText() + " " + code.getText()).equals("Euro (EUR)")) euro = i;
        }
        List<String> sorted = new ArrayList<>(names);
        Collections.sort(sorted, String.CASE_INSENSITIVE_ORDER);
        // The filtered list must already be in case-insensitive order, so sorting a copy must not
        // change it.
        assertEquals(sorted, names);
        shadowOf(list).performItemClick(euro);
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are passed back by hand, which delivers them to
        // settings as its activity result.
        shadowOf(settings).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        assertEquals("EUR", PreferenceManager.getDefaultSharedPreferences(context).getString("currency_code", null));
        Intent view = new Intent(context, ViewTransactionDetail.class).putExtra("amount", "12.5").putExtra("type", "expense")
                .putExtra("title", "Cinema").putExtra("description", "film").putExtra("date", "01-01-2020").putExtra("image_path", "NO_IMAGE");
        ViewTransactionDetail detail = Robolectric.buildActivity(ViewTransactionDetail.class, view).setup().get();
        // The detail screen takes the new symbol and pads the amount to two decimals: 12.5 shows
        // as -€ 12.50.
        assertEquals("-€ 12.50", detail.amountText.getText().toString());
        // back on the main list, its rows are reloaded with the new symbol
        main.resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The list row shows the stored 10 without decimals, unlike the detail screen.
        assertEquals("-€ 10", ((TextView) main.get().findViewById(R.id.transAmount)).getText().toString());
    }

    @Test
    public void dateFormatDialogSwitchesLabelAndListedDates() {
        DatabaseHelper db = new DatabaseHelper(context);
        db.insertTransaction("10", "Cinema", "film", "2020-01-05", 0, 0, "expense", 1, "NO_IMAGE");
        SettingsActivity settings = openSettings();
        // Before any choice the label shows day-first.
        assertEquals("dd-MM-yyyy", settings.dateFormatLabel.getText().toString());

        chooseDateFormat(settings, R.id.rb1_yearfirst);
        assertEquals("yyyy-MM-dd", settings.dateFormatLabel.getText().toString());
        assertEquals("2020-01-05", db.getAllTransactions().get(0).date);

        chooseDateFormat(settings, R.id.rb2_datefirst);
        assertEquals("dd-MM-yyyy", settings.dateFormatLabel.getText().toString());
        // Switching to day-first rewrites the stored date itself, 2020-01-05 becoming 05-01-2020,
        // not just how it is shown.
        assertEquals("05-01-2020", db.getAllTransactions().get(0).date);
    }

    /**
     * Opens the format dialog from its row, picks the radio button and applies; the dialog is
     * found as the latest one shown.
     */
    private void chooseDateFormat(SettingsActivity settings, int radio) {
        settings.findViewById(R.id.dateFormatRow).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(radio).performClick();
        dialog.findViewById(R.id.btn_applychanges).performClick();
    }

    /** Switch on, type the PIN on the create then the confirm keypad, and return the setup screen. */
    private SettingPasswordActivity enterPins(String pin, String confirmation) {
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.passwordSwitch).performClick();
        Intent started = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingPasswordActivity.class.getName(), started.getComponent().getClassName());
        SettingPasswordActivity setup = Robolectric.buildActivity(SettingPasswordActivity.class, started).setup().get();
        type(setup, pin);
        type(setup, confirmation);
        return setup;
    }

    private void type(SettingPasswordActivity setup, String digits) {
        // Idling first lets a pending fragment change finish, so the second call types on the
        // confirm keypad, not the create one.
        shadowOf(Looper.getMainLooper()).idle();
        android.view.View keypad = setup.getSupportFragmentManager().findFragmentById(R.id.container).getView();
        for (char digit : digits.toCharArray()) {
            // Each digit is looked up as a view id by name, e.g. '4' clicks btn4.
            keypad.findViewById(setup.getResources().getIdentifier("btn" + digit, "id", setup.getPackageName())).performClick();
        }
    }

    @Test
    public void pinConfirmedAndRestartedIsStored() {
        SettingPasswordActivity setup = enterPins("1234", "1234");
        // btnRestart is in the dialog shown after a matching confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRestart).performClick();

        assertEquals("1234", pref.getString("password", ""));
        assertTrue(pref.getBoolean("password_status", false));
        assertTrue(setup.isFinishing());
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Restart finishes the setup screen and starts the package's launch activity, compared
        // here by component.
        assertEquals(launch.getComponent(), shadowOf(setup).getNextStartedActivity().getComponent());
    }

    @Test
    public void mismatchedConfirmationShakesAndStoresNothing() {
        SettingPasswordActivity setup = enterPins("1234", "1235");
        // After the mismatch the container holds the confirm fragment, whose field gets the shake
        // animation.
        SettingPasswordActivity.PasswordConfirmFragment confirm = (SettingPasswordActivity.PasswordConfirmFragment)
                setup.getSupportFragmentManager().findFragmentById(R.id.container);
        assertNotNull(confirm.passwordField.getAnimation());
        // No dialog may appear, so the restart step is never offered.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("", pref.getString("password", ""));
    }

    @Test
    public void switchesAndRows() {
        // Starting with a PIN on, the switch click must turn it off and blank the stored PIN.
        pref.edit().putBoolean("password_status", true).putString("password", "1234").commit();
        SettingsActivity settings = openSettings();
        settings.findViewById(R.id.passwordSwitch).performClick();
        assertEquals("", pref.getString("password", null));
        assertEquals(false, pref.getBoolean("password_status", true));

        // remind_status is unset, so this click turns reminders on.
        settings.findViewById(R.id.reminderSwitch).performClick();
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("remind_status", false));

        settings.findViewById(R.id.categoryRow).performClick();
        assertEquals(CategoryListActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.exportRow).performClick();
        assertEquals(ExportDBActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.imgBack).performClick();
        assertTrue(settings.isFinishing());
    }
}
