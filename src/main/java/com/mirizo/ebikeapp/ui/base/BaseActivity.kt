package com.mirizo.ebikeapp.ui.base

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the app's activities. A fragment that wants a back press first implements
 * OnBackPressedListener; its activity asks it before handling the press itself.
 */
abstract class BaseActivity : AppCompatActivity() {

    interface OnBackPressedListener {
        /** True when the fragment has handled the back press. */
        fun onBackPressed(): Boolean
    }
}
