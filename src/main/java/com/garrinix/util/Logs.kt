package com.garrinix.util

/** [DebugLog.logLong] as the top-level function that Kotlin screens import. */
fun logLong(tag: String, data: String) = DebugLog.logLong(tag, data)
