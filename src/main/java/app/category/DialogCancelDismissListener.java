/*
 * Makes a cancelled dialog also dismiss itself; nothing else is done on cancel.
 */
package app.category;

import android.content.DialogInterface;

public final class DialogCancelDismissListener implements DialogInterface.OnCancelListener{
    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
