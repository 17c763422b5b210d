package com.mirizo.hmilib.fwupdate

import org.robolectric.RuntimeEnvironment
import android.content.Context
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun appContext() {
        val c = RuntimeEnvironment.getApplication()
        assertEquals("com.mirizo.ebikeapp", c.packageName)
        assertEquals("eBike", c.getString(com.mirizo.ebikeapp.R.string.app_name))
    }
}
