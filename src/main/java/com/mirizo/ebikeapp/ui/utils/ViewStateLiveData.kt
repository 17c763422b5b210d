/*
 * Holds one ViewState that each flag setter changes in place and then posts again, so observers
 * see every change. The init block sets a fresh ViewState, and the getters and setters use !! on
 * that value.
 */
package com.mirizo.ebikeapp.ui.utils

import androidx.lifecycle.MutableLiveData

class ViewStateLiveData : MutableLiveData<ViewState>() {
    var isRefreshing: Boolean
        get() = value!!.isRefreshing
        set(value) {
            this.value!!.isRefreshing = value
            postValue(this.value)
        }
    var isConnecting: Boolean
        get() = value!!.isConnecting
        set(value) {
            this.value!!.isConnecting = value
            postValue(this.value)
        }
    var isTimedOut: Boolean
        get() = value!!.isTimedOut
        set(value) {
            this.value!!.isTimedOut = value
            postValue(this.value)
        }

    init {
        value = ViewState()
    }
}
