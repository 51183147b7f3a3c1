/*
 * PIN lock screen. onCreate reads "password" from the "Preference" shared preferences and, when
 * none is stored, moves straight on to LauncherActivity. Otherwise the ten digit keys and the
 * delete key all call onClick. onClick grows enteredPin up to four characters through
 * DebugLog.appendDigit, shows it masked with '*' in amountField, and calls verifyPassword once
 * four are present. On a match, verifyPassword chooses the next screen from the running task and
 * the lifecycle observer; a mismatch changes nothing. The back key is ignored until the entered
 * PIN equals the stored one.
 */
package com.obrotec.expenses.financetracking.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obrotec.expenses.financetracking.R;
import com.obrotec.expenses.financetracking.ui.LauncherActivity;

import java.util.List;

import app.core.AppLifecycleObserver;
import debug.DebugLog;

public class EnterPasswordActivity extends AppCompatActivity implements View.OnClickListener {
    public EditText amountField;
    public TextView button0, button1, button2, button3, button4, button5, button6, button7, button8, button9, deleteButton;
    /**
     * Starts empty and never exceeds four characters. Digits are added only while the length is
     * below 4, and delete removes one character from the end.
     */
    public String enteredPin = "";
    public AppLifecycleObserver appState;
    public SharedPreferences prefs;

    @Override
    public void onBackPressed() {
        // The stored PIN must be non-empty and equal to enteredPin, otherwise the back key does
        // nothing. So the back key cannot leave this screen before a correct PIN is entered.
        if (!TextUtils.isEmpty(enteredPin) && enteredPin.equals(prefs.getString("password", ""))) {
            super.onBackPressed();

        }
    }

