package com.mirizo.ebikeapp.ui.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.utils.Utils
import com.mirizo.ebikeapp.R

/**
 * Bar chart of the trips statistics: one bar slot per day, week or month at the whole x values
 * 0, 1, 2 ..., each with its label. The label of the slot that holds today (chipXAxisIndex, -1 for
 * none) is framed by a rounded chip.
 */
class CustomBarChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : BarChart(context, attrs, defStyle) {

    var chipXAxisIndex: Int = -1

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val chipPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = Utils.convertDpToPixel(1.5f)
        color = ContextCompat.getColor(context, R.color.barChart_red_dark)
    }

    init {
        xAxis.granularity = 1f
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (chipXAxisIndex < 0 || !xAxis.isEnabled || !xAxis.isDrawLabelsEnabled) return
        val value = chipXAxisIndex.toFloat()
        val label = xAxis.valueFormatter.getFormattedValue(value, xAxis)
        textPaint.textSize = xAxis.textSize
        val halfWidth = textPaint.measureText(label) / 2f
        val textHeight = Utils.calcTextHeight(textPaint, label).toFloat()
        val x = pixelX(value)
        // Where the chart writes the label: its baseline below the content area.
        val baseline = content.bottom + xAxis.yOffset + xAxis.mLabelHeight
        val padding = Utils.convertDpToPixel(4f)
        canvas.drawRoundRect(
            x - halfWidth - padding, baseline - textHeight - padding,
            x + halfWidth + padding, baseline + padding,
            textHeight, textHeight, chipPaint
        )
    }
}
