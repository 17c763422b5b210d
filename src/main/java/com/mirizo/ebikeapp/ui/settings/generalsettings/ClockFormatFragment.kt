/*
 * Lets the user choose between the H24 and H12 clock formats in a single-choice list. onCreateView
 * inflates the binding, and onViewCreated fills the list through ClockFormatAdapter and sets the
 * click handler. onActivityCreated gets the activity-scoped GeneralSettingsViewModel and checks
 * the row for the stored clockMode on every settings change. A click passes the chosen format to
 * the view model, then notifies the host through ClockFormatFragmentListener.
 */
package com.mirizo.ebikeapp.ui.settings.generalsettings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.lifecycle.ViewModelProvider
import com.mirizo.core.type.ClockFormat
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.databinding.FragmentSelectionListBinding
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.ui.base.BaseFragment

class ClockFormatFragment : BaseFragment() {
    private var binding: FragmentSelectionListBinding? = null
    private lateinit var listener: ClockFormatFragmentListener
    private lateinit var viewModel: GeneralSettingsViewModel

    /**
     * Sets the row order, and setSelection uses the same list, so H24 is index 0 and H12 index 1.
     */
    private var timeFormats: List<ClockFormat> = listOf(ClockFormat.H24, ClockFormat.H12)

    interface ClockFormatFragmentListener {
        fun onClockFormatChanged()
    }

    override fun getTitleResId(): Int? {
        return R.string.general_settings_time_format
    }

    /**
     * Attaching fails with a ClassCastException unless the host activity implements
     * ClockFormatFragmentListener.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as ClockFormatFragmentListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement ClockFormatFragmentListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSelectionListBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this reset the fragment would keep its old views after they are destroyed, and
        // binding?. calls now do nothing.
        binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            // The activity-owned provider returns the view model shared by the activity's
            // fragments, and the observer is tied to the view's lifecycle, not the fragment's.
            viewModel = ViewModelProvider(it).get(GeneralSettingsViewModel::class.java)
            viewModel.getSettings().observe(viewLifecycleOwner) { setSelection(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.selectionListView?.adapter = ClockFormatAdapter(requireContext(), R.layout.item_single_selection, timeFormats)
        binding?.selectionListView?.onItemClickListener = selectionChanged
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * The clicked row's ClockFormat goes to onTimeFormatChanged first, and only then is the host
     * told.
     */
    private val selectionChanged =
            AdapterView.OnItemClickListener { _, _, position, _ ->
                viewModel.onTimeFormatChanged(binding?.selectionListView?.getItemAtPosition(position) as ClockFormat)
                listener.onClockFormatChanged()
            }

    private fun setSelection(generalSettings: Settings) {
        // For example, a stored H12 gives index 1, so the second row is checked.
        val selected = timeFormats.indexOf(generalSettings.clockMode)
        binding?.selectionListView?.setItemChecked(selected, true)
    }

    companion object {
        const val TAG = "ClockFormatFragment"

        fun newInstance(): ClockFormatFragment {
            return ClockFormatFragment()
        }
    }


}
