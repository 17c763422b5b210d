package com.mirizo.ebikeapp.ui.utils

/**
 * BarValue is a class representing a single bar in a bar chart
 */
data class BarValue(
    val value: Float,
    val colorId: Int
)
