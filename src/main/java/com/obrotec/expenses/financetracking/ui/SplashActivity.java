/*
 * Splash screen that shows a banner ad, registers an interstitial listener, and turns a press of
 * Start or Share into a storage permission check. onCreate wires the ads and both buttons to this
 * activity. onClick records which button was pressed in action and then asks Dexter for read and
 * write storage, leaving the rest to StoragePermissionsListener, which is handed this activity.
 */
package com.obrotec.expenses.financetracking.ui;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.karumi.dexter.Dexter;
import com.obrotec.expenses.financetracking.R;

import adsdk.AdManager;
import app.listeners.SplashBannerListener;
import app.listeners.SplashInterstitialListener;
import app.listeners.StoragePermissionsListener;
import banner.AdFormat;
import banner.AdSize;
import banner.BannerAdView;

/**
 * Start and Share buttons. Each sets the action that StoragePermissionsListener carries out once
 * the storage permissions are granted.
 */
public class SplashActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set by onClick just before each permission check: 1 for Start, 3 otherwise. It is public,
     * and the listener receives this activity.
     */
    public int action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        AdManager.initialize(this, "YOUR_APP_KEY", AdFormat.BANNER);
        FrameLayout bannerContainer = findViewById(R.id.bannerContainer);
        BannerAdView adView = AdManager.createBanner(this, AdSize.STANDARD);
        // Inserted at index 0, full width and wrapped height, so the banner comes before any other
        // child of the container.
        bannerContainer.addView(adView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        adView.setBannerListener(new SplashBannerListener(this, bannerContainer));
        AdManager.loadBanner(adView);
        // Registered on ads.AdManager, named in full because the imported AdManager is
        // adsdk.AdManager.
        ads.AdManager.setInterstitialListener(new SplashInterstitialListener(this));

        findViewById(R.id.btnStart).setOnClickListener(this);
        findViewById(R.id.btnShare).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any view other than btnStart gives 3, and only btnShare is wired to this listener
        // besides btnStart.
        action = view.getId() == R.id.btnStart ? 1 : 3;
        Dexter.withContext(this)
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new StoragePermissionsListener(this))
                .check();
    }
}
