package com.mirizo.ebikeapp.ui.custom

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Touch callback for lists whose rows are swiped away sideways and dragged up and down. A drag is
 * started by the adapter (ItemTouchHelper.startDrag), not by a long press, which stays free for
 * the adapter's selection. Every step of a drag is reported with isDragging true, and the drop
 * once more from the first to the last position with isDragging false.
 */
open class SwipeAndDragHelper(private val contract: ActionCompletionContract) : ItemTouchHelper.Callback() {
    private var swipeEnabled = true
    private var dragFrom = RecyclerView.NO_POSITION
    private var dragTo = RecyclerView.NO_POSITION

    fun setSwipeEnabled(swipeEnabled: Boolean) {
        this.swipeEnabled = swipeEnabled
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return makeMovementFlags(
            ItemTouchHelper.UP or ItemTouchHelper.DOWN,
            ItemTouchHelper.START or ItemTouchHelper.END
        )
    }

    override fun isLongPressDragEnabled() = false

    override fun isItemViewSwipeEnabled() = swipeEnabled

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val from = viewHolder.adapterPosition
        val to = target.adapterPosition
        if (dragFrom == RecyclerView.NO_POSITION) dragFrom = from
        dragTo = to
        contract.onViewMoved(viewHolder, from, to, true)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        contract.onViewSwiped(viewHolder.adapterPosition)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        if (dragFrom != RecyclerView.NO_POSITION && dragFrom != dragTo) {
            contract.onViewMoved(viewHolder, dragFrom, dragTo, false)
        }
        dragFrom = RecyclerView.NO_POSITION
        dragTo = RecyclerView.NO_POSITION
    }

    interface ActionCompletionContract {
        fun onViewMoved(viewHolder: RecyclerView.ViewHolder, oldPosition: Int, newPosition: Int, isDragging: Boolean)
        fun onViewSwiped(position: Int)
    }
}
