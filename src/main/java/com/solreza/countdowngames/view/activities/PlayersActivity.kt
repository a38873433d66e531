/*
 * Lets the user keep an ordered list of players stored as JSON in shared preferences. onCreate
 * builds a custom toolbar with an add button and a switch bound to a boolean preference. It loads
 * the stored list into players and hands that same list to the adapter shown in the RecyclerView,
 * which has drag support. Names added in the dialog and edits returned from NewPlayerActivity both
 * change players in place, refresh the adapter and save the whole list. selectedIndex links an
 * item tap to its later result.
 */
package com.solreza.countdowngames.view.activities

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.ImageButton
import android.widget.Switch

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solreza.countdowngames.R
import com.solreza.countdowngames.model.PlayerListTypeToken
import com.solreza.countdowngames.singleton.CountDownApplication
import com.solreza.countdowngames.model.Player
import com.google.gson.Gson

import color.ColorUtils

import ui.BaseActivity
import ui.PlayersAdapter
import ui.PlayersTouchCallback

class PlayersActivity : BaseActivity() {

    companion object {
        const val defaultIndex = 0
    }

    lateinit var myContext: CountDownApplication

    //Players adapter
    val players = ArrayList<Player>()
    lateinit var adapter: PlayersAdapter
    val gson = Gson()

