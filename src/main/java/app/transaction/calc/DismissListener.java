/*
 * Dialog button handler that only dismisses the dialog it is attached to and takes no other
 * action.
 */
package app.transaction.calc;

import android.content.DialogInterface;

public class DismissListener implements DialogInterface.OnClickListener {

    public DismissListener(HistoryFragment.HistoryAdapter adapter) {
        super();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
    }
}
