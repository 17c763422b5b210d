/*
 * Converts blood group strings such as "A+" into constants and also offers them in a fixed listing
 * order.
 */
package com.mirizo.core.type

enum class BloodGroup(val matchCode: String) {
    AB_NEG("AB-"),
    AB_POS("AB+"),
    A_NEG("A-"),
    A_POS("A+"),
    B_NEG("B-"),
    B_POS("B+"),
    NONE("--"),
    NULL_NEG("0-"),
    NULL_POS("0+");

    companion object {
        private val map = values().associateBy { it.matchCode }
        /**
         * This order differs from declaration order: each group lists positive before negative,
         * and NONE comes last.
         */
        val items = listOf(A_POS, A_NEG, B_POS, B_NEG, AB_POS, AB_NEG, NULL_POS, NULL_NEG, NONE)
        fun fromValue(value: String) = map[value] ?: throw IllegalArgumentException("Not valid $value")
    }
}
