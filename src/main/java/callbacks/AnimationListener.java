/*
 * Chains the background animation's two phases: as the listener of the expand animator, its end
 * starts the view's holdAnimator unless a cancel came first.
 */
package callbacks;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.solreza.countdowngames.view.components.AnimatedBackgroundView;

/** When the expand phase ends (not when it is cancelled), the hold phase starts. */
public final class AnimationListener extends AnimatorListenerAdapter {
    public final AnimatedBackgroundView view;
    public boolean cancelled;

    public AnimationListener(AnimatedBackgroundView view) {
        this.view = view;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ValueAnimator hold = view.holdAnimator;
        // Android calls onAnimationEnd after onAnimationCancel too, so this flag is what keeps a
        // cancelled expand from starting the hold; a null holdAnimator is skipped.
        if (!cancelled && hold != null) {
            hold.start();
        }
    }
}
