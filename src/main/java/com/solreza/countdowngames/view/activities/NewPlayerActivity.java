/*
 * Lets the user enter a player name and pick a color from a grid of swatches, either for a new
 * player or to edit one passed in through intent extras. onCreate installs a custom action-bar
 * view holding the title and save button, binds the grid and name field, and hands this activity
 * to listener and runnable objects for layout, prefill and save work. selectColorView keeps one
 * highlighted swatch in selectedView, clearing the old highlight before drawing a rounded white
 * border on the new one. The up button goes back with a slide animation.
 */
package com.solreza.countdowngames.view.activities;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import appsupport.DispatchingRunnable;

import com.solreza.countdowngames.R;

import kotlin.jvm.internal.Intrinsics;

import viewsupport.DispatchingLayoutListener;

import androidx.appcompat.app.ActionBar;

import ui.BaseActivity;
import common.DispatchingClickListener;

public final class NewPlayerActivity extends BaseActivity {

    /**
     * Names row index 0 of colorPalette, which is the gray row.
     */
    public static final int DEFAULT_ROW = 0;

    /**
     * Ten rows of ten opaque colors, indexed colorPalette[row][column] with both from 0 to 9. Row
     * 0 runs from near-white through grays to black. Rows 1 to 9 each hold one hue (red, orange,
     * yellow, green, cyan, azure, blue, violet, magenta), ordered from a lighter tint down to a
     * dark shade. The boxed Integer values unbox to ARGB ints.
     */
    public final Integer[][] colorPalette = {
            {
                    Color.rgb(0xFB, 0xFB, 0xFB),
                    Color.rgb(0xCC, 0xCC, 0xCC),
                    Color.rgb(0xB3, 0xB3, 0xB3),
                    Color.rgb(0x99, 0x99, 0x99),
                    Color.rgb(0x82, 0x82, 0x82),
                    Color.rgb(0x66, 0x66, 0x66),
                    Color.rgb(0x4D, 0x4D, 0x4D),
                    Color.rgb(0x33, 0x33, 0x33),
                    Color.rgb(0x1A, 0x1A, 0x1A),
                    Color.rgb(0x00, 0x00, 0x00)
            },
            {
                    Color.rgb(0xFF, 0x33, 0x33),
                    Color.rgb(0xFF, 0x00, 0x00),
                    Color.rgb(0xE6, 0x00, 0x00),
                    Color.rgb(0xCC, 0x00, 0x00),
                    Color.rgb(0xB3, 0x00, 0x00),
                    Color.rgb(0x99, 0x00, 0x00),
                    Color.rgb(0x80, 0x00, 0x00),
                    Color.rgb(0x66, 0x00, 0x00),
                    Color.rgb(0x4D, 0x00, 0x00),
                    Color.rgb(0x33, 0x00, 0x00)
            },
            {
                    Color.rgb(0xFF, 0x99, 0x33),
                    Color.rgb(0xFF, 0x80, 0x00),
                    Color.rgb(0xE6, 0x73, 0x00),
                    Color.rgb(0xCC, 0x66, 0x00),
                    Color.rgb(0xB3, 0x59, 0x00),
                    Color.rgb(0x99, 0x4D, 0x00),
                    Color.rgb(0x80, 0x40, 0x00),
                    Color.rgb(0x66, 0x33, 0x00),
                    Color.rgb(0x4D, 0x26, 0x00),
                    Color.rgb(0x33, 0x1A, 0x00)
            },
            {
                    Color.rgb(0xFF, 0xFF, 0x33),
                    Color.rgb(0xFF, 0xFF, 0x00),
                    Color.rgb(0xE6, 0xE6, 0x00),
                    Color.rgb(0xCC, 0xCC, 0x00),
                    Color.rgb(0xB3, 0xB3, 0x00),
                    Color.rgb(0x99, 0x99, 0x00),
                    Color.rgb(0x80, 0x80, 0x00),
                    Color.rgb(0x66, 0x66, 0x00),
                    Color.rgb(0x4D, 0x4D, 0x00),
                    Color.rgb(0x33, 0x33, 0x00)
            },
            {
                    Color.rgb(0x33, 0xFF, 0x33),
                    Color.rgb(0x00, 0xFF, 0x00),
                    Color.rgb(0x00, 0xE6, 0x00),
                    Color.rgb(0x00, 0xCC, 0x00),
                    Color.rgb(0x00, 0xB3, 0x00),
                    Color.rgb(0x00, 0x99, 0x00),
                    Color.rgb(0x00, 0x80, 0x00),
                    Color.rgb(0x00, 0x66, 0x00),
                    Color.rgb(0x00, 0x4D, 0x00),
                    Color.rgb(0x00, 0x33, 0x00)
            },
            {
                    Color.rgb(0x33, 0xFF, 0xFF),
                    Color.rgb(0x00, 0xFF, 0xFF),
                    Color.rgb(0x00, 0xE6, 0xE6),
                    Color.rgb(0x00, 0xCC, 0xCC),
                    Color.rgb(0x00, 0xB3, 0xB3),
                    Color.rgb(0x00, 0x99, 0x99),
                    Color.rgb(0x00, 0x80, 0x80),
                    Color.rgb(0x00, 0x66, 0x66),
                    Color.rgb(0x00, 0x4D, 0x4D),
                    Color.rgb(0x00, 0x33, 0x33)
            },
            {
                    Color.rgb(0x33, 0x99, 0xFF),
                    Color.rgb(0x00, 0x80, 0xFF),
                    Color.rgb(0x00, 0x73, 0xE6),
                    Color.rgb(0x00, 0x66, 0xCC),
                    Color.rgb(0x00, 0x59, 0xB3),
                    Color.rgb(0x00, 0x4D, 0x99),
                    Color.rgb(0x00, 0x40, 0x80),
                    Color.rgb(0x00, 0x33, 0x66),
                    Color.rgb(0x00, 0x26, 0x4D),
                    Color.rgb(0x00, 0x1A, 0x33)
            },
            {
                    Color.rgb(0x33, 0x33, 0xFF),
                    Color.rgb(0x00, 0x00, 0xFF),
                    Color.rgb(0x00, 0x00, 0xE6),
                    Color.rgb(0x00, 0x00, 0xCC),
                    Color.rgb(0x00, 0x00, 0xB3),
                    Color.rgb(0x00, 0x00, 0x99),
                    Color.rgb(0x00, 0x00, 0x80),
                    Color.rgb(0x00, 0x00, 0x66),
                    Color.rgb(0x00, 0x00, 0x4D),
                    Color.rgb(0x00, 0x00, 0x33)
            },
            {
                    Color.rgb(0x99, 0x33, 0xFF),
                    Color.rgb(0x80, 0x00, 0xFF),
                    Color.rgb(0x73, 0x00, 0xE6),
                    Color.rgb(0x66, 0x00, 0xCC),
                    Color.rgb(0x59, 0x00, 0xB3),
                    Color.rgb(0x4D, 0x00, 0x99),
                    Color.rgb(0x40, 0x00, 0x80),
                    Color.rgb(0x33, 0x00, 0x66),
                    Color.rgb(0x26, 0x00, 0x4D),
                    Color.rgb(0x14, 0x00, 0x33)
            },
            {
                    Color.rgb(0xFF, 0x33, 0xFF),
                    Color.rgb(0xFF, 0x00, 0xFF),
                    Color.rgb(0xE6, 0x00, 0xE6),
                    Color.rgb(0xCC, 0x00, 0xCC),
                    Color.rgb(0xB3, 0x00, 0xB3),
                    Color.rgb(0x99, 0x00, 0x99),
                    Color.rgb(0x80, 0x00, 0x80),
                    Color.rgb(0x66, 0x00, 0x66),
                    Color.rgb(0x4D, 0x00, 0x4D),
                    Color.rgb(0x33, 0x00, 0x33)
            }
    };


