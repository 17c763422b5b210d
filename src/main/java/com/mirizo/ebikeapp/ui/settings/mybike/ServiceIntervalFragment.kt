/*
 * Shows how far and how long until the bike's next service, by distance and by date, or how far
 * past it the bike is. It combines diagnostic data and settings into one observed stream, and each
 * new pair redraws the screen through updateUI. The view model comes from the activity, so the
 * values come from that shared MyBikeViewModel. The content stays hidden behind a progress bar
 * from onViewCreated until the first updateUI call. The binding exists only between onCreateView
 * and onDestroyView, and every access goes through safe calls, so an update with no view changes
 * nothing.
 */
package com.mirizo.ebikeapp.ui.settings.mybike

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.mirizo.core.type.DateFormat
import com.mirizo.core.unit.LengthUnit
import com.mirizo.core.unit.kilometers
import com.mirizo.core.unit.meters
import com.mirizo.core.unit.miles
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.databinding.FragmentServiceIntervalBinding
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.ui.base.BaseFragment
import com.mirizo.ebikeapp.ui.utils.Formatter
import com.mirizo.ebikeapp.utils.extensions.zipLiveData
import com.mirizo.hmilib.model.DiagnosticData
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

class ServiceIntervalFragment : BaseFragment() {
    
    companion object {
        const val TAG = "ServiceIntervalFragment"
        
        fun newInstance() = ServiceIntervalFragment()
    }
    
    override fun getTitleResId(): Int? = R.string.my_bike_service_interval
    
