package com.solreza.countdowngames;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.PreferenceManager;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Starts the screens of a test and closes them after it, so that no screen of an earlier test is
 * still open when a later one changes the night mode.
 */
public abstract class ScreenTest {
    private final List<ActivityController<?>> started = new ArrayList<>();

    protected <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Starts the older countdown screen with these settings and its sounds loaded. */
    protected MainActivity start(String seconds, boolean autoStart, boolean notice) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean("key_first_launch", false)
                .putString("key_seconds", seconds)
                .putBoolean("key_auto_start_on_finish", autoStart)
                .putBoolean("key_notice_sound", notice)
                .commit();
        // Animation frames advance with the clock, as on a device; the night mode the screen
        // applies is already in force, so it is not recreated
        ShadowChoreographer.setPaused(true);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        MainActivity activity = launch(MainActivity.class, null);
        for (int res : new int[] {R.raw.ding, R.raw.tick, R.raw.bat}) {
            shadowOf(activity.soundPool).notifyResourceLoaded(res, true);
        }
        return activity;
    }

    protected static void touch(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    protected static void idle(long seconds) {
        for (long i = 0; i < seconds; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> controller : started) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }
}
