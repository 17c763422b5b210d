/*
 * Lists the ten S-record type codes and maps each code string back to its value, throwing
 * IllegalArgumentException for any other string.
 */
package com.mirizo.hmilib.fwupdate

enum class RecordType(val value: String) {
  S0("S0"),
  S1("S1"),
  S2("S2"),
  S3("S3"),
  S4("S4"),
  S5("S5"),
  S6("S6"),
  S7("S7"),
  S8("S8"),
  S9("S9"),
  ;

  companion object {
    private val map = values().associateBy(RecordType::value)
    fun fromValue(value: String): RecordType = map[value] ?: throw IllegalArgumentException("Undefined value: $value")
  }
}
