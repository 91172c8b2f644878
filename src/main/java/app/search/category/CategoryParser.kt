/*
 * Turns a search response JSON string into a FilterSelection holding two lists of filter beans.
 * parse first flattens the "list"-tagged arrays in the text so that Gson can map it onto the
 * nested SearchResponse, Context2, Filter2 and FilterValue classes. It then picks the context
 * whose idValue matches the all-types string, ignoring case, and walks that context's filters.
 * Values of a "langId" filter become secondary filters, and values of a "delType" filter become
 * primary filters. Finding the context relies on Context2.equals, which List.contains and indexOf
 * call.
 */
package app.search.category

import app.network.resource.Parser
import app.search.model2.FilterSelection
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.garrinix.screens.filter.beans.FilterBeanRight

class CategoryParser : Parser<FilterSelection> {

    /**
     * Each call builds its own Gson and FilterSelection and keeps no state between calls. If no
     * context matches, the returned FilterSelection is left as FilterSelection() constructs it.
     */
    override fun parse(json: String): FilterSelection {
        // Drop the "list" type markers and unwrap the nested arrays
        val r = json.replace("\"list\",", "")
            .replace("[[", "[")
            .replace("]]", "]")
        // For example, "context":["list",[{"idValue":"X"}]] becomes "context":[{"idValue":"X"}]
        // before Gson reads it.
        val response: SearchResponse = Gson().fromJson(r, SearchResponse::class.java)

        val filterSelection = FilterSelection()

        response.contexts?.let { context ->
            val allTypesContext = Context2(null, null, "LEARNINGEVENT,OFFERINGTEMPLATE,CERTIFICATION,CURRICULUM,OFFERING,PACKAGE")

            // contains and indexOf both call the probe's equals against each element, so the first
            // context with a matching idValue is the one used.
            if (context.contains(allTypesContext)) {
                context[context.indexOf(allTypesContext)]?.let { c ->
                    c.filters?.let { filters ->
                        for (j in 0 until filters.size) {
                            // Filters with any other searchParamName, or a null one, are ignored.
                            // If two filters share a name, the later one's list replaces the
                            // earlier one's.
                            when(filters[j]?.searchParamName) {
                                "langId" -> {
                                    filters[j]?.let { f ->
                                        f.listOfVals?.let { litVal ->
                                            val secondaryFilters = arrayListOf<FilterBeanRight>()
                                            for (k in 0 until litVal.size) {
                                                // Null entries in listOfVals are skipped. A null
                                                // idValue or displayValue leaves that bean property
                                                // as the bean's constructor set it.
                                                litVal[k]?.let { lv ->
                                                    val fb = FilterBeanRight()
                                                    lv.idValue?.let { name -> fb.name = name }
                                                    lv.displayValue?.let { displayName -> fb.displayName = displayName }
                                                    secondaryFilters.add(fb)
                                                }
                                            }

                                            // The list is assigned even when it is empty, so a
                                            // langId filter with an empty listOfVals still sets
                                            // secondaryFilters to an empty list.
                                            filterSelection.secondaryFilters = secondaryFilters
                                        }
                                    }
                                }
                                "delType" -> {
                                    filters[j]?.let { f ->
                                        f.listOfVals?.let { litVal ->
                                            val primaryFilters = arrayListOf<FilterBeanRight>()
                                            for (k in 0 until litVal.size) {
                                                litVal[k]?.let { lv ->
                                                    val fb = FilterBeanRight()
                                                    lv.idValue?.let { name -> fb.name = name }
                                                    lv.displayValue?.let { displayName -> fb.displayName = displayName }
                                                    primaryFilters.add(fb)
                                                }
                                            }

                                            // As with langId, this replaces primaryFilters as a
                                            // whole, even with an empty list.
                                            filterSelection.primaryFilters = primaryFilters
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return filterSelection
    }

    /**
     * Holds the top-level "context" array. Gson fills contexts by reflection on the backing field,
     * so the private setter does not stop it.
     */
    private class SearchResponse {

        @SerializedName("context")
        var contexts: List<Context2>? = null
            private set

        override fun equals(other: Any?) = this === other || (other is SearchResponse && contexts == other.contexts)

        override fun hashCode(): Int = contexts?.hashCode() ?: 0

        override fun toString() = "GlobalSearchCategoryBean(context=$contexts)"
    }

    /**
     * Describes one context entry. Its constructor properties are also the fields that Gson fills.
     */
    class Context2(@SerializedName("displayValue") private val displayValue: String?,
                   @SerializedName("filters") val filters: List<Filter2>?,
                   @SerializedName("idValue") private val idValue: String?) {

        override fun equals(other: Any?): Boolean {
            other?.let {
                // A match on idValue, ignoring case, returns true. A null idValue on either side
                // falls through to the identity comparison below.
                if ((other as Context2).idValue?.equals(idValue, true) == true) return true
            }

            return super.equals(other)
        }

        /**
         * Combines displayValue and idValue with the usual factor of 31. For example, when both
         * are null the result is 0.
         */
        override fun hashCode(): Int {
            var result = displayValue?.hashCode() ?: 0
            result = 31 * result + (idValue?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Context(displayValue=$displayValue, filters=$filters, idValue=$idValue)"
        }

        /**
         * Describes one filter of a context. parse reads only searchParamName and listOfVals; the
         * other fields are used only by equals, hashCode and toString.
         */
        class Filter2 {

            @SerializedName("datatype")
            private var datatype: String? = null

            @SerializedName("displayName")
            private var displayName: String? = null

            @SerializedName("listOfVals")
            var listOfVals: List<FilterValue>? = null
                private set

            @SerializedName("pickerComponentEnum")
            private var pickerComponentEnum: Any? = null

            @SerializedName("searchParamName")
            var searchParamName: String? = null
                private set

            override fun equals(other: Any?): Boolean =
                this === other || (other is Filter2 && datatype == other.datatype
                        && displayName == other.displayName
                        && listOfVals == other.listOfVals
                        && pickerComponentEnum == other.pickerComponentEnum
                        && searchParamName == other.searchParamName)

            /**
             * When only searchParamName is set, the result equals that string's hash, because
             * every earlier term is 0 and 31 times 0 adds nothing.
             */
            override fun hashCode(): Int {
                var result = datatype?.hashCode() ?: 0
                result = 31 * result + (displayName?.hashCode() ?: 0)
                result = 31 * result + (listOfVals?.hashCode() ?: 0)
                result = 31 * result + (pickerComponentEnum?.hashCode() ?: 0)
                result = 31 * result + (searchParamName?.hashCode() ?: 0)
                return result
            }

            override fun toString(): String {
                return "Filter(datatype=$datatype, displayName=$displayName, listOfVals=$listOfVals, pickerComponentEnum=$pickerComponentEnum, searchParamName=$searchParamName)"
            }

            class FilterValue {

                @SerializedName("@type")
                private var type: String? = null

                @SerializedName("displayValue")
                var displayValue: String? = null
                    private set

                @SerializedName("idValue")
                var idValue: String? = null
                    private set

                override fun equals(other: Any?): Boolean =
                    this === other || (other is FilterValue && type == other.type
                            && displayValue == other.displayValue
                            && idValue == other.idValue)

                override fun hashCode(): Int {
                    var result = type?.hashCode() ?: 0
                    result = 31 * result + (displayValue?.hashCode() ?: 0)
                    result = 31 * result + (idValue?.hashCode() ?: 0)
                    return result
                }

                override fun toString(): String {
                    return "OfVals(type=$type, displayValue=$displayValue, idValue=$idValue)"
                }
            }
        }
    }
}
