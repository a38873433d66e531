/*
 * Click listener that closes the given SettingsActivity by calling finish() on it, whatever view
 * was clicked.
 */
package app.settings;

import android.view.View;

import com.solreza.countdowngames.SettingsActivity;

public final class SettingsCloseListener implements View.OnClickListener {
    public final SettingsActivity activity;

    @Override
    public final void onClick(View v) {
        activity.finish();
    }

    public SettingsCloseListener(SettingsActivity activity) {
        super();
        this.activity = activity;
    }
}
