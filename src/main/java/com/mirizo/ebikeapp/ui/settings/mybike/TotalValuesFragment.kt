/*
 * Shows the bike's lifetime ride distance and ride time. The diagnostic data and settings streams
 * from the activity-scoped MyBikeViewModel are combined into one observed stream, and each pair is
 * drawn by updateUI. A progress bar covers the content until the first update arrives. Binding
 * access goes through safe calls, so an update with no view does nothing.
 */
package com.mirizo.ebikeapp.ui.settings.mybike

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.mirizo.core.type.RideTimeFormat
import com.mirizo.core.unit.LengthUnit
import com.mirizo.core.unit.kilometers
import com.mirizo.core.unit.meters
import com.mirizo.core.unit.miles
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.databinding.FragmentTotalValuesBinding
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.ui.base.BaseFragment
import com.mirizo.ebikeapp.ui.utils.Formatter
import com.mirizo.ebikeapp.utils.extensions.zipLiveData
import com.mirizo.hmilib.model.DiagnosticData

class TotalValuesFragment : BaseFragment() {
    
    companion object {
        const val TAG = "TotalValuesFragment"
        
        fun newInstance() = TotalValuesFragment()
    }
    
    override fun getTitleResId(): Int? = R.string.my_bike_total_values
    
    private lateinit var viewModel: MyBikeViewModel
    /**
     * Valid only between onCreateView and onDestroyView; cleared so the destroyed view is not
     * kept.
     */
    private var binding: FragmentTotalValuesBinding? = null
    
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            viewModel = ViewModelProvider(it).get(MyBikeViewModel::class.java)
            // Tied to viewLifecycleOwner so redraws stop with the view; the settings value must be
            // non-null when it arrives.
            zipLiveData(viewModel.diagnosticData, viewModel.getSettings()).observe(viewLifecycleOwner, {
                updateUI(it.first, it.second!!)
            })
        }
    }
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentTotalValuesBinding.inflate(inflater, container, false)
        return binding?.root
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        binding?.totalTripDistance?.label?.text = getString(R.string.total_values_trip_distance)
        binding?.totalRideTime?.label?.text = getString(R.string.total_values_ride_time)
        
        // The spinner shows until updateUI first runs and swaps these flags.
        binding?.contentLayout?.isVisible = false
        binding?.progressBar?.isVisible = true
    }
    
    private fun updateUI(diagnosticData: DiagnosticData, settings: Settings) {
        // The total distance is stored in meters and converted to miles or kilometers according to
        // the settings, together with the matching unit label.
        val distance = if (settings.distanceUnit == LengthUnit.Factory.MILE) {
            Pair(diagnosticData.totalDistance.meters.miles.amount.toFloat(), getString(R.string.unit_mile))
        } else {
            Pair(diagnosticData.totalDistance.meters.kilometers.amount.toFloat(), getString(R.string.unit_km))
        }
        // Called with 2 here, unlike the 0 passed for service distances.
        val formattedDistance = Formatter.format(distance.first, 2)
        binding?.totalTripDistance?.totalValue?.text = String.format("%s %s", formattedDistance, distance.second)
        
        // The total ride time goes to the ride-time formatter in the H_MM_SS layout, and the hours
        // unit label is appended after it.
        val formattedTime = Formatter.formatRideTime(diagnosticData.totalTime.toLong(), RideTimeFormat.H_MM_SS)
        val hours = getString(R.string.unit_h)
        binding?.totalRideTime?.totalValue?.text = String.format("%s %s", formattedTime, hours)
        
        // Shows the content once both values are set.
        binding?.contentLayout?.isVisible = true
        binding?.progressBar?.isVisible = false
    }
}
