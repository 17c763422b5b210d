/*
 * Full-screen dialog that lets the user switch each trip chart on or off, storing each choice in
 * Prefs keyed by the option's view id. The altitude, heart-rate and temperature rows are hidden
 * unless the trip in the activity-scoped TripOverviewViewModel reports that data as available; if
 * no trip is loaded yet, those three stay hidden. Each row's switch starts from the stored value
 * and flips when the row is tapped. Any dismissal, including the toolbar cancel icon, calls
 * onSelectGraphsDone on the host.
 */
package com.mirizo.ebikeapp.ui.tripoverview

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.Prefs
import com.mirizo.ebikeapp.databinding.FragmentSelectGraphsBinding
import com.mirizo.ebikeapp.db.DataRepository

class TripOverviewSelectGraphsFragment : DialogFragment() {

    companion object {
        const val TAG = "TripOverviewSelectGraphsFragment"

        fun newInstance() = TripOverviewSelectGraphsFragment()
    }

    interface TripOverviewSelectGraphsFragmentListener {
        fun onSelectGraphsDone()
    }

    private var _binding: FragmentSelectGraphsBinding? = null
    /**
     * Null outside the view lifecycle, since onDestroyView clears the backing field.
     */
    private val binding get() = _binding

    private var toolbar: Toolbar? = null

    private lateinit var listener: TripOverviewSelectGraphsFragmentListener
    private lateinit var prefs: Prefs

    private lateinit var viewModel: TripOverviewViewModel

    /**
     * The host activity must implement the listener; a failed cast is rethrown with a message
     * naming the required interface.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as TripOverviewSelectGraphsFragmentListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$context must implement TripOverviewSelectGraphsFragmentListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle)
        prefs = Prefs(requireContext())

        val repository = DataRepository.getInstance(requireContext())
        val viewModelFactory = TripOverviewViewModelFactory(repository)
        // Using requireActivity() shares the host's view model, so tripData is the same object the
        // activity holds.
        viewModel = ViewModelProvider(requireActivity(), viewModelFactory)[TripOverviewViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = FragmentSelectGraphsBinding.inflate(inflater, container, false)

        val root = binding?.root
        // Read once when the view is built; the rows do not change if the trip arrives later.
        val trip = viewModel.tripData.value?.trip

        setShowGraphOptionProperties(
            root,
            R.id.showAltitudeGraphOption,
            R.drawable.ic_trip_menu_altitude,
            R.string.trip_overview_altitude_chart_title,
            trip?.altitudeAvailable == true
        )

        // No isDefined is passed, so this row and the cadence, power, battery and assist-level
        // rows are always shown.
        setShowGraphOptionProperties(
            root,
            R.id.showSpeedGraphOption,
            R.drawable.ic_trip_menu_speed,
            R.string.trip_overview_speed_chart_title
        )

        setShowGraphOptionProperties(
            root,
            R.id.showHeartRateGraphOption,
            R.drawable.ic_trip_menu_heart_rate,
            R.string.trip_overview_heartrate_chart_title,
            trip?.heartrateAvailable == true
        )

        setShowGraphOptionProperties(
            root,
            R.id.showCadenceGraphOption,
            R.drawable.ic_trip_menu_cadence,
            R.string.trip_overview_cadence_chart_title
        )

        setShowGraphOptionProperties(
            root,
            R.id.showPowerGraphOption,
            R.drawable.ic_trip_menu_power,
            R.string.trip_overview_power_chart_title
        )

        setShowGraphOptionProperties(
            root,
            R.id.showTemperatureGraphOption,
            R.drawable.ic_trip_menu_temperature,
            R.string.trip_overview_temperature_chart_title,
            trip?.temperatureAvailable == true
        )

        setShowGraphOptionProperties(
            root,
            R.id.showBatteryGraphOption,
            R.drawable.ic_battery,
            R.string.trip_overview_battery_chart_title
        )

        setShowGraphOptionProperties(
            root,
            R.id.showAssistLevelGraphOption,
            R.drawable.ic_assist_level,
            R.string.trip_overview_assist_level_title
        )

        return root
    }

    /**
     * Drops the binding and toolbar references, which point into the view that is being destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        toolbar = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = binding?.toolbar?.root
        toolbar?.title = context?.getString(R.string.trip_overview_menu_select_graphs)
        toolbar?.setNavigationIcon(R.drawable.ic_cancel)
        toolbar?.setNavigationOnClickListener { dismiss() }
    }

    /**
     * The listener runs before super, on every dismissal path.
     */
    override fun onDismiss(dialog: DialogInterface) {
        listener.onSelectGraphsDone()
        super.onDismiss(dialog)
    }

    /**
     * Sets up one included option row. When isDefined is false the row is hidden and left unbound;
     * otherwise it gets its icon, title, stored switch state and a click handler.
     */
    private fun setShowGraphOptionProperties(
        rootView: View?,
        optionId: Int,
        iconId: Int,
        titleId: Int,
        isDefined: Boolean = true
    ) {
        // A row missing from the layout is skipped without error.
        val option = rootView?.findViewById<ViewGroup>(optionId) ?: return
        option.visibility = if (isDefined) View.VISIBLE else View.GONE
        if (option.visibility != View.VISIBLE) { return }

        option.findViewById<ImageView>(R.id.imageView).setImageResource(iconId)
        option.findViewById<TextView>(R.id.titleTextView).text = getString(titleId)
        val switch = option.findViewById<Switch>(R.id.switchValue)
        switch.isChecked = prefs.getShowGraphOption(optionId)
        // The switch is looked up again from the clicked row. The new state is written to Prefs at
        // once rather than on dismiss.
        option.setOnClickListener { v ->
            val s = v.findViewById<Switch>(R.id.switchValue)
            s?.let { s.isChecked = !s.isChecked }
            prefs.setShowGraphOption(optionId, s.isChecked)
        }
    }
}
