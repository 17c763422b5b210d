/*
 * Redoes the width after the normal measure: the selected view is measured with no width limit,
 * and its width plus the horizontal padding becomes the spinner's width, while the height stays as
 * measured.
 */
package com.mirizo.ebikeapp.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatSpinner

/**
 * A spinner as wide as its selected item, where a plain spinner takes the width of its widest item.
 */
class DynamicWidthSpinner @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSpinner(context, attrs) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val selected = selectedView ?: return
        // A width fixed by the parent is kept as it is.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) return
        selected.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec)
        var width = selected.measuredWidth + paddingLeft + paddingRight
        // Under AT_MOST the width is capped at the offered size, e.g. a wanted width of 300 under
        // a limit of 200 gives 200.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
            width = width.coerceAtMost(MeasureSpec.getSize(widthMeasureSpec))
        }
        setMeasuredDimension(width, measuredHeight)
    }
}
