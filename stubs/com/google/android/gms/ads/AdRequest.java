/*
 * Stand-in for the Google Mobile Ads SDK, which the registry does not serve. No ad network can be
 * reached here: every load answers, posted on the main looper, that it failed.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
