package com.mirizo.hmilib.model

/**
 * Segment Ebc
 * Defines mapping of dashboard element to page position
 * Specifies which element should be displayed at given position
 */
data class PageDefinitionSegmentEbc(
        val tripDistancePos: Int,
        val rideTimePos: Int,
        val averageSpeedPos: Int,
        val maximumSpeedPos: Int,
        val temperaturePos: Int,
        val cadencePos: Int,
        val actualPowerPos: Int,
        val assistLevelPos: Int,
        val estimatedRangePos: Int,
        val batteryPos: Int,
        val assistLevelAndEstimatedRangePos: Int,
        val lightPos: Int,
        val actualHeartrateAndZonePos: Int,
        val caloriesPos: Int,
        val datePos: Int,
        val clockPos: Int,
        val powerComparePos: Int,
        val navigationPos: Int,
        val shiftPos: Int
)
