package com.solreza.countdowngames.singleton;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

import android.preference.PreferenceManager;

public final class CountDownApplication extends Application {

    @Override
    public final void onCreate() {
        super.onCreate();
        // Opens the default preferences file at startup; mode 0 keeps it private to the app.
        getSharedPreferences(PreferenceManager.getDefaultSharedPreferencesName(this), 0);

        FirebaseAnalytics.getInstance(this);
    }
}
