/*
 * Stand-in for Facebook Audience Network, which the registry does not serve. No ad network can be
 * reached here: every load answers, posted on the main looper, with onError.
 */
package com.facebook.ads;

public interface AdListener {
    void onError(Ad ad, AdError adError);

    void onAdLoaded(Ad ad);

    void onAdClicked(Ad ad);

    void onLoggingImpression(Ad ad);
}
