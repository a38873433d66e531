package callbacks;

import android.view.View;

/**
 * The click half of the countdown's controls: TouchListener acts on the touch itself, so a click
 * only completes the gesture (and makes the control clickable); it does nothing more.
 */
public final class ClickListener implements View.OnClickListener {

    public ClickListener(int id) {
        this.branch = id;
    }

    @Override
    public final void onClick(View view) {
    }

    public final int branch;
}
