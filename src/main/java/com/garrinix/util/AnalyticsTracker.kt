package com.garrinix.util

/** Another name of [DebugLog], under which some screens write their log lines. */
typealias AnalyticsTracker = DebugLog
