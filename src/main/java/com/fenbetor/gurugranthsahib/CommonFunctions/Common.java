/*
 * Each screen builds one of these helpers to fill its ad layout, preload interstitial ads and act
 * on choices from the navigation drawer. Both constructors run the same steps in order: cache
 * preferences, get the consent manager, resolve the current activity from the sender string, show
 * the privacy settings item only when the consent manager reports that options are required, start
 * the Mobile Ads SDK and request a banner. Banners fall through three stages: Google first, then
 * Facebook when that fails, then a plain ad-space label when Facebook fails too. Interstitials are
 * kept in static GlobalVariables fields, which other code reads and which are cleared when an ad
 * is dismissed.
 */
package com.fenbetor.gurugranthsahib.CommonFunctions;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.fenbetor.gurugranthsahib.GlobalVariables;
import com.fenbetor.gurugranthsahib.LanguageSettings;
import com.fenbetor.gurugranthsahib.MainActivity;
import com.fenbetor.gurugranthsahib.R;
import com.fenbetor.gurugranthsahib.aboutapp;
import com.fenbetor.gurugranthsahib.aboutus;
import com.fenbetor.gurugranthsahib.feedback;
import com.fenbetor.gurugranthsahib.landingpage;
import com.fenbetor.gurugranthsahib.privacypolicy;
import com.fenbetor.gurugranthsahib.textcolor;
import com.fenbetor.gurugranthsahib.themechanger;

public class Common {
    private final Context _context;
    /**
     * Set only by CreateActivity, and left null when the sender string matches none of its cases;
     * the privacy options form is opened on it.
     */
    Activity _activity;
    final SharedPreferences _prefs;
    private final LinearLayout _adLayout;
    /**
     * Picks the cast in CreateActivity and FinishActivity, so it must exactly equal one of their
     * eight literal strings.
     */
    private final String _sender;
    /**
     * These five layouts are assigned only by the second constructor and stay null when the first
     * one is used.
     */
    RelativeLayout _rlAdView;
    RelativeLayout _rrTimerDisplay;
    RelativeLayout _rrRelativeSeekbar;
    TabLayout _tabs;
    RelativeLayout _toolbarBottom;
    NavigationView _navigationView;

    /**
     * Controls whether the privacy settings menu item is visible and opens the privacy options
     * form when that item is chosen.
     */
    GoogleMobileAdsConsentManager googleMobileAdsConsentManager;

    /**
     * navigationView is dereferenced directly, so it must be non-null, and its menu must contain
     * R.id.privacysettings, because findItem returns null for an id it lacks.
     */
    public Common(Context _context, LinearLayout _adLayout, String sender, NavigationView navigationView) {
        this._context = _context;
        this._adLayout = _adLayout;
        _sender = sender;
        _navigationView = navigationView;
        _prefs = PreferenceManager.getDefaultSharedPreferences(_context);

        googleMobileAdsConsentManager =
                GoogleMobileAdsConsentManager.getInstance(_context);
        // Runs after _sender is assigned, because the switch in CreateActivity reads it.
        CreateActivity();

        // Visibility is decided once, here; nothing in this class updates it again if the consent
        // state changes later.
        navigationView.getMenu().findItem(R.id.privacysettings).setVisible(googleMobileAdsConsentManager.isPrivacyOptionsRequired());

        // The completion callback is empty, so the banner request below is made without waiting
        // for initialization to finish.
        MobileAds.initialize(_context, initializationStatus -> {
        });

        loadGoogleBannerAd();
    }


