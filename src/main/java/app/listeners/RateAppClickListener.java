/*
 * Click handler that opens this app's Play Store page, built from the package name, and shows a
 * toast when no app can open the link.
 */
package app.listeners;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.obrotec.expenses.financetracking.ui.ExitActivity;

import strings.DebugLog;

public class RateAppClickListener implements View.OnClickListener{
    public final ExitActivity activity;

    public RateAppClickListener(ExitActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Uri uri = Uri.parse(DebugLog.builder("https://play.google.com/store/apps/details?id=").append(activity.getPackageName()).toString());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // ActivityNotFoundException means no installed app accepts the VIEW intent for this
            // URL, so the user gets a message instead of a crash.
            Toast.makeText(activity, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}
