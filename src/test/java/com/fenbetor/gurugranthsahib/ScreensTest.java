/*
 * Checks the drawer and the secondary screens under Robolectric: where each drawer item leads,
 * what the theme and text colour screens store, and what the about, feedback and privacy screens
 * show. It also checks that back, share and night mode behave on these screens. Each test starts
 * its screens afresh through Screens and reads results from the default preferences or from the
 * started intent. The helpers read a view's solid background colour or its text colour, and write
 * the two night mode keys the same way the reader's night dialog stores them.
 */
package com.fenbetor.gurugranthsahib;

import static com.fenbetor.gurugranthsahib.Screens.idle;
import static com.fenbetor.gurugranthsahib.Screens.next;
import static com.fenbetor.gurugranthsahib.Screens.prefs;
import static com.fenbetor.gurugranthsahib.Screens.assertSharesStoreLink;
import static com.fenbetor.gurugranthsahib.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** The drawer and the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /**
     * The text colour that night mode gives, checked on the about and feedback screens.
     */
    private static final int OFF_WHITE = Color.parseColor("#c2c2c2");

    private static int background(Activity activity, int id) {
        // The cast requires the view's background to be a plain ColorDrawable; any other
        // background fails the test here.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    private static int textColour(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getCurrentTextColor();
    }

    private static void nightMode() {
        prefs().edit().putString("NightMode", "Yes").putInt("Theme", R.style.Theme_DarkMode).apply();
    }

    private static SeekBar slider(ViewGroup picker, String name) {
        for (int i = 0; i < picker.getChildCount(); i++) {
            // The picker's sliders are told apart by content description, and an unknown name
            // fails with that name.
            if (name.contentEquals(String.valueOf(picker.getChildAt(i).getContentDescription()))) {
                return (SeekBar) picker.getChildAt(i);
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void drawerItemsOpenTheirScreensDialogsAndStoreLinks() {
        // Every navigation finishes the screen it came from, so each item is tried from a newly
        // started about screen.
        Map<Integer, Class<?>> screens = Map.of(R.id.home, MainActivity.class, R.id.aboutus, aboutus.class,
                R.id.theme, themechanger.class, R.id.feedback, feedback.class, R.id.aboutapp, aboutapp.class,
                R.id.privacypolicy, privacypolicy.class, R.id.setLanguageTextColor, textcolor.class);
        for (Map.Entry<Integer, Class<?>> item : screens.entrySet()) {
            aboutus screen = start(aboutus.class);
            ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item.getKey(), 0);
            assertEquals(item.getValue().getName(), next(screen).getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }

        aboutus screen = start(aboutus.class);
        Menu drawer = ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu();
        // Rate us opens the app's own store page and more apps opens a publisher search, both as
        // market intents.
        drawer.performIdentifierAction(R.id.rateus, 0);
        assertEquals("market://details?id=com.fenbetor.gurugranthsahib", next(screen).getDataString());
        drawer.performIdentifierAction(R.id.moreapps, 0);
        assertTrue(next(screen).getDataString().startsWith("market://search?q=pub:"));
        // The language item shows the LanguageSettings dialog under the tag "dialog" instead of
        // starting a screen.
        drawer.performIdentifierAction(R.id.languageSetting, 0);
        idle();
        assertTrue(screen.getSupportFragmentManager().findFragmentByTag("dialog") instanceof LanguageSettings);

        // The privacy settings item is visible in this setup and opens a dialog.
        assertTrue(drawer.findItem(R.id.privacysettings).isVisible());
        drawer.performIdentifierAction(R.id.privacysettings, 0);
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eachThemeButtonStoresItsThemeAndRecreatesTheScreen() {
        // Night mode is set only once, so the first pick must switch it off and later picks must
        // keep NightMode at "No".
        nightMode();
        int[][] themes = {
                {R.id.imgyellow, R.style.Theme_Yellow, R.drawable.button_style_yellow},
                {R.id.imgorange, R.style.Theme_Orange, R.drawable.button_style_orange},
                {R.id.imgdarkgrey, R.style.Theme_DarkGrey, R.drawable.button_style_darkgrey},
                {R.id.imgpurple, R.style.Theme_Purple, R.drawable.button_style_purple},
                {R.id.imgblue, R.style.Theme_Blue, R.drawable.button_style_blue},
                {R.id.imggreen, R.style.Theme_Green, R.drawable.button_style_green},
                {R.id.imgnewpurple, R.style.Theme_NewPurple, R.drawable.button_style_newpurple}};
        // Text colours follow the same order as the rows above: the i-th button stores the i-th
        // colour.
        String[] textColours = {"#d57401", "#E35110", "#778899", "#7465b4", "#3B5998", "#247985", "#D63BB2"};
        for (int i = 0; i < themes.length; i++) {
            themechanger screen = start(themechanger.class);
            // Each button stores its theme, button drawable and text colour, also updates
            // GlobalVariables.txtView_TextColor in memory, and recreates the screen, which leaves
            // the old instance destroyed.
            screen.findViewById(themes[i][0]).performClick();
            idle();
            assertEquals(themes[i][1], prefs().getInt("Theme", 0));
            assertEquals(themes[i][2], prefs().getInt("ButtonDrawable", 0));
            assertEquals(textColours[i], prefs().getString("txtViewTextColor", ""));
            assertEquals(textColours[i], GlobalVariables.txtView_TextColor);
            assertEquals("No", prefs().getString("NightMode", ""));
            assertTrue(screen.isDestroyed());
        }
    }

    @Test
    public void pickedTextColourIsStoredUnderItsRowAndPreviewedAndResetRestoresTheDefaults() {
        textcolor screen = start(textcolor.class);
        // Tapping the Hindi row opens a picker dialog whose sliders are found by name.
        screen.findViewById(R.id.row_hindi).performClick();
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup sliders = (ViewGroup) shadowOf(picker).getView();
        // Full saturation and brightness must come out as pure red, stored under the Hindi key and
        // shown in both the preview swatch and the row's text.
        slider(sliders, "Saturation").setProgress(100);
        slider(sliders, "Brightness").setProgress(100);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Color.RED, prefs().getInt("HindiTextColor", 0));
        assertEquals(Color.RED, background(screen, R.id.preview_hindi_color));
        assertEquals(Color.RED, textColour(screen, R.id.textView_hindi));

        // Reset writes the default for every language at once and repaints the preview, so Hindi
        // goes back to black.
        screen.findViewById(R.id.buttonReset).performClick();
        assertEquals(Color.MAGENTA, prefs().getInt("GurmukhiTextColor", 0));
        assertEquals(Color.BLACK, prefs().getInt("HindiTextColor", 0));
        assertEquals(Color.RED, prefs().getInt("EnglishTextColor", 0));
        assertEquals(Color.BLUE, prefs().getInt("EnglishTranslationTextColor", 0));
        assertEquals(Color.GREEN, prefs().getInt("GurmukhiVyakhyaTextColor", 0));
        assertEquals(Color.BLACK, background(screen, R.id.preview_hindi_color));
    }

    @Test
    public void aboutAppShowsTheVersionAndTheCompanyWithThisYear() {
        aboutapp screen = start(aboutapp.class);
        assertEquals("4.9", ((TextView) screen.findViewById(R.id.txt2)).getText().toString());
        String company = ((TextView) screen.findViewById(R.id.txt3)).getText().toString();
        // The year is read at run time, so the check does not depend on when the test runs.
        assertTrue(company, company.contains(String.valueOf(Calendar.getInstance().get(Calendar.YEAR))));
    }

    @Test
    public void aboutUsAndFeedbackTextsTakeTheThemeColourByDayAndOffWhiteByNight() {
        // By day these texts take the stored theme colour; in night mode they ignore it and use
        // off-white.
        prefs().edit().putString("txtViewTextColor", "#3B5998").apply();
        assertEquals(Color.parseColor("#3B5998"), textColour(start(aboutus.class), R.id.txt1));
        assertEquals(Color.parseColor("#3B5998"), textColour(start(feedback.class), R.id.txt5));
        nightMode();
        assertEquals(OFF_WHITE, textColour(start(aboutus.class), R.id.txt1));
        assertEquals(OFF_WHITE, textColour(start(feedback.class), R.id.txt5));
    }

    @Test
    public void privacyPolicyLoadsTheBundledPage() throws Exception {
        privacypolicy screen = start(privacypolicy.class);
        // The WebView must load the bundled HTML page, and that asset has to exist for the page to
        // show anything.
        String url = shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("file:///android_asset/privacypolicyhtml.html", url);
        assertNotNull(screen.getAssets().open("privacypolicyhtml.html"));
    }

    @Test
    public void shareFromAScreenMenuOffersTheAppsOwnStoreLink() {
        themechanger screen = start(themechanger.class);
        // The share item on a secondary screen's toolbar sends the same store link as the reader
        // does.
        ReaderTest.toolbarMenu(screen).performIdentifierAction(R.id.share, 0);
        assertSharesStoreLink(screen);
    }

    @Test
    public void backFromAScreenReturnsToTheReader() {
        feedback screen = start(feedback.class);
        // Back from a secondary screen starts the reader and finishes the screen.
        screen.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(MainActivity.class.getName(), next(screen).getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void everyScreenOpensInNightMode() {
        nightMode();
        // Each entry pairs a screen with its root view id, and in night mode every root must have
        // a black background.
        List<Object[]> screens = List.of(new Object[]{landingpage.class, R.id.RL},
                new Object[]{MainActivity.class, R.id.main_coordinatelayout},
                new Object[]{aboutapp.class, R.id.mainCoordinateLayout}, new Object[]{aboutus.class, R.id.mainCoordinateLayout},
                new Object[]{feedback.class, R.id.mainCoordinateLayout}, new Object[]{privacypolicy.class, R.id.mainCoordinateLayout},
                new Object[]{textcolor.class, R.id.mainCoordinateLayout}, new Object[]{themechanger.class, R.id.mainCoordinateLayout});
        for (Object[] screen : screens) {
            Activity activity = start(((Class<?>) screen[0]).asSubclass(Activity.class));
            // The screen's class name is the failure message, so a failing screen is named.
            assertEquals(activity.getClass().getSimpleName(), Color.BLACK, background(activity, (Integer) screen[1]));
        }
    }
}
