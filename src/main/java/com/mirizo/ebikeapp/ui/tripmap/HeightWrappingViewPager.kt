/*
 * A ViewPager whose height wraps its tallest child: every child is measured with the pager's width
 * spec and no height limit, and the largest measured height goes to the base measure as an exact
 * height. With no children, or all of them zero high, the incoming height spec is kept.
 */
package com.mirizo.ebikeapp.ui.tripmap

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

public class HeightWrappingViewPager : ViewPager {
    constructor(context: Context) : super(context) {}
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var heightMeasureSpec: Int = heightMeasureSpec
        var height = 0
        for (i in 0 until getChildCount()) {
            val child = getChildAt(i)
            // An unspecified height lets each child report its full natural height.
            child.measure(
                widthMeasureSpec,
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            val h = child.measuredHeight
            if (h > height) {
                height = h
            }
        }

        if (height != 0) {
            heightMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
