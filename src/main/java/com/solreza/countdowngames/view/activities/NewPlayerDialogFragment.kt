/*
 * Builds the name dialog as an AlertDialog around the dialog_new_player layout, taking the field's
 * starting text and both button labels from the fragment arguments.
 */
package com.solreza.countdowngames.view.activities

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.solreza.countdowngames.R

/**
 * Asks for a player's name, starting from the KEY_INITIAL_VALUE argument; the button labelled
 * KEY_DIALOG_OK hands the name to onName, the one labelled KEY_DIALOG_CANCEL closes the dialog.
 */
class NewPlayerDialogFragment(private val onName: (String) -> Unit = {}) : DialogFragment() {

    // KEY_NEW_NAME_PLAYER is not read in this class; DispatchingClickListener uses it as the extra
    // that carries the typed name back to the caller.
    companion object {
        const val KEY_INITIAL_VALUE = "initial_value"
        const val KEY_DIALOG_OK = "dialog_ok"
        const val KEY_DIALOG_CANCEL = "dialog_cancel"
        const val KEY_NEW_NAME_PLAYER = "new_name_player"
    }

    // requireArguments throws if the fragment was built without arguments, so a caller must always
    // supply them.
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_new_player, null)
        val name = view.findViewById<EditText>(R.id.edit_player_name)
        name.setText(requireArguments().getString(KEY_INITIAL_VALUE))
        // The name is read when the positive button is pressed, not when the dialog is built, so
        // it carries the user's edits; the negative button has no listener and only dismisses.
        return AlertDialog.Builder(requireContext())
            .setView(view)
            .setPositiveButton(requireArguments().getString(KEY_DIALOG_OK)) { _, _ -> onName(name.text.toString()) }
            .setNegativeButton(requireArguments().getString(KEY_DIALOG_CANCEL), null)
            .create()
    }
}
