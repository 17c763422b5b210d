/*
 * Holds one page layout as a JSON object, with a typed Int property for each display item's
 * position key. Every getter reads its key through optInt and every setter writes it with put, so
 * the object is the only state. fromJSON builds an instance from text and toString turns it back,
 * which lets a page pass through a string and back. Keys the properties do not name are kept in
 * the object and come out again in toString.
 */
package com.mirizo.ebikeapp.ui.settings.mybike.ebcValues

import org.json.JSONObject

/**
 * Has no constructor arguments; the no-argument form starts with an empty object, so every
 * position reads 0 until it is set.
 */
class BCPageDefinition {
    /**
     * Private and replaced only by fromJSON, which lets a parsed instance keep every key from its
     * source text.
     */
    private var jsonObject: JSONObject = JSONObject()

    /**
     * Gives compact JSON text that fromJSON can parse back into an equal set of keys and values.
     */
    override fun toString(): String {
        return jsonObject.toString()
    }

    /**
     * Read-only, so BCType comes only from text given to fromJSON. A missing key reads as an empty
     * string.
     */
    val bcType: String
        get() {
            return jsonObject.optString("BCType")
        }
   
   /**
    * Each position property works the same way: optInt turns a missing or non-numeric entry into
    * 0, and a stored string such as "3" reads as 3. Setting a value replaces any earlier value
    * under the same key.
    */
   var tripDistancePosition: Int
       get() {
           return jsonObject.optInt("tripDistancePosition")
       }
       set(tripDistancePosition) {
           jsonObject.put("tripDistancePosition", tripDistancePosition)
       }

   var rideTimePosition: Int
       get() {
           return jsonObject.optInt("rideTimePosition")
       }
       set(rideTimePosition) {
           jsonObject.put("rideTimePosition", rideTimePosition)
       }

    var averageSpeedPosition: Int
        get() {
             return jsonObject.optInt("averageSpeedPosition")
        }
        set(averageSpeedPosition) {
             jsonObject.put("averageSpeedPosition", averageSpeedPosition)
        }

    var maximumSpeedPosition: Int
        get() {
            return jsonObject.optInt("maximumSpeedPosition")
        }
        set(maximumSpeedPosition) {
            jsonObject.put("maximumSpeedPosition", maximumSpeedPosition)
        }

    var temperaturePosition: Int
        get() {
            return jsonObject.optInt("temperaturePosition")
        }
        set(temperaturePosition) {
            jsonObject.put("temperaturePosition", temperaturePosition)
        }

    var cadencePosition: Int
        get() {
            return jsonObject.optInt("cadencePosition")
        }
        set(cadencePosition) {
            jsonObject.put("cadencePosition", cadencePosition)
        }

    var actualPowerPosition: Int
        get() {
            return jsonObject.optInt("actualPowerPosition")
        }
        set(actualPowerPosition) {
            jsonObject.put("actualPowerPosition", actualPowerPosition)
        }

    var assistLevelPosition: Int
        get() {
            return jsonObject.optInt("assistLevelPosition")
        }
        set(assistLevelPosition) {
            jsonObject.put("assistLevelPosition", assistLevelPosition)
        }

    var estimatedRangePosition: Int
        get() {
            return jsonObject.optInt("estimatedRangePosition")
        }
        set(estimatedRangePosition) {
            jsonObject.put("estimatedRangePosition", estimatedRangePosition)
        }

    var batteryPosition: Int
        get() {
            return jsonObject.optInt("batteryPosition")
        }
        set(batteryPosition) {
            jsonObject.put("batteryPosition", batteryPosition)
        }

    /**
     * Uses a separate key from assistLevelPosition and estimatedRangePosition, so setting it
     * changes neither of those.
     */
    var assistLevelEstimatedRangePosition: Int
        get() {
            return jsonObject.optInt("assistLevelEstimatedRangePosition")
        }
        set(assistLevelEstimatedRangePosition) {
            jsonObject.put("assistLevelEstimatedRangePosition", assistLevelEstimatedRangePosition)
        }

    var lightPosition: Int
        get() {
            return jsonObject.optInt("lightPosition")
        }
        set(lightPosition) {
            jsonObject.put("lightPosition", lightPosition)
        }

    var actualHeartratePosition: Int
        get() {
             return jsonObject.optInt("actualHeartratePosition")
        }
        set(actualHeartratePosition) {
             jsonObject.put("actualHeartratePosition", actualHeartratePosition)
        }

    var caloriesPosition: Int
        get() {
             return jsonObject.optInt("caloriesPosition")
        }
        set(caloriesPosition) {
             jsonObject.put("caloriesPosition", caloriesPosition)
        }

    var datePosition: Int
        get() {
             return jsonObject.optInt("datePosition")
        }
        set(datePosition) {
             jsonObject.put("datePosition", datePosition)
        }

    var clockPosition: Int
        get() {
             return jsonObject.optInt("clockPosition")
        }
        set(clockPosition) {
             jsonObject.put("clockPosition", clockPosition)
        }

    var powerComparePosition: Int
        get() {
             return jsonObject.optInt("powerComparePosition")
        }
        set(powerComparePosition) {
             jsonObject.put("powerComparePosition", powerComparePosition)
        }

    var navigationPosition: Int
        get() {
             return jsonObject.optInt("navigationPosition")
        }
        set(navigationPosition) {
             jsonObject.put("navigationPosition", navigationPosition)
        }

    /**
     * This is the last position property. A property added after it needs its own key string in
     * both its getter and its setter, or reads and writes go to different entries.
     */
    var shiftPosition: Int
        get() {
             return jsonObject.optInt("shiftPosition")
        }
        set(shiftPosition) {
             jsonObject.put("shiftPosition", shiftPosition)
        }

    companion object {
        /**
         * Parses the whole string at once. Malformed JSON throws JSONException from the JSONObject
         * constructor, and no instance is returned.
         */
        fun fromJSON(jsonString: String): BCPageDefinition {
            val newPage = BCPageDefinition()
            // Replaces the new instance's empty object, so keys missing from the input still read
            // as 0 rather than failing.
            newPage.jsonObject = JSONObject(jsonString)
            return newPage
        }
    }
}
