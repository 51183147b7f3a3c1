/*
 * Runs a four-digit PIN screen that either sets a new PIN or unlocks the app, depending on the
 * "password_status" flag in the private "Preference" file. The activity picks the first fragment:
 * the confirm fragment when the flag is true, otherwise the create fragment. The create fragment
 * collects four digits from an on-screen keypad and replaces itself with a confirm fragment that
 * receives them as the "password" argument, adding the step to the back stack. The confirm
 * fragment collects four more digits and compares them with either the stored PIN or that
 * argument. On a match it opens the transaction list or offers a dialog whose save button gets the
 * preference editor and the PIN.
 */
package com.obrotec.expenses.financetracking.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obrotec.expenses.financetracking.R;

import app.core.RestartPreferences;

import app.category.DialogCancelDismissListener;
import app.category.EmptyDismissListener;
import app.category.PasswordSaveClickListener;
import app.category.PasswordCancelClickListener;

/**
 * Hosts the PIN fragments in R.id.container and offers a back control in its own layout.
 */
public class SettingPasswordActivity extends AppCompatActivity {

    public RestartPreferences helper;
    /**
     * Private "Preference" file, shared with the confirm fragment; only the "password_status" flag
     * is read here.
     */
    public SharedPreferences preferences = null;
    public LinearLayout backButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_password);

        helper = new RestartPreferences(this);

        backButton = (LinearLayout) findViewById(R.id.imgBack);
        
        preferences = getSharedPreferences("Preference", MODE_PRIVATE);
        // The default of false means a missing key leads to the create flow, so a first launch
        // always starts by setting a PIN.
        boolean isPassword = preferences.getBoolean("password_status",false);

        // Runs only on first creation, not when the activity is recreated from saved state; the
        // back control's listener below is set either way.
        if (savedInstanceState == null) {

            // With a PIN already set, this screen acts as a lock, so it goes straight to
            // confirmation with no create step.
            if (isPassword) {
                PasswordConfirmFragment confirmFragment = new PasswordConfirmFragment();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.container, confirmFragment);
                transaction.commit();

                // Hiding the back control leaves the lock screen with no on-screen way out except
                // entering the right PIN.
                backButton.setVisibility(View.GONE);
            }
            else {
                // No PIN yet: start with entry, and the create fragment will push the confirm
                // fragment on top.
                PasswordCreateFragment createFragment = new PasswordCreateFragment();
                FragmentManager fragmentManager = getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.container, createFragment);
                transaction.commit();
            }
        }

        // The listener is attached even when the control is hidden; in the create flow, back pops
        // the confirm fragment off the back stack and returns to entry.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @SuppressLint("ValidFragment")
    public static class PasswordCreateFragment extends Fragment implements View.OnClickListener {

        public EditText passwordField;
        public TextView button0, button1, button2, button3, button4, button5, button6, button7, button8, button9, deleteButton;
        /**
         * Digits typed so far, as text. Digits are only added while it holds fewer than four, and
         * delete shortens it, so it stays between zero and four characters.
         */
        public String enteredPin = "";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Uses the same keypad layout as the confirm fragment, so both fragments look up the
            // same view ids.
            View view = inflater.inflate(R.layout.fragment_password_lay, container, false);
            button0 = view.findViewById(R.id.btn0);
            button1 = view.findViewById(R.id.btn1);
            button2 = view.findViewById(R.id.btn2);
            button3 = view.findViewById(R.id.btn3);
            button4 = view.findViewById(R.id.btn4);
            button5 = view.findViewById(R.id.btn5);
            button6 = view.findViewById(R.id.btn6);
            button7 = view.findViewById(R.id.btn7);
            button8 = view.findViewById(R.id.btn8);
            button9 = view.findViewById(R.id.btn9);

            deleteButton = view.findViewById(R.id.btnKeyDelete);
            // The digits are shown in an EditText, but they come only from the keypad buttons
            // through onClick, which rewrites the whole field each time.
            passwordField = view.findViewById(R.id.txtAmountText);

            // Each fragment installs its own mask through the field's transformation method, so
            // the field shows stars while enteredPin keeps the real digits.
            passwordField.setTransformationMethod(new PasswordCreateMaskTransformation());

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

            passwordField.setTextColor(getResources().getColor(R.color.incomecol));

            return view;
        }

        @Override
        public void onResume() {
            super.onResume();
        }

        // Shows every entered character as '*'.
        public class PasswordCreateMaskTransformation extends PasswordTransformationMethod {
            @Override
            public CharSequence getTransformation(CharSequence source, View view) {
                return new MaskedCharSequence(source);
            }

            /**
             * Wraps the real text: length() matches the source so layout and cursor positions line
             * up, charAt() always gives '*', and subSequence() hands back the matching part of the
             * source text.
             */
            public class MaskedCharSequence implements CharSequence {

                public CharSequence text;

                public MaskedCharSequence(CharSequence source) {
                    text = source;
                }

                public int length() {
                    return text.length();
                }

                public CharSequence subSequence(int start, int end) {
                    return text.subSequence(start, end);
                }

                public char charAt(int index) {
                    return '*';
                }
            }

        }

        /**
         * Builds a confirm fragment and passes it the entered PIN under "password", the key the
         * confirm fragment reads when no PIN has been saved yet.
         */
        public void openConfirmFragment(String enterPassword){

            PasswordConfirmFragment confirmFragment = new PasswordConfirmFragment();
            Bundle args = new Bundle();
            args.putString("password",enterPassword);
            confirmFragment.setArguments(args);

            // From inside a fragment this is the manager the fragment was added to, so the replace
            // below swaps this fragment out of the activity's container.
            FragmentTransaction transaction = getFragmentManager().beginTransaction();
            // The first pair animates the forward switch; the pop pair animates the return when
            // back pops this transaction.
            transaction.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);
            // Replace, not add, so only one keypad is on screen at a time.
            transaction.replace(R.id.container, confirmFragment);
            // Put the transaction on the back stack without a name.
            transaction.addToBackStack(null);
            transaction.commit();
        }

        @Override
        public void onClick(View view) {

            // The ten digit cases are the same: each appends its own button's label, so the digit
            // that is added depends on the layout text, not on the case.
            switch (view.getId()){

                case R.id.btn0:
                    // Example: pressing 1, 2, 3, 4 gives "1", "12", "123", then "1234", and the
                    // fourth press opens confirmation. Once four digits are held, another digit
                    // press adds nothing and opens confirmation again with the same four.
                    if (enteredPin.length() < 4) {
                        enteredPin = enteredPin + button0.getText().toString();
                        passwordField.setText(enteredPin);

                        if (enteredPin.length() == 4)
                            openConfirmFragment(enteredPin);
                    }
                    else if (enteredPin.length() == 4)
                        openConfirmFragment(enteredPin);
                    break;

                case R.id.btn1:
                    if (enteredPin.length() < 4) {
                        enteredPin = enteredPin + button1.getText().toString();
                        passwordField.setText(enteredPin);
                        if (enteredPin.length() == 4)
                            openConfirmFragment(enteredPin);
                    }
                    else if (enteredPin.length() == 4)
                        openConfirmFragment(enteredPin);
                    break;
                case R.id.btn2:
                    if (enteredPin.length() < 4) {
                        enteredPin = enteredPin + button2.getText().toString();
                        passwordField.setText(enteredPin);
                        if (enteredPin.length() == 4)
                            openConfirmFragment(enteredPin);
                    }
                    else if (enteredPin.length() == 4)
                        openConfirmFragment(enteredPin);
                    break;

                case R.id.btn3:
                    if (enteredPin.length() < 4) {
                        enteredPin = enteredPin + button3.getText().toString();
                        passwordField.setText(enteredPin);
                        if (enteredPin.length() == 4)
                            openConfirmFragment(enteredPin);
                    }
                    else if (enteredPin.length() == 4)
                        openConfirmFragment(enteredPin);
                    break;
                case R.id.btn4:
                    if (enteredPin.length() < 4) {
                        enteredPin = enteredPin + button4.getText().toString();
                        passwordField.setText(enteredPin);
                        if (enteredPin.length() == 4)
                            openConfirmFragment(enteredPin);
                    }
                    else if (enteredPin.length() == 4)
                        openConfirmFragment(enteredPin);
                    break;
                case R.id.btn5:

                    if (enteredPin.length() < 4) {
                        enteredPin = enteredPin + button5.getText().toString();
                        passwordField.setText(enteredPin);
                        if (enteredPin.length() == 4)
                            openConfirmFragment(enteredPin);
                    }
                    else if (enteredPin.length() == 4)
                        openConfirmFragment(enteredPin);
                    break;
                case R.id.btn6:

                    if (enteredPin.length() < 4) {
                        enteredPin = enteredPin + button6.getText().toString();
                        passwordField.setText(enteredPin);
                        if (enteredPin.length() == 4)
                            openConfirmFragment(enteredPin);
                    }
                    else if (enteredPin.length() == 4)
                        openConfirmFragment(enteredPin);
                    break;
                case R.id.btn7:

                    if (enteredPin.length() < 4) {
                        enteredPin = enteredPin + button7.getText().toString();
                        passwordField.setText(enteredPin);

                        if (enteredPin.length() == 4)
                            openConfirmFragment(enteredPin);
                    }
                    else if (enteredPin.length() == 4)
                        openConfirmFragment(enteredPin);
                    break;
                case R.id.btn8:

                    if (enteredPin.length() < 4) {
                        enteredPin = enteredPin + button8.getText().toString();
                        passwordField.setText(enteredPin);
                        if (enteredPin.length() == 4)
                            openConfirmFragment(enteredPin);
                    }
                    else if (enteredPin.length() == 4)
                        openConfirmFragment(enteredPin);
                    break;
                case R.id.btn9:

                    if (enteredPin.length() < 4) {
                        enteredPin = enteredPin + button9.getText().toString();
                        passwordField.setText(enteredPin);
                        if (enteredPin.length() == 4)
                            openConfirmFragment(enteredPin);
                    }
                    else if (enteredPin.length() == 4)
                        openConfirmFragment(enteredPin);
                    break;
                // Delete removes the last digit, for example "123" becomes "12". On an empty PIN
                // it does nothing, so it can't go below zero.
                case R.id.btnKeyDelete:
                    if (enteredPin.length() > 0) {
                        enteredPin=enteredPin.substring(0, enteredPin.length() - 1);
                        // Both branches put the shortened PIN into the field; the empty case just
                        // sets the empty text directly.
                        if (enteredPin.equals(""))
                            passwordField.setText("");
                        else
                            passwordField.setText(enteredPin);
                        break;
                    }
                    break;
            }
        }
    }

    @SuppressLint("ValidFragment")
    public static class PasswordConfirmFragment extends Fragment implements View.OnClickListener {

        public TextView button0, button1, button2, button3, button4, button5, button6, button7, button8, button9, deleteButton;
        /**
         * Editor on the "Preference" file, opened here so it can be handed to the dialog's save
         * listener without reopening the file.
         */
        public SharedPreferences.Editor editor;
        public String password;
        /**
         * Read once when the view is created; checkPassword uses it to choose between unlocking
         * and the first-time save dialog.
         */
        public boolean passwordStatus;
        public SharedPreferences defaultPreferences,prefs;
        public EditText passwordField;
        public String enteredPin = "";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_password_lay, container, false);

            // Status and stored PIN are read from the "Preference" file, which the editor passed to
            // the restart dialog's save listener writes.
            defaultPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            prefs = this.getActivity().getSharedPreferences("Preference", MODE_PRIVATE);
            editor = prefs.edit();
            passwordStatus = prefs.getBoolean("password_status", false);

            // When a PIN is already stored, the saved value is the reference; the default "" can
            // never equal four typed digits.
            if (passwordStatus){
                password = prefs.getString("password", "");
                new StringBuilder().append("onCreateView:Pswd1 ==> ").append(password);
            } else {
                // When nothing is stored yet, the reference is the PIN from the create step. The
                // activity adds this fragment directly only when the flag is true, so in the
                // activity's flow this branch is reached through openConfirmFragment, which
                // supplies the argument.
                password = getArguments().getString("password");
                new StringBuilder().append("onCreateView:Pswd2 ==> ").append(password);
            }
            new StringBuilder().append("Password enter is:").append(password);

            new StringBuilder().append("is:").append(defaultPreferences.getString("password",""));

            button0 = view.findViewById(R.id.btn0);
            button1 = view.findViewById(R.id.btn1);
            button2 = view.findViewById(R.id.btn2);
            button3 = view.findViewById(R.id.btn3);
            button4 = view.findViewById(R.id.btn4);
            button5 = view.findViewById(R.id.btn5);
            button6 = view.findViewById(R.id.btn6);
            button7 = view.findViewById(R.id.btn7);
            button8 = view.findViewById(R.id.btn8);
            button9 = view.findViewById(R.id.btn9);

            deleteButton = view.findViewById(R.id.btnKeyDelete);
            passwordField = view.findViewById(R.id.txtAmountText);

            // Same masking as the create step, so digits typed here also appear only as stars.
            passwordField.setTransformationMethod(new PasswordConfirmMaskTransformation());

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

            passwordField.setTextColor(getResources().getColor(R.color.incomecol));

            return view;
        }

        /**
         * Called only when four digits are held. A match with the stored PIN unlocks; a match with
         * a new PIN opens the save dialog; a mismatch shakes the field.
         */
        public void checkPassword(String confirmPassword){
            if (password.equals(confirmPassword)){
                new StringBuilder().append("password_status==>").append(passwordStatus);

                // Unlock path: the transaction list is started and this activity is finished, so
                // back won't return to the lock screen.
                if (passwordStatus){
                    startActivity(new Intent(getActivity(), TransactionListActivity.class));
                    getActivity().finish();
                }
                else {
                    // First-time path: a borderless dialog offers to save the new PIN.
                    FragmentActivity activity = getActivity();
                    final Dialog dialog = new Dialog(activity);
                    // The title feature must be requested before setContentView, or the platform
                    // throws.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_layout_restart_app);
                    // Back and taps outside the dialog cancel it, which runs the cancel listener
                    // instead of either button.
                    dialog.setCancelable(true);
                    dialog.setCanceledOnTouchOutside(true);
                    // Only the layout's own background shows behind the dialog content.
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog.setOnCancelListener(new DialogCancelDismissListener());
                    dialog.setOnDismissListener(new EmptyDismissListener());
                    // The restart button gets the editor, the confirmed PIN and the activity; the
                    // not-now button gets the activity and the dialog itself.
                    Button notNowButton = (Button) dialog.findViewById(R.id.btnNotNow);
                    ((Button) dialog.findViewById(R.id.btnRestart))
                            .setOnClickListener(new PasswordSaveClickListener(editor, password, activity));
                    notNowButton.setOnClickListener(new PasswordCancelClickListener(activity, dialog));
                    // The window's current attributes are copied into a fresh LayoutParams and
                    // applied again after the size change.
                    WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                    params.copyFrom(dialog.getWindow().getAttributes());
                    // The dialog spans the screen width and is as tall as its content. The
                    // attributes are copied first so the window's other settings are kept.
                    params.width = WindowManager.LayoutParams.MATCH_PARENT;
                    params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                    dialog.getWindow().setAttributes(params);
                    // The dialog is shown last, after its content, listeners and size are all set.
                    dialog.show();
                }
            } else {
                // On a mismatch enteredPin is not cleared; it stays at four digits until delete is
                // pressed, and another digit press checks the same four again.
                passwordField.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.shake));
            }
        }

        // Shows every entered character as '*'.
        public class PasswordConfirmMaskTransformation extends PasswordTransformationMethod {
            @Override
            public CharSequence getTransformation(CharSequence source, View view) {
                return new MaskedCharSequence(source);
            }

            /**
             * Same wrapper as in the create step: the length is kept, every character reads as
             * '*', and subSequence() returns the matching part of the source text.
             */
            public class MaskedCharSequence implements CharSequence {

                public CharSequence text;

                public MaskedCharSequence(CharSequence source) {
                    text = source;
                }

                public int length() {
                    return text.length();
                }

                public CharSequence subSequence(int start, int end) {
                    return text.subSequence(start, end);
                }

                public char charAt(int index) {
                    return '*';
                }
            }

        }
        @Override
        public void onClick(View view) {
            // The cases mirror the create step, but a fourth digit calls checkPassword instead of
            // opening another fragment. Example: with a stored PIN "1234", typing 1, 2, 3, 4
            // unlocks, while 1, 2, 3, 5 shakes the field.
            switch (view.getId()){

                case R.id.btn0:
                    if (enteredPin.length() < 4) {
                        enteredPin = enteredPin + button0.getText().toString();
                        passwordField.setText(enteredPin);
                        if (enteredPin.length() == 4)
                            checkPassword(enteredPin);
                    }
                    else if (enteredPin.length() == 4)
                        checkPassword(enteredPin);
                    break;
                case R.id.btn1:
                    if (enteredPin.length() < 4) {
                        enteredPin = enteredPin + button1.getText().toString();
                        passwordField.setText(enteredPin);
                        if (enteredPin.length() == 4)
                            checkPassword(enteredPin);
                    }
                    else if (enteredPin.length() == 4)
                        checkPassword(enteredPin);
                    break;
                case R.id.btn2:
                    if (enteredPin.length() < 4) {
                        enteredPin = enteredPin + button2.getText().toString();
                        passwordField.setText(enteredPin);
                        if (enteredPin.length() == 4)
                            checkPassword(enteredPin);
                    }
                    else if (enteredPin.length() == 4)
                        checkPassword(enteredPin);
                    break;

                case R.id.btn3:
                    if (enteredPin.length() < 4) {
                        enteredPin = enteredPin + button3.getText().toString();
                        passwordField.setText(enteredPin);
                        if (enteredPin.length() == 4)
                            checkPassword(enteredPin);
                    }
                    else if (enteredPin.length() == 4)
                        checkPassword(enteredPin);
                    break;
                case R.id.btn4:
                    if (enteredPin.length() < 4) {
                        enteredPin = enteredPin + button4.getText().toString();
                        passwordField.setText(enteredPin);
                        if (enteredPin.length() == 4)
                            checkPassword(enteredPin);
                    }
                    else if (enteredPin.length() == 4)
                        checkPassword(enteredPin);
                    break;
                case R.id.btn5:
                    if (enteredPin.length() < 4) {
                        enteredPin = enteredPin + button5.getText().toString();
                        passwordField.setText(enteredPin);
                        if (enteredPin.length() == 4)
                            checkPassword(enteredPin);
                    }
                    else if (enteredPin.length() == 4)
                        checkPassword(enteredPin);
                    break;
                case R.id.btn6:
                    if (enteredPin.length() < 4) {
                        enteredPin = enteredPin + button6.getText().toString();
                        passwordField.setText(enteredPin);
                        if (enteredPin.length() == 4)
                            checkPassword(enteredPin);
                    }
                    else if (enteredPin.length() == 4)
                        checkPassword(enteredPin);
                    break;
                case R.id.btn7:
                    if (enteredPin.length() < 4) {
                        enteredPin = enteredPin + button7.getText().toString();
                        passwordField.setText(enteredPin);
                        if (enteredPin.length() == 4)
                            checkPassword(enteredPin);
                    }
                    else if (enteredPin.length() == 4)
                        checkPassword(enteredPin);
                    break;
                case R.id.btn8:
                    if (enteredPin.length() < 4) {
                        enteredPin = enteredPin + button8.getText().toString();
                        passwordField.setText(enteredPin);
                        if (enteredPin.length() == 4)
                            checkPassword(enteredPin);
                    }
                    else if (enteredPin.length() == 4)
                        checkPassword(enteredPin);
                    break;
                case R.id.btn9:

                    if (enteredPin.length() < 4) {
                        enteredPin = enteredPin + button9.getText().toString();
                        passwordField.setText(enteredPin);
                        if (enteredPin.length() == 4)
                            checkPassword(enteredPin);
                    }
                    else if (enteredPin.length() == 4)
                        checkPassword(enteredPin);
                    break;
                case R.id.btnKeyDelete:
                    // Delete works as in the create step: the last digit is dropped, and nothing
                    // happens when the PIN is empty, so a wrong entry can be backed out one digit
                    // at a time.
                    if (enteredPin.length() > 0) {
                        enteredPin=enteredPin.substring(0, enteredPin.length() - 1);
                        if (enteredPin.equals(""))
                            passwordField.setText("");
                        else
                            passwordField.setText(enteredPin);
                        break;
                    }
                    break;
            }
        }
    }
}