    //Result launcher
    lateinit var activityLauncher: ActivityResultLauncher<Intent>
    lateinit var switchPlayers: Switch
    /**
     * Position of the player being edited, set by an item tap and cleared when a result returns;
     * null means the name dialog appends a new player.
     */
    var selectedIndex: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        /******* 1. UI & CONTEXT *******/
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_players)
        myContext = application as CountDownApplication

        /******* 2. RECYCLER VIEW *******/
        // SETUP CUSTOM TOOL BAR
        supportActionBar?.also { it.setDisplayHomeAsUpEnabled(true)} //Show back button
        // Assigning displayOptions replaces every flag, including the up flag set just above,
        // which is why the up button is enabled again when the custom view is fetched below.
        supportActionBar?.also { it.displayOptions = ActionBar.DISPLAY_SHOW_CUSTOM } //Clear previous
        supportActionBar?.also { it.setCustomView(R.layout.custom_toolbar_players) }

        val customToolbar =
            supportActionBar?.also {  it.setDisplayHomeAsUpEnabled(true)}
                ?.customView

        //INFLATE CUSTOM TOOL BAR & SETUP
        val btnNewPlayer = customToolbar?.findViewById<ImageButton>(R.id.btn_new_player)
        switchPlayers = customToolbar!!.findViewById(R.id.switch_players)
            switchPlayers.setOnCheckedChangeListener { _, isActivated ->
            val playersKey = getString(R.string.pref_players_key)
            val editor = CountDownApplication.sharedPreferences.edit()
            editor.putBoolean(playersKey, isActivated)
            editor.apply()
        }
        //Get switch value
        val defaultChecked = getString(R.string.pref_players_default).toBoolean()
        val checked = CountDownApplication.sharedPreferences.getBoolean(getString(R.string.pref_players_key), defaultChecked)
        // The change listener is already attached, so this initial set writes the stored value
        // back when it differs from the layout's state.
        switchPlayers.isChecked = checked

        //SETUP BUTTON LISTENERS
        btnNewPlayer?.setOnClickListener {
            // An empty name changes nothing. Otherwise the name replaces the selected slot or is
            // appended, always with the default colour; for example, [A, B] with no selection and
            // name C gives [A, B, C]. The list is saved either way.
            NewPlayerDialogFragment { namePlayer ->
                if (namePlayer != "") {
                    if (selectedIndex != null) players[selectedIndex!!] = Player(namePlayer, defaultColor())
                    else players.add(Player(namePlayer, defaultColor()))
                    adapter.notifyDataSetChanged()
                    selectedIndex = null
                }
                savePlayers()
            }.apply {
                val args = Bundle()
                args.putString(NewPlayerDialogFragment.KEY_INITIAL_VALUE, "")
                args.putString(NewPlayerDialogFragment.KEY_DIALOG_OK, myContext.getString(R.string.actions_ok))
                args.putString(NewPlayerDialogFragment.KEY_DIALOG_CANCEL, myContext.getString(R.string.actions_cancel))
                arguments = args
            }.show(supportFragmentManager, "ModifyPlayerDialogFragment")
        }

        // RECYCLE VIEW: POPULATE FROM SHARED PREFERENCES
        val json = CountDownApplication.sharedPreferences.getString(myContext.getString(R.string.pref_players_list_key),null)
        // A null or empty value leaves the list empty. Because players is cleared first, a parse
        // failure is printed and also leaves the list empty.
        if (json!=null && json.isNotEmpty()) {
            val type = PlayerListTypeToken().type
            try {
                players.clear()
                players.addAll(gson.fromJson(json, type) as MutableList<Player>)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // RECYCLE VIEW: INSTANTIATE ADAPTER
        val viewPlayerRecycler = findViewById<RecyclerView>(R.id.view_players)
        // The adapter holds this same list, so changes made here show after notifyDataSetChanged.
        // A tap records the position and opens NewPlayerActivity with that player's name and
        // colour; the second callback drops any selection and saves the list.
        adapter = PlayersAdapter(
            players,
            { position ->  selectedIndex = position ; activityLauncher.launch(Intent(this, NewPlayerActivity::class.java).putExtra("player_name", players[position].name).putExtra("color", players[position].color))},
            { selectedIndex = null ; savePlayers() }
        )
        //SETUP RECYCLE VIEW OPTIONS
        viewPlayerRecycler.layoutManager = LinearLayoutManager(this)
        //SETUP RECYCLE VIEW ADAPTER
        viewPlayerRecycler.adapter = adapter
        //SETUP DRAG INTERACTION
        ItemTouchHelper(PlayersTouchCallback(this)).also{ it.attachToRecyclerView(viewPlayerRecycler)}

        /******* 3. OTHER *******/
        activityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                val selected = selectedIndex
                // Every result, saved or cancelled, ends the selection, so the name dialog adds again.
                selectedIndex = null
                // Only an OK result that carries data and a recorded position changes the list; a
                // cancelled one just ends the selection.
                if(result.resultCode == RESULT_OK && result.data!=null && selected!=null) {
                    val newPlayerData = result.data
                    val namePlayer = newPlayerData!!.getStringExtra(NewPlayerDialogFragment.KEY_NEW_NAME_PLAYER)
                    if (namePlayer != null && namePlayer != "") {
                        // A non-empty name replaces the entry, keeping its old colour when no
                        // colour extra came back.
                        players[selected] = Player(namePlayer, newPlayerData.getStringExtra("color") ?: players[selected].color)
                    } else {
                        // A missing or empty name removes the entry at the selected position; with
                        // distinct entries, [A, B, C] and selected 1 give [A, C].
                        players.retainAll { !(players.indexOf(it) == selected) }
                    }
                    savePlayers()
                    adapter.notifyDataSetChanged()
                    selectedIndex = null
                }
            }

    }

    /**
     * The toolbar's up button goes through the back dispatcher, so it acts like the system back.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> { onBackPressedDispatcher.onBackPressed(); true } else -> super.onOptionsItemSelected(item)
    }

    /**
     * Serializes the whole list, order included, and replaces the stored JSON; apply writes to
     * disk in the background.
     */
    fun savePlayers() {
        val editor = CountDownApplication.sharedPreferences.edit()
        val playersKey = myContext.getString(R.string.pref_players_list_key)
        editor.putString(playersKey, gson.toJson(players))
        editor.apply()
    }

    /** The colour of a player added from the name dialog. */
    fun defaultColor(): String = ColorUtils.toColorString(getColor(R.color.colorPlayerDefault))

}
