/*
 * One settings row, holding a dispatch id, a display title and the drawable resource for its icon.
 */
package com.mirizo.ebikeapp.ui.settings

data class SettingsItem(
    val id: Int,
    val text: String,
    val iconId: Int
)
