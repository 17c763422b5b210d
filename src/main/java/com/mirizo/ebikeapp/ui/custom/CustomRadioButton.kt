package com.mirizo.ebikeapp.ui.custom

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatRadioButton

/**
 * A radio button of a list row: it belongs to the group named groupName and stands for the
 * property propertyId. Taps go to its row, which checks it and unchecks the others of its group.
 */
class CustomRadioButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatRadioButton(context, attrs) {

    var groupName: String? = null
    var propertyId: Int = 0

    init {
        isClickable = false
        isFocusable = false
    }
}
