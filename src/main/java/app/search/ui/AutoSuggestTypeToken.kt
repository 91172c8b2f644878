/*
 * Captures the nullable List of ResourceItem type so Gson can deserialize stored JSON into it.
 */
package app.search.ui

import app.search.model2.ResourceItem
import com.google.gson.reflect.TypeToken

class AutoSuggestTypeToken internal constructor() :
    TypeToken<List<ResourceItem?>?>()
