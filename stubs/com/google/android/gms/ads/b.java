// Stand-in for the Google Mobile Ads SDK's ad listener (com.google.android.gms.ads), which can't be
// had here: no ad service is rebuilt, this only lets the app's ad code run.
package com.google.android.gms.ads;

/**
 * Ad callbacks, each empty: a(int) failed to load, a() closed, c() left the app, d() opened,
 * e() loaded.
 */
public class b {
    public void a(int errorCode) {
    }

    public void a() {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }
}
