package com.garrinix.analytics

/** Another name of [AnalyticsUtil], under which some screens track their use. */
typealias AnalyticsTracker = AnalyticsUtil
