/*
 * Captures the nullable ArrayList of ResourceItem type so Gson can rebuild the stored recently
 * viewed list.
 */
package app.search.ui

import app.search.model2.ResourceItem
import com.google.gson.reflect.TypeToken

class RecentlyViewedTypeToken internal constructor() :
    TypeToken<ArrayList<ResourceItem?>?>()
