/* Stand-in for the MoPub SDK's interstitial (see com.mopub.common.MoPub): load() reports it loaded to the listener
 * later on the main looper, as the SDK does; show and destroy only log. */
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import com.mopub.common.MoPub;

public class MoPubInterstitial {
    private final String adUnitId;
    private InterstitialAdListener listener;
    private boolean ready;

    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * This stub marks the interstitial ready on the next main-looper turn without fetching
     * anything and never calls onInterstitialFailed, whereas the MoPub SDK requests an ad over the
     * network and reports failed loads there.
     */
    public void load() {
        Log.i(MoPub.TAG, "interstitial " + adUnitId + " load");
        new Handler(Looper.getMainLooper()).post(() -> {
            ready = true;
            if (listener != null) {
                listener.onInterstitialLoaded(this);
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        Log.i(MoPub.TAG, "interstitial " + adUnitId + " shown");
        if (listener != null) {
            listener.onInterstitialShown(this);
        }
    }

    public void destroy() {
        Log.i(MoPub.TAG, "interstitial " + adUnitId + " destroyed");
        listener = null;
        ready = false;
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
