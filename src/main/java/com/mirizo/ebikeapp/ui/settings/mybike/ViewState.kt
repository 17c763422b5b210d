/*
 * Immutable data class pairing the autoLight flag with an ebcType value.
 */
package com.mirizo.ebikeapp.ui.settings.mybike

import com.mirizo.hmilib.model.GeneralInformation

data class ViewState(
    val autoLight:Boolean,
    val ebcType:GeneralInformation.EbcType
)