    private lateinit var viewModel: MyBikeViewModel
    /**
     * Set in onCreateView and cleared in onDestroyView so the view hierarchy is not held after the
     * view is destroyed.
     */
    private var binding: FragmentServiceIntervalBinding? = null
    
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let {
            viewModel = ViewModelProvider(it).get(MyBikeViewModel::class.java)
            // Observed with viewLifecycleOwner, so updates stop when the view goes away; the
            // settings half of the pair must be non-null when it arrives.
            zipLiveData(viewModel.diagnosticData, viewModel.getSettings()).observe(viewLifecycleOwner, {
                updateUI(it.first, it.second!!)
            })
        }
    }
    
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentServiceIntervalBinding.inflate(inflater, container, false)
        return binding?.root
    }
    
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        binding?.nextServiceDate?.label?.text = getString(R.string.service_interval_next_date)
        binding?.nextServiceDistance?.label?.text = getString(R.string.service_interval_next_distance)
        
        // The spinner stays until updateUI runs for the first time and swaps these two flags.
        binding?.contentLayout?.isVisible = false
        binding?.progressBar?.isVisible = true
    }
    
    private fun updateUI(diagnosticData: DiagnosticData, settings: Settings) {
        // A stored distance of zero means no service distance is set, so only the status text is
        // written.
        if (diagnosticData.nextServiceDistance == 0) {
            binding?.nextServiceDistance?.status?.text = getString(R.string.service_interval_distance_not_set)
        } else {
            // The stored distance is in meters and is converted to the unit chosen in settings;
            // the pair keeps the number and its unit label, and the label is reused for the
            // remaining distance.
            val distance = if (settings.distanceUnit == LengthUnit.Factory.MILE) {
                Pair(diagnosticData.nextServiceDistance.meters.miles.amount.toFloat(), getString(R.string.unit_mile))
            } else {
                Pair(diagnosticData.nextServiceDistance.meters.kilometers.amount.toFloat(), getString(R.string.unit_km))
            }
            val formattedDistance = Formatter.format(distance.first, 0)
            binding?.nextServiceDistance?.nextServiceValue?.text = String.format("%s %s", formattedDistance, distance.second)
            
            // Remaining distance until the next service, negative when overdue
            val nextServiceDistanceLeft = diagnosticData.nextServiceDistance - diagnosticData.totalDistance
            // Converted the same way as the target. Example: target 5000 m and total 5800 m give
            // -800 m, which is -0.8 km.
            val nextServiceDistanceLeftFormatted = if (settings.distanceUnit == LengthUnit.Factory.MILE) {
                nextServiceDistanceLeft.meters.miles.amount.toFloat()
            } else {
                nextServiceDistanceLeft.meters.kilometers.amount.toFloat()
            }
            
            val distanceLeftString: String
            // Zero left still counts as OK.
            if (nextServiceDistanceLeft >= 0) {
                distanceLeftString = getString(R.string.service_interval_until,
                    Formatter.format(nextServiceDistanceLeftFormatted, 0), distance.second)
                binding?.nextServiceDistance?.status?.text = getString(R.string.service_interval_ok)
                binding?.nextServiceDistance?.status?.setTextColor(ContextCompat.getColor(requireContext(), R.color.button_green))
            } else {
                distanceLeftString = getString(R.string.service_interval_since,
                    Formatter.format(nextServiceDistanceLeftFormatted * -1, 0), distance.second)
                binding?.nextServiceDistance?.status?.text = getString(R.string.service_interval_overdue)
                binding?.nextServiceDistance?.status?.setTextColor(ContextCompat.getColor(requireContext(), R.color.button_red))
            }
            binding?.nextServiceDistance?.statusInfo?.text = distanceLeftString
        }
        
        // A stored date of zero means no service date is set.
        if (diagnosticData.nextServiceDate == 0) {
            binding?.nextServiceDate?.status?.text = getString(R.string.service_interval_date_not_set)
        } else {
            // The date is in epoch seconds; converting to Long before multiplying by 1000 keeps
            // current dates from overflowing Int.
            val dateMillis = diagnosticData.nextServiceDate.toLong() * 1000
            val dateFormat = DateFormat.getDateFormat(settings.dateFormat)
            binding?.nextServiceDate?.nextServiceValue?.text = dateFormat.format(Date(dateMillis))
            
            // Positive when the service date is still ahead, negative when it has passed.
            val millisLeft = dateMillis - Date().time
            val absMillis = abs(millisLeft)
            val counterCal = Calendar.getInstance()
            val otherCal = Calendar.getInstance()
            // Puts the earlier instant in counterCal and the later one in otherCal, so the month
            // loop always steps forward.
            if (millisLeft >= 0) {
                counterCal.timeInMillis = Date().time
                otherCal.timeInMillis = dateMillis
            } else {
                counterCal.timeInMillis = dateMillis
                otherCal.timeInMillis = Date().time
            }
            
            // Counts whole calendar months between the two instants. From Jan 1 to Mar 15 the loop
            // steps Feb 1, Mar 1 and Apr 1 and ends at 2. Exactly Jan 1 to Mar 1 gives 1, and
            // equal instants give -1.
            var months = -1
            while (true) {
                if (counterCal.time.before(otherCal.time)) {
                    months++
                    counterCal.add(Calendar.MONTH, 1)
                } else {
                    break
                }
            }
            
            val unit: String
            // Picks the plural or singular label: more than one month, exactly one month, at least
            // 48 hours in days, or a single day.
            if (months > 1) {
                unit = getString(R.string.service_interval_months)
            } else if (months > 0) {
                unit = getString(R.string.service_interval_month)
            } else if (absMillis >= 2 * 24 * 60 * 60 * 1000) {
                unit = getString(R.string.service_interval_days)
            } else {
                unit = getString(R.string.service_interval_day)
            }
            
            // Shows months when there is at least one, otherwise whole days rounded down; 50 hours
            // shows 2 days, and anything up to 24 hours shows 1 day.
            val formatted = if (months > 0) {
                months
            } else {
                if (absMillis > 24 * 60 * 60 * 1000) {
                    (absMillis / (24 * 60 * 60 * 1000)).toInt()
                } else {
                    1
                }
            }
            val statusString: String
            // A service date that is now or ahead reads "until" with a green OK; a past date reads
            // "since" with a red overdue status.
            if (millisLeft >= 0) {
                statusString = getString(R.string.service_interval_until, formatted.toString(), unit)
                binding?.nextServiceDate?.status?.text = getString(R.string.service_interval_ok)
                binding?.nextServiceDate?.status?.setTextColor(ContextCompat.getColor(requireContext(), R.color.button_green))
            } else {
                statusString = getString(R.string.service_interval_since, formatted.toString(), unit)
                binding?.nextServiceDate?.status?.text = getString(R.string.service_interval_overdue)
                binding?.nextServiceDate?.status?.setTextColor(ContextCompat.getColor(requireContext(), R.color.button_red))
            }
            binding?.nextServiceDate?.statusInfo?.text = statusString
        }
        
        // Reveals the content once both sections are filled in.
        binding?.contentLayout?.isVisible = true
        binding?.progressBar?.isVisible = false
    }
}
