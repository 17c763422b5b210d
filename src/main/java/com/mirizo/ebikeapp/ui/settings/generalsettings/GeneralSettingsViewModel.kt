/*
 * Keeps an in-memory copy of the stored Settings and applies edits from the general settings
 * screens to it. The init block subscribes to the repository's settings through a
 * MediatorLiveData, which replaces the cached object and republishes it on each emission. Because
 * the field is lateinit, any handler called before the first value arrives throws. Every handler
 * changes that shared object in place and then calls refreshGeneralSettings, which stamps it and
 * hands it to the repository. Unit changes also convert dependent values: body weight, body height
 * and the distance goals are rounded to whole units of the new unit and clamped to resource
 * limits.
 */
package com.mirizo.ebikeapp.ui.settings.generalsettings

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.mirizo.core.type.ClockFormat
import com.mirizo.core.type.DateFormat
import com.mirizo.core.type.ScaleUnit
import com.mirizo.core.unit.LengthUnit
import com.mirizo.core.unit.SpeedUnit
import com.mirizo.core.unit.TemperatureUnit
import com.mirizo.core.unit.WeightUnit
import com.mirizo.core.unit.centimeters
import com.mirizo.core.unit.gramm
import com.mirizo.core.unit.inches
import com.mirizo.core.unit.kg
import com.mirizo.core.unit.kilometers
import com.mirizo.core.unit.lb
import com.mirizo.core.unit.meters
import com.mirizo.core.unit.miles
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.db.DataRepository
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.hmilib.utils.DateUtils
import java.util.Calendar
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round
import kotlin.math.roundToInt

