// Stand-in for the Google Mobile Ads SDK's ad request (com.google.android.gms.ads), which can't be
// had here: no ad service is rebuilt, this only lets the app's ad code run.
package com.google.android.gms.ads;

/**
 * An ad request, made by its {@link Builder}.
 */
public class AdRequest {

    /**
     * Builds an ad request.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
