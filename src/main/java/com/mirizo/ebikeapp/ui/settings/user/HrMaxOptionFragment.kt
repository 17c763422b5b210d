/*
 * Lets the user choose how HR max is set and saves the choice to the shared UserViewModel, then
 * notifies the host via HrMaxOptionFragmentListener. onViewCreated sets up the adapter and click
 * handling first. The later onActivityCreated subscribes to settings, and each emission checks the
 * row for the stored option. The binding is cleared in onDestroyView, and binding?. calls then do
 * nothing.
 */
package com.mirizo.ebikeapp.ui.settings.user

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.mirizo.core.type.HrMaxOption
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.databinding.FragmentSelectionListBinding
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.ui.base.BaseFragment

class HrMaxOptionFragment : BaseFragment() {

    companion object {
        fun newInstance() = HrMaxOptionFragment()
        const val TAG = "HrMaxOptionFragment"
    }

    private lateinit var viewModel: UserViewModel
    private lateinit var listener: HrMaxOptionFragmentListener

    private var binding: FragmentSelectionListBinding? = null

    /**
     * Row positions follow this order: CALCULATED is 0 and MANUAL is 1. setSelection uses the same
     * list to find the row to check.
     */
    private var hrMaxValues = listOf(HrMaxOption.CALCULATED, HrMaxOption.MANUAL)

    override fun getTitleResId(): Int? = R.string.user_hr_max

    /**
     * Converts any cast failure into a ClassCastException naming the context, so a host without
     * the listener fails on attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as HrMaxOptionFragmentListener
        } catch (e: Exception) {
            throw ClassCastException("$context must implement HrMaxOptionFragmentListener")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentSelectionListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            // Uses the activity as owner so the fragments and UserActivity share one ViewModel and
            // one settings stream.
            viewModel = ViewModelProvider(it).get(UserViewModel::class.java)
            viewModel.settings.observe(viewLifecycleOwner, Observer { user -> setSelection(user) })
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.selectionListView?.adapter = HrMaxOptionAdapter(requireContext(), R.layout.item_single_selection, hrMaxValues)
        binding?.selectionListView?.onItemClickListener = selectionChanged

        super.onViewCreated(view, savedInstanceState)
    }

    private val selectionChanged = AdapterView.OnItemClickListener { _, _, position, _ ->
        viewModel.onHRMaxChanged(binding?.selectionListView?.getItemAtPosition(position) as HrMaxOption)
        listener.onHrMaxOptionChanged()
    }

    private fun setSelection(userSettings: Settings) {
        // Gives -1 when the stored option is not in hrMaxValues.
        val position = hrMaxValues.indexOf(userSettings.hrMaxOption)
        binding?.selectionListView?.setItemChecked(position, true)
    }

    interface HrMaxOptionFragmentListener {
        fun onHrMaxOptionChanged()
    }
}
