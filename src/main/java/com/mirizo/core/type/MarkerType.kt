/*
 * Marker types keyed by a mix of short and long codes.
 */
package com.mirizo.core.type

enum class MarkerType(val matchCode: String) {
    AUTO_LAP("al"), LAP("l"), INTERVAL("Interval"), INTERVAL_PHASE("IntervalPhase"), RECOVERY("Recovery"), SIMPLE_PHASE("SimplePhase"), FIT_STANDARD_LAP("fitStandardLap");
    companion object {
        private val map = MarkerType.values().associateBy(MarkerType::matchCode)
        /**
         * Returns null on unknown codes instead of throwing, so callers must handle it.
         */
        fun fromValue(value: String) = map[value]
    }
}
