/*
 * Wraps the launcher screen as a LaunchCallback so that the splash-launch task can reach it.
 */
package app.listeners;

import com.obrotec.expenses.financetracking.ui.LauncherActivity;

import callbacks.LaunchCallback;

public class LauncherActivityHolder implements LaunchCallback{
    public final LauncherActivity activity;

    public LauncherActivityHolder(LauncherActivity activity){
        this.activity = activity;
    }
}
