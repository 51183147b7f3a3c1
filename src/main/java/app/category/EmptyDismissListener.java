/*
 * Dismiss listener with an empty body, so closing the dialog triggers no further action.
 */
package app.category;

import android.content.DialogInterface;

public final class EmptyDismissListener implements DialogInterface.OnDismissListener{
    @Override
    public void onDismiss(DialogInterface dialog) {

    }
}
