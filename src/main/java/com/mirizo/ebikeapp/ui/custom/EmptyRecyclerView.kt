/*
 * Shows either itself or emptyView, depending on whether the current adapter has any items. An
 * observer registered on the adapter rechecks the count after full data changes, inserts and
 * removals. setAdapter moves that observer from the old adapter to the new one and rechecks
 * immediately. Nothing happens while emptyView or the adapter is null.
 */
package com.mirizo.ebikeapp.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class EmptyRecyclerView : RecyclerView {

    /**
     * Assigning this alone does not update visibility; the next setAdapter call or adapter event
     * does.
     */
    var emptyView: View? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    /**
     * Range-changed and move events are not handled here, since they leave the item count
     * unchanged.
     */
    private val adapterDataObserver = object : AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            updateEmptyView()
        }

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            super.onItemRangeRemoved(positionStart, itemCount)
            updateEmptyView()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            super.onItemRangeInserted(positionStart, itemCount)
            updateEmptyView()
        }
    }


    override fun setAdapter(adapter: Adapter<*>?) {
        // The observer is removed from the previous adapter so that only the current adapter's
        // events trigger updates.
        getAdapter()?.unregisterAdapterDataObserver(adapterDataObserver)
        adapter?.registerAdapterDataObserver(adapterDataObserver)
        super.setAdapter(adapter)
        updateEmptyView()
    }

    private fun updateEmptyView() {
        val currentAdapter = adapter
        if (emptyView != null && currentAdapter != null) {
            // Example: 0 items shows emptyView and hides the list; 3 items does the reverse.
            val emptyViewVisible = currentAdapter.itemCount == 0
            emptyView?.visibility = if (emptyViewVisible) View.VISIBLE else View.GONE
            visibility = if (emptyViewVisible) View.GONE else View.VISIBLE
        }
    }
}
