package com.mirizo.ebikeapp.ui.utils

/** 10 seconds. */
const val CONNECT_TIMEOUT_MILLIS: Long = 10000

/** Current state of a displayed UI element. */
data class ViewState (
  /** True if the element is currently refreshing. */
  var isRefreshing: Boolean = false,

  /** True if the element is currently connecting. */
  var isConnecting: Boolean = false,

  /** True if the element is timed out. */
  var isTimedOut: Boolean = false,
)
