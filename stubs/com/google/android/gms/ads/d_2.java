// Stand-in for the Google Mobile Ads SDK's ad request (com.google.android.gms.ads), which can't be
// had here: no ad service is rebuilt, this only lets the app's ad code run.
package com.google.android.gms.ads;

/**
 * An ad request, made by its builder {@link a}.
 */
public class d_2 {

    /**
     * Builds an ad request.
     */
    public static class a {
        public d_2 a() {
            return new d_2();
        }
    }
}
