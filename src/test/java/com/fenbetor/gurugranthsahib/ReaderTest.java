/*
 * Runs MainActivity under Robolectric and checks the reader end to end: paging and the stored
 * page, zoom limits, full screen, night mode, the stored message and update prompts, the rating
 * prompt, back navigation and the banner. Each test works through the default preferences shared
 * via Screens, and often starts a second reader to see what the first one stored. The helpers tap
 * toolbar items and then run the main looper, so any work the reader posts is done before an
 * assertion runs. They also find the current page's text view through its pager tag.
 */
package com.fenbetor.gurugranthsahib;

import static com.fenbetor.gurugranthsahib.Screens.idle;
import static com.fenbetor.gurugranthsahib.Screens.next;
import static com.fenbetor.gurugranthsahib.Screens.prefs;
import static com.fenbetor.gurugranthsahib.Screens.assertSharesStoreLink;
import static com.fenbetor.gurugranthsahib.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ReaderTest {
    /**
     * The zoom tests rely on zoom in being item 0 of this menu and zoom out item 1.
     */
    private static Menu bottomMenu(MainActivity reader) {
        return ((Toolbar) reader.findViewById(R.id.toolbar_bottom)).getMenu();
    }

    static Menu toolbarMenu(android.app.Activity activity) {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
    }

    private static void tap(MainActivity reader, int itemId) {
        bottomMenu(reader).performIdentifierAction(itemId, 0);
        idle();
    }

    /**
     * Each pager page is tagged "myview" plus its position, so the current item's tag finds the
     * page on screen rather than a neighbour the pager keeps loaded.
     */
    static TextView pageText(MainActivity reader) {
        ViewPager pager = reader.findViewById(R.id.viewpager);
        return pager.findViewWithTag("myview" + pager.getCurrentItem()).findViewById(R.id.page1_data);
    }

    private static int colourAt(CharSequence text, String line) {
        int start = text.toString().indexOf(line);
        assertTrue(line, start >= 0);
        // The colour comes from the first ForegroundColorSpan over the line's first character, so
        // the page text must be Spanned. A line that is not found fails the assertion above with
        // its own text instead of failing on the span array.
        return ((Spanned) text).getSpans(start, start + 1, ForegroundColorSpan.class)[0].getForegroundColor();
    }

    /** Taps a button of the dialog on screen. */
    private static void answer(int button) {
        latestDialog().getButton(button).performClick();
        idle();
    }

    private static AlertDialog latestDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A dismissed dialog counts as none, so null means no dialog is showing now.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    @Test
    public void firstPageShowsAng1InItsLanguageColoursWithoutMarkers() {
        MainActivity reader = start(MainActivity.class);
        ViewPager pager = reader.findViewById(R.id.viewpager);
        // Every one of the 1430 Angs is a page, and the title of position 0 reads "1/1430".
        assertEquals(1430, pager.getAdapter().getCount());
        assertEquals("1/1430", pager.getAdapter().getPageTitle(0));

        CharSequence text = pageText(reader).getText();
        String gurmukhi = "ੴ ਸਤਿ ਨਾਮੁ ਕਰਤਾ ਪੁਰਖੁ";
        String hindi = "ੴ सति नामु करता पुरखु";
        // By default Gurmukhi is drawn in magenta and Hindi in black, the same values that the
        // text colour screen's reset writes.
        assertEquals(Color.MAGENTA, colourAt(text, gurmukhi));
        assertEquals(Color.BLACK, colourAt(text, hindi));
        assertTrue(text.toString().contains("ਹੈ ਭੀ ਸਚੁ ਨਾਨਕ ਹੋਸੀ ਭੀ ਸਚੁ ॥੧॥\n"));
        // No "##" or "((" marker may reach the page text.
        assertFalse(text.toString().contains("##"));
        assertFalse(text.toString().contains("(("));
        assertFalse("English is off by default", text.toString().contains("Ik Oankaar"));
    }

    @Test
    public void pageChangeIsStoredAndTheNextReaderOpensThere() {
        MainActivity reader = start(MainActivity.class);
        ((ViewPager) reader.findViewById(R.id.viewpager)).setCurrentItem(1);
        idle();
        assertEquals(1, prefs().getInt("PageNumberGranthSahib", -1));

        MainActivity reopened = start(MainActivity.class);
        assertEquals(1, ((ViewPager) reopened.findViewById(R.id.viewpager)).getCurrentItem());
        assertTrue(pageText(reopened).getText().toString().contains("ਹੁਕਮੀ ਹੋਵਨਿ ਆਕਾਰ"));
    }

    @Test
    public void zoomStepsByTwoAndStopsAtFiftyAndFourteen() {
        MainActivity reader = start(MainActivity.class);
        // One step in goes from 20 to 22 sp, and the page's pixel size must match 22 sp on this
        // display.
        tap(reader, R.id.zoomIn);
        assertEquals(22f, prefs().getFloat("fontsize", 0), 0);
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22, reader.getResources().getDisplayMetrics());
        assertEquals(px, pageText(reader).getTextSize(), 0.01);
        tap(reader, R.id.zoomOut);
        assertEquals(20f, prefs().getFloat("fontsize", 0), 0);

        // From 48 one step reaches the 50 limit, which disables zoom in and keeps zoom out
        // enabled. Another tap leaves 50, and a fresh reader at 50 starts with zoom in already
        // off.
        prefs().edit().putFloat("fontsize", 48).apply();
        reader = start(MainActivity.class);
        tap(reader, R.id.zoomIn);
        assertEquals(50f, prefs().getFloat("fontsize", 0), 0);
        assertFalse(bottomMenu(reader).getItem(0).isEnabled());
        assertTrue(bottomMenu(reader).getItem(1).isEnabled());
        tap(reader, R.id.zoomIn);
        assertEquals(50f, prefs().getFloat("fontsize", 0), 0);
        assertFalse("a new reader starts with zoom in off", bottomMenu(start(MainActivity.class)).getItem(0).isEnabled());

        // The lower limit works the same way: 16 steps down to 14 and zoom out is disabled, both
        // in the current reader and in a new one.
        prefs().edit().putFloat("fontsize", 16).apply();
        reader = start(MainActivity.class);
        tap(reader, R.id.zoomOut);
        assertEquals(14f, prefs().getFloat("fontsize", 0), 0);
        assertFalse(bottomMenu(reader).getItem(1).isEnabled());
        assertTrue(bottomMenu(reader).getItem(0).isEnabled());
        assertFalse(bottomMenu(start(MainActivity.class)).getItem(1).isEnabled());
    }

    @Test
    public void fullScreenHidesTheBarsUntilItsButtonIsTapped() {
        MainActivity reader = start(MainActivity.class);
        // The app bar, page indicator, bottom toolbar and banner all hide in full screen, while
        // the floating button that leaves it appears.
        int[] bars = {R.id.appbar, R.id.indicator, R.id.toolbar_bottom, R.id.banner_container};
        tap(reader, R.id.fullScreen);
        for (int bar : bars) {
            assertEquals(View.INVISIBLE, reader.findViewById(bar).getVisibility());
        }
        assertEquals(View.VISIBLE, reader.findViewById(R.id.fab).getVisibility());
        assertEquals("Yes", prefs().getString("isFullScreen", ""));

        // Tapping the floating button reverses each visibility and stores "No" again.
        reader.findViewById(R.id.fab).performClick();
        for (int bar : bars) {
            assertEquals(View.VISIBLE, reader.findViewById(bar).getVisibility());
        }
        assertEquals(View.INVISIBLE, reader.findViewById(R.id.fab).getVisibility());
        assertEquals("No", prefs().getString("isFullScreen", ""));
    }

    @Test
    public void nightModeIsSwitchedOnAndOffThroughItsDialog() {
        MainActivity reader = start(MainActivity.class);
        tap(reader, R.id.nightMode);
        // Confirming night mode stores "Yes" with the dark theme and restarts the reader, whose
        // page text is then off-white.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Yes", prefs().getString("NightMode", ""));
        assertEquals(R.style.Theme_DarkMode, prefs().getInt("Theme", 0));
        assertEquals(MainActivity.class.getName(), next(reader).getComponent().getClassName());
        assertTrue(reader.isFinishing());

        MainActivity night = start(MainActivity.class);
        assertEquals(Color.parseColor("#c2c2c2"), pageText(night).getCurrentTextColor());
        tap(night, R.id.nightMode);
        // The same item and answer in night mode switch back to "No" and the yellow theme.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("No", prefs().getString("NightMode", ""));
        assertEquals(R.style.Theme_Yellow, prefs().getInt("Theme", 0));
        assertTrue(night.isFinishing());
    }

    @Test
    public void shareOffersTheStoreLink() {
        MainActivity reader = start(MainActivity.class);
        tap(reader, R.id.shareApp);
        assertSharesStoreLink(reader);
    }

    @Test
    public void messageItemShowsOnlyWithTheStoredFlag() {
        MainActivity reader = start(MainActivity.class);
        // Without the stored flag "Y" the message item stays hidden.
        assertFalse(toolbarMenu(reader).findItem(R.id.notification).isVisible());

        // The stored title and body become the custom title view and the message view of the
        // dialog that the item opens.
        prefs().edit().putString("IsShowMessageFromWebApi", "Y").putString("MessageTitleFromWebApi", "Gurpurab")
                .putString("MessageBodyFromWebApi", "Greetings to all readers").apply();
        reader = start(MainActivity.class);
        assertTrue(toolbarMenu(reader).findItem(R.id.notification).isVisible());
        toolbarMenu(reader).performIdentifierAction(R.id.notification, 0);
        ShadowAlertDialog dialog = shadowOf(latestDialog());
        assertEquals("Gurpurab", ((TextView) dialog.getCustomTitleView()).getText().toString());
        assertEquals("Greetings to all readers", ((TextView) dialog.getView()).getText().toString());
    }

    @Test
    public void updatePromptOpensTheStoredUrlWhenTheVersionDiffers() {
        // An update is flagged, but "4.9" matches the version the about screen shows, so no prompt
        // appears. With "5.0" stored the prompt appears, and its positive button opens the stored
        // address with ACTION_VIEW.
        prefs().edit().putBoolean("IsUpdateRequiredFromWebApi", true).putString("CurrentVersionFromWebApi", "4.9")
                .putString("UpdateUrlFromWebApi", "https://example.org/reader").apply();
        start(MainActivity.class);
        assertNull("same version", latestDialog());

        prefs().edit().putString("CurrentVersionFromWebApi", "5.0").apply();
        MainActivity reader = start(MainActivity.class);
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent update = next(reader);
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("https://example.org/reader", update.getDataString());
    }

    @Test
    public void ratingPromptComesOnTheFifthLaunchUntilTheUserRates() {
        // Each start adds one launch, so launches one to four show nothing and the fifth start
        // shows the prompt.
        for (int launch = 1; launch < 5; launch++) {
            start(MainActivity.class);
            assertNull("launch " + launch, latestDialog());
        }
        start(MainActivity.class);
        answer(DialogInterface.BUTTON_NEUTRAL);
        // After the neutral answer the launch count reads 0.
        assertEquals(0, AppPreferences.getInstance(RuntimeEnvironment.getApplication()).getLaunchCount());

        // Setting the count to 4 makes the next start count as the fifth launch again.
        prefs().edit().putInt("LaunchCount", 4).apply();
        MainActivity reader = start(MainActivity.class);
        // The positive answer opens the app's own store page.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.fenbetor.gurugranthsahib", next(reader).getDataString());

        // After that answer the prompt stays away even on a fifth launch, as AppPreferences
        // answers 0 once the app is marked rated.
        prefs().edit().putInt("LaunchCount", 4).apply();
        start(MainActivity.class);
        assertNull(latestDialog());
    }

    @Test
    public void backClearsFullScreenAndOpensTheSplashToWaitForATap() {
        MainActivity reader = start(MainActivity.class);
        tap(reader, R.id.fullScreen);
        // Back from full screen stores "No", opens the landing page with a PreviousActivityName
        // extra and finishes the reader.
        reader.getOnBackPressedDispatcher().onBackPressed();
        assertEquals("No", prefs().getString("isFullScreen", ""));
        Intent splash = next(reader);
        assertEquals(landingpage.class.getName(), splash.getComponent().getClassName());
        assertNotNull(splash.getStringExtra("PreviousActivityName"));
        assertTrue(reader.isFinishing());
    }

    @Test
    public void bannerShowsAdSpaceWhenBothAdNetworksFail() {
        MainActivity reader = start(MainActivity.class);
        LinearLayout banner = reader.findViewById(R.id.banner_container);
        // With no ad answering in the test, both networks fail and a single "Ad Space" text view
        // fills the container.
        assertEquals(1, banner.getChildCount());
        assertEquals("Ad Space", ((TextView) banner.getChildAt(0)).getText().toString());
    }

    /** Answers each banner load as loaded, then again as the ad network's refresh does. */
    @Implements(AdView.class)
    public static class RefreshingAdView extends ShadowView {
        /**
         * Replaces AdView.loadAd so that each load reports success twice.
         */
        @Implementation
        protected void loadAd(AdRequest request) {
            // Posting to the main looper makes the callbacks run after loadAd returns, during the
            // idle that start performs.
            new Handler(Looper.getMainLooper()).post(() -> {
                // The listener is read by reflection from the "adListener" field of the real
                // AdView.
                AdListener listener = ReflectionHelpers.getField(realView, "adListener");
                listener.onAdLoaded();
                listener.onAdLoaded();
            });
        }
    }

    @Test
    @Config(shadows = RefreshingAdView.class)
    public void loadedBannerStaysShownWhenItRefreshes() {
        MainActivity reader = start(MainActivity.class);
        LinearLayout banner = reader.findViewById(R.id.banner_container);
        // Two successes in a row must still leave exactly one child, the AdView, and no
        // placeholder.
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }
}
