package com.solreza.countdowngames.view.activities;

import textsupport.Strings;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.activity.j_2;
import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;

import com.solreza.countdowngames.R;
import com.solreza.countdowngames.view.preferences.AdCustomPreference;
import com.solreza.countdowngames.view.preferences.ColorCustomPreference;
import com.solreza.countdowngames.view.preferences.PlayersCustomPreference;
import com.google.android.gms.internal.measurement.a1_2;
import com.google.android.gms.internal.measurement.m3_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import appsupport.DecorActionBar;

import kotlinsupport.Checks;

import prefsupport.PreferenceNames;
import prefsupport.BasePreferenceFragment;
import prefsupport.PreferenceListAdapter;
import prefsupport.PreferenceXmlInflater;

import common.BaseActivity;
import common.PreferenceClickHandler;

/**
 * Hosts the settings fragment and reacts to preference changes. An accent color change rebuilds
 * the activity; animation and duration changes are logged to analytics.
 */
public final class SettingsActivity extends BaseActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_settings);

        // Runs only on first creation. After a configuration change the fragment manager restores
        // the existing fragment, and adding another would stack a duplicate.
        if (bundle == null) {
            FragmentManager fragmentManager = mFragments.getSupportFragmentManager();
            BackStackRecord transaction
                    = new BackStackRecord(fragmentManager);

            // Operation 2 replaces the content of the settings container
            transaction.doAddOp(R.id.settings, new SettingsFragment(), (String) null, 2);
            transaction.e(false, true);
        }

        DecorActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (Checks.areEqual(key,
                getString(R.string.pref_accent_color_key))) {
            // Recreating reapplies the theme so the new accent color takes effect at once.
            recreate();
        } else {
            // Keys are read from resources on each change, so they must match the keys used in
            // R.xml.preferences.
            final String KEY_ANIMATION_KEY = getString(R.string.pref_animation_key);
            final String KEY_DURATION_KEY = getString(R.string.pref_duration_key);

            if (Checks.areEqual(key, KEY_ANIMATION_KEY)) {
                String value;

                // With null preferences the event is still logged, carrying a null value.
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
                // With no instance set, this throws instead of silently dropping the event.
                if (m3_2.d != null) {
                    firebaseAnalytics = m3_2.d;
                } else {
                    Checks.throwUninitializedPropertyAccessException("firebaseAnalytics");
                    throw null;
                }
                firebaseAnalytics.a
                        .b(new a1_2(firebaseAnalytics.a, null, getString(R.string.analytics_user_animation_id), bundle, false));

            } else if (Checks.areEqual(key, KEY_DURATION_KEY)) {
                Integer value;

                if (sharedPreferences != null) {
                    String defaultValue = getString(R.string.pref_duration_default);
                    Checks.checkNotNullExpressionValue(defaultValue,
                            "getString(R.string.pref_duration_default)");
                    // The value is stored as an int, while its default lives in a string resource.
                    // parseInt throws NumberFormatException if that resource isn't an integer, and
                    // getInt throws ClassCastException if a string was stored under the key.
                    value = sharedPreferences.getInt(key, Integer.parseInt(defaultValue));
                } else {
                    value = null;
                }

                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID,
                        getString(R.string.analytics_user_seconds_id));
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME,
                        getString(R.string.analytics_user_seconds_name));

                // Unlike the animation branch, no event is logged when preferences are null.
                if (value != null) {
                    bundle.putInt(FirebaseAnalytics.Param.VALUE, value.intValue());

                    FirebaseAnalytics firebaseAnalytics;
                    if (m3_2.d != null) {
                        firebaseAnalytics = m3_2.d;
                    } else {
                        Checks.throwUninitializedPropertyAccessException("firebaseAnalytics");
                        throw null;
                    }
                    firebaseAnalytics.a
                            .b(new a1_2(firebaseAnalytics.a, null, getString(R.string.analytics_user_animation_id), bundle, false));
                }
            }

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Checks.checkNotNullParameter(item, "item");
        // Home is consumed here so the superclass does not also handle it.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            return true;

        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds the preference screen from R.xml.preferences, then wires the custom preferences, the
     * version summary and the click handlers.
     */
    public static final class SettingsFragment extends BasePreferenceFragment {

        public static final int DEFAULT_INDEX = 0;


        /**
         * When non-null, rootKey must name a PreferenceScreen inside the inflated hierarchy.
         */
        @Override
        public void onCreatePreferences(String rootKey) {
            int countdownToSave;

            // preferenceManager is set up by super.onCreate; while it is still null, the else
            // branch throws.
            if (preferenceManager != null) {
                Context prefContext = requireContext();
                PreferenceNames preferenceNames = preferenceManager;
                PreferenceScreen screen = null;

                // Inflate the preference hierarchy from XML without committing in between
                preferenceNames.noCommit = true;
                // noCommit stays true for the whole inflation, so writes are held back and applied
                // once below.
                PreferenceXmlInflater inflater = new PreferenceXmlInflater(prefContext, preferenceNames);

                XmlResourceParser parser = prefContext.getResources().getXml(R.xml.preferences);
                try {
                    PreferenceGroup rootPreferences = inflater.inflate(parser);
                    screen = (PreferenceScreen) rootPreferences;
                } finally {
                    // Closed in finally so the parser is released even when inflation throws.
                    parser.close();
                }
                screen.j(preferenceNames);
                SharedPreferences.Editor editor = preferenceNames.editor;
                if (editor != null) {
                    editor.apply();
                }

                preferenceNames.noCommit = false;

                if (rootKey != null) {
                    Preference preference = screen.x(rootKey);

                    screen = preference instanceof PreferenceScreen ? (PreferenceScreen) preference : null;
                    // Throws both for a null result and for a result that isn't a
                    // PreferenceScreen.
                    if (screen == null) {
                        String message = Strings.concat("Preference object with key ",
                                rootKey, " is not a PreferenceScreen");
                        throw new IllegalArgumentException(message);
                    }
                }

                // Setting the same screen again changes nothing.
                if (screen != preferenceManager.preferenceScreen) {
                    preferenceNames = preferenceManager;
                    PreferenceGroup currentScreen = preferenceNames.preferenceScreen;
                    if (currentScreen != null) {
                        currentScreen.m();
                    }

                    preferenceNames.preferenceScreen = (PreferenceGroup) screen;
                    if (screen != null) {

                        havePrefs = true;

                        if (initDone) {

                            // The hasMessages check keeps at most one message 1 queued, however
                            // often the screen is replaced. Before initDone, no message is sent.
                            if (!handler.hasMessages(1)) {
                                handler.obtainMessage(1).sendToTarget();
                            }

                        }
                    }
                }

                String prefAccentColorKey = getString(R.string.pref_accent_color_key);
                ColorCustomPreference prefAccentColor = (ColorCustomPreference) findPreference(prefAccentColorKey);
                Checks.checkNotNull(prefAccentColor);
                ColorCustomPreference accentColor = prefAccentColor;
                if (accentColor.N) {
                    accentColor.N = false;
                    accentColor.h(accentColor.u());
                    accentColor.g();

                }

                String prefPlayersKey = getString(R.string.pref_players_key);
                PlayersCustomPreference prefPlayers = (PlayersCustomPreference) findPreference(prefPlayersKey);
                Checks.checkNotNull(prefPlayers);
                PlayersCustomPreference playersCustomPreferencePlayers = prefPlayers;
                if (playersCustomPreferencePlayers.N) {
                    playersCustomPreferencePlayers.N = false;
                    playersCustomPreferencePlayers.h(playersCustomPreferencePlayers.u());
                    playersCustomPreferencePlayers.g();

                }

                String prefBuyProKey = getString(R.string.pref_download_pro_key);
                AdCustomPreference prefBuyPro = (AdCustomPreference) findPreference(prefBuyProKey);
                Checks.checkNotNull(prefBuyPro);
                AdCustomPreference pro = prefBuyPro;
                // Only the first call while U is false goes on to the handler; U ends true either
                // way.
                boolean shouldRequest = !pro.U;
                pro.U = true;
                if (shouldRequest) {
                    PreferenceListAdapter consentForm = pro.e0;
                    if (consentForm != null) {
                        Handler handler = consentForm.handler;
                        j_2 runnable = consentForm.syncRunnable;
                        // Removing before posting keeps a single pending syncRunnable, so repeated
                        // calls don't queue duplicates.
                        handler.removeCallbacks(runnable);
                        handler.post(runnable);

                    }
                }

                String prefVersionKey = getString(R.string.pref_about_version_key);
                PreferenceScreen prefVersion = (PreferenceScreen) findPreference(prefVersionKey);
                Checks.checkNotNull(prefVersion);

                // For example, with versionName "2.1" the summary ends in " v. 2.1".
                String summary = getString(R.string.app_name) + " v. ";
                Context context = prefVersion.z;
                Checks.checkNotNullExpressionValue(context,
                        "prefVersion.context");
                // Shown when the package lookup throws; flags 0 request no extra package info.
                String versionName = "-- Error --";
                try {
                    versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
                } catch (Exception e) {
                    // Keep the error placeholder when the version can't be read
                }
                String preferenceSummary
                        = summary + versionName;
                if (prefVersion.j0 != null) {
                    countdownToSave = 1;
                } else {
                    countdownToSave = 0;
                }

                // A fixed summary is set only when j0 is null; otherwise this throws
                // IllegalStateException.
                if (countdownToSave != 0) {
                    throw new IllegalStateException("Preference already has a SummaryProvider set.");
                }

                // Skips the update and g() when the text is already equal; TextUtils.equals also
                // treats two nulls as equal.
                if (!TextUtils.equals(prefVersion.G, preferenceSummary)) {
                    prefVersion.G = preferenceSummary;
                    prefVersion.g();

                }

                String prefRateKey = getString(R.string.pref_about_rate_key);
                PreferenceScreen prefRate = (PreferenceScreen) findPreference(prefRateKey);
                // Unlike the checks above, a missing preference here is skipped instead of
                // throwing.
                if (prefRate != null) {

                    prefRate.D = new PreferenceClickHandler(this, 0);
                }

                String prefSendFeedbackKey = getString(R.string.pref_players_key);
                Preference prefSendFeeback = findPreference(prefSendFeedbackKey);
                if (prefSendFeeback != null) {

                    prefSendFeeback.D = new PreferenceClickHandler(this, 1);
                }

            } else {
                // Reached when preferenceManager is null, meaning this ran before super.onCreate.
                throw new RuntimeException("This should be called after super.onCreate.");
            }
        }

    }
}
