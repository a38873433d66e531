/*
 * Tests the settings screen. It covers the duration row and its minute-and-second picker dialog,
 * the switches and lists that write to shared preferences, and the analytics events logged for
 * some choices. It also checks the store pages opened from the about and upgrade rows. The accent
 * colour and players rows are disabled when no accent style is stored; with a style stored, they
 * open the colour dialog and the players screen.
 */
package com.solreza.countdowngames.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.TwoStatePreference;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solreza.countdowngames.R;
import com.solreza.countdowngames.ScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends ScreenTest {

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static SettingsActivity.SettingsFragment fragment(SettingsActivity activity) {
        // The preferences fragment is hosted in the container with id settings.
        return (SettingsActivity.SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    static Preference preference(SettingsActivity activity, String key) {
        return fragment(activity).findPreference(key);
    }

    /** The bound row of a preference, scrolled into view. */
    static View row(SettingsActivity activity, String key) {
        // The adapter maps the preference to its list position; scrolling there and idling binds
        // that row, so its view holder exists.
        RecyclerView list = fragment(activity).getListView();
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter())
                .getPreferenceAdapterPosition(preference(activity, key));
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Name of the latest event logged to analytics; this throws if nothing has been logged yet.
     */
    static String lastEvent() {
        List<String> names = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).eventNames;
        return names.get(names.size() - 1);
    }

    static Bundle lastParams() {
        List<Bundle> params = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).eventParams;
        return params.get(params.size() - 1);
    }

    /**
     * An intent with a data URI, as for a store page, reports that URI; any other intent reports
     * its target class name.
     */
    static String opened(SettingsActivity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getData() != null ? intent.getData().toString() : intent.getComponent().getClassName();
    }

    @Test
    public void settingsScreenStoresEveryChoiceAndOpensStorePages() {
        // 125 s is shown as 02:05, with both minutes and seconds padded to two digits.
        prefs().edit().putInt("pref_duration_key", 125).commit();
        SettingsActivity activity = launch(SettingsActivity.class, null);
        assertEquals("02:05", ((TextView) row(activity, "pref_duration_key").findViewById(R.id.textView_duration)).getText().toString());

        row(activity, "pref_duration_key").performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker opens at the stored 2 minutes; 1 minute and 30 seconds are saved as 90
        // seconds, shown as 01:30, and logged as user_seconds with the value 90.
        assertEquals(2, ((NumberPicker) dialog.findViewById(R.id.picker_minutes)).getValue());
        ((NumberPicker) dialog.findViewById(R.id.picker_minutes)).setValue(1);
        ((NumberPicker) dialog.findViewById(R.id.picker_seconds)).setValue(30);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(90, prefs().getInt("pref_duration_key", 0));
        assertEquals("01:30", ((TextView) row(activity, "pref_duration_key").findViewById(R.id.textView_duration)).getText().toString());
        assertEquals("user_seconds", lastEvent());
        assertEquals(90, lastParams().getInt(FirebaseAnalytics.Param.VALUE));

        for (String key : new String[] {"pref_sound_alarm_key", "pref_sound_tap_key", "pref_sound_ticking_key",
                "pref_auto_start_on_finish_key", "pref_background_start_key"}) {
            // The default false is read before the click, and the value after the click is read
            // with that value as its default, so a key that was never written counts as unchanged
            // and fails the check.
            boolean before = prefs().getBoolean(key, false);
            ((TwoStatePreference) preference(activity, key)).performClick();
            assertNotEquals(key, before, prefs().getBoolean(key, before));
        }
        ((ListPreference) preference(activity, "pref_theme_key")).setValue("dark");
        assertEquals("dark", prefs().getString("pref_theme_key", null));
        ((ListPreference) preference(activity, "pref_animation_key")).setValue("BAR");
        assertEquals("user_animation", lastEvent());
        assertEquals("BAR", lastParams().getString(FirebaseAnalytics.Param.VALUE));

        assertEquals("Countdown Games v. 1.0", preference(activity, "pref_about_version_key").getSummary().toString());
        preference(activity, "pref_about_rate_key").performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.solreza.countdowngames", opened(activity));

        // The upgrade row is visible, and its click logs download_pro before it opens the
        // upgrade's store page.
        assertTrue(preference(activity, "pref_download_pro_key").isVisible());
        row(activity, "pref_download_pro_key").performClick();
        assertEquals("download_pro", lastEvent());
        assertEquals("https://play.google.com/store/apps/details?id=com.solreza.countdowngames.pro", opened(activity));

        // With no accent style stored, the accent colour and players rows are disabled; home is
        // handled and finishes the screen.
        assertFalse(preference(activity, "pref_accent_color_key").isEnabled());
        assertFalse(preference(activity, "pref_players_key").isEnabled());
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void behindTheLockTheColourDialogStoresAStyleAndRecreatesAndPlayersOpen() {
        // A stored accent style enables the players row, which opens PlayersActivity, and the
        // accent colour row, which opens the colour dialog.
        prefs().edit().putInt("pref_accent_color_key", 2).commit();
        SettingsActivity activity = launch(SettingsActivity.class, null);
        row(activity, "pref_players_key").performClick();
        assertEquals(PlayersActivity.class.getName(), opened(activity));

        row(activity, "pref_accent_color_key").performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The stored style's button is disabled and 20% wider than the others, width * 12 / 10 in
        // integer maths: 100 gives 120.
        View current = dialog.findViewById(R.id.btn_style_02);
        View other = dialog.findViewById(R.id.btn_style_04);
        assertFalse(current.isEnabled());
        assertTrue(other.isEnabled());
        assertEquals(other.getLayoutParams().width * 12 / 10, current.getLayoutParams().width);
        // Picking style 4 stores 4 and closes the dialog, and the settings activity is destroyed
        // once the queued work runs.
        other.performClick();
        assertEquals(4, prefs().getInt("pref_accent_color_key", 0));
        assertFalse(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isDestroyed());
    }
}
