/*
 * Paints the theme's listDivider drawable between RecyclerView rows. The drawable is read once at
 * construction. getItemOffsets reserves a gap above each decorated row, and onDraw paints the
 * divider downward from each decorated child's bottom edge, which puts it in the gap reserved for
 * the row below. A row that is first in the list or starts a new view-type group gets the
 * list_view_margin_vertical dimension as its gap instead of the divider height. isItemDecorated
 * can exclude rows, and when the theme has no divider nothing is offset or drawn.
 */
package com.mirizo.ebikeapp.ui.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.mirizo.ebikeapp.R

/**
 * A [RecyclerView.ItemDecoration] which paints a [Drawable] as
 * horizontal divider between list elements.
 */
class DividerItemDecoration(val context: Context) : RecyclerView.ItemDecoration() {
    /**
     * Theme alpha as a fraction, for example 128 gives about 0.5; it is combined with each child's
     * alpha when drawing.
     */
    private val alpha: Float
    private var divider: Drawable?
    var showDividerOnLastElement = true
    /**
     * Null means every row is decorated.
     */
    var isItemDecorated: ((RecyclerView.ViewHolder) -> Boolean)? = null
    /**
     * Pixel inset added to the parent's left padding for the divider's left edge.
     */
    var marginLeft: Int = 0

    init {
        // The TypedArray obtained here is recycled once the drawable has been read.
        val a = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
        divider = a.getDrawable(0)
        alpha = divider?.let { it.alpha / 255f } ?: 0f
        if (divider == null) {
            Log.w(TAG,
                    "@android:attr/listDivider was not set in the theme used for this ItemDecoration.")
        }
        a.recycle()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // A row animating out reports -1, so its old position is used instead and it keeps its gap
        // while it disappears.
        var itemPosition = parent.getChildAdapterPosition(view)
        if (itemPosition == -1) {
            itemPosition = parent.getChildViewHolder(view).oldPosition
            if (itemPosition == -1) {
                return
            }
        }
        val adapter = parent.adapter ?: return
        val divider = this.divider ?: return
        // Skips positions past the current item count, such as an old position after removals.
        if (itemPosition > adapter.itemCount - 1) {
            return
        }
        if (isDecorated(view, parent)) {
            if (isFirstItem(itemPosition, adapter)) {
                outRect.top = context.resources.getDimensionPixelSize(R.dimen.list_view_margin_vertical)
            } else {
                outRect.top = divider.intrinsicHeight
            }
        }
    }

    /**
     * Example: with view types [0, 0, 1], position 2 is first because its type differs from
     * position 1's.
     */
    private fun isFirstItem(position: Int, adapter: RecyclerView.Adapter<*>): Boolean {
        if (position == 0) {
            return true
        }
        val type = adapter.getItemViewType(position)
        val previousType = adapter.getItemViewType(position - 1)
        return previousType != type
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = this.divider ?: return
        canvas.save()
        val left = parent.paddingLeft + marginLeft
        val right = parent.width - parent.paddingRight
        // When false, the last attached child is skipped, whichever adapter item that child shows.
        val childCount = if (showDividerOnLastElement) parent.childCount else parent.childCount - 1
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            if (isDecorated(child, parent)) {
                val params = child.layoutParams as RecyclerView.LayoutParams
                // translationY is included so the divider follows children that are moving in an
                // animation.
                val top = (child.bottom + params.bottomMargin + child.translationY).toInt()
                val bottom = top + divider.intrinsicHeight
                divider.setBounds(left, top, right, bottom)
                // Example: theme fraction 0.5 and child alpha 0.5 give (0.5 * 0.5 * 255).toInt() =
                // 63.
                divider.alpha = (alpha * child.alpha * 0xff).toInt()
                divider.draw(canvas)
            }
        }
        canvas.restore()
    }

    private fun isDecorated(child: View, parent: RecyclerView): Boolean {
        val holder = parent.getChildViewHolder(child)
        return isItemDecorated?.invoke(holder) ?: true
    }

    companion object {
        private const val TAG = "DividerItemDecoration"
    }
}
