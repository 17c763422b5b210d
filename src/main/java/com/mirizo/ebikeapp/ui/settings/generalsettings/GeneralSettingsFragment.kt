/*
 * Shows the general settings screen: one row each for date format, clock format, scale unit, five
 * individual units and first day of week, plus a background location permission row on Android 11
 * and later. Each row opens its own selection fragment through the host activity's
 * IFragmentListener. Settings come from an activity-scoped GeneralSettingsViewModel as LiveData,
 * and every emission rewrites the row subtitles in updateUI. The root view is hidden in
 * onViewCreated and shown only after the first emission, so the user never sees empty subtitles.
 * onAttach must run before any click handler or permission check, because it sets listener and
 * permissionUtils.
 */
package com.mirizo.ebikeapp.ui.settings.generalsettings

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.RequiresApi
import androidx.lifecycle.ViewModelProvider
import com.mirizo.core.type.ClockFormat
import com.mirizo.core.type.DateFormat
import com.mirizo.core.type.FirstDayOfWeek
import com.mirizo.core.type.ScaleUnit
import com.mirizo.core.unit.LengthUnit
import com.mirizo.core.unit.SpeedUnit
import com.mirizo.core.unit.TemperatureUnit
import com.mirizo.core.unit.WeightUnit
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.databinding.FragmentGeneralSettingsBinding
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.ui.custom.IFragmentListener
import com.mirizo.ebikeapp.ui.custom.NavigationBar
import com.mirizo.ebikeapp.ui.custom.setOnSingleClickListener
import com.mirizo.ebikeapp.ui.settings.user.UserFragment
import com.mirizo.ebikeapp.ui.setupwizard.NavigationBarFragment
import com.mirizo.ebikeapp.ui.utils.PermissionUtils

class GeneralSettingsFragment : NavigationBarFragment() {
    private var _binding: FragmentGeneralSettingsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws a
     * NullPointerException from the non-null assertion.
     */
    private val binding get() = _binding!!
    private lateinit var listener: IFragmentListener
    private lateinit var permissionUtils: PermissionUtils

    private lateinit var viewModel: GeneralSettingsViewModel

    override fun getTitleResId(): Int? {
        return R.string.title_general_settings
    }

