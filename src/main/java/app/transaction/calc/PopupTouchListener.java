/*
 * Popup touch interceptor that returns false for every event, leaving touches to the popup's
 * normal handling.
 */
package app.transaction.calc;

import android.view.MotionEvent;
import android.view.View;

public class PopupTouchListener implements View.OnTouchListener {
    public PopupTouchListener(HistoryFragment fragment) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return(false);
    }
}
