/*
 * Drives a search screen where the auto-complete field is debounced through a Handler into keyword
 * suggestion requests. A full search runs through the view model when the user presses search or
 * enter, taps a history chip or scans a QR code. Full results are filtered with the map of chosen
 * filters, shown in a RecyclerView, and then refreshed with a status map fetched afterwards. The
 * isSearching flag is shared state: performSearch sets it so queued suggestion messages are
 * ignored, and every text change clears it. Up to five past queries and five opened items are kept
 * in AppPreferences and shown while no results are on screen. Tapping a result, suggestion or
 * author routes by resource type to a detail fragment, a direct fragment replacement or a video
 * request.
 */
package app.search.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.Editable
import android.text.Html
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.detail.ActivityDetailFragment
import app.bootstrap.Injectable
import app.cert.detail.CurrCertDetailFragment
import learn.app.feature.course.detail.CourseDetailFragment
import app.filter.ui.GenericFilterSheet
import app.group.detail.GroupDetailFragment
import app.lxp.detail.ContentDetailFragment
import app.lxp.detail.ContentDetailFragment.Companion as ContentDetailFragmentCompanion
import app.network.resource.ApiEmptyResponse
import app.network.resource.ApiErrorResponse
import app.network.resource.ApiResponse
import app.network.resource.ApiSuccessResponse
import app.network.resource.makeClearable
import app.opengraph.ImageMessageCallback
import app.opengraph.VideoListFragment
import app.pageinfo.workspace.WorkspaceDetailFragment
import app.profile.ProfileFragment
import app.search.model2.FilterSelection
import app.search.model2.ResourceItem
import app.search.model2.SearchResultBean
import app.search.model2.SearchViewModel
import app.ui.fragment.BaseFragment
import com.google.android.material.chip.ChipGroup
import com.google.gson.Gson
import com.google.zxing.integration.android.IntentIntegrator
import com.garrinix.analytics.AnalyticsUtil
import com.garrinix.screens.filter.beans.FilterBeanRight
import com.garrinix.spc.SPCActivity
import com.garrinix.spc.model.Item
import com.garrinix.spc.model.ItemDetails
import com.garrinix.spc.model.LearningItem
import com.garrinix.spc.model.Lesson
import com.garrinix.spc.request.VideoChannelRequest
import com.garrinix.spc.response.ChannelDetailParser
import com.garrinix.spc.response.VideoDetailRequest
import com.garrinix.spc.response.VideoParser
import com.garrinix.spcvems.R
import com.garrinix.util.AppPreferences
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.DebugLog
import com.garrinix.util.ResourceUtil
import com.garrinix.util.replaceInContainerWithBackStack
import com.garrinix.util.showDialog
import javax.inject.Inject
import kotlinx.android.synthetic.main.search_mvvm.*
import kotlinx.android.synthetic.main.search_mvvm.view.*
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The Search Screen
 */
