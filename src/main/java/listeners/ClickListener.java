/*
 * Click handler for three settings rows, with the id choosing the row. The pro row logs an
 * analytics event and then opens the pro app's store page. The duration row edits the turn length
 * in a minutes-and-seconds dialog and saves it. The players row opens PlayersActivity. target is
 * cast to the row's preference type, so each id must be paired with the matching target.
 */
package listeners;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solreza.countdowngames.R;
import com.solreza.countdowngames.view.activities.PlayersActivity;
import com.solreza.countdowngames.view.preferences.AdCustomPreference;
import com.solreza.countdowngames.view.preferences.DurationCustomPreference;

import common.PreferenceClickHandler;

public final class ClickListener implements View.OnClickListener {

    /**
     * id selects the row: 3 the "download pro" row of an AdCustomPreference, 4 the duration row of
     * a DurationCustomPreference, 5 the players row.
     */
    public ClickListener(int id, Object target) {
        this.branch = id;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        switch (branch) {
            case 3: {
                // The tap is logged, then the pro app's store page opens
                FirebaseAnalytics firebaseAnalytics = ((AdCustomPreference) target).firebaseAnalytics;
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, context.getString(R.string.analytics_download_pro_id));
                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, context.getString(R.string.analytics_download_pro_name));
                // The same string resource serves as the event name and as the ITEM_ID parameter.
                firebaseAnalytics.logEvent(context.getString(R.string.analytics_download_pro_id), bundle);
                // The package comes from the pro_package resource, not from this app's own package
                // as in the rate entry.
                PreferenceClickHandler.openStorePage(context, context.getString(R.string.pro_package));
            }
            break;
            case 4: {
                DurationCustomPreference preference = (DurationCustomPreference) target;
                View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_duration, null);
                NumberPicker minutes = dialogView.findViewById(R.id.picker_minutes);
                NumberPicker seconds = dialogView.findViewById(R.id.picker_seconds);
                // The pickers reach at most 99 minutes and 59 seconds, and their minimum stays at
                // NumberPicker's default of 0.
                minutes.setMaxValue(99);
                seconds.setMaxValue(59);
                // The stored total is split, e.g. 125 seconds shows as 2 minutes and 5 seconds.
                minutes.setValue(preference.durationSeconds / 60);
                seconds.setValue(preference.durationSeconds % 60);
                new AlertDialog.Builder(context)
                        .setView(dialogView)
                        .setPositiveButton(R.string.actions_ok, (dialog, which) -> {
                            // A turn lasts at least one second
                            int duration = Math.max(1, minutes.getValue() * 60 + seconds.getValue());
                            // apply writes in the background. The preference's field and text are
                            // updated at once, so the row shows the new value without reading
                            // storage again.
                            preference.sharedPreferences.edit()
                                    .putInt(context.getString(R.string.pref_duration_key), duration).apply();
                            preference.durationSeconds = duration;
                            preference.refreshDurationText();
                        })
                        .setNegativeButton(R.string.actions_cancel, null)
                        .show();
            }
            break;
            case 5:
                // This is the same destination as the players case of PreferenceClickHandler,
                // reached here from a plain view click.
                context.startActivity(new Intent(context, PlayersActivity.class));
                break;
            default:
                throw null;
        }
    }

    public final int branch;
    public final Object target;
}
