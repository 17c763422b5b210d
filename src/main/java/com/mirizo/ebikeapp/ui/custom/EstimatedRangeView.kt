/*
 * Displays an assist-level icon over a color gradient background, together with an estimated range
 * number and its unit, from the view_estimated_range layout. Setting assistLevel, range or unit
 * updates the matching child views at once. availableAssistLevels selects which AssistLevel icon
 * and color tables assistLevel indexes into. It is read only when assistLevel is set, so it has to
 * be assigned first. rangeReceived holds back a zero range until a positive value has been shown
 * once.
 */
package com.mirizo.ebikeapp.ui.custom

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.backend.AssistLevel

/**
 * Estimated range view
 */
class EstimatedRangeView : RelativeLayout {

    var assistLevel: Int = 0
        set(value) {
            field = value
            onAssistLevelChange()
        }
    var range: Int = 0
        set(value) {
            field = value
            onRangeChange()
        }
    var unit: String = ""
        set(value) {
            field = value
            onUnitChange()
        }
    /**
     * 3, 4 and 5 pick their own tables; 0 or any other count falls back to the nine-level tables.
     */
    var availableAssistLevels: Int = 0
    /**
     * Latched to true by the first positive range; after that, zero values are displayed too.
     */
    var rangeReceived: Boolean = false


    constructor(context: Context) : this(context, null) {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init() {
        // Inflating with this as the root attaches the children, so the change handlers can find
        // them with findViewById.
        View.inflate(context, R.layout.view_estimated_range, this)
    }

    private fun onAssistLevelChange() {
        val drawable = getIcon(assistLevel)
        // A level with no table entry leaves the previous icon and background in place.
        if (drawable != null) {
            val image = findViewById<ImageView>(R.id.image)
            image.setImageDrawable(drawable)
        }

        val background = getBackground(assistLevel)
        if (background != null) {
            setBackground(background)
        }
    }

    private fun getIcon(assistLevel: Int): Drawable? {
        val icons = when (availableAssistLevels) {
            3 -> AssistLevel.ICONS_THREE_LEVELS
            4 -> AssistLevel.ICONS_FOUR_LEVELS
            5 -> AssistLevel.ICONS_FIVE_LEVELS
            else -> AssistLevel.ICONS_NINE_LEVELS
        }
        // Example: an assistLevel of -1 fails the range check and yields null.
        return if (assistLevel in 0 until icons.size) ContextCompat.getDrawable(context, icons[assistLevel]) else null
    }

    private fun getBackground(assistLevel: Int): GradientDrawable? {
        val colors = when (availableAssistLevels) {
            3 -> AssistLevel.COLORS_THREE_LEVELS
            4 -> AssistLevel.COLORS_FOUR_LEVELS
            5 -> AssistLevel.COLORS_FIVE_LEVELS
            else -> AssistLevel.COLORS_NINE_LEVELS
        }
        return if (assistLevel in 0 until colors.size) {
            val colorInt = ContextCompat.getColor(context, colors[assistLevel])
            // Uses the same RGB at zero alpha, so the gradient fades from transparent on the left
            // to the full color on the right.
            val colorIntTransparent = Color.argb(0, Color.red(colorInt), Color.green(colorInt), Color.blue(colorInt))
            GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, intArrayOf(colorIntTransparent, colorInt))
        } else null
    }

    private fun onRangeChange() {
        // Example: an initial 0 shows nothing, then 12 shows "12", and a later 0 shows "0".
        if (range > 0 || rangeReceived) {
            rangeReceived = true
            val txt = findViewById<TextView>(R.id.estimatedRange)
            // Without an explicit locale, the digits are formatted with the device's default
            // locale.
            txt.text = String.format("%d", range)
        }
    }

    private fun onUnitChange() {
        val txt = findViewById<TextView>(R.id.estimatedRangeUnit)
        txt.text = unit
    }
}
