/*
 * Extension helpers that wrap a block in OnSingleClickListener and install it as a view's click
 * listener or as a toolbar's navigation click listener.
 */
@file:JvmName("OnSingleClickListenerKt")

package com.mirizo.ebikeapp.ui.custom

import android.view.View
import androidx.appcompat.widget.Toolbar

fun View.setOnSingleClickListener(block: () -> Unit) {
    val onSingleClickListener = OnSingleClickListener(block)
    setOnClickListener(onSingleClickListener)
}

fun Toolbar.setNavigationOnSingleClickListener(block: () -> Unit) {
    val onSingleClickListener = OnSingleClickListener(block)
    setNavigationOnClickListener(onSingleClickListener)
}
