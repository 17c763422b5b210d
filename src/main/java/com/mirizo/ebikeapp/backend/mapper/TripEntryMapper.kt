/*
 * Converts TripEntry rows into three forms: a FIT RecordMesg for export, an Entry XML element
 * written through an XmlSerializer, and a list of TripEntry objects read back from an XML string.
 * All three are stateless companion functions, and each nullable field is copied only when it is
 * present, so absent values stay absent in the output. generateXML and fromXML work as a pair: the
 * attribute names and the 1/0 flag encoding written by one are exactly what the other reads, so
 * renaming an attribute needs the same change in both. The FIT path also needs the owning Trip,
 * whose start date anchors every record timestamp.
 */
package com.mirizo.ebikeapp.backend.mapper

import android.util.Log
import com.garmin.fit.DateTime
import com.garmin.fit.RecordMesg
import com.mirizo.core.unit.meters
import com.mirizo.core.unit.millimeters
import com.mirizo.ebikeapp.backend.fit.FitConverter
import com.mirizo.ebikeapp.db.entity.Trip
import com.mirizo.ebikeapp.db.entity.TripEntry
import com.mirizo.ebikeapp.utils.file.XMLUtil
import java.io.IOException
import java.util.Date
import org.xmlpull.v1.XmlSerializer

