/*
 * Drives the countdown screen through its timer component under Robolectric. Each test stores
 * preferences, launches the main activity, reports the three sounds as loaded and then moves the
 * main looper forward in 100 ms steps. Along the way it checks the displayed digits, the
 * component's state, which sounds were played and the colours painted on the animated background.
 * Further tests check that preferences committed while the screen is open reach the component,
 * that ads start only after consent and follow the activity lifecycle, and that stored settings
 * are reset once on first launch.
 */
package com.solreza.countdowngames.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import com.google.android.gms.ads.MobileAds;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.gson.Gson;
import com.solreza.countdowngames.R;
import com.solreza.countdowngames.ScreenTest;
import com.solreza.countdowngames.model.Player;
import com.solreza.countdowngames.view.components.AnimatedBackgroundView;
import com.solreza.countdowngames.view.components.CountdownTimerComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSoundPool;

import java.time.Duration;
import java.util.Arrays;

import sound.SoundManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CountdownTest extends ScreenTest {

    /**
     * Default shared preferences of the test application; the tests write them before launch and
     * during a run, and the activity and component read them.
     */
    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** Starts the countdown screen with the stored duration and animation, its sounds loaded. */
    CountdownTimerComponent countdown(int seconds, String animation) {
        // Storing version 1 first matters: the last test shows that a launch with no stored
        // version clears every stored key, which would also wipe the duration and animation
        // written here.
        prefs().edit().putInt("pref_version_key", 1).putInt("pref_duration_key", seconds)
                .putString("pref_animation_key", animation).commit();
        // With the choreographer paused, animation frames advance only as the looper clock is
        // moved, so the drawn background matches the time passed through advance.
        ShadowChoreographer.setPaused(true);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        CountdownTimerComponent component = launch(MainActivity.class, null).getCountdownTimer();
        // One 100 ms step runs the work posted during launch before the sounds are reported as
        // loaded.
        advance(100);
        // Each of the three raw resources is reported as loaded into the component's sound pool,
        // so that the later wasResourcePlayed checks can see it played.
        for (int sound : new int[] {R.raw.ding, R.raw.tick, R.raw.bat}) {
            shadowOf(component.soundManager.soundPool).notifyResourceLoaded(sound, true);
        }
        return component;
    }

    /**
     * Runs the main looper in 100 ms steps, so millis is rounded up to whole steps: 250 gives
     * three steps, or 300 ms, and 0 gives none.
     */
    static void advance(long millis) {
        for (long step = 0; step < millis; step += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static String text(CountdownTimerComponent component) {
        return component.countdownTextView.getText().toString();
    }

    /**
     * True if the resource was played on that manager's pool at any time since launch, not only
     * during the last step.
     */
    static boolean played(SoundManager sounds, int resource) {
        return shadowOf(sounds.soundPool).wasResourcePlayed(resource);
    }

    @Test
    public void tapStartsPausesResumesStopsAndFinishesWithTheAlarm() {
        CountdownTimerComponent component = countdown(45, "CIRCLE");
        assertEquals("45", text(component));
        // A touch on the digits starts the 45 s run, and the bat resource is the sound this tap
        // plays; ten seconds later the text reads 35.
        touch(component.countdownTextView, 5, 5);
        assertTrue(played(component.soundManager, R.raw.bat));
        advance(10000);
        assertEquals("35", text(component));

        // The pause button toggles: the first touch holds the text at 35 for five seconds, and the
        // second resumes from the remaining time, so one more second shows 34.
        touch(component.pauseButton, 1, 1);
        assertEquals(component.statePaused, component.state);
        advance(5000);
        assertEquals("35", text(component));
        touch(component.pauseButton, 1, 1);
        assertEquals(component.stateRunning, component.state);
        advance(1000);
        assertEquals("34", text(component));

        // Stop returns the text to the full duration, so the next start runs all 45 seconds again.
        touch(component.stopButton, 1, 1);
        assertEquals(CountdownTimerComponent.STATE_STOPPED, component.state);
        assertEquals("45", text(component));

        touch(component.countdownTextView, 5, 5);
        // Forty seconds into the second run the tick has played but the alarm has not; the further
        // 5.1 s passes the 45 s mark, and only then is the ding played.
        advance(40000);
        assertTrue(played(component.soundManager, R.raw.tick));
        assertFalse(played(component.soundManager, R.raw.ding));
        advance(5100);
        assertTrue(played(component.soundManager, R.raw.ding));
        // Auto start is on by default: the next turn runs
        assertEquals(component.stateRunning, component.state);
        assertEquals("45", text(component));

        // A countdown taken off the screen stops
        ((ViewGroup) component.getParent()).removeView(component);
        // Five seconds after the component is removed from its parent it is stopped, and its
        // digits are back at the full 45.
        advance(5000);
        assertEquals(CountdownTimerComponent.STATE_STOPPED, component.state);
        assertEquals("45", text(component));
    }

    @Test
    public void withoutAutoStartTheTimerStopsAndDisabledSoundsStaySilent() {
        // The alarm, tap and ticking sounds, auto start and background start are all switched off
        // before launch.
        prefs().edit().putBoolean("pref_auto_start_on_finish_key", false).putBoolean("pref_sound_alarm_key", false)
                .putBoolean("pref_sound_tap_key", false).putBoolean("pref_sound_ticking_key", false)
                .putBoolean("pref_background_start_key", false).commit();
        CountdownTimerComponent component = countdown(8, "CIRCLE");
        // With background start off, a touch on the background view leaves the timer stopped; only
        // the touch on the digits below starts it.
        touch(component.countdownView, 5, 5);
        assertEquals(CountdownTimerComponent.STATE_STOPPED, component.state);
        touch(component.countdownTextView, 5, 5);
        // 8.2 s covers the 8 s run plus margin; with auto start off the timer ends stopped, and
        // the full duration is shown padded to two digits as 08.
        advance(8200);
        assertEquals(CountdownTimerComponent.STATE_STOPPED, component.state);
        assertEquals("08", text(component));
        ShadowSoundPool sounds = shadowOf(component.soundManager.soundPool);
        assertFalse(sounds.wasResourcePlayed(R.raw.ding) || sounds.wasResourcePlayed(R.raw.tick)
                || sounds.wasResourcePlayed(R.raw.bat));
    }

    /**
     * Draws the view into a new ARGB bitmap of its current size and reads one pixel, with the
     * coordinates truncated to int; a result of 0 means nothing was painted there.
     */
    static int pixel(AnimatedBackgroundView view, float x, float y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel((int) x, (int) y);
    }

    @Test
    public void backgroundBarGrowsFromTheBottomInTheThemeColourUntilFull() {
        CountdownTimerComponent component = countdown(10, "BAR");
        AnimatedBackgroundView view = component.animatedBackgroundView;
        int width = view.getWidth();
        int height = view.getHeight();
        touch(component.countdownTextView, 5, 5);
        // Halfway through the 10 s bar run, a pixel two rows above the bottom is painted, while
        // one at 40% of the height from the top is still empty, so the bar grows upward from the
        // bottom edge.
        advance(5000);
        // The expected colour is resolved from the theme attribute colorProgressbar, and only its
        // alpha is compared with the drawn pixel.
        TypedValue progressbar = new TypedValue();
        view.getContext().getTheme().resolveAttribute(R.attr.colorProgressbar, progressbar, true);
        assertEquals(Color.alpha(progressbar.data), Color.alpha(pixel(view, width / 2f, height - 2)));
        assertEquals(0, pixel(view, width / 2f, height * 0.4f));
        // At 9.8 s the bar reaches a point 5% below the top.
        advance(4800);
        assertNotEquals(0, pixel(view, width / 2f, height * 0.05f));
    }

    @Test
    public void backgroundCircleGrowsFromTheTouchPointOrTheCentreAndNoneDrawsNothing() {
        CountdownTimerComponent component = countdown(10, "CIRCLE");
        AnimatedBackgroundView view = component.animatedBackgroundView;
        // A touch on the background at (40, 60) sets the circle's centre there; after three
        // seconds the pixel at that point is painted, and the far bottom-right corner is not.
        touch(component.countdownView, 40, 60);
        advance(3000);
        assertEquals(40f, view.centerX, 0f);
        assertEquals(60f, view.centerY, 0f);
        assertNotEquals(0, pixel(view, 40, 60));
        assertEquals(0, pixel(view, view.getWidth() - 1, view.getHeight() - 1));

        // After a stop, the stored touch point is cleared and the timer is started from the pause
        // button, so the circle's centre falls back to half the view's width.
        touch(component.stopButton, 1, 1);
        component.setCursorX(null);
        component.setCursorY(null);
        touch(component.pauseButton, 1, 1);
        assertEquals(view.getWidth() / 2f, view.centerX, 0f);

        // The animation setting is committed while the screen is open; with NONE, the background
        // centre stays unpainted after five more seconds.
        prefs().edit().putString("pref_animation_key", "NONE").commit();
        touch(component.countdownTextView, 5, 5);
        advance(5000);
        assertEquals(0, pixel(view, view.getWidth() / 2f, view.getHeight() / 2f));
    }

    @Test
    public void playersTakeTurnsInTheirColoursStartingWithTheShownPlayer() {
        // Two players are stored, with auto start off so that each turn ends stopped. Each of the
        // three turns checks the shown name, the pause button's tint and the bar colour, taking
        // the players in order and wrapping around: Ann, Bob, Ann.
        prefs().edit().putBoolean("pref_players_key", true).putBoolean("pref_auto_start_on_finish_key", false)
                .putString("pref_players_list_key", new Gson().toJson(
                        Arrays.asList(new Player("Ann", "#FF0000"), new Player("Bob", "#00FF00")))).commit();
        CountdownTimerComponent component = countdown(10, "BAR");
        String[] turns = {"Ann", "Bob", "Ann"};
        for (int turn = 0; turn < turns.length; turn++) {
            assertEquals(turns[turn], component.playerNameTextView.getText().toString());
            touch(component.countdownTextView, 5, 5);
            // A setting changed during the turn keeps the current player's name
            prefs().edit().putBoolean("pref_sound_tap_key", turn % 2 == 1).commit();
            assertEquals(turns[turn], component.playerNameTextView.getText().toString());
            // Turns 0 and 2 belong to Ann in red, and turn 1 to Bob in green.
            int color = Color.parseColor(turn == 1 ? "#00FF00" : "#FF0000");
            assertEquals(color, component.pauseButton.getSupportBackgroundTintList().getDefaultColor());
            advance(5000);
            // The pixel at x = 1, two rows above the bottom, lies inside the bar five seconds into
            // a 10 s turn, so it carries the current player's colour.
            assertEquals(color, pixel(component.animatedBackgroundView, 1, component.animatedBackgroundView.getHeight() - 2));
            // The first turn is stopped, the others finish
            if (turn == 0) {
                touch(component.stopButton, 1, 1);
            } else {
                // 5.2 s more passes the 10 s end of the turn, and the timer stops on its own
                // because auto start is off.
                advance(5200);
            }
            assertEquals(CountdownTimerComponent.STATE_STOPPED, component.state);
        }
    }

    @Test
    public void settingsStoredWhileOpenReachTheCountdown() {
        prefs().edit().putInt("pref_version_key", 1).putInt("pref_duration_key", 45).commit();
        // The choreographer runs freely and no looper time is advanced here, so the assertions
        // below see the values right after the commit; 90 s is shown as 01:30 once it reaches a
        // minute.
        ShadowChoreographer.setPaused(false);
        MainActivity activity = launch(MainActivity.class, null);
        CountdownTimerComponent component = activity.getCountdownTimer();
        prefs().edit().putInt("pref_duration_key", 90).putString("pref_animation_key", "BAR")
                .putBoolean("pref_sound_tap_key", false).putBoolean("pref_players_key", true)
                .putBoolean("pref_auto_start_on_finish_key", false).commit();
        assertEquals("01:30", text(component));
        assertEquals("BAR", component.animatedBackgroundView.animation);
        assertFalse(component.soundManager.tapEnabled);
        assertTrue(component.playersEnabled);
        assertFalse(component.autoStartOnFinish);

        // A new accent style leaves the open activity destroyed once the queued work runs, while
        // the dark theme sets the app-wide night mode to YES as soon as it is committed.
        prefs().edit().putInt("pref_accent_color_key", 2).commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isDestroyed());
        prefs().edit().putString("pref_theme_key", "dark").commit();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void adsStartAfterConsentAndFollowTheScreenLifecycle() {
        // The recorded initialisation is cleared first, so nothing from an earlier test can
        // satisfy the null check. The controller is built directly rather than through launch, so
        // closeScreens does not own it, and this test destroys it itself at the end.
        MobileAds.initializedWith = null;
        prefs().edit().putInt("pref_version_key", 1).commit();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ConsentInformation consent = UserMessagingPlatform.getConsentInformation(activity);
        // A consent update that reports ads cannot be requested leaves ads uninitialised; once
        // they can be requested, the activity is passed to initialisation, one ad request is made
        // and the banner is visible.
        consent.canRequestAds = false;
        consent.successListener.onConsentInfoUpdateSuccess();
        assertNull(MobileAds.initializedWith);
        consent.canRequestAds = true;
        consent.successListener.onConsentInfoUpdateSuccess();
        assertSame(activity, MobileAds.initializedWith);

        assertEquals(1, activity.adView.requests.size());
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        // Pause, resume and destroy of the activity are each passed on to the ad view.
        controller.pause();
        assertTrue(activity.adView.paused);
        controller.resume();
        assertFalse(activity.adView.paused);
        controller.pause().stop().destroy();
        assertTrue(activity.adView.destroyed);
    }

    @Test
    public void versionResetRunsOnceAndTheSettingsButtonOpensSettings() {
        // With no stored version, the first launch removes every stored key, this marker included,
        // and stores version 1; the second launch finds version 1 and keeps the new marker.
        prefs().edit().putBoolean("stored", true).commit();
        MainActivity activity = launch(MainActivity.class, null);
        assertEquals(1, prefs().getInt("pref_version_key", 0));
        assertFalse(prefs().contains("stored"));
        prefs().edit().putBoolean("stored", true).commit();
        launch(MainActivity.class, null);
        assertTrue(prefs().contains("stored"));

        // The settings button starts SettingsActivity, and the shadow's next started intent shows
        // which activity it targets.
        activity.findViewById(R.id.button_settings).performClick();
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
