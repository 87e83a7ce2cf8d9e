package com.fenbetor.gurugranthsahib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app under Robolectric as a device would: the activity that the manifest marks MAIN /
 * LAUNCHER first, then each activity that the app asks for, printing what each screen shows.
 * Run with: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        for (int screens = 0; intent != null && screens < 5; screens++) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            System.out.println("== " + type.getSimpleName());
            print(activity.getWindow().getDecorView());
            // Let the screen's timers run, as the user would wait.
            TextView timer = activity.findViewById(R.id.timer);
            for (int second = 0; second < 3 && !activity.isFinishing(); second++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                if (timer != null && !activity.isFinishing()) {
                    System.out.println("   " + timer.getText());
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(activity).getNextStartedActivity();
        }
    }

    /** Prints the text of every shown TextView; of the reader's pages, only the page in view. */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE || view instanceof HorizontalScrollView) {
            return;
        }
        if (view instanceof ViewPager pager) {
            System.out.println("   [" + pager.getAdapter().getPageTitle(pager.getCurrentItem()) + "]");
            print(pager.findViewWithTag("myview" + pager.getCurrentItem()));
        } else if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        } else if (view instanceof TextView text && text.length() > 0) {
            System.out.println("   " + text.getText().toString().trim().replace("\n", "\n   "));
        }
    }
}
