/*
 * Touch handler for MainActivity that reacts only to a press. It sets a pending reset, stops the
 * current sound, plays the sound held in batSoundId, records a start point, queues stateStart as
 * the pending transition and then calls advanceState. The branch number picks how the start point
 * is measured.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import com.solreza.countdowngames.MainActivity;
import com.solreza.countdowngames.R;

public final class MainActivityTouchListener
    implements View.OnTouchListener {

  public MainActivityTouchListener(int id, Object target) {
    this.branch = id;
    
    this.target = target;
  }

  @Override
  public final boolean onTouch(View v, MotionEvent event) {
    switch (branch) {
      case 0: {
        boolean res;
        Intrinsics.checkExpressionValueIsNotNull(event, "event");
        // Only ACTION_DOWN does any work; moves and releases do nothing here.
        if (res = (event.getAction() == MotionEvent.ACTION_DOWN)) {
          ((MainActivity)target).pendingReset = true;
          ((MainActivity)target).stopSound();
          MainActivity.playSound((MainActivity)target, ((MainActivity)target).batSoundId);
          // Branch 0 turns view-relative touch coordinates into screen coordinates minus the
          // status bar. For example, view_timer at (100, 300), a touch at (20, 40) and a status
          // bar of 60 give a start point of (120, 280).
          int[] loc = new int[2];
          ((MainActivity)target).findViewCached(R.id.view_timer).getLocationOnScreen(loc);
          ((MainActivity)target).startX = loc[0] + event.getX();
          ((MainActivity)target).startY = loc[1] + event.getY() - ((MainActivity)target).statusBarHeight;
          ((MainActivity)target).pendingTransition = ((MainActivity)target).stateStart;
          MainActivity.advanceState((MainActivity)target);
        }
        // True is returned for every action, so the event is always consumed.
        res = true;
        return res;
      }
      
      case 1: {
        boolean res;
        Intrinsics.checkExpressionValueIsNotNull(event, "event");
        if (res = (event.getAction() == MotionEvent.ACTION_DOWN)) {
          ((MainActivity)target).pendingReset = true;
          ((MainActivity)target).stopSound();
          // Branch 1 stores coordinates relative to the touched view, with no offset.
          MainActivity.playSound((MainActivity)target, ((MainActivity)target).batSoundId);
          ((MainActivity)target).startX = event.getX();
          ((MainActivity)target).startY = event.getY();
          ((MainActivity)target).pendingTransition = ((MainActivity)target).stateStart;
          MainActivity.advanceState((MainActivity)target);
        }
        res = true;
        return res;
      }
      
      // Any other branch throws a NullPointerException.
      default:
        throw null;
    }
  }
  public final int branch;

  public final Object target;
}
