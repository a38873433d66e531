/*
 * Sets up the main countdown screen and keeps it in step with stored settings. onCreate asks the
 * consent platform for an update, keeps the screen awake, draws behind the system bars, applies
 * the theme, and registers for preference changes. It then wipes stored preferences whose version
 * is below 1, loads the banner, and wires the settings button and countdown view. After that, each
 * preference change is routed by key: the accent colour rebuilds the activity, the theme is
 * reapplied, and any other key goes to the countdown component.
 */
package com.solreza.countdowngames.view.activities

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton

import com.solreza.countdowngames.R
import com.solreza.countdowngames.singleton.CountDownApplication
import com.solreza.countdowngames.view.components.CountdownTimerComponent
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

import theme.ThemeHelper

import ui.BaseActivity

import androidx.core.view.WindowCompat

class MainActivity : BaseActivity(), SharedPreferences.OnSharedPreferenceChangeListener {

    companion object {
        const val defaultFlag: Int = 0
    }

    lateinit var myContext: CountDownApplication
    lateinit var adView: AdView
    var countdownTimer: CountdownTimerComponent? = null
    lateinit var consentInformation: ConsentInformation

    override fun onCreate(savedInstanceState: Bundle?) {

        /******* 1. UI & CONTEXT *******/
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        myContext = application as CountDownApplication

        /******* 2. ADDS & CONSENT *******/
        val consentParameters = ConsentRequestParameters.Builder()
            .setTagForUnderAgeOfConsent(false)
            .build()
        consentInformation = UserMessagingPlatform.getConsentInformation(this)
        consentInformation.requestConsentInfoUpdate(
            this,
            consentParameters,
            /* success = */ {
                // Runs asynchronously once consent info arrives; the ads SDK is initialized only
                // when the platform says ads may be requested, and the empty failure callback
                // leaves it uninitialized.
                if (consentInformation.canRequestAds()) {
                    // Initialize Ads SDK
                    MobileAds.initialize(this)
                }
            },
            /* failure = */ { }
        )

        /******* 3. UI & PREFERENCES *******/
        // APPLY UI PREFERENCES
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // HIDE ACTION BAR
        supportActionBar?.hide()

        // Passing false lets the layout draw behind the status and navigation bars, leaving insets
        // to the views.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        // APPLY THEME SETTINGS
        ThemeHelper.applyTheme(this)

        // LISTEN TO PREFERENCE CHANGES (unregistered in onDestroy)
        CountDownApplication.sharedPreferences.registerOnSharedPreferenceChangeListener(this)

        //RESET SHARED PREFERENCES (VERSION < 1)
        val defaultVersion = getString(R.string.pref_version_default).toInt()
        // A missing version falls back to the resource default. With a stored 0, 0 < 1, so
        // everything is cleared and 1 is written; on the next launch 1 < 1 is false and nothing is
        // wiped.
        val packageVersion = CountDownApplication.sharedPreferences.getInt(getString(R.string.pref_version_key), defaultVersion)
        val prefVersion = 1
        if (packageVersion < prefVersion) {
            //Clear shared preferences
            CountDownApplication.sharedPreferences.edit().clear().apply()
            //Apply version
            CountDownApplication.sharedPreferences.edit() .putInt(myContext.getString(R.string.pref_version_key), prefVersion).apply()
        }

        /******* 4. ADS *******/
        adView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
        adView.visibility = View.VISIBLE

        /******* 5. OTHER *******/
        findViewById<ImageButton>(R.id.button_settings).setOnClickListener {
            startActivity(Intent(this, SettingsActivity::class.java))
        }
        // The listener is live before this assignment, so a change notified earlier finds
        // countdownTimer null and is skipped by the safe call; the cast throws if the view has
        // another type.
        countdownTimer = findViewById(R.id.countdownTimer) as CountdownTimerComponent
    }

    /**** LIFE CYCLE METHODS *****/
    override fun onDestroy() {
        super.onDestroy()
        if (::adView.isInitialized) {
            adView.destroy()
        }
        // Paired with the registration in onCreate, so the preferences stop calling this instance,
        // including the old one left behind by recreate().
        CountDownApplication.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }
    override fun onPause() {
        super.onPause()
        if (::adView.isInitialized) {
            adView.pause()
        }
    }
    override fun onResume() {
        super.onResume()
        if (::adView.isInitialized) {
            adView.resume()
        }
    }

    /**** ON SHARED PREFERENCE CHANGE *****/
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Keys are resource strings looked up at call time; a null key, which clear() can deliver
        // on newer Android versions, falls to the else branch and is ignored.
        when(key) {
            getString(R.string.pref_accent_color_key) -> recreate() // Recreate this activity to apply the color
            getString(R.string.pref_theme_key) -> ThemeHelper.applyTheme(this) // Apply changes to the theme
            else -> if(key != null) countdownTimer?.loadPreferences(key) // Load preferences to the countdown
        }
    }
}
