/*
 * Dialog fragment that puts a NumberPicker inside an AlertDialog. Callers set the public fields
 * and then show it; onCreateDialog reads them once to set the range, start value, optional label,
 * title and message. Pressing OK passes the picker's value to valueChangeListener, while Cancel
 * only dismisses the dialog.
 */
package com.mirizo.ebikeapp.ui.custom

import android.app.Dialog
import android.os.Bundle
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.mirizo.ebikeapp.R
import java.lang.reflect.InvocationTargetException

class NumberPickerDialog : DialogFragment() {

    var title: String? = null
    var message: String? = null
    var minValue: Int = DEFAULT_MIN_VALUE
    var maxValue: Int = DEFAULT_MAX_VALUE
    var label: String? = null

    var valueChangeListener: NumberPicker.OnValueChangeListener? = null
    var currentValue: Int = 0

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val numberPicker = NumberPicker(activity)
        numberPicker.minValue = minValue
        numberPicker.maxValue = maxValue
        numberPicker.value = currentValue
        val label = this.label
        if (label != null) {
            // With a label, each value is shown with the label appended after a space, so 12 with
            // label "L" shows as "12 L".
            numberPicker.setFormatter { value -> value.toString() + " " + label }
            try {
                // Calls the picker's non-public changeValueByOne(true) by reflection. Any of the
                // four caught exceptions is only printed, so the dialog is still built.
                val method = numberPicker.javaClass.getDeclaredMethod("changeValueByOne", Boolean::class.javaPrimitiveType)
                method.isAccessible = true
                method.invoke(numberPicker, true)
            } catch (e: NoSuchMethodException) {
                e.printStackTrace()
            } catch (e: IllegalArgumentException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            } catch (e: InvocationTargetException) {
                e.printStackTrace()
            }
        }
        val builder = AlertDialog.Builder(requireContext())
        if (title != null) {
            builder.setTitle(title)
        }
        if (message != null) {
            builder.setMessage(message)
        }
        builder.setPositiveButton(requireContext().getString(R.string.all_ok)
        ) { dialog, whichButton ->
            numberPicker.clearFocus()
            // The listener gets the picked value as both the old and the new value, because no
            // earlier value is kept. Nothing is sent when the listener is null.
            valueChangeListener?.onValueChange(numberPicker, numberPicker.value, numberPicker.value)
        }
        builder.setNegativeButton(requireContext().getString(R.string.all_cancel), null)
        builder.setView(numberPicker)
        return builder.create()
    }

    companion object {
        const val TAG = "NumberPickerDialog"
        private const val DEFAULT_MIN_VALUE = 0
        /**
         * With these defaults the range is 0 to 999999 when callers set no bounds.
         */
        private const val DEFAULT_MAX_VALUE = 999999

        fun newInstance(): NumberPickerDialog {
            return NumberPickerDialog()
        }
    }
}
