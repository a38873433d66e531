/*
 * Tests the players list screen, which keeps its players as a JSON list in shared preferences. It
 * covers the on/off switch, adding through the name dialog, editing and deleting through the
 * editor screen's result, deleting from a row, and reordering by drag. After each change both the
 * screen's list and the stored list are checked. The last test checks that a stored accent style
 * sets the button colour on both player screens.
 */
package com.solreza.countdowngames.view.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.solreza.countdowngames.R;
import com.solreza.countdowngames.ScreenTest;
import com.solreza.countdowngames.model.Player;
import com.solreza.countdowngames.model.PlayerListTypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.List;

import ui.PlayersTouchCallback;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest extends ScreenTest {

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Parses the stored JSON with Gson and the players list type token; when no list is stored the
     * string is null, and this returns null.
     */
    static List<Player> stored() {
        return new Gson().fromJson(prefs().getString("pref_players_list_key", null), new PlayerListTypeToken().getType());
    }

    /**
     * Each player becomes its name followed directly by its colour, and players are separated by
     * one space, e.g. "Ann#FF0000 Bob#00FF00"; an empty list gives an empty string.
     */
    static String names(List<Player> players) {
        StringBuilder names = new StringBuilder();
        for (Player player : players) {
            names.append(player.getName()).append(player.getColor()).append(' ');
        }
        return names.toString().trim();
    }

    /**
     * Idling first lets the list lay out and bind its rows; findViewHolderForAdapterPosition
     * returns null for a row that is not bound, and reading itemView would then throw.
     */
    static View row(PlayersActivity activity, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.view_players);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Opens the name dialog from the action bar button, finds it by its fragment tag, types the
     * name and confirms. Idling after the click shows the dialog, and idling after confirming
     * applies its result.
     */
    static void addFromDialog(PlayersActivity activity, String name) {
        activity.getSupportActionBar().getCustomView().findViewById(R.id.btn_new_player).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ((NewPlayerDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("ModifyPlayerDialogFragment")).getDialog();
        ((EditText) dialog.findViewById(R.id.edit_player_name)).setText(name);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void switchShowsAndStoresThePlayersSetting() {
        prefs().edit().putBoolean("pref_players_key", true).commit();
        PlayersActivity activity = launch(PlayersActivity.class, null);
        // The switch starts from the stored setting, and unchecking it writes false straight back
        // to the preference.
        assertTrue(activity.switchPlayers.isChecked());
        activity.switchPlayers.setChecked(false);
        assertFalse(prefs().getBoolean("pref_players_key", true));
    }

    @Test
    public void nameDialogAddsAPlayerInAPaletteColourAfterACancelledEditAndAnEmptyNameAddsNothing() {
        PlayersActivity activity = launch(PlayersActivity.class, null);
        addFromDialog(activity, "Ann");
        // A dialog confirmed with an empty name adds nothing, so Bob becomes the second player.
        addFromDialog(activity, "");
        row(activity, 0).findViewById(R.id.btn_edit_player).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        // A cancelled result from the editor leaves the list as it was.
        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_CANCELED, null);
        addFromDialog(activity, "Bob");
        // Both players added from the dialog get the same palette colour, and the list is stored
        // as soon as each is added.
        assertEquals("Ann#FF8000 Bob#FF8000", names(activity.getPlayers()));
        assertEquals("Ann#FF8000 Bob#FF8000", names(stored()));

        // Launching the editor with the intent of the cancelled edit shows Ann's colour as the
        // selected swatch.
        NewPlayerActivity editor = launch(NewPlayerActivity.class, edit.intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.parseColor("#FF8000"), editor.selectedView.getTag());
    }

    @Test
    public void storedPlayersAreEditedDeletedAndReordered() {
        prefs().edit().putString("pref_players_list_key", new Gson().toJson(Arrays.asList(
                new Player("Ann", "#FF0000"), new Player("Bob", "#00FF00"), new Player("Cy", "#0000FF")))).commit();
        PlayersActivity activity = launch(PlayersActivity.class, null);
        assertEquals("Ann#FF0000 Bob#00FF00 Cy#0000FF", names(activity.getPlayers()));

        // Edit on row 1 starts the editor for a result, passing the player's name and colour as
        // extras; an OK result replaces that player in place, so the order is kept.
        row(activity, 1).findViewById(R.id.btn_edit_player).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(NewPlayerActivity.class.getName(), edit.intent.getComponent().getClassName());
        assertEquals("Bob", edit.intent.getStringExtra("player_name"));
        assertEquals("#00FF00", edit.intent.getStringExtra("color"));
        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK, new Intent()
                .putExtra(NewPlayerDialogFragment.KEY_NEW_NAME_PLAYER, "Bea").putExtra("color", "#123456"));
        assertEquals("Ann#FF0000 Bea#123456 Cy#0000FF", names(stored()));

        row(activity, 0).findViewById(R.id.btn_edit_player).performClick();
        edit = shadowOf(activity).getNextStartedActivityForResult();
        // An OK result with an empty name and no colour removes the edited player rather than
        // renaming it.
        shadowOf(activity).receiveResult(edit.intent, Activity.RESULT_OK,
                new Intent().putExtra(NewPlayerDialogFragment.KEY_NEW_NAME_PLAYER, ""));
        assertEquals("Bea#123456 Cy#0000FF", names(stored()));

        RecyclerView list = activity.findViewById(R.id.view_players);
        shadowOf(Looper.getMainLooper()).idle();
        // Moving row 0 onto row 1 swaps the two players, and the new order is stored at once.
        new PlayersTouchCallback(activity).onMove(list,
                list.findViewHolderForAdapterPosition(0), list.findViewHolderForAdapterPosition(1));
        assertEquals("Cy#0000FF Bea#123456", names(stored()));

        // The delete button removes the player from the shown list and from the stored list.
        row(activity, 0).findViewById(R.id.btn_delete_player).performClick();
        assertEquals("Bea#123456", names(activity.getPlayers()));
        assertEquals("Bea#123456", names(stored()));
    }

    /**
     * Resolves the colorButtons attribute of the activity's current theme to its colour value.
     */
    static int colorButtons(Activity activity) {
        TypedValue value = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.colorButtons, value, true);
        return value.data;
    }

    @Test
    public void storedAccentStyleIsApplied() {
        // Stored accent style 3 gives both screens the colorAccent3 colour for their buttons.
        prefs().edit().putInt("pref_accent_color_key", 3).commit();
        int third = RuntimeEnvironment.getApplication().getColor(R.color.colorAccent3);
        assertEquals(third, colorButtons(launch(PlayersActivity.class, null)));
        assertEquals(third, colorButtons(launch(NewPlayerActivity.class, null)));
    }
}