class GeneralSettingsViewModel(application: Application) :
    AndroidViewModel(application) {

    private val repository = DataRepository.getInstance(application)
    private var settingsLiveData = MediatorLiveData<Settings>()
    private lateinit var settings: Settings
    private val resources = application.resources

    init {
        this.settingsLiveData.addSource(repository.loadSettings()) {
            // Assigned before the value is published, so an observer reacting to the emission
            // finds the handlers already working on this same object.
            this.settings = it

            settingsLiveData.value = it
        }
    }

    fun getSettings(): LiveData<Settings> {
        return settingsLiveData
    }

    fun onDateFormatChanged(newVal: DateFormat) {
        settings.dateFormat = newVal

        refreshGeneralSettings()
    }

    fun onTimeFormatChanged(newVal: ClockFormat) {
        settings.clockMode = newVal

        refreshGeneralSettings()
    }

    /**
     * Switching the scale system rewrites each unit field. The speed, weight and height handlers
     * each save on their own, so one change writes the settings several times. The final refresh
     * stores the altitude, temperature and distance units that are assigned directly. Any other
     * ScaleUnit value changes only unitSetting.
     */
    fun onScaleUnitChanged(newVal: ScaleUnit) {
        settings.unitSetting = newVal

        if (newVal == ScaleUnit.METRIC) {
            onSpeedUnitChanged(SpeedUnit.KMH)
            settings.altitudeUnit = LengthUnit.METER
            onWeightUnitChanged(WeightUnit.KG)
            onHeightUnitChanged(LengthUnit.CENTIMETER)
            settings.temperatureUnit = TemperatureUnit.CELSIUS
            settings.distanceUnit = LengthUnit.KILOMETER
        } else if (newVal == ScaleUnit.IMPERIAL) {
            onSpeedUnitChanged(SpeedUnit.MPH)
            settings.altitudeUnit = LengthUnit.FEET
            onWeightUnitChanged(WeightUnit.LB)
            onHeightUnitChanged(LengthUnit.INCH)
            settings.temperatureUnit = TemperatureUnit.FAHRENHEIT
            settings.distanceUnit = LengthUnit.MILE
        }

        refreshGeneralSettings()
    }

    /**
     * Distance follows speed: KMH selects kilometers and any other speed unit selects miles. The
     * yearly goal, held in meters, is rounded to the nearest multiple of the step in the new
     * distance unit and capped at that unit's maximum. It is then converted back to meters, and
     * the month and week goals are derived from it.
     */
    fun onSpeedUnitChanged(newVal: SpeedUnit) {
        settings.speedUnit = newVal

        if (newVal == SpeedUnit.KMH) {
            settings.distanceUnit = LengthUnit.KILOMETER
        } else {
            settings.distanceUnit = LengthUnit.MILE
        }

        val itemStep = resources.getInteger(R.integer.goals_distance_step)
        val goalYear = settings.goalYear
        if (goalYear != null) {
            var cutValue = goalYear.toFloat()
            if (settings.distanceUnit == LengthUnit.MILE) {
                val mi = goalYear.meters.miles.amount
                // For example, with a step of 50, 1000000 m is about 621.4 mi. round(12.43) times
                // 50 gives 600 mi, which is stored as about 965606.4 m.
                cutValue = (round(mi / itemStep) * itemStep).toInt().toFloat()
                cutValue = min(
                    cutValue.toInt(),
                    resources.getInteger(R.integer.goals_distance_unit_mile_max),
                ).miles.meters.amount
            } else if (settings.distanceUnit == LengthUnit.KILOMETER) {
                // cutValue still equals goalYear here, so both branches start from the same
                // meters.
                val km = cutValue.meters.kilometers.amount
                cutValue = (round(km / itemStep) * itemStep).toInt().toFloat()
                cutValue = min(
                    cutValue.toInt(),
                    resources.getInteger(R.integer.goals_distance_unit_km_max),
                ).kilometers.meters.amount
            }
            // Continuing the example, 965606.4 m gives a yearly goal of 965606 and a monthly goal
            // of 80467. In a year with 52 weeks it gives a weekly goal of 18569. Month and week
            // are taken from the unrounded value.
            settings.goalYear = round(cutValue).toInt()
            settings.goalMonth = round((cutValue / 12)).toInt()
            // The divisor is the number of weeks in the current calendar year, so the weekly goal
            // can differ from one year to the next.
            settings.goalWeek = round((cutValue / Calendar.getInstance().getActualMaximum(Calendar.WEEK_OF_YEAR))).toInt()
        }

        refreshGeneralSettings()
    }

    fun onAltitudeUnitChanged(newVal: LengthUnit) {
        settings.altitudeUnit = newVal

        refreshGeneralSettings()
    }

    /**
     * The weight is converted into the new unit only to round and clamp it; the stored value stays
     * in grams. Units other than KG and LB leave the weight unchanged.
     */
    fun onWeightUnitChanged(newVal: WeightUnit) {
        settings.bodyWeightUnit = newVal
        val oldVal = settings.bodyWeight
        val bodyWeightUnit = settings.bodyWeightUnit
        if (bodyWeightUnit == WeightUnit.KG) {
            // Body weight is kept in grams. It is rounded to whole kg, clamped to the resource
            // range, and stored as grams again. For example, 70400 g becomes 70 kg, which becomes
            // 70000 g.
            val convertVal = oldVal.gramm.kg.amount.roundToInt()
            // Capped at the maximum first and then raised to the minimum, so a value outside the
            // range lands on the nearest bound.
            val cutSize = min(convertVal, resources.getInteger(R.integer.weight_unit_kg_max))
            val boundedVal = max(cutSize, resources.getInteger(R.integer.weight_unit_kg_min))
            settings.bodyWeight = boundedVal.toFloat().kg.gramm.amount
        } else if (bodyWeightUnit == WeightUnit.LB) {
            // Rounded to whole pounds, so a round trip keeps the whole kg. For example, 70000 g is
            // 154.3 lb, which becomes 154 lb, about 69853 g, and 70 kg again.
            val convertVal = oldVal.gramm.lb.amount.roundToInt()
            val cutSize = min(convertVal, resources.getInteger(R.integer.weight_unit_lb_max))
            val boundedVal = max(cutSize, resources.getInteger(R.integer.weight_unit_lb_min))
            settings.bodyWeight = boundedVal.toFloat().lb.gramm.amount
        }

        refreshGeneralSettings()
    }

    /**
     * Units other than CENTIMETER and INCH change only the unit field and leave the height as it
     * is.
     */
    fun onHeightUnitChanged(newVal: LengthUnit) {
        settings.bodyHeightUnit = newVal
        // Body height is kept in centimeters, so the CENTIMETER branch only rounds and clamps.
        val oldVal = settings.bodyHeight
        val bodyHeightUnit = settings.bodyHeightUnit
        if (bodyHeightUnit == LengthUnit.CENTIMETER) {
            val cutSize = min(oldVal.roundToInt(), resources.getInteger(R.integer.height_unit_cm_max))
            val boundedVal = max(cutSize, resources.getInteger(R.integer.height_unit_cm_min))
            settings.bodyHeight = boundedVal.toFloat()
        } else if (bodyHeightUnit == LengthUnit.INCH) {
            // Rounded to whole inches. For example, 180 cm is 70.9 in, which becomes 71 in, or
            // 180.34 cm, and 180 cm again.
            val convertVal = oldVal.centimeters.inches.amount.roundToInt()
            val cutSize = min(convertVal, resources.getInteger(R.integer.height_unit_inch_max))
            val boundedVal = max(cutSize, resources.getInteger(R.integer.height_unit_inch_min))
            settings.bodyHeight = boundedVal.toFloat().inches.centimeters.amount
        }

        refreshGeneralSettings()
    }

    fun onTemperatureUnitChanged(newVal: TemperatureUnit) {
        settings.temperatureUnit = newVal

        refreshGeneralSettings()
    }

    /**
     * Sets two modification times, one from DateUtils.getLocalUnixTimestampMillis and one from
     * System.currentTimeMillis, then passes the cached object to the repository. Nothing here
     * republishes it, so observers are notified only when the repository's source emits again.
     */
    private fun refreshGeneralSettings(){
        settings.modificationDateDeviceSync = DateUtils.getLocalUnixTimestampMillis()
        settings.modificationDate = System.currentTimeMillis()
        repository.updateSettings(settings)
    }
}