class SearchFragment : BaseFragment(), View.OnKeyListener, TextView.OnEditorActionListener, Injectable,
    SearchResultAdapter.ResultClickListener, AutoSuggestAdapter.AutoSuggestListener {

    /**
     * Supplied by injection and must be set before onActivityCreated, which uses it to obtain the
     * SearchViewModel scoped to this fragment.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * True after the filter sheet returns with the flag under key "338" set. It lets updateResults
     * tell a filtered list emptied by filters apart from a search that found nothing.
     */
    private var isFilterApplied = false

    /**
     * Created in onActivityCreated. Holds the raw results, the filtered results, the status map
     * and the filter tabs that both adapters and this fragment read.
     */
    private lateinit var searchViewModel: SearchViewModel
    private val TAG27 = "SearchFragment"

    /**
     * Backing list shared with autoSuggestAdapter. The suggestion handler clears and refills this
     * same instance and then notifies the adapter, so it is changed in place rather than replaced.
     */
    private val autoSuggestList: ArrayList<ResourceItem> = ArrayList()

    /**
     * Text of the most recent suggestion request. If the field still reads this when a debounce
     * message fires, nothing is sent.
     */
    private var autoSuggestKeyword = ""

    /**
     * Set by performSearch and cleared on every text change. While true, queued suggestion
     * messages do nothing; updateResults only touches the result views while it is true.
     */
    private var isSearching = false

    /**
     * Created lazily by the text watcher and reset to null in onDestroyView, so a new view gets a
     * new handler. Message 0 is the single pending debounce message.
     */
    var searchHandler: Handler? = null
        private set

    /**
     * Pause in typing, in milliseconds, before a suggestion request is sent. Each keystroke
     * removes the pending message and posts it again with this delay.
     */
    private val searchDelayMillis = 1000

    private lateinit var mRootView: View

    private lateinit var autoSuggestAdapter: AutoSuggestAdapter

    /**
     * Filter choices keyed by filter id. Preset in init to the All entries and replaced wholesale
     * by the map the filter sheet returns; key 4 is read when opening offerings.
     */
    private var selectedFilterMap = HashMap<Int, FilterBeanRight>()

    /**
     * Bound to the view model's filteredResults at creation. Redrawn through notifyDataSetChanged
     * after filtering and when the status map arrives.
     */
    private lateinit var searchResultsAdapter: SearchResultAdapter

    /**
     * Applies the selected filters to the search results and updates the result views
     */
    private fun updateResults() {
        // The filter map is applied on every call, but the views below change only once a search
        // has run. performSearch calls this again on success, so filters chosen before a search
        // still apply to its results.
        searchViewModel.filterResults(selectedFilterMap)
        if (isSearching) {
            // Three outcomes. No raw results at all gives the no-data text. Raw results reduced to
            // nothing by active filters give the filter-specific text. Otherwise the list is shown
            // and scrolled back to its top.
            if (searchViewModel.searchResults.size == 0) {
                mRootView.searchResultsEmptyTV.text = ResourceUtil.getResources().getString(R.string.res_noData)
                mRootView.searchResultsEmptyTV.visibility = View.VISIBLE
                mRootView.searchResultsRecyclerView.visibility = View.GONE
                mRootView.searchEmptyScreen.visibility = View.GONE
            } else if (searchViewModel.filteredResults.size == 0 && isFilterApplied) {
                mRootView.searchResultsEmptyTV.text =
                    ResourceUtil.getResources().getString(R.string.res_noDataAvlForSelFilter)
                mRootView.searchResultsEmptyTV.visibility = View.VISIBLE
                mRootView.searchResultsRecyclerView.visibility = View.GONE
                mRootView.searchEmptyScreen.visibility = View.GONE
            } else {
                mRootView.searchResultsEmptyTV.visibility = View.GONE
                mRootView.searchResultsRecyclerView.visibility = View.VISIBLE
                mRootView.searchResultsRecyclerView.smoothScrollToPosition(0)
                searchResultsAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Initialises and displays the search history and the recently viewed list
     */
    private fun showSearchHistoryAndRecent() {
        // Leaves the screen alone while search results are showing, so the history panel is not
        // laid over them.
        if (mRootView.searchResultsRecyclerView.visibility == View.VISIBLE) return
        // A null preference means that list was never saved or was cleared. With both null, the
        // empty-screen view is shown instead of the history panel.
        if (AppPreferences.getInstance().getString("search_history") == null &&
            AppPreferences.getInstance().getString("recently_viewed") == null
        ) {
            mRootView.searchEmptyScreen.visibility = View.VISIBLE
            mRootView.searchResultsRecyclerView.visibility = View.GONE
        } else {
            mRootView.searchHistoryLayout.visibility = View.VISIBLE
            mRootView.searchResultsRecyclerView.visibility = View.GONE
            mRootView.searchEmptyScreen.visibility = View.GONE
        }
        if (AppPreferences.getInstance().getString("search_history") != null) {
            mRootView.lytSearchHistory.visibility = View.VISIBLE
            val gson = Gson()
            val json = AppPreferences.getInstance().getString("search_history")
            val type = SearchHistoryTypeToken().type
            // Stored oldest first as a JSON array by saveSearchHistory.
            var searchHistory: ArrayList<String> =
                gson.fromJson(json, type)
            val lytSearchHistoryTags = mRootView.findViewById<ChipGroup>(R.id.searchHistoryChipParent)
            lytSearchHistoryTags.removeAllViews()
            // Walks from the end so the newest query gets the first chip; for [a, b, c] the chips
            // read c, b, a.
            var index = searchHistory.size - 1
            while (index >= 0) {
                val tv = TextView(context)
                tv.setBackgroundColor(ResourceUtil.getResources().getColor(R.color.gray_background))
                tv.setPadding(20, 10, 20, 10)
                tv.text = searchHistory[index]
                tv.textSize = 14f
                tv.setTextColor(ResourceUtil.getResources().getColor(R.color.black))
                // Copies the index into a val so each click listener keeps its own chip's position
                // rather than the loop variable, which ends at -1.
                val position = index
                tv.setOnClickListener {
                    // Puts the query back in the field with the cursor at its end and runs the
                    // full search, which also moves this query to the newest slot in history.
                    mRootView.searchAutoSuggestTV.setText(searchHistory[position])
                    mRootView.searchAutoSuggestTV.setSelection(searchHistory[position].length)
                    performSearch(searchHistory[position])
                    mBaseActivity.toggleKeyboard()
                }
                lytSearchHistoryTags.addView(tv)
                --index
            }
            // Clearing sets the preference to null and calls this method again, so the empty
            // screen appears if recently viewed is also gone. The listener is set anew on each
            // call.
            mRootView.textClearSearchHistory.setOnClickListener {
                val SEARCH_HISTORY = "search_history"
                AppPreferences.getInstance().putString(SEARCH_HISTORY, null)
                mRootView.lytSearchHistory.visibility = View.GONE
                lytSearchHistoryTags.visibility = View.GONE
                showSearchHistoryAndRecent()
            }
        }
        if (AppPreferences.getInstance().getString("recently_viewed") != null) {
            mRootView.lytRecentlyViewed.visibility = View.VISIBLE
            val gson = Gson()
            val json = AppPreferences.getInstance().getString("recently_viewed")
            val type = RecentlyViewedTypeToken().type
            var list: ArrayList<ResourceItem> =
                gson.fromJson(json, type)
            // Copies and reverses so the newest item, appended last by saveRecentlyViewed, is
            // listed first; the stored list is not changed.
            var temp = ArrayList<ResourceItem>()
            temp.addAll(list)
            temp.reverse()
            // A separate adapter over the copy, with this fragment as listener, so tapping a
            // recent item goes through onSuggestionClick just like a live suggestion.
            val adapter =
                AutoSuggestAdapter(context!!, android.R.layout.simple_list_item_1, temp, searchViewModel, this)
            mRootView.recentlyViewedList.adapter = adapter
            // Clears the stored list, hides its section and redraws the panel, as the history
            // clear button does.
            mRootView.textClearRecentlyViewed.setOnClickListener {
                val RECENT_LIST = "recently_viewed"
                AppPreferences.getInstance().putString(RECENT_LIST, null)
                mRootView.lytRecentlyViewed.visibility = View.GONE
                showSearchHistoryAndRecent()
            }
        }
    }

    /**
     * Creates the handler that fetches auto suggestions once the user pauses typing
     */
    private fun initAutoSuggestHandler() {
        // Handler() binds to the calling thread's Looper. It is created from the text watcher, so
        // callbacks run on the main thread and may touch views; returning true marks each message
        // handled.
        searchHandler = Handler(Handler.Callback {
            // Once a full search has started, a debounce message still queued is ignored so the
            // dropdown does not open over the results.
            if (isSearching) return@Callback true
            val searchTerm = mRootView.searchAutoSuggestTV.text
            DebugLog.logLong(TAG27, "textview = $searchTerm and mAutoSuggestKeyword = $autoSuggestKeyword")
            // Work happens only when the text differs from the last request. The old suggestions
            // are cleared, but a new request goes out only for non-empty text.
            if (autoSuggestKeyword != searchTerm.toString()) {
                DebugLog.logLong(TAG27, "1")
                autoSuggestList.clear()
                DebugLog.logLong(TAG27, "mAutoSuggestKeyword != text.toString()")
                if (!searchTerm.isNullOrEmpty()) {
                    DebugLog.logLong(TAG27, "!text.isNullOrEmpty()")
                    autoSuggestKeyword = searchTerm.toString()
                    // Captured by the observer below. The check in the success branch relies on
                    // this staying fixed while autoSuggestKeyword moves on with later typing.
                    val requestKeyword = autoSuggestKeyword
                    DebugLog.logLong(TAG27, "2")
                    // Shows the spinner and hides the dropdown until the answer arrives.
                    setLoadingState(true, false)
                    var autoSuggestResult = searchViewModel.searchByKeyword(autoSuggestKeyword, "")
                    // Observed with this fragment as lifecycle owner, so the callback only runs
                    // while the fragment is started.
                    autoSuggestResult.observe(this@SearchFragment, Observer<ApiResponse<ArrayList<ResourceItem>>> { response ->

                        when (response) {
                            is ApiSuccessResponse -> {
                                // A response for an older keyword is ignored.
                                if (requestKeyword != autoSuggestKeyword) return@Observer
                                DebugLog.logLong(TAG27, "3")
                                // Resolved colour as an int, written in decimal into the font tag
                                // below.
                                var primaryColor = ResourceUtil.getResources().getColor(R.color.colorPrimary)
                                // Appends to the list that was cleared when this request was made;
                                // response.body is asserted non-null.
                                autoSuggestList.addAll(response.body!!)
                                val len = autoSuggestList.size
                                var i = 0
                                while (i < len) {
                                    var b = autoSuggestList[i]
                                    // A case-insensitive replace wraps every match in a coloured
                                    // font tag and writes the typed keyword in place of the
                                    // matched text. For example, keyword "jav" turns "Java Basics"
                                    // into "<font ...>jav</font>a Basics", which Html.fromHtml
                                    // then renders into description.
                                    val mDescription =
                                        b.resourceName.replace(
                                            autoSuggestKeyword,
                                            "<font color='$primaryColor'>$autoSuggestKeyword</font>",
                                            true
                                        )
                                    i++
                                    b.description = Html.fromHtml(mDescription)
                                }
                                // Hides the spinner and opens the dropdown, then tells the adapter
                                // that the shared list changed.
                                setLoadingState(false, true)
                                DebugLog.logLong(TAG27, "4")
                                autoSuggestAdapter.notifyDataSetChanged()
                            }
                            is ApiEmptyResponse -> {

                            } else -> {
                            // On an error the spinner and dropdown are hidden and a fetch-failure
                            // alert is shown.
                            if (response is ApiErrorResponse) {
                                setLoadingState(
                                    false,
                                    false
                                )
                                showAlertMessage(
                                    ResourceUtil.getResources().getString(R.string.res_fetchDetailFailure)
                                )
                            }
                        }
                        }
                    })
                }
            }
            true
        })
    }

    /**
     * Starts a ZXing scan from this fragment with request code 304, which onActivityResult matches
     * to route the result to handleScanResult. Orientation is left free.
     */
    private fun launchQrScanner() {
        var integrator = IntentIntegrator.forSupportFragment(this@SearchFragment)
        integrator.setRequestCode(304)
        integrator.setOrientationLocked(false)
        integrator.initiateScan()
    }


    /**
     * Keeps at most five opened items, oldest first. An item already present moves to the end, a
     * full list drops its head, and otherwise the item is appended. With [A,B,C,D,E], opening F
     * gives [B,C,D,E,F] and opening B gives [A,C,D,E,B]; matching depends on ResourceItem
     * equality.
     */
    private fun saveRecentlyViewed(b: ResourceItem) {
        val RECENT_LIST_SIZE = 5
        val RECENT_LIST = "recently_viewed"
        if (AppPreferences.getInstance().getString(RECENT_LIST) == null) {
            val recentList = ArrayList<ResourceItem>(RECENT_LIST_SIZE)
            recentList.add(b)
            AppPreferences.getInstance().putString(RECENT_LIST, recentList.toString())
        } else {
            val gson = Gson()
            val json = AppPreferences.getInstance().getString(RECENT_LIST)
            val type = AutoSuggestTypeToken().type
            var recentList: ArrayList<ResourceItem> =
                gson.fromJson(json, type)
            if (recentList.contains(b)) {
                recentList.remove(b)
                recentList.add(b)
            } else if (recentList.size == RECENT_LIST_SIZE) {
                recentList.removeAt(0)
                recentList.add(b)
            } else {
                recentList.add(b)
            }
            AppPreferences.getInstance().putString(RECENT_LIST, recentList.toString())
        }
    }

    /**
     * Builds the JSON body for a full search: an outer SearchQuery joining two required conditions
     * with logicalOperator ";". One condition matches name_sort to the query and the other matches
     * resource_type to the type.
     */
    private fun buildSearchQueryJson(query: String, type: String): String {
        var tempRecord = JSONObject()
        var mainRecord = JSONObject()
        try {
            tempRecord.put("@type", "com.garrinix.rest.find.SearchQuery")
            tempRecord.put("name", "name_sort")
            tempRecord.put("datatype", "String")
            tempRecord.put("operator", "==")
            tempRecord.put("value", query)
            tempRecord.put("weight", "1.0")
            tempRecord.put("required", true)
            var tempRecord0 = JSONObject()
            tempRecord0.put("@type", "com.garrinix.rest.find.SearchQuery")
            tempRecord0.put("name", "resource_type")
            tempRecord0.put("datatype", "String")
            tempRecord0.put("operator", "==")
            tempRecord0.put("weight", "1.0")
            tempRecord0.put("value", type)
            tempRecord0.put("required", true)
            var jsonArray = JSONArray()
            jsonArray.put(tempRecord)
            jsonArray.put(tempRecord0)
            // conditions is a two-element array holding the collection class name and then the
            // list itself. For query "java" and type "ALL" it reads ["java.util.ArrayList",
            // [{name_sort == java}, {resource_type == ALL}]].
            var jsonArray1 = JSONArray()
            jsonArray1.put("java.util.ArrayList")
            jsonArray1.put(jsonArray)
            mainRecord.put("@type", "com.garrinix.rest.find.SearchQuery")
            mainRecord.put("logicalOperator", ";")
            mainRecord.put("conditions", jsonArray1)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        return mainRecord.toString()
    }

    /**
     * Runs a full search. It sets isSearching so queued suggestion messages are ignored, records
     * the query in history, swaps the history panel for the results list and observes the search
     * request for resource type "ALL".
     */
    private fun performSearch(query: String) {
        isSearching = true
        AnalyticsUtil.trackPageView("syslv000000000003786")
        // Hides the spinner and the suggestion dropdown before the blocking progress dialog
        // appears.
        setLoadingState(false, false)
        showProgressDialog(ResourceUtil.getResources().getString(R.string.res_searching))
        saveSearchHistory(query)
        mRootView.searchHistoryLayout.visibility = View.GONE
        mRootView.searchResultsRecyclerView.visibility = View.VISIBLE
        var searchResults = searchViewModel.loadSearchResults(buildSearchQueryJson(query, "ALL"))
        searchResults.observe(this@SearchFragment, Observer<ApiResponse<ArrayList<SearchResultBean>>> { response ->
            hideProgressDialog()
            when (response) {
                is ApiSuccessResponse -> {
                    setLoadingState(false, false)
                    // Raw results must be stored before updateResults, which filters them with the
                    // current filter map.
                    searchViewModel.searchResults = response.body
                    updateResults()
                    // The status data is requested for the results just received, so it can only
                    // be fetched after they arrive. searchObserver stores it and redraws the list.
                    var filteredResults = searchViewModel.fetchFilteredResults(searchViewModel.searchResults)
                    filteredResults.observe(this, searchObserver)
                }
                is ApiEmptyResponse -> {
                }
                else -> {
                    // Errors go to forwardToActivity with the server message and a fallback text;
                    // an empty response leaves the list as it was.
                    if (response is ApiErrorResponse) forwardToActivity(
                        response.errorMessage,
                        ResourceUtil.getResources().getString(R.string.res_fetchDetailFailure)
                    )
                }
            }
        })
    }

    /**
     * Keeps up to five distinct queries in a JSON array, oldest first. An existing copy is
     * removed, the oldest entry is dropped when five remain, and the query is appended. With
     * [a,b,c,d,e], "f" gives [b,c,d,e,f] and "c" gives [a,b,d,e,c].
     */
    private fun saveSearchHistory(query: String) {
        val SEARCH_HISTORY = "search_history"
        val SEARCH_HISTORY_SIZE = 5
        if (AppPreferences.getInstance().getString(SEARCH_HISTORY) == null) {
            val jsonArray = JSONArray()
            jsonArray.put(query)
            AppPreferences.getInstance().putString(SEARCH_HISTORY, jsonArray.toString())
        } else {
            val searchHistory: String? =
                AppPreferences.getInstance().getString(SEARCH_HISTORY)
            if (searchHistory != null) {
                var jsonArray = JSONArray(searchHistory)
                // Index of the last element. The loop walks from index 0 up to it and stops at the
                // first equal entry, removing it; an empty array skips the scan.
                var checkForDuplicate = jsonArray.length() - 1
                if (checkForDuplicate >= 0) {
                    var i = 0
                    do {
                        if (query != jsonArray.get(i)) {
                            if (i == checkForDuplicate) {
                                break
                            } else {
                                i++
                                continue
                            }
                        } else {
                            jsonArray.remove(i)
                            break
                        }

                    } while (true)
                }
                // Checked after any duplicate removal, so a query already present never evicts the
                // oldest entry.
                if (jsonArray.length() == SEARCH_HISTORY_SIZE) jsonArray.remove(0)
                jsonArray.put(query)
                AppPreferences.getInstance().putString(SEARCH_HISTORY, jsonArray.toString())
            }
        }
    }

    /**
     * Controls the loading progress and auto suggest dropdown
     * @param showLoading Param to show or hide loading bar
     * @param showDropDown Param to show or hide AutoSuggest Dropdown
     */
    private fun setLoadingState(showLoading: Boolean, showDropDown: Boolean) {
        if (showLoading)
            mRootView.searchLoading.visibility = View.VISIBLE
        else
            mRootView.searchLoading.visibility = View.GONE
        if (showDropDown)
            mRootView.searchAutoSuggestTV.showDropDown()
        else
            mRootView.searchAutoSuggestTV.dismissDropDown()
    }

    companion object {
        @JvmStatic
        fun newInstance(): SearchFragment {
            var searchFragment = SearchFragment()
            return searchFragment
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Inflates the layout while the fragment is not destroyed. The rest of the class reaches every
     * view through mRootView.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (!isDestroyed) {
            mRootView = inflater.inflate(R.layout.search_mvvm, container, false)
        }
        return mRootView
    }

    /**
     * Wires the whole screen once the activity exists. The view model must be created first,
     * because the adapters, the filter button and showSearchHistoryAndRecent all read it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        finishActivityPhase()
        if (!isDestroyed) {
            searchViewModel = ViewModelProviders.of(this, viewModelFactory).get(SearchViewModel::class.java)

            // Filter tabs are loaded only when the global filter is enabled. The result is kept in
            // searchViewModel.tab and later handed to the filter sheet.
            if (AppshellConfiguration.getInstance().funcBean.isGlobalFilterEnabled()) {
                var facetedSearchTabs = searchViewModel.loadTabs()
                facetedSearchTabs.observe(this@SearchFragment, Observer<ApiResponse<FilterSelection>> { response ->
                    when (response) {
                        is ApiSuccessResponse -> {
                            searchViewModel.tab = response.body
                            DebugLog.logLong(TAG27, "globalcategory bean = ${searchViewModel.tab}")
                        }
                        is ApiEmptyResponse -> {

                        }
                        is ApiErrorResponse -> {
                            showAlertMessage(response.errorMessage)
                        }
                    }
                })
            }

            mRootView.searchBack.setOnClickListener {
                mBaseActivity.onBackPressed()
            }

            val searchAutoSuggestTV = mRootView.searchAutoSuggestTV
            searchAutoSuggestTV.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Only makes sure the handler exists; the debounce itself is posted from
                    // onTextChanged.
                    if (searchHandler == null) {
                        initAutoSuggestHandler()
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    if (searchHandler == null) {
                        initAutoSuggestHandler()
                    }
                    // Removing and reposting message 0 restarts the delay on each keystroke.
                    // Typing "a", "b" and "c" 300 ms apart therefore fires one request for "abc",
                    // about a second after "c".
                    searchHandler?.removeMessages(0)
                    searchHandler?.sendEmptyMessageDelayed(0, searchDelayMillis.toLong())
                    // Editing after a full search re-enables suggestions; updateResults then
                    // leaves the result views alone until the next search.
                    isSearching = false
                }

            })

            // Focuses the field and opens the keyboard so typing can start at once.
            searchAutoSuggestTV.requestFocus()
            mBaseActivity.showKeyboard(searchAutoSuggestTV)
            // This fragment handles both the enter key and the IME search action, and both lead to
            // submitSearchFromView.
            searchAutoSuggestTV.setOnKeyListener(this)
            searchAutoSuggestTV.setOnEditorActionListener(this)
            // The AutoCompleteTextView opens its dropdown only after at least two characters are
            // typed.
            searchAutoSuggestTV.threshold = 2

            // The dropdown spans 90% of the screen width and is shifted by 5%, so it is centred.
            // On a 1080 px screen it is 972 px wide at a 54 px offset.
            searchAutoSuggestTV.dropDownWidth = (mBaseActivity.screenWidth * 0.9).toInt()
            searchAutoSuggestTV.dropDownHorizontalOffset = (mBaseActivity.screenWidth * 0.05).toInt()
            searchAutoSuggestTV.makeClearable(null, null)

            // Shares autoSuggestList with the handler, which fills it. The fragment is passed as
            // listener so taps reach onSuggestionClick.
            autoSuggestAdapter = AutoSuggestAdapter(
                context!!,
                android.R.layout.simple_list_item_1,
                autoSuggestList,
                searchViewModel,
                this
            )
            searchAutoSuggestTV.setAdapter(autoSuggestAdapter)

            mRootView.searchQR.setOnClickListener {
                launchQrScanner()
            }

            // Opens the filter sheet with the current filter map and the filter tabs. It sets this
            // fragment as target with request code 329 so the sheet's result reaches
            // onActivityResult.
            mRootView.searchFilter.setOnClickListener {
                var filterSheet: GenericFilterSheet = GenericFilterSheet.newInstance()
                filterSheet.arguments = Bundle()
                var args: Bundle? = filterSheet.arguments
                if (args != null) {
                    var bundleKey = "SELECTED_FILTER_MAP"
                    args.putString("key", "syslv000000000003786")
                    args.putSerializable(bundleKey, selectedFilterMap)
                    args.putBoolean("IS_SEARCH_LOCAL", false)
                    var globalFacetBean = searchViewModel.tab
                    // Passes null when no tabs were loaded.
                    args.putString("GENERIC_FILTER_DATA", globalFacetBean?.toString())
                }
                filterSheet.setTargetFragment(
                    this@SearchFragment,
                    329
                )
                var fm = activity?.supportFragmentManager!!
                showDialog(fm, filterSheet, "dialog")
            }
            val searchResultsRecyclerView = mRootView.searchResultsRecyclerView
            // Lays out full search results in a vertical list.
            searchResultsRecyclerView.setLayoutManager(LinearLayoutManager(context).apply {
                orientation = RecyclerView.VERTICAL
            })
            searchResultsAdapter = SearchResultAdapter(searchViewModel.filteredResults, this, searchViewModel)
            searchResultsRecyclerView.setAdapter(searchResultsAdapter)
            // Shows history or the empty screen first, since no results are on screen yet.
            showSearchHistoryAndRecent()
        } else {
            // When the fragment is already destroyed, only the dropdown and the history panel are
            // refreshed on the existing view.
            mRootView.searchAutoSuggestTV.showDropDown()
            showSearchHistoryAndRecent()

        }
    }

    /**
     * Only RESULT_OK results are handled: 304 comes from the QR scanner and 329 from the filter
     * sheet.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val REQUEST_CODE_SCANNER = 304
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_SCANNER -> handleScanResult(data)

                329 -> {
                    if (data != null) {
                        var extras = data.extras
                        if (extras != null) {
                            // The returned map replaces the current one entirely, including the
                            // preset All entries.
                            var facetFilterMap = extras.getSerializable("SELECTED_FILTER_MAP") as HashMap<Int, FilterBeanRight>
                            selectedFilterMap = facetFilterMap
                            DebugLog.logLong(TAG27, "selectedFilterMap = $selectedFilterMap")
                            // The boolean under key "338" decides whether filters count as
                            // applied. It switches the filter icon, the empty-result text and
                            // isFilterApplied together.
                            if (extras.getBoolean(338.toString(), false)) {
                                mRootView.searchFilter.setBackground(ResourceUtil.getResources().getDrawable(R.drawable.ic_filter_generic_applied))
                                mRootView.searchResultsEmptyTV.text =
                                    ResourceUtil.getResources().getString(R.string.res_noDataAvlForSelFilter)
                                isFilterApplied = true
                            } else {
                                mRootView.searchFilter.setBackground(ResourceUtil.getResources().getDrawable(R.drawable.ic_filter_generic_white))
                                mRootView.searchResultsEmptyTV.text = ResourceUtil.getResources().getString(R.string.res_noData)
                                isFilterApplied = false
                            }
                            // Updated filter tabs come back as JSON and are parsed into a
                            // FilterSelection; when absent, the previous tab is kept.
                            var globalCategoryTabBean = extras.getString("GENERIC_FILTER_DATA")
                            globalCategoryTabBean?.let {
                                searchViewModel.tab =
                                    Gson().fromJson(
                                        it,
                                        FilterSelection::class.java
                                    )
                            }
                        }
                    }
                    // Re-filters the current results with the new map. It runs for any OK result
                    // from the sheet, even when no data came back.
                    updateResults()
                }
            }
        }
    }

    /**
     * Opens a tapped item from params, which holds type, id, name and url in that order. Only
     * items with a type, id and name are added to recently viewed.
     */
    fun openSearchResult(params: Array<String?>, isFromBar: Boolean) {
        val resourseType = params[0]
        val resourceId = params[1]
        val resourceName = params[2]
        // A missing url becomes empty for the recently viewed record, while the fallback branch
        // passes params[3] unchanged.
        val url = params[3] ?: ""

        var mFragment: BaseFragment? = null
        val b = if (resourseType != null && resourceId != null && resourceName != null)
            ResourceItem(
                resourseType,
                resourceId,
                resourceName,
                url,
                null
            ) else null
        // Recorded before navigating, so types that end up opening nothing still appear in
        // recently viewed.
        if (b != null) saveRecentlyViewed(b)
        // Branches that set mFragment are shown by the single replace at the end. Content and
        // workspace branches replace directly, video and channel branches start a request with a
        // progress indicator, and any other type goes to createItemFragment.
        when (resourseType) {
            "OFFERING", "CURRICULUM", "CERTIFICATION", "OFFERINGTEMPLATE" -> mFragment =
                offeringOrCurriculumFragment(resourseType, resourceId, isFromBar)

            "PERSON" -> {
                val lesson = Lesson()
                lesson.id = resourceId
                lesson.code = resourceName
                // isSelf is true when the person's id equals the stored userId.
                var isSelf: Boolean =
                    lesson.id == AppPreferences.getInstance().getString("userId")
                mFragment = ProfileFragment.newInstance(lesson.id, isSelf)
            }

            "LXPCONTENT_FILE", "LXPCONTENT_VIDEOCONTENT", "LXPCONTENT_URL", "OL" -> {
                val fm = activity?.supportFragmentManager
                if (fm != null) {
                    replaceInContainerWithBackStack(
                        fm,
                        ContentDetailFragmentCompanion.newInstance(resourceId!!)
                    )
                }
            }

            "WORKSPACE" -> if (resourceId != null) {
                replaceInContainerWithBackStack(
                    activity?.supportFragmentManager!!,
                    WorkspaceDetailFragment.newInstance(resourceId, true)
                )
            }

            "VIDEO", "CENTRAEVENT", "CENTRA_EVENT" -> {
                // Starts a detail request whose parser reports through ImageMessageCallback to the
                // shared SPCActivity, then clears the video list cache.
                var spcActivity: SPCActivity =
                    AppshellConfiguration.getInstance().spcActivity
                spcActivity.showProgress(ResourceUtil.getResources().getString(R.string.res_loading))
                val callback =
                    ImageMessageCallback(AppshellConfiguration.getInstance().spcActivity)
                VideoDetailRequest(resourceId, VideoParser(callback, true))
                VideoListFragment.clearCache()
            }

            "CHANNEL" -> {
                var spcActivity: SPCActivity =
                    AppshellConfiguration.getInstance().spcActivity
                spcActivity.showProgress(ResourceUtil.getResources().getString(R.string.res_loading))
                val callback =
                    ImageMessageCallback(AppshellConfiguration.getInstance().spcActivity)
                VideoChannelRequest(resourceId, ChannelDetailParser(callback))
                VideoListFragment.clearCache()
            }

            "GROUP" -> {
                val group = LearningItem()
                group.key = resourceId
                mFragment = GroupDetailFragment.newInstance(group)
            }

            else -> mFragment = createItemFragment(
                resourseType,
                resourceId,
                resourceName,
                params[3]
            )
        }
        // Null for types that navigate on their own and when offeringOrCurriculumFragment returns
        // nothing.
        if (mFragment != null) {
            replaceInContainerWithBackStack(activity?.supportFragmentManager!!, mFragment)
        }
    }

    /**
     * Returns the detail fragment for offerings, curricula and certifications, or null when none
     * can be opened.
     */
    private fun offeringOrCurriculumFragment(
        resourceType: String,
        resourceId: String?,
        isFromBar: Boolean
    ): BaseFragment? {
        val d: FilterBeanRight?
        var isCompleted: Boolean

        // isCompleted is true only when opened from the result list with a status filter other
        // than All under key 4; with init's default map it is false. If key 4 is missing from a
        // returned map, d is null and the comparison yields true. Suggestions and recently viewed
        // items pass isFromBar true and always get false.
        if (resourceType == "OFFERING" || resourceType == "OFFERINGTEMPLATE") {
            // Asserts the id is non-null, throwing on null; the smart cast lets it be passed on
            // below.
            resourceId!!
            if (!isFromBar) {
                d = selectedFilterMap[4]
                isCompleted = d?.name != ResourceUtil.getResources().getString(R.string.res_all)
            } else {
                isCompleted = false
            }
            // The expiry date is left to its default, the "not available" text that a missing one
            // gives.
            return CourseDetailFragment.newInstance(
                resourceId,
                isCompleted,
                hideActionsForOtherUser = true,
                isFromMasterDetail = false
            )
        }
        if (resourceType == "CURRICULUM" || resourceType == "CERTIFICATION") {
            val userId = AppPreferences.getInstance().getString("userId")
            // When online, curricula and certifications open directly and differ only in the
            // fourth argument.
            if (AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {
                if (resourceType == "CURRICULUM") {
                    if (resourceId != null)
                        return CurrCertDetailFragment.newInstance(
                            resourceId,
                            userId,
                            false,
                            true,
                            null,
                            false
                        )
                } else {
                    if (resourceId != null)
                        return CurrCertDetailFragment.newInstance(
                            resourceId,
                            userId,
                            false,
                            false,
                            null,
                            false
                        )
                }
            } else {
                // When offline, they open only if AppPreferences holds an entry under the resource
                // id, with the third argument true; otherwise null is returned.
                if (AppPreferences.getInstance().contains(resourceId)) {
                    if (resourceType == "CURRICULUM") {
                        if (resourceId != null)
                            return CurrCertDetailFragment.newInstance(
                                resourceId,
                                userId,
                                true,
                                true,
                                null,
                                false
                            )
                    } else {
                        if (resourceId != null)
                            return CurrCertDetailFragment.newInstance(
                                resourceId,
                                userId,
                                true,
                                false,
                                null,
                                false
                            )
                    }
                }
            }
        }
        return null
    }

    /**
     * Wraps the item's details into an Item whose assignee carries type, id, title and url. The
     * Item is marked required and handed to ActivityDetailFragment.
     */
    private fun createItemFragment(
        itemType: String?,
        itemID: String?,
        title: String?,
        url: String?
    ): BaseFragment? {
        val item = Item()
        item.primary = Lesson()
        item.name = itemType
        val assignee = ItemDetails()
        assignee.name = title
        assignee.type = itemType
        assignee.id = itemID
        assignee.url = url
        item.assignee = assignee
        item.isRequired = true
        return ActivityDetailFragment.newInstance(item)
    }

    /**
     * Clears the suggestions, then opens the result with isFromBar false so the status filter
     * decides isCompleted for offerings.
     */
    override fun onItemClick(searchResultBean: SearchResultBean, position: Int) {
        autoSuggestList.clear()
        openSearchResult(
            arrayOf<String?>(
                searchResultBean.objectType,
                searchResultBean.objectId,
                searchResultBean.objectName,
                searchResultBean.url
            ), false
        )
    }

    /**
     * Puts the typed keyword back in the field with the cursor at its end before opening the item.
     * Recently viewed entries arrive here too, through their own adapter.
     */
    override fun onSuggestionClick(searchAutoSuggestBean: ResourceItem, position: Int) {
        mBaseActivity.hideKeyboard()
        mRootView.searchAutoSuggestTV.setText(autoSuggestKeyword)
        mRootView.searchAutoSuggestTV.setSelection(autoSuggestKeyword.length)
        openSearchResult(
            arrayOf<String?>(
                searchAutoSuggestBean.resourceType,
                searchAutoSuggestBean.resourceId,
                searchAutoSuggestBean.resourceName,
                searchAutoSuggestBean.url
            ), true
        )
    }

    /**
     * Opens the result's owner as a PERSON, reusing the profile branch of openSearchResult; this
     * also records the owner in recently viewed.
     */
    override fun onAuthorClick(searchResultBean: SearchResultBean, position: Int) {
        openSearchResult(
            arrayOf<String?>(
                "PERSON",
                searchResultBean.ownerId,
                searchResultBean.objectOwner,
                searchResultBean.url
            ), false
        )
    }

    /**
     * Handles the keyboard's search action; returning true consumes it, and focus leaves the
     * field.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            submitSearchFromView(v)
            v?.clearFocus()
            return true
        }
        return false
    }

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        // If the event is a key-down event on the "enter" button
        if (keyCode == KeyEvent.KEYCODE_ENTER && event?.action == KeyEvent.ACTION_DOWN) {
            // Acting on key-down only keeps the matching key-up from starting a second search;
            // returning true consumes the event.
            submitSearchFromView(v)
            return true
        }
        return false
    }

    /**
     * Events from views other than an EditText are ignored.
     */
    private fun submitSearchFromView(v: View?) {
        if (v !is EditText) {
            return
        }
        var mSearchTerm = v.text.toString()
        val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.windowToken, 0)

        // Trims every character up to the space character, so tabs and newlines go too. A term
        // made only of such characters runs no search.
        mSearchTerm = mSearchTerm.trim { it <= ' ' }

        if (!mSearchTerm.isEmpty()) {
            // Hides the keyboard a second time, through the activity's service and the root view's
            // window token.
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(mRootView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            performSearch(mSearchTerm)
        }
    }


    /**
     * For QR codes the payload is read as JSON, and its "fn" value, else its "name" value, becomes
     * the search term. {"fn":"abc"} and {"name":"abc"} both search abc, while other formats are
     * searched as raw text.
     */
    private fun handleScanResult(data: Intent?) {
        if (data != null) {
            var scannedResult = data.getStringExtra("SCAN_RESULT")
            val scannedFormat = data.getStringExtra("SCAN_RESULT_FORMAT")
            val QR_CODE = "QR_CODE"
            if (scannedFormat == QR_CODE) {
                val fn = "fn"
                val name = "name"
                var jsonObject: JSONObject? = null
                var formattedName: String? = null
                try {
                    // Text that is not JSON fails here with jsonObject still null, so no fallback
                    // runs and formattedName stays null. The scan then searches nothing and shows
                    // no alert.
                    jsonObject = JSONObject(scannedResult)
                    formattedName = jsonObject.getString(fn)
                } catch (e: JSONException) {
                    e.printStackTrace()
                    if (jsonObject != null) {
                        try {
                            // Reached only when the JSON parsed but has no "fn"; if "name" is
                            // missing too, an invalid-code alert is shown.
                            formattedName = jsonObject.getString(name)
                        } catch (ex: Exception) {
                            ex.printStackTrace()
                            showAlertMessage(ResourceUtil.getResources().getString(R.string.res_invalidQRCode))
                            return
                        }

                    }
                } catch (e: Exception) {
                    // Any other failure shows the invalid-code alert and stops.
                    showAlertMessage(ResourceUtil.getResources().getString(R.string.res_invalidQRCode))
                    e.printStackTrace()
                    return
                }

                scannedResult = formattedName
            }
            // A null or empty term runs nothing; otherwise the term is shown in the field and
            // searched.
            if (!scannedResult.isNullOrEmpty()) {
                searchAutoSuggestTV.setText(scannedResult)
                performSearch(scannedResult)
            }

        }
    }

    /**
     * Dropping the handler makes the text watcher of a new view build a fresh one.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        searchHandler = null
        showActivityLoader()
    }

    /**
     * Stores the status map fetched after each search and redraws the results; any non-success
     * response is ignored.
     */
    private val searchObserver: Observer<ApiResponse<HashMap<String, String>>> =
        Observer { response ->
            when (response) {
                is ApiSuccessResponse -> {
                    searchViewModel.courseStatusMap = response.body
                    searchResultsAdapter.notifyDataSetChanged()
                }
                else -> {
                }
            }
        }

    /**
     * Presets each filter to its All entry, with All locations for key 9, giving defaults for keys
     * 1, 4, 6, 7, 8 and 9. It runs at construction after the property initialisers above it, so
     * selectedFilterMap and TAG27 already exist.
     */
    init {

        var allItemString = ResourceUtil.getResources().getString(R.string.res_all)
        val SELECTION_TYPE = 1
        var filterBeanRight = FilterBeanRight()
        filterBeanRight.setName(allItemString)
        selectedFilterMap[SELECTION_TYPE] = filterBeanRight
        val DATE_MODIFIED = 6
        filterBeanRight = FilterBeanRight()
        filterBeanRight.setName(allItemString)
        selectedFilterMap[DATE_MODIFIED] = filterBeanRight
        val AUTHORS = 7
        filterBeanRight = FilterBeanRight()
        filterBeanRight.setName(allItemString)
        selectedFilterMap[AUTHORS] = filterBeanRight
        val SEARCH_LOCATIONS = 8
        filterBeanRight = FilterBeanRight()
        filterBeanRight.setName(allItemString)
        selectedFilterMap[SEARCH_LOCATIONS] = filterBeanRight
        val LOCATION_FILTER = 9
        filterBeanRight = FilterBeanRight()
        val allLocations = ResourceUtil.getResources().getString(R.string.res_allLocations)
        filterBeanRight.setName(allLocations)
        selectedFilterMap[LOCATION_FILTER] = filterBeanRight
        val STATUS = 4
        filterBeanRight = FilterBeanRight()
        filterBeanRight.setName(allItemString)
        selectedFilterMap[STATUS] = filterBeanRight
        DebugLog.logLong(TAG27, "selectedFilterMap = $selectedFilterMap")
    }

}