    @Override
    public void onClick(View view) {
        // All ten digit cases follow the same steps with their own button. btn1 alone has extra
        // breaks, which have the same effect as the single break.
        switch (view.getId()) {
            case R.id.btn0:
                // Example: enteredPin "123" plus one more digit becomes four characters, is shown
                // masked, and is checked right away.
                if (enteredPin.length() < 4) {
                    // appendDigit receives the pressed key and a builder already holding the
                    // current PIN, and its result becomes the new PIN.
                    enteredPin = DebugLog.appendDigit(button0, (new StringBuilder()).append(enteredPin));
                    amountField.setText(enteredPin);
                    if (enteredPin.length() == 4) {
                        String enteredPassword = enteredPin;
                        this.verifyPassword(enteredPassword);
                    }
                } else if (enteredPin.length() == 4) {
                    String enteredPassword = enteredPin;
                    this.verifyPassword(enteredPassword);
                }
                break;

            case R.id.btn1:
                if (enteredPin.length() < 4) {
                    enteredPin = DebugLog.appendDigit(button1, (new StringBuilder()).append(enteredPin));
                    amountField.setText(enteredPin);
                    new StringBuilder().append("onClick: ").append(enteredPin.length());
                    if (enteredPin.length() == 4) {
                        String enteredPassword = enteredPin;
                        this.verifyPassword(enteredPassword);
                    }
                    break;
                } else if (enteredPin.length() == 4) {
                    String enteredPassword = enteredPin;
                    this.verifyPassword(enteredPassword);
                    break;
                }
                break;

            case R.id.btn2:
                if (enteredPin.length() < 4) {
                    enteredPin = DebugLog.appendDigit(button2, (new StringBuilder()).append(enteredPin));
                    amountField.setText(enteredPin);
                    if (enteredPin.length() == 4) {
                        String enteredPassword = enteredPin;
                        this.verifyPassword(enteredPassword);
                    }
                } else if (enteredPin.length() == 4) {
                    String enteredPassword = enteredPin;
                    this.verifyPassword(enteredPassword);
                }
                break;

            case R.id.btn3:
                if (enteredPin.length() < 4) {
                    enteredPin = DebugLog.appendDigit(button3, (new StringBuilder()).append(enteredPin));
                    amountField.setText(enteredPin);
                    if (enteredPin.length() == 4) {
                        String enteredPassword = enteredPin;
                        this.verifyPassword(enteredPassword);
                    }
                } else if (enteredPin.length() == 4) {
                    String enteredPassword = enteredPin;
                    this.verifyPassword(enteredPassword);
                }
                break;

            case R.id.btn4:
                if (enteredPin.length() < 4) {
                    enteredPin = DebugLog.appendDigit(button4, (new StringBuilder()).append(enteredPin));
                    amountField.setText(enteredPin);
                    if (enteredPin.length() == 4) {
                        String enteredPassword = enteredPin;
                        this.verifyPassword(enteredPassword);
                    }
                } else if (enteredPin.length() == 4) {
                    String enteredPassword = enteredPin;
                    this.verifyPassword(enteredPassword);
                }
                break;

            case R.id.btn5:
                if (enteredPin.length() < 4) {
                    enteredPin = DebugLog.appendDigit(button5, (new StringBuilder()).append(enteredPin));
                    amountField.setText(enteredPin);
                    if (enteredPin.length() == 4) {
                        String enteredPassword = enteredPin;
                        this.verifyPassword(enteredPassword);
                    }
                } else if (enteredPin.length() == 4) {
                    String enteredPassword = enteredPin;
                    this.verifyPassword(enteredPassword);
                }
                break;

            case R.id.btn6:
                if (enteredPin.length() < 4) {
                    enteredPin = DebugLog.appendDigit(button6, (new StringBuilder()).append(enteredPin));
                    amountField.setText(enteredPin);
                    if (enteredPin.length() == 4) {
                        String enteredPassword = enteredPin;
                        this.verifyPassword(enteredPassword);
                    }
                } else if (enteredPin.length() == 4) {
                    String enteredPassword = enteredPin;
                    this.verifyPassword(enteredPassword);
                }
                break;

            case R.id.btn7:
                if (enteredPin.length() < 4) {
                    enteredPin = DebugLog.appendDigit(button7, (new StringBuilder()).append(enteredPin));
                    amountField.setText(enteredPin);
                    if (enteredPin.length() == 4) {
                        String enteredPassword = enteredPin;
                        this.verifyPassword(enteredPassword);
                    }
                } else if (enteredPin.length() == 4) {
                    String enteredPassword = enteredPin;
                    this.verifyPassword(enteredPassword);
                }
                break;

            case R.id.btn8:
                if (enteredPin.length() < 4) {
                    enteredPin = DebugLog.appendDigit(button8, (new StringBuilder()).append(enteredPin));
                    amountField.setText(enteredPin);
                    if (enteredPin.length() == 4) {
                        String enteredPassword = enteredPin;
                        this.verifyPassword(enteredPassword);
                    }
                } else if (enteredPin.length() == 4) {
                    String enteredPassword = enteredPin;
                    this.verifyPassword(enteredPassword);
                }
                break;

            case R.id.btn9:
                if (enteredPin.length() < 4) {
                    enteredPin = DebugLog.appendDigit(button9, (new StringBuilder()).append(enteredPin));
                    amountField.setText(enteredPin);
                    if (enteredPin.length() == 4) {
                        String enteredPassword = enteredPin;
                        this.verifyPassword(enteredPassword);
                    }
                } else if (enteredPin.length() == 4) {
                    String enteredPassword = enteredPin;
                    this.verifyPassword(enteredPassword);
                }
                break;

            case R.id.btnKeyDelete:
                // Delete on an empty PIN does nothing. Otherwise it drops the last character, so
                // "123" becomes "12", and the field is updated to match.
                if (this.enteredPin.length() > 0) {
                    this.enteredPin = this.enteredPin.substring(0, this.enteredPin.length() - 1);
                    if (this.enteredPin.equals("")) {
                        this.amountField.setText("");
                    } else {
                        this.amountField.setText(this.enteredPin);
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_password);
        // The stored PIN is read from the "password" key of these private preferences each time it
        // is compared, so a change takes effect on the next check.
        prefs = getSharedPreferences("Preference", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // A new observer is created here; verifyPassword later reads its activeCount to decide
        // whether to go back.
        appState = new AppLifecycleObserver();
        DebugLog.logBuilder("onCreate: ").append(appState.activeCount.get() == 2);
        new StringBuilder().append("onCreate: ").append(SettingsActivity.status);
        new StringBuilder().append("onCreate: ").append(prefs.getString("password", ""));
        // With no stored PIN the lock is skipped. The return stops onCreate before the keypad is
        // looked up and wired, since finish() alone does not end this method.
        if (prefs.getString("password", "").equals("")) {
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
            return;
        }
        //Easy Numeric Field Setting
        this.button0 = findViewById(R.id.btn0);
        this.button1 = findViewById(R.id.btn1);
        this.button2 = findViewById(R.id.btn2);
        this.button3 = findViewById(R.id.btn3);
        this.button4 = findViewById(R.id.btn4);
        this.button5 = findViewById(R.id.btn5);
        this.button6 = findViewById(R.id.btn6);
        this.button7 = findViewById(R.id.btn7);
        this.button8 = findViewById(R.id.btn8);
        this.button9 = findViewById(R.id.btn9);
        this.deleteButton = findViewById(R.id.btnKeyDelete);
        this.amountField = findViewById(R.id.txtAmountText);

        //Password Field setting
        this.amountField.setTransformationMethod(new PasswordMaskTransformation());

        button0.setOnClickListener(this);
        button1.setOnClickListener(this);
        button2.setOnClickListener(this);
        button3.setOnClickListener(this);
        button4.setOnClickListener(this);
        button5.setOnClickListener(this);
        button6.setOnClickListener(this);
        button7.setOnClickListener(this);
        button8.setOnClickListener(this);
        button9.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        this.amountField.setTextColor(
                this.getResources().getColor(R.color.incomecol));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //////////****************************METHODS****************************//////////
//VERIFY PASSWORD
    public final void verifyPassword(String enteredPassword) {
        new StringBuilder().append("verifypassword:OUT ").append(enteredPassword);
        if (enteredPin.equals(prefs.getString("password", ""))) {
            new StringBuilder().append("verifypasswordIN1: ").append(enteredPassword);
            ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            // The first entry of the returned list is the most recently active task.
            List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(10);
            DebugLog.logBuilder("verifypassword: name: ").append(runningTaskInfos.get(0).numActivities);
            // If this lock screen is the only activity in that task and sits on top of it, there
            // is nothing to return to. In that case the transaction list is started and the lock
            // screen finishes.
            if (runningTaskInfos.get(0).numActivities == 1 && runningTaskInfos.get(0).topActivity.getClassName().equals(this.getClass().getName())) {
                DebugLog.logBuilder("verifypasswordIN2: ").append(prefs.getString("password", ""));
                startActivity(new Intent(this, TransactionListActivity.class));
                finish();
                return;
            }
            DebugLog.logBuilder("Else: ").append(prefs.getString("password", ""));
            boolean shouldGoBack = false;
            // An activeCount of exactly 2 sends the user back to the previous screen; any other
            // value leads on to LauncherActivity.
            if ((appState.activeCount.get() == 2)) {
                shouldGoBack = true;
            }
            if (shouldGoBack) {
                DebugLog.logBuilder("Else if: ").append(prefs.getString("password", ""));
                // enteredPin matches the stored PIN at this point, so onBackPressed passes its
                // check and super.onBackPressed closes this screen.
                onBackPressed();
                return;
            }
            DebugLog.logBuilder("Else: else").append(prefs.getString("password", ""));
            // Reached when neither case above applies: LauncherActivity replaces the lock screen.
            startActivity(new Intent(this, LauncherActivity.class));
            finish();
        }
    }

    /**
     * Makes the password field show '*' in place of every character while keeping the length, so
     * the number of digits entered stays visible.
     */
    public class PasswordMaskTransformation extends PasswordTransformationMethod {
        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return new MaskedCharSequence(source);
        }

        public class MaskedCharSequence implements CharSequence {
            /**
             * The real text, kept so that length can report the true character count.
             */
            public CharSequence source;

            public MaskedCharSequence(CharSequence source) {
                this.source = source;
            }

            // Return '*' for all character
            @Override
            public char charAt(int index) {
                return '*';
            }

            // Return the source sequence length
            @Override
            public int length() {
                return source.length();
            }

            // Return the sub sequence of the source
            @Override
            public CharSequence subSequence(int start, int end) {
                return source.subSequence(start, end);
            }
        }
    }
}
