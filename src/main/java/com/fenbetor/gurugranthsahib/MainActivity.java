package com.fenbetor.gurugranthsahib;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import com.ToxicBakery.viewpager.transforms.RotateDownTransformer;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.fenbetor.gurugranthsahib.CommonFunctions.Common;
import com.fenbetor.gurugranthsahib.CommonFunctions.GoogleMobileAdsConsentManager;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import java.util.Objects;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private ViewPager viewPager;
    private Toolbar _toolbarBottom;
    SmartTabLayout _titleIndicator;
    LinearLayout bannerAdContainer;
    private FloatingActionButton fab;
    private AppBarLayout appBarLayout;

    Common commonHelper;

    /**
     * Back leaves the reader: it clears the full-screen flag so the next start is not treated as
     * full screen, then returns to the landing page.
     */
    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            SharedPreferences share_isFullScreen = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
            SharedPreferences.Editor edit_isFullScreen = share_isFullScreen.edit();
            edit_isFullScreen.putString("isFullScreen", "No");
            edit_isFullScreen.apply();

            previousActivity();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences share_NightMode = PreferenceManager.getDefaultSharedPreferences(this);
        int NightModeTheme = share_NightMode.getInt("Theme", GlobalVariables.MyTheme);

        // The theme must be set before setContentView, because views take their theme attributes
        // when they are inflated.
        setTheme(NightModeTheme);
        setContentView(R.layout.main);
        // This runs after the layout is set, so the update dialog has a window to attach to.
        GetAppVersionAndCheck();

        //Keep your screen turned on
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Work with AdMob ConsentManager
        GoogleMobileAdsConsentManager.getInstance(getApplicationContext());


        // The callback is tied to this activity's lifecycle, so it only handles back presses while
        // the activity is at least started.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        //Google admob container
        bannerAdContainer = findViewById(R.id.banner_container);

        //Layout containers for the toolbar and the ads, passed to the Common functions
        RelativeLayout relativeLayouttoolbar = findViewById(R.id.RelativeLayout_toolbar);
        RelativeLayout adRL = findViewById(R.id.RLadView);

        //drawer layout
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        commonHelper = new Common(this, bannerAdContainer, "MainActivity", adRL, null, null, null, relativeLayouttoolbar, navigationView);

        appBarLayout = findViewById(R.id.appbar);

        //Toolbar for hamburger icon
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //for drawer layout settings
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState is called after the listener is added so the hamburger icon matches the
        // drawer's current open or closed state.
        toggle.syncState();

        //full screen function
        CoordinatorLayout main_coordinatelayout = findViewById(R.id.main_coordinatelayout);

        _toolbarBottom = findViewById(R.id.toolbar_bottom);
        _toolbarBottom.inflateMenu(R.menu.bottom_menu_items);


        //Beautify drawer layout according to night mode
        if (share_NightMode.getString("NightMode", "No").equals("Yes")) {
            main_coordinatelayout.setBackgroundColor(getResources().getColor(R.color.blackColor));
            navigationView.setBackgroundColor(getResources().getColor(R.color.blackColor));

            navigationView.setItemTextColor(ColorStateList.valueOf(getResources().getColor(R.color.offWhite)));

            navigationView.setItemIconTintList(ColorStateList.valueOf(getResources().getColor(R.color.offWhite)));

            // Index 4 assumes the order of items in bottom_menu_items. Reordering that menu
            // changes which item gets the night mode icon.
            _toolbarBottom.getMenu().getItem(4).setIcon(R.drawable.ic_nightmode_on_white);

        } else {
            main_coordinatelayout.setBackgroundColor(getResources().getColor(R.color.whiteColor));
            navigationView.setBackgroundColor(getResources().getColor(R.color.whiteColor));

            navigationView.setItemTextColor(ColorStateList.valueOf(Color.BLACK));

            navigationView.setItemIconTintList(ColorStateList.valueOf(Color.BLACK));

            _toolbarBottom.getMenu().getItem(4).setIcon(R.drawable.ic_nightmode_white);
        }
        // The click listener below switches on the item title, so this title must read exactly
        // "NightMode" for the night mode item at index 4 to reach its case.
        _toolbarBottom.getMenu().getItem(4).setTitle("NightMode");

        // If the platform dimension is not found, the height stays 0 and the header image gets no
        // extra top margin.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }

        // The header image is pushed down by the status bar height so it is not drawn beneath the
        // status bar.
        View view = navigationView.getHeaderView(0);
        ImageView navImage = view.findViewById(R.id.imageView);
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) navImage.getLayoutParams();
        marginParams.topMargin = statusBarHeight;
        navImage.setLayoutParams(marginParams);

        //Get the view pager id
        viewPager = findViewById(R.id.viewpager);

        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        viewPager.setAdapter(sectionsPagerAdapter);

        _titleIndicator = findViewById(R.id.indicator);
        _titleIndicator.setViewPager(viewPager);

        // Passing true draws pages in reverse order, which the rotate transform relies on for
        // overlapping pages.
        viewPager.setPageTransformer(true, new RotateDownTransformer());

        //LINE BELOW SHOWS TO SAVE THREE FRAGMENTS ON EITHER SIDE, IF YOU CHANGE THIS VALUE, HAVE A LOOK AT PASSING ID TO FRAGMENTS
        viewPager.setOffscreenPageLimit(3);

        //This is to set the view pager to stored int value
        viewPager.setCurrentItem(share_NightMode.getInt("PageNumberGranthSahib", 0), true);

        // This listener is attached after the saved page is restored above, so that restore does
        // not run these callbacks or write the position back.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Pages are found by the tag "myview" plus their index. If the page has not been
                // created yet, the lookup gives null, which gettextviews_dynamic ignores. This
                // runs on every scroll frame and re-reads the stored size each time.
                View page_view = viewPager.findViewWithTag("myview" + viewPager.getCurrentItem());

                gettextviews_dynamic(page_view,share_NightMode.getFloat("fontsize", GlobalVariables.fontsize));

            }

            @Override
            public void onPageSelected(int position) {
                //This is to set textsize of textviews as per the user specified

                View page_view = viewPager.findViewWithTag("myview" + viewPager.getCurrentItem());

                gettextviews_dynamic(page_view,share_NightMode.getFloat("fontsize", GlobalVariables.fontsize));

                //To save the current page number in viewpager, so if the app goes in background then the user is thrown
                //on the last used page number which is store in INT PageNumberGranthSahib
                SharedPreferences.Editor editor = share_NightMode.edit();
                // The saved position is read back in onCreate, so the reader reopens on the last
                // page viewed.
                editor.putInt("PageNumberGranthSahib", position); // value to store
                editor.apply();

                //This is to set the view pager to stored int value
                viewPager.setCurrentItem(share_NightMode.getInt("PageNumberGranthSahib", position));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        //to get the instance of shared preferences
        SharedPreferences.Editor _setfontSize = share_NightMode.edit();

        // Font size rules: ZoomIn (item 0) and ZoomOut (item 1) each move the size by 2sp, between
        // 14 and 50. The checks use exact float equality, so a bound is only detected if the
        // stored size lands on it. Stepping by 2 keeps the size's parity, e.g. 20 reaches 50 but
        // 21 never does.
        float _getfontSize = share_NightMode.getFloat("fontsize", GlobalVariables.fontsize);

        if (_getfontSize == 50f) {
            _toolbarBottom.getMenu().getItem(0).setEnabled(false);
            //Set color of disabled icon
            Objects.requireNonNull(_toolbarBottom.getMenu().getItem(0).getIcon()).setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        } else {
            _toolbarBottom.getMenu().getItem(0).setEnabled(true);
            //Change icon color to white
            Objects.requireNonNull(_toolbarBottom.getMenu().getItem(0).getIcon()).setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        }

        // LINE BELOW TO SET THE MINIMUM ZOOMIN - DONT WANT TO ALSO, SO BOTH ZOOMIN & OUT HAVE SAME LOGIC, YOU CAN FREELY ZOOMIN & OUT WITHIN THE PROVIDED RANGE
        if (_getfontSize == 14f) {
            _toolbarBottom.getMenu().getItem(1).setEnabled(false);
            Objects.requireNonNull(_toolbarBottom.getMenu().getItem(1).getIcon()).setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        } else {
            _toolbarBottom.getMenu().getItem(1).setEnabled(true);
            Objects.requireNonNull(_toolbarBottom.getMenu().getItem(1).getIcon()).setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        }

        //__________________________________________Bottom bar navigationn menu operation_________________________________________________

        _toolbarBottom.setOnMenuItemClickListener(menuItem -> {
            float fsize, fsize1;
            View page_view;

            // Dispatch is by title text, not item id, so each case string must match the title of
            // its item in bottom_menu_items exactly, or the tap falls through and does nothing.
            switch (Objects.requireNonNull(menuItem.getTitle()).toString()) {
                case "ZoomIn":
                    fsize = share_NightMode.getFloat("fontsize", GlobalVariables.fontsize);

                    // LINE BELOW TO SET THE MINIMUM ZOOMIN - DONT WANT TO ALSO, SO IF SAME LOGIC, YOU CAN FREELY ZOOMIN & OUT WITHIN THE PROVIDED RANGE

                    if (fsize == 48f) {
                        // At 48 this tap reaches the maximum (48 + 2 = 50), so ZoomIn is greyed
                        // out now instead of on the next tap. ZoomOut is re-enabled because the
                        // size is moving away from the minimum.
                        menuItem.setEnabled(false);
                        //Set color of disabled icon
                        Objects.requireNonNull(menuItem.getIcon()).setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);

                        //So if the menuitem zoomout is disabled, then lookup the add zoomout item and enable it to change from grey color to white color
                        _toolbarBottom.getMenu().getItem(1).setEnabled(true);
                        //Change icon color to white
                        Objects.requireNonNull(_toolbarBottom.getMenu().getItem(1).getIcon()).setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

                        fsize++;
                        fsize++;
                        _setfontSize.putFloat("fontsize", fsize);
                    } else if (fsize >= 50f)
                    {
                        // Already at or above 50, the button is only disabled. No new size is
                        // stored, and the current size is reapplied to the page below.
                        menuItem.setEnabled(false);
                        //Set color of disabled icon
                        Objects.requireNonNull(menuItem.getIcon()).setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                    }
                    else {
                        // Any size below 48 steps up by 2 and frees ZoomOut, since the size is no
                        // longer at the minimum.
                        _toolbarBottom.getMenu().getItem(1).setEnabled(true);
                        //Change icon color to white
                        Objects.requireNonNull(_toolbarBottom.getMenu().getItem(1).getIcon()).setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

                        // Example: 20 becomes 22.
                        fsize++;
                        fsize++;
                        _setfontSize.putFloat("fontsize", fsize);
                    }

                    // Only the current page is resized here. Neighbouring pages pick up the stored
                    // size through the page change listener when they come into view.
                    page_view = viewPager.findViewWithTag("myview" + viewPager.getCurrentItem());

                    gettextviews_dynamic(page_view,fsize);

                    // Nothing is committed until this apply. In the branch that only disables the
                    // button, there is nothing pending to write.
                    _setfontSize.apply();

                    break;

                case "ZoomOut":
                    fsize1 = share_NightMode.getFloat("fontsize", GlobalVariables.fontsize);

                    // LINE BELOW TO SET THE MINIMUM ZOOMIN & OUT
                    if (fsize1 == 16f) {
                        // At 16 this tap reaches the minimum (16 - 2 = 14), so ZoomOut is greyed
                        // out now and ZoomIn is re-enabled.
                        menuItem.setEnabled(false);
                        //Set color of disabled icon
                        Objects.requireNonNull(menuItem.getIcon()).setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);

                        //So if the menuitem zoomout is disabled, then lookup the add zoomout item and enable it to change from grey color to white color
                        _toolbarBottom.getMenu().getItem(0).setEnabled(true);
                        //Change icon color to white
                        Objects.requireNonNull(_toolbarBottom.getMenu().getItem(0).getIcon()).setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

                        fsize1--;
                        fsize1--;

                        _setfontSize.putFloat("fontsize", fsize1);

                    } else if (fsize1 == 14f) {
                    } else {
                        // Any other size steps down by 2. A size of exactly 14 falls into the
                        // empty branch above, so it stays unchanged and is only reapplied.
                        _toolbarBottom.getMenu().getItem(0).setEnabled(true);
                        //Change icon color to white
                        Objects.requireNonNull(_toolbarBottom.getMenu().getItem(0).getIcon()).setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);

                        fsize1--;
                        fsize1--;
                        _setfontSize.putFloat("fontsize", fsize1);
                    }

                    page_view = viewPager.findViewWithTag("myview" + viewPager.getCurrentItem());

                    gettextviews_dynamic(page_view,fsize1);

                    _setfontSize.apply();

                    break;

                case "FullScreen":

                    Enter_FullScreen();

                    break;

                case "LanguageSettings":

                    // Any dialog already shown under the tag "dialog" is removed first, so only
                    // one is open. addToBackStack lets back pop the dialog instead of leaving the
                    // activity.
                    FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                    Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
                    if (prev != null) {
                        ft.remove(prev);
                    }
                    ft.addToBackStack(null);

                    // Create and show the dialog.
                    LanguageSettings.newInstance(null).show(ft, "dialog");

                    break;

                case "Share":
                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    // Any failure while starting the share chooser is swallowed, so the tap simply
                    // does nothing.
                    try {
                        String shareBody = "Download app by clicking on the link\n https://play.google.com/store/apps/details?id=com.fenbetor.gurugranthsahib";
                        String shareSub = "Install Guru Granth Sahib App";
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, shareSub);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                        sharingIntent.setType("text/plain");

                        startActivity(Intent.createChooser(sharingIntent, "Choose a Share client :"));
                    } catch (Exception e) {
                    }

                    break;

                case "NightMode":
                    //Show the dialog message
                    showNightModePopup();

                    break;

            }

            // Return true to consume the click event.
            return true;
        });

        // The launch count is incremented before the check below, so the rating dialog sees this
        // launch in its count.
        AppPreferences helper = AppPreferences.getInstance(getApplicationContext());
        helper.incrementLaunchCount();

        showRateAppDialogIfNeeded();

        // The floating button is the only way out of full screen. It stays invisible until
        // Enter_FullScreen shows it.
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(v -> Exit_FullScreen());
        fab.setVisibility(View.INVISIBLE);

    }

    /**
     * Passes its own name to the landing page and finishes, so this activity is not kept
     * underneath it.
     */
    void previousActivity() {
        Intent loadpreviousActivity = new Intent(this, landingpage.class);
        loadpreviousActivity.putExtra("PreviousActivityName", "MainActivity");

        startActivity(loadpreviousActivity);
        finish();
    }

    /**
     * Hides the bars and the ad and shows the exit button. The flag is saved so other screens can
     * read the full-screen state.
     */
    public void Enter_FullScreen() {
        SharedPreferences share_isFullScreen = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit_isFullScreen = share_isFullScreen.edit();
        edit_isFullScreen.putString("isFullScreen", "Yes");
        edit_isFullScreen.apply();

        // INVISIBLE rather than GONE keeps the space these views occupy, so the pager does not
        // resize.
        appBarLayout.setVisibility(View.INVISIBLE);
        _titleIndicator.setVisibility(View.INVISIBLE);
        _toolbarBottom.setVisibility(View.INVISIBLE);
        bannerAdContainer.setVisibility(View.INVISIBLE);

        fab.setVisibility(View.VISIBLE);

        // In light mode the button takes the stored text colour. Color.parseColor throws on a
        // string it cannot parse.
        if (share_isFullScreen.getString("NightMode", "No").equals("Yes")) {
            fab.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.offWhite)));
            fab.setImageResource(R.drawable.ic_fullscreen_exit_black);
        } else {
            //convert string to color
            ColorStateList colorStateList = ColorStateList.valueOf(Color.parseColor(share_isFullScreen.getString("txtViewTextColor", GlobalVariables.txtView_TextColor)));

            //Use the color as you wish
            fab.setBackgroundTintList(colorStateList);
            fab.setImageResource(R.drawable.ic_fullscreen_exit_white);
        }
    }

    /**
     * Reverses Enter_FullScreen step for step and clears the saved flag.
     */
    public void Exit_FullScreen() {
        SharedPreferences share_isFullScreen = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit_isFullScreen = share_isFullScreen.edit();
        edit_isFullScreen.putString("isFullScreen", "No");
        edit_isFullScreen.apply();

        appBarLayout.setVisibility(View.VISIBLE);
        _titleIndicator.setVisibility(View.VISIBLE);
        _toolbarBottom.setVisibility(View.VISIBLE);
        bannerAdContainer.setVisibility(View.VISIBLE);

        fab.setVisibility(View.INVISIBLE);
    }

    //this can be used to switch from Night mode to normal mode and vice versa
    public void setNightMode(String onoff) {
        SharedPreferences share_NightMode = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit_NightMode = share_NightMode.edit();

        if (onoff.equals("Yes")) {
            setTheme(R.style.Theme_DarkMode);

            //So I dont have to get shared prefernce every time, rather just call the global value
            GlobalVariables.MyTheme = R.style.Theme_DarkMode;
            // The globals are updated together with the stored values, so code that reads the
            // globals sees the new theme without reading preferences.
            GlobalVariables.button_drawable = R.drawable.button_style_darkmode;
            GlobalVariables.txtView_TextColor = "#778899";

            edit_NightMode.putInt("Theme", R.style.Theme_DarkMode);
            edit_NightMode.putInt("ButtonDrawable", R.drawable.button_style_darkmode);
            edit_NightMode.putString("txtViewTextColor", "#778899");
            edit_NightMode.putString("PrimaryColor1", "#23282d");
            edit_NightMode.putString("PrimaryColor2", "#47515b");
            edit_NightMode.putString("PrimaryColor3", "#778899");
            edit_NightMode.apply();
        }

        if (onoff.equals("No")) {
            setTheme(R.style.Theme_Yellow);

            //So I dont have to get shared prefernce every time, rather just call the global value
            GlobalVariables.MyTheme = R.style.Theme_Yellow;
            GlobalVariables.button_drawable = R.drawable.button_style_yellow;
            GlobalVariables.txtView_TextColor = "#d57401";

            edit_NightMode.putInt("Theme", R.style.Theme_Yellow);
            edit_NightMode.putInt("ButtonDrawable", R.drawable.button_style_yellow);
            edit_NightMode.putString("txtViewTextColor", "#d57401");
            edit_NightMode.putString("PrimaryColor1", "#b26b00");
            edit_NightMode.putString("PrimaryColor2", "#4c2e00");
            edit_NightMode.putString("PrimaryColor3", "#FF9A00");
            edit_NightMode.apply();
        }

        //to save the night mode value in shared preference
        edit_NightMode.putString("NightMode", onoff);
        edit_NightMode.apply();

        //to regenerate activity
        Intent loadMain = new Intent(this, MainActivity.class);

        // The activity is restarted because a theme only takes effect on views inflated after
        // setTheme. The new instance reads "Theme" in onCreate.
        startActivity(loadMain);
        finish();
    }

    //To show the night mode popup box with message
    public void showNightModePopup() {
        // The keyboard is hidden so it does not cover the dialog.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);

        SharedPreferences share_NightMode = PreferenceManager.getDefaultSharedPreferences(this);

        //take a textview to provide spannable clickable links
        TextView tvMsg;

        // The dialog always offers the opposite of the current mode. Its positive button sets
        // "Yes" in this branch and "No" in the other.
        if (share_NightMode.getString("NightMode", "No").equals("No")) {
            tvMsg = new TextView(this);
            //textview spannablestring becuase message is spannable or HTML
            SpannableString spanMsg = new SpannableString(getString(R.string.NightMode_Message));
            Linkify.addLinks(spanMsg, Linkify.WEB_URLS);
            tvMsg.setText(spanMsg);
            tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
            tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvMsg.setTextColor(Color.parseColor("#468ED0"));
            tvMsg.setPadding(70, 20, 20, 20);

            //Spannablestring as title is not provided in alertdialog builder
            TextView title = new TextView(this);
            title.setText(getString(R.string.NightMode_Title));
            title.setPadding(70, 30, 20, 30);
            title.setTextSize(20);
            title.setTextColor(Color.BLACK);

            //AlertDialogBUilder
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustomLight));

            // Setting OK Button
            alertDialogBuilder.setPositiveButton(getString(R.string.NightMode_btnYes), (dialog, id) -> setNightMode("Yes"));

            // Dismissing leaves NightMode unchanged.
            alertDialogBuilder.setNeutralButton(getString(R.string.NightMode_btnNo), (dialog, id) -> {
                // Closing the alert dialog will keep the night mode as No, which is default
                dialog.dismiss();
            });

            //setting view for alert message
            alertDialogBuilder.setView(tvMsg);
            alertDialogBuilder.setCustomTitle(title);

            // Showing Alert Message
            alertDialogBuilder.create();
            alertDialogBuilder.show();
        } else {
            tvMsg = new TextView(this);
            //textview spannablestring becuase message is spannable or HTML
            SpannableString spanMsg = new SpannableString(getString(R.string.NightMode_Message1));
            Linkify.addLinks(spanMsg, Linkify.WEB_URLS);
            tvMsg.setText(spanMsg);
            tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
            tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvMsg.setTextColor(Color.parseColor("#468ED0"));
            tvMsg.setPadding(70, 20, 20, 20);

            //Spannablestring as title is not provided in alertdialog builder
            TextView title = new TextView(this);
            title.setText(getString(R.string.NightMode_Title1));
            title.setPadding(70, 30, 20, 30);
            title.setTextSize(20);
            title.setTextColor(Color.WHITE);

            //AlertDialogBUilder
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustomDark));

            // Setting OK Button
            alertDialogBuilder.setPositiveButton(getString(R.string.NightMode_btnYes), (dialog, id) -> setNightMode("No"));

            alertDialogBuilder.setNeutralButton(getString(R.string.NightMode_btnNo), (dialog, id) -> {
                // Closing the alert dialog will keep the night mode as it is
                dialog.dismiss();
            });

            //setting view for alert message
            alertDialogBuilder.setView(tvMsg);
            alertDialogBuilder.setCustomTitle(title);

            // Showing Alert Message
            alertDialogBuilder.create();
            alertDialogBuilder.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The full-screen flag is cleared on destroy, so a fresh start never begins in a stale
     * full-screen state.
     */
    @Override
    protected void onDestroy() {
        //to get the instance of shared preferences
        SharedPreferences share_isFullScreen = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit_isFullScreen = share_isFullScreen.edit();
        edit_isFullScreen.putString("isFullScreen", "No");
        edit_isFullScreen.apply();

        super.onDestroy();
    }

    //To inflate the items in the gopage menu in Toolbar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.right_menu_drawer, menu);
        return true;
    }

    /**
     * Prepare the Screen's standard options menu to be displayed.  This is
     * called right before the menu is shown, every time it is shown.  You can
     * use this method to efficiently enable/disable items or otherwise
     * dynamically modify the contents.
     *
     * @param menu The options menu as last shown or first initialized by
     *             onCreateOptionsMenu().
     * @return boolean You must return true for the menu to be displayed;
     * if you return false it will not be shown.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // The notification item is hidden only when the flag is exactly "N". Tapping it shows a
        // message only when the flag is exactly "Y".
        MenuItem mItem = menu.findItem(R.id.notification);

        if(mItem != null) {
            SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(this);

            if(share.getString("IsShowMessageFromWebApi", "N").equals("N")) {
                mItem.setVisible(false);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //For Go to Page in toolbar menu
        if (id == R.id.goToPage) {
            //create fragment transaction, remove the previous fragments if they are already there
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);

            // Create and show the dialog.
            GoToPage.newInstance(null).show(ft, "dialog");

        } else if (id == R.id.notification) {
            ShowMessageFetchedFromWebApi();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The drawer is closed after the shared handler runs, whatever item was chosen.
        commonHelper.onNavigationItemSelected(item);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    // To get the text views and set the text size of textviews as per the user specified
    public void gettextviews_dynamic(View pageView, Float fsize) {
        // The view is null when no page carries the requested tag yet.
        if (pageView != null) { // added this to avoid crash

            LinearLayout pageLayout = pageView.findViewById(R.id.linear_layout1);

            if (pageLayout != null) {
                TextView pageText = pageLayout.findViewById(R.id.page1_data);
                // Passing null resets the text to the default typeface before it is resized.
                pageText.setTypeface(null);
                pageText.setTextSize(TypedValue.COMPLEX_UNIT_SP, fsize);

            }

        }

        // This flag is set even when no view was found, so its readers cannot assume any page was
        // actually resized.
        GlobalVariables.textsizechanged = true;
    }

    // Supplies the page fragments to the viewpager
    public static class SectionsPagerAdapter extends FragmentStatePagerAdapter {

        SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return new pageContent().newInstance(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are 1-based, so position 0 shows "1/1430". The total here must match
            // getCount.
            return (position + 1) + "/1430";
        }

        @Override
        public int getCount() {
            return 1430;
        }
    }




    //---------------------------------------------App Rating methods-------------------------------------------------------------------------//
    private void showRateAppDialogIfNeeded() {
        // The rating prompt appears only on these exact launch counts. "Ask later" resets the
        // count, so the schedule starts again from the beginning.
        int launchCount = AppPreferences.getInstance(getApplicationContext()).getLaunchCount();
        if (launchCount == 5 || launchCount == 15 || launchCount == 35 || launchCount == 55 || launchCount == 75 || launchCount == 85) {
            AlertDialog.Builder alertDialogBuilderAppDialog = createAppRatingDialog(getString(R.string.rate_app_title), getString(R.string.rate_app_message));
            alertDialogBuilderAppDialog.show();
        }
    }

    private AlertDialog.Builder createAppRatingDialog(String title, String message) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
        }

        SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(this);

        //take a textview to provide spannable clickable links
        TextView tvMsg = new TextView(this);
        //textview spannablestring becuase message is spannable or HTML
        SpannableString spanMsg = new SpannableString(message);
        Linkify.addLinks(spanMsg, Linkify.WEB_URLS);
        tvMsg.setText(spanMsg);
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tvMsg.setTextColor(Color.parseColor("#468ED0"));
        tvMsg.setPadding(70, 20, 20, 20);

        //Spannablestring as title is not provided in alertdialog builder
        TextView titleView = new TextView(this);
        titleView.setText(title);
        titleView.setPadding(70, 30, 20, 30);
        titleView.setTextSize(20);

        //AlertDialogBUilder
        AlertDialog.Builder alertDialogBuilderAppRating;

        if (share.getString("NightMode", "No").equals("Yes")) {
            alertDialogBuilderAppRating = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustomDark));
            titleView.setTextColor(Color.WHITE);
        } else {
            alertDialogBuilderAppRating = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustomLight));
            titleView.setTextColor(Color.BLACK);
        }

        // Setting OK Button
        alertDialogBuilderAppRating.setPositiveButton(getString(R.string.dialog_app_rate), (dialog, id) -> {
            openAppInPlayStore(MainActivity.this);
            AppPreferences.getInstance(getApplicationContext()).setAppRate();
        });

        alertDialogBuilderAppRating.setNeutralButton(getString(R.string.dialog_ask_later), (dialog, id) -> {
            dialog.dismiss();
            AppPreferences.getInstance(getApplicationContext()).resetLaunchCount();
        });

        //setting view for alert message
        alertDialogBuilderAppRating.setView(tvMsg);
        alertDialogBuilderAppRating.setCustomTitle(titleView);

        alertDialogBuilderAppRating.create();

        return alertDialogBuilderAppRating;
    }

    /**
     * The market: link opens the store app. If no app handles it, the same listing opens as a web
     * URL. NEW_TASK is added because the context passed in may not be an activity.
     */
    public static void openAppInPlayStore(Context context) {
        try {
            Intent openAppGooglePlay = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.fenbetor.gurugranthsahib"));
            openAppGooglePlay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(openAppGooglePlay);
        } catch (ActivityNotFoundException anfe) {
            Intent openAppBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.fenbetor.gurugranthsahib"));
            openAppBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(openAppBrowser);
        }
    }




    //---------------------------------------------ForceUpdate methods---------------------------------------------------------------------//
    private void ShowMessageFetchedFromWebApi() {
        // The message and title come from preferences stored elsewhere. The dialog only appears
        // when the flag is exactly "Y".
        SharedPreferences sForceUpdate = PreferenceManager.getDefaultSharedPreferences(this);

        if(!sForceUpdate.getString("IsShowMessageFromWebApi", "N").equals("Y")) {
            return;
        }

        //take a textview to provide spannable clickable links
        TextView tvMsg = new TextView(this);

        //textview spannablestring becuase message is spannable or HTML
        SpannableString spanMsg = new SpannableString(sForceUpdate.getString("MessageBodyFromWebApi", ""));
        Linkify.addLinks(spanMsg, Linkify.WEB_URLS);
        tvMsg.setText(spanMsg);
        tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
        tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        tvMsg.setTextColor(Color.parseColor("#468ED0"));
        tvMsg.setPadding(70, 20, 20, 20);

        //Spannablestring as title is not provided in alertdialog builder
        TextView titleView = new TextView(this);
        titleView.setText(sForceUpdate.getString("MessageTitleFromWebApi", ""));
        titleView.setPadding(70, 30, 20, 30);
        titleView.setTextSize(20);

        //AlertDialogBUilder
        AlertDialog.Builder alertDialogBuilder;

        if (sForceUpdate.getString("NightMode", "No").equals("Yes")) {
            alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustomDark));
            titleView.setTextColor(Color.WHITE);
        } else {
            alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustomLight));
            titleView.setTextColor(Color.BLACK);
        }

        // Setting OK Button
        alertDialogBuilder.setPositiveButton("Ok", (dialog, id) -> {

        });

        //setting view for alert message
        alertDialogBuilder.setView(tvMsg);
        alertDialogBuilder.setCustomTitle(titleView);
        alertDialogBuilder.create();

        alertDialogBuilder.show();

    }


    /**
     * The check runs only when the update flag is true. Any difference between the stored version
     * and the installed one shows the dialog, whether the stored version is older or newer.
     */
    public void GetAppVersionAndCheck() {
        SharedPreferences sForceUpdate = PreferenceManager.getDefaultSharedPreferences(this);

        if(!sForceUpdate.getBoolean("IsUpdateRequiredFromWebApi", false)) {
            return;
        }

        String CurrentVersion = getAppVersion(getApplicationContext());

        //If fetched version is different than what is in Webapi, then show the popup
        if (!TextUtils
                .equals(sForceUpdate.getString("CurrentVersionFromWebApi", ""), CurrentVersion)) {
            //take a textview to provide spannable clickable links
            TextView tvMsg = new TextView(this);

            //textview spannablestring becuase message is spannable or HTML
            SpannableString spanMsg = new SpannableString("Please update the app to latest version to get the new features.");
            Linkify.addLinks(spanMsg, Linkify.WEB_URLS);
            tvMsg.setText(spanMsg);
            tvMsg.setMovementMethod(LinkMovementMethod.getInstance());
            tvMsg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tvMsg.setTextColor(Color.parseColor("#468ED0"));
            tvMsg.setPadding(70, 20, 20, 20);

            //Spannablestring as title is not provided in alertdialog builder
            TextView titleView = new TextView(this);
            titleView.setText("New update available!");
            titleView.setPadding(70, 30, 20, 30);
            titleView.setTextSize(20);

            //AlertDialogBUilder
            AlertDialog.Builder alertDialogBuilder;

            if (sForceUpdate.getString("NightMode", "No").equals("Yes")) {
                alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustomDark));
                titleView.setTextColor(Color.WHITE);
            } else {
                alertDialogBuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogCustomLight));
                titleView.setTextColor(Color.BLACK);
            }

            // Setting OK Button
            alertDialogBuilder.setPositiveButton("Update Now", (dialog, id) -> redirectStore(sForceUpdate.getString("UpdateUrlFromWebApi", "")));

            //setting view for alert message
            alertDialogBuilder.setView(tvMsg);
            alertDialogBuilder.setCustomTitle(titleView);
            alertDialogBuilder.create();

            alertDialogBuilder.show();
        }
    }

    /**
     * The URL comes from preferences, and the intent opens it in whatever app handles it.
     */
    public void redirectStore(String updateUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(updateUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * If the package is not found, this returns an empty string, which counts as different from
     * any stored version.
     */
    private String getAppVersion(Context context) {
        String result = "";

        try {
            result = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // Letters and hyphens are stripped before comparing, e.g. "2.1.0-beta" becomes
            // "2.1.0".
            result = result.replaceAll("[a-zA-Z]|-", "");
        } catch (PackageManager.NameNotFoundException e) {
        }

        return result;
    }

}
