/*
 * Shows the trips screen as a RecyclerView list mixing a header, a goal setup prompt, a goal
 * status row, an empty placeholder and trip rows, each with its own view type and view holder. The
 * view model passes TripsUiModel snapshots to swapData, which either resets the whole list or
 * diffs it by item id. The adapter must be attached to its RecyclerView before a diffed swap or
 * undoSwipe, and initSwipeHelper must run before any long click or end of action mode. Removals
 * from multi-select or swipe are not applied here; the chosen TripItems go to the listener.
 */
package com.mirizo.ebikeapp.ui.trips

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.ui.custom.DeleteAdapter
import com.mirizo.ebikeapp.ui.custom.SwipeAndDragHelper
import com.mirizo.ebikeapp.ui.tripoverview.TripOverviewActivity
import com.mirizo.ebikeapp.ui.trips.listitems.GoalStatusItem
import com.mirizo.ebikeapp.ui.trips.listitems.HeaderItem
import com.mirizo.ebikeapp.ui.trips.listitems.ListItem
import com.mirizo.ebikeapp.ui.trips.listitems.SetupGoalsItem
import com.mirizo.ebikeapp.ui.trips.listitems.TripItem
import com.mirizo.ebikeapp.ui.trips.listitems.TripsEmptyItem
import com.mirizo.ebikeapp.ui.trips.viewholder.GoalStatusViewHolder
import com.mirizo.ebikeapp.ui.trips.viewholder.HeaderViewHolder
import com.mirizo.ebikeapp.ui.trips.viewholder.SetupGoalsViewHolder
import com.mirizo.ebikeapp.ui.trips.viewholder.TripViewHolder
import com.mirizo.ebikeapp.ui.trips.viewholder.TripsEmptyViewHolder
import com.mirizo.ebikeapp.ui.utils.Formatter

