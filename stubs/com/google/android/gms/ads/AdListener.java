// Stand-in for the Google Mobile Ads SDK's ad listener (com.google.android.gms.ads), which can't be
// had here: no ad service is rebuilt, this only lets the app's ad code run.
package com.google.android.gms.ads;

/**
 * Ad callbacks, each empty.
 */
public class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }
}
