/*
 * Supported languages keyed by two-letter code: fromValue looks one up or throws, and getLocale
 * turns it into a java.util.Locale.
 */
package com.mirizo.core.type

import java.util.Locale

enum class Language(val matchCode: String) {
    ENGLISH("en"),
    GERMAN("de"),
    FRENCH("fr"),
    ITALIAN("it"),
    SPANISH("es"),
    DUTCH("nl"),
    POLISH("pl"),
    CZECH("cs");

    companion object {
        private val map = Language.values().associateBy(Language::matchCode)
        fun fromValue(value: String) = map[value] ?: throw IllegalArgumentException("Not valid $value")
        /**
         * The when has no else, so a new constant won't compile without a branch here; languages
         * lacking a Locale constant are built from their code.
         */
        fun getLocale(language: Language): Locale {
            return when (language) {
                ENGLISH -> Locale.ENGLISH
                GERMAN -> Locale.GERMAN
                FRENCH -> Locale.FRENCH
                ITALIAN -> Locale.ITALIAN
                SPANISH -> Locale("es")
                DUTCH -> Locale("nl")
                POLISH -> Locale("pl")
                CZECH -> Locale("cs")
            }
        }
    }
}
