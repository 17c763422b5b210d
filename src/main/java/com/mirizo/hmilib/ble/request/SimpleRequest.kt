/*
 * Request with no payload beyond its caller-chosen type.
 */
package com.mirizo.hmilib.ble.request

class SimpleRequest(
	type: Type
) : Request(type)