    /**
     * Assigned in onCreate from R.id.gridColors; the checks before each use throw an
     * uninitialized-property error if it is still null.
     */
    public GridLayout gridLayout;

    public EditText editText;

    public TextView textViewTitle;

    /**
     * The swatch currently drawing the selection border; null until selectColorView first runs.
     */
    public View selectedView;

    @Override
    public final void onCreate(Bundle bundle) {
        ActionBar actionBar;
        View toolbarView;
        ActionBar actionBar2;
        super.onCreate(bundle);

        setContentView(R.layout.activity_new_player);
        View customToolbar;

        View saveButtonView;

        // This up-arrow setting is wiped by the setDisplayOptions call below, which replaces every
        // display option bit at once, so it is set again after the custom view is installed.
        if (getSupportActionBar() != null) {
            actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
            }
        }


        actionBar = getSupportActionBar();
        if (actionBar != null) {

            // Enables showing a custom view in the action bar
            ActionBar bar = actionBar;
            bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        }

        actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Inflating with the action bar's themed context gives the toolbar layout the action
            // bar's theme rather than the activity's.
            LayoutInflater inflater = LayoutInflater.from(actionBar.getThemedContext());
            // There is no parent to inflate into; setCustomView attaches the inflated root.
            toolbarView = inflater.inflate(R.layout.custom_toolbar_new_player,
                    null, false);

