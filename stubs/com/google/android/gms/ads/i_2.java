// Stand-in for the Google Mobile Ads SDK's interstitial ad (com.google.android.gms.ads), which can't
// be had here: no ad service is rebuilt. No ad ever loads; each load answers later, on the main
// thread, through the listener's failure callback a(int), and show does nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * A full-screen ad that never loads.
 */
public class i_2 {
    private b adListener;

    public i_2(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
    }

    /** Loads an ad; the listener set by the time the answer comes is told it failed. */
    public void a(d_2 adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adListener != null) {
                    adListener.a(3);
                }
            }
        });
    }

    /** Sets the ad listener. */
    public void a(b adListener) {
        this.adListener = adListener;
    }

    /** Tells whether an ad is loaded. */
    public boolean b() {
        return false;
    }

    /** Shows the ad. */
    public void c() {
    }
}
