/*
 * Enables vertical drag reordering of the players list, with swiping off (swipe directions 0).
 * Each move is written through the activity's players list and adapter, then saved.
 */
package ui

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.solreza.countdowngames.view.activities.PlayersActivity
import java.util.Collections

/** Dragging a row up or down moves the player in the list, which is then saved. */
class PlayersTouchCallback(private val activity: PlayersActivity) :
    ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        // Each step of a drag is a swap of the two rows, saved at once, e.g. dragging row 0 down
        // past row 1 swaps 0 and 1.
        Collections.swap(activity.players, from, to)
        activity.adapter.notifyItemMoved(from, to)
        activity.savePlayers()
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }
}