            ActionBar bar = actionBar;
            bar.setCustomView(toolbarView);
        }

        // Restores the up arrow cleared by setDisplayOptions(DISPLAY_SHOW_CUSTOM); without this
        // the bar would show only the custom view.
        actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            actionBar2.setDisplayHomeAsUpEnabled(true);
        }

        actionBar2 = getSupportActionBar();
        if (actionBar2 != null) {
            ActionBar bar = actionBar2;

            // Fetches back the view installed above; with no action bar, this and the save button
            // both become null.
            customToolbar = bar.getCustomView();
        } else {
            customToolbar = null;
        }

        if (customToolbar != null) {
            saveButtonView = customToolbar.findViewById(R.id.btn_save);
        } else {
            saveButtonView = null;
        }

        View view = findViewById(R.id.gridColors);
        // Fails at once if the layout lacks gridColors; the cast on the next line then assumes the
        // view is a GridLayout.
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.gridColors)");

        gridLayout = (GridLayout) view;
        view = findViewById(R.id.txt_player_name);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.txt_player_name)");

        editText = (EditText) view;

        if (customToolbar != null) {
            textViewTitle = (TextView) customToolbar.findViewById(R.id.textView_title);
        } else {
            textViewTitle = null;
        }

        // Requires an action bar whose custom view contains textView_title; otherwise onCreate
        // throws here, before any listener is attached.
        Intrinsics.checkNotNull(textViewTitle);

        View gridLayoutView = gridLayout;
        if (gridLayoutView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("gridLayout");
            throw null;
        }

        // Registers a global-layout listener built with 4 and this activity; global-layout
        // callbacks fire on every layout pass of the tree, not only the first.
        ViewTreeObserver viewTreeObserver = gridLayoutView.getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new DispatchingLayoutListener(4, this));


        // Edit mode needs both extras; with only one or none, the title and name field keep
        // whatever the layouts give them.
        String playerName = getIntent().getStringExtra("player_name");
        String playerColor = getIntent().getStringExtra("color");

        // Editing an existing player: prefill the name and select its color
        if (playerName != null && playerColor != null) {
            (textViewTitle).setText(getString(R.string.pref_players_new_player_edit_title));
            (editText).setText(playerName);

            View gridLayoutView2 = gridLayout;
            if (gridLayoutView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("gridLayout");
                throw null;
            }
            // Posting defers the color selection until after onCreate returns and the grid is
            // attached; the runnable receives this activity, 6 and the color string.
            Runnable runnable = new DispatchingRunnable(this, 6, playerColor);
            gridLayoutView2.post(runnable);
        }

        if (saveButtonView != null) {
            // The listener is attached only when the custom toolbar holds a save button; it
            // receives 1 and this activity.
            saveButtonView.setOnClickListener(new DispatchingClickListener(1, this));
        }
    }

    /**
     * Moves the selection border by clearing the previous swatch's foreground, then installing a
     * fresh border drawable on newView and recording it. Example: picking A then B leaves A plain
     * and B bordered, while picking A twice clears and redraws A, which stays selected. newView
     * must be non-null, since setForeground is called on it.
     */
    public final void selectColorView(View newView) {
        View previousView = this.selectedView;
        if (previousView != null) {
            previousView.setForeground((Drawable) null);
        }

        GradientDrawable selectedDrawable = new GradientDrawable();
        // Draws an 8-pixel opaque white border.
        selectedDrawable.setStroke(8, Color.WHITE);
        // Rounds the border with a 10-pixel corner radius.
        selectedDrawable.setCornerRadius(10.0F);
        // A transparent fill lets the swatch's own color show inside the border.
        selectedDrawable.setColor(Color.TRANSPARENT);

        Drawable selectedDrawableCast = (Drawable) selectedDrawable;

        newView.setForeground(selectedDrawableCast);
        // Recorded so that the next call can clear this border.
        this.selectedView = newView;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The up arrow routes through the back dispatcher so registered back callbacks run, then
        // sets the slide pair for the closing transition; returning true marks the item as
        // handled.
        if (item.getItemId() == android.R.id.home) {
            getOnBackPressedDispatcher().onBackPressed();
            this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            return true;
        }

        // Any other item gets the default handling.
        return super.onOptionsItemSelected(item);
    }

}
