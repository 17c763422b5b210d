/*
 * Lets the user arrange and extend the list of values shown on a bike device. The fragment reads a
 * device GUID and device type from its arguments and builds its view model through the factory. It
 * mirrors the view model's item list into a RecyclerView with swipe and drag. It turns the view
 * model's view-state, undo and toast events into menu refreshes, a snackbar and toasts. While an
 * item is dragged, itemMoved scrolls the enclosing NestedScrollView when the pointer nears its top
 * or bottom edge.
 */
package com.mirizo.ebikeapp.ui.settings.mybike.ebcValues

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.snackbar.Snackbar
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.EoxDeviceType
import com.mirizo.ebikeapp.databinding.FragmentCustomizeEbcValuesBinding
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.ui.base.BaseFragment
import com.mirizo.ebikeapp.ui.custom.IFragmentListener

class CustomizeEBCValuesFragment: BaseFragment(), ItemMoveDelegate {
    // From the arguments, so they survive a recreation.
    private val deviceGUID by lazy { requireArguments().getString(ARGUMENT_DEVICE_GUID)!! }
    private val eoxDeviceType by lazy { requireArguments().getSerializable(ARGUMENT_EOX_DEVICE_TYPE) as EoxDeviceType }
    private lateinit var viewModel: CustomizeEbcValuesViewModel
    private lateinit var adapter: EBCValuesAdapter
    /**
     * Vertical position from the previous itemMoved call; comparing against it makes auto-scroll
     * happen only while moving toward an edge, not away from it.
     */
    var lastTouchPoint = 0
    private lateinit var listener: IFragmentListener
    private var binding: FragmentCustomizeEbcValuesBinding? = null


