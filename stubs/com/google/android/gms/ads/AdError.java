/*
 * Stand-in for the Google Mobile Ads SDK, which the registry does not serve. No ad network can be
 * reached here: every load answers, posted on the main looper, that it failed.
 */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
