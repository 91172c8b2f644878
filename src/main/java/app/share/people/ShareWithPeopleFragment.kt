/*
 * A people-search screen that lets the user pick people and hands them back to the fragment that
 * opened it. Typing into the query field feeds a debounced query into PeopleSearchViewModel, and
 * its results are shown through PeopleAdapter, with a message shown instead when there are none.
 * Taps on list rows build up selectedItems, which is cleared whenever the results are reset.
 * Choosing the create-meeting menu action sends the enabled selections as JSON to the target
 * fragment and pops this screen. The init methods must run in onActivityCreated after binding
 * exists, with the adapter created before the observers that use it.
 */
package app.share.people

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.bootstrap.Injectable
import app.network.resource.Status
import app.network.resource.binding.FragmentDataBindingComponent
import app.alviNo.PersonBean
import app.alviNo.AlviNoApiModel
import app.ui.fragment.SensorFragment
import com.google.gson.Gson
import com.garrinix.spc.binding.SearchListBinding
import com.garrinix.spcvems.R
import com.garrinix.util.AppResources
import com.garrinix.util.popFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ShareWithPeopleFragment : SensorFragment(true),
    Injectable {

    companion object {
        fun newInstance() = ShareWithPeopleFragment()
    }

    /**
     * The pending debounced search; each keystroke cancels it before starting a new one.
     */
    private var searchJob: Job? = null


    private lateinit var binding: SearchListBinding

    private lateinit var viewModel: PeopleSearchViewModel

    private lateinit var adapter: PeopleAdapter

    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Runs on the main dispatcher, so the delayed query assignment happens on the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Holds at most one entry per person id; a repeat click updates the stored entry instead of
     * adding another.
     */
    private val selectedItems = ArrayList<AlviNoApiModel.Result.Person>()

    private val bindingComponent: DataBindingComponent = FragmentDataBindingComponent(this)

    private val gson by lazy { Gson() }

    // Returns the selected people as JSON to the target fragment and closes this screen
    private fun applyLandscapeLock() {
        // Only enabled entries are sent; with A enabled and B disabled, the JSON holds just A's id
        // and name.
        selectedItems.filter { it.enabled }
            .map { PersonBean(it.id, it.name) }
            .toList()
            .run {
                // When nothing is enabled, nothing is sent and the screen stays open.
                if (isNotEmpty()) {
                    val intent = Intent().apply {
                        putExtra("shared_with", gson.toJson(this@run))
                    }
                    // If no target fragment is set, the result goes nowhere but the screen still
                    // closes.
                    targetFragment?.onActivityResult(284, Activity.RESULT_OK, intent)
                    activity?.supportFragmentManager?.popFragment()
                }
            }
    }

    private fun initRecyclerView() {
        adapter = PeopleAdapter(object : PeopleAdapter.OnPersonClickListener {
            override fun onPersonClick(item: AlviNoApiModel.Result.Person) {
                // A click on a person not yet in the list adds them; a click on a known id only
                // changes the stored entry.
                if (selectedItems.isEmpty()) {
                    selectedItems.add(item)

                } else {
                    var isNew = true
                    selectedItems.forEach {
                        if (it.id == item.id) {
                            // The stored entry takes the clicked item's current enabled value, so
                            // the last click decides whether that person is sent.
                            it.enabled = item.enabled
                            isNew = false
                        }
                    }
                    if (isNew)
                        selectedItems.add(item)

                }
            }
        })
        binding.recycleView.adapter = adapter
    }

    private fun initViewModel() {
        viewModel = ViewModelProviders
            .of(this, viewModelFactory)
            .get(PeopleSearchViewModel::class.java)

        viewModel.query.observe(this, Observer { query ->
            if (query.isEmpty()) {
                resetResults()
                binding.imageViewCross.visibility = View.INVISIBLE
                binding.viewSeparator.visibility = View.INVISIBLE
            } else {
                binding.imageViewCross.visibility = View.VISIBLE
                binding.viewSeparator.visibility = View.VISIBLE
            }
            updateMessageVisibility()
        })

        viewModel.results.observe(this, Observer { res ->
            if (res != null) {
                when (res.status) {
                    // Loading changes nothing, so the previous results stay on screen until the
                    // search finishes.
                    Status.LOADING -> {

                    }
                    Status.SUCCESS -> {
                        // Each successful search starts from an empty list and an empty selection,
                        // so picks from earlier results are dropped.
                        resetResults()
                        if (res.data != null) {
                            adapter.submitList(res.data.results)
                        }
                        updateMessageVisibility()
                        // The message view is already visible at this point because the list is
                        // empty, so only its text is set here.
                        if (res.data?.results?.isEmpty() == true) {
                            binding.textViewMessage.text =
                                Html.fromHtml("<b>" + AppResources.getResources()
                                    .getString(R.string.res_no_result_found) + "</b><br><br>" + AppResources.getResources()
                                    .getString(
                                        R.string.res_no_search_result_sub_text
                                    )
                                )
                        }
                    }
                    // On error the list and selection are cleared, and the message view is shown
                    // with its current text.
                    Status.ERROR -> {
                        resetResults()
                        updateMessageVisibility()
                    }
                }
            }
        })
    }

    private fun initViews() {
        // Switches from the tappable placeholder to the real search field and opens the keyboard.
        binding.editTextBackEvent.setOnClickListener {
            binding.editTextBackEvent.visibility = View.INVISIBLE
            binding.linearLayoutSearch.visibility = View.VISIBLE
            binding.editTextQuery.requestFocus()
            baseActivity.showKeyboard(binding.editTextQuery)
        }

        // Leaves search mode; clearing the text also fires the watcher, which sets an empty query
        // after the delay.
        binding.titleText.setOnClickListener {
            resetResults()
            baseActivity.hideKeyboard()
            binding.editTextQuery.setText("")
            binding.linearLayoutSearch.visibility = View.INVISIBLE
            binding.editTextBackEvent.visibility = View.VISIBLE
        }

        binding.imageViewCross.setOnClickListener {
            resetResults()
            binding.editTextQuery.setText("")
        }

        binding.editTextQuery.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // Without this cancel, every keystroke would run its own search once the delay
                // ends.
                searchJob?.cancel()
                // Wait 300 ms after the last keystroke before searching
                searchJob = scope.launch {
                    // A null text skips the assignment, but the job still runs.
                    text?.apply {
                        delay(300)
                        viewModel.query.value = toString()
                    }
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

        })
    }

    /**
     * Also empties selectedItems, because the chosen entries no longer match what is shown.
     */
    private fun resetResults() {
        adapter.submitList(null)
        selectedItems.clear()
    }

    /**
     * Shows the list when the adapter has rows, and the message otherwise.
     */
    private fun updateMessageVisibility() {
        val results = adapter.currentList
        if (results.isNotEmpty()) {
            binding.textViewMessage.visibility = View.GONE
            binding.recycleView.visibility = View.VISIBLE
        } else {
            binding.recycleView.visibility = View.GONE
            binding.textViewMessage.visibility = View.VISIBLE
            // The search hint replaces the message only for an empty query, so a no-results text
            // from a search stays in place.
            if (TextUtils.isEmpty(binding.editTextQuery.text)) {
                binding.textViewMessage.text =
                    AppResources.getResources().getString(R.string.info_search_people)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.actionCreateMeeting -> {
                // Reached only through the menu that onCreateOptionsMenu inflates.
                applyLandscapeLock()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this call, onCreateOptionsMenu is not invoked and the create-meeting action
        // never appears.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        binding = DataBindingUtil.inflate(
            inflater, R.layout.fragment_share_with_people, container, false,
            bindingComponent
        )
        // Lets the bound layout follow this fragment's lifecycle for any LiveData it observes.
        binding.lifecycleOwner = this
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        showActivityMessage(getString(R.string.res_search_people), true)

        // The adapter must exist before the observers and click handlers call submitList or
        // currentList.
        initRecyclerView()
        initViewModel()
        initViews()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Removes items that other screens added before inflating this screen's menu.
        menu.clear()
        inflater.inflate(R.menu.menu_create_meeting, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroyView() {
        // Stops a pending search from setting the query after the view is gone.
        searchJob?.cancel()
        searchJob = null
        super.onDestroyView()
    }
}
