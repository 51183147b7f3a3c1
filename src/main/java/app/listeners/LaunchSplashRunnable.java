/*
 * Task that starts the splash screen from the launcher screen in the holder, then finishes the
 * launcher so that back navigation skips it.
 */
package app.listeners;

import android.content.Intent;

import com.obrotec.expenses.financetracking.ui.SplashActivity;

public class LaunchSplashRunnable implements Runnable {
    public final LauncherActivityHolder holder;

    public LaunchSplashRunnable(LauncherActivityHolder holder){
        this.holder = holder;
    }

    @Override
    public void run() {
        Intent intent = new Intent(holder.activity, SplashActivity.class);
        holder.activity.startActivity(intent);
        holder.activity.finish();
    }
}
