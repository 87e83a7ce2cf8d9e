/*
 * Activity that shows app details: the version name from the package manager, a company line
 * formatted with the current year, and a third text. These sit inside the navigation drawer shared
 * with other screens through Common. Theme, text colour and night mode are read from the default
 * shared preferences in onCreate. Back press shows a global progress dialog, starts MainActivity
 * and finishes this screen. Drawer taps go to Common and then close the drawer, and the toolbar
 * menu sends a plain-text share invite through the system chooser.
 */
package com.fenbetor.gurugranthsahib;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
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

import java.util.Calendar;

public class aboutapp extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener
{
    /**
     * Built in onCreate with this screen's tag, banner container and navigation view;
     * onNavigationItemSelected relies on it being set.
     */
    Common commonHelper;
    /**
     * Registered as enabled, so it replaces the default back behaviour instead of letting the
     * system just finish the activity.
     */
    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true)
    {
        @Override
        public void handleOnBackPressed()
        {
            // The dialog is shown here but never dismissed in this class; its reference stays in
            // the global field where other code can reach it.
            GlobalVariables._progressDialog = new ProgressDialog(aboutapp.this);
            GlobalVariables._progressDialog.setMessage("Please wait...");
            GlobalVariables._progressDialog.setCancelable(false);
            GlobalVariables._progressDialog.show();
            previousActivity();
            // The drawer is closed after the navigation is started, and only if it is open.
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
        // setTheme must precede setContentView so the inflated views pick up the stored style
        // resource id.
        this.setTheme(prefs.getInt("Theme", GlobalVariables.MyTheme));
        setContentView(R.layout.aboutapp);
        // Keeps the display awake while this activity is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        commonHelper = new Common(this, bannerContainer, "AboutApp", navigationView);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // Looks up the platform status bar height by name. getIdentifier returns 0 when no such
        // dimension exists, which leaves the margin at 0.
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
        // Pushes the drawer header image below the status bar: a 72-pixel bar gives a 72-pixel top
        // margin.
        ImageView imageView = navigationView.getHeaderView(0).findViewById(R.id.imageView);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
        marginLayoutParams.topMargin = finalHeight;
        imageView.setLayoutParams(marginLayoutParams);
        TextView txt1 = findViewById(R.id.txt1);
        TextView txt2 = findViewById(R.id.txt2);
        TextView txt3 = findViewById(R.id.txt3);
        // CompanyName is a format string whose argument is the current calendar year.
        String companyName = getString(R.string.CompanyName, Calendar.getInstance().get(Calendar.YEAR));
        txt3.setText(companyName);
        TextView[] tv = new TextView[]{txt1, txt2, txt3};
        try
        {
            // Flags 0 requests only basic package data, which includes versionName.
            PackageInfo pInfo = aboutapp.this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
            txt2.setText(pInfo.versionName);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            // A fixed version string is shown if the package lookup fails.
            txt2.setText("4.9");
        }
        // Color.parseColor throws IllegalArgumentException if the stored colour string is in a
        // format it does not accept.
        String myTextViewColor = prefs.getString("txtViewTextColor", GlobalVariables.txtView_TextColor);
        // Each pass repeats the same root and drawer styling and sets one text view's colour, so
        // after the loop all three views match. The day branch leaves the root background as the
        // layout defines it.
        for (TextView textView : tv)
        {
            if ((prefs.getString("NightMode", "No")).equals("Yes"))
            {
                CoordinatorLayout ml = findViewById(R.id.mainCoordinateLayout);
                ml.setBackgroundColor(getResources().getColor(R.color.blackColor));
                textView.setTextColor(getResources().getColor(R.color.offWhite));
                navigationView.setBackgroundColor(getResources().getColor(R.color.blackColor));
                navigationView.setItemTextColor(ColorStateList.valueOf(getResources().getColor(R.color.offWhite)));
                navigationView.setItemIconTintList(ColorStateList.valueOf(getResources().getColor(R.color.offWhite)));
            }
            else
            {
                textView.setTextColor(Color.parseColor(myTextViewColor));
                navigationView.setBackgroundColor(getResources().getColor(R.color.whiteColor));
                navigationView.setItemTextColor(ColorStateList.valueOf(Color.BLACK));
                navigationView.setItemIconTintList(ColorStateList.valueOf(Color.BLACK));
            }
        }
    }

    /**
     * Starts a fresh MainActivity and finishes this one, so this screen does not stay on the back
     * stack.
     */
    void previousActivity()
    {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
    }

    /**
     * Inflates the share item, which onOptionsItemSelected handles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        // Only the share item is handled here; every other id, including the drawer toggle, goes
        // to the superclass.
        if (id == R.id.share)
        {  //ShareApp
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            try
            {
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Install Guru Granth Sahib App");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Download app by clicking on the link\n https://play.google.com/store/apps/details?id=com.fenbetor.gurugranthsahib");
                sharingIntent.setType("text/plain");
                // Any exception from building or launching the chooser is swallowed, so a failed
                // share leaves the screen unchanged.
                startActivity(Intent.createChooser(sharingIntent, "Choose a Share client :"));
            }
            catch (Exception ignored)
            {
            }
        }
        // Returns the superclass result even after a share, rather than reporting the item as
        // consumed.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return super.onPrepareOptionsMenu(menu);
    }
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item)
    {
        // Common acts on the chosen item before the drawer closes. Returning true marks the item
        // as selected.
        commonHelper.onNavigationItemSelected(item);
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }
}
