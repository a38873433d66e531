/*
 * Tests the screen for adding or editing one player. It checks the grid of 100 colour swatches,
 * where one selected swatch at a time is marked by a foreground drawable. It also checks that the
 * save button finishes the screen with the typed name and chosen colour as its result, and that
 * name and colour extras open the screen in edit mode with both filled in.
 */
package com.solreza.countdowngames.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.solreza.countdowngames.R;
import com.solreza.countdowngames.ScreenTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class NewPlayerTest extends ScreenTest {

    @Test
    public void swatchGridSelectsOneColourAndSaveReturnsNameAndColour() {
        NewPlayerActivity activity = launch(NewPlayerActivity.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        GridLayout grid = activity.gridLayout;
        // The grid holds 100 swatches in rows of ten; each swatch's width is a tenth of the grid's
        // width, truncated by integer division, which is why the grid must be laid out first.
        assertEquals(100, grid.getChildCount());
        assertEquals(grid.getWidth() / 10, grid.getChildAt(0).getLayoutParams().width);

        View first = grid.getChildAt(11);
        // A click marks a swatch with a foreground; clicking a second swatch clears the first
        // one's marker, so only the last choice stays marked.
        first.performClick();
        assertNotNull(first.getForeground());
        View second = grid.getChildAt(12);
        second.performClick();
        assertNull(first.getForeground());
        assertNotNull(second.getForeground());

        activity.editText.setText("Ann");
        // Save sits in the action bar's custom view; it finishes the screen with RESULT_OK and
        // puts the name and the colour of the last chosen swatch into the result intent, the
        // colour as an upper-case hex string.
        activity.getSupportActionBar().getCustomView().findViewById(R.id.btn_save).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("Ann", result.getStringExtra(NewPlayerDialogFragment.KEY_NEW_NAME_PLAYER));
        assertEquals("#E60000", result.getStringExtra("color"));
    }

    @Test
    public void editingShowsTheTitleNameAndColourAndHomeGoesBack() {
        // The player_name and color extras put the screen in edit mode: the title changes, the
        // name is filled in, and the swatch whose tag equals the parsed colour int becomes the
        // selected view.
        NewPlayerActivity activity = launch(NewPlayerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewPlayerActivity.class)
                        .putExtra("player_name", "Bob").putExtra("color", "#0080FF"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Edit player", ((TextView) activity.getSupportActionBar().getCustomView()
                .findViewById(R.id.textView_title)).getText().toString());
        assertEquals("Bob", activity.editText.getText().toString());
        assertEquals(Color.parseColor("#0080FF"), activity.selectedView.getTag());

        // Home in the action bar is handled, so the call returns true, and it finishes the screen
        // without a result being checked.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }
}
