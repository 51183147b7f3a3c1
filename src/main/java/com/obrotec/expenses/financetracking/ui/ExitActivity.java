/*
 * Exit prompt that TransactionListActivity opens on Back. onCreate loads a native content ad into
 * exit_admob_native with the unit id from LauncherActivity.adConfig, using SilentAdListener for
 * load events. It then wires the exit, stay and rate buttons to their listeners. The buttons work
 * whether or not the ad ever arrives, because the ad load does not depend on them.
 */
package com.obrotec.expenses.financetracking.ui;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.obrotec.expenses.financetracking.R;

import app.listeners.FinishAffinityClickListener;
import app.listeners.FinishClickListener;
import app.listeners.NativeContentAdLoader;
import app.listeners.RateAppClickListener;
import app.listeners.SilentAdListener;

/**
 * Asked on Back from the main list: exit the app, stay, or rate it.
 */
public class ExitActivity extends AppCompatActivity {
    public static int count;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        FrameLayout adContainer = findViewById(R.id.exit_admob_native);
        // adConfig is static and set when LauncherActivity's class is loaded, so this works even
        // if LauncherActivity never ran in this process.
        new AdLoader.Builder(this, LauncherActivity.adConfig.getAdMobNative())
                .forContentAd(new NativeContentAdLoader(this, adContainer))
                .withAdListener(new SilentAdListener())
                .build()
                .loadAd(new AdRequest.Builder().build());

        findViewById(R.id.btnExit).setOnClickListener(new FinishAffinityClickListener(this));
        findViewById(R.id.btnStay).setOnClickListener(new FinishClickListener(this));
        findViewById(R.id.btnRate).setOnClickListener(new RateAppClickListener(this));
    }
}
