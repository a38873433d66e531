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
import d.b.c.l
import d.n.f_2
import d.n.i
import d.n.j
import e.c.b.b.a.h.n
import java.util.concurrent.Executor

class SettingsFragment : f_2() {

    /**
     * The switch must deliver a Boolean or the cast throws; returning true lets the new value be
     * stored.
     */
    object NightModeListener : Preference.d_2 {
        override fun a(preference: Preference?, newValue: Any?): Boolean {
            val activated = newValue as Boolean
            if(!activated) {
                Log.i("Preferencias", "NO ACTIVADO.")
                l.y(1)
            }
            else {
                Log.i("Preferencias", "ACTIVADO.")
                l.y(2)
            }
            return true
        }
    }

    object InputTypeBinder : EditTextPreference.a {
        override fun a(editText: EditText) {
            // Number keyboard with an optional sign; the change listener still checks the range.
            editText.setRawInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED)
        }
    }

    override fun u0(bundle:Bundle?, rootKey:String?) {
        // Throws when called before V is set.
        val context = this.V ?: throw RuntimeException("This should be called after super.onCreate.")
        val context2 = l()
        // Inflate the preference hierarchy and install it as the root screen
        context.e = true
        val inflater = i(context2, context)
        val xml = context2.resources.getXml(R.xml.main_preferences)
        val preferenceScreen: PreferenceScreen
        try {
            val inflate = inflater.c(xml, null)
            preferenceScreen = inflate as PreferenceScreen
        }
        finally {
            // Closes the parser even when inflation or the cast throws.
            xml.close()
        }
        preferenceScreen.z(context)
        context.d?.apply()
        context.e = false
        // A rootKey opens a nested screen; a missing key or a non-screen preference throws
        // IllegalArgumentException.
        val preferenceScreen2 =  if(rootKey != null) {
            val findPreference = preferenceScreen.S(rootKey)
            if(findPreference is PreferenceScreen) findPreference else throw IllegalArgumentException("Preference object with key $rootKey is not a PreferenceScreen")
        }
        else {
            preferenceScreen
        }
        val preferenceScreen3 = context.g
        var screenChanged = false
        // The root is replaced only when it differs, and the old root gets D() first.
        if(preferenceScreen2 != preferenceScreen3) {
            context.g?.D()
            context.g = preferenceScreen2
            screenChanged = true
        }
        if(screenChanged && preferenceScreen2 != null) {
            this.X = true
            // Message 1 is posted only if none is queued, so repeated calls queue no duplicates.
            if(this.Y && !this.a0.hasMessages(1)) {
                this.a0.obtainMessage(1).sendToTarget()
            }
        }

        val sharedPreferences = j.a(l())

        val night_mode = d(z(R.string.key_night_mode)) as SwitchPreference
        night_mode.g = NightModeListener

        val version = d(z(R.string.key_version)) as PreferenceScreen
        // Any failure reading package info shows "-- Error --" instead of crashing.
        version.P(z(R.string.app_name)  + " v. " + try {
            version.c.packageManager.getPackageInfo(version.c.packageName, 0).versionName
        } catch (e: Exception) {
            "-- Error --"
        })

        val seconds = d(z(R.string.key_seconds)) as EditTextPreference
        // The summary starts from the stored value, or the default when nothing is stored.
        val secondsValue = sharedPreferences.getString(z(R.string.key_seconds),z(R.string.default_value_seconds))
        seconds.P(secondsValue + " " +z(R.string.seconds))
        seconds.g = object : Preference.d_2 {
            override fun a(p1: Preference?, p2: Any?): Boolean {
                val value = p2 as String
                // Accepts only digits with a value from 1 to 3599, e.g. "90" passes while "0",
                // "-5" and "3600" fail; returning false keeps the old value.
                if(value.all{ it-'0' in 0..9 && value.toInt() > 0 && value.toInt() < 3600 })
                {
                    seconds.P(value + " " + z(R.string.seconds))
                    return true
                }
                else {
                    Toast.makeText(l(),u().getString(R.string.error_seconds),0).show()
                    return false
                }
            }
        }
        seconds.W = InputTypeBinder

        // Nullable cast, so a missing rate preference simply gets no listener.
        val rate = d(z(R.string.key_rate)) as PreferenceScreen?
        rate?.h_2 = object : Preference.e_2 {
            override fun a(p1: Preference?): Boolean {
                launchReviewFlow(l())
                return true
            }

            private fun launchReviewFlow(context: Context?) {
                // Without a context, no review request is made.
                val reviewManager = if (context != null) {
                    val dialogWrapperValue = PlayCoreDialogWrapperActivity.d
                    e.c.b.a.a.w.a.M(context.packageManager,
                            ComponentName(context.packageName, "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"), 1)
                    val applicationContext = context.applicationContext
                    // Prefers the application context and falls back to the given one.
                    e.c.b.b.a.f.c_2(e.c.b.b.a.f.g_2(applicationContext ?: context))
                } else {
                    null
                }

                val requestTask = if (reviewManager != null) {
                    val helper = reviewManager.a
                    e.c.b.b.a.f.g_2.c.b(4, "requestInAppReview (%s)", arrayOf(helper.b))
                    val taskSource = n<Any>()
                    helper.a.a(e.c.b.b.a.f.e_2(helper, taskSource, taskSource))
                    taskSource.a
                } else {
                    null
                }

                // The listener runs on the given executor once the request finishes.
                if (requestTask != null) {
                    val listener = ReviewFlowListener(this@SettingsFragment, reviewManager)
                    val executor: Executor = e.c.b.b.a.h.e_2.a
                    requestTask.b.a(e.c.b.b.a.h.g_2(executor, listener))
                    requestTask.c()
                }
            }
        }
    }

    override fun P() {
        super.P()
    }
}
