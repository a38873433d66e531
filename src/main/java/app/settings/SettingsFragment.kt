/*
 * Builds the settings screen from a preference XML and adds behaviour to single entries: a
 * night-mode switch, a version line, a validated seconds field, and an optional rate entry that
 * starts an in-app review request. All setup happens once in onCreatePreferences, and the
 * hierarchy must be inflated before any findPreference lookup can succeed. Change listeners run
 * before a new value is saved, so returning false from one keeps the stored value unchanged.
 */
package app.settings

import android.content.ComponentName
import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.util.Log
import android.widget.EditText
import android.widget.Toast
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.PreferenceScreen
import androidx.preference.SwitchPreference
import com.solreza.countdowngames.R
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.android.gms.tasks.TaskExecutors
import java.util.concurrent.Executor

class SettingsFragment : PreferenceFragmentCompat() {

    /**
     * Stateless listener that applies the switch's new state to the process-wide default night
     * mode at once, and returns true so the switch also saves it.
     */
    object NightModeListener : Preference.OnPreferenceChangeListener {
        override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
            val activated = newValue as Boolean
            if(!activated) {
                Log.i("Preferencias", "NO ACTIVADO.")
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }
            else {
                Log.i("Preferencias", "ACTIVADO.")
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
            return true
        }
    }

    /**
     * Runs each time the seconds dialog binds its EditText and sets a numeric, signed keyboard; it
     * changes only the keyboard, not which text is accepted.
     */
    object InputTypeBinder : EditTextPreference.OnBindEditTextListener {
        override fun onBindEditText(editText: EditText) {
            editText.setRawInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED)
        }
    }

    override fun onCreatePreferences(bundle:Bundle?, rootKey:String?) {
        // Inflate the preference hierarchy and install it as the root screen
        // A rootKey opens a nested screen; a missing key or a non-screen preference throws
        // IllegalArgumentException.
        setPreferencesFromResource(R.xml.main_preferences, rootKey)

        val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())

        // These casts are non-null, so a missing key or a preference of another type throws here;
        // only the rate entry below is looked up as optional.
        val nightMode = findPreference<Preference>(getString(R.string.key_night_mode)) as SwitchPreference
        nightMode.onPreferenceChangeListener = NightModeListener

        val version = findPreference<Preference>(getString(R.string.key_version)) as PreferenceScreen
        // The summary is the app name, " v. " and then versionName; if the package lookup throws,
        // "-- Error --" is shown instead.
        version.setSummary(getString(R.string.app_name)  + " v. " + try {
            version.context.packageManager.getPackageInfo(version.context.packageName, 0).versionName
        } catch (e: Exception) {
            "-- Error --"
        })

        val seconds = findPreference<Preference>(getString(R.string.key_seconds)) as EditTextPreference
        // Seeds the summary from the saved value, or from the default string when none is saved;
        // after this, only the change listener updates it.
        val secondsValue = sharedPreferences.getString(getString(R.string.key_seconds),getString(R.string.default_value_seconds))
        seconds.setSummary(secondsValue + " " +getString(R.string.seconds))
        seconds.onPreferenceChangeListener = object : Preference.OnPreferenceChangeListener {
            override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
                val value = newValue as String
                // A Char minus '0' falls outside 0..9 for any non-digit, so signs and spaces fail;
                // an empty string passes the digit test, but toIntOrNull gives null, hence 0, so
                // it is rejected. "90" passes, "3600" does not.
                if(value.all{ it-'0' in 0..9 } && (value.toIntOrNull() ?: 0) in 1..3599)
                {
                    seconds.setSummary(value + " " + getString(R.string.seconds))
                    return true
                }
                else {
                    Toast.makeText(requireContext(),resources.getString(R.string.error_seconds),Toast.LENGTH_SHORT).show()
                    return false
                }
            }
        }
        seconds.setOnBindEditTextListener(InputTypeBinder)

        val rate = findPreference<Preference>(getString(R.string.key_rate)) as PreferenceScreen?
        rate?.onPreferenceClickListener = object : Preference.OnPreferenceClickListener {
            override fun onPreferenceClick(preference: Preference): Boolean {
                launchReviewFlow(requireContext())
                return true
            }

            private fun launchReviewFlow(context: Context?) {
                val reviewManager = if (context != null) {
                    val applicationContext = context.applicationContext
                    ReviewManagerFactory.create(applicationContext ?: context)
                } else {
                    null
                }

                // Each null check ends the chain early: with no context there is no manager, with
                // no manager there is no task, and then no listener is registered.
                val requestTask = if (reviewManager != null) {
                    reviewManager.requestReviewFlow()
                } else {
                    null
                }

                if (requestTask != null) {
                    val listener = ReviewFlowListener<Any>(this@SettingsFragment, reviewManager)
                    // The completion listener runs on the main thread and gets this fragment and
                    // the review manager.
                    val executor: Executor = TaskExecutors.MAIN_THREAD
                    requestTask.addOnCompleteListener(executor, listener)
                }
            }
        }
    }
}
