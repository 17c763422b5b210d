/*
 * Draws a filled bar with rounded ends along the top of an image view, in the color given at
 * construction. onSizeChanged stores the view width and a radius of half the 10-pixel bar height,
 * which is 5. onDraw fills a path from Renderer.roundRect over the rectangle from 0 to that width
 * and 0 to 10. Until the first size change the width is 0, so nothing visible is drawn.
 */
package com.mirizo.ebikeapp.ui.utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF

import androidx.appcompat.widget.AppCompatImageView

import com.github.mikephil.charting.renderer.Renderer

class RoundedLine(c: Context, color: Int) : AppCompatImageView(c) {
    private var indicatorWidth = 0f
    private var indicatorHeight = 10f
    private var radius: Float = 0f
    private var renderPaint: Paint

    init {
        renderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        renderPaint.style = Paint.Style.FILL
        renderPaint.color = color
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        indicatorWidth = w.toFloat()
        radius = indicatorHeight / 2
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val rect = RectF(0f,0f,indicatorWidth,indicatorHeight)
        val path = Renderer.roundRect(rect,radius, radius, true, true, true, true)
        if (canvas != null) {
            canvas.drawPath(path, renderPaint)
        }
    }
}
