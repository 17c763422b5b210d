/*
 * Shows the EU and US date formats as a single-choice list and keeps the checked row in step with
 * the settings held by GeneralSettingsViewModel. The view model comes from the host activity's
 * scope, so this fragment shares one instance with the activity and any other fragment that asks
 * for it. onAttach checks that the host implements the listener. onCreateView inflates the
 * binding, onViewCreated wires the adapter and click handler, and onActivityCreated then
 * subscribes to settings. A tap writes the choice to the view model first and only then tells the
 * host.
 */
package com.mirizo.ebikeapp.ui.settings.generalsettings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.lifecycle.ViewModelProvider
import com.mirizo.core.type.DateFormat
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.databinding.FragmentSelectionListBinding
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.ui.base.BaseFragment

class DateFormatFragment : BaseFragment() {
    private lateinit var listener: DateFormatFragmentListener
    private lateinit var viewModel:  GeneralSettingsViewModel
    private var binding: FragmentSelectionListBinding? = null
    /**
     * Row positions follow this order, with EU at 0 and US at 1; both the adapter and setSelection
     * rely on it.
     */
    private var dateFormats: List<DateFormat> = listOf(DateFormat.EU, DateFormat.US)


    companion object {
        const val TAG = "DateFormatFragment"


        fun newInstance() = DateFormatFragment()
    }

    interface DateFormatFragmentListener {
        fun onDateFormatChanged()
    }

    override fun getTitleResId(): Int? = R.string.general_settings_date_format

    /**
     * Fails fast if the host activity does not implement the callback, rethrowing with a message
     * that names the host.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as DateFormatFragmentListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement DateFormatFragmentListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSelectionListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the destroyed view from being held, and every later binding?.
        // call becomes a no-op.
        binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activity?.let {
            val settingsViewModel = ViewModelProvider(it).get(GeneralSettingsViewModel::class.java)
            viewModel = settingsViewModel
            // Bound to viewLifecycleOwner, so the observer is removed with the view; each settings
            // emission re-checks the matching row.
            viewModel.getSettings().observe(viewLifecycleOwner) { setSelection(it) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Passing the same list instance keeps adapter positions equal to indexes in dateFormats.
        binding?.selectionListView?.adapter = DateFormatAdapter(requireContext(), R.layout.item_single_selection, dateFormats)
        binding?.selectionListView?.onItemClickListener = selectionChanged

        super.onViewCreated(view, savedInstanceState)
    }

    private fun setSelection(generalSettings: Settings) {
        // For example, a stored US format gives i = 1, the second row.
        val i = dateFormats.indexOf(generalSettings.dateFormat)
        binding?.selectionListView?.setItemChecked(i, true)
    }

    private val selectionChanged =
        AdapterView.OnItemClickListener { parent, view, position, id -> onSelectionChanged(parent, view, position, id) }

    private fun onSelectionChanged(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val selectedDateFormat: DateFormat = binding?.selectionListView?.getItemAtPosition(position) as DateFormat
        // The view model is updated before the host is notified, so the new value is recorded
        // before the screen is closed.
        viewModel.onDateFormatChanged(selectedDateFormat)
        listener.onDateFormatChanged()
    }
}
