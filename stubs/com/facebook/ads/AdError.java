// Stand-in for the Facebook Audience Network SDK's AdError (com.facebook.ads), which can't be had
// here: no ad service is rebuilt, this only lets the app's ad code run.
package com.facebook.ads;

/**
 * Why an ad did not load: a code and a message.
 */
public class AdError {
    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
