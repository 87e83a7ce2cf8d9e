/*
 * Activity that shows five justified feedback paragraphs inside the shared drawer, toolbar and
 * banner frame, with Common handling navigation for the "Feedback" screen. onCreate applies the
 * stored theme before inflating. It then offsets the drawer header by the status bar height and
 * colours the text and drawer from the night-mode and text-colour preferences. Back press shows a
 * global progress dialog and replaces this screen with MainActivity. Drawer items go to Common,
 * and the toolbar's share item launches a plain-text share chooser.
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

public class feedback extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener
{
    /**
     * Set in onCreate and used by onNavigationItemSelected; a drawer tap before onCreate finishes
     * would find it null.
     */
    Common commonHelper;
    /**
     * Enabled from creation, so back always returns to MainActivity through this handler.
     */
    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true)
    {
        @Override
        public void handleOnBackPressed()
        {
            // A new blocking dialog is placed in the shared global field each time and is not
            // dismissed by this class.
            GlobalVariables._progressDialog = new ProgressDialog(feedback.this);
            GlobalVariables._progressDialog.setMessage("Please wait...");
            GlobalVariables._progressDialog.setCancelable(false);
            GlobalVariables._progressDialog.show();
            previousActivity();
            // The drawer is looked up again here and closed only if it is open when back is
            // pressed.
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
        // The stored value is a style resource id, and applying it before setContentView lets
        // inflation use its attributes.
        this.setTheme(prefs.getInt("Theme", GlobalVariables.MyTheme));
        setContentView(R.layout.feedback);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The dispatcher removes the callback automatically once this activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);

        LinearLayout bannerContainer = findViewById(R.id.banner_container);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        commonHelper = new Common(this, bannerContainer, "Feedback", navigationView);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        // A result of 0 means the platform defines no such dimension, and the margin then stays 0.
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
        // Header image top margin equals the status bar height, so it is not drawn under the bar.
        ImageView imageView = navigationView.getHeaderView(0).findViewById(R.id.imageView);
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
        marginLayoutParams.topMargin = finalHeight;
        imageView.setLayoutParams(marginLayoutParams);

        JustifiedTextView txt1 = findViewById(R.id.txt1);
        JustifiedTextView txt2 = findViewById(R.id.txt2);
        JustifiedTextView txt3 = findViewById(R.id.txt3);
        JustifiedTextView txt4 = findViewById(R.id.txt4);
        JustifiedTextView txt5 = findViewById(R.id.txt5);
        // JustifiedTextView is handled through the TextView type here, so one loop can colour all
        // five.
        TextView[] tv = new TextView[]{txt1, txt2, txt3, txt4, txt5};
        String myTextViewColor = prefs.getString("txtViewTextColor", GlobalVariables.txtView_TextColor);
        // Every pass repeats the root and drawer styling with the same values, so only the
        // per-view text colour changes from one pass to the next.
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
                // Color.parseColor throws on a stored string it cannot read, which would abort
                // onCreate.
                textView.setTextColor(Color.parseColor(myTextViewColor));
                navigationView.setBackgroundColor(getResources().getColor(R.color.whiteColor));
                navigationView.setItemTextColor(ColorStateList.valueOf(Color.BLACK));
                navigationView.setItemIconTintList(ColorStateList.valueOf(Color.BLACK));
            }
        }
    }

    /**
     * Starts a new MainActivity and finishes this one, leaving nothing of this screen on the back
     * stack.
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
        // Only the share id is acted on; any other item, such as the toolbar's drawer toggle, goes
        // to the superclass.
        if (id == R.id.share)
        {  //ShareApp
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            try
            {
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Install Guru Granth Sahib App");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, "Download app by clicking on the link\n https://play.google.com/store/apps/details?id=com.fenbetor.gurugranthsahib");
                sharingIntent.setType("text/plain");
                // A failure to launch the chooser is caught and ignored, so the user sees nothing
                // happen.
                startActivity(Intent.createChooser(sharingIntent, "Choose a Share client :"));
            }
            catch (Exception ignored)
            {
            }
        }
        // The superclass result is returned even when the share item was handled.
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
        // Returning true is what makes the inflated menu show.
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item)
    {
        // Handle navigation view item clicks here.
        commonHelper.onNavigationItemSelected(item);
        // The drawer closes after Common has handled the item, and true keeps the item shown as
        // selected.
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.closeDrawer(GravityCompat.START);
        return true;
    }

}
