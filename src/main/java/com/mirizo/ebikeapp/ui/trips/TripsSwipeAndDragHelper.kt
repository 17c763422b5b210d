package com.mirizo.ebikeapp.ui.trips

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.mirizo.ebikeapp.ui.custom.SwipeAndDragHelper
import com.mirizo.ebikeapp.ui.trips.viewholder.TripViewHolder

/**
 * Only trip rows of the trips list are swiped (to delete them); no row is dragged.
 */
class TripsSwipeAndDragHelper(adapter: TripsAdapter) : SwipeAndDragHelper(adapter) {
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        if (viewHolder !is TripViewHolder) return 0
        return makeMovementFlags(0, ItemTouchHelper.START or ItemTouchHelper.END)
    }
}
