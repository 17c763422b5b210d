/*
 * Light modes keyed by camel-case codes; lookup is case-sensitive, so "autonormal" throws
 * IllegalArgumentException instead of matching AUTO_NORMAL.
 */
package com.mirizo.core.type

enum class LightMode(val matchCode: String) {
    MANUAL("manual"), AUTO_NORMAL("autoNormal"), AUTO_DAYTIME("autoDaytime");
    companion object {
        private val map = LightMode.values().associateBy(LightMode::matchCode)
        fun fromValue(value: String) = map[value]?: throw IllegalArgumentException("Not valid $value")
    }
}
