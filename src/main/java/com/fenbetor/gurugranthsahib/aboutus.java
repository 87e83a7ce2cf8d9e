/*
 * Activity that shows a justified description and a title inside the same drawer, toolbar and
 * banner setup as the other info screens, with Common handling banner and navigation. The stored
 * theme is applied before the layout is inflated. Night mode, read once, picks black background
 * with off-white text, or the stored text colour on a white drawer. Back press shows a global
 * progress dialog, starts MainActivity and finishes this activity. Drawer selections and the share
 * menu action work as on the app-info screen.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.uncopt.android.widget.text.justify.JustifiedTextView;

public class aboutus extends AppCompatActivity implements
        NavigationView.OnNavigationItemSelectedListener
{
    /**
     * Created in onCreate with the "AboutUs" tag; drawer callbacks dereference it, so it must
     * exist before any item is tapped.
     */
    Common commonHelper;

    /**
     * Enabled at construction, so every back press runs this instead of the default finish.
     */
    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true)
    {
        @Override
        public void handleOnBackPressed()
        {
            // The dialog reference is stored globally and never dismissed in this class.
            GlobalVariables._progressDialog = new ProgressDialog(aboutus.this);
            GlobalVariables._progressDialog.setMessage("Please wait...");
            GlobalVariables._progressDialog.setCancelable(false);
            GlobalVariables._progressDialog.show();
            previousActivity();
            // Closing the drawer follows the navigation call and happens only when the drawer is
            // open.
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START))
            {
                drawer.closeDrawer(GravityCompat.START);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The theme is a style resource id and has to be set before setContentView for the views
        // to use it.
        this.setTheme(prefs.getInt("Theme", GlobalVariables.MyTheme));
        setContentView(R.layout.aboutus);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Tying the callback to this activity's lifecycle removes it automatically when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        Toolbar toolbar;
        DrawerLayout drawer;

        ActionBarDrawerToggle toggle;
        NavigationView navigationView;
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        commonHelper = new Common(this, bannerContainer, "AboutUs", navigationView);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // getIdentifier yields 0 when the platform lacks this dimension, and the else branch then
        // uses a margin of 0.
        int resourceId = this.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int finalHeight;
        if (resourceId > 0)
        {
            finalHeight = this.getResources().getDimensionPixelSize(resourceId);
        }
        else
        {
            finalHeight = 0;
        }
        // The header image gets a top margin equal to the status bar height, keeping it below the
        // bar when the drawer draws behind it.
        ImageView imageView = navigationView.getHeaderView(0).findViewById(R.id.imageView);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
        marginLayoutParams.topMargin = finalHeight;
        imageView.setLayoutParams(marginLayoutParams);

        JustifiedTextView txt1 = findViewById(R.id.txt1);
        String nightMode = prefs.getString("NightMode", "No");// Nightmode
        TextView txtTitle = findViewById(R.id.txtTitle);
        String myTextViewColor = prefs.getString("txtViewTextColor", GlobalVariables.txtView_TextColor);
        // Only the exact string "Yes" turns on night colours; a missing key reads as "No".
        if (nightMode.equals("Yes"))
        {
            CoordinatorLayout ml = findViewById(R.id.mainCoordinateLayout);
            ml.setBackgroundColor(getResources().getColor(R.color.blackColor));
            txtTitle.setTextColor(getResources().getColor(R.color.offWhite));
            txt1.setTextColor(getResources().getColor(R.color.offWhite));
            navigationView.setBackgroundColor(getResources().getColor(R.color.blackColor));
            navigationView.setItemTextColor(ColorStateList.valueOf(getResources().getColor(R.color.offWhite)));
            navigationView.setItemIconTintList(ColorStateList.valueOf(getResources().getColor(R.color.offWhite)));
        }
        else
        {
            // The stored colour is parsed at runtime, and a value Color.parseColor cannot read
            // throws here during onCreate.
            txt1.setTextColor(Color.parseColor(myTextViewColor));
            // In day mode the title is always black, while the body text follows the stored
            // colour.
            txtTitle.setTextColor(getResources().getColor(R.color.blackColor));
            navigationView.setBackgroundColor(getResources().getColor(R.color.whiteColor));
            navigationView.setItemTextColor(ColorStateList.valueOf(Color.BLACK));
            navigationView.setItemIconTintList(ColorStateList.valueOf(Color.BLACK));
        }
    }
    /**
     * Opens a new MainActivity and finishes this screen rather than returning to an earlier task
     * entry.
     */
    void previousActivity()
    {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {

        int id = item.getItemId();
        // Only the share item is acted on; the drawer toggle and any other item pass to the
        // superclass.
        if (id == R.id.share)
        {  //ShareApp
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            try
            {
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Install Guru Granth Sahib App");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Download app by clicking on the link\n https://play.google.com/store/apps/details?id=com.fenbetor.gurugranthsahib");
                sharingIntent.setType("text/plain");
                // The chooser lets the user pick a target app. Exceptions are ignored, so a
                // failure gives no feedback.
                startActivity(Intent.createChooser(sharingIntent, "Choose a Share client :"));
            }
            catch (Exception ignored)
            {
            }
        }
        // Reports the superclass result even when the share item was handled.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Inflates the share item, which onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Returning true makes the menu visible.
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;
    }


    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item)
    {

        // Navigation is delegated to Common; the drawer is then closed and true marks the item
        // selected.
        commonHelper.onNavigationItemSelected(item);
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }
}
