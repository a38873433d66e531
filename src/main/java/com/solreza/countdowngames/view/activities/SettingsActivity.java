/*
 * Shows the settings screen. onCreate places a preference fragment in the settings container and
 * listens to the shared preferences held by CountDownApplication. onSharedPreferenceChanged
 * recreates the activity when the accent color changes, and logs an analytics event with the new
 * value when the animation or duration setting changes. The nested fragment inflates the
 * preference XML, disables the accent color and players entries, shows the pro entry, writes an
 * app-and-version summary, and attaches click handlers to the rate and players entries. The
 * listener is added in onCreate and removed in onDestroy, so a destroyed instance stops receiving
 * changes.
 */
package com.solreza.countdowngames.view.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.solreza.countdowngames.R;
import com.solreza.countdowngames.view.preferences.AdCustomPreference;
import com.solreza.countdowngames.view.preferences.ColorCustomPreference;
import com.solreza.countdowngames.view.preferences.PlayersCustomPreference;
import com.solreza.countdowngames.singleton.CountDownApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

import androidx.preference.PreferenceFragmentCompat;

import kotlin.jvm.internal.Intrinsics;

import ui.BaseActivity;
import common.PreferenceClickHandler;

public final class SettingsActivity extends BaseActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings);

        // Only on a fresh start; after recreate() or a configuration change the fragment manager
        // restores the existing fragment, and replacing it again would throw away its state.
        if (bundle == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction
                    = fragmentManager.beginTransaction();

            // Operation 2 replaces the content of the settings container
            transaction.replace(R.id.settings, new SettingsFragment());
            transaction.commit();
        }

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Changes stored by the settings fragment reach onSharedPreferenceChanged
        CountDownApplication.sharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; during recreate() the old instance unregisters
        // here while the new one registers in its own onCreate.
        CountDownApplication.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // recreate() rebuilds the activity with a saved-state bundle, so onCreate restores the
        // fragment instead of adding a new one. A null key matches no branch and is ignored.
        if (Intrinsics.areEqual(key,
                getString(R.string.pref_accent_color_key))) {
            recreate();
        } else {
            final String animationKey = getString(R.string.pref_animation_key);
            final String durationKey = getString(R.string.pref_duration_key);

            if (Intrinsics.areEqual(key, animationKey)) {
                String value;

                // Reads the new value with the animation default as fallback; a null preferences
                // argument still logs an event, with a null value.
                if (sharedPreferences != null) {
                    String defaultValue = getString(R.string.pref_animation_default);
                    value = sharedPreferences.getString(key, defaultValue);
                } else {
                    value = null;
                }


                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID,
                        getString(R.string.analytics_user_animation_id));
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,
                        getString(R.string.analytics_user_animation_name));
                bundle.putString(FirebaseAnalytics.Param.VALUE, (String) value);

                FirebaseAnalytics firebaseAnalytics;
                // Logging needs CountDownApplication.onCreate to have run; otherwise this throws
                // an uninitialized-property error instead of logging.
                if (CountDownApplication.firebaseAnalytics != null) {
                    firebaseAnalytics = CountDownApplication.firebaseAnalytics;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                firebaseAnalytics
                        .logEvent(getString(R.string.analytics_user_animation_id), bundle);

            } else if (Intrinsics.areEqual(key, durationKey)) {
                Integer value;

                if (sharedPreferences != null) {
                    String defaultValue = getString(R.string.pref_duration_default);
                    Intrinsics.checkNotNullExpressionValue(defaultValue,
                            "getString(R.string.pref_duration_default)");
                    // The stored duration must be an int, or getInt throws ClassCastException, and
                    // the default resource must parse as one. For example, a default of "60"
                    // yields 60 when the key is absent, while a non-numeric default throws
                    // NumberFormatException.
                    value = sharedPreferences.getInt(key, Integer.parseInt(defaultValue));
                } else {
                    value = null;
                }

                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID,
                        getString(R.string.analytics_user_seconds_id));
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,
                        getString(R.string.analytics_user_seconds_name));

                // Unlike the animation branch, the event is logged only inside this check, so
                // nothing is sent when the preferences argument is null.
                if (value != null) {
                    bundle.putInt(FirebaseAnalytics.Param.VALUE, value.intValue());

                    FirebaseAnalytics firebaseAnalytics;
                    if (CountDownApplication.firebaseAnalytics != null) {
                        firebaseAnalytics = CountDownApplication.firebaseAnalytics;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("firebaseAnalytics");
                        throw null;
                    }
                    firebaseAnalytics
                            .logEvent(getString(R.string.analytics_user_seconds_id), bundle);
                }
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The up arrow only delegates to the back dispatcher, with no custom transition here.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;

        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Fragment holding the preference hierarchy from R.xml.preferences; SettingsActivity.onCreate
     * adds it on a fresh start.
     */
    public static final class SettingsFragment extends PreferenceFragmentCompat {

        public static final int DEFAULT_INDEX = 0;


        @Override
        public void onCreatePreferences(Bundle bundle, String rootKey) {
            int hasSummaryProvider;

            // The preference manager comes from the fragment's own onCreate; without it the method
            // aborts with a RuntimeException instead of inflating.
            if (getPreferenceManager() != null) {
                // Inflate the preference hierarchy from XML without committing in between
                setPreferencesFromResource(R.xml.preferences, rootKey);

                String prefAccentColorKey = getString(R.string.pref_accent_color_key);
                ColorCustomPreference prefAccentColor = (ColorCustomPreference) findPreference(prefAccentColorKey);
                // Each checkNotNull requires the key to exist in the XML with the cast type; a
                // missing entry throws here and stops the rest of the setup.
                Intrinsics.checkNotNull(prefAccentColor);
                ColorCustomPreference accentColor = prefAccentColor;
                // The accent color and players entries are turned off, while the pro entry is
                // forced visible.
                accentColor.setEnabled(false);

                String prefPlayersKey = getString(R.string.pref_players_key);
                PlayersCustomPreference prefPlayers = (PlayersCustomPreference) findPreference(prefPlayersKey);
                Intrinsics.checkNotNull(prefPlayers);
                PlayersCustomPreference playersCustomPreferencePlayers = prefPlayers;
                playersCustomPreferencePlayers.setEnabled(false);

                String prefBuyProKey = getString(R.string.pref_download_pro_key);
                AdCustomPreference prefBuyPro = (AdCustomPreference) findPreference(prefBuyProKey);
                Intrinsics.checkNotNull(prefBuyPro);
                AdCustomPreference pro = prefBuyPro;
                pro.setVisible(true);

                String prefVersionKey = getString(R.string.pref_about_version_key);
                PreferenceScreen prefVersion = (PreferenceScreen) findPreference(prefVersionKey);
                Intrinsics.checkNotNull(prefVersion);

                // The summary is the app name, then " v. ", then the installed versionName, giving
                // "<app_name> v. X" for version X. A null versionName becomes the text null
                // through concatenation, and a failed lookup leaves the error placeholder.
                String summary = getString(R.string.app_name) + " v. ";
                Context context = prefVersion.getContext();
                Intrinsics.checkNotNullExpressionValue(context,
                        "prefVersion.context");
                String versionName = "-- Error --";
                try {
                    // Flag 0 requests the basic package info, which includes versionName.
                    versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (Exception e) {
                    // Keep the error placeholder when the version can't be read
                }
                String preferenceSummary
                        = summary + versionName;
                if (prefVersion.getSummaryProvider() != null) {
                    hasSummaryProvider = 1;
                } else {
                    hasSummaryProvider = 0;
                }

                // A fixed summary is set only when there is no summary provider; otherwise this throws
                // IllegalStateException.
                if (hasSummaryProvider != 0) {
                    throw new IllegalStateException("Preference already has a SummaryProvider set.");
                }

                // Skips the update when the text is already equal; TextUtils.equals also
                // treats two nulls as equal.
                if (!TextUtils.equals(prefVersion.getSummary(), preferenceSummary)) {
                    prefVersion.setSummary(preferenceSummary);

                }

                String prefRateKey = getString(R.string.pref_about_rate_key);
                PreferenceScreen prefRate = (PreferenceScreen) findPreference(prefRateKey);
                // The rate and players entries get click handlers only when found, so a missing
                // key is skipped silently, unlike the checked lookups above; the second argument
                // is 0 for rate and 1 for players.
                if (prefRate != null) {

                    prefRate.setOnPreferenceClickListener(new PreferenceClickHandler(this, 0));
                }

                String playersClickKey = getString(R.string.pref_players_key);
                Preference playersPreference = findPreference(playersClickKey);
                if (playersPreference != null) {

                    playersPreference.setOnPreferenceClickListener(new PreferenceClickHandler(this, 1));
                }

            } else {
                // Reached only when getPreferenceManager() returns null.
                throw new RuntimeException("This should be called after super.onCreate.");
            }
        }

    }
}
