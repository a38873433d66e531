/*
 * Click handler whose action is chosen by an integer id. Case 1 turns the name and colour picked
 * in a NewPlayerActivity into an OK result, then closes that screen.
 */
package common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.solreza.countdowngames.view.activities.NewPlayerActivity;
import com.solreza.countdowngames.view.activities.NewPlayerDialogFragment;

import color.ColorUtils;

public final class DispatchingClickListener implements View.OnClickListener {

    /**
     * id 1 saves the player of a NewPlayerActivity target: its name and the selected swatch's
     * colour go back to the caller.
     */
    public DispatchingClickListener(int id, Object target) {
        this.branch = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (branch) {
            case 1: {
                NewPlayerActivity activity = (NewPlayerActivity) target;
                Intent result = new Intent();
                result.putExtra(NewPlayerDialogFragment.KEY_NEW_NAME_PLAYER, activity.editText.getText().toString());
                // With no swatch selected, no colour extra is put, so the caller gets only the
                // name.
                if (activity.selectedView != null) {
                    // The tag is the colour int set when the grid was filled; toColorString drops
                    // the alpha, e.g. 0xFF3366CC becomes "#3366CC".
                    result.putExtra("color", ColorUtils.toColorString((Integer) activity.selectedView.getTag()));
                }
                // The result is set before finish so that it reaches the caller.
                activity.setResult(Activity.RESULT_OK, result);
                activity.finish();
            }
            break;
            default:
                throw null;
        }
    }

    public final int branch;
    public final Object target;
}
