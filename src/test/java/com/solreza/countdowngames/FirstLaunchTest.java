/*
 * Robolectric checks of MainActivity's first-launch tutorial. The button and the base layout step
 * it through its descriptions, and the final button press hides it and stores a done flag and a
 * timestamp. On later launches the tutorial stays hidden, and the ad banner appears only once more
 * than an hour has passed since that timestamp.
 */
package com.solreza.countdowngames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest extends ScreenTest {

    /**
     * These are the test application's default shared preferences, which the tests seed before
     * launching and inspect afterwards.
     */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    @Test
    public void threeTapsWalkTheTutorialThenHideItAndStoreTheTime() {
        MainActivity activity = launch(MainActivity.class, null);
        FirstLaunchView tutorial = activity.findViewById(R.id.view_first_launch);
        View button = tutorial.findViewById(R.id.button_firstlaunch);
        TextView description = tutorial.findViewById(R.id.textview_description);
        assertEquals(View.VISIBLE, tutorial.getVisibility());

        // The first button press moves to step 2 and shows the pause hint. Tapping the base layout
        // then goes to step 1 with the menu hint, and the next button press ends the tutorial.
        button.performClick();
        assertEquals(View.VISIBLE, tutorial.findViewById(R.id.tap_pause).getVisibility());
        assertEquals(activity.getString(R.string.help_description_step_2), description.getText().toString());
        tutorial.findViewById(R.id.linearlayout_base).performClick();
        assertEquals(View.VISIBLE, tutorial.findViewById(R.id.tap_menu).getVisibility());
        assertEquals(View.INVISIBLE, tutorial.findViewById(R.id.tap_pause).getVisibility());
        assertEquals(activity.getString(R.string.help_description_step_1), description.getText().toString());
        // Read before the final click, so the stored date must be at or after this time.
        long before = System.currentTimeMillis();
        button.performClick();

        assertEquals(View.GONE, tutorial.getVisibility());
        assertFalse(prefs().getBoolean("key_first_launch", true));
        assertTrue(prefs().getLong("key_first_launch_date", 0) >= before);
    }

    @Test
    public void laterLaunchesHideTheTutorialAndShowTheBannerOnlyAfterAnHour() {
        // commit is used rather than apply, so the values are written before the activity launches
        // and reads them.
        prefs().edit().putBoolean("key_first_launch", false)
                .putLong("key_first_launch_date", System.currentTimeMillis()).commit();
        MainActivity recent = launch(MainActivity.class, null);
        assertEquals(View.GONE, recent.findViewById(R.id.view_first_launch).getVisibility());
        assertEquals(View.GONE, recent.findViewById(R.id.adView).getVisibility());

        // Going back 61 minutes puts the stored launch just past one hour, so the banner is now
        // expected to be visible.
        prefs().edit().putLong("key_first_launch_date", System.currentTimeMillis() - 61 * 60 * 1000).commit();
        MainActivity later = launch(MainActivity.class, null);
        assertEquals(View.VISIBLE, later.findViewById(R.id.adView).getVisibility());
    }
}
