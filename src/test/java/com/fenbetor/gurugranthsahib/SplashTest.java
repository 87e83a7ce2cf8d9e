/*
 * Robolectric tests of the landingpage splash screen. Started plainly, it counts down from three
 * and then opens MainActivity. A tap on RL opens the reader at once, and the pending countdown
 * starts no second one. Started with PreviousActivityName "MainActivity", it shows the loading
 * text and waits only for a tap. Time moves only when a test idles the main looper, and
 * Screens.next gives null while no further activity has been started.
 */
package com.fenbetor.gurugranthsahib;

import static com.fenbetor.gurugranthsahib.Screens.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    /**
     * Moves the main looper's clock ahead and runs every task that falls due in that span, so the
     * countdown's delayed steps run without real waiting.
     */
    private static void waitFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * A DOWN and an UP at the same instant and point (10, 10, relative to the view) make one click
     * on the view.
     */
    private static void tap(View view) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    private static void assertOpensReader(landingpage splash) {
        assertEquals(MainActivity.class.getName(), next(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void countdownRunsThreeSecondsThenOpensTheReader() {
        landingpage splash = Robolectric.buildActivity(landingpage.class).setup().get();
        assertEquals(splash.getString(R.string.landingtext_gurmukhi), ((TextView) splash.findViewById(R.id.textView1)).getText().toString());
        TextView timer = splash.findViewById(R.id.timer);
        assertEquals("Opening in 3…", timer.getText().toString());
        // One second in, the label has dropped to 2 and nothing has opened; two more seconds reach
        // the full three.
        waitFor(1);
        assertEquals("Opening in 2…", timer.getText().toString());
        assertNull(next(splash));
        waitFor(2);
        assertOpensReader(splash);
    }

    @Test
    public void tapOpensTheReaderAtOnceAndTheCountdownOpensNoSecond() {
        ActivityController<landingpage> controller = Robolectric.buildActivity(landingpage.class).setup();
        landingpage splash = controller.get();
        tap(splash.findViewById(R.id.RL));
        assertOpensReader(splash);
        // The splash is destroyed before the clock runs on, so a countdown left pending would show
        // up as a second started intent.
        controller.pause().stop().destroy();
        waitFor(3);
        assertNull(next(splash));
    }

    @Test
    public void openedFromTheReaderItShowsTheLoadingTextAndWaitsForATap() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), landingpage.class).putExtra("PreviousActivityName", "MainActivity");
        landingpage splash = Robolectric.buildActivity(landingpage.class, intent).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.textView5).getVisibility());
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.avi).getVisibility());
        waitFor(5);
        assertNull(next(splash));
        tap(splash.findViewById(R.id.RL));
        assertOpensReader(splash);
    }
}
