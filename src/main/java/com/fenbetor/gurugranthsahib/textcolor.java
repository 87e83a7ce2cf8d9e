/*
 * Lets the user choose a text colour for five kinds of text (Gurmukhi, Hindi, English, English
 * translation and Gurmukhi Vyakhya) and stores each as an int in the default shared preferences
 * under its own key. onCreate reads each saved colour, falling back to a fixed default, paints a
 * preview swatch, and makes each table row open showColorPicker. The picker callback writes the
 * chosen colour under the key that matches the tapped row's id. The "NightMode" preference decides
 * whether the sample labels show the chosen colours or a fixed off-white. A reset button rewrites
 * all five keys, and back navigation goes to MainActivity.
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
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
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

import top.defaults.colorpicker.ColorPickerPopup;

/**
 * Screen that both edits and previews the five text-colour preferences; it also handles its own
 * drawer navigation, share menu and back press.
 */
public class textcolor extends AppCompatActivity implements  NavigationView.OnNavigationItemSelectedListener {
    private int mPickedColor;
    /**
     * Built in onCreate and used only by onNavigationItemSelected, so navigation callbacks depend
     * on onCreate having run first.
     */
    Common commonHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        // The theme comes from preferences and is applied before setContentView, so the inflated
        // views pick up that theme rather than the manifest one.
        int themes = sharedPref.getInt("Theme", GlobalVariables.MyTheme);
        setTheme(themes);
        setContentView(R.layout.textcolor);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The callback is created enabled, so it replaces the default back behaviour for as long
        // as this activity is the owner.
        this.getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
        LinearLayout mAdContainerLayout = findViewById(R.id.banner_container);

        // Initialize NavigationView
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(textcolor.this);
        // Initialize commonHelper after the view is initialized
        // Common takes the banner container and navigation view, so both must be looked up before
        // it is built.
        commonHelper = new Common(textcolor.this, mAdContainerLayout, "FontColor",  navigationView);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
        this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        View headerView = navigationView.getHeaderView(0);
        int statusBarHeight = 0;
        // The platform's status_bar_height dimension is looked up by name; if it is not found the
        // id is 0 and the margin stays 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        ImageView imageView = headerView.findViewById(R.id.imageView);
        // The cast assumes the header image sits in a parent whose layout params carry margins.
        // The top margin then pushes the image below the status bar area.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        imageView.setLayoutParams(layoutParams);
        //*************Gurmukhi Text color*******************************************************

        int GurmukhiTextColor=sharedPref.getInt("GurmukhiTextColor",Color.MAGENTA);
        TableRow row_gurmukhi = findViewById(R.id.row_gurmukhi);
        View preview_gurmukhi_color = findViewById(R.id.preview_gurmukhi_color);
        // The swatch always shows the stored colour, even in night mode, where the sample label
        // below does not.
        preview_gurmukhi_color.setBackgroundColor(GurmukhiTextColor);
        TextView textView_gurmukhi = findViewById(R.id.textView_gurmukhi);

        // The picker opens at the colour saved when the row is tapped.
        row_gurmukhi.setOnClickListener(view -> showColorPicker(view, sharedPref.getInt("GurmukhiTextColor", Color.MAGENTA), preview_gurmukhi_color, textView_gurmukhi));

        //*************Hindi Text color*******************************************************
        int HindiTextColor=sharedPref.getInt("HindiTextColor",Color.BLACK);
        TableRow row_hindi = findViewById(R.id.row_hindi);
        View preview_hindi_color = findViewById(R.id.preview_hindi_color);
        preview_hindi_color.setBackgroundColor(HindiTextColor);
        TextView textView_hindi = findViewById(R.id.textView_hindi);

        row_hindi.setOnClickListener(view -> showColorPicker(view, sharedPref.getInt("HindiTextColor", Color.BLACK), preview_hindi_color, textView_hindi));

        //*************English Text color*******************************************************
        int EnglishTextColor=sharedPref.getInt("EnglishTextColor",Color.RED);
        TableRow row_english = findViewById(R.id.row_english);
        View preview_english_color = findViewById(R.id.preview_english_color);
        preview_english_color.setBackgroundColor(EnglishTextColor);
        TextView textView_english = findViewById(R.id.textView_english);

        // Each row passes itself as the anchor view, and onColorPicked relies on that row's id to
        // choose which preference key to write.
        row_english.setOnClickListener(view -> showColorPicker(view, sharedPref.getInt("EnglishTextColor", Color.RED), preview_english_color, textView_english));

        //*************EnglishTranslation Text color*******************************************************
        int EnglishTranslationTextColor=sharedPref.getInt("EnglishTranslationTextColor",Color.BLUE);
        TableRow row_english_translation = findViewById(R.id.row_english_translation);
        View preview_english_translation_color = findViewById(R.id.preview_english_translation_color);
        preview_english_translation_color.setBackgroundColor(EnglishTranslationTextColor);
        TextView textView_english_translation = findViewById(R.id.textView_english_translation);

