/*
 * Robolectric checks of the older settings screen. The menu button opens it and the toolbar closes
 * it. The seconds entry accepts or refuses values, updating its summary or showing an error toast.
 * The night mode entry toggles the app-wide mode, and the rate entry's review flow launches only
 * after a successful request.
 */
package com.solreza.countdowngames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.settings.ReviewFlowListener;
import app.settings.SettingsFragment;

@RunWith(RobolectricTestRunner.class)
public class OlderSettingsTest extends ScreenTest {

    /**
     * The settings fragment sits in the activity's content container, android.R.id.content.
     */
    static SettingsFragment fragment(SettingsActivity activity) {
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @Test
    public void menuButtonOpensSettingsWhoseToolbarShowsTitleAndIconAndCloses() {
        MainActivity main = start("30", false, true);
        touch(main.findViewById(R.id.button_menu), 1, 1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());

        // The captured intent is used to launch the settings screen it names.
        SettingsActivity settings = launch(SettingsActivity.class, next);
        assertEquals("Settings", ((TextView) settings.findViewById(R.id.toolbar_title)).getText().toString());
        assertNotNull(((ImageView) settings.findViewById(R.id.toolbar_icon)).getDrawable());
        // The action bar's custom view works as the close control: clicking it finishes the
        // activity.
        settings.getSupportActionBar().getCustomView().performClick();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void nightModeSwitchSecondsRangeAndVersionSummary() {
        SettingsActivity settings = launch(SettingsActivity.class, null);
        SettingsFragment fragment = fragment(settings);
        assertEquals("Countdown Games v. 1.0", fragment.findPreference("key_version").getSummary().toString());

        EditTextPreference seconds = fragment.findPreference("key_seconds");
        // callChangeListener runs the entry's validation without the UI; "30 seconds" is the
        // summary before any change.
        assertEquals("30 seconds", seconds.getSummary().toString());
        assertTrue(seconds.callChangeListener("90"));
        assertEquals("90 seconds", seconds.getSummary().toString());
        // The refused inputs are zero, 3600, a negative, a trailing minus sign, a blank string and
        // 99999999999, which is past the int limit of 2147483647. Each one must show the error
        // toast.
        for (String refused : new String[] {"0", "3600", "-5", "5-", "", "99999999999"}) {
            assertFalse(refused, seconds.callChangeListener(refused));
            assertEquals(settings.getString(R.string.error_seconds), ShadowToast.getTextOfLatestToast());
        }
        // Refusals leave the last accepted summary in place.
        assertEquals("90 seconds", seconds.getSummary().toString());

        fragment.findPreference("key_night_mode").performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // For the second click the fragment is fetched again from the activity, rather than
        // reusing the earlier reference.
        fragment(settings).findPreference("key_night_mode").performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    /** Records the review flows it is asked to launch. */
    static class RecordingReviewManager extends FakeReviewManager {
        /**
         * Incremented before delegating, so a launch is counted even if the fake's task then
         * fails.
         */
        int launched;

        RecordingReviewManager(Activity activity) {
            super(activity);
        }

        @Override
        public Task<Void> launchReviewFlow(Activity activity, ReviewInfo info) {
            launched++;
            return super.launchReviewFlow(activity, info);
        }
    }

    @Test
    public void rateRequestsTheReviewFlowWhichLaunchesOnlyAfterASuccessfulRequest() {
        SettingsActivity settings = launch(SettingsActivity.class, null);
        SettingsFragment fragment = fragment(settings);
        Preference rate = fragment.findPreference("key_rate");
        // Logs are cleared first so the error check sees only what this click produced.
        ShadowLog.clear();
        rate.performClick();
        // Idling the main looper lets the request task complete and its listener run.
        shadowOf(Looper.getMainLooper()).idle();
        // No store here: the real library's request fails, and the failure is only logged
        assertFalse(ShadowLog.getLogsForTag("Error: ").isEmpty());

        RecordingReviewManager manager = new RecordingReviewManager(settings);
        ReviewFlowListener<Object> listener = new ReviewFlowListener<>(fragment, manager);
        // A failed request task must not lead to any launch.
        listener.onComplete(Tasks.forException(new Exception("no store")));
        assertEquals(0, manager.launched);
        // The fake's request succeeds, so after the looper idles the listener launches the flow
        // exactly once.
        manager.requestReviewFlow().addOnCompleteListener(listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, manager.launched);
    }
}
