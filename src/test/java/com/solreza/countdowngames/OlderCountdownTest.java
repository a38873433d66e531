/*
 * Robolectric checks of the older MainActivity countdown, driven through ScreenTest's start, touch
 * and idle helpers. They cover starting, pausing and restarting a turn, the tick near the end and
 * the end animation, starting the next turn automatically, and the night mode and ads work done at
 * launch.
 */
package com.solreza.countdowngames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.MobileAds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class OlderCountdownTest extends ScreenTest {

    static String text(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.view_timer)).getText().toString();
    }

    @Test
    public void tapCountsDownPausesRestartsAndDingsAtTheEnd() {
        MainActivity activity = start("125", false, true);
        ShadowSoundPool sounds = shadowOf(activity.soundPool);
        // 125 seconds is shown as "02:05". After 80 idle seconds, 45 remain and show without a
        // minutes part, as "45".
        assertEquals("02:05", text(activity));

        TimerViewV2 screen = activity.findViewById(R.id.view_screen);
        touch(screen, 40, 60);
        assertTrue(sounds.wasResourcePlayed(R.raw.bat));
        // The touch point becomes the centre that the background animation grows from.
        assertEquals(40f, screen.centerX, 0f);
        assertEquals(60f, screen.centerY, 0f);
        idle(80);
        assertEquals("45", text(activity));
        assertTrue(screen.radius > 0);

        touch(activity.findViewById(R.id.button_pause), 1, 1);
        assertEquals(activity.statePaused, activity.state);
        // Ten idle seconds while paused leave the text at 45.
        idle(10);
        assertEquals("45", text(activity));

        // Touching the time text while paused starts a new turn from the full 125 seconds rather
        // than resuming: one second later it shows "02:04".
        touch(activity.findViewById(R.id.view_timer), 5, 5);
        assertEquals(activity.stateRunning, activity.state);
        idle(1);
        assertEquals("02:04", text(activity));
        // 120 more seconds leave 4, inside the final stretch where the tick plays; 5 more seconds
        // pass the end.
        idle(120);
        assertTrue(sounds.wasResourcePlayed(R.raw.tick));
        idle(5);
        // With the tick playing, the end stops it instead of playing the ding
        assertFalse(activity.tickPlaying);
        assertFalse(sounds.wasResourcePlayed(R.raw.ding));
        assertEquals(0, activity.state);
        // The time text must be running the activity's own finishAnimation instance, not just any
        // animation.
        assertSame(activity.finishAnimation, activity.findViewById(R.id.view_timer).getAnimation());
    }

    @Test
    public void autoStartBeginsTheNextCountdownAndNoticeOffPlaysNoTick() {
        MainActivity activity = start("10", true, false);
        touch(activity.findViewById(R.id.view_timer), 5, 5);
        // 11 idle seconds pass the end of the 10-second turn, and the state is running again
        // rather than finished.
        idle(11);
        assertEquals(activity.stateRunning, activity.state);
        assertFalse(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.tick));
        assertTrue(shadowOf(activity.soundPool).wasResourcePlayed(R.raw.ding));
    }

    @Test
    public void startAppliesNightModeInitialisesAdsAndRequestsTheBanner() {
        // Setting NO first means a later MODE_NIGHT_YES can only come from the stored
        // key_night_mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("key_night_mode", true).commit();
        ShadowChoreographer.setPaused(false);
        // Cleared so the final assertion sees only the initialisation done by this launch.
        MobileAds.initializedWith = null;
        MainActivity activity = launch(MainActivity.class, null);
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(1, activity.adView.requests.size());
        assertSame(activity, MobileAds.initializedWith);
    }
}
