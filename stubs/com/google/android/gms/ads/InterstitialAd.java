// Stand-in for the Google Mobile Ads SDK's interstitial ad (com.google.android.gms.ads), which can't
// be had here: no ad service is rebuilt. No ad ever loads; each load answers later, on the main
// thread, through the listener's onAdFailedToLoad, and show does nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad that never loads.
 */
public class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /** Loads an ad; the listener set by the time the answer comes is told it failed. */
    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.onAdFailedToLoad(3);
                }
            }
        });
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /** Tells whether an ad is loaded. */
    public boolean isLoaded() {
        return false;
    }

    /** Shows the ad. */
    public void show() {
    }
}
