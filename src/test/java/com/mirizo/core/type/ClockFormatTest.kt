/*
 * Checks ClockFormat at 12:30 and 00:30: the 12-hour format shows both hours as 12, with PM and
 * AM, and the 24-hour format keeps 00.
 */
package com.mirizo.core.type

import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar

class ClockFormatTest {
    @Test
    fun noonAndMidnightReadTwelveOnTheTwelveHourClock() {
        val time = Calendar.getInstance().apply { set(2024, 0, 1, 12, 30) }
        assertEquals("12:30 PM", ClockFormat.getTimeFormat(ClockFormat.H12).format(time.time))
        time.set(Calendar.HOUR_OF_DAY, 0)
        assertEquals("12:30 AM", ClockFormat.getTimeFormat(ClockFormat.H12).format(time.time))
        assertEquals("00:30", ClockFormat.getTimeFormat(ClockFormat.H24).format(time.time))
    }
}