class TripEntryMapper {
    companion object {
        const val TAG = "TripEntryMapper"

        /**
         * Builds one FIT record from an entry's cumulative values (absolute calories, absolute
         * distance, absolute training time) plus point readings; assistLevel, bearing,
         * per-interval calories and distance, trainingTime and the altitude differences are not
         * written to the record.
         */
        fun generateFITRecordMesg(tripEntry: TripEntry, trip: Trip): RecordMesg {
            val record = RecordMesg()

            // The timestamp is trip.startDate in milliseconds plus trainingTimeAbsolute times 10,
            // so trainingTimeAbsolute counts 10 ms steps; for example, 6000 places the record
            // 60000 ms, or one minute, after the trip start.
            tripEntry.trainingTimeAbsolute?.let {
                record.setTimestamp(DateTime(Date(trip.startDate + it * 10)))
            }
            // FIT stores positions as semicircles rather than degrees, so latitude and longitude
            // each go through FitConverter before being set.
            tripEntry.latitude?.let {
                record.setPositionLat(FitConverter().convertDegreeToSemicircles(it.toDouble()))
            }
            tripEntry.longitude?.let {
                record.setPositionLong(FitConverter().convertDegreeToSemicircles(it.toDouble()))
            }
            // Altitude is held as whole millimetres and written as metres, so 123456 becomes
            // 123.456.
            tripEntry.altitude?.let {
                record.setAltitude(it.millimeters.meters.amount)
            }
            tripEntry.batteryLevel?.let {
                record.setBatterySoc(it.toFloat())
            }
            // Going through toInt drops the fraction before the value is narrowed to the record's
            // short field, so a cadence of 85.7 is written as 85; heart rate below is handled the
            // same way.
            tripEntry.cadence?.let {
                record.setCadence(it.toInt().toShort())
            }
            tripEntry.caloriesAbsolute?.let {
                record.setCalories(it.toInt())
            }
            tripEntry.distanceAbsolute?.let {
                record.setDistance(it)
            }
            tripEntry.heartrate?.let {
                record.setHeartRate(it.toInt().toShort())
            }
            tripEntry.incline?.let {
                record.setGrade(it)
            }
            tripEntry.power?.let {
                record.setPower(it)
            }
            tripEntry.speed?.let {
                record.setSpeed(it)
            }
            // Temperature is narrowed to the record's byte field, so only whole degrees in the
            // byte range -128..127 come through unchanged.
            tripEntry.temperature?.let {
                record.setTemperature(it.toInt().toByte())
            }

            return record
        }

        /**
         * Writes a single self-closing Entry element whose attributes carry the entry's non-null
         * fields as strings, with no namespace; the caller owns the surrounding document and any
         * enclosing element, and fromXML expects these elements to sit inside an Entries element.
         */
        @Throws(IOException::class)
        fun generateXML(entry: TripEntry, xmlSerializer: XmlSerializer) {
            xmlSerializer.startTag(null, "Entry")
            entry.altitude?.let { xmlSerializer.attribute("", "altitude", it.toString()) }
            entry.altitudeDifferencesDownhill?.let { xmlSerializer.attribute("", "altitudeDifferencesDownhill", it.toString()) }
            entry.altitudeDifferencesUphill?.let { xmlSerializer.attribute("", "altitudeDifferencesUphill", it.toString()) }
            entry.assistLevel?.let { xmlSerializer.attribute("", "assistLevel", it.toString()) }
            entry.batteryLevel?.let { xmlSerializer.attribute("", "batteryLevel", it.toString()) }
            entry.cadence?.let { xmlSerializer.attribute("", "cadence", it.toString()) }
            entry.calories?.let { xmlSerializer.attribute("", "calories", it.toString()) }
            entry.caloriesAbsolute?.let { xmlSerializer.attribute("", "caloriesAbsolute", it.toString()) }
            entry.distance?.let { xmlSerializer.attribute("", "distance", it.toString()) }
            entry.distanceAbsolute?.let { xmlSerializer.attribute("", "distanceAbsolute", it.toString()) }
            entry.heartrate?.let { xmlSerializer.attribute("", "heartrate", it.toString()) }
            entry.incline?.let { xmlSerializer.attribute("", "incline", it.toString()) }
            entry.latitude?.let { xmlSerializer.attribute("", "latitude", it.toString()) }
            entry.longitude?.let { xmlSerializer.attribute("", "longitude", it.toString()) }
            entry.bearing?.let { xmlSerializer.attribute("", "bearing", it.toString()) }
            entry.power?.let { xmlSerializer.attribute("", "power", it.toString()) }
            entry.speed?.let { xmlSerializer.attribute("", "speed", it.toString()) }
            entry.temperature?.let { xmlSerializer.attribute("", "temperature", it.toString()) }
            entry.trainingTime?.let { xmlSerializer.attribute("", "trainingTime", it.toString()) }
            entry.trainingTimeAbsolute?.let { xmlSerializer.attribute("", "trainingTimeAbsolute", it.toString()) }
            // The two flags are always written, as 1 or 0, whereas every other attribute is
            // skipped when null.
            val useForTrackFlag = if (entry.useForTrack) 1 else 0
            val useForChartFlag = if (entry.useForChart) 1 else 0
            xmlSerializer.attribute("", "useForTrack", useForTrackFlag.toString())
            xmlSerializer.attribute("", "useForChart", useForChartFlag.toString())
            xmlSerializer.endTag(null, "Entry")
        }

        /**
         * Parses Entry elements back into TripEntry objects; any failure is caught below, so the
         * caller gets the entries parsed so far instead of an exception, and an empty list if
         * nothing could be read.
         */
        fun fromXML(xmlString: String): List<TripEntry> {
            val tripEntryList = mutableListOf<TripEntry>()
            try {
                val document = XMLUtil.getDocument(xmlString)
                // Only the first Entries element is read; if none exists, the child access on the
                // next line throws and the method returns an empty list.
                val tripEntryListXML = XMLUtil.getList(document, "Entries").item(0)
                val tripEntryListXMLLength = tripEntryListXML.childNodes.length
                for (i in 0..<tripEntryListXMLLength) {
                    // Child nodes without attributes, such as whitespace text between elements,
                    // are skipped, which is why the logged node count below can exceed the number
                    // of entries produced.
                    if (tripEntryListXML.childNodes.item(i).hasAttributes()) {
                        val tripEntryXML = tripEntryListXML.childNodes.item(i).attributes
                        // A missing flag defaults to "1", so entries written without the flag are
                        // treated as used for both track and chart.
                        val useForTrack = XMLUtil.getNamedNodeOptValue(tripEntryXML, "useForTrack") ?: "1"
                        val useForChart = XMLUtil.getNamedNodeOptValue(tripEntryXML, "useForChart") ?: "1"
                        // The OrNull parsers turn a malformed or wrongly typed value into null
                        // rather than an error; an integer field such as altitude that holds
                        // "12.5" becomes null.
                        val altitude = XMLUtil.getNamedNodeOptValue(tripEntryXML, "altitude")?.toIntOrNull()
                        val altitudeDifferencesDownhill = XMLUtil.getNamedNodeOptValue(tripEntryXML, "altitudeDifferencesDownhill")?.toIntOrNull()
                        val altitudeDifferencesUphill = XMLUtil.getNamedNodeOptValue(tripEntryXML, "altitudeDifferencesUphill")?.toIntOrNull()
                        val assistLevel = XMLUtil.getNamedNodeOptValue(tripEntryXML, "assistLevel")?.toIntOrNull()
                        val batteryLevel = XMLUtil.getNamedNodeOptValue(tripEntryXML, "batteryLevel")?.toIntOrNull()
                        val bearing = XMLUtil.getNamedNodeOptValue(tripEntryXML, "bearing")?.toFloatOrNull()
                        val cadence = XMLUtil.getNamedNodeOptValue(tripEntryXML, "cadence")?.toFloatOrNull()
                        val calories = XMLUtil.getNamedNodeOptValue(tripEntryXML, "calories")?.toFloatOrNull()
                        val caloriesAbsolute = XMLUtil.getNamedNodeOptValue(tripEntryXML, "caloriesAbsolute")?.toFloatOrNull()
                        val distance = XMLUtil.getNamedNodeOptValue(tripEntryXML, "distance")?.toFloatOrNull()
                        val distanceAbsolute = XMLUtil.getNamedNodeOptValue(tripEntryXML, "distanceAbsolute")?.toFloatOrNull()
                        val heartrate = XMLUtil.getNamedNodeOptValue(tripEntryXML, "heartrate")?.toFloatOrNull()
                        val incline = XMLUtil.getNamedNodeOptValue(tripEntryXML, "incline")?.toFloatOrNull()
                        val latitude = XMLUtil.getNamedNodeOptValue(tripEntryXML, "latitude")?.toDoubleOrNull()
                        val longitude = XMLUtil.getNamedNodeOptValue(tripEntryXML, "longitude")?.toDoubleOrNull()
                        val power = XMLUtil.getNamedNodeOptValue(tripEntryXML, "power")?.toIntOrNull()
                        val speed = XMLUtil.getNamedNodeOptValue(tripEntryXML, "speed")?.toFloatOrNull()
                        val temperature = XMLUtil.getNamedNodeOptValue(tripEntryXML, "temperature")?.toFloatOrNull()
                        val trainingTime = XMLUtil.getNamedNodeOptValue(tripEntryXML, "trainingTime")?.toIntOrNull()
                        val trainingTimeAbsolute = XMLUtil.getNamedNodeOptValue(tripEntryXML, "trainingTimeAbsolute")?.toIntOrNull()
                        // Both "1" and "true" count as set, so files that store the flag either
                        // way read correctly, and any other value gives false.
                        val useForTrackBoolean = (useForTrack == "1") || (useForTrack == "true")
                        val useForChartBoolean = (useForChart == "1") || (useForChart == "true")
                        val tripEntry = TripEntry(0, 0, altitude, altitudeDifferencesDownhill, altitudeDifferencesUphill, assistLevel, batteryLevel, cadence, calories, caloriesAbsolute, distance, distanceAbsolute, heartrate, incline, latitude, longitude, bearing, power, speed, temperature, trainingTime, trainingTimeAbsolute, useForTrackBoolean, useForChartBoolean)
                        Log.d(TAG, "useForTrack: ${tripEntry.useForTrack}")
                        tripEntryList.add(tripEntry)
                    }
                }
                // This count covers every child node, including skipped non-element nodes, so it
                // is not the number of entries.
                Log.d(TAG, "entries to generate in xml: ${tripEntryListXML.childNodes.length}")
                Log.d(TAG, "entries in xml generated: ${tripEntryList.size}")
            }
            catch (e: Exception) {
                // Only the exception message is logged, and the partly filled list is still
                // returned after this catch.
                Log.d(TAG, "fromXML error: ${e.message}")
            }
            return tripEntryList
        }
    }
}
