package com.mirizo.ebikeapp.ui.custom

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Adds bottomMargin pixels below the last item of the list, so it can be scrolled above a bar
 * that covers the bottom of the list. With a predicate set, only a last item it accepts gets the
 * margin.
 */
class BottomMarginDecoration(private val bottomMargin: Int) : RecyclerView.ItemDecoration() {
    private var isItemDecorated: ((RecyclerView.ViewHolder) -> Boolean)? = null

    fun setItemDecorated(isItemDecorated: (RecyclerView.ViewHolder) -> Boolean) {
        this.isItemDecorated = isItemDecorated
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: return
        if (position == RecyclerView.NO_POSITION || position != itemCount - 1) return
        if (isItemDecorated?.invoke(parent.getChildViewHolder(view)) != false) {
            outRect.bottom = bottomMargin
        }
    }
}
