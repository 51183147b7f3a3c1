/*
 * Application subclass whose onCreate builds one AppLifecycleObserver and registers it twice, for
 * activity lifecycle callbacks and for component callbacks, so a single instance receives both
 * kinds of event.
 */
package com.obrotec.expenses.financetracking.Utils;

import android.app.Application;

import app.core.AppLifecycleObserver;

/**
 * The application: one AppLifecycleObserver watches every activity and the trim-memory signal.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        AppLifecycleObserver observer = new AppLifecycleObserver(this);
        registerActivityLifecycleCallbacks(observer);
        registerComponentCallbacks(observer);
    }
}
