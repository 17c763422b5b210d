/*
 * Three ride time formats, with no match code or fromValue lookup.
 */
package com.mirizo.core.type

enum class RideTimeFormat {
    H_MM,
    H_MM_SS,
    MM_SS
}
