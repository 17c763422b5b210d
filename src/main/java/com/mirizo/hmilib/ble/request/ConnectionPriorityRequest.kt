/*
 * Request carrying a connection priority value, typed REQUEST_CONNECTION_PRIORITY.
 */
package com.mirizo.hmilib.ble.request

class ConnectionPriorityRequest(
	val priority: Int
) : Request(Type.REQUEST_CONNECTION_PRIORITY)
