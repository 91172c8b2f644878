/*
 * Loads a user's skills through a NetworkResource and narrows an in-memory skill list, either by a
 * map of filter criteria or by a name search. loadSkills exposes the resource's LiveData result,
 * whose network call is built by SkillRepository. Both list methods copy into a new ArrayList, so
 * callers never get back the list they passed in. In filterSkills each filter entry narrows the
 * result of the one before, so the criteria combine with AND, and keys other than 1 to 4 are
 * skipped.
 */
package app.skills.filter

import androidx.lifecycle.LiveData
import app.network.resource.ApiResponse
import app.network.resource.AppExecutors
import app.network.resource.NetworkResource
import app.network.resource.Resource

class SkillFilterRepository(private val appExecutors: AppExecutors) {

    fun loadSkills(userId: String): LiveData<Resource<SkillDataHolder?>> = object : NetworkResource<SkillDataHolder?>() {
        override fun createCall(): LiveData<ApiResponse<SkillDataHolder?>> = SkillRepository(appExecutors, SkillJsonParser()).encodeHeaderValue(userId)
    }.result

    fun filterSkills(initialList: ArrayList<SkillData>?, filters: HashMap<Int, String>?): ArrayList<SkillData> {
        if (initialList == null)
            return ArrayList()
        var list = initialList.toList()
        if (filters == null)
            return ArrayList(list)

        // filter keys: 1 = progress, 2 = source, 3 = plan, 4 = group
        filters.forEach { (type, value) ->
            when (type) {
                1 -> {
                    if (value != SkillLevel.All.toString()) {
                        // Any value other than All is turned back into a level with valueOf, so it
                        // must match a level's name exactly.
                        list = list.filter { it.progress == SkillLevel.valueOf(value) }
                    }
                }
                2 -> {
                    if (value != "allSource") {
                        list = list.filter { it.sourceList.containsKey(value) }
                    }
                }
                3 -> {
                    if (value != "allPlan") {
                        list = list.filter { it.toDoList.containsKey(value) }
                    }
                }
                4 -> {
                    if (value != "allGroups") {
                        list = list.filter { it.groupList.containsKey(value) }
                    }
                }
            }
        }

        return ArrayList(list)
    }

    fun searchSkills(initialList: ArrayList<SkillData>?, searchValue: String?): ArrayList<SkillData> {
        if (initialList == null)
            return ArrayList()

        val list = ArrayList(initialList.toList())

        // A null, empty or all-whitespace search returns a copy of the whole list.
        if (searchValue.isNullOrBlank())
            return ArrayList(list)

        val filteredList = ArrayList<SkillData>()
        list.forEach {
            // The match ignores case and trims the search term, so "  java " matches a skill named
            // "JavaScript".
            if (it.name.contains(searchValue.trim(), true))
                filteredList.add(it)
        }
        return filteredList
    }
}
