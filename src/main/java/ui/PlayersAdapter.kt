/*
 * Binds a mutable list of players to RecyclerView rows and owns removal itself. A delete click
 * changes the list and notifies the adapter, while editing and saving are left to the two
 * callbacks.
 */
package ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import color.ColorUtils
import com.solreza.countdowngames.R
import com.solreza.countdowngames.model.Player

/**
 * Rows of the players screen: a player's colour and name, an edit action that hands the row's
 * position to onEdit, and a delete action that removes the player, then calls onDelete.
 */
class PlayersAdapter(
    private val players: MutableList<Player>,
    private val onEdit: (Int) -> Unit,
    private val onDelete: () -> Unit
) : RecyclerView.Adapter<PlayersAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val color: View = view.findViewById(R.id.view_player_color)
        val name: TextView = view.findViewById(R.id.txt_player_row_name)
        val edit: View = view.findViewById(R.id.btn_edit_player)
        val delete: View = view.findViewById(R.id.btn_delete_player)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_player, parent, false))

    override fun getItemCount() = players.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val player = players[position]
        // player.color must be a "#RRGGBB" string; parseColor throws IllegalArgumentException on a
        // malformed one, so the bind fails.
        holder.color.setBackgroundColor(ColorUtils.toColorInt(player.color))
        holder.name.text = player.name
        // bindingAdapterPosition is read at click time rather than taken from the bound position,
        // so a row shifted by earlier deletes or moves reports its current index.
        holder.edit.setOnClickListener { onEdit(holder.bindingAdapterPosition) }
        holder.delete.setOnClickListener {
            val removed = holder.bindingAdapterPosition
            // Removing from the list and then notifying a single removal keeps the other rows'
            // views. onDelete runs after the list has changed, so a saving callback already sees
            // the player gone.
            players.removeAt(removed)
            notifyItemRemoved(removed)
            onDelete()
        }
    }
}
