package com.mirizo.ebikeapp.ui.custom

import android.os.SystemClock
import android.view.View

/**
 * Click listener that runs block once for a burst of clicks: a click within MIN_CLICK_INTERVAL ms
 * of the last one that ran is dropped (e.g. a double tap on a button that opens a screen).
 */
class OnSingleClickListener(private val block: () -> Unit) : View.OnClickListener {
    private var lastClickTime = 0L

    override fun onClick(view: View) {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < MIN_CLICK_INTERVAL) return
        lastClickTime = now
        block()
    }

    companion object {
        private const val MIN_CLICK_INTERVAL = 600L
    }
}