    override fun getTitleResId(): Int {
        return R.string.ebc_customize_templates
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host activity that does not implement IFragmentListener fails here at attach time,
            // not later when the add button is pressed.
            listener = context as IFragmentListener
        } catch (e: Exception) {
            throw ClassCastException("$context must implement IFragmentListener")
        }
    }

    /**
     * Reads index 1 as the vertical position and scrolls faster the closer it is to an edge.
     * Example with height 1200: thirds is 400, borderTop 600 and borderBottom 800. Moving down,
     * y=1150 passes 1200-400/4=1100 and scrolls 200; y=1080 scrolls 120; y=1010 scrolls 80; y=850
     * scrolls 40. Moving up, y≤300 scrolls -200, ≤333 -120, ≤400 -80, ≤600 -40.
     */
    override fun itemMoved(currentPosition: IntArray) {
        // Throws if the fragment has no view at this point.
        val scrollView = view?.findViewById<NestedScrollView>(R.id.nestedScrollViewCustomize)!!
        val scrollViewHeight = scrollView.height
        val thirds = scrollViewHeight/3
        val borderTop = thirds + 200
        val borderBottom = scrollViewHeight - thirds
        if(currentPosition[1] >= borderBottom && lastTouchPoint < currentPosition[1]) {
            // Division binds tighter than subtraction, so this is height minus a quarter of a
            // third.
            if(currentPosition[1] >= scrollViewHeight - thirds /4){
                scrollView.smoothScrollBy(0, 200)
            } else if (currentPosition[1] >= scrollViewHeight - thirds /3){
                scrollView.smoothScrollBy(0, 120)
            } else if (currentPosition[1] >= scrollViewHeight - thirds /2){
                scrollView.smoothScrollBy(0, 80)
            } else if (currentPosition[1] >= borderBottom){
                scrollView.smoothScrollBy(0, 40)
            }
        } else if(currentPosition[1] <= borderTop && lastTouchPoint > currentPosition[1]) {
            if(currentPosition[1] <= 200 + thirds /4){
                scrollView.smoothScrollBy(0, -200)
            } else if (currentPosition[1] <= 200 + thirds /3){
                scrollView.smoothScrollBy(0, -120)
            } else if (currentPosition[1] <= 200 + thirds /2){
                scrollView.smoothScrollBy(0, -80)
            } else if (currentPosition[1] <= borderTop){
                scrollView.smoothScrollBy(0, -40)
            }
        }

        // Recorded after any scroll so the next call can tell the drag direction.
        lastTouchPoint = currentPosition[1]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCustomizeEbcValuesBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not hold the destroyed view hierarchy.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = binding?.toolbar?.root
        (activity as? AppCompatActivity)?.apply {
                setSupportActionBar(toolbar!!)
                supportActionBar?.apply {
                    // VIEW1200 and VIEW1300 insert a device name into the title template;
                    // REMOTE500 uses the template unformatted.
                    title = when(eoxDeviceType){
                        EoxDeviceType.VIEW1200 -> String.format(getString(getTitleResId()), getString(R.string.my_bike_ebc_segmented))
                        EoxDeviceType.VIEW1300 -> String.format(getString(getTitleResId()), getString(R.string.my_bike_view1300))
                        EoxDeviceType.REMOTE500 -> getString(getTitleResId())
                    }
                }
        }

        binding?.infoText?.let { //Set infotext dependent on device
            it.text = when(eoxDeviceType){
                EoxDeviceType.VIEW1200 -> String.format(getString(R.string.customize_ebc_info), getString(R.string.my_bike_ebc_segmented))
                EoxDeviceType.VIEW1300 -> String.format(getString(R.string.customize_ebc_info), getString(R.string.my_bike_view1300))
                EoxDeviceType.REMOTE500 -> getString(R.string.customize_ebc_info)
            }
        }
        // The factory hands in the repository and device type; ViewModelProvider keeps one view
        // model per fragment, so a recreated view reuses it.
        viewModel = ViewModelProvider(this, CustomizeEbcValuesViewModelFactory(DataRepository.getInstance(requireContext()), eoxDeviceType))
            .get(CustomizeEbcValuesViewModel::class.java)
        // Runs on every view creation, including after returning from another fragment.
        viewModel.loadDeviceSettings(deviceGUID)
            // Observers are bound to the view lifecycle, so they are removed when the view is
            // destroyed and re-added with the new view.
            viewModel.items.observe(viewLifecycleOwner) {
                onListItemsChanged(it)
            }
            viewModel.viewState.observe(viewLifecycleOwner) {
                onViewStateChanged()
            }
            viewModel.undoDeleteSnackbarMessage.observe(viewLifecycleOwner) {
                onShowUndoDeleteSnackbarMessage()
            }
            viewModel.toastMessage.observe(viewLifecycleOwner) {
                onShowToastMessage(it)
            }
            if(activity != null) {
                // The adapter must exist before the first item list arrives, since
                // onListItemsChanged uses it without a check.
                setupUI()
                // The view stays hidden until onListItemsChanged delivers the first list.
                view.visibility = View.GONE
            }

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_add_values, menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val addItem = menu.findItem(R.id.add_item)
        // Only the disabled state changes the icon. mutate() keeps the gray tint from reaching
        // other users of the same drawable.
        if(!viewModel.isAddButtonEnabled){
            val drawable = resources.getDrawable(R.drawable.ic_add_24dp, null)
            drawable.mutate().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN)
            addItem.icon = drawable
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.add_item -> {
                // When adding is allowed, the selection fragment gets the view model's remaining
                // items. Otherwise a toast says that all values are already selected.
                if(viewModel.isAddButtonEnabled){
                    val fragment = SelectEBCValuesFragment.newInstance()
                    fragment.items = viewModel.availableItems
                    listener.showFragment(fragment)
                } else {
                    onShowToastMessage(R.string.customize_ebc_all_values_selected_toast)
                }
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun onShowUndoDeleteSnackbarMessage() {
        // The undo action only informs the view model; restoring the item reaches the list through
        // the items observer.
        Snackbar.make(requireView(), getString(R.string.snackbar_item_deleted_info), Snackbar.LENGTH_SHORT)
            .setAction(getString(R.string.snackbar_item_deleted_undo)) {
                viewModel.onUndoDeleteItemClicked()
            }.show()
    }

    private fun onShowToastMessage(idRes: Int) {
        //The Komoot navigation message is formatted with the device name
        if (idRes == R.string.customize_ebc_toast_komoot_navigation) {
            val message = when(eoxDeviceType){
                EoxDeviceType.VIEW1200 -> String.format(getString(idRes), getString(R.string.my_bike_ebc_segmented))
                EoxDeviceType.VIEW1300 -> String.format(getString(idRes), getString(R.string.my_bike_view1300))
                EoxDeviceType.REMOTE500 -> getString(idRes)
            }
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show()
        } else {
            Toast.makeText(
                getContext(),
                requireContext().getString(idRes),
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun setupUI(){
        // The adapter gets the view model directly. Setting itemMoveDelegate to this fragment
        // routes drag positions to itemMoved.
        adapter = EBCValuesAdapter(requireContext(), viewModel)
        binding?.recyclerView?.layoutManager = LinearLayoutManager(getContext())
        adapter.apply {
            itemMoveDelegate = this@CustomizeEBCValuesFragment
            initSwipeAndDrag(binding!!.recyclerView)
        }
        binding?.recyclerView?.adapter = adapter
    }

    private fun onViewStateChanged() {
        // Invalidating the menu reruns onPrepareOptionsMenu, so the add icon follows
        // isAddButtonEnabled.
        activity?.invalidateOptionsMenu()
    }

    private fun onListItemsChanged(listItems: List<ValuesItem>) {
            // Replaces the adapter's data with a mutable copy and redraws every row, not only the
            // changed ones.
            adapter.setDataForAdapter(listItems.toMutableList())
            adapter.notifyDataSetChanged()
            if (view?.visibility == View.GONE) view?.visibility = View.VISIBLE
    }


    /**
     * Entry point for values picked elsewhere; the view model adds them and the items observer
     * refreshes the list.
     */
    fun onEbcValuesSelected(newItems: List<ValuesItem>) {
        viewModel.onItemsAdded(newItems)
    }

    companion object {
        const val TAG = "CustomizeEBCValuesFragment"
        private const val ARGUMENT_DEVICE_GUID = "deviceGUID"
        private const val ARGUMENT_EOX_DEVICE_TYPE = "eoxDeviceType"

        /**
         * The GUID and device type are stored as arguments so the lazy fields can read them again
         * after the fragment is recreated.
         */
        fun newInstance(deviceGUID: String, eoxDeviceType: EoxDeviceType): CustomizeEBCValuesFragment {
            val fragment = CustomizeEBCValuesFragment()
            val arguments = Bundle()
            arguments.putString(ARGUMENT_DEVICE_GUID, deviceGUID)
            arguments.putSerializable(ARGUMENT_EOX_DEVICE_TYPE, eoxDeviceType)
            fragment.arguments = arguments
            return fragment
        }
    }
}
