/*
 * A settings row that draws itself from the custom ad layout and fetches the analytics instance
 * for its context when built. On every bind it hands clicks on the whole row to a ClickListener
 * created with code 3 and this preference.
 */
package com.solreza.countdowngames.view.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.solreza.countdowngames.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.jvm.internal.Intrinsics;

import listeners.ClickListener;

public final class AdCustomPreference extends Preference {
    public final FirebaseAnalytics firebaseAnalytics;

    public AdCustomPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_custom_ad);
        FirebaseAnalytics instance = FirebaseAnalytics.getInstance(getContext());
        // The Kotlin check throws if getInstance returned null, so the final field is never left
        // null.
        Intrinsics.checkNotNullExpressionValue(instance, "getInstance(this.getContext())");
        this.firebaseAnalytics = instance;
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        holder.itemView.setOnClickListener(new ClickListener(3, this));
    }
}
