/*
 * Shows a dialog for choosing year-first or day-first dates, with the current YearFirst preference
 * preselected. On Apply it writes the choice to the activity field, the stored preference and the
 * on-screen label together. The three values stay in step: true pairs with yyyy-MM-dd and false
 * with dd-MM-yyyy.
 */
package app.category;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.obrotec.expenses.financetracking.R;
import com.obrotec.expenses.financetracking.activity.SettingsActivity;

public class DateFormatDialogListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public DateFormatDialogListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_dateformat);

        final RadioButton yearFirstButton = (RadioButton) dialog.findViewById(R.id.rb1_yearfirst);
        final RadioButton dateFirstButton = (RadioButton) dialog.findViewById(R.id.rb2_datefirst);
        Button applyButton = (Button) dialog.findViewById(R.id.btn_applychanges);

        dialog.show();

        // If the preference has never been stored, it reads as false, so day-first is checked on
        // first use.
        if (activity.preferences.getBoolean("YearFirst", false)) {
            yearFirstButton.setChecked(true);
        } else {
            dateFirstButton.setChecked(true);
        }

        applyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // If neither button is checked, nothing is saved, but the dialog still closes
                // below.
                if (yearFirstButton.isChecked() || dateFirstButton.isChecked()) {
                    if (yearFirstButton.isChecked()) {
                        activity.yearFirst = true;
                        activity.editor.putBoolean("YearFirst", true);
                        // commit() writes the preference synchronously before the label changes.
                        activity.editor.commit();
                        activity.dateFormatLabel.setText("yyyy-MM-dd");
                    } else if (dateFirstButton.isChecked()) {
                        activity.yearFirst = false;
                        dateFirstButton.setChecked(true);
                        // yearFirst has just been set to false, so the stored preference is false
                        // and matches the dd-MM-yyyy label.
                        activity.editor.putBoolean("YearFirst", activity.yearFirst);
                        activity.editor.commit();
                        activity.dateFormatLabel.setText("dd-MM-yyyy");
                    }
                }
                // Dismissal follows both branches, so the dialog closes whether or not a change
                // was saved.
                dialog.dismiss();
            }
        });
    }
}
