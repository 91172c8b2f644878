/*
 * Shows a two-pane filter picker in a bottom sheet. The left list holds filter columns and the
 * right list holds the values of the selected column. onActivityCreated picks a FilterDataSource
 * from the "key" argument, copies the caller's SELECTED_FILTER_MAP into selectedFilters, and wires
 * up both RecyclerViews, the buttons and the search field. Tapping a left item changes
 * selectedIndex and reloads the right items. Tapping a right item stores it in selectedFilters
 * under the column id and pushes the map back to the data source. Apply returns the map to the
 * target fragment, Reset asks for confirmation first, and IS_SEARCH_LOCAL decides whether search
 * filters as the user types or sends a remote request on submit.
 */
package app.filter.ui

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.bootstrap.Injectable
import app.network.resource.ApiEmptyResponse
import app.network.resource.ApiErrorResponse
import app.network.resource.ApiResponse
import app.network.resource.ApiSuccessResponse
import app.network.resource.hideSoftKeyBoard
import app.filter.FilterDataSource
import app.goal.list.GoalFilterViewModel
import app.learning.results.ui.RegistrationFilterModel
import app.classlist.ui.RoomFilterModel
import app.filter.sort.FilterSortViewModel
import app.search.model2.FilterList
import app.search.model2.FilterSelection
import app.search.model2.SearchFilterViewModel
import app.skill.filter.SkillFilterViewModel
import app.workspace.filter.WorkspaceFilterSource
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.garrinix.screens.filter.beans.FilterBeanRight
import com.garrinix.screens.learning.learningList.LearningListFilter
import com.garrinix.spc.R
import com.garrinix.spc.SPCActivity
import com.garrinix.spc.model.ItemList
import com.garrinix.util.AppResources
import com.garrinix.util.AppshellConfiguration
import javax.inject.Inject

/**
 * Listens for its own close, reset and apply buttons, receives callbacks from both adapters, and
 * handles editor actions and keys for the search field. The injected viewModelFactory must be set
 * before onActivityCreated, which uses it for every view model lookup.
 */
