/*
 * Splash screen that opens the app and hands over to MainActivity. On a first launch, with no
 * "PreviousActivityName" extra, it runs a three-second countdown, gathers ad consent and
 * initializes the ads SDK at most once. When the countdown ends, it asks the application object to
 * show an ad before moving on. When the extra is present, none of that runs and the screen waits
 * for a tap. In both modes a tap on the root layout leaves at once, onDestroy cancels any
 * countdown, and colours follow the "NightMode" preference.
 */
package com.fenbetor.gurugranthsahib;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.MobileAds;
import com.fenbetor.gurugranthsahib.CommonFunctions.GoogleMobileAdsConsentManager;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.concurrent.atomic.AtomicBoolean;

public class landingpage extends AppCompatActivity implements View.OnTouchListener {
    /**
     * Total countdown length; with the 1000 ms tick interval in createTimer the label steps
     * through whole seconds before onFinish runs.
     */
    private static final long COUNTER_TIME_MILLISECONDS = 3000;
    private static final String LOG_TAG = "SplashActivity";
    AVLoadingIndicatorView loadingIndicator;
    /**
     * Guards initializeMobileAdsSdk, which can be reached twice per launch: once directly from
     * onCreate and once from the consent callback.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    /**
     * Last value shown by the countdown, rounded up to whole seconds; onFinish sets it to 0.
     */
    private long secondsRemaining;
    @NonNull
    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            // Close the splash screen on back press.
            finish();
        }
    };
    /**
     * Assigned only in the first-launch branch, the same branch that starts the timer, so the
     * timer's onFinish finds it set.
     */
    private GoogleMobileAdsConsentManager googleMobileAdsConsentManager;
    private CountDownTimer countDownTimer;

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.landingpage);
        loadingIndicator = findViewById(R.id.avi);
        // Keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Prepare the callback for when the user presses the back button.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        //Layout
        RelativeLayout RL = findViewById(R.id.RL);

        //Loading Text
        final TextView loadingTextView = findViewById(R.id.textView5);

        //Get Intent data
        Intent myIntent = getIntent();
        // Any non-null value switches off the countdown and consent flow below; only the presence
        // of the extra is checked, not its contents.
        String PreviousActivityName = myIntent.getStringExtra("PreviousActivityName");
        if (PreviousActivityName != null) {
            // In tap-only mode the spinner stays hidden and the loading text is shown instead;
            // onTouch makes the spinner visible when the user taps.
            loadingIndicator.setVisibility(View.INVISIBLE);
            loadingTextView.setVisibility(View.VISIBLE);
            // Both branches listen for taps on the whole layout, so a tap always skips any
            // remaining wait.
            RL.setOnTouchListener(this);
        } else {
            loadingTextView.setVisibility(View.INVISIBLE);
            RL.setOnTouchListener(this);
        }


        // Start counter only if it is first start
        if (PreviousActivityName == null) {
            // The timer is created before the manager field is assigned; this works because
            // onFinish first runs after COUNTER_TIME_MILLISECONDS, by which time onCreate has
            // returned.
            createTimer();
            // Create a new instance of the ConsentInformation class.
            googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(getApplicationContext());

            // Call the gatherConsent() method to request the latest consent information from Google's servers.
            googleMobileAdsConsentManager.gatherConsent(this, consentError -> {
                // A consent error is only logged; the flow continues and ads start only if
                // canRequestAds still allows them.
                if (consentError != null) {
                    // Consent not obtained in current session.
                    Log.w(LOG_TAG, String.format("%s: %s", consentError.getErrorCode(), consentError.getMessage()));
                }

                if (googleMobileAdsConsentManager.canRequestAds()) {
                    initializeMobileAdsSdk();
                }
            });

            // Check for Mobile Ads SDK initialization.
            if (googleMobileAdsConsentManager.canRequestAds()) {
                // Covers consent already allowing requests from an earlier session, so the SDK
                // starts without waiting for the callback; the AtomicBoolean turns the later
                // callback call into a no-op.
                initializeMobileAdsSdk();
            }
        }

        //Layout
        RelativeLayout RLImage = findViewById(R.id.RLImage);

        //Manage Status Bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Clearing the translucent flag and enabling system bar backgrounds are both needed
            // for setStatusBarColor to take effect.
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.BLACK);
        }

        //Texts
        TextView title = findViewById(R.id.textView1);
        TextView trans1 = findViewById(R.id.textGurmukhi);
        TextView trans2 = findViewById(R.id.textHindi);
        TextView trans3 = findViewById(R.id.textEnglish);
        TextView trans4 = findViewById(R.id.textView4);

        //Set landing text
        title.setText(R.string.landingtext_gurmukhi);

        //Reset counter
        GlobalVariables.counter = 0;

        //Check current theme
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        //Check Status of window
        if (prefs.getString("NightMode", "No").equals("Yes")) {

            //Set Black background color
            RL.setBackgroundColor(getResources().getColor(R.color.blackColor));

            //Texts
            RLImage.setBackgroundResource(R.drawable.borderdesigndark);
            // Night mode uses off-white text on black, applied to all text views fetched above
            // plus the loading text so none keeps the layout default.
            title.setTextColor(getResources().getColor(R.color.offWhite));
            trans1.setTextColor(getResources().getColor(R.color.offWhite));
            trans2.setTextColor(getResources().getColor(R.color.offWhite));
            trans3.setTextColor(getResources().getColor(R.color.offWhite));
            trans4.setTextColor(getResources().getColor(R.color.offWhite));
            loadingTextView.setTextColor(getResources().getColor(R.color.offWhite));
        } else {

            //Set White background color
            RL.setBackgroundColor(getResources().getColor(R.color.whiteColor));

            //Texts
            RLImage.setBackgroundResource(R.drawable.borderdesign);
            // Light mode mirrors the night branch with black text on white and the light border
            // drawable.
            title.setTextColor(getResources().getColor(R.color.blackColor));
            trans1.setTextColor(getResources().getColor(R.color.blackColor));
            trans2.setTextColor(getResources().getColor(R.color.blackColor));
            trans3.setTextColor(getResources().getColor(R.color.blackColor));
            trans4.setTextColor(getResources().getColor(R.color.blackColor));
            loadingTextView.setTextColor(getResources().getColor(R.color.blackColor));
        }
    }

    /**
     * Builds and starts the first-launch countdown. onTick updates the timer label, and onFinish
     * hands control to the application's showAdIfAvailable. That method's completion callback is
     * the only place the countdown path starts MainActivity.
     */
    private void createTimer() {
        final TextView counterTextView = findViewById(R.id.timer);
        countDownTimer =
                new CountDownTimer(COUNTER_TIME_MILLISECONDS, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division drops the fraction, so 1 is added to round up: 2995 ms
                        // gives 2 + 1 = 3 and 990 ms gives 0 + 1 = 1, so the label never reads 0
                        // while ticking.
                        secondsRemaining = ((millisUntilFinished / 1000) + 1);
                        counterTextView.setText(getString(R.string.LandingPage_LoadingText, secondsRemaining));
                    }

                    @Override
                    public void onFinish() {
                        secondsRemaining = 0;
                        ((GlobalVariables) getApplication())
                                .showAdIfAvailable(landingpage.this, () -> {
                                    // Move on to the main activity only if ads may be requested.
                                    if (googleMobileAdsConsentManager.canRequestAds()) {
                                        // MainActivity starts here only when canRequestAds() is
                                        // true at the moment the ad callback runs; otherwise the
                                        // splash stays open until a tap.
                                        startMainActivity();
                                    }
                                });
                    }
                };
        countDownTimer.start();
    }


    private void initializeMobileAdsSdk() {
        // getAndSet returns the previous value, so only the first caller sees false and continues;
        // every later call returns at once.
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this);

        // Load an ad.
        ((GlobalVariables) getApplication()).loadAd(this);
    }

    /**
     * Finishing after startActivity removes the splash from the back stack, so Back from
     * MainActivity does not return here.
     */
    public void startMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onPause() {

        // Call the superclass onPause() method
        super.onPause();

    }

    @Override
    protected void onResume() {

        // Call the superclass onResume() method
        super.onResume();

    }


    /**
     * countDownTimer is null in tap-only mode because createTimer only runs on a first launch,
     * hence the null check before cancelling.
     */
    @Override
    protected void onDestroy() {

        // Call the superclass onDestroy() method
        super.onDestroy();
        // A tap or back press has left the splash; the countdown must not open the reader again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Only the finger-up event navigates, so a gesture starts MainActivity once rather than
        // once per move event.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            loadingIndicator.setVisibility(View.VISIBLE);
            startMainActivity();
        }
        // Returning true also consumes ACTION_DOWN; if it were not consumed, the layout would not
        // receive the matching ACTION_UP.
        return true;
    }
}
