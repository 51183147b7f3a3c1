/*
 * Tracks activity lifecycle and memory-trim events to count active activity callbacks and to run a
 * one-time check on resume. A shared flag, passwordPrompted, is set on the first resume and
 * cleared only when the system reports the UI hidden, so the resume block runs once per visible
 * session. The resume block reads the stored password preference and clears the static image-pick
 * flag of AddOtherTransactionFragment.
 */
package app.core;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;

import com.obrotec.expenses.financetracking.Utils.App;
import com.obrotec.expenses.financetracking.activity.SettingsActivity;

import app.category.AddOtherTransactionFragment;

import java.util.concurrent.atomic.AtomicInteger;

public final class AppLifecycleObserver
        implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    public boolean passwordPrompted = false;
    /**
     * Rises on both start and resume and falls on both pause and stop, so one fully visible
     * activity counts 2: start gives 1, resume 2, pause 1, stop 0.
     */
    public AtomicInteger activeCount = new AtomicInteger(0);
    public App app;

    /**
     * Leaves app null, so onActivityResumed throws on its first call, since it reads preferences
     * from app.
     */
    public AppLifecycleObserver() {}

    /**
     * Instance constructor.
     */
    public AppLifecycleObserver(App app) {
        this.app=app;
    }

    // -------------Application.ActivityLifecycleCallbacks-------------

    @Override
    public void onActivityCreated(Activity act, Bundle bundle) {}

    @Override
    public void onActivityStarted(Activity act) {
        activeCount.incrementAndGet();
    }

    @Override
    public void onActivityResumed(Activity act) {
        activeCount.incrementAndGet();
        if (!passwordPrompted) {
            passwordPrompted = true;
            SharedPreferences preferences = app.getSharedPreferences("Preference", Context.MODE_PRIVATE);
            preferences.edit();
            // debug strings, built but never logged
            new StringBuilder().append("onCreate: ").append(SettingsActivity.passwordStatus);
            new StringBuilder().append("onCreate: ").append(preferences.getString("password", ""));
            if (AddOtherTransactionFragment.imagePickPending) {
                AddOtherTransactionFragment.imagePickPending = false;
            }
        }
    }

    @Override
    public void onActivityPaused(Activity act) {
        activeCount.decrementAndGet();
    }

    @Override
    public void onActivityStopped(Activity act) {
        activeCount.decrementAndGet();
    }

    @Override
    public void onActivitySaveInstanceState(Activity act, Bundle bundle) {}

    @Override
    public void onActivityDestroyed(Activity act) {}

    // -------------ComponentCallbacks2-------------

    @Override
    public void onConfigurationChanged(Configuration newConfig) {}

    @Override
    public void onLowMemory() {}

    @Override
    public void onTrimMemory(int level) {
        // The flag is reset only when all UI is hidden, so the next resume runs the prompt block
        // again.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            this.passwordPrompted = false;
        }
    }
}
