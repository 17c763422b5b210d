/*
 * Shows the user's trips in a RecyclerView and lets them delete trips after confirming.
 * TripsViewModel is built in onCreate, so it exists before setupUi creates the adapter and starts
 * observing tripsUiModel, whose lists go to the adapter through swapData. When the adapter reports
 * items selected for removal, a confirm dialog either marks them deleted through the view model or
 * restores a single swiped row. The companion-level currentFirstDayOfWeek is shared by every
 * instance; onStart compares it with prefs and tells the view model when the setting has changed.
 */
package com.mirizo.ebikeapp.ui.trips

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.mirizo.core.type.FirstDayOfWeek
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.databinding.FragmentTripsBinding
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.ui.base.BaseFragment
import com.mirizo.ebikeapp.ui.custom.BottomMarginDecoration
import com.mirizo.ebikeapp.ui.custom.DividerItemDecoration
import com.mirizo.ebikeapp.ui.custom.HeaderItemDecoration
import com.mirizo.ebikeapp.ui.settings.goals.GoalsActivity
import com.mirizo.ebikeapp.ui.trips.listitems.TripItem
import com.mirizo.ebikeapp.ui.trips.viewholder.TripViewHolder
import com.mirizo.ebikeapp.ui.utils.convertDpToPixel

class TripsFragment : BaseFragment(), TripsAdapter.OnListItemsChangedListener {
    private lateinit var tripsViewModel: TripsViewModel
    private lateinit var adapter: TripsAdapter
    private var binding: FragmentTripsBinding? = null

    override fun getTitleResId() = R.string.title_my_trips

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showBackNavigation = false
        // Syncing here means the first onStart finds no difference, so only a later change in
        // prefs triggers a refresh.
        Companion.currentFirstDayOfWeek = prefs.firstDayOfWeek
        val dataRepository: DataRepository = DataRepository.getInstance(requireContext())
        val tripsViewModelFactory =
            TripsViewModelFactory(dataRepository, prefs, requireActivity().application)
        tripsViewModel = ViewModelProvider(this, tripsViewModelFactory).get(
            TripsViewModel::class.java
        )
        // This observes with the fragment itself rather than the view lifecycle, so the event is
        // still handled across view recreation.
        tripsViewModel.openGoalSettingsEvent.observe(this) {
            onOpenGoalSettingsEvent()
        }
    }

    override fun onStart() {
        super.onStart()
        // For example, if the preference went from MONDAY to SUNDAY while another screen was open,
        // returning here updates the shared value and asks the view model to rebuild.
        if (currentFirstDayOfWeek != prefs.firstDayOfWeek) {
            currentFirstDayOfWeek = prefs.firstDayOfWeek
            tripsViewModel.onFirstDayOfWeekChanged()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTripsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the destroyed view from being held; every later use goes
        // through binding?.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
    }

    private fun setupUi() {
        // A new adapter is created for each view, and it reports removals back through this
        // fragment as its listener.
        adapter = TripsAdapter(requireContext(), tripsViewModel, this)
        binding?.recyclerView?.layoutManager = LinearLayoutManager(context)
        binding?.recyclerView?.adapter = adapter
        (binding?.recyclerView?.itemAnimator as? SimpleItemAnimator)?.supportsChangeAnimations =
            false
        val headerItemDecoration = HeaderItemDecoration(
            requireContext(),
            resources.getDimensionPixelSize(R.dimen.mytrips_goal_status_thumb_offset)
        )
        val dividerItemDecoration = DividerItemDecoration(requireContext())
        // This indents dividers by 72 dp from the left.
        dividerItemDecoration.marginLeft = convertDpToPixel(dividerItemDecoration.context, 72)
        dividerItemDecoration.showDividerOnLastElement = false
        // Only trip rows get dividers; the header rows are skipped.
        dividerItemDecoration.isItemDecorated = { holder: RecyclerView.ViewHolder -> holder is TripViewHolder }
        val bottomMarginDecoration = BottomMarginDecoration(
            resources.getDimensionPixelSize(R.dimen.mytrips_bottom_bar_height)
        )
        // The bottom margin also applies only to trip rows.
        bottomMarginDecoration.setItemDecorated { holder: RecyclerView.ViewHolder -> holder is TripViewHolder }
        binding?.recyclerView?.addItemDecoration(headerItemDecoration)
        binding?.recyclerView?.addItemDecoration(dividerItemDecoration)
        binding?.recyclerView?.addItemDecoration(bottomMarginDecoration)
        binding?.recyclerView?.let { adapter.initSwipeHelper(it) }
        // Because the observer is tied to viewLifecycleOwner, it is removed in onDestroyView and a
        // recreated view does not get a second one.
        tripsViewModel.tripsUiModel.observe(viewLifecycleOwner
        ) { trips: TripsUiModel -> adapter.swapData(trips) }
    }

    private fun onOpenGoalSettingsEvent() {
        startActivity(
            GoalsActivity.newIntent(requireContext(), true)
        )
    }

    override fun onListSelectedForRemove(items: List<TripItem>) {
        showConfirmDeleteAlert(items)
    }

    private fun showConfirmDeleteAlert(tripItems: List<TripItem>) {
        val alertBuilder = AlertDialog.Builder(
            requireContext()
        )
        val titleResId: Int
        val messageId: Int
        // With two or more items the plural title and message are used.
        if (tripItems.size > 1) {
            titleResId = R.string.mytrips_multi_delete_title
            messageId = R.string.mytrips_multi_delete_message
        } else {
            titleResId = R.string.mytrips_delete_title
            messageId = R.string.mytrips_delete_message
        }
        // Delete marks the items as deleted rather than removing them, and the dialog is not
        // cancelable, so the user has to choose a button.
        alertBuilder.setMessage(messageId).setTitle(titleResId)
            .setPositiveButton(
                R.string.all_delete
            ) { dialog: DialogInterface?, which: Int ->
                tripsViewModel.setDeletedFlag(
                    tripItems,
                    true
                )
            }
            .setNegativeButton(
                R.string.all_cancel
            ) { dialog: DialogInterface?, which: Int ->
                if (tripItems.size <= 1) {
                    // Only a single swiped item is restored to its row on cancel; a multi-item
                    // selection is left as it is.
                    adapter.undoSwipe(tripItems[0])
                }
            }
            .setCancelable(false)
        val deleteListDialog = alertBuilder.create()
        deleteListDialog.show()
    }

    companion object {
        const val TAG: String = "TripsFragment"
        /**
         * This stays MONDAY until the first onCreate copies the preference.
         */
        var currentFirstDayOfWeek: FirstDayOfWeek = FirstDayOfWeek.MONDAY
        fun newInstance(): TripsFragment {
            return TripsFragment()
        }
    }
}
