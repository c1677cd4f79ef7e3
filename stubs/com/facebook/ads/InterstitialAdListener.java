// Stand-in for the Facebook Audience Network SDK's InterstitialAdListener (com.facebook.ads), which
// can't be had here: no ad service is rebuilt, this only lets the app's ad code run.
package com.facebook.ads;

/**
 * Callbacks of an interstitial ad.
 */
public interface InterstitialAdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);

    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
