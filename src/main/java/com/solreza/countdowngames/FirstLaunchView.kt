/*
 * Full-screen first-launch tutorial overlay that inflates its own layout, dims its background and
 * attaches click listeners tagged 0 to 4 to five child views. A private tutorialStep counter
 * drives advanceTutorial. Each call swaps the animated tap hint and the texts, and after the last
 * step it saves that the tutorial is finished and hides the overlay. A small map keyed by id
 * caches repeated view lookups.
 */
package com.solreza.countdowngames

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.preference.PreferenceManager
import kotlinx.android.synthetic.main.first_launch.view.*
import java.util.Date
import unnamed.FirstLaunchClickListener

class FirstLaunchView constructor(private val ctx:Context, attrs: AttributeSet): ConstraintLayout(ctx, attrs, 0){

    /**
     * Moves from 0 to 1 to 2; any value other than 0 or 1 finishes the tutorial.
     */
    private var tutorialStep = 0
    private val tapAnimation: Animation = AnimationUtils.loadAnimation(context,R.anim.movement_tap)

    init {
        (ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(R.layout.first_launch,this)

        val tintedImage: Drawable = linearlayout_base.background
        // Alpha runs from 0 to 255, so 120 leaves the background a little under half opaque.
        tintedImage.alpha = 120
        button_firstlaunch.setOnClickListener(FirstLaunchClickListener(0,this))
        linearlayout_base.setOnClickListener(FirstLaunchClickListener(1,this))
        tap_menu.setOnClickListener(FirstLaunchClickListener(2,this))
        tap_counter.setOnClickListener(FirstLaunchClickListener(3,this))
        textview_description.setOnClickListener(FirstLaunchClickListener(4,this))
        // The counter hint animates at step 0; the first call to advanceTutorial clears it.
        tap_counter.startAnimation(tapAnimation)
    }

    // Vistas ya encontradas, indexadas por id de recurso
    private val viewCache = HashMap<Int, View?>()

    // Find View's by resource id, using the cache first and populating it if necessary
    fun findCachedView(idRes: Int): View? {
        // A null result is stored too, but a stored null reads the same as a miss, so a missing id
        // is searched again on each call. The map is set up after the init block, so this must not
        // be called during construction.
        var view = viewCache[idRes]
        if (view == null) {
            view = findViewById(idRes)
            viewCache[idRes] = view
        }
        return view
    }

    companion object {
        @JvmStatic
        fun advanceTutorial(view:FirstLaunchView) {
            // Example: the first call, at step 0, shows the pause hint and sets 1; the second
            // shows the menu hint and sets 2; the third saves completion.
            when(view.tutorialStep) {
                1 -> {
                    view.tap_counter.clearAnimation()
                    view.tap_pause.clearAnimation()
                    view.tap_counter.visibility = View.INVISIBLE
                    view.tap_pause.visibility = View.INVISIBLE
                    view.tap_menu.visibility = View.VISIBLE
                    view.tap_menu.startAnimation(view.tapAnimation)

                    view.textview_description.text = view.resources.getString(R.string.help_description_step_1)
                    view.button_firstlaunch.text = view.resources.getString(R.string.help_button_step_1)
                    view.tutorialStep = 2
                }
                0 -> {
                    view.tap_menu.clearAnimation()
                    view.tap_counter.visibility = View.INVISIBLE
                    view.tap_counter.clearAnimation()
                    view.tap_menu.visibility = View.INVISIBLE
                    view.tap_pause.visibility = View.VISIBLE
                    view.tap_pause.startAnimation(view.tapAnimation)

                    view.textview_description.text = view.resources.getString(R.string.help_description_step_2)
                    view.button_firstlaunch.text = view.resources.getString(R.string.help_button_step_2)
                    view.tutorialStep = 1
                }
                else -> {
                    val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(view.context)
                    sharedPreferences.edit().putBoolean(view.resources.getString(R.string.key_first_launch),false).apply()
                    view.findViewById<ViewGroup>(R.id.view_first_launch).visibility = View.GONE
                    // Saves the current epoch millis, which date.time returns, under the date key,
                    // in a separate edit from the flag written above.
                    val date = Date(System.currentTimeMillis())
                    sharedPreferences.edit().putLong(view.resources.getString(R.string.key_first_launch_date),date.time).apply()
                }
            }
        }
    }
}
