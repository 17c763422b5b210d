package com.mirizo.ebikeapp.ui.utils

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewTreeObserver

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Converts the given DP value to pixels
 */
fun convertDpToPixel(context: Context, dp: Int) : Int {
    val px = dp * context.resources.displayMetrics.density
    return px.toInt()
}

fun convertPixelToDp(context: Context, px: Int) : Int {
    val dp = px / context.resources.displayMetrics.density
    return dp.toInt()
}

inline fun View.waitForLayout(crossinline f: () -> Unit) {
    viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            viewTreeObserver.removeOnGlobalLayoutListener(this)
            f()
        }
    })
}

/**
 * Load a vector drawable resource and apply a tint color to it.
 *
 * @param vectorDrawableResId The resource id of the vector drawable.
 * @param colorResId The resource id of the color you want to apply to the vector drawable.
 * @param context The context used to load the resources.
 * @return The tinted drawable or null if the drawable could not be loaded.
 */
fun loadVectorDrawableWithTintColor(vectorDrawableResId: Int, colorResId: Int, context: Context): Drawable? {
    ContextCompat.getDrawable(context, vectorDrawableResId)?.let {
        DrawableCompat.setTint(it, ContextCompat.getColor(context, colorResId))
        return it
    }

    return null
}
