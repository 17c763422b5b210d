package com.mirizo.ebikeapp.db.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Trip model representing a training session.
 */
@Entity(tableName = "Training")
data class Trip(
    @PrimaryKey(autoGenerate = true) var id: Long = 0,

    @ColumnInfo(name="guid") var guid: String,
    @ColumnInfo(name="modified") var modificationDate: Long,
    @ColumnInfo(name="altitude_difference_minus") var altitudeDifferencesDownhill: Int?=null,
    @ColumnInfo(name="altitude_difference_plus") var altitudeDifferencesUphill: Int?=null,
    @ColumnInfo(name="avg_cadence") var averageCadence: Double?=null,
    @ColumnInfo(name="avg_heart_rate") var averageHeartrate: Double?=null,
    @ColumnInfo(name="avg_power") var averagePower: Double?=null,
    @ColumnInfo(name="avg_speed") var averageSpeed: Double? =null,
    @ColumnInfo(name="avg_temp") var averageTemperature: Double?=null,
    @ColumnInfo(name="Cal") var calories: Int?=null,
    @ColumnInfo(name="distance") var distance: Float? = null,

    // Distance per assist mode
    @ColumnInfo(name="Distanz_OFF") var distanceAssistModeOff: Float?=null,
    @ColumnInfo(name="Distanz_Level1") var distanceAssistMode1: Float?=null,
    @ColumnInfo(name="Distanz_Level2") var distanceAssistMode2: Float?=null,
    @ColumnInfo(name="Distanz_Level3") var distanceAssistMode3: Float?=null,
    @ColumnInfo(name="Distanz_Level4") var distanceAssistMode4: Float?=null,
    @ColumnInfo(name="Distanz_Level5") var distanceAssistMode5: Float?=null,
    @ColumnInfo(name="Distanz_Level6") var distanceAssistMode6: Float?=null,
    @ColumnInfo(name="Distanz_Level7") var distanceAssistMode7: Float?=null,
    @ColumnInfo(name="Distanz_Level8") var distanceAssistMode8: Float?=null,
    @ColumnInfo(name="Distanz_Level9") var distanceAssistMode9: Float?=null,

    @ColumnInfo(name="exercise_time") var exerciseTime: Int?=null,
    @ColumnInfo(name="feeling") var feeling: Int?=null,

    @ColumnInfo(name="isDeleted") var isDeleted: Boolean = false,

    @ColumnInfo(name="latitude_end") var latitudeEnd: Double?=null,
    @ColumnInfo(name="latitude_start") var latitudeStart: Double?=null,
    @ColumnInfo(name="longitude_end") var longitudeEnd: Double?=null,
    @ColumnInfo(name="longitude_start") var longitudeStart: Double?=null,
    @ColumnInfo(name="min_altitude") var minimumAltitude: Int?=null,
    @ColumnInfo(name="max_altitude") var maximumAltitude: Int?=null,
    @ColumnInfo(name="max_cadence") var maximumCadence: Int?=null,
    @ColumnInfo(name="min_heart_rate") var minimumHeartrate: Int?=null,
    @ColumnInfo(name="max_heart_rate") var maximumHeartrate: Int?=null,
    @ColumnInfo(name="max_power") var maximumPower: Int? = null,
    @ColumnInfo(name="max_speed") var maximumSpeed: Float? = null,
    @ColumnInfo(name="max_temp") var maximumTemperature: Float? = null,
    @ColumnInfo(name="name") var name: String? = null,
    @ColumnInfo(name="sport_type_id") var sportId: Int,
    @ColumnInfo(name="start_time") var startDate: Long,
    @ColumnInfo(name="training_time") var trainingTime: Int?=null,
    @ColumnInfo(name="weather") var weather: Int?=null,
    @ColumnInfo(name="wind") var wind: Int?=null,
    @ColumnInfo(name="assist_levels") var availableAssistLevels: Int?=null,

    @ColumnInfo(name="isShareToStrava") var sharedToStrava: Long?=null,
    @ColumnInfo(name="isShareToKomoot") var sharedToKomoot: Long?=null,
    @ColumnInfo(name="isShareToSigmaStatistics") var sharedToSigmaStatistics: Boolean=false,
    @ColumnInfo(name="unit_type") var unitType: String?=null,
    @ColumnInfo(name="manufacturer_id") var manufacturerId: Short?=null
)
