/*
 * Opens the default preferences file and the analytics instance once, in the application's
 * onCreate, and stores them in static fields; both stay null until that has run.
 */
package com.solreza.countdowngames.singleton;

import android.app.Application;
import android.content.SharedPreferences;

import com.google.firebase.analytics.FirebaseAnalytics;

import android.preference.PreferenceManager;

public final class CountDownApplication extends Application {

    // The default preferences and the analytics instance, opened once for the whole app
    public static SharedPreferences sharedPreferences;
    public static FirebaseAnalytics firebaseAnalytics;

    @Override
    public final void onCreate() {
        super.onCreate();
        // Builds the default preferences name from this context and opens that file privately.
        sharedPreferences = getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), MODE_PRIVATE);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
    }
}
