package com.fenbetor.gurugranthsahib;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

/**
 * The application: holds the values that every screen shares, and the app-open ad that the
 * landing page shows when its countdown ends.
 */
public class GlobalVariables extends Application {
    public static int MyTheme = R.style.Theme_Yellow;
    public static int button_drawable = R.drawable.button_style_yellow;
    public static String txtView_TextColor = "#d57401";
    // Reading size in sp; zoom steps by 2 between 14 and 50, so it must be even.
    public static float fontsize = 20;
    public static boolean textsizechanged;
    public static int counter;
    public static ProgressDialog _progressDialog;
    public static InterstitialAd googleInterstitialAd;
    public static com.facebook.ads.InterstitialAd facebookInterstitialAdFacebook;

    private AppOpenAd appOpenAd;
    private boolean isLoadingAd;
    private boolean isShowingAd;

    /**
     * Called when the app-open ad has been dismissed, could not be shown, or there was none.
     */
    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    /**
     * Loads one app-open ad and keeps it, unless one is loaded or loading already.
     */
    public void loadAd(Context context) {
        if (isLoadingAd || appOpenAd != null) {
            return;
        }
        isLoadingAd = true;
        AppOpenAd.load(context, context.getString(R.string.google_app_open_ad_unit_id), new AdRequest.Builder().build(),
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull AppOpenAd ad) {
                        appOpenAd = ad;
                        isLoadingAd = false;
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        isLoadingAd = false;
                    }
                });
    }

    /**
     * Shows the kept ad and calls the listener once it is gone. Without a kept ad the listener is
     * called at once and a new load starts.
     */
    public void showAdIfAvailable(@NonNull Activity activity, @NonNull OnShowAdCompleteListener listener) {
        if (isShowingAd) {
            return;
        }
        if (appOpenAd == null) {
            listener.onShowAdComplete();
            loadAd(activity);
            return;
        }
        appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                onAdGone(activity, listener);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                onAdGone(activity, listener);
            }
        });
        isShowingAd = true;
        appOpenAd.show(activity);
    }

    private void onAdGone(Activity activity, OnShowAdCompleteListener listener) {
        appOpenAd = null;
        isShowingAd = false;
        listener.onShowAdComplete();
        loadAd(activity);
    }
}
