/*
 * Builds a non-cancellable alert dialog whose body is the alert_dialog_progress layout, with its
 * text view set to the given string resource. Because the back button cannot dismiss it, code must
 * close it.
 */
package com.mirizo.ebikeapp.ui.utils

import android.content.Context
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog

import com.mirizo.ebikeapp.R

class ProgressDialog(
    context: Context,
    @StringRes stringId: Int
) :
    AlertDialog(context) {

    init {
        val inflater = layoutInflater
        val layout = inflater.inflate(R.layout.alert_dialog_progress, null)
        val text = layout.findViewById<TextView>(R.id.text)
        text.text = context.getString(stringId)
        setView(layout)
        setCancelable(false)
    }
}
