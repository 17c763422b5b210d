package com.mirizo.ebikeapp.ui.utils

import android.text.TextPaint
import android.text.style.URLSpan

/**
 * A link span drawn without underline (HtmlUtils.stripUnderlines).
 */
class UrlSpanNoUnderline(url: String?) : URLSpan(url) {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = false
    }
}
