package ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.solreza.countdowngames.R
import com.solreza.countdowngames.singleton.CountDownApplication

/**
 * Base of the current version's screens: the accent style stored under pref_accent_color_key
 * (1 to 5) is applied before the screen is created, so a recreated screen shows a new choice.
 */
open class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        val accent = CountDownApplication.sharedPreferences.getInt(
            getString(R.string.pref_accent_color_key), getString(R.string.pref_accent_color_default).toInt())
        setTheme(accentStyles.getOrElse(accent - 1) { accentStyles[0] })
        super.onCreate(savedInstanceState)
    }

    companion object {
        val accentStyles = intArrayOf(
            R.style.AppTheme_Accent1, R.style.AppTheme_Accent2, R.style.AppTheme_Accent3,
            R.style.AppTheme_Accent4, R.style.AppTheme_Accent5)
    }
}
