/*
 * Holds one S-record's type, byte count, address, data and checksum, set once by the constructor,
 * which does not check them against each other.
 */
package com.mirizo.hmilib.fwupdate

class SRecord {
  val recordType: RecordType
  val address: ByteArray
  val data: ByteArray
  val byteCount: Byte
  val checksum: Byte

  constructor(recordType: RecordType, byteCount: Byte, address: ByteArray, data: ByteArray, checksum: Byte) {
    this.recordType = recordType;
    this.byteCount = byteCount;
    this.address = address;
    this.data = data;
    this.checksum = checksum
  }
}
