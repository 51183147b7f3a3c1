/*
 * Closes the dialog when its OK button is clicked. The constructor takes the export activity but
 * stores nothing, so a click only dismisses.
 */
package app.category;

import android.content.DialogInterface;

import com.obrotec.expenses.financetracking.activity.ExportDBActivity;

public class ExportDbDialogOkListener implements DialogInterface.OnClickListener{
    public ExportDbDialogOkListener(final ExportDBActivity activity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
