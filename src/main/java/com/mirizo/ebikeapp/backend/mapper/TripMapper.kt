/*
 * Converts a stored trip and its entries to and from exchange formats: generateFit streams FIT
 * messages through a FileEncoder into a temporary file, generateXML writes the trip as an Activity
 * XML document, and fromXML parses such a document back into a Trip. Per-entry data is handed to
 * TripEntryMapper, which writes into the same encoder or XML serializer that this class drives.
 * Sharing state goes into the XML and comes back out as a JSON string held by SharingInformation,
 * which is built from a Trip on export and read back on import. In FIT output, trainingTime and
 * exerciseTime are treated as hundredths of a second.
 */
package com.mirizo.ebikeapp.backend.mapper

import android.util.Log
import android.util.Xml
import com.garmin.fit.Activity
import com.garmin.fit.ActivityMesg
import com.garmin.fit.DateTime
import com.garmin.fit.Event
import com.garmin.fit.EventMesg
import com.garmin.fit.EventType
import com.garmin.fit.FileEncoder
import com.garmin.fit.FileIdMesg
import com.garmin.fit.Fit
import com.garmin.fit.LapMesg
import com.garmin.fit.SessionMesg
import com.garmin.fit.TimerTrigger
import com.mirizo.core.unit.meters
import com.mirizo.core.unit.millimeters
import com.mirizo.ebikeapp.backend.SportType
import com.mirizo.ebikeapp.backend.TripPropertyType
import com.mirizo.ebikeapp.backend.fit.FitConverter
import com.mirizo.ebikeapp.db.entity.Settings
import com.mirizo.ebikeapp.db.entity.Trip
import com.mirizo.ebikeapp.db.entity.TripEntry
import com.mirizo.ebikeapp.utils.file.XMLUtil
import java.io.File
import java.io.StringWriter
import java.util.Date
import org.json.JSONObject

/**
 * Holds no state; all work happens in companion functions, so callers use them without an
 * instance, and SharingInformation is nested for the JSON sharing field.
 */
class TripMapper {