    /**
     * Follows the same sequence as the first constructor and also keeps the timer, seek bar, tab
     * and bottom toolbar views.
     */
    public Common(Context _context, LinearLayout _adLayout, String sender, RelativeLayout rlAdView, RelativeLayout rrDisplay, RelativeLayout rrSeek, TabLayout tabs, RelativeLayout toolbarBottom, NavigationView navigationView) {
        this._context = _context;
        this._adLayout = _adLayout;
        _sender = sender;
        _rlAdView = rlAdView;
        _rrTimerDisplay = rrDisplay;
        _rrRelativeSeekbar = rrSeek;
        _tabs = tabs;
        _toolbarBottom = toolbarBottom;
        _navigationView = navigationView;
        _prefs = PreferenceManager.getDefaultSharedPreferences(_context);

        googleMobileAdsConsentManager =
                GoogleMobileAdsConsentManager.getInstance(_context);

        CreateActivity();

        navigationView.getMenu().findItem(R.id.privacysettings).setVisible(googleMobileAdsConsentManager.isPrivacyOptionsRequired());

        MobileAds.initialize(_context, initializationStatus -> {
        });

        loadGoogleBannerAd();
    }

    /**
     * Uses the ad unit id stored under "GoogleBannerAdIdFromWebApi" and falls back to the bundled
     * string resource only when that key is absent. Each call creates a new AdView, and the view
     * joins _adLayout only after it loads.
     */
    void loadGoogleBannerAd() {
        SharedPreferences shp = PreferenceManager.getDefaultSharedPreferences(_context);
        String adUnitID = shp.getString("GoogleBannerAdIdFromWebApi", _context.getString(R.string.google_live_banner_ad_unit_id));

        AdView adView = new AdView(_context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adUnitID);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adView.setLayoutParams(layoutParams);

        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdLoaded() {
                // A refresh loads again into the view that is already shown.
                if (adView.getParent() == null) {
                    _adLayout.addView(adView);
                }
                _adLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Fall back to the Facebook banner
                loadFacebookBannerAd();
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdImpression() {
            }

            @Override
            public void onAdOpened() {
            }
        });
    }

    /**
     * Tried only after a Google banner failure; it uses the id under "BannerAdIdFromWebApi" or the
     * bundled resource and, on its own error, puts placeholder text in the slot instead.
     */
    void loadFacebookBannerAd() {
        SharedPreferences shp = PreferenceManager.getDefaultSharedPreferences(_context);
        String adUnitID = shp.getString("BannerAdIdFromWebApi", _context.getString(R.string.facebook_live_banner_ad_unit_id));

        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(_context, adUnitID, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        adView.setLayoutParams(layoutParams);
        // Clears the layout before loading so the Facebook banner or the placeholder ends up as
        // its only child; ShowAdSpaceTextView adds without clearing and depends on this.
        _adLayout.removeAllViews();

        // Create an ad listener to get notified when the ad is loaded.
        com.facebook.ads.AdListener adListener = new com.facebook.ads.AdListener() {
            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                // No further ad network is tried after this failure; the slot shows the
                // placeholder label.
                ShowAdSpaceTextView();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                if (adView.getParent() == null) {
                    _adLayout.addView(adView);
                }
                _adLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // Load a new banner ad instance
        adView.loadAd(
                adView
                        .buildLoadAdConfig()
                        .withAdListener(adListener)
                        .build());
    }

    /**
     * Shows a bold, upper-cased placeholder when no banner could load. Its colors follow the
     * "NightMode" preference.
     */
    void ShowAdSpaceTextView() {
        String nightlightmode = _prefs.getString("NightMode", "No");
        TextView textAd = new TextView(_context);

        textAd.setText(_context.getString(R.string.AdSpace));
        textAd.setAllCaps(true);
        textAd.setTypeface(textAd.getTypeface(), Typeface.BOLD);

        // setHeight takes pixels, so the label is 150 pixels tall whatever the screen density.
        textAd.setHeight(150);
        // The comparison is exact and case-sensitive: only "Yes" gives the dark scheme, while the
        // default "No" and any other value, such as "yes", give black text on white.
        if (nightlightmode.equals("Yes")) {
            textAd.setTextColor(_context.getResources().getColor(R.color.offWhite));
            textAd.setBackgroundColor(_context.getResources().getColor(R.color.blackColor));
        } else {
            textAd.setTextColor(_context.getResources().getColor(R.color.blackColor));
            textAd.setBackgroundColor(_context.getResources().getColor(R.color.whiteColor));
        }
        textAd.setGravity(Gravity.CENTER);
        _adLayout.addView(textAd);
    }

    /**
     * Reads the id under "GoogleInterstitialAdIdFromWebApi" or the bundled resource and publishes
     * a loaded ad in GlobalVariables.googleInterstitialAd. This method does not show the ad and
     * does not fall back to Facebook.
     */
    public void loadGoogleInterstitialAd() {
        String adUnitID = _prefs.getString("GoogleInterstitialAdIdFromWebApi", _context.getString(R.string.google_live_interstitial_ad_unit_id));

        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(_context, adUnitID, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The ad is stored as soon as it loads, and the callback is attached right
                        // after, so showing it later from anywhere runs the dismissal handling
                        // below.
                        GlobalVariables.googleInterstitialAd = interstitialAd;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // The stored ad is cleared so it isn't shown a second time.
                                GlobalVariables.googleInterstitialAd = null;
                            }

                            // A failed show leaves the stored ad in place.
                            @Override
                            public void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                                // Called when fullscreen content failed to show.
                            }

                            @Override
                            public void onAdImpression() {
                                // Called when an impression is recorded for an ad.

                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when ad is shown.
                            }

                            @Override
                            public void onAdClicked() {

                            }
                        });
                    }

                    // Clearing the field on failure means a null check is enough to tell that no
                    // Google interstitial is ready.
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        GlobalVariables.googleInterstitialAd = null;
                    }
                });
    }


    /**
     * Unlike the Google loader, this assigns the global field as soon as the ad object is created,
     * before loading finishes. The field is therefore non-null while loading and after onError;
     * only dismissal clears it.
     */
    public void LoadFacebookInterstitialAd() {
        SharedPreferences shp = PreferenceManager.getDefaultSharedPreferences(_context);
        String adUnitID = shp.getString("InterstitialAdIdFromWebApi", _context.getString(R.string.facebook_live_interstitial_ad_unit_id));
        GlobalVariables.facebookInterstitialAdFacebook = new com.facebook.ads.InterstitialAd(_context, adUnitID);

        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                GlobalVariables.facebookInterstitialAdFacebook = null;
            }

            @Override
            public void onError(Ad ad, com.facebook.ads.AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                GlobalVariables.facebookInterstitialAdFacebook = (com.facebook.ads.InterstitialAd) ad;

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // Loads through the field that was assigned just above, passing in the listener built
        // here.
        GlobalVariables.facebookInterstitialAdFacebook.loadAd(GlobalVariables.facebookInterstitialAdFacebook.buildLoadAdConfig()
                .withAdListener(interstitialAdListener)
                .build());
    }

    /**
     * Each cast checks the real class of _context, so a sender string naming a different screen
     * throws ClassCastException. For example, sender "AboutUs" with an aboutus context stores that
     * activity in _activity. A sender matching no case leaves _activity null.
     */
    private void CreateActivity() {
        switch (_sender) {
            case "LandingPage" -> _activity = (landingpage) _context;
            case "PrivacyPolicy" -> _activity = (privacypolicy) _context;
            case "Feedback" -> _activity = (feedback) _context;
            case "ThemeChanger" -> _activity = (themechanger) _context;
            case "FontColor" -> _activity = (textcolor) _context;
            case "AboutUs" -> _activity = (aboutus) _context;
            case "MainActivity" -> _activity = (MainActivity) _context;
            case "AboutApp" -> _activity = (aboutapp) _context;
        }
    }


    /**
     * Uses the same mapping as CreateActivity. A sender matching no case finishes nothing, so the
     * current screen stays on the back stack under the new one.
     */
    private void FinishActivity(){
        switch (_sender) {
            case "LandingPage" -> ((landingpage) _context).finish();
            case "PrivacyPolicy" -> ((privacypolicy) _context).finish();
            case "Feedback" -> ((feedback) _context).finish();
            case "ThemeChanger" -> ((themechanger) _context).finish();
            case "FontColor" -> ((textcolor) _context).finish();
            case "AboutUs" -> ((aboutus) _context).finish();
            case "MainActivity" -> ((MainActivity) _context).finish();
            case "AboutApp" -> ((aboutapp) _context).finish();
        }
    }
    /**
     * Ids are checked in order and only the first match runs. Screen destinations start the new
     * activity and then finish the current one. Language settings, rate us, more apps and privacy
     * settings leave the current screen open.
     */
    public void onNavigationItemSelected(@NonNull MenuItem item) {

        if (item.getItemId() == R.id.home) {
            // The dialog is kept in a static field, not a local, so it outlives this screen, which
            // is finished below; this method never dismisses it.
            GlobalVariables._progressDialog = new ProgressDialog(_context);
            GlobalVariables._progressDialog.setMessage("Please wait...");
            GlobalVariables._progressDialog.setCancelable(false);
            GlobalVariables._progressDialog.show();
            Intent i = new Intent(_context, MainActivity.class);
            _context.startActivity(i);
            // Finishing comes after startActivity, so the launch is made while this activity is
            // still alive.
            FinishActivity();
        } else if (item.getItemId() == R.id.aboutus) {
            Intent i = new Intent(_context, aboutus.class);
            _context.startActivity(i);
            FinishActivity();
        } else if (item.getItemId() == R.id.languageSetting) {
            // Requires _context to be a FragmentActivity, otherwise the cast throws.
            FragmentManager fm = ((FragmentActivity) _context).getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();

            // Removes any fragment already tagged "dialog" in the same transaction, so only one
            // language dialog is on screen.
            Fragment prev = fm.findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            // The transaction goes on the back stack, so a back press undoes the dialog.
            ft.addToBackStack(null);

            // The argument passed is null.
            LanguageSettings dialogFragment = LanguageSettings.newInstance(null);

            dialogFragment.show(ft, "dialog");
        } else if (item.getItemId() == R.id.theme) {
            Intent i = new Intent(_context, themechanger.class);
            _context.startActivity(i);
            FinishActivity();
        } else if (item.getItemId() == R.id.feedback) {
            Intent i = new Intent(_context, feedback.class);
            _context.startActivity(i);
            FinishActivity();
        } else if (item.getItemId() == R.id.rateus) {
            // Tries the store app's market scheme first; when no app can handle it, startActivity
            // throws ActivityNotFoundException and the same page opens through the web URL
            // instead.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.fenbetor.gurugranthsahib"));
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work even from a context that is not
                // an activity. This screen is not finished, so back returns here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                _context.startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.fenbetor.gurugranthsahib"));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                _context.startActivity(i);
            }
        } else if (item.getItemId() == R.id.aboutapp) {
            Intent i = new Intent(_context, aboutapp.class);
            _context.startActivity(i);
            FinishActivity();
        } else if (item.getItemId() == R.id.moreapps) {
            try {
                // Uses the same market-then-web fallback as rate us, this time with a developer
                // search query.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example+Developer"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                _context.startActivity(intent);
            } catch (ActivityNotFoundException exception) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=example+developer&c=apps"));
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                _context.startActivity(i);
            }
        } else if (item.getItemId() == R.id.privacypolicy) {
            Intent i = new Intent(_context, privacypolicy.class);
            _context.startActivity(i);
            FinishActivity();
        } else if (item.getItemId() == R.id.setLanguageTextColor) {
            Intent i = new Intent(_context, textcolor.class);
            _context.startActivity(i);
            FinishActivity();
        } else if (item.getItemId() == R.id.privacysettings) {
            // _activity is null if the sender matched no case in CreateActivity. The empty
            // callback drops any form error.
            googleMobileAdsConsentManager.showPrivacyOptionsForm(_activity, formError -> {
            });
        }
    }


}
