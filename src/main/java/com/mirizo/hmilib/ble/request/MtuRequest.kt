/*
 * Request carrying a requested MTU size, typed REQUEST_MTU.
 */
package com.mirizo.hmilib.ble.request

class MtuRequest(
	val size: Int
): Request(
	Type.REQUEST_MTU
)
