/*
 * Lets the user pick Monday or Sunday as the first day of the week from a single-choice list.
 * Unlike the date format screen, it reads and writes the value directly through prefs from
 * BaseFragment rather than through a view model. The checked row is set once, when the activity is
 * created, and is not observed afterwards, so it shows prefs as they were at that moment. A tap
 * stores the choice in prefs and then notifies the host activity, which must implement
 * FirstDayOfWeekFragmentListener.
 */
package com.mirizo.ebikeapp.ui.settings.generalsettings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import com.mirizo.core.type.FirstDayOfWeek
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.databinding.FragmentSelectionListBinding
import com.mirizo.ebikeapp.ui.base.BaseFragment

class FirstDayOfWeekFragment : BaseFragment() {
    private lateinit var listener: FirstDayOfWeekFragmentListener
    private var binding: FragmentSelectionListBinding? = null
    /**
     * The list order fixes the row positions, with Monday at 0 and Sunday at 1.
     */
    private var firstDayOfWeekOptions: List<FirstDayOfWeek> = listOf(FirstDayOfWeek.MONDAY, FirstDayOfWeek.SUNDAY)


    companion object {
        const val TAG = "FirstDayOfWeekFragment"

        fun newInstance() = FirstDayOfWeekFragment()
    }

    interface FirstDayOfWeekFragmentListener {
        fun onFirstDayOfWeekChanged()
    }

    override fun getTitleResId(): Int? = R.string.general_settings_first_day_of_week

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host activity must implement the callback; the cast failure is rethrown with a
            // clearer message.
            listener = context as FirstDayOfWeekFragmentListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement FirstDayOfWeekFragmentListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSelectionListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view; later binding?. calls then do nothing.
        binding = null
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This runs after onViewCreated, so the adapter is already attached when the row is
        // checked.
        setSelection(prefs.firstDayOfWeek)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding?.selectionListView?.adapter = FirstDayOfWeekAdapter(requireContext(), R.layout.item_single_selection, firstDayOfWeekOptions)
        binding?.selectionListView?.onItemClickListener = selectionChanged

        super.onViewCreated(view, savedInstanceState)
    }

    private fun setSelection(firstDayOfWeek: FirstDayOfWeek) {
        // For example, a stored SUNDAY gives i = 1.
        val i = firstDayOfWeekOptions.indexOf(firstDayOfWeek)
        binding?.selectionListView?.setItemChecked(i, true)
    }

    private val selectionChanged =
        AdapterView.OnItemClickListener { parent, view, position, id -> onSelectionChanged(parent, view, position, id) }

    private fun onSelectionChanged(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        val selectedFirstDayOfWeek: FirstDayOfWeek = binding?.selectionListView?.getItemAtPosition(position) as FirstDayOfWeek
        // The preference is written before the host is notified, so the value is saved before the
        // screen goes away.
        prefs.firstDayOfWeek = selectedFirstDayOfWeek
        listener.onFirstDayOfWeekChanged()
    }
}
