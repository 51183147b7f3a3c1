package com.obrotec.expenses.financetracking.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Settings: currency, date format, PIN, reminders, categories and export.
 */
public class SettingsActivity extends AppCompatActivity {
    public static boolean status;
    public static boolean passwordStatus;
}
