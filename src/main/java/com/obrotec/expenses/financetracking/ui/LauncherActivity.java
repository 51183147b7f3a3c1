/*
 * Launch step with no layout of its own: onCreate only creates an interstitial, attaches
 * LauncherInterstitialListener and starts the load, leaving the move to the next screen to that
 * listener. The nested AdUnits returns the fixed ad unit ids that other screens read through the
 * static adConfig and adSettings fields.
 */
package com.obrotec.expenses.financetracking.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.listeners.LauncherInterstitialListener;

/**
 * First screen after the PIN check: an interstitial, then the splash screen once the ad closes or
 * fails to load.
 */
public class LauncherActivity extends AppCompatActivity {
    public static AdUnits adConfig = new AdUnits();
    /**
     * adSettings refers to the same object as adConfig, not a copy, so both names return the same
     * ids.
     */
    public static AdUnits adSettings = adConfig;
    public InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdListener(new LauncherInterstitialListener(this));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /** The ad unit ids the screens load their ads with. */
    public static class AdUnits {
        public String getAdMobNative() {
            return "admob-native";
        }

        public String getFbInter() {
            return "fb-interstitial";
        }
    }
}
