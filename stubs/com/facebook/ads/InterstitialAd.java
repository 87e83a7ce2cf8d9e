/*
 * Stand-in for Facebook Audience Network, which the registry does not serve. No ad network can be
 * reached here: every load answers, posted on the main looper, with onError.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private final Context context;
    private final String placementId;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public LoadAdConfig.Builder buildLoadAdConfig() {
        return new LoadAdConfig.Builder();
    }

    public void loadAd(LoadAdConfig config) {
        config.answer(this);
    }
}
