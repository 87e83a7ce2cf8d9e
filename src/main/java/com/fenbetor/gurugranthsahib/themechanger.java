/*
 * Lets the user pick a colour theme for the app and keeps that choice across screens and restarts.
 * onCreate reads the saved theme from the default SharedPreferences and applies it before the
 * layout is inflated, then colours the page for night mode or the saved text colour. Seven image
 * buttons each write a full set of theme values into both GlobalVariables statics and preferences,
 * then call recreate() so onCreate runs again with the new theme. Back presses show a progress
 * dialog, open MainActivity and finish this screen. Drawer item selections are handed to the
 * shared Common helper.
 */
package com.fenbetor.gurugranthsahib;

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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.activity.OnBackPressedCallback;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.preference.PreferenceManager;

import com.google.android.material.navigation.NavigationView;
import com.fenbetor.gurugranthsahib.CommonFunctions.Common;
import com.uncopt.android.widget.text.justify.JustifiedTextView;

public class themechanger extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * Built in onCreate with the ad containers and navigation view; onNavigationItemSelected
     * relies on it, so it is null until onCreate has run.
     */
    Common common;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // setTheme must come before setContentView, or the inflated views would not take the
        // theme's attributes; GlobalVariables.MyTheme is the fallback when no "Theme" key has been
        // saved yet.
        setTheme(sharedPref.getInt("Theme", GlobalVariables.MyTheme));
        setContentView(R.layout.themechanger);
        // The callback field is set during construction, so it is already non-null here; tying it
        // to this activity removes it when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        RelativeLayout rlAdView = findViewById(R.id.RLadView);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // Common receives the banner and ad layouts and the navigation view; the four nulls fill
        // slots this screen does not supply.
        common = new Common(this, bannerContainer, "ThemeChanger", rlAdView, null, null, null, null, navigationView);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // syncState after adding the listener so the toolbar's drawer icon matches the drawer's
        // current open or closed state.
        toggle.syncState();
        // Push the drawer header image below the status bar
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        ImageView imgHeader = navigationView.getHeaderView(0).findViewById(R.id.imageView);
        // The cast assumes the header image's parent gives margin layout params; any other params
        // type would throw ClassCastException here.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) imgHeader.getLayoutParams();
        mlp.topMargin = statusBarHeight;
        imgHeader.setLayoutParams(mlp);
        JustifiedTextView txtView = findViewById(R.id.themepagedata);
        // The saved string must be in a format Color.parseColor accepts, such as "#d57401"; an
        // unparseable value would throw IllegalArgumentException in the day branch.
        String TextColor = sharedPref.getString("txtViewTextColor", GlobalVariables.txtView_TextColor);
        // Only the exact string "Yes" enables night mode, and a missing key counts as "No"; in
        // night mode the saved text colour is ignored in favour of fixed black and off-white
        // colours.
        if (sharedPref.getString("NightMode", "No").equals("Yes")) {
            CoordinatorLayout mainLayout = findViewById(R.id.mainCoordinateLayout);
            mainLayout.setBackgroundColor(getResources().getColor(R.color.blackColor));
            txtView.setTextColor(getResources().getColor(R.color.offWhite));
            navigationView.setBackgroundColor(getResources().getColor(R.color.blackColor));
            navigationView.setItemTextColor(ColorStateList.valueOf(getResources().getColor(R.color.offWhite)));
            navigationView.setItemIconTintList(ColorStateList.valueOf(getResources().getColor(R.color.offWhite)));
        } else {
            txtView.setTextColor(Color.parseColor(TextColor));
            navigationView.setBackgroundColor(getResources().getColor(R.color.whiteColor));
            navigationView.setItemTextColor(ColorStateList.valueOf(Color.BLACK));
            navigationView.setItemIconTintList(ColorStateList.valueOf(Color.BLACK));
        }

        ImageButton btnYellow = findViewById(R.id.imgyellow);
        // Every theme button follows this same sequence: update the statics so the running process
        // sees the new theme at once, persist the same set of keys so a restart restores it, and
        // force NightMode to "No" so choosing any theme leaves night mode.
        btnYellow.setOnClickListener(v -> {
            // Has no visible effect on already inflated views; the theme that shows comes from the
            // setTheme call in the onCreate that recreate() triggers.
            setTheme(R.style.Theme_Yellow);
            GlobalVariables.MyTheme = R.style.Theme_Yellow;
            GlobalVariables.button_drawable = R.drawable.button_style_yellow;
            GlobalVariables.txtView_TextColor = "#d57401";
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt("Theme", R.style.Theme_Yellow);
            editor.putInt("ButtonDrawable", R.drawable.button_style_yellow);
            editor.putString("txtViewTextColor", "#d57401");
            // All seven buttons write the same three PrimaryColor keys, so the last theme chosen
            // overwrites every one of them and no values from an earlier theme remain.
            editor.putString("PrimaryColor1", "#b26b00");
            editor.putString("PrimaryColor2", "#4c2e00");
            editor.putString("PrimaryColor3", "#FF9A00");
            editor.putString("NightMode", "No");
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so the onCreate run by recreate() already reads the new "Theme" value.
            editor.apply();
            // Destroys and rebuilds this activity; the new onCreate calls setTheme from
            // preferences and repaints the text and drawer colours.
            recreate();
        });
        ImageButton btnOrange = findViewById(R.id.imgorange);
        // Same sequence as the yellow button, with the orange style, drawable and colour strings.
        btnOrange.setOnClickListener(v -> {
            setTheme(R.style.Theme_Orange);
            GlobalVariables.MyTheme = R.style.Theme_Orange;
            GlobalVariables.button_drawable = R.drawable.button_style_orange;
            GlobalVariables.txtView_TextColor = "#E35110";
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt("Theme", R.style.Theme_Orange);
            editor.putInt("ButtonDrawable", R.drawable.button_style_orange);
            editor.putString("txtViewTextColor", "#E35110");
            editor.putString("PrimaryColor1", "#632002");
            editor.putString("PrimaryColor2", "#b63c05");
            editor.putString("PrimaryColor3", "#E35110");
            editor.putString("NightMode", "No");
            editor.apply();
            recreate();
        });
        ImageButton btnDarkGrey = findViewById(R.id.imgdarkgrey);
        // Same sequence, with the dark grey style, drawable and colour strings.
        btnDarkGrey.setOnClickListener(v -> {
            setTheme(R.style.Theme_DarkGrey);
            GlobalVariables.MyTheme = R.style.Theme_DarkGrey;
            GlobalVariables.button_drawable = R.drawable.button_style_darkgrey;
            GlobalVariables.txtView_TextColor = "#778899";
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt("Theme", R.style.Theme_DarkGrey);
            editor.putInt("ButtonDrawable", R.drawable.button_style_darkgrey);
            editor.putString("txtViewTextColor", "#778899");
            editor.putString("PrimaryColor1", "#23282d");
            editor.putString("PrimaryColor2", "#47515b");
            editor.putString("PrimaryColor3", "#778899");
            editor.putString("NightMode", "No");
            editor.apply();
            recreate();
        });
        ImageButton btnPurple = findViewById(R.id.imgpurple);
        // Same sequence, with the purple style, drawable and colour strings.
        btnPurple.setOnClickListener(v -> {
            setTheme(R.style.Theme_Purple);
            GlobalVariables.MyTheme = R.style.Theme_Purple;
            GlobalVariables.button_drawable = R.drawable.button_style_purple;
            GlobalVariables.txtView_TextColor = "#7465b4";
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt("Theme", R.style.Theme_Purple);
            editor.putInt("ButtonDrawable", R.drawable.button_style_purple);
            editor.putString("txtViewTextColor", "#7465b4");
            editor.putString("PrimaryColor1", "#51467d");
            editor.putString("PrimaryColor2", "#2e2848");
            editor.putString("PrimaryColor3", "#7465b4");
            editor.putString("NightMode", "No");
            editor.apply();
            recreate();
        });
        ImageButton btnBlue = findViewById(R.id.imgblue);
        // Same sequence, with the blue style, drawable and colour strings.
        btnBlue.setOnClickListener(v -> {
            setTheme(R.style.Theme_Blue);
            GlobalVariables.MyTheme = R.style.Theme_Blue;
            GlobalVariables.button_drawable = R.drawable.button_style_blue;
            GlobalVariables.txtView_TextColor = "#3B5998";
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt("Theme", R.style.Theme_Blue);
            editor.putInt("ButtonDrawable", R.drawable.button_style_blue);
            editor.putString("txtViewTextColor", "#3B5998");
            editor.putString("PrimaryColor1", "#142d5e");
            editor.putString("PrimaryColor2", "#243C6D");
            editor.putString("PrimaryColor3", "#3B5998");
            editor.putString("NightMode", "No");
            editor.apply();
            recreate();
        });
        ImageButton btnGreen = findViewById(R.id.imggreen);
        // Same sequence, with the green style, drawable and colour strings.
        btnGreen.setOnClickListener(v -> {
            setTheme(R.style.Theme_Green);
            GlobalVariables.MyTheme = R.style.Theme_Green;
            GlobalVariables.button_drawable = R.drawable.button_style_green;
            GlobalVariables.txtView_TextColor = "#247985";
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt("Theme", R.style.Theme_Green);
            editor.putInt("ButtonDrawable", R.drawable.button_style_green);
            editor.putString("txtViewTextColor", "#247985");
            editor.putString("PrimaryColor1", "#0a4851");
            editor.putString("PrimaryColor2", "#176874");
            editor.putString("PrimaryColor3", "#247985");
            editor.putString("NightMode", "No");
            editor.apply();
            recreate();
        });
        ImageButton btnNewPurple = findViewById(R.id.imgnewpurple);
        // Same sequence, with the new purple style, drawable and colour strings.
        btnNewPurple.setOnClickListener(v -> {
            setTheme(R.style.Theme_NewPurple);
            GlobalVariables.MyTheme = R.style.Theme_NewPurple;
            GlobalVariables.button_drawable = R.drawable.button_style_newpurple;
            GlobalVariables.txtView_TextColor = "#D63BB2";
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt("Theme", R.style.Theme_NewPurple);
            editor.putInt("ButtonDrawable", R.drawable.button_style_newpurple);
            editor.putString("txtViewTextColor", "#D63BB2");
            editor.putString("PrimaryColor1", "#6b1d59");
            editor.putString("PrimaryColor2", "#2a0b23");
            editor.putString("PrimaryColor3", "#D63BB2");
            editor.putString("NightMode", "No");
            editor.apply();
            recreate();
        });

    }

    /**
     * Passing true enables the callback at once, so every back press runs this code instead of the
     * default finish.
     */
    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            // The dialog is kept in a GlobalVariables static rather than a local, so code outside
            // this activity can reach it; setCancelable(false) stops the user dismissing it with
            // back or an outside tap.
            GlobalVariables._progressDialog = new ProgressDialog(themechanger.this);
            GlobalVariables._progressDialog.setMessage("Please wait...");
            GlobalVariables._progressDialog.setCancelable(false);
            GlobalVariables._progressDialog.show();
            // previousActivity() has already called finish() by the time the drawer check below
            // runs, so the drawer is closed on an activity that is finishing.
            previousActivity();
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
        }
    };

    /**
     * Starts MainActivity and finishes this screen, so this activity does not stay in the back
     * stack beneath it.
     */
    void previousActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the share item is handled; every other item goes straight to the superclass.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.share) {
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // Any exception while building or starting the chooser is caught and ignored, so a
            // failed share leaves the screen unchanged with no message.
            try {
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Install Guru Granth Sahib App");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Download app by clicking on the link\n https://play.google.com/store/apps/details?id=com.fenbetor.gurugranthsahib");
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, "Choose a Share client :"));
            } catch (Exception e) {
            }
        }
        // Runs even after the share item was handled, and its result is what the method returns.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        // Returning true makes the inflated share menu visible in the toolbar.
        return true;
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Common decides what the chosen item does; the drawer is closed afterwards in every case,
        // and true marks the item as selected.
        common.onNavigationItemSelected(item);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
