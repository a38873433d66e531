/*
 * Maps the stored theme string to an AppCompat night mode and sets it for the whole process.
 */
package theme

import android.app.Activity
import androidx.appcompat.app.AppCompatDelegate
import com.solreza.countdowngames.R
import com.solreza.countdowngames.singleton.CountDownApplication

/** Applies the theme stored under pref_theme_key: light, dark, or the system's. */
object ThemeHelper {

    fun applyTheme(activity: Activity) {
        val theme = CountDownApplication.sharedPreferences.getString(
            activity.getString(R.string.pref_theme_key), activity.getString(R.string.pref_theme_default))
        // Any value other than "light" or "dark" follows the system setting. That includes an
        // unknown stored string and the default when it is neither.
        AppCompatDelegate.setDefaultNightMode(
            when (theme) {
                "light" -> AppCompatDelegate.MODE_NIGHT_NO
                "dark" -> AppCompatDelegate.MODE_NIGHT_YES
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            })
    }
}
