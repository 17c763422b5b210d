package com.mirizo.ebikeapp.ui.custom

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.AppCompatEditText

/**
 * A one-line text field whose keyboard shows "Done": pressing it hides the keyboard and clears
 * the focus, so the screen's focus-change listener takes the entered text.
 */
class SimpleDoneEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    init {
        imeOptions = EditorInfo.IME_ACTION_DONE
        setOnEditorActionListener { view, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                    ?.hideSoftInputFromWindow(view.windowToken, 0)
                view.clearFocus()
                true
            } else false
        }
    }
}
