/*
 * Click handler for the first-launch tutorial. One class serves five views: the branch number
 * given at construction picks which cached view of the FirstLaunchView target plays the click
 * sound, and then the tutorial advances.
 */
package unnamed;

import android.view.View;

import com.solreza.countdowngames.FirstLaunchView;
import com.solreza.countdowngames.R;

public final class FirstLaunchClickListener
    implements View.OnClickListener {

  public FirstLaunchClickListener(int id, Object target) {
    this.branch = id;
    
    this.target = target;
  }

  @Override
  public final void onClick(View view) {
    // The cases differ only in the view id. The target is cast to FirstLaunchView on each use, so
    // a target of another type fails with ClassCastException.
    switch (branch) {
      case 0: {
        ((FirstLaunchView)target).findCachedView(R.id.button_firstlaunch).playSoundEffect(0);
        FirstLaunchView.advanceTutorial((FirstLaunchView)target);
      }
      break;
      case 1: {
        ((FirstLaunchView)target).findCachedView(R.id.linearlayout_base).playSoundEffect(0);
        FirstLaunchView.advanceTutorial((FirstLaunchView)target);
      }
      break;
      case 2: {
        ((FirstLaunchView)target).findCachedView(R.id.tap_menu).playSoundEffect(0);
        FirstLaunchView.advanceTutorial((FirstLaunchView)target);
      }
      break;
      case 3: {
        ((FirstLaunchView)target).findCachedView(R.id.tap_counter).playSoundEffect(0);
        FirstLaunchView.advanceTutorial((FirstLaunchView)target);
      }
      break;
      case 4: {
        ((FirstLaunchView)target).findCachedView(R.id.textview_description).playSoundEffect(0);
        FirstLaunchView.advanceTutorial((FirstLaunchView)target);
      }
      break;
      // Any branch outside 0 to 4 throws a NullPointerException on the first click.
      default:
        throw null;
    }
  }

  public final int branch;
  public final Object target;
}
