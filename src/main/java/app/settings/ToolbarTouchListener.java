/*
 * Touch listener for the toolbar icon of SettingsActivity. A press plays a click sound, finishes
 * the activity and tints the icon with the hover color, while a cancel restores the normal menu
 * color. After either one the icon is looked up again and redrawn. All events return true, so the
 * listener consumes the whole gesture.
 */
package app.settings;

import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

import com.solreza.countdowngames.R;
import com.solreza.countdowngames.SettingsActivity;

public final class ToolbarTouchListener implements View.OnTouchListener {

    public ToolbarTouchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Intrinsics.checkExpressionValueIsNotNull(event, "p1");
        // Only ACTION_DOWN and ACTION_CANCEL reach this block. All other actions fall through and
        // are consumed unchanged.
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_CANCEL) {
            Drawable icon;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // The view parameter is replaced with the looked-up toolbar icon, so the sound
                // comes from that icon whatever view the listener is attached to.
                view = (ImageView) this.activity.findViewCached(R.id.toolbar_icon);
                view.playSoundEffect(0);
                // finish() only schedules the close, so the tint and redraw below still run on the
                // live views.
                this.activity.finish();
                ImageView toolbarIcon = (ImageView) this.activity.findViewCached(R.id.toolbar_icon);
                Intrinsics.checkExpressionValueIsNotNull(toolbarIcon, "toolbar_icon");
                icon = toolbarIcon.getDrawable();
                icon.setTint(ContextCompat.getColor(this.activity, R.color.colorButtonMenuHover));
            } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                ImageView toolbarIcon = (ImageView) this.activity.findViewCached(R.id.toolbar_icon);
                Intrinsics.checkExpressionValueIsNotNull(toolbarIcon, "toolbar_icon");
                icon = toolbarIcon.getDrawable();
                icon.setTint(ContextCompat.getColor(this.activity, R.color.colorButtonMenu));
            }

            view = (ImageView) this.activity.findViewCached(R.id.toolbar_icon);
            view.invalidate();
        }

        return true;
    }

    public final SettingsActivity activity;
}
