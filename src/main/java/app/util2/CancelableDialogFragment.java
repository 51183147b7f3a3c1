package app.util2;

import android.app.Dialog;
import android.content.DialogInterface;

import dialogs.BaseDialogFragment;

/**
 * Dialog fragment that forwards cancel events to a listener.
 *
 */
public class CancelableDialogFragment extends BaseDialogFragment {
    public Dialog dialog = null;
    public DialogInterface.OnCancelListener cancelListener = null;

    /**
     * Create a fragment object.
     */
    public CancelableDialogFragment() {
    }

    @Override
    public void onCancel(DialogInterface dialo) {
        // The listener is optional. When it is null, cancel events are silently dropped.
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(dialo);
        }
    }
}
