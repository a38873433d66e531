package appsupport;

import android.view.View;

import com.solreza.countdowngames.view.activities.NewPlayerActivity;

import color.ColorUtils;

public final class DispatchingRunnable implements Runnable {

    /**
     * id 6 selects, in the colour grid of a NewPlayerActivity target, the swatch of the colour
     * given as a "#RRGGBB" string.
     */
    public DispatchingRunnable(Object target, int id, Object argument) {
        this.target = target;
        this.branch = id;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (branch) {
            case 6: {
                NewPlayerActivity activity = (NewPlayerActivity) target;
                View swatch = activity.gridLayout.findViewWithTag(ColorUtils.toColorInt((String) argument));
                if (swatch != null) {
                    activity.selectColorView(swatch);
                }
            }
            break;
            default:
                throw null;
        }
    }

    public final Object target;
    public final int branch;
    public final Object argument;
}
