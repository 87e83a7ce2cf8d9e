/*
 * Shows the privacy policy from a bundled HTML asset in a WebView on a navigation-drawer screen.
 * onCreate applies the saved theme and wires the toolbar, the drawer, and the Common helper, which
 * receives navigation selections and the banner container. It then recolours the page and drawer
 * for night or light mode, injecting JavaScript after the page loads to set the body text colour.
 * Back shows a blocking progress dialog held in GlobalVariables and returns to MainActivity.
 */
package com.fenbetor.gurugranthsahib;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;

import com.google.android.material.navigation.NavigationView;
import com.fenbetor.gurugranthsahib.CommonFunctions.Common;

/**
 * Privacy policy page
 */
public class privacypolicy extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    Common common;
    /**
     * Called when the activity is first created.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Check current theme
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // setTheme runs before setContentView so the layout is inflated with the stored theme.
        setTheme(prefs.getInt("Theme", GlobalVariables.MyTheme));

        setContentView(R.layout.privacypolicy);

        // Keep screen on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Prepare the callback for when the user presses the back button.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);


        //Set Ads
        LinearLayout bannerContainer=findViewById(R.id.banner_container);

        //Navigation View
        NavigationView navView = findViewById(R.id.nav_view);
        // Selections go to onNavigationItemSelected, which forwards them to common; common is
        // created just below, before any user selection can arrive.
        navView.setNavigationItemSelectedListener(this);

        //Ad Tag
        common = new Common(this, bannerContainer,"PrivacyPolicy",navView);


        //Layout
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Navigation drawer
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle links the toolbar's menu button to the drawer, and syncState sets the icon to
        // match the drawer's current open state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        //Check Status Bar Height
        int statusBarHeight = 0;
        // Looks up the platform status bar height; getIdentifier returns 0 when the resource is
        // absent, leaving statusBarHeight at 0 and the image top margin at 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if(resourceId>0){
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        //Change Margin of the image due to status bar
        ImageView appImage = navView.getHeaderView(0).findViewById(R.id.imageView);
        // The header image is pushed down by the status bar height so it sits below the bar.
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) appImage.getLayoutParams();
        marginParams.topMargin = statusBarHeight;
        appImage.setLayoutParams(marginParams);


        //Web View
        WebView myWebView = findViewById(R.id.webView);
        // loadUrl returns before the page has loaded, and its callbacks run later on this thread,
        // so the settings and client set below are in place when onPageFinished fires.
        myWebView.loadUrl("file:///android_asset/privacypolicyhtml.html");

        //Check current theme
        final String nightMode = prefs.getString("NightMode", "No");

        // Enable JavaScript in the WebView
        myWebView.getSettings().setJavaScriptEnabled(true);
        // Transparent so the layout's background, black in night mode, shows through the page.
        myWebView.setBackgroundColor(Color.TRANSPARENT);

        // Set a WebViewClient to handle page loading events
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                // Set the text color of the page to match the current mode
                if(nightMode.equals("Yes")) {
                    // JavaScript is enabled above, so this javascript: URL runs in the loaded page
                    // and sets the body text colour; nightMode was read once in onCreate and is
                    // not re-read per load.
                    view.loadUrl("javascript:document.body.style.setProperty(\"color\", \"#c2c2c2\");");
                }else{
                    view.loadUrl("javascript:document.body.style.setProperty(\"color\", \"black\");");
                }
            }
        });

        //Check light and night mode
        if (nightMode.equals("Yes")) {
            CoordinatorLayout mainLayout = findViewById(R.id.mainCoordinateLayout);

            mainLayout.setBackgroundColor(getResources().getColor(R.color.blackColor));
            navView.setBackgroundColor(getResources().getColor(R.color.blackColor));
            navView.setItemTextColor(ColorStateList.valueOf(getResources().getColor(R.color.offWhite)));
            navView.setItemIconTintList(ColorStateList.valueOf(getResources().getColor(R.color.offWhite)));

        } else {

            navView.setBackgroundColor(getResources().getColor(R.color.whiteColor));
            navView.setItemTextColor(ColorStateList.valueOf(Color.BLACK));
            navView.setItemIconTintList(ColorStateList.valueOf(Color.BLACK));

        }

    }


    /**
     * Returns true without inflating any menu, so the toolbar gets no option items from this
     * activity.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns to the main activity
     */
    void previousActivity() {
        //Move to main activity
        startActivity(new Intent(privacypolicy.this, MainActivity.class));
        // finish() removes this screen, so Back from MainActivity does not return here.
        finish();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Common acts on the chosen item; this activity only closes the drawer and reports the
        // event as handled.
        common.onNavigationItemSelected(item);
        //Close navigation bar
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Field initializers run at construction, before onCreate, so the callback passed to
     * addCallback is already built.
     */
    @NonNull
    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            //Show progress
            GlobalVariables._progressDialog = new ProgressDialog(privacypolicy.this);
            // The dialog cannot be dismissed by the user and is kept in a static GlobalVariables
            // field, so it outlives this activity's own references.
            GlobalVariables._progressDialog.setMessage("Please wait...");
            GlobalVariables._progressDialog.setCancelable(false);
            GlobalVariables._progressDialog.show();

            previousActivity();

            //Close navigation bar
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            // Runs after previousActivity has already called finish, so closing the drawer only
            // tidies the view while the activity shuts down.
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
        }
    };
}
