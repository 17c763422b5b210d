/*
 * Resolves a platform from its lowercase code; lookup is exact and case-sensitive, so "Android"
 * throws IllegalArgumentException.
 */
package com.mirizo.core.type

enum class AppPlatform(val matchCode: String) {
    ANDROID("android"),
    IOS("ios");

    companion object {
        private val map = values().associateBy { it.matchCode }
        fun fromValue(value: String) = map[value] ?: throw IllegalArgumentException("Not valid $value")
    }

}
