/*
 * Touch listener for the settings button on MainActivity. On ACTION_DOWN it plays a click sound,
 * opens SettingsActivity with a slide transition and tints the icon with the hover color. On
 * ACTION_CANCEL it restores the normal menu color. Every event, whatever its action, ends with the
 * button redrawn and is reported as consumed.
 */
package app.settings;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import com.solreza.countdowngames.MainActivity;
import com.solreza.countdowngames.R;
import com.solreza.countdowngames.SettingsActivity;

public final class SettingsButtonTouchListener implements View.OnTouchListener {

    public SettingsButtonTouchListener(MainActivity activity, ImageView button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Intrinsics.checkExpressionValueIsNotNull(event, "p1");
        Drawable icon;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ImageView menuButton = button;
            // Navigation starts on the press itself; a later ACTION_CANCEL only resets the tint.
            menuButton.playSoundEffect(0);
            Intent intent = new Intent(activity, SettingsActivity.class);
            activity.startActivity(intent);
            // Called right after startActivity so that it applies to that transition.
            activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            ImageView buttonView = button;
            Intrinsics.checkExpressionValueIsNotNull(buttonView, "buttonView");
            icon = buttonView.getDrawable();
            icon.setTint(ContextCompat.getColor(activity, R.color.colorButtonMenuHover));
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            ImageView buttonView = button;
            Intrinsics.checkExpressionValueIsNotNull(buttonView, "buttonView");
            icon = buttonView.getDrawable();
            icon.setTint(ContextCompat.getColor(activity, R.color.colorButtonMenu));
        }

        // Runs for every action, so up and move events also redraw the button with whatever tint
        // is current.
        button.invalidate();
        return true;
    }

    public final MainActivity activity;
    public final ImageView button;
}
