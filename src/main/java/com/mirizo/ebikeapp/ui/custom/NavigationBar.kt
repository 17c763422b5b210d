/*
 * Bar that inflates the navigationbar layout into itself and exposes its two buttons, an optional
 * one and a main one, so callers can set their text and click handlers.
 */
package com.mirizo.ebikeapp.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.RelativeLayout
import com.mirizo.ebikeapp.R

class NavigationBar(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    val navigationBarButtonOptional: Button
    val navigationBarButton: Button

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.navigationbar, this, true)
        navigationBarButtonOptional = findViewById(R.id.navigationBarButtonOptional) as Button
        navigationBarButton = findViewById(R.id.navigationBarButton) as Button
    }

}
