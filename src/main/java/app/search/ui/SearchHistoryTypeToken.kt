/*
 * Captures the nullable List of String type so Gson can rebuild the stored search history.
 */
package app.search.ui

import com.google.gson.reflect.TypeToken

class SearchHistoryTypeToken internal constructor() : TypeToken<List<String?>?>()
