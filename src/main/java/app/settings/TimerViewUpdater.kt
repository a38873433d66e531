/*
 * Animator listener that copies each animated Float into the timer view's radius and then
 * invalidates the view so the new radius is drawn.
 */
package app.settings

import android.animation.ValueAnimator
import com.solreza.countdowngames.TimerViewV2

class TimerViewUpdater(private val timerView: TimerViewV2, duration:Long) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        timerView.radius = animation.animatedValue as Float
        timerView.invalidate()
    }
}
