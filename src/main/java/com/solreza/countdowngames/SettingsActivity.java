/*
 * Shows the settings screen. onCreate puts a SettingsFragment into the activity's content area,
 * then replaces the action bar title with a custom toolbar layout that holds the title text and a
 * close icon. Clicks on the toolbar go to SettingsCloseListener and touches on the icon go to
 * ToolbarTouchListener. Leaving through finish plays a slide animation, and views are looked up
 * through a small per-activity cache.
 */
package com.solreza.countdowngames;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import kotlin.jvm.internal.Intrinsics;

import app.settings.SettingsCloseListener;
import app.settings.ToolbarTouchListener;
import app.settings.SettingsFragment;

import java.util.HashMap;
import java.util.WeakHashMap;

public final class SettingsActivity extends AppCompatActivity  {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflate a SettingsFragment in the activity content
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Replacing android.R.id.content puts the fragment in the window's own content frame, so
        // no layout file is set; commit schedules the change rather than running it at once.
        transaction.replace(android.R.id.content, new SettingsFragment());
        transaction.commit();

        ActionBar actionBar = getSupportActionBar();
        // Without an action bar the method ends here with a NullPointerException, so the lines
        // below can use it freely.
        if (actionBar == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        ActionBar actionBarImpl = actionBar;

        actionBarImpl.setElevation(0f);

        actionBarImpl.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM, ActionBar.DISPLAY_SHOW_CUSTOM);
        View customToolbar = LayoutInflater.from(actionBarImpl.getThemedContext())
                .inflate(R.layout.custom_toolbar, null, false);
        actionBarImpl.setCustomView(customToolbar);

        TextView titleView = (TextView) actionBar.getCustomView().findViewById(R.id.toolbar_title);
        String title = this.getString(R.string.title_activity_settings);
        titleView.setText(title);

        ImageView iconView = (ImageView) actionBar.getCustomView().findViewById(R.id.toolbar_icon);
        iconView.setImageResource(R.drawable.ic_menu_close);

        actionBar.getCustomView().setOnClickListener(new SettingsCloseListener(this));
        ImageView cachedIconView = (ImageView) this.findViewCached(R.id.toolbar_icon);
        cachedIconView.setOnTouchListener(new ToolbarTouchListener(this));
        actionBarImpl.setDisplayOptions(0, ActionBar.DISPLAY_SHOW_TITLE);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the slide animations replace the default exit transition.
        this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }



    // Vistas ya encontradas, indexadas por id de recurso
    public HashMap viewCache;

    // Find View's by resource id, using the cache first and populating it if necessary
    public View findViewCached(int idRes) {
        // The map is built on first use. A view that findViewById cannot find is stored as null,
        // so later calls for that id search again.
        if (viewCache == null) {
            viewCache = new HashMap();
        }

        View view = (View) viewCache.get(idRes);
        if (view == null) {
            view = this.findViewById(idRes);
            viewCache.put(idRes, view);
        }

        return view;
    }

}
