/*
 * Holds one legend row: a color id, a label and its value.
 */
package com.mirizo.ebikeapp.ui.utils

data class LegendEntry(val colorId: Int, val label: String, val value: String)
