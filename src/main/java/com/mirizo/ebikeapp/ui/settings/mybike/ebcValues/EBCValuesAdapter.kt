/*
 * Shows ValuesItem rows with a reorder handle, where touching the handle starts a drag through the
 * ItemTouchHelper that initSwipeAndDrag builds. initSwipeAndDrag must run before any touch, long
 * click or action-mode end, because touchHelper and swipeAndDragHelper are lateinit.
 * itemMoveDelegate must be assigned before dragging for the same reason. Finished moves, swipes,
 * clicks and removals go to the view model, while each drag step reports the row's screen location
 * and moves the row locally. A long click turns swiping off and the end of action mode turns it
 * back on; in action mode the handle is hidden and clicks are not passed to the view model.
 */
package com.mirizo.ebikeapp.ui.settings.mybike.ebcValues

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.databinding.ItemSettingsOneLineDragDropBinding
import com.mirizo.ebikeapp.ui.custom.DeleteAdapter
import com.mirizo.ebikeapp.ui.custom.SwipeAndDragHelper

class EBCValuesAdapter(private val context: Context, private val viewModel: CustomizeEbcValuesViewModel) : DeleteAdapter<ValuesItem>(
    ArrayList()), SwipeAndDragHelper.ActionCompletionContract {
    private lateinit var swipeAndDragHelper: SwipeAndDragHelper
    private lateinit var touchHelper: ItemTouchHelper

    override fun onCreateViewHolderInternal(parent: ViewGroup, viewType: Int): DeleteAdapter.ViewHolder<ValuesItem> {
        val binding = ItemSettingsOneLineDragDropBinding.inflate(LayoutInflater.from(context), parent, false)
        val root = binding.root
        val holderViewHolder = ViewHolder(binding)
        // Hit rects are only valid after layout, so this runs in a post. The handle's touch area
        // is stretched from its own left edge to the row's right edge, over the full row height.
        // Action mode is checked once, when the post runs.
        root.post {
            if (!isInActionMode()) {
                val delegateArea = Rect()
                val bounds = Rect()
                root.getHitRect(bounds)
                binding.icReorder.getHitRect(delegateArea)
                delegateArea.top = 0
                delegateArea.right = bounds.width()
                delegateArea.bottom = bounds.height()
                root.touchDelegate = TouchDelegate(delegateArea, binding.icReorder)
            }
        }
        // Returning true consumes every event on the handle, but a drag starts only on ACTION_DOWN
        // outside action mode.
        binding.icReorder.setOnTouchListener { view: View?, event: MotionEvent ->
            if (!isInActionMode()) {
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    touchHelper.startDrag(holderViewHolder)
                }
            }
            true
        }
        return holderViewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Visibility is set on every bind, so a recycled row follows the current action mode.
        if (isInActionMode()) {
            holder.itemView.findViewById<ImageView>(R.id.icReorder).visibility = View.GONE
        } else {
            holder.itemView.findViewById<ImageView>(R.id.icReorder).visibility = View.VISIBLE
        }
        // The cast assumes every holder came from onCreateViewHolderInternal of this adapter.
        val viewHolder = holder as ViewHolder
        viewHolder.swiping = true
        viewHolder.bind(getData()[position])
    }

    fun initSwipeAndDrag(recyclerView: RecyclerView) {
        val swipeHelperCallback: ItemTouchHelper.Callback = SwipeAndDragHelper(this).also { swipeAndDragHelper = it }
        touchHelper = ItemTouchHelper(swipeHelperCallback)
        touchHelper.attachToRecyclerView(recyclerView)
    }

    override fun onViewMoved(viewHolder: RecyclerView.ViewHolder, oldPosition: Int, newPosition: Int, isDragging: Boolean) {
        // When isDragging is false the new order goes to the view model; otherwise only the
        // on-screen row is moved and its screen x,y go to itemMoveDelegate.
        if (!isDragging) {
            viewModel.onItemMoved(oldPosition, newPosition)
        } else {
            val location = IntArray(2)
            viewHolder.itemView.getLocationOnScreen(location)
            itemMoveDelegate.itemMoved(location)
            notifyItemMoved(oldPosition, newPosition)
        }
    }

    override fun onViewSwiped(position: Int) {
        // The item is read before notifyItemRemoved, while position still points at it.
        val item: ValuesItem = getData()[position]
        viewModel.onItemSwiped(item, position)
        notifyItemRemoved(position)
    }

    override fun onActionModeFinished() {
        super.onActionModeFinished()
        swipeAndDragHelper.setSwipeEnabled(true)
    }

    override fun onItemLongClick(view: View, position: Int): Boolean {
        swipeAndDragHelper.setSwipeEnabled(false)
        return super.onItemLongClick(view, position)
    }

    override fun removeItems(items: List<ValuesItem>) {
        // Removal is left to the view model; the adapter's own data is not changed here.
        viewModel.onItemsRemoved(items)
    }

    override fun onItemClick(view: View, position: Int) {
        // Clicks in action mode skip the view model, but super is called in both cases.
        if (!isInActionMode()) {
            val item: ValuesItem = getData()[position]
            viewModel.onItemClicked(item)
        }
        super.onItemClick(view, position)
    }

    /* <--------------------------------------------------------------------------------------> */
    /* <                                         UTILS                                        > */
    /* <--------------------------------------------------------------------------------------> */

    lateinit var itemMoveDelegate: ItemMoveDelegate

    fun setDataForAdapter(list: List<ValuesItem>) {
        setData(list)
    }

    /* <--------------------------------------------------------------------------------------> */
    /* <                                         VIEW HOLDER                                  > */
    /* <--------------------------------------------------------------------------------------> */

    class ViewHolder(val binding: ItemSettingsOneLineDragDropBinding) : DeleteAdapter.ViewHolder<ValuesItem>(binding.root) {
        var item: ValuesItem? = null
        val context: Context = binding.root.context
        var swiping = true

        /**
         * Keeps the item and shows its string resource as the label.
         */
        override fun bind(item: ValuesItem) {
            this.item = item
            binding.label.text = context.getString(item.textResId)
        }
    }
}
