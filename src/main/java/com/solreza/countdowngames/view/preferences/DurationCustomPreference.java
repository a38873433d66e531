/*
 * A settings row that shows a stored duration, in whole seconds, as mm:ss. The constructor sets
 * the layout and keeps the default SharedPreferences. Each bind finds the text view, reloads the
 * seconds from those preferences and renders them through refreshDurationText. It then routes row
 * clicks to a ClickListener with code 4 and this preference. refreshDurationText needs
 * durationText, which only a bind sets.
 */
package com.solreza.countdowngames.view.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceViewHolder;

import com.solreza.countdowngames.R;

import kotlin.jvm.internal.Intrinsics;

import listeners.ClickListener;

public final class DurationCustomPreference extends Preference {
    /**
     * Reloaded from preferences on every bind, so a value put here without also being saved is
     * overwritten the next time the row binds.
     */
    public int durationSeconds;
    public TextView durationText;
    public final SharedPreferences sharedPreferences;

    public DurationCustomPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_custom_duration);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        Intrinsics.checkNotNullExpressionValue(defaultSharedPreferences, "getDefaultSharedPreferences(this.context)");
        this.sharedPreferences = defaultSharedPreferences;
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View durationView = holder.itemView.findViewById(R.id.textView_duration);
        Intrinsics.checkNotNullExpressionValue(durationView, "holder.itemView.findView…>(R.id.textView_duration)");
        this.durationText = (TextView) durationView;
        SharedPreferences preferences = this.sharedPreferences;
        if (preferences != null) {
            Context context = getContext();
            // The default resource string is parsed on each bind even when a stored value exists,
            // and it must hold a plain integer or parseInt throws NumberFormatException.
            this.durationSeconds = preferences.getInt(context.getString(R.string.pref_duration_key), Integer.parseInt(context.getString(R.string.pref_duration_default)));
            refreshDurationText();
            holder.itemView.setOnClickListener(new ClickListener(4, this));
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("sharedPreferences");
        throw null;
    }

    /* Shows the stored duration as mm:ss. */
    public final void refreshDurationText() {
        int totalSeconds = this.durationSeconds;
        int seconds = totalSeconds % 60;
        // For 125 seconds: 125 % 60 = 5 and 125 / 60 = 2, giving "02:05".
        int minutes = totalSeconds / 60;
        // Padding only adds a zero below 10, so 6000 seconds shows as "100:00".
        String minutesText = minutes < 10 ? "0" + minutes : String.valueOf(minutes);
        String secondsText = seconds < 10 ? "0" + seconds : String.valueOf(seconds);
        TextView textView = this.durationText;
        if (textView != null) {
            textView.setText(minutesText + ":" + secondsText);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("txtDuration");
            throw null;
        }
    }
}
