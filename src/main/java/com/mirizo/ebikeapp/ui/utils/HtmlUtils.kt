/*
 * Replaces every URLSpan in the Spannable, in place, with a UrlSpanNoUnderline for the same url
 * and range, then returns the same object.
 */
package com.mirizo.ebikeapp.ui.utils

import android.text.Spannable
import android.text.style.URLSpan

fun Spannable.stripUnderlines(): Spannable {

    getSpans(0, length, URLSpan::class.java).forEach { span ->
        val (start, end) = getSpanStart(span) to getSpanEnd(span)
        removeSpan(span)
        setSpan(UrlSpanNoUnderline(span.url), start, end, 0)
    }

    return this
}
