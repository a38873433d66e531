/*
 * A settings row for player options that inflates its own layout and makes the pro badge visible
 * on every bind. It sends clicks on the whole row to a ClickListener built with code 5 and this
 * preference.
 */
package com.solreza.countdowngames.view.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceViewHolder;

import com.solreza.countdowngames.R;

import kotlin.jvm.internal.Intrinsics;

import listeners.ClickListener;

public final class PlayersCustomPreference extends Preference {
    public PlayersCustomPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_custom_players);
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        Intrinsics.checkNotNullExpressionValue(defaultSharedPreferences, "getDefaultSharedPreferences(this.context)");
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        View proIcon = holder.itemView.findViewById(R.id.imgPro);
        Intrinsics.checkNotNullExpressionValue(proIcon, "holder.itemView.findView…d<ImageView>(R.id.imgPro)");
        // Forced visible on every bind, whatever visibility the inflated layout gives the icon.
        proIcon.setVisibility(View.VISIBLE);
        // A fresh listener is attached on each bind, replacing any one left on the reused item
        // view.
        holder.itemView.setOnClickListener(new ClickListener(5, this));
    }
}
