/*
 * A WebView that forwards each scroll change to one optional callback, so a host can track how far
 * the page has been scrolled. Each constructor falls back to the application context when given a
 * null context.
 */
package com.mirizo.ebikeapp.ui.settings.privacypolicy

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import com.mirizo.ebikeapp.EBikeApplication

class PrivacyWebView: WebView {

    //region Lifecycle
    constructor(context: Context?) : super(
        context ?: EBikeApplication.appContext!!
    )
    /**
     * The !! throws if both the given context and EBikeApplication.appContext are null.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(
        context ?: EBikeApplication.appContext!!, attrs
    )
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(
        context ?: EBikeApplication.appContext!!, attrs, defStyle
    )
    //endregion

    //region Properties
    var onScrollChangedCallback: OnScrollChangedCallback? = null
    //endregion

    //region Overrides
    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // The callback runs after super, so the view's scroll position is already updated; with no
        // callback set, this behaves like a plain WebView.
        if (onScrollChangedCallback != null) {
            onScrollChangedCallback!!.onScroll(l, t, oldl, oldt)
        }
    }
    //endregion

    //region Interfaces
    interface OnScrollChangedCallback {
        /**
         * Receives the new and old horizontal and vertical scroll offsets in pixels, exactly as
         * View.onScrollChanged passes them.
         */
        fun onScroll(l: Int, t: Int, oldl: Int, oldt: Int)
    }
    //endregion


}
