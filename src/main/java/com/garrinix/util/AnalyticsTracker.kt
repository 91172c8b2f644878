package com.garrinix.util

/** Another name of [com.garrinix.analytics.AnalyticsUtil], under which some screens track their use. */
typealias AnalyticsTracker = com.garrinix.analytics.AnalyticsUtil
