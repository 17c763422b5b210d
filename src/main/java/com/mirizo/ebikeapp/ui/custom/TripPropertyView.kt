/*
 * Row view with a left label, a centre column of coloured bold values and a right-hand strip of
 * icons, inflated from item_trip_property into itself. Each setter finds its container by id and
 * replaces all of its contents, so calling a setter again discards the earlier children. The
 * JvmOverloads constructor lets the view be built from code or from XML.
 */
package com.mirizo.ebikeapp.ui.custom

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue.COMPLEX_UNIT_SP
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.mirizo.ebikeapp.R
import com.mirizo.ebikeapp.ui.utils.convertDpToPixel

class TripPropertyView @JvmOverloads constructor(context: Context?, attrs: AttributeSet? = null,
                                                 defStyleAttr: Int = 0):
        RelativeLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val VALUE_TEXT_SIZE = 14f
        private const val ICON_SIZE = 40
        private const val ICON_MARGIN = 5
    }

    /**
     * color is a resolved colour value passed straight to setTextColor, not a resource id.
     */
    class ColoredText(val text: String, val color: Int)

    init {
        init()
    }

    private fun init() {
        inflate(context, R.layout.item_trip_property, this)
    }

    fun setLeftText(text: String) {
        val tv = findViewById<TextView>(R.id.leftTextView)
        tv.text = text
    }

    /**
     * Passing no texts leaves the centre column empty.
     */
    fun setCenterTexts(vararg coloredTexts: ColoredText) {
        clearCenterTexts()
        for(cText in coloredTexts){
            addCenterText(cText)
        }
    }

    /**
     * The two setIcons overloads differ only in how the image is set; each icon gets its own
     * ImageView, added through addImageView.
     */
    fun setIcons(@DrawableRes vararg iconResIds: Int) {
        clearIcons()
        for (resId in iconResIds) {
            val imageView = ImageView(context)
            imageView.setImageResource(resId)
            addImageView(imageView)
        }
    }

    fun setIcons(vararg icons: Drawable) {
        clearIcons()
        for (icon in icons) {
            val imageView = ImageView(context)
            imageView.setImageDrawable(icon)
            addImageView(imageView)
        }
    }

    private fun clearCenterTexts() {
        val centerLayout = findViewById<LinearLayout>(R.id.centerLayout)
        centerLayout.removeAllViews()
    }

    private fun addCenterText(coloredText: ColoredText) {
        val tv = TextView(context)
        tv.text = coloredText.text
        tv.setTextColor(coloredText.color)
        // The size is in scaled pixels, so it follows the user's font scale.
        tv.setTextSize(COMPLEX_UNIT_SP, VALUE_TEXT_SIZE)
        tv.setTypeface(tv.typeface, Typeface.BOLD)
        val centerLayout = findViewById<LinearLayout>(R.id.centerLayout)
        centerLayout.addView(tv)
    }

    private fun clearIcons() {
        val rightLayout = findViewById<LinearLayout>(R.id.rightLayout)
        rightLayout.removeAllViews()
    }

    private fun addImageView(imageView: ImageView) {
        val iconWidth = convertDpToPixel(context, ICON_SIZE)
        val iconHeight = convertDpToPixel(context, ICON_SIZE)
        val layoutParams = LinearLayout.LayoutParams(iconWidth, iconHeight)

        // All icons need some margin except first one
        val rightLayout = findViewById<LinearLayout>(R.id.rightLayout)
        // The count is checked before the icon is added, so three icons get left margins of 0, 5
        // and 5 dp.
        if (rightLayout.childCount > 0) {
            layoutParams.leftMargin = convertDpToPixel(context, ICON_MARGIN)
        }
        imageView.layoutParams = layoutParams

        rightLayout.addView(imageView)
    }
}
