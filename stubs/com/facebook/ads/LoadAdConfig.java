/*
 * Stand-in for Facebook Audience Network, which the registry does not serve. No ad network can be
 * reached here: every load answers, posted on the main looper, with onError.
 */
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/** What a load is told: the listener that hears its answer. */
public final class LoadAdConfig {
    private final AdListener listener;

    private LoadAdConfig(AdListener listener) {
        this.listener = listener;
    }

    public static final class Builder {
        private AdListener listener;

        public Builder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return new LoadAdConfig(listener);
        }
    }

    /** Answers the load of the given ad, after the caller has returned, with a no-fill error. */
    void answer(Ad ad) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onError(ad, new AdError(AdError.NO_FILL_ERROR_CODE, "No ad network can be reached"));
            }
        });
    }
}
