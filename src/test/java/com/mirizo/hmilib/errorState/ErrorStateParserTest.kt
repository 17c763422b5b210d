/*
 * Checks error-state parsing: level byte, text length byte, text; a length past the text yields
 * null.
 */
package com.mirizo.hmilib.errorState

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ErrorStateParserTest {
    @Test
    fun errorStateRecordIsParsed() {
        assertEquals(ErrorState(2, "E01"), ErrorStateParser.parse(byteArrayOf(2, 3) + "E01".toByteArray()))
        assertNull(ErrorStateParser.parse(byteArrayOf(2, 5) + "E01".toByteArray()))
    }
}
