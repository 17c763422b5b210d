package com.mirizo.hmilib.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class DateUtils {

    companion object {
        /**
         * Based on the current system time but including the current timezone offset and DST,
         * so the resulting timestamp matches the local time when interpreted as UTC.
         *
         * The calendar is created on every call, so changes of the current timezone are picked up.
         *
         * @return unix time stamp shifted to the local time (seconds since January 1, 1970)
         */
        fun getLocalUnixTimestamp(): Int {
            val calendar = Calendar.getInstance()
            // Both offsets are in milliseconds and are added before dividing. At UTC+1 with DST
            // active, 12:00 UTC yields a value that reads 14:00 when formatted as UTC.
            return ((calendar.timeInMillis + calendar[Calendar.ZONE_OFFSET] + calendar[Calendar.DST_OFFSET]) / 1000).toInt()
        }

        fun getLocalUnixTimestampMillis(): Long {
            return getLocalUnixTimestamp() * 1000L
        }

        private val dateFormatUtc = SimpleDateFormat("dd.MM.yyyy HH:mm:ss").apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }

        /**
         * The timestamp is formatted in UTC without including the timezone's
         * DST or the offset to UTC
         */
        fun formatUtc(unixTimestamp: Int): String {
            // Multiplying by 1000L widens to Long first. Int seconds times 1000 would overflow
            // beyond about 24 days.
            return dateFormatUtc.format(Date(unixTimestamp * 1000L))
        }
    }
}
