/*
 * Separates the header rows of a trips RecyclerView from the rows that follow them. getItemOffsets
 * gives a header no bottom gap when the next adapter item is a trip, and bottomMargin pixels
 * otherwise. onDraw paints the theme's list divider along the bottom of each visible header whose
 * next visible child is a trip row. The divider is read once at construction; if the theme has
 * none, the offsets still apply but nothing is drawn.
 */
package com.mirizo.ebikeapp.ui.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mirizo.ebikeapp.ui.trips.TripsAdapter
import com.mirizo.ebikeapp.ui.trips.viewholder.HeaderViewHolder
import com.mirizo.ebikeapp.ui.trips.viewholder.TripViewHolder
import kotlin.math.roundToInt

class HeaderItemDecoration(val context: Context, private val bottomMargin: Int): RecyclerView.ItemDecoration() {

    companion object {
        private const val TAG = "HeaderItemDecoration"
    }

    private var divider: Drawable? = null
    /**
     * Reused for every divider that is drawn, so onDraw creates no new Rect per frame.
     */
    private val bounds: Rect = Rect()

    init {
        val array = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))

        divider = array.getDrawable(0)
        if (divider == null) {
            Log.w(TAG, "@android:attr/listDivider was not set in the theme used for this " +
                    "ItemDecoration.")
        }
        array.recycle()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // A view with no adapter position keeps the offsets set by super.
        if (parent.getChildAdapterPosition(view) == RecyclerView.NO_POSITION) return

        if (parent.getChildViewHolder(view) is HeaderViewHolder) {
            // Looks one adapter position ahead. A header at 3 followed by a trip at 4 gets a
            // bottom of 0; followed by another header, it gets bottomMargin; a null adapter also
            // gives bottomMargin.
            val vhType = parent.adapter?.getItemViewType(parent.getChildAdapterPosition(view) + 1)

            if (vhType == TripsAdapter.VIEW_TYPE_TRIP) {
                outRect.bottom = 0
            } else {
                outRect.bottom = bottomMargin
            }
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = divider ?: return

        canvas.save()
        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildViewHolder(child) is HeaderViewHolder
                && getViewHolder(parent, i + 1) is TripViewHolder) {
                parent.getDecoratedBoundsWithMargins(child, bounds)
                val left = parent.paddingLeft
                val right = parent.width - parent.paddingRight
                // Adding translationY makes the divider move with the header while it is animated.
                val bottom = bounds.bottom + child.translationY.roundToInt()
                val top = bottom - divider.intrinsicHeight

                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
            }
        }
        canvas.restore()
    }

    private fun getViewHolder(parent: RecyclerView, pos: Int): RecyclerView.ViewHolder? {
        return if (pos < parent.childCount) {
            parent.getChildViewHolder(parent.getChildAt(pos))
        } else {
            null
        }
    }
}
