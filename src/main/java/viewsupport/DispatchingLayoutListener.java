/*
 * Global layout listener whose action is chosen by an integer id. Case 4 builds the
 * NewPlayerActivity colour grid on the first layout pass that gives the grid a width, then
 * unregisters itself so the swatches are added only once.
 */
package viewsupport;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.GridLayout;

import com.solreza.countdowngames.view.activities.NewPlayerActivity;

public final class DispatchingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * id 4 fills the colour grid of a NewPlayerActivity target once it has a width: one square
     * swatch per colorPalette entry, a row of the palette per grid row; a tap selects a swatch.
     */
    public DispatchingLayoutListener(int id, Object target) {
        this.branch = id;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        switch (branch) {
            case 4: {
                NewPlayerActivity activity = (NewPlayerActivity) target;
                GridLayout grid = activity.gridLayout;
                // Before measurement the width is 0, which would make every swatch 0 pixels. The
                // listener stays registered and tries again on the next layout.
                if (grid.getWidth() == 0) {
                    return;
                }
                grid.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The side length is the grid width divided by the first palette row's length,
                // using integer division; e.g. 1000 px over 6 colours gives 166 px squares, and
                // the remaining 4 px stay unused.
                int size = grid.getWidth() / activity.colorPalette[0].length;
                for (Integer[] row : activity.colorPalette) {
                    for (Integer color : row) {
                        View swatch = new View(activity);
                        swatch.setBackgroundColor(color);
                        // The colour int is stored as the tag so DispatchingClickListener can read
                        // a swatch's colour and DispatchingRunnable can find a swatch by colour.
                        swatch.setTag(color);
                        swatch.setOnClickListener(activity::selectColorView);
                        GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                        params.width = size;
                        params.height = size;
                        grid.addView(swatch, params);
                    }
                }
            }
            break;
            default:
                throw null;
        }
    }

    public final int branch;
    public final Object target;
}