class GenericFilterSheet : BottomSheetDialogFragment(), View.OnClickListener,
    FilterLeftAdapter.LeftItemListener, FilterRightAdapter.RightItemListener,
    TextView.OnEditorActionListener, View.OnKeyListener , Injectable {


    /**
     * Assigned in onCreateView; the anonymous listeners use it to reach the search field, icon,
     * list and progress bar.
     */
    private lateinit var mRootView: View

    /**
     * Chosen in onActivityCreated by the "key" argument. leftItems, rightItems and rightFilterMap
     * are all read from it afterwards.
     */
    private lateinit var genericViewModel : FilterDataSource

    private lateinit var filterRVAdapterLeft : FilterLeftAdapter
    private lateinit var filterRVAdapterRight : FilterRightAdapter
    /**
     * Index into genericViewModel.leftItems of the column shown on the right; 0 at start and after
     * a reset.
     */
    private var selectedIndex = 0
    /**
     * Value chosen for the current column. Its position is found with rightItems.indexOf, so the
     * match depends on FilterBeanRight equality.
     */
    private var selectedRight : FilterBeanRight = FilterBeanRight()
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Maps each column id to its chosen value. It is seeded from the arguments, changed by
     * right-item taps and search, and sent back on apply.
     */
    private val selectedFilters: HashMap<Int, FilterBeanRight> = HashMap()

    companion object {
        // Returns a sheet without arguments, so the caller must still set them, because
        // onActivityCreated reads "key" and other entries from the arguments.
        fun newInstance(): GenericFilterSheet {
            return GenericFilterSheet()
        }
    }

    /**
     * Enables Reset only when the selection differs from the data source's map. In local-search
     * mode it compares ids pair by pair in iteration order and stops at the end of the shorter
     * map. Otherwise it uses map equality, meaning the same keys with equal values.
     */
    private fun updateResetButton() {
        if (arguments?.getBoolean(
                "IS_SEARCH_LOCAL"
            ) == true
        ) {
            // Stays true when every compared pair has the same id, e.g. {1:a, 2:b} against {1:a,
            // 2:b}, and becomes false at the first mismatch.
            var flag = true
            // compares the selected and the default entries pairwise
            val selectedIterator = selectedFilters.iterator()
            val defaultIterator = genericViewModel.rightFilterMap.iterator()
            while (selectedIterator.hasNext() && defaultIterator.hasNext()) {
                if (selectedIterator.next().value.id != defaultIterator.next().value.id) {
                    flag = false
                    break
                }
            }
            // The disabled state is also shown at half alpha.
            if (!flag) {
                requireView().findViewById<Button>(R.id.filterTopBarReset).isEnabled = true
                requireView().findViewById<Button>(R.id.filterTopBarReset).alpha = 1f
            } else {
                requireView().findViewById<Button>(R.id.filterTopBarReset).isEnabled = false
                requireView().findViewById<Button>(R.id.filterTopBarReset).alpha = .5f
            }
        } else {
            if (selectedFilters != genericViewModel.rightFilterMap) {
                requireView().findViewById<Button>(R.id.filterTopBarReset).isEnabled = true
                requireView().findViewById<Button>(R.id.filterTopBarReset).alpha = 1f
            } else {
                requireView().findViewById<Button>(R.id.filterTopBarReset).isEnabled = false
                requireView().findViewById<Button>(R.id.filterTopBarReset).alpha = .5f
            }
        }
    }

    /**
     * Does nothing when the sheet is not attached, because there is no context. Yes runs the
     * reset, and No only closes the dialog.
     */
    private fun showResetConfirmDialog() {
        val context = this.context
        if (context != null){
            val alertDialog  = AlertDialog.Builder(context).create()
            alertDialog.setTitle(AppResources.getResources().getString(R.string.res_saba))
            alertDialog.setMessage(AppResources.getResources().getText(R.string.res_reset_message))
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, AppResources.getResources().getText(R.string.res_yes),object : DialogInterface.OnClickListener {
                override fun onClick(dialogInterface: DialogInterface, i: Int) {
                    dialogInterface.dismiss()
                    // The reset returns to the first column, so leftItems[0] must exist and
                    // selectedFilters must hold an entry for its column id before the !! below.
                    selectedIndex = 0
                    // Order matters: the data source gets the map with -1 first, selectedRight is
                    // read back from selectedFilters after that, and setRightFilterMap stores the
                    // map last.
                    genericViewModel.setRightFilterMapAt(selectedFilters, -1)
                    selectedRight = selectedFilters[genericViewModel.leftItems[selectedIndex].columnId]!!
                    genericViewModel.setRightFilterMap(selectedFilters)
                    filterRVAdapterLeft.clearSelection()
                    filterRVAdapterLeft.notifyDataSetChanged()
                    // Shows the search field only when the first column is searchable. The tag
                    // holds the column id, which the TextWatcher and handleSearchSubmit cast to
                    // Int.
                    mRootView.findViewById<EditText>(R.id.genericFilterSearchField)?.let {
                        var visiblity:Int
                        if (genericViewModel.leftItems[selectedIndex].isSearchable){
                            mRootView.findViewById<EditText>(R.id.genericFilterSearchField)?.tag = genericViewModel.leftItems[selectedIndex].columnId
                            visiblity = View.VISIBLE
                        }
                        else
                            visiblity = View.GONE

                        it.visibility = visiblity
                    }

                    genericViewModel.getRightItemsAt(selectedIndex, selectedFilters)
                    // The highlighted row is where the data source's stored value for the first
                    // column sits in the reloaded rightItems.
                    filterRVAdapterRight.setSelected(genericViewModel.rightItems.indexOf(genericViewModel.rightFilterMap[genericViewModel.leftItems[0].columnId]))
                    filterRVAdapterRight.notifyDataSetChanged()
                    updateResetButton()
                }

            })
            // The negative button shares the single stateless DismissListener instead of creating
            // a new listener.
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, AppResources.getResources().getText(R.string.res_no),
                DismissListener.instance)
            alertDialog.show()
        }
    }

    /**
     * Only dismisses the dialog. It keeps no state, so one shared instance is enough.
     */
    private class DismissListener : DialogInterface.OnClickListener{
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
        companion object {
            val instance = DismissListener()
        }
    }

    /**
     * Phones only: centres the dialog window and sizes it to half the screen width and 90% of its
     * height. For example, 1080x2340 pixels gives a 540x2106 window.
     */
    override fun onResume() {
        super.onResume()
        if (!AppshellConfiguration.getInstance().isTablet) {
            val displayMetrics = DisplayMetrics()
            val activity = this.activity as SPCActivity?
            activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
            val window = dialog?.window
            val layoutParams = window?.attributes
            if (layoutParams != null) {
                layoutParams.gravity = Gravity.CENTER
            }
            if (layoutParams != null) {
                layoutParams.width = ((displayMetrics.widthPixels) * 0.5).toInt()
            }
            if (layoutParams != null) {
                layoutParams.height = ((displayMetrics.heightPixels) * 0.9).toInt()
            }
            // Assigning the attributes back to the window applies the new gravity and size.
            window?.attributes = layoutParams
        }
    }

    /**
     * Switches the right pane to another column. It restores that column's search text with the
     * cursor at the end, reloads the right items with the current selections, then highlights and
     * scrolls to selectedRight.
     */
    override fun onLeftItemSelected(adapterPosition: Int) {
        selectedIndex = adapterPosition
        // Requires selectedFilters to hold an entry for every column id.
        selectedRight = selectedFilters[genericViewModel.leftItems[selectedIndex].columnId]!!
        mRootView.findViewById<EditText>(R.id.genericFilterSearchField)?.let {
            var visiblity:Int
            if (genericViewModel.leftItems[adapterPosition].isSearchable){
                // The tag is set before setText because setText fires afterTextChanged, which
                // reads the tag in local-search mode.
                mRootView.findViewById<EditText>(R.id.genericFilterSearchField)?.tag = genericViewModel.leftItems[adapterPosition].columnId
                visiblity = View.VISIBLE
                it.setText(genericViewModel.leftItems[adapterPosition].searchText)
                mRootView.findViewById<EditText>(R.id.genericFilterSearchField)
                    .setSelection(genericViewModel.leftItems[adapterPosition].searchText?.length ?: 0)

                mRootView.findViewById<ImageView>(R.id.searchDrawable).visibility = View.VISIBLE
            }
            else{
                visiblity = View.GONE
                mRootView.findViewById<ImageView>(R.id.searchDrawable).visibility = View.GONE
            }

            it.visibility = visiblity
        }
        genericViewModel.getRightItemsAt(adapterPosition, selectedFilters)
        // indexOf gives -1 when the chosen value is not in the reloaded list, for example after a
        // search narrowed it. Row 0 is then used.
        val data = genericViewModel.rightItems.indexOf(selectedRight)
        filterRVAdapterRight.setSelected(if (data == -1)
            0
        else
            data)

        mRootView.findViewById<RecyclerView>(R.id.rightFilterRV).smoothScrollToPosition(if (data == -1) 0 else data)
        filterRVAdapterRight.notifyDataSetChanged()
    }

    /**
     * Refreshes the right list only when id is the column on screen; ids of other columns are
     * ignored. In local-search mode, a found value is re-selected through onRightItemSelected, and
     * an empty list shows the empty view. The other mode only highlights, falling back to row 0.
     */
    fun selectRightItem(id: Int){
        if (arguments?.getBoolean(
                "IS_SEARCH_LOCAL"
            ) == true
        ) {
            if (genericViewModel.leftItems[selectedIndex].columnId == id){
                selectedRight = selectedFilters.get(id)!!
                genericViewModel.getRightItemsAt(selectedIndex, selectedFilters)
                val data = genericViewModel.rightItems.indexOf(selectedRight)
                filterRVAdapterRight.setSelected(data)
                // With -1 and a non-empty list, nothing is reselected and the views are left as
                // they are.
                if (data == -1){
                    if(genericViewModel.rightItems.isEmpty())
                        onRightItemSelected(null)
                }
                else
                    onRightItemSelected(selectedRight)

                if (data != -1)
                    mRootView.findViewById<RecyclerView>(R.id.rightFilterRV).smoothScrollToPosition(data)
                filterRVAdapterRight.notifyDataSetChanged()
            }
        }else {
            // Reached after a remote search result has been installed with setSelection.
            if (genericViewModel.leftItems[selectedIndex].columnId == id) {
                selectedRight = selectedFilters.get(id)!!
                genericViewModel.getRightItemsAt(selectedIndex, selectedFilters)
                val data = genericViewModel.rightItems.indexOf(selectedRight)
                filterRVAdapterRight.setSelected(if (data != -1) data else 0)

                mRootView.findViewById<RecyclerView>(R.id.rightFilterRV).smoothScrollToPosition(if (data != -1) data else 0)
                filterRVAdapterRight.notifyDataSetChanged()
            }
        }
    }
    /**
     * Clears each column's search text so the next opening starts blank, then notifies the target
     * with request code 357 and no data. Apply calls dismiss, so the target hears from it twice:
     * first with its own request code and intent, then here.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        genericViewModel.leftItems.forEach { it.searchText = null }
        targetFragment?.onActivityResult(357, Activity.RESULT_OK, null)
    }

    /**
     * Order matters here: the data source must exist before the listeners use it, and
     * selectedFilters must be filled and pushed before the adapters read the right items.
     */
    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        // Each key selects a different FilterDataSource. All of them are scoped to this sheet
        // except the skill source, which is scoped to the target fragment so the two share one
        // instance.
        val key = arguments?.get("key")
        if (key == "syslv000000000003809"){
            genericViewModel = ViewModelProviders.of(this, viewModelFactory).get(
                LearningListFilter::class.java)
        }
        else if (key == "syslv000000000003810"){
            genericViewModel = ViewModelProviders.of(this, viewModelFactory).get(
                GoalFilterViewModel::class.java)
            // The argument stored under "13" is a Gson-serialised ItemList and is preselected into
            // column 13.
            arguments?.getString(13.toString())?.let {
                val result = Gson().fromJson(it, ItemList::class.java)
                genericViewModel.setSelection(13, result)
            }
        }
        else if (key == "syslv000000000003786"){
            genericViewModel = ViewModelProviders.of(this, viewModelFactory).get(
                SearchFilterViewModel::class.java)
            // Restores a FilterSelection the caller serialised under GENERIC_FILTER_DATA.
            arguments?.getString("GENERIC_FILTER_DATA")?.let {
                genericViewModel.setData(Gson().fromJson(it, FilterSelection::class.java))
            }
        }
        else if (key == "MODULE_INSTRUCTOR"){
            genericViewModel = ViewModelProviders.of(this, viewModelFactory).get(
                RoomFilterModel::class.java)
        }
        else if (key == "MODULE_INSTRUCTOR_RESULTS"){
            genericViewModel = ViewModelProviders.of(this, viewModelFactory).get(
                RegistrationFilterModel::class.java)
        }
        else if (key == "MODULE_SESSION_DETAIL"){
            genericViewModel = ViewModelProviders.of(this, viewModelFactory).get(
                FilterSortViewModel::class.java)
        }
        else if (key == "syslv000000000003922") {
            targetFragment?.let { fragment ->
                genericViewModel = ViewModelProviders.of(fragment, viewModelFactory).get(
                    SkillFilterViewModel::class.java)
            }
        }
        else if (key == "WORKSPACE_MODULE") {
           genericViewModel = ViewModelProviders.of(this, viewModelFactory).get(
                WorkspaceFilterSource::class.java)
        }
        // Saves the typed text on the current column and swaps the icon to cancel while the text
        // is not blank. In local-search mode it also reloads the right list through
        // selectRightItem, using the Int column id kept in the field's tag.
        mRootView.findViewById<EditText>(R.id.genericFilterSearchField).addTextChangedListener(object :
            TextWatcher {

            override fun afterTextChanged(s: Editable?) {
                genericViewModel.leftItems[selectedIndex].searchText = s.toString()
                if (s.toString().isBlank())
                    mRootView.findViewById<ImageView>(R.id.searchDrawable).setImageResource(R.drawable.ic_baseline_search_24px)
                else
                    mRootView.findViewById<ImageView>(R.id.searchDrawable).setImageResource(R.drawable.ic_baseline_cancel_24px)
                if (arguments?.getBoolean("IS_SEARCH_LOCAL") == true) {
                    val columnId = (mRootView.findViewById<EditText>(
                        R.id.genericFilterSearchField).tag as Int)
                    selectRightItem(columnId)
                }

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })
        // Tapping the icon clears the text, which runs the watcher above and restores the search
        // icon.
        mRootView.findViewById<ImageView>(R.id.searchDrawable).setOnClickListener(object :
            View.OnClickListener{
            override fun onClick(v: View?) {
                mRootView.findViewById<EditText>(
                    R.id.genericFilterSearchField).text.clear()
            }

        })
        (arguments?.getSerializable("SELECTED_FILTER_MAP") as HashMap<Int,FilterBeanRight>?)?.forEach { (i, right) ->
            selectedFilters[i] = right
        }
        // SAVE_FILTER defaults to false, but the !! still requires the arguments bundle to be
        // present.
        genericViewModel.setLoading(arguments?.getBoolean("SAVE_FILTER", false)!!)
        requireView().findViewById<RecyclerView>(R.id.leftFilterRV).setHasFixedSize(true)
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.leftFilterRV).layoutManager =linearLayoutManager
        // The map is pushed before the adapters are built, because getRightItemsAt and
        // rightFilterMap depend on it.
        genericViewModel.setRightFilterMap(selectedFilters)
        filterRVAdapterLeft = FilterLeftAdapter(genericViewModel.leftItems, this)
        requireView().findViewById<RecyclerView>(R.id.leftFilterRV).adapter = filterRVAdapterLeft
        requireView().findViewById<RecyclerView>(R.id.rightFilterRV).setHasFixedSize(true)
        val r_LinearLayoutManager = LinearLayoutManager(context)
        r_LinearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        requireView().findViewById<RecyclerView>(R.id.rightFilterRV).layoutManager = r_LinearLayoutManager
        // The right pane starts on the first column's values, and its highlight comes from
        // selectedFilters for leftItems[0].
        filterRVAdapterRight = FilterRightAdapter(genericViewModel.getRightItemsAt(selectedIndex, selectedFilters),this)
        filterRVAdapterRight.setSelected(genericViewModel.rightItems.indexOf(selectedFilters[genericViewModel.leftItems[0].columnId]))
        requireView().findViewById<RecyclerView>(R.id.rightFilterRV).adapter = filterRVAdapterRight
        requireView().findViewById<Button>(R.id.filterTopBarClose).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.filterTopBarReset).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.filterApplyBtn).setOnClickListener(this)
        mRootView.findViewById<EditText>(R.id.genericFilterSearchField)?.let { it.setOnEditorActionListener(this) }
        mRootView.findViewById<EditText>(R.id.genericFilterSearchField)?.let { it.setOnKeyListener(this) }
        // Runs last because it needs both the view and the data source map that was just set.
        updateResetButton()
    }

    /**
     * Adds a show listener that expands the bottom sheet fully.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            it.setOnShowListener(DialogShowListener(it))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate so the style is in place before onCreateDialog builds the dialog.
        setStyle(STYLE_NORMAL, R.style.filter_generic_style)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.ui_filter_generic, container, false)
        return mRootView
    }

    /**
     * A null item means there are no values to show: the empty view replaces the list and the
     * selection stays as it was. Otherwise the item is stored under the current column id, the map
     * is pushed to the data source, the left list is redrawn and Reset is re-evaluated.
     */
    override fun onRightItemSelected(item: FilterBeanRight?) {
        if (item == null) {
            requireView().findViewById<View>(R.id.emptyView).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.rightFilterRV).visibility = View.GONE
            return
        }
        requireView().findViewById<View>(R.id.emptyView).visibility = View.GONE
        requireView().findViewById<RecyclerView>(R.id.rightFilterRV).visibility = View.VISIBLE
        selectedRight = item
        selectedFilters[genericViewModel.leftItems[selectedIndex].columnId] = selectedRight
        genericViewModel.setRightFilterMapAt(selectedFilters, selectedIndex)
        genericViewModel.setRightFilterMap(selectedFilters)
        filterRVAdapterLeft.notifyDataSetChanged()
        updateResetButton()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.filterTopBarClose -> {
                dismiss()
            }
            R.id.filterTopBarReset -> {
                showResetConfirmDialog()
            }
            R.id.filterApplyBtn -> {
                val intent = Intent()
                val bundle = Bundle()
                // Returns the whole map. The flag under "338" is added only when the map differs
                // from the data source's map, and GENERIC_FILTER_DATA is null when getData returns
                // null.
                bundle.putSerializable("SELECTED_FILTER_MAP", selectedFilters)
                if (selectedFilters != genericViewModel.rightFilterMap)
                    bundle.putBoolean(338.toString(), true)
                bundle.putString("GENERIC_FILTER_DATA", genericViewModel.getData()?.toString())
                intent.putExtras(bundle)
                // Delivered with this fragment's targetRequestCode; the dismiss that follows also
                // triggers onDismiss.
                targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
                dismiss()
            }
        }
    }

    /**
     * Submits a search when not in local-search mode. It hides the keyboard, and a blank query
     * stops there. Otherwise it resets the column's chosen name and id to the data source's stored
     * value and, for column 9 only, requests picker values from the server.
     */
    private fun handleSearchSubmit(textView: View?) : Unit{
        val editText = textView as? EditText ?: return
        val inputText = editText.text.toString()
        val imm = editText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(editText.windowToken, 0)

        // Drops leading and trailing characters up to and including space, e.g. "  Paris \n"
        // becomes "Paris".
        val trimmedQuery = inputText.trim { it <= ' ' }
        if (trimmedQuery.isNotEmpty()) {
            val activity = this.activity

            // A second hide with HIDE_NOT_ALWAYS on the root view's window; activity!! requires
            // the fragment to be attached.
            val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(mRootView.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            val columnId = editText.tag as Int
            // Changes the existing entry in place. The ?. skips a missing selectedFilters entry,
            // while the !! requires the data source to hold one.
            selectedFilters[columnId]?.name = genericViewModel.rightFilterMap[columnId]?.name!!
            selectedFilters[columnId]?.id = genericViewModel.rightFilterMap[columnId]?.id!!
            mRootView.findViewById<ProgressBar>(R.id.genericFilterLoading)?.visibility = View.VISIBLE
            var url =
                "/Saba/api/platform/globalsearch/picker/"

            // only the location column is searched remotely
            if (columnId == 9) {
                // The query is URL-encoded, e.g. "New York" becomes "New%20York".
                url += "Location?searchValue=" + Uri.encode(trimmedQuery) + "&action=meta"
                // Observed with the fragment as lifecycle owner. A success with filters installs
                // them and refreshes the right list, a success with no filters shows a no-data
                // toast, an error shows its message, and an empty response is ignored.
                genericViewModel.loadFilterData(url).observe(this,object : Observer<ApiResponse<FilterList>> {
                    override fun onChanged(data: ApiResponse<FilterList>?) {
                        mRootView.findViewById<ProgressBar>(R.id.genericFilterLoading)?.visibility =
                            View.GONE
                        if (data is ApiSuccessResponse) {

                            if (data.body!!.filters != null && data.body!!.filters!!.size > 0) {
                                genericViewModel.setSelection(columnId,data.body!!.filters!!)
                                selectRightItem(columnId)
                            } else
                                Toast.makeText(
                                    context,
                                    AppResources.getResources()
                                        .getString(R.string.res_noData),Toast.LENGTH_LONG
                                ).show()
                        } else if (data is ApiErrorResponse) {
                            Toast.makeText(context, data.errorMessage, Toast.LENGTH_LONG).show()
                        } else if (data is ApiEmptyResponse) {

                        }
                    }
                })

            }

        }
    }
    /**
     * Consumes only the IME search action. In local-search mode the list is already filtered while
     * typing, so the keyboard is just hidden. Other actions return false so default handling
     * continues.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            when {
                arguments?.getBoolean("IS_SEARCH_LOCAL") == true -> {
                    hideSoftKeyBoard(mRootView)
                }

                else -> {
                    handleSearchSubmit(v)
                }
            }
            return true
        }
        return false
    }

    /**
     * Handles a hardware or soft Enter the same way as the search action. Acting only on
     * ACTION_DOWN keeps one key press from submitting twice, and the matching ACTION_UP returns
     * false.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {

        if (keyCode == KeyEvent.KEYCODE_ENTER && event != null && event.action == KeyEvent.ACTION_DOWN) {
            when {
                arguments?.getBoolean("IS_SEARCH_LOCAL") == true -> {
                    hideSoftKeyBoard(mRootView)
                }

                else -> {
                    handleSearchSubmit(v)
                }
            }
            return true
        }
        return false
    }
    /**
     * Expands the Material bottom sheet container when the dialog appears, so it opens fully
     * rather than partly collapsed.
     */
    private class DialogShowListener(private val dialog: Dialog) : DialogInterface.OnShowListener {
        override fun onShow(dialogInterface: DialogInterface?) {
            BottomSheetBehavior.from(dialog.findViewById<View>(R.id.design_bottom_sheet))?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
