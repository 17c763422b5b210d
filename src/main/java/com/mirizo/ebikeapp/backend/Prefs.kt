/*
 * Keeps the app's flags and small values in one private SharedPreferences file and exposes each
 * key as a typed property, where getters read with a fixed default and setters write with
 * edit().apply(). Every Prefs instance opens the same file, so a value set through one instance is
 * seen by the others. A null trip id is stored as -1. General information is kept as raw JSON that
 * is reshaped on read before Moshi parses it.
 */
package com.mirizo.ebikeapp.backend

import android.content.Context
import android.content.SharedPreferences
import com.mirizo.core.type.FirstDayOfWeek
import com.mirizo.hmilib.model.GeneralInformation
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

class Prefs(context: Context) {
    private val PREFS_FILENAME = "com.mirizo.ebikeapp.prefs"

    private val IS_FIRST_APP_START = "is_first_app_start"
    private val IS_SETUP_WIZARD_COMPLETE = "is_setup_wizard_complete"
    private val IS_FIRST_CLOUD_SYNC = "is_first_cloud_sync"
    private val IS_FIRST_BACKGROUND_LOCATION_PERMISSION_REQUEST = "is_first_background_location_permission_request"
    private val SHOW_SETUP_GOALS = "show_setup_goals"
    private val HMI_MAC_ADDRESS = "hmi_mac_address"
    private val GENERAL_INFORMATION = "general_information"
    private val RECORDING_TRIP_ID = "recording_trip_id"
    private val FIRST_DAY_OF_WEEK = "first_day_of_week"
    private val SHOW_FW_FRAGMENT = "show_fw_fragment"
    private val DEVELOPER_MODE = "developer_mode"
    private val PRE_FIRMWARE_VERSION = "pre_firmware_version"

    private val ACTIVITY_LOADED_COUNTER = "activityLoadedCounter"

    // Preference key for showing review popup on app start
    private val SHOW_REVIEW_POPUP_ON_APP_START = "showReviewPopUpOnAppStart"

    private val prefs = context.getSharedPreferences(PREFS_FILENAME, Context.MODE_PRIVATE)

    private val moshi = Moshi.Builder().build()
    /**
     * Only getGeneralInformation uses it, to parse the rewritten JSON.
     */
    private var generalInformationAdapter: JsonAdapter<GeneralInformation> = moshi.adapter(GeneralInformation::class.java)

    companion object {
        const val TAG = "Prefs"
        // Unlike the other keys, this one is public in the companion, so it is reachable without a
        // Prefs instance.
        val BASE_VALUE_DISTANCE = "base_value_distance"

    }

    /**
     * Reads and writes through this instance use the same keys as the typed properties.
     */
    fun getSharedPreferences(): SharedPreferences = prefs

    /**
     * The first-time flags default to true until they are stored as false.
     */
    var isFirstAppStart: Boolean
        get() = prefs.getBoolean(IS_FIRST_APP_START, true)
        set(value) = prefs.edit().putBoolean(IS_FIRST_APP_START, value).apply()

    var isFirstCloudSync: Boolean
        get() = prefs.getBoolean(IS_FIRST_CLOUD_SYNC, true)
        set(value) = prefs.edit().putBoolean(IS_FIRST_CLOUD_SYNC, value).apply()

    var isSetupWizardComplete: Boolean
        get() = prefs.getBoolean(IS_SETUP_WIZARD_COMPLETE, false)
        set(value) = prefs.edit().putBoolean(IS_SETUP_WIZARD_COMPLETE, value).apply()

    var isFirstBackgroundLocationPermissionRequest: Boolean
        get() = prefs.getBoolean(IS_FIRST_BACKGROUND_LOCATION_PERMISSION_REQUEST, true)
        set(value) = prefs.edit().putBoolean(IS_FIRST_BACKGROUND_LOCATION_PERMISSION_REQUEST, value).apply()

    var showSetupGoals: Boolean
        get() = prefs.getBoolean(SHOW_SETUP_GOALS, true)
        set(value) = prefs.edit().putBoolean(SHOW_SETUP_GOALS, value).apply()


    var hmiMacAddress: String?
        get() = prefs.getString(HMI_MAC_ADDRESS, null)
        set(value) = prefs.edit().putString(HMI_MAC_ADDRESS, value).apply()

