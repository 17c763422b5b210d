package com.mirizo.ebikeapp.ui.settings.mybike.ebcValues

/**
 * Equality and hash use only id, so position and textResId never affect comparisons.
 */
data class ValuesItem(
    val id: Int,
    val textResId: Int,
    var position: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (other !is ValuesItem)
            return false
        return other.id == id
    }

    override fun hashCode(): Int {
        return id
    }
}
