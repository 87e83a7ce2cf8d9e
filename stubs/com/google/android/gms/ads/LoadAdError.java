/*
 * Stand-in for the Google Mobile Ads SDK, which the registry does not serve. No ad network can be
 * reached here: every load answers, posted on the main looper, that it failed.
 */
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public final class LoadAdError extends AdError {
    /** The code the SDK gives when no ad could be had. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    /** Answers a load, after the caller has returned, with a no-fill error. */
    public static void postNoFill(Consumer<LoadAdError> callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.accept(new LoadAdError(ERROR_CODE_NO_FILL, "No ad network can be reached")));
    }
}
