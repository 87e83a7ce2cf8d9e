/*
 * Stand-in for Facebook Audience Network, which the registry does not serve. No ad network can be
 * reached here: every load answers, posted on the main looper, with onError.
 */
package com.facebook.ads;

public class AdError {
    /** The code the network gives when no ad could be had. */
    public static final int NO_FILL_ERROR_CODE = 1001;

    private final int errorCode;
    private final String errorMessage;

    public AdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
