/*
 * Writes a restart flag into the private DailyExpense preferences file under the key restart.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

public class RestartPreferences {

    public SharedPreferences prefs;

    public RestartPreferences(Context context) {
        this.prefs = context.getSharedPreferences("DailyExpense", Context.MODE_PRIVATE);
    }

    public void setRestart(boolean restart) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("restart", restart);
        // commit writes synchronously, so the flag is stored before setRestart returns.
        editor.commit();
    }

}
