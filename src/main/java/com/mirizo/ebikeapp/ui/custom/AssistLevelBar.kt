package com.mirizo.ebikeapp.ui.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.mirizo.ebikeapp.backend.AssistLevel

/**
 * A bar in equal parts, one for each assist level from "off" to availableAssistLevels, each in
 * the level's colour: the legend of the map's assist level track.
 */
class AssistLevelBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    View(context, attrs) {

    var availableAssistLevels: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (availableAssistLevels <= 0) return
        val colors = when (availableAssistLevels) {
            3 -> AssistLevel.COLORS_THREE_LEVELS
            4 -> AssistLevel.COLORS_FOUR_LEVELS
            5 -> AssistLevel.COLORS_FIVE_LEVELS
            else -> AssistLevel.COLORS_NINE_LEVELS
        }
        val count = minOf(availableAssistLevels + 1, colors.size)
        val partWidth = width.toFloat() / count
        for (level in 0 until count) {
            paint.color = ContextCompat.getColor(context, colors[level])
            canvas.drawRect(level * partWidth, 0f, (level + 1) * partWidth, height.toFloat(), paint)
        }
    }
}
