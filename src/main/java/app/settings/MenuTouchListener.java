/*
 * Touch listener for a MainActivity that tints the pause button with the hover color, sets the
 * activity's pendingTransition to its stateEnd and then calls MainActivity.advanceState.
 */
package app.settings;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import com.solreza.countdowngames.MainActivity;
import com.solreza.countdowngames.R;

public final class MenuTouchListener implements View.OnTouchListener {
    public final MainActivity activity;

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // There is no action check, so down, move and up events each repeat the tint and state
        // change, and each returns true so the gesture is consumed.
        ImageView pauseButton = (ImageView) activity.findViewCached(R.id.button_pause);
        Intrinsics.checkExpressionValueIsNotNull(pauseButton, "button_pause");
        Drawable pauseIcon = pauseButton.getDrawable();
        pauseIcon.setTint(ContextCompat.getColor(activity, R.color.colorButtonMenuHover));
        activity.pendingTransition = activity.stateEnd;
        MainActivity.advanceState(activity);
        return true;
    }

    public MenuTouchListener(MainActivity activity) {
        super();
        this.activity = activity;
    }
}
