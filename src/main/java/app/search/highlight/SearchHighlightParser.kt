/*
 * Parses a paged workspace search response and colours every case-insensitive occurrence of the
 * query in each result's plain-text name. HashMap.List at index 1 is read into WorkspaceBeans with
 * Gson, and each bean gets a SpannableString display name. hasMoreRecords and currentPage then
 * give the next offset. findMatchRanges supplies the start and end index pairs that are coloured.
 * Malformed JSON is printed and yields null.
 */
package app.search.highlight

import android.text.Html
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import app.network.resource.Parser
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garrinix.spcvems.R
import com.garrinix.util.AppResources
import org.json.JSONException
import org.json.JSONObject
import java.util.TreeMap

class SearchHighlightParser(private val mQuery: String) : Parser<PagedChildren?> {

    override fun parse(json: String): PagedChildren? {
        var pagedChildren: PagedChildren? = null
        try {
            val hashMap = JSONObject(json).getJSONObject("HashMap")
            val gson = Gson()
            val type = object : TypeToken<ArrayList<WorkspaceBean>>() {}.type
            val searchResultList: ArrayList<WorkspaceBean> = gson.fromJson(hashMap.getJSONArray("List")[1].toString(), type)

            for (workspaceBean in searchResultList){
                // fromHtml strips markup and decodes entities, so matching and span indexes use
                // the text the user sees. The query goes through the same step so both sides
                // compare alike.
                val viewChildHasNameInHTML = Html.fromHtml(workspaceBean.name)?.toString() ?: workspaceBean.name
                val trimmedQuery = Html.fromHtml(mQuery.trim())?.toString() ?: mQuery.trim()

                // The blank check keeps an empty query out of findMatchRanges, where an empty
                // pattern would match at every index.
                val displayName = if (!mQuery.isBlank() && viewChildHasNameInHTML.contains(trimmedQuery, ignoreCase = true)) {

                    val spanMap = findMatchRanges(viewChildHasNameInHTML, trimmedQuery)
                    val spanString = SpannableString(viewChildHasNameInHTML)

                    for (range in spanMap) {
                        spanString.setSpan(
                                ForegroundColorSpan(highlightColor),
                                range.key,
                                range.value,
                                0
                        )
                    }
                    spanString

                } else {
                    SpannableString(viewChildHasNameInHTML)
                }

                workspaceBean.setDisplayName(displayName)
            }

            val hasMoreRecords = hashMap.getBoolean("hasMoreRecords")
            val nextOffset = if (hasMoreRecords){
                val currentPage = hashMap.getInt("currentPage")
                // Pages hold 30 records and the offset is 1-based, so currentPage 2 gives 61. A
                // null offset means no further page.
                currentPage * 30 + 1
            } else {
                null
            }

            pagedChildren = PagedChildren(searchResultList, nextOffset)

        } catch (e: JSONException) {
            e.printStackTrace()
        }

        return pagedChildren
    }

    /**
     * Returns start to exclusive-end pairs for each case-insensitive hit, sorted by start. Each
     * search resumes one character after the previous start, so overlaps count: "aa" in "aaa"
     * gives {0=2, 1=3}. The first put runs before any check, so callers must already know the
     * query occurs.
     */
    private fun findMatchRanges(initialText: String, query: String): MutableMap<Int, Int> {
        val spanMap = TreeMap<Int, Int>()

        val matchLength = query.length
        var lastEnd = initialText.indexOf(query, ignoreCase = true)
        spanMap.put(lastEnd, lastEnd + matchLength)

        while (lastEnd >= 0) {
            val startIndex = lastEnd + 1
            lastEnd = initialText.indexOf(query, startIndex, ignoreCase = true)
            val endIndex = lastEnd + matchLength
            if (lastEnd != -1 && endIndex != -1) {
                spanMap[lastEnd] = endIndex
            }
        }
        return spanMap
    }

    /**
     * Resolved once when the parser is built and shared by every span it creates.
     */
    private val highlightColor = AppResources.getResources().getColor(R.color.colorPrimary)

}