    var recordingTripId: Long?
        get() {
            // -1 is the stored form of null: setting 42 reads back 42, setting null stores -1 and
            // reads back null, and a stored -1 also reads back as null.
            val id = prefs.getLong(RECORDING_TRIP_ID, -1L)
            return if (id == -1L) null else id
        }
        set(value) = prefs.edit().putLong(RECORDING_TRIP_ID, value ?: -1L).apply()

    var firstDayOfWeek: FirstDayOfWeek
        get() {
            // MONDAY's code is the default for a missing key, so getString returns non-null there
            // and the !! does not throw.
            val dayOfTheWeekString = prefs.getString(FIRST_DAY_OF_WEEK, FirstDayOfWeek.MONDAY.matchCode)!!
            return FirstDayOfWeek.fromValue(dayOfTheWeekString)
        }

        set(firstDayOfWeek) = prefs.edit().putString(FIRST_DAY_OF_WEEK, firstDayOfWeek.matchCode).apply()

    var showFirmwareFragment: Boolean
        get() = prefs.getBoolean(SHOW_FW_FRAGMENT, false)
        set(showFirmwareFragment) = prefs.edit().putBoolean(SHOW_FW_FRAGMENT, showFirmwareFragment).apply()


    private var generalInformationJSON: String?
        get() = prefs.getString(GENERAL_INFORMATION, null)

        set(generalInformation) = prefs.edit().putString(GENERAL_INFORMATION, generalInformation).apply()

    var isDeveloperMode: Boolean
        get() = prefs.getBoolean(DEVELOPER_MODE, false)
        set(developerMode) = prefs.edit().putBoolean(DEVELOPER_MODE, developerMode).apply()

    var usePreFirmwareVersion: Boolean
        get() = prefs.getBoolean(PRE_FIRMWARE_VERSION, false)
        set(developerMode) = prefs.edit().putBoolean(PRE_FIRMWARE_VERSION, developerMode).apply()

    var baseValueDistance: Boolean
        get() = prefs.getBoolean(BASE_VALUE_DISTANCE, true)
        set(value) = prefs.edit().putBoolean(BASE_VALUE_DISTANCE, value).apply()



    /**
     * The key is the option id in decimal, e.g. option 7 is stored under "7", with a default of
     * true. These keys share the namespace of the named keys.
     */
    fun getShowGraphOption(optionId: Int): Boolean = prefs.getBoolean("$optionId", true)

    fun setShowGraphOption(optionId: Int, value: Boolean) {
        prefs.edit().putBoolean("$optionId", value).apply()
    }

    fun getGeneralInformation(): GeneralInformation? {
        // With no stored JSON the result is null.
        generalInformationJSON ?: return null

        // Extract substring from attribute 'motorType' to the next comma char, e.g.: "motorType":2,
        val substringStart = generalInformationJSON!!.indexOf("\"motorType\"")
        // Relies on the stored JSON containing "motorType" with a comma after it. The end index is
        // one before that comma and the range is inclusive, so for {"a":1,"motorType":2,"b":3} the
        // range covers exactly "motorType":2, which becomes "sigmaManufacturerId":0.
        val substringEnd = generalInformationJSON!!.indexOf(",", substringStart) - 1

        // Replace substring with new attribute string 'sigmaManufacturerId' with value 0
        val jsonString =
            generalInformationJSON!!.replaceRange(substringStart..substringEnd, "\"sigmaManufacturerId\":0")

        // De-serialize json string to data class property and return it
        return generalInformationAdapter.fromJson(jsonString)
    }


    fun getAppReviewActivityCounter(): Int {
        return prefs.getInt(ACTIVITY_LOADED_COUNTER, 0)
    }

    fun setAppReviewActivityCounter(counter: Int) {
        return prefs.edit().putInt(ACTIVITY_LOADED_COUNTER, counter).apply()
    }

    /**
     * Defaults to false; calling the setter with no argument stores true.
     */
    fun showReviewPopOnAppStart(): Boolean {
        return prefs.getBoolean(SHOW_REVIEW_POPUP_ON_APP_START, false)
    }

    fun setShowReviewPopOnAppStart(value: Boolean = true) {
        prefs.edit().putBoolean(SHOW_REVIEW_POPUP_ON_APP_START, value).apply()
    }

}
