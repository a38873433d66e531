/*
 * A settings row that opens a dialog of five style buttons and saves the chosen accent style as an
 * integer from 1 to 5 in the default shared preferences. Binding wires both the row and its color
 * circle to open the dialog. The dialog reads the stored value and enlarges and disables the
 * matching button. A click on a button saves its index and closes the dialog.
 */
package com.solreza.countdowngames.view.preferences

import android.content.Context
import android.content.SharedPreferences
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView

import androidx.preference.Preference
import androidx.preference.PreferenceManager
import androidx.preference.PreferenceViewHolder

import com.solreza.countdowngames.R

import androidx.appcompat.app.AlertDialog

class ColorCustomPreference(context: Context, attrs: AttributeSet) :
    Preference(context, attrs) {

    private lateinit var sharedPreferences: SharedPreferences

    init {
        layoutResource = R.layout.preference_custom_color
        // Fetched once here; showColorDialog reads from it and saveAccentColor writes to it.
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this.context)
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        val itemView = holder.itemView

        itemView.findViewById<ImageView>(R.id.imgPro).visibility = View.VISIBLE
        itemView.findViewById<View>(R.id.colorCircle).setOnClickListener {
            showColorDialog()
        }
        itemView.setOnClickListener {
            showColorDialog()
        }
    }

    private fun showColorDialog() {
        // With a null parent, the root view's layout attributes are not applied against a parent
        // container.
        val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_select_color, null)
        val builder = AlertDialog.Builder(context).apply {
            setView(dialogView)
        }

        val colorDialog = builder.create()
        val btnStyle01 = dialogView.findViewById<ImageButton>(R.id.btn_style_01)
        val btnStyle02 = dialogView.findViewById<ImageButton>(R.id.btn_style_02)
        val btnStyle03 = dialogView.findViewById<ImageButton>(R.id.btn_style_03)
        val btnStyle04 = dialogView.findViewById<ImageButton>(R.id.btn_style_04)
        val btnStyle05 = dialogView.findViewById<ImageButton>(R.id.btn_style_05)

        val accentColorKey: String = context.getString(R.string.pref_accent_color_key)
        val defaultColorString: String = context.getString(R.string.pref_accent_color_default)
        // The default comes from a string resource, so it is parsed; a non-numeric value would
        // throw NumberFormatException. A stored value outside 1..5 matches no branch, so every
        // button stays normal size and clickable.
        val currentStyle = sharedPreferences.getInt(accentColorKey, Integer.parseInt(defaultColorString))
        when (currentStyle) {
            1 -> enlargeButton(btnStyle01)
            2 -> enlargeButton(btnStyle02)
            3 -> enlargeButton(btnStyle03)
            4 -> enlargeButton(btnStyle04)
            5 -> enlargeButton(btnStyle05)
        }

        btnStyle01.setOnClickListener {
            saveAccentColor(colorDialog, 1)
        }
        btnStyle02.setOnClickListener {
            saveAccentColor(colorDialog, 2)
        }
        btnStyle03.setOnClickListener {
            saveAccentColor(colorDialog, 3)
        }
        btnStyle04.setOnClickListener {
            saveAccentColor(colorDialog, 4)
        }
        btnStyle05.setOnClickListener {
            saveAccentColor(colorDialog, 5)
        }

        colorDialog.show()
    }

    private fun saveAccentColor(
        colorDialog: AlertDialog,
        styleIndex: Int
    ) {
        // apply writes asynchronously, so the dialog is dismissed without waiting for the write to
        // finish.
        sharedPreferences.edit().putInt(context.getString(R.string.pref_accent_color_key), styleIndex).apply()
        colorDialog.dismiss()
    }

    companion object {
        private fun enlargeButton(button: ImageButton) {
            // Disabling the button keeps the current style from being chosen again.
            button.isEnabled = false
            val layoutParams = button.layoutParams
            val scale = 1.2
            // Example: a width of 100 px becomes 120. The special sizes −1 and −2 come out
            // unchanged, because toInt truncates −1.2 and −2.4.
            layoutParams.width = (layoutParams.width * scale).toInt()
            layoutParams.height = (layoutParams.height * scale).toInt()
            button.layoutParams = layoutParams
        }
    }
}