    companion object {
        const val TAG = "TripMapper"
        const val XML_FILE_PREFIX = "trip"
        const val XML_FILE_SUFFIX = ".slf"

        // this is the SLF File revision
        private const val SLF_REVISION = "400"

        /**
         * Writes a FIT activity for the trip and returns the temp file. Messages go out in this
         * order: file id, timer start, one record per entry, an optional timer stop, lap, session
         * and activity, and the encoder is closed last. Exceptions from creating the file or
         * encoding are not caught here and reach the caller, which owns the returned file.
         */
        fun generateFit(trip: Trip, tripEntries: List<TripEntry>): File {
            Log.i("TripFITMapper", "generateFit")

            // createTempFile gives a unique name with the ACT prefix and .fit suffix in the
            // default temp directory; nothing here deletes it.
            val file = File.createTempFile("ACT", ".fit")
            // The encoder uses the highest FIT protocol version that the linked SDK reports.
            val encoder = FileEncoder(file, Fit.ProtocolVersion.getHighestVersion());

            // default values
            val fileIdMesg = FileIdMesg();
            fileIdMesg.localNum = 0
            // The creation time is the moment of export, not the trip start.
            fileIdMesg.timeCreated = DateTime(Date())
            fileIdMesg.manufacturer = 70
            fileIdMesg.type = com.garmin.fit.File.ACTIVITY
            encoder.write(fileIdMesg);

            // start timer
            val timerStart =  EventMesg()
            timerStart.localNum = 1
            // trip.startDate is used as epoch milliseconds, and this start event carries the first
            // timestamp of the activity.
            timerStart.timestamp = DateTime(Date(trip.startDate))
            timerStart.timerTrigger = TimerTrigger.MANUAL
            timerStart.event = Event.TIMER
            timerStart.eventType = EventType.START
            encoder.write(timerStart)

            // write entries
            tripEntries.forEach {
                // Each entry is converted with the trip as context, and its local message number
                // is then set to 1, replacing whatever the mapper assigned.
                val entry = TripEntryMapper.generateFITRecordMesg(it, trip)
                entry.localNum = 1
                encoder.write(entry)
            }


            // stop
            trip.trainingTime?.let {
                val timerStop = EventMesg()
                timerStop.localNum = 2
                timerStop.timestamp = DateTime(Date(trip.startDate + (it * 10)))
                timerStop.timerTrigger = TimerTrigger.AUTO
                timerStop.event = Event.TIMER
                timerStop.eventType = EventType.STOP_ALL
                timerStop.eventGroup = 0
                encoder.write(timerStop)
            }

            // lap
            encoder.write(generateLapMesg(trip))

            // session
            val sessionMesg = generateFITSessionMesg(trip)
            // The session is built once and kept because its timestamp, the trip end, is reused
            // for the activity message below.
            encoder.write(sessionMesg)

            // activity
            val activityMesg = ActivityMesg()
            activityMesg.localNum = 9
            activityMesg.event = Event.ACTIVITY
            activityMesg.eventType = EventType.STOP
            activityMesg.numSessions = 1
            // Copies the session end time. When trainingTime is null, that timestamp was never set
            // on the session, so the activity carries the same unset value.
            activityMesg.timestamp = sessionMesg.timestamp
            activityMesg.type = Activity.MANUAL
            encoder.write(activityMesg)

            // Closing the encoder completes the FIT file on disk; the file is returned only after
            // this call.
            encoder.close();
            Log.i("TripMapper", "FIT-File generated")
            return file
        }

        /**
         * Maps trip summary fields onto a FIT session. Each nullable field is copied only when
         * present, so absent values stay unset rather than being written as zero. Double averages
         * are truncated to integers before narrowing, so an averageCadence of 87.9 becomes 87.
         */
        private fun generateFITSessionMesg(trip: Trip): SessionMesg{
            val sessionMesg = SessionMesg()
            sessionMesg.startTime = DateTime(Date(trip.startDate))

            trip.averageCadence?.let {sessionMesg.setAvgCadence(it.toInt().toShort())}
            trip.averageHeartrate?.let {sessionMesg.setAvgHeartRate(it.toInt().toShort())}
            trip.averagePower?.let {sessionMesg.setAvgPower(it.toInt())}
            trip.averageSpeed?.let {sessionMesg.setAvgSpeed(it.toFloat())}
            // Temperatures are narrowed to Byte, so only values within -128..127 pass through
            // unchanged.
            trip.averageTemperature?.let {sessionMesg.setAvgTemperature(it.toInt().toByte())}

            trip.calories?.let {sessionMesg.setTotalCalories(it)}
            trip.distance?.let {sessionMesg.setTotalDistance(it)}

            // exerciseTime is divided by 100 to get seconds, so 12345 becomes 123.45 s of elapsed
            // time.
            trip.exerciseTime?.let {sessionMesg.setTotalElapsedTime(it / 100F)}

            // A new FitConverter is created per call, and the coordinates in degrees go through
            // its semicircle conversion before they are stored.
            trip.latitudeStart?.let {sessionMesg.setStartPositionLat(FitConverter().convertDegreeToSemicircles(it))}
            trip.longitudeStart?.let {sessionMesg.setStartPositionLong(FitConverter().convertDegreeToSemicircles(it))}

            // The stored altitude goes through the millimeters and then meters unit extensions,
            // and the resulting amount is what the session receives.
            trip.minimumAltitude?.let {sessionMesg.setMinAltitude(it.millimeters.meters.amount)}
            trip.maximumAltitude?.let {sessionMesg.setMaxAltitude(it.millimeters.meters.amount)}

            trip.maximumCadence?.let {sessionMesg.setMaxCadence(it.toShort())}

            trip.minimumHeartrate?.let {sessionMesg.setMinHeartRate(it.toShort())}
            trip.maximumHeartrate?.let {sessionMesg.setMaxHeartRate(it.toShort())}

            trip.maximumPower?.let {sessionMesg.setMaxPower(it)}
            trip.maximumSpeed?.let {sessionMesg.setMaxSpeed(it)}
            trip.maximumTemperature?.let {sessionMesg.setMaxTemperature(it.toInt().toByte())}

            // Sport and sub-sport are always set, whatever sportId holds; FitConverter decides how
            // sportId maps to them.
            val fitSportType = FitConverter().getFITSportType(trip.sportId)
            sessionMesg.setSport(fitSportType.sport)
            sessionMesg.setSubSport(fitSportType.subSport)

            // trainingTime sets timer time, moving time and the session end timestamp together.
            // With 360000 it gives 3600 s for both times and an end of startDate plus 3,600,000
            // ms; without it, none of the three is set.
            trip.trainingTime?.let {
                val totalSecounds = (it / 100F)
                sessionMesg.setTotalTimerTime(totalSecounds)
                sessionMesg.setTotalMovingTime(totalSecounds)
                sessionMesg.timestamp = DateTime(Date(trip.startDate + (it * 10)))
            }

            return sessionMesg
        }

        /**
         * Builds the single lap covering the whole trip with only start position, calories and
         * distance; no start or end time is set here.
         */
        private fun generateLapMesg(trip: Trip): LapMesg {
            val lapMesg = LapMesg()
            trip.latitudeStart?.let {
                lapMesg.setStartPositionLat(FitConverter().convertDegreeToSemicircles(it))
            }
            trip.longitudeStart?.let {
                lapMesg.setStartPositionLong(FitConverter().convertDegreeToSemicircles(it))
            }
            trip.calories?.let {
                lapMesg.setTotalCalories(it)
            }
            trip.distance?.let {
                lapMesg.setTotalDistance(it)
            }

            lapMesg.event = Event.LAP
            lapMesg.eventType = EventType.STOP

            return lapMesg
        }

        /**
         * Serialises the trip and its entries into an Activity XML string. fileDate is the export
         * time, while dateCode and startDate come from trip.startDate. Optional fields become
         * child tags only when non-null, except name and trainingTime, which are always written.
         * Any exception is printed and the text written so far is returned, so the result can be
         * an incomplete document instead of an error.
         */
        fun generateXML(trip: Trip, entries: List<TripEntry>, settings: Settings, deviceGUID: String? = null): String {
            val time = System.currentTimeMillis()

            val sw = StringWriter()

            try {
                // The sport id is looked up in SportType.types, and an unknown id falls back to
                // the key name ebike, which fromXML also uses as its default.
                val tripPropertyType = TripPropertyType.resolveById(trip.sportId, "sport", SportType.types)
                val sport = tripPropertyType?.let { it.internalKeyName } ?: "ebike"

                val xmlSerializer = Xml.newSerializer()
                xmlSerializer.setOutput(sw)

                // Declares a standalone UTF-8 document; the output goes to a StringWriter, so the
                // encoding is only declared and the result is a String.
                xmlSerializer.startDocument("UTF-8", true)
                xmlSerializer.startTag(null, "Activity")
                xmlSerializer.attribute("", "fileDate", XMLUtil.convertDateToString(time))
                xmlSerializer.attribute("", "revision", SLF_REVISION)

                xmlSerializer.startTag(null, "Computer")
                xmlSerializer.attribute("", "unit", "EOX")
                // An explicit deviceGUID overrides the GUID stored in settings.
                if(deviceGUID != null) {
                    xmlSerializer.attribute("", "unitGUID", deviceGUID)
                } else {
                    xmlSerializer.attribute("", "unitGUID", settings.guid)
                }
                xmlSerializer.attribute("", "dateCode", XMLUtil.convertDateToString(trip.startDate))
                xmlSerializer.endTag(null, "Computer")

                xmlSerializer.startTag(null, "GeneralInformation")
                xmlSerializer.startTag(null, "user")
                xmlSerializer.attribute(null, "color", "000000")
                xmlSerializer.attribute(null, "gender", settings.gender.matchCode)
                // userName becomes the text content of the user element; an XmlSerializer only
                // accepts attributes before text, so the attributes above must come first.
                xmlSerializer.text(settings.userName)
                xmlSerializer.endTag(null, "user")
                XMLUtil.addTag(xmlSerializer, "sport", sport)
                XMLUtil.addTag(xmlSerializer, "GUID", trip.guid)
                XMLUtil.addTag(xmlSerializer, "startDate", XMLUtil.convertDateToString(trip.startDate))
                // modificationDateDeviceSync and statistic are fixed values, not taken from the
                // trip.
                XMLUtil.addTag(xmlSerializer, "modificationDateDeviceSync", "0")
                XMLUtil.addTag(xmlSerializer, "statistic", "true")
                // modificationDate is written raw through toString, unlike startDate, which goes
                // through convertDateToString; fromXML reads it back as a Long.
                XMLUtil.addTag(xmlSerializer, "modificationDate", trip.modificationDate.toString())

                // Each optional field from here on is written through toString only when it is
                // set; fromXML reads the same tag names and parses them with the toXOrNull
                // functions.
                trip.altitudeDifferencesDownhill?.let {
                    XMLUtil.addTag(xmlSerializer, "altitudeDifferencesDownhill", it.toString())
                }
                trip.altitudeDifferencesUphill?.let {
                    XMLUtil.addTag(xmlSerializer, "altitudeDifferencesUphill", it.toString())
                }
                trip.minimumAltitude?.let {
                    XMLUtil.addTag(xmlSerializer, "minimumAltitude", it.toString())
                }
                trip.maximumAltitude?.let {
                    XMLUtil.addTag(xmlSerializer, "maximumAltitude", it.toString())
                }
                trip.averageCadence?.let {
                    XMLUtil.addTag(xmlSerializer, "averageCadence", it.toString())
                }
                trip.averageHeartrate?.let {
                    XMLUtil.addTag(xmlSerializer, "averageHeartrate", it.toString())
                }
                trip.averagePower?.let {
                    XMLUtil.addTag(xmlSerializer, "averagePower", it.toString())
                }
                trip.averageSpeed?.let {
                    XMLUtil.addTag(xmlSerializer, "averageSpeed", it.toString())
                }
                trip.averageTemperature?.let {
                    XMLUtil.addTag(xmlSerializer, "averageTemperature", it.toString())
                }
                trip.calories?.let {
                    XMLUtil.addTag(xmlSerializer, "calories", it.toString())
                }
                trip.distance?.let {
                    XMLUtil.addTag(xmlSerializer, "distance", it.toString())
                }
                trip.distanceAssistModeOff?.let {
                    XMLUtil.addTag(xmlSerializer, "distanceAssistModeOff", it.toString())
                }
                trip.distanceAssistMode1?.let {
                    XMLUtil.addTag(xmlSerializer, "distanceAssistMode1", it.toString())
                }
                trip.distanceAssistMode2?.let {
                    XMLUtil.addTag(xmlSerializer, "distanceAssistMode2", it.toString())
                }
                trip.distanceAssistMode3?.let {
                    XMLUtil.addTag(xmlSerializer, "distanceAssistMode3", it.toString())
                }
                trip.distanceAssistMode4?.let {
                    XMLUtil.addTag(xmlSerializer, "distanceAssistMode4", it.toString())
                }
                trip.distanceAssistMode5?.let {
                    XMLUtil.addTag(xmlSerializer, "distanceAssistMode5", it.toString())
                }
                trip.distanceAssistMode6?.let {
                    XMLUtil.addTag(xmlSerializer, "distanceAssistMode6", it.toString())
                }
                trip.distanceAssistMode7?.let {
                    XMLUtil.addTag(xmlSerializer, "distanceAssistMode7", it.toString())
                }
                trip.distanceAssistMode8?.let {
                    XMLUtil.addTag(xmlSerializer, "distanceAssistMode8", it.toString())
                }
                trip.distanceAssistMode9?.let {
                    XMLUtil.addTag(xmlSerializer, "distanceAssistMode9", it.toString())
                }
                trip.exerciseTime?.let {
                    XMLUtil.addTag(xmlSerializer, "exerciseTime", it.toString())
                }

                trip.feeling?.let {
                    XMLUtil.addTag(xmlSerializer, "feeling", it.toString())
                }
                trip.latitudeEnd?.let {
                    XMLUtil.addTag(xmlSerializer, "latitudeEnd", it.toString())
                }
                trip.latitudeStart?.let {
                    XMLUtil.addTag(xmlSerializer, "latitudeStart", it.toString())
                }
                trip.longitudeEnd?.let {
                    XMLUtil.addTag(xmlSerializer, "longitudeEnd", it.toString())
                }
                trip.longitudeStart?.let {
                    XMLUtil.addTag(xmlSerializer, "longitudeStart", it.toString())
                }

                trip.maximumCadence?.let {
                    XMLUtil.addTag(xmlSerializer, "maximumCadence", it.toString())
                }
                trip.minimumHeartrate?.let {
                    XMLUtil.addTag(xmlSerializer, "minimumHeartrate", it.toString())
                }
                trip.maximumHeartrate?.let {
                    XMLUtil.addTag(xmlSerializer, "maximumHeartrate", it.toString())
                }
                trip.maximumPower?.let {
                    XMLUtil.addTag(xmlSerializer, "maximumPower", it.toString())
                }
                trip.maximumSpeed?.let {
                    XMLUtil.addTag(xmlSerializer, "maximumSpeed", it.toString())
                }
                trip.maximumTemperature?.let {
                    XMLUtil.addTag(xmlSerializer, "maximumTemperature", it.toString())
                }
                // name is always present: an empty tag stands for a missing name, and fromXML
                // reads it back as an empty string, not null.
                trip.name?.let {
                    XMLUtil.addTag(xmlSerializer, "name", it)
                } ?: run {
                    XMLUtil.addTag(xmlSerializer, "name", "")
                }

                // trainingTime is always present, with 0 for a missing value; on import that tag
                // parses to 0, so a null trainingTime comes back as 0.
                trip.trainingTime?.let {
                    XMLUtil.addTag(xmlSerializer, "trainingTime", it.toString())
                } ?: run {
                    XMLUtil.addTag(xmlSerializer, "trainingTime", "0")
                }
                trip.weather?.let {
                    XMLUtil.addTag(xmlSerializer, "weather", it.toString())
                }
                trip.wind?.let {
                    XMLUtil.addTag(xmlSerializer, "wind", it.toString())
                }
                trip.availableAssistLevels?.let {
                    XMLUtil.addTag(xmlSerializer, "availableAssistLevels", it.toString())
                }

                // The sharing state is always written as JSON text; fromXML needs this tag because
                // it parses its text as a JSON object and returns null when that fails.
                XMLUtil.addTag(xmlSerializer, "sharingInfo", SharingInformation.fromTrip(trip).toString())

                // unitType is written as it is when set; fromXML defaults it to EOX when the tag
                // is absent, the same value as the unit attribute above.
                trip.unitType?.let {
                    XMLUtil.addTag(xmlSerializer, "unitType", it)
                }

                trip.manufacturerId?.let {
                    XMLUtil.addTag(xmlSerializer, "manufacturerId", it.toString())
                }

                xmlSerializer.endTag(null, "GeneralInformation")

                // <Entries>
                xmlSerializer.startTag(null, "Entries")
                // Each entry appends its own elements to the same serializer, inside Entries and
                // before Activity is closed.
                entries.forEach {
                    TripEntryMapper.generateXML(it, xmlSerializer)
                }
                xmlSerializer.endTag(null, "Entries")
                xmlSerializer.endTag(null, "Activity")


                // endDocument closes any tags still open, and flush pushes buffered output into
                // the StringWriter before it is read below.
                xmlSerializer.endDocument()
                xmlSerializer.flush()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return sw.toString()
        }

        /**
         * Parses an Activity XML string back into a Trip, or returns null if parsing or any strict
         * conversion throws. Missing tags for the fixed fields fall back to defaults (GUID 0,
         * modificationDate 0, sport ebike), while optional numbers become null when absent or not
         * parseable.
         */
        fun fromXML(xmlString: String): Trip? {
            try {
                val documentRoot = XMLUtil.getDocument(xmlString)

                val s = XMLUtil.getValue(documentRoot, "sharingInfo",  "")
                // JSONObject throws on empty or non-JSON text, so a document without usable
                // sharingInfo ends in the catch and yields null.
                val sharingInfo = SharingInformation.fromJson(s)

                val sportString = XMLUtil.getValue(documentRoot, "sport", "ebike")
                // Resolving by key name reverses the id lookup in generateXML; when it finds
                // nothing, sportId falls back to 18 below.
                val tripPropertyType = TripPropertyType.resolveByKeyName(sportString, "sport", SportType.types)
                val guid = XMLUtil.getValue(documentRoot, "GUID", "0")
                val modificationDate = XMLUtil.getValue(documentRoot, "modificationDate", 0L).toLong()
                // toIntOrNull and the related functions turn malformed numbers into null instead
                // of throwing, so one bad optional field does not reject the whole trip.
                val altitudeDifferencesDownhill = XMLUtil.getOptValue(documentRoot, "altitudeDifferencesDownhill")?.toIntOrNull()
                val altitudeDifferencesUphill = XMLUtil.getOptValue(documentRoot, "altitudeDifferencesUphill")?.toIntOrNull()
                val averageCadence = XMLUtil.getOptValue(documentRoot, "averageCadence")?.toDoubleOrNull()
                val averageHeartrate = XMLUtil.getOptValue(documentRoot, "averageHeartrate")?.toDoubleOrNull()
                val averagePower = XMLUtil.getOptValue(documentRoot, "averagePower")?.toDoubleOrNull()
                val averageSpeed = XMLUtil.getOptValue(documentRoot, "averageSpeed")?.toDoubleOrNull()
                val averageTemperature = XMLUtil.getOptValue(documentRoot, "averageTemperature")?.toDoubleOrNull()
                val calories = XMLUtil.getOptValue(documentRoot, "calories")?.toIntOrNull()
                val distance = XMLUtil.getOptValue(documentRoot, "distance")?.toFloatOrNull()
                val distanceAssistModeOff = XMLUtil.getOptValue(documentRoot, "distanceAssistModeOff")?.toFloatOrNull()
                val distanceAssistMode1 = XMLUtil.getOptValue(documentRoot, "distanceAssistMode1")?.toFloatOrNull()
                val distanceAssistMode2 = XMLUtil.getOptValue(documentRoot, "distanceAssistMode2")?.toFloatOrNull()
                val distanceAssistMode3 = XMLUtil.getOptValue(documentRoot, "distanceAssistMode3")?.toFloatOrNull()
                val distanceAssistMode4 = XMLUtil.getOptValue(documentRoot, "distanceAssistMode4")?.toFloatOrNull()
                val distanceAssistMode5 = XMLUtil.getOptValue(documentRoot, "distanceAssistMode5")?.toFloatOrNull()
                val distanceAssistMode6 = XMLUtil.getOptValue(documentRoot, "distanceAssistMode6")?.toFloatOrNull()
                val distanceAssistMode7 = XMLUtil.getOptValue(documentRoot, "distanceAssistMode7")?.toFloatOrNull()
                val distanceAssistMode8 = XMLUtil.getOptValue(documentRoot, "distanceAssistMode8")?.toFloatOrNull()
                val distanceAssistMode9 = XMLUtil.getOptValue(documentRoot, "distanceAssistMode9")?.toFloatOrNull()
                val exerciseTime = XMLUtil.getOptValue(documentRoot, "exerciseTime")?.toIntOrNull()
                val feeling = XMLUtil.getOptValue(documentRoot, "feeling")?.toIntOrNull()
                val latitudeEnd = XMLUtil.getOptValue(documentRoot, "latitudeEnd")?.toDoubleOrNull()
                val latitudeStart = XMLUtil.getOptValue(documentRoot, "latitudeStart")?.toDoubleOrNull()
                val longitudeEnd = XMLUtil.getOptValue(documentRoot, "longitudeEnd")?.toDoubleOrNull()
                val longitudeStart = XMLUtil.getOptValue(documentRoot, "longitudeStart")?.toDoubleOrNull()
                val minimumAltitude = XMLUtil.getOptValue(documentRoot, "minimumAltitude")?.toIntOrNull()
                val maximumAltitude = XMLUtil.getOptValue(documentRoot, "maximumAltitude")?.toIntOrNull()
                val maximumCadence = XMLUtil.getOptValue(documentRoot, "maximumCadence")?.toIntOrNull()
                val minimumHeartrate = XMLUtil.getOptValue(documentRoot, "minimumHeartrate")?.toIntOrNull()
                val maximumHeartrate = XMLUtil.getOptValue(documentRoot, "maximumHeartrate")?.toIntOrNull()
                val maximumPower = XMLUtil.getOptValue(documentRoot, "maximumPower")?.toIntOrNull()
                val maximumSpeed = XMLUtil.getOptValue(documentRoot, "maximumSpeed")?.toFloatOrNull()
                val maximumTemperature = XMLUtil.getOptValue(documentRoot, "maximumTemperature")?.toFloatOrNull()
                val name = XMLUtil.getValue(documentRoot, "name", "")
                val sportId = tripPropertyType?.id ?: 18
                // startDate defaults to the string 0 when the tag is missing, and whatever
                // convertDateStringToMilliseconds makes of that becomes the trip start.
                val startDate = XMLUtil.convertDateStringToMilliseconds(XMLUtil.getValue(documentRoot, "startDate", "0"))
                val trainingTime = XMLUtil.getOptValue(documentRoot, "trainingTime")?.toIntOrNull()
                // weather and wind default to 0 rather than null when the tag is missing.
                val weather = XMLUtil.getValue(documentRoot, "weather", 0).toInt()
                val wind = XMLUtil.getValue(documentRoot, "wind", 0).toInt()
                val availableAssistLevels =  XMLUtil.getOptValue(documentRoot, "availableAssistLevels")?.toIntOrNull()
                // optString returns an empty string for an absent key, which toLongOrNull maps to
                // null, so an unshared trip reads back as null here.
                val sharedToStrava = sharingInfo.stravaId?.toLongOrNull()
                val sharedToKomoot = sharingInfo.komootId?.toLongOrNull()
                // Only the exact string 1 counts as shared, matching the 1 or 0 written by
                // SharingInformation.fromTrip.
                val sharedToSigmaStatistics = sharingInfo.sigmaStatisticsId == "1"
                val unitType = XMLUtil.getOptValue(documentRoot, "unitType")?:"EOX"
                // Unlike the fields above, toShort throws on malformed text, which sends the whole
                // parse to the catch so it returns null; an absent tag gives null.
                val manufacturerId = XMLUtil.getOptValue(documentRoot, "manufacturerId")?.toShort()

                return Trip(
                    guid = guid,
                    modificationDate = modificationDate,
                    altitudeDifferencesDownhill = altitudeDifferencesDownhill,
                    altitudeDifferencesUphill = altitudeDifferencesUphill,
                    averageCadence = averageCadence,
                    averageHeartrate = averageHeartrate,
                    averagePower = averagePower,
                    averageSpeed = averageSpeed,
                    averageTemperature = averageTemperature,
                    calories = calories,
                    distance = distance,
                    distanceAssistModeOff = distanceAssistModeOff,
                    distanceAssistMode1 = distanceAssistMode1,
                    distanceAssistMode2 = distanceAssistMode2,
                    distanceAssistMode3 = distanceAssistMode3,
                    distanceAssistMode4 = distanceAssistMode4,
                    distanceAssistMode5 = distanceAssistMode5,
                    distanceAssistMode6 = distanceAssistMode6,
                    distanceAssistMode7 = distanceAssistMode7,
                    distanceAssistMode8 = distanceAssistMode8,
                    distanceAssistMode9 = distanceAssistMode9,
                    exerciseTime = exerciseTime,
                    feeling = feeling,
                    latitudeEnd = latitudeEnd,
                    latitudeStart = latitudeStart,
                    longitudeEnd = longitudeEnd,
                    longitudeStart = longitudeStart,
                    minimumAltitude = minimumAltitude,
                    maximumAltitude = maximumAltitude,
                    maximumCadence = maximumCadence,
                    minimumHeartrate = minimumHeartrate,
                    maximumHeartrate = maximumHeartrate,
                    maximumPower = maximumPower,
                    maximumSpeed = maximumSpeed,
                    maximumTemperature = maximumTemperature,
                    name = name,
                    sportId = sportId,
                    startDate = startDate,
                    trainingTime = trainingTime,
                    weather = weather,
                    wind = wind,
                    availableAssistLevels = availableAssistLevels,
                    sharedToStrava = sharedToStrava,
                    sharedToKomoot = sharedToKomoot,
                    sharedToSigmaStatistics = sharedToSigmaStatistics,
                    unitType = unitType,
                    manufacturerId = manufacturerId
                )
            } catch (e: Exception) {
                // The error is only logged at info level with its message; callers see just null.
                Log.i("TripMapper", "fromXML Exception: " + e.message)
                return null
            }
        }

    }

    /**
     * Wraps a JSONObject that holds the sharing ids under stravaId, komootId and
     * sigmaStatisticsId; its toString is the text stored in the sharingInfo XML tag.
     */
    class SharingInformation {
        private var jsonObject : JSONObject = JSONObject()

        companion object {
            // Strava and Komoot ids are added only when set, while sigmaStatisticsId is always 1
            // or 0. A trip with sharedToStrava 42 and no statistics sharing gives stravaId "42"
            // and sigmaStatisticsId "0", with no komootId key.
            fun fromTrip(trip: Trip): SharingInformation {
                val sharingInfo = SharingInformation()
                trip.sharedToStrava?.let {
                    sharingInfo.stravaId = it.toString()
                }
                trip.sharedToKomoot?.let {
                    sharingInfo.komootId = it.toString()
                }
                sharingInfo.sigmaStatisticsId =  if(trip.sharedToSigmaStatistics) "1" else "0"
                return sharingInfo
            }

            // Replaces the empty default object with the parsed one; JSONObject throws on text
            // that is not a JSON object, and that exception goes to the caller.
            fun fromJson(jsonString: String) : SharingInformation {
                val sharingInfo = SharingInformation()
                sharingInfo.jsonObject = JSONObject(jsonString)
                return sharingInfo
            }
        }

        /**
         * Returns the compact JSON text of the current object, so the result reflects every put
         * made through the properties.
         */
        override fun toString() : String {
            return jsonObject.toString()
        }

        /**
         * optString returns an empty string, not null, when the key is missing, so readers must
         * treat empty as unset.
         */
        var stravaId: String?
            get() {
                return jsonObject.optString("stravaId")
            }
            set(value) {
                // In org.json, putting null removes the key, so assigning null clears the id
                // rather than storing a null value; the same holds for the two properties below.
                jsonObject.put("stravaId", value)
            }

        var komootId: String?
            get() {
                return jsonObject.optString("komootId")
            }
            set(value) {
                jsonObject.put("komootId", value)
            }

        var sigmaStatisticsId: String?
            get() {
                return jsonObject.optString("sigmaStatisticsId")
            }
            set(value) {
                jsonObject.put("sigmaStatisticsId", value)
            }

    }

}
