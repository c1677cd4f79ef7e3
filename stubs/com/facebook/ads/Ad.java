// Stand-in for the Facebook Audience Network SDK's Ad type (com.facebook.ads), which can't be had
// here: no ad service is rebuilt, this only lets the app's ad code run.
package com.facebook.ads;

/**
 * An ad, as handed to the listener callbacks.
 */
public interface Ad {
}
