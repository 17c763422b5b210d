/*
 * Shows items in a multi-selection list and hands the checked ones to the host activity when the
 * check menu action is chosen. onAttach requires the host to implement
 * SelectEbcValuesFragmentListener and throws otherwise. items must be set before onViewCreated,
 * because the adapter is built from it then. The binding is cleared in onDestroyView, so menu
 * handling needs the view to exist.
 */
package com.mirizo.ebikeapp.ui.settings.mybike.ebcValues

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.databinding.FragmentMultiSelectionListBinding
import com.mirizo.ebikeapp.ui.base.BaseFragment
import com.mirizo.ebikeapp.ui.settings.mybike.MyBikeViewModel

class SelectEBCValuesFragment : BaseFragment() {

    interface SelectEbcValuesFragmentListener {
        fun onEbcValuesSelected(items: List<ValuesItem>)
    }

    companion object {
        const val TAG = "EBCValuesFragment"
        fun newInstance() = SelectEBCValuesFragment()
    }

    private lateinit var listener: SelectEbcValuesFragmentListener

    private var binding: FragmentMultiSelectionListBinding? = null
    private var viewModel: MyBikeViewModel? = null

    open override fun getTitleResId() = R.string.title_customize_ebc_page

    /**
     * Passed to the adapter at view creation and indexed by list position on confirm, so it must
     * match what the list shows.
     */
    var items = listOf<ValuesItem>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as SelectEbcValuesFragmentListener
        } catch (e: ClassCastException) {
            // Rethrows with a message naming the context, so the failure points at the host that
            // lacks the interface.
            throw ClassCastException(context.toString() + " must implement SelectEbcValuesFragmentListener")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            viewModel = ViewModelProvider(it).get(MyBikeViewModel::class.java)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentMultiSelectionListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val listView = binding?.selectionListView
        if (listView != null) {
            listView.adapter =
                SelectEBCValuesAdapter(
                    requireContext(),
                    R.layout.item_multi_selection,
                    items
                )
        }
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.menu_select_values, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.check_item -> {
                val selectedItems = mutableListOf<ValuesItem>()
                // The !! calls throw if the view has been destroyed.
                val size = binding?.selectionListView!!.count
                val checked = binding?.selectionListView!!.checkedItemPositions
                // Selected items keep list order; for example, checked positions 0 and 2 give
                // items[0] then items[2].
                for (i in 0 until size) {
                    if (checked.get(i)) {
                        selectedItems.add(items[i])
                    }
                }
                listener.onEbcValuesSelected(selectedItems)
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
}
