/* Stand-in for the AdMob SDK's interstitial (see MobileAds): loadAd marks it loaded at once, show only logs. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {
    private String adUnitId;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request) {
        Log.i(MobileAds.TAG, "interstitial " + adUnitId + " loadAd: " + request);
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        Log.i(MobileAds.TAG, "interstitial " + adUnitId + " shown");
    }
}
