package callbacks;

import android.animation.ValueAnimator;

import com.solreza.countdowngames.view.components.AnimatedBackgroundView;

/**
 * Grows the background shape over the turn: id 0 is the expand phase (its first expandDuration
 * ms), 1 the hold phase (the rest). The turn's progress sets the bar's height, or the circle's
 * drawn radius (radius minus innerRadius), so the shape is full when the turn ends.
 */
public final class ViewUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int branch;
    public final AnimatedBackgroundView view;

    public ViewUpdateListener(int id, AnimatedBackgroundView view) {
        this.branch = id;
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float total = view.animationDuration;
        float expand = view.expandDuration;
        float progress = branch == 0
                ? animation.getAnimatedFraction() * expand / total
                : (expand + animation.getAnimatedFraction() * (total - expand)) / total;
        view.barHeight = progress * view.getHeight();
        view.innerRadius = view.radius * (1 - progress);
        view.invalidate();
    }
}
