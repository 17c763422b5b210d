package com.mirizo.ebikeapp.ui.savetrip

import android.os.Bundle

/**
 * Null when the key is absent; otherwise the stored value is cast to T.
 */
inline fun <reified T> Bundle.getValue(key: String): T? {
    if (this.containsKey(key)) {
        return get(key) as T
    } else {
        return null
    }
}
