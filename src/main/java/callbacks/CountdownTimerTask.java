package callbacks;

import android.os.CountDownTimer;

import com.solreza.countdowngames.view.components.CountdownTimerComponent;

/**
 * The running turn: each tick stores the time left and shows it; the ticking starts when the time
 * left drops under TICKING_MILLIS; at the end the alarm plays and the turn finishes.
 */
public final class CountdownTimerTask extends CountDownTimer {
    public static final long TICKING_MILLIS = 6000;
    public final CountdownTimerComponent component;

    public CountdownTimerTask(CountdownTimerComponent component, long millis) {
        super(millis, 1000);
        this.component = component;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Only a crossing starts it, so a turn resumed under the limit does not start it again
        if (component.remainingMillis >= TICKING_MILLIS && millisUntilFinished < TICKING_MILLIS) {
            component.soundManager.playSound(component.soundManager.tickSoundId);
        }
        component.remainingMillis = millisUntilFinished;
        component.updateTimeText();
    }

    @Override
    public void onFinish() {
        component.remainingMillis = 0;
        component.soundManager.playSound(component.soundManager.alarmSoundId);
        component.setState(component.stateFinished);
    }
}
