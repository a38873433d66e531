package callbacks;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.solreza.countdowngames.view.components.CountdownTimerComponent;

public final class TouchListener implements View.OnTouchListener {
    /** The analytics event of each control, by id. */
    public static final String[] EVENTS = {"countdown_text", "countdown_background", "countdown_pause", "countdown_stop"};

    /**
     * id selects the control: 0 the time text and 1 the background (only while background start is
     * on) start a turn from the touch point, 2 pauses or resumes, 3 stops.
     */
    public TouchListener(CountdownTimerComponent component, Context context, int id) {
        this.component = component;
        this.context = context;
        this.branch = id;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_DOWN || (branch == 1 && !component.backgroundStart)) {
            return false;
        }
        if (branch <= 1) {
            // The touch point in the background view's coordinates
            int[] viewLocation = new int[2];
            int[] backgroundLocation = new int[2];
            view.getLocationOnScreen(viewLocation);
            component.animatedBackgroundView.getLocationOnScreen(backgroundLocation);
            component.setCursorX(viewLocation[0] - backgroundLocation[0] + event.getX());
            component.setCursorY(viewLocation[1] - backgroundLocation[1] + event.getY());
        }
        component.soundManager.playSound(component.soundManager.tapSoundId);
        component.trackAnalytics(EVENTS[branch]);
        component.setState(branch <= 1 ? component.stateRunning
                : branch == 2 ? component.statePaused : CountdownTimerComponent.STATE_STOPPED);
        // The click half (ClickListener) still runs
        return false;
    }

    public final CountdownTimerComponent component;
    public final Context context;
    public final int branch;
}