class TripsAdapter(
    private val context: Context,
    private val tripsViewModel: TripsViewModel,
    private val onListItemsChangedListener: OnListItemsChangedListener,
) : DeleteAdapter<ListItem>(mutableListOf()), SwipeAndDragHelper.ActionCompletionContract {

    /**
     * Set in onAttachedToRecyclerView; being lateinit, the diff branch of swapData and undoSwipe
     * throw if they run before attachment.
     */
    private lateinit var recyclerView: RecyclerView
    /**
     * Created only in initSwipeHelper; onItemLongClick and onActionModeFinished toggle its swipe
     * flag and throw if it is still uninitialized.
     */
    private lateinit var swipeAndDragHelper: TripsSwipeAndDragHelper
    private var touchHelper: ItemTouchHelper? = null

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    fun swapData(uiModel: TripsUiModel) {
        // A settings change can alter how every row renders even when ids and contents match, so
        // the diff is skipped and every row is redrawn.
        if (uiModel.settingsChanged) {
            setData(uiModel.listItems.toMutableList())
            notifyDataSetChanged()
        } else {
            // The old list is read before setData replaces it, because the diff needs both
            // versions.
            val oldListItems = getData()
            val newListItems = uiModel.listItems
            val diffCallback = DiffCallback(oldListItems, newListItems)
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            // Data is swapped before dispatching, so rows rebound by the dispatched notifications
            // read the new items.
            setData(uiModel.listItems.toMutableList())
            diffResult.dispatchUpdatesTo(this)
            // Decorations are refreshed so their offsets follow rows that were inserted, removed
            // or moved.
            recyclerView.invalidateItemDecorations()
        }
    }

    /**
     * Any ListItem subtype not listed here throws, so a new subtype needs a constant and a branch
     * in both this method and onCreateViewHolderInternal.
     */
    override fun getItemViewType(position: Int): Int {
        val uiModel = getData()[position]
        return when (uiModel) {
            is HeaderItem -> VIEW_TYPE_HEADER
            is SetupGoalsItem -> VIEW_TYPE_SETUP_GOALS
            is GoalStatusItem -> VIEW_TYPE_GOAL_STATUS
            is TripsEmptyItem -> VIEW_TYPE_TRIPS_EMPTY
            is TripItem -> VIEW_TYPE_TRIP
            else -> throw IllegalArgumentException("Invalid ui model type")
        }
    }

    override fun onCreateViewHolderInternal(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_trips_header, parent, false)
                HeaderViewHolder(view, tripsViewModel)
            }
            VIEW_TYPE_SETUP_GOALS -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_trips_setup_goals, parent, false)
                SetupGoalsViewHolder(view, tripsViewModel)
            }
            VIEW_TYPE_GOAL_STATUS -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_trips_goal_status, parent, false)
                GoalStatusViewHolder(view, tripsViewModel)
            }
            VIEW_TYPE_TRIPS_EMPTY -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_trips_empty, parent, false)
                TripsEmptyViewHolder(view)
            }
            VIEW_TYPE_TRIP -> {
                val view = LayoutInflater.from(context).inflate(R.layout.item_trips_list, parent, false)
                TripViewHolder(view, tripsViewModel)
            }
            else -> throw IllegalArgumentException("Invalid view type: $viewType")
        }
    }

    /**
     * Only header, goal status and trip holders are bound with data; setup-goals and empty rows
     * show their inflated layout unchanged. Trip rows also get the action-mode flag.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        when (holder) {
            is HeaderViewHolder -> holder.bind(getData()[position] as HeaderItem)
            is GoalStatusViewHolder -> holder.bind(getData()[position] as GoalStatusItem)
            is TripViewHolder -> holder.bind(getData()[position] as TripItem, isInActionMode())
        }
    }

    override fun onItemClick(view: View, position: Int) {
        super.onItemClick(view, position)
        // A negative position, such as -1 for a holder no longer in the list, is ignored.
        if (position < 0) return
        when (getItemViewType(position)) {
            VIEW_TYPE_GOAL_STATUS -> tripsViewModel.onGoalStatusClicked()
            VIEW_TYPE_TRIP -> {
                // The first row is never opened, and in action mode a tap is left to the base
                // selection handling instead of navigating.
                if (position > 0 && !isInActionMode()) {
                    (getData()[position] as? TripItem)?.also { trip ->
                        val settings: Settings = tripsViewModel.settings ?: return
                        // startDate is asserted non-null; a trip without a start date throws here.
                        val date = Formatter.formatDateTime(trip.startDate!!, settings)
                        // A trip with no name is opened with an empty title.
                        val intent: Intent = TripOverviewActivity.newIntent(
                            context, trip.name ?: "", date, trip.tripId
                        )
                        context.startActivity(intent)
                    }
                }
            }
        }
    }

    override fun onActionModeFinished() {
        super.onActionModeFinished()
        swipeAndDragHelper.setSwipeEnabled(true)
    }

    override fun onItemLongClick(view: View, position: Int): Boolean {
        // Swiping is turned off while a long click starts multi-select, and onActionModeFinished
        // turns it back on.
        swipeAndDragHelper.setSwipeEnabled(false)
        return super.onItemLongClick(view, position)
    }

    override fun removeItems(items: List<ListItem>) {
        // Only trip rows are forwarded; selected header or goal rows are dropped, and the list is
        // left as it is until a new model arrives.
        val tripItemsToRemove = items.filterIsInstance<TripItem>()
        onListItemsChangedListener.onListSelectedForRemove(tripItemsToRemove)
    }

    // -- Swipe and drag

    fun initSwipeHelper(recyclerView: RecyclerView) {
        // Wires this adapter as the helper's action contract, so swipes come back through
        // onViewSwiped.
        swipeAndDragHelper = TripsSwipeAndDragHelper(this)
        touchHelper = ItemTouchHelper(swipeAndDragHelper)
        touchHelper?.attachToRecyclerView(recyclerView)
    }

    /**
     * A swiped non-trip row sends nothing to the listener.
     */
    override fun onViewSwiped(position: Int) {
        (getData()[position] as? TripItem)?.also {
            onListItemsChangedListener.onListSelectedForRemove(listOf(it))
        }
    }

    /**
     * Drag moves are not applied, so rows keep their order.
     */
    override fun onViewMoved(viewHolder: RecyclerView.ViewHolder, oldPosition: Int, newPosition: Int, isDragging: Boolean) {
        // empty implementation
    }

    /**
     * Looks the item up by equality. The swiped row is still in the data, so inserting at its
     * index and removing the next position keeps the count unchanged while making the RecyclerView
     * bind a fresh view in place of the swiped one. For example, an item at index 3 gives insert 3
     * and then remove 4. The layout state is saved and restored so the scroll position does not
     * jump. If the item is not found, nothing happens.
     */
    fun undoSwipe(item: TripItem) {
        for ((index, listItem) in getData().withIndex()) {
            if (listItem == item) {
                val recyclerViewState: Parcelable? = recyclerView.layoutManager?.onSaveInstanceState()
                notifyItemInserted(index)
                notifyItemRemoved(index + 1)
                recyclerView.layoutManager?.onRestoreInstanceState(recyclerViewState)
                return
            }
        }
    }

    // -- Callback

    interface OnListItemsChangedListener {
        /**
         * Receives the trip items chosen for removal by multi-select or by a single swipe.
         */
        fun onListSelectedForRemove(selectedListItems: List<TripItem>)
    }

    private class DiffCallback(
        private val oldListItems: List<ListItem>,
        private val newListItems: List<ListItem>
    ) : DiffUtil.Callback() {

        override fun getOldListSize(): Int = oldListItems.size

        override fun getNewListSize(): Int = newListItems.size

        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            // Rows are matched by id, and their contents are compared with ListItem equality, so a
            // changed field triggers a rebind while an unchanged id avoids a remove-and-insert.
            return oldListItems[oldItemPosition].id == newListItems[newItemPosition].id
        }

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
            return oldListItems[oldItemPosition] == newListItems[newItemPosition]
        }
    }

    // -- Companion

    companion object {
        const val TAG = "TripsAdapter"

        /**
         * These values come from getItemViewType and are matched in onCreateViewHolderInternal, so
         * each must stay distinct.
         */
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_SETUP_GOALS = 1
        const val VIEW_TYPE_GOAL_STATUS = 2
        const val VIEW_TYPE_TRIPS_EMPTY = 3
        const val VIEW_TYPE_TRIP = 4

        /**
         * Both weekday arrays hold the same seven string resources, starting on Sunday here and on
         * Monday in the next one.
         */
        val shortWeekDayNamesFromSunday = intArrayOf(
            R.string.mytrips_sunday,
            R.string.mytrips_monday,
            R.string.mytrips_tuesday,
            R.string.mytrips_wednesday,
            R.string.mytrips_thursday,
            R.string.mytrips_friday,
            R.string.mytrips_saturday
        )

        val shortWeekDayNamesFromMonday = intArrayOf(
            R.string.mytrips_monday,
            R.string.mytrips_tuesday,
            R.string.mytrips_wednesday,
            R.string.mytrips_thursday,
            R.string.mytrips_friday,
            R.string.mytrips_saturday,
            R.string.mytrips_sunday
        )

        /**
         * Month resources run from January at index 0 to December at index 11.
         */
        val shortMonthNames = intArrayOf(
            R.string.mytrips_january,
            R.string.mytrips_february,
            R.string.mytrips_march,
            R.string.mytrips_april,
            R.string.mytrips_may,
            R.string.mytrips_june,
            R.string.mytrips_july,
            R.string.mytrips_august,
            R.string.mytrips_september,
            R.string.mytrips_october,
            R.string.mytrips_november,
            R.string.mytrips_december
        )

        val shortWeekLabel = R.string.mytrips_week_short
    }
}
