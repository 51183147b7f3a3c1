/*
 * Touch interceptor that consumes no event, so every touch goes on to the popup's normal handling.
 */
package app.categories;

import android.view.MotionEvent;
import android.view.View;

public final class IgnoreTouchListener implements View.OnTouchListener
{
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        return false;
    }
}