    /**
     * Requires the host activity to implement IFragmentListener. Otherwise attachment fails with a
     * ClassCastException naming the context.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            listener = context as IFragmentListener
            permissionUtils = PermissionUtils(context, this)
        } catch (castException: Exception) {
            /** The activity does not implement the listener.  */
            throw ClassCastException("$context must implement IFragmentListener")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        activity?.let { activity ->
            viewModel = ViewModelProvider(activity).get(GeneralSettingsViewModel::class.java)
            // Bound to viewLifecycleOwner so the observer stops at onDestroyView, when _binding
            // becomes null and updateUI could no longer touch the views.
            viewModel.getSettings().observe(viewLifecycleOwner, {
                updateUI(it)
            })
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentGeneralSettingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Refreshes the switch every time the fragment becomes visible, so a permission granted or
     * revoked in system settings shows up on return.
     */
    override fun onStart() {
        super.onStart()
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            updateBackgroundPermissionEnabled();
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Row titles are set once here; only the subtitles change later, in updateUI.
        binding.dateFormat.title.text = context?.getString(R.string.general_settings_date_format)
        binding.timeFormat.title.text = context?.getString(R.string.general_settings_time_format)
        binding.scaleUnit.title.text = context?.getString(R.string.general_settings_scale_unit)
        binding.speedUnit.title.text = context?.getString(R.string.general_settings_speed_unit)
        binding.generalAltitudeUnit.title.text = context?.getString(R.string.general_settings_altitude_unit)
        binding.weightUnit.title.text = context?.getString(R.string.general_settings_weight_unit)
        binding.heightUnit.title.text = context?.getString(R.string.general_settings_height_unit)
        binding.temperatureUnit.title.text = context?.getString(R.string.general_settings_temperature_unit)
        binding.firstDayOfWeek.title.text = context?.getString(R.string.general_settings_first_day_of_week)

        // The listener fields are property initializers, so they already exist at construction
        // even though they are declared further down.
        binding.dateFormat.root.setOnClickListener(dateFormatClickListener)
        binding.timeFormat.root.setOnClickListener(timeFormatClickListener)
        binding.scaleUnit.root.setOnClickListener(scaleUnitClickListener)
        binding.speedUnit.root.setOnClickListener(speedUnitClickListener)
        binding.generalAltitudeUnit.root.setOnClickListener(altitudeUnitClickListener)
        binding.weightUnit.root.setOnClickListener(weightUnitClickListener)
        binding.heightUnit.root.setOnClickListener(heightUnitClickListener)
        binding.temperatureUnit.root.setOnClickListener(temperatureUnitClickListener)
        binding.firstDayOfWeek.root.setOnClickListener(firstDayOfWeekClickListener)

        // On API 30 and later the background section is labelled and wired; below that, its
        // divider, subheader and row are all hidden.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            binding.let {
                it.subheaderBackground.title.text =
                    getString(R.string.general_settings_subheader_background)
                it.backgroundPermissionEnabled.title.text =
                    getString(R.string.general_settings_background_permission)

                // Android 12 and later (S) get a different explanation text than Android 11.
                val infoText =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) R.string.general_settings_background_permission_info_12
                    else R.string.general_settings_background_permission_info_11
                it.backgroundPermissionEnabled.subtitle.text = getString(infoText)
                // Tapping anywhere on the row opens the permission dialog, passing whether
                // background location is currently granted.
                it.backgroundPermissionEnabled.root.setOnSingleClickListener {
                    permissionUtils.showEnabelAlwaysPermissionDialog(permissionUtils.hasBackgroundLocationPermission(requireContext()))
                }

                // When updateBackgroundPermissionEnabled sets isChecked, the value already equals
                // the current permission, so no dialog opens. A user toggle creates a mismatch:
                // with permission denied, switching on gives enabled=true against false, and the
                // dialog opens with false.
                it.backgroundPermissionEnabled.switchValue.setOnCheckedChangeListener{compoundButton, enabled ->
                    val currentPermission = permissionUtils.hasBackgroundLocationPermission(requireContext())
                    if(enabled != currentPermission) {
                        permissionUtils.showEnabelAlwaysPermissionDialog(currentPermission)
                    }
                }
            }
        }
        else {
            binding.let {
                it.backgroundGroupline.visibility = View.GONE
                it.subheaderBackground.root.visibility = View.GONE
                it.backgroundPermissionEnabled.root.visibility = View.GONE
            }
        }

        //Don't show UI until we have settings
        view.visibility = View.GONE
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun updateBackgroundPermissionEnabled() {
        // Needs permissionUtils from onAttach and a live binding; onStart runs after
        // onViewCreated, so both are set.
        val hasPermission = (permissionUtils.hasBackgroundLocationPermission(requireContext()))
        binding.backgroundPermissionEnabled.switchValue.isChecked = hasPermission
    }

    /**
     * Each of these listeners does only one thing: it asks the host to show a fresh instance of
     * the matching selection fragment.
     */
    private val dateFormatClickListener = View.OnClickListener {
        listener.showFragment(DateFormatFragment.newInstance())
    }

    private val timeFormatClickListener = View.OnClickListener {
        listener.showFragment(ClockFormatFragment.newInstance())
    }

    private val scaleUnitClickListener = View.OnClickListener {
        listener.showFragment(ScaleUnitFragment.newInstance())
    }

    private val speedUnitClickListener = View.OnClickListener {
        listener.showFragment(SpeedUnitFragment.newInstance())
    }

    private val altitudeUnitClickListener = View.OnClickListener {
        listener.showFragment(AltitudeUnitFragment.newInstance())
    }

    private val weightUnitClickListener = View.OnClickListener {
        listener.showFragment(WeightUnitFragment.newInstance())
    }

    private val heightUnitClickListener = View.OnClickListener {
        listener.showFragment(HeightUnitFragment.newInstance())
    }

    private val temperatureUnitClickListener = View.OnClickListener {
        listener.showFragment(TemperatureUnitFragment.newInstance())
    }

    private val firstDayOfWeekClickListener = View.OnClickListener {
        listener.showFragment(FirstDayOfWeekFragment.newInstance())
    }

    /**
     * The navigation bar gets a single visible "continue" button that moves on to UserFragment;
     * the optional button is hidden.
     */
    override fun setupNavigationBar(navigationBar: NavigationBar) {
        navigationBar.navigationBarButton.visibility = View.VISIBLE
        navigationBar.navigationBarButtonOptional.visibility = View.GONE
        navigationBar.navigationBarButton.text = context?.getString(R.string.all_continue)

        navigationBar.navigationBarButton.setOnClickListener {
            listener.showFragment(UserFragment.newInstance())
        }  
    }

    /**
     * Each field is mapped to a label string, and any value not listed in its when leaves that
     * subtitle null, which shows as blank. The final step makes the root view visible if it is
     * still hidden from onViewCreated.
     */
    private fun updateUI(generalSettings: Settings) {
        binding.dateFormat.subtitle.text = when (generalSettings.dateFormat) {
            DateFormat.US -> context?.getString(R.string.general_settings_date_format_american)
            DateFormat.EU -> context?.getString(R.string.general_settings_date_format_european)
            else -> null
        }

        binding.timeFormat.subtitle.text = when (generalSettings.clockMode) {
            ClockFormat.H24 -> context?.getString(R.string.general_settings_time_format_hour24)
            ClockFormat.H12 -> context?.getString(R.string.general_settings_time_format_hour12)
            else -> null
        }

        // Only METRIC, IMPERIAL and CUSTOM have labels here.
        binding.scaleUnit.subtitle.text = when (generalSettings.unitSetting) {
            ScaleUnit.METRIC -> context?.getString(R.string.general_settings_scale_unit_metric)
            ScaleUnit.IMPERIAL -> context?.getString(R.string.general_settings_scale_unit_imperial)
            ScaleUnit.CUSTOM -> context?.getString(R.string.general_settings_scale_unit_custom)
            else -> null
        }

        // The five individual unit rows are shown only for CUSTOM. For example, METRIC hides
        // speed, altitude, weight, height and temperature, while IMPERIAL hides them too. Their
        // subtitles below are still filled in either way.
        if(generalSettings.unitSetting != ScaleUnit.CUSTOM) {
            setVisibilityOfDependentUI(View.GONE)
        } else {
            setVisibilityOfDependentUI(View.VISIBLE)
        }

        binding.speedUnit.subtitle.text = when (generalSettings.speedUnit) {
            SpeedUnit.KMH -> context?.getString(R.string.unit_kmh)
            SpeedUnit.MPH -> context?.getString(R.string.unit_mph)
            else -> null
        }

        // Altitude accepts only FEET or METER from LengthUnit, while height below accepts only
        // CENTIMETER or INCH. Any other LengthUnit leaves that subtitle blank.
        binding.generalAltitudeUnit.subtitle.text = when (generalSettings.altitudeUnit) {
            LengthUnit.FEET -> context?.getString(R.string.unit_feet)
            LengthUnit.METER -> context?.getString(R.string.unit_meter)
            else -> null
        }

        binding.weightUnit.subtitle.text = when (generalSettings.bodyWeightUnit) {
            WeightUnit.KG -> context?.getString(R.string.unit_kg)
            WeightUnit.LB -> context?.getString(R.string.unit_lb)
            else -> null
        }

        binding.heightUnit.subtitle.text = when (generalSettings.bodyHeightUnit) {
            LengthUnit.CENTIMETER -> context?.getString(R.string.unit_cm)
            LengthUnit.INCH -> context?.getString(R.string.unit_inch)
            else -> null
        }

        binding.temperatureUnit.subtitle.text = when (generalSettings.temperatureUnit) {
            TemperatureUnit.CELSIUS -> context?.getString(R.string.unit_celsius)
            TemperatureUnit.FAHRENHEIT -> context?.getString(R.string.unit_fahrenheit)
            else -> null
        }

        // Unlike the other rows, this value is read from prefs rather than from the observed
        // Settings, and is matched by matchCode.
        binding.firstDayOfWeek.subtitle.text = when (prefs.firstDayOfWeek.matchCode){
            // Only the MONDAY and SUNDAY codes get a label; any other code leaves the subtitle
            // null.
            FirstDayOfWeek.MONDAY.matchCode  -> context?.getString(R.string.general_settings_first_day_of_week_monday)
            FirstDayOfWeek.SUNDAY.matchCode  -> context?.getString(R.string.general_settings_first_day_of_week_sunday)
            else -> null
        }

        //Show UI
        view?.let { if(it.visibility == View.GONE) it.visibility = View.VISIBLE }
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE. It affects only the five
     * per-unit rows; the date, time, scale and first-day rows stay visible.
     */
    private fun setVisibilityOfDependentUI(visibility: Int) {
        binding.let{
            it.speedUnit.root.visibility = visibility
            it.generalAltitudeUnit.root.visibility = visibility
            it.weightUnit.root.visibility = visibility
            it.heightUnit.root.visibility = visibility
            it.temperatureUnit.root.visibility = visibility
        }
    }

    companion object {
        /**
         * Fixed tag string for this fragment, kept in the companion object so callers can reach it
         * without an instance.
         */
        const val TAG = "GeneralSettingsFragment"

        /**
         * Takes no arguments and sets no bundle; all displayed state comes from the shared
         * ViewModel.
         */
        fun newInstance(): GeneralSettingsFragment {
            return GeneralSettingsFragment()
        }
    }
}