        row_english_translation.setOnClickListener(view -> showColorPicker(view, sharedPref.getInt("EnglishTranslationTextColor", Color.BLUE), preview_english_translation_color, textView_english_translation));

        //*************Gurmukhi Vyakhya Text color*******************************************************
        int GurmukhiVyakhyaTextColor=sharedPref.getInt("GurmukhiVyakhyaTextColor",Color.GREEN);
        TableRow row_gurmukhi_vyakhya = findViewById(R.id.row_gurmukhi_vyakhya);
        View preview_gurmukhi_vyakhya_color = findViewById(R.id.preview_gurmukhi_vyakhya_color);
        preview_gurmukhi_vyakhya_color.setBackgroundColor(GurmukhiVyakhyaTextColor);
        TextView textView_gurmukhi_vyakhya = findViewById(R.id.textView_gurmukhi_vyakhya);

        row_gurmukhi_vyakhya.setOnClickListener(view -> showColorPicker(view, sharedPref.getInt("GurmukhiVyakhyaTextColor", Color.GREEN), preview_gurmukhi_vyakhya_color, textView_gurmukhi_vyakhya));
        // Holds the colour most recently picked; it is never read before a pick.
        mPickedColor = 0;

         //************Default Button Settings ***************************************************
        TextView textView_title = findViewById(R.id.textView_title);
        // Read once here and captured by the reset listener, so that listener keeps this value for
        // the life of the activity. onColorPicked instead reads the preference again on every
        // pick.
        String nightMode = sharedPref.getString("NightMode", "No");
        if(nightMode.equals("Yes"))
        {
            // In night mode every sample label is forced to off-white, whatever colours are saved,
            // so the preview swatches are the only place the saved colours appear.
            CoordinatorLayout main_layout = findViewById(R.id.mainCoordinateLayout);
            main_layout.setBackgroundColor(getResources().getColor(R.color.blackColor));
            textView_title.setTextColor(getResources().getColor(R.color.whiteColor));
            textView_gurmukhi.setTextColor(getResources().getColor(R.color.offWhite));
            textView_hindi.setTextColor(getResources().getColor(R.color.offWhite));
            textView_english.setTextColor(getResources().getColor(R.color.offWhite));
            textView_english_translation.setTextColor(getResources().getColor(R.color.offWhite));
            textView_gurmukhi_vyakhya.setTextColor(getResources().getColor(R.color.offWhite));

            navigationView.setBackgroundColor(getResources().getColor(R.color.blackColor));
            navigationView.setItemTextColor(ColorStateList.valueOf(getResources().getColor(R.color.offWhite)));
            navigationView.setItemIconTintList(ColorStateList.valueOf(getResources().getColor(R.color.offWhite)));
        }
        else
        {
            // In day mode each sample label shows its saved colour directly, so a pick or a reset
            // is visible on the label itself.
            textView_title.setTextColor(getResources().getColor(R.color.Black));
            textView_gurmukhi.setTextColor(GurmukhiTextColor);
            textView_hindi.setTextColor(HindiTextColor);
            textView_english.setTextColor(EnglishTextColor);
            textView_english_translation.setTextColor(EnglishTranslationTextColor);
            textView_gurmukhi_vyakhya.setTextColor(GurmukhiVyakhyaTextColor);

            navigationView.setBackgroundColor(getResources().getColor(R.color.whiteColor));
            navigationView.setItemTextColor(ColorStateList.valueOf(Color.BLACK));
            navigationView.setItemIconTintList(ColorStateList.valueOf(Color.BLACK));
        }
        Button buttonReset = findViewById(R.id.buttonReset);
        // The button background is a drawable resource id saved in preferences, with a global
        // default when none is stored.
        int buttonDrawable = sharedPref.getInt("ButtonDrawable", GlobalVariables.button_drawable);
        buttonReset.setBackgroundResource(buttonDrawable);
        buttonReset.setOnClickListener(v->{
            // All five keys go into one editor and a single apply, so the defaults are written
            // together in the background. The views are then updated straight away without waiting
            // for the write.
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putInt("GurmukhiTextColor", Color.MAGENTA);
            editor.putInt("HindiTextColor", Color.BLACK);
            editor.putInt("EnglishTextColor", Color.RED);
            editor.putInt("EnglishTranslationTextColor", Color.BLUE);
            editor.putInt("GurmukhiVyakhyaTextColor", Color.GREEN);
            editor.apply();
            preview_gurmukhi_color.setBackgroundColor(Color.MAGENTA);
            preview_hindi_color.setBackgroundColor(Color.BLACK);
            preview_english_color.setBackgroundColor(Color.RED);
            preview_english_translation_color.setBackgroundColor(Color.BLUE);
            preview_gurmukhi_vyakhya_color.setBackgroundColor(Color.GREEN);
            // Uses the night-mode value captured at onCreate. As in onCreate, night mode shows
            // off-white labels, and only the swatches show the restored defaults.
            if(nightMode.equals("Yes"))
            {
                textView_gurmukhi.setTextColor(getResources().getColor(R.color.offWhite));
                textView_hindi.setTextColor(getResources().getColor(R.color.offWhite));
                textView_english.setTextColor(getResources().getColor(R.color.offWhite));
                textView_english_translation.setTextColor(getResources().getColor(R.color.offWhite));
                textView_gurmukhi_vyakhya.setTextColor(getResources().getColor(R.color.offWhite));
            }
            else
            {
                textView_gurmukhi.setTextColor(Color.MAGENTA);
                textView_hindi.setTextColor(Color.BLACK);
                textView_english.setTextColor(Color.RED);
                textView_english_translation.setTextColor(Color.BLUE);
                textView_gurmukhi_vyakhya.setTextColor(Color.GREEN);
            }
        });
    }

    /**
     * Opens a colour-picker popup anchored at anchorView and starting at initialColor, with a
     * brightness control and no alpha control. On confirm it saves the colour and updates
     * previewColor and textView.
     */
    public void showColorPicker(View anchorView, int initialColor, View previewColor, TextView textView) {
        new ColorPickerPopup.Builder(this)
                .initialColor(initialColor)
                .enableBrightness(true)
                .enableAlpha(false)
                .okTitle("Choose")
                .cancelTitle("Cancel")
                .showIndicator(true)
                .showValue(true)
                .build()
                .show(anchorView, new ColorPickerPopup.ColorPickerObserver() {
                    @Override
                    public void onColorPicked(int color) {
                        // The picked colour is kept in the field and then used for the preference
                        // write, the swatch and the label.
                        mPickedColor = color;
                        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(textcolor.this);
                        SharedPreferences.Editor editor = sharedPref.edit();

                        // The key is chosen from the anchor row's id. For example, a tap on
                        // row_hindi stores the colour under "HindiTextColor". An id that matches
                        // no case writes nothing, yet apply still runs and the swatch and label
                        // still change.
                        switch (anchorView.getId()) {
                            case R.id.row_gurmukhi:
                                editor.putInt("GurmukhiTextColor", mPickedColor);
                                break;
                            case R.id.row_hindi:
                                editor.putInt("HindiTextColor", mPickedColor);
                                break;
                            case R.id.row_english:
                                editor.putInt("EnglishTextColor", mPickedColor);
                                break;
                            case R.id.row_english_translation:
                                editor.putInt("EnglishTranslationTextColor", mPickedColor);
                                break;
                            case R.id.row_gurmukhi_vyakhya:
                                editor.putInt("GurmukhiVyakhyaTextColor", mPickedColor);
                                break;
                        }
                        editor.apply();

                        previewColor.setBackgroundColor(mPickedColor);
                        // Night mode is read fresh here and not taken from onCreate.
                        String nightMode = sharedPref.getString("NightMode", "No");
                        if (nightMode.equals("Yes")) {
                            // In night mode the label stays off-white, and the picked colour is
                            // visible only in the swatch.
                            textView.setTextColor(getResources().getColor(R.color.offWhite));
                        } else {
                            textView.setTextColor(mPickedColor);
                        }
                    }
        });
    }
    void previousActivity()
    {
        // Starts MainActivity and then finishes this one, so back does not return here from the
        // main screen.
        startActivity(new Intent(this, MainActivity.class));
        this.finish();
    }

    private final OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
        public void handleOnBackPressed() {

            // The dialog is stored in a shared global and cannot be cancelled by the user, so it
            // stays up until code elsewhere dismisses it.
            GlobalVariables._progressDialog = new ProgressDialog(textcolor.this);
            GlobalVariables._progressDialog.setMessage("Please wait...");
            GlobalVariables._progressDialog.setCancelable(false);
            GlobalVariables._progressDialog.show();

            previousActivity();
            // This runs after finish has been requested; it only closes the drawer if it was left
            // open.
            DrawerLayout drawer = findViewById(R.id.drawer_layout);
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
        }
    };
    @Override
        protected void onDestroy()
        {
            super.onDestroy();

        }
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflates the share menu, and returning true makes the menu visible.
        getMenuInflater().inflate(R.menu.share_menu, menu);
        return true;

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int CurrentId = item.getItemId();
        if(CurrentId == R.id.share)
        {
            // Builds a plain-text send intent carrying a subject and a download link for this
            // app's package, and shows a chooser so the user picks the target app.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            try
            {
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Install Guru Granth Sahib App");
                String shareMessage = "Download app by clicking on the link\n ";
                shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.fenbetor.gurugranthsahib";
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent, "Choose a Share client :"));
            } catch (Exception e)
            {
            }

        }
        // The super result is returned for every item, including share, once the share intent has
        // been handled.
        return super.onOptionsItemSelected(item);
    }
    @Override
    public boolean onPrepareOptionsMenu(Menu menu)
    {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Navigation handling is delegated to commonHelper. The drawer is then always closed, and
        // returning true marks the item as selected.
        commonHelper.onNavigationItemSelected(item);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;

    }
}
