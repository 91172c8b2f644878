/*
 * Lets the user search for people and pick them, either as a dialog with its own toolbar or, when
 * AppshellConfiguration reports activity layout, inside the host activity's toolbar. Typing more
 * than three characters builds a request: reportees of the current user in single-select mode,
 * otherwise a general person search. Each request gets a parser built with this dialog as its
 * Handler.Callback, and handleMessage replaces the shown list. Tapping a row toggles its Lesson's
 * isLocked flag, which marks it as selected. Saving collects the flagged rows, sends them to the
 * target fragment under request code 319, then closes. Fields outlive the view, so a re-created
 * view keeps its list and selection.
 */
package app.checklist

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.garrinix.spc.SPCActivity
import com.garrinix.spc.adapters.MyConnectionAdapter
import com.garrinix.spc.model.Lesson
import com.garrinix.spc.request.PartyReporteesRequest
import com.garrinix.spc.request.SearchRequest
import com.garrinix.spc.response.ListParseCommand
import com.garrinix.spc.response.PeopleSearchParser
import com.garrinix.spcvems.R
import com.garrinix.util.AppPreferences
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.popBackStack

class PeopleSearchDialog: DialogFragment(), Handler.Callback {

    private lateinit var rootView: View
    /**
     * The adapter is given this same list, so the list is changed in place and then
     * notifyDataSetChanged() is called.
     */
    private val persons = ArrayList<Lesson>()
    private var singleSelect = false
    private var personAdapter: MyConnectionAdapter? = null
    /**
     * Single-select only. Once a row has been toggled it stays true until another row is tapped or
     * new results arrive, so tapping the chosen row again does nothing.
     */
    private var itemPending = false
    /**
     * -1 means no row is chosen. It is reset whenever the list is replaced, because old positions
     * no longer apply.
     */
    private  var selectedPosition = -1
    /**
     * Set in onDestroyView(). After that, onCreateView() reuses the first inflated rootView and onActivityCreated() skips rewiring the
     * search field and list, so listeners are attached only once.
     */
    private var viewCreated = false
    /**
     * Taken from the arguments in onCreate(). When it is null, setupToolbar() falls back to the
     * res_search string.
     */
    private var title : String? = null

    companion object Factory {

        /**
         * These keys are written by newInstance and read back in onCreate().
         */
        private val singleSelectKey = "single_select"
        private val screenTitleKey = "screen_title"

        fun newInstance(title : String?, singleSelect : Boolean): PeopleSearchDialog {
            val peopleSearchDialog = PeopleSearchDialog()
            val args = Bundle()
            args.putBoolean(singleSelectKey, singleSelect)
            args.putString(screenTitleKey, title)
            peopleSearchDialog.arguments = args
            return peopleSearchDialog
        }
    }

    private  inner  class SearchTextWatcher: TextWatcher {

          override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

          }

          override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

              // Only four or more characters trigger a search. Shorter text, including the cleared
              // field, leaves the current results in place.
              if (s.length > 3) {

                  if (singleSelect) {

                      // Single-select mode searches among the reportees of the user stored under
                      // the "userId" preference.
                      PartyReporteesRequest(AppPreferences.getInstance().getString("userId"), s.toString(),
                          ListParseCommand(this@PeopleSearchDialog))
                  } else {

                      SearchRequest(s.toString(), "PERSON", false, PeopleSearchParser(this@PeopleSearchDialog))
                  }
              }
          }

          override fun afterTextChanged(s: Editable) {

          }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // On the first call viewCreated is false, so the lateinit rootView is always assigned
        // before it is returned.
        if (!viewCreated) {

            rootView = inflater.inflate(R.layout.people_search_dialog, container, false)
        }

        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This runs even when the view is reused, because onDestroyView() resets the host
        // toolbar's icon.
        setupToolbar()

        if (!viewCreated) {

            val txtSearch = rootView.findViewById<EditText>(R.id.txtSharePeople)
            // The field is cleared before the watcher is attached, so this reset does not start a
            // search.
            txtSearch.setText("")
            txtSearch.addTextChangedListener(SearchTextWatcher())
            val lstPerson = rootView.findViewById<ListView>(R.id.lstShareList)
            personAdapter = MyConnectionAdapter(context, R.layout.myconnection_template, persons, false, false)
            lstPerson.adapter = personAdapter

            lstPerson.onItemClickListener =
                AdapterView.OnItemClickListener { _, _, position, _ ->

                    if (singleSelect) {

                        // Choosing another row first toggles the previously chosen one back
                        if (selectedPosition != position) {

                            // The earlier row's flag is flipped back. Example: row 2 is chosen and
                            // row 5 is tapped; row 2 is unlocked, then row 5 becomes locked.
                            if (selectedPosition != -1) {

                                val listItem = persons[selectedPosition]

                                if (listItem.isLocked) {
                                    listItem.isLocked = false
                                } else {
                                    listItem.isLocked = true
                                }
                            }
                            itemPending = false
                        }

                        if (!itemPending) {
                            selectedPosition = position

                            val listItem = persons[position]

                            if (listItem.isLocked) {
                                listItem.isLocked = false
                            } else {
                                listItem.isLocked = true
                            }

                            persons[position] = listItem

                            itemPending = true
                            personAdapter!!.notifyDataSetChanged()
                        }

                    } else {

                        val listItem = persons[position]

                        if (listItem.isLocked) {
                            listItem.isLocked = false
                        } else {
                            listItem.isLocked = true
                        }

                        persons[position] = listItem
                        personAdapter!!.notifyDataSetChanged()
                    }
                }
        }
    }

    override fun handleMessage(msg: Message): Boolean {

        // When the fragment is detached, the message is consumed and its results are dropped.
        val context = activity ?: return true

        // The list and the adapter are changed on the UI thread.
        context.runOnUiThread {

            // A null payload leaves the current list unchanged. A non-null one must be an
            // ArrayList<Lesson>, or the cast fails.
            val lessons = msg.obj
            if (lessons != null) {

                @Suppress("UNCHECKED_CAST")
                val messageLessons = lessons as ArrayList<Lesson>

                persons.clear()
                // Selection state is reset along with the list, so a stale selectedPosition cannot
                // index into the new results.
                selectedPosition = -1
                itemPending = false
                persons.addAll(messageLessons)
                personAdapter!!.notifyDataSetChanged()
            }
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewCreated = true

        val appShellConfiguration = AppshellConfiguration.getInstance()

        // In activity layout the host toolbar is shared, so the close icon set by setupToolbar()
        // is swapped back to the back arrow.
        if (appShellConfiguration.isActivityLayout) {

            val currentActivity = activity as SPCActivity?
            if (currentActivity != null) {

                val toolbar = currentActivity.findViewById<Toolbar>(R.id.toolbar)
                if (toolbar != null) {

                    toolbar.setNavigationIcon(R.drawable.ic_backnav_arrow_white)
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        val appShellConfiguration = AppshellConfiguration.getInstance()

        // In dialog layout the menu goes on the dialog's own toolbar, because the host's options
        // menu is not part of this view.
        if (!appShellConfiguration.isActivityLayout) {

            rootView.findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.menu_note_save)
            rootView.findViewById<Toolbar>(R.id.toolbar)!!.setOnMenuItemClickListener {menuItem->

                if (menuItem?.itemId == R.id.action_save) {

                    confirmSelection()
                }
                // Returning false reports the click as unhandled even after the selection has been
                // confirmed.
                false
            }
        } else {

            // In activity layout the menu joins the host's options menu, and onOptionsItemSelected() handles save.
            inflater.inflate(R.menu.menu_note_save, menu)
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The save item confirms the selection, and the superclass result is still returned for
        // every item.
        if(item.itemId== R.id.action_save) {

            confirmSelection()
        }

        return super.onOptionsItemSelected(item)
    }

    private fun confirmSelection() {

        val currentActivity = activity as SPCActivity
        // The keyboard is hidden and the search text cleared before the fragment closes. Three or
        // fewer characters start no request.
        currentActivity.hideKeyboard()

        rootView.findViewById<EditText>(R.id.txtSharePeople).setText("")

        val selectedItemList = ArrayList<Lesson>()

        // Flagged rows are gathered in list order. This can be empty, and an empty list is still
        // sent.
        persons.indices
            .asSequence()
            .filter { persons[it].isLocked }
            .forEach { selectedItemList.add(persons[it]) }

        // Without a target fragment the selection is dropped, but the screen still closes below.
        if (targetFragment != null) {

            val intent = Intent()
            // The list travels as its toString() text, not as Lesson objects. Receivers read that
            // string form.
            intent.putExtra("person_list", selectedItemList.toString())
            intent.putExtra("single_select", singleSelect)
            // The result goes straight to the target under request code 319, not through the
            // fragment's own target request code.
            targetFragment!!.onActivityResult(319, RESULT_OK, intent)
        }

        val appShellConfiguration = AppshellConfiguration.getInstance()

        // Dialog layout closes through dismiss(). Activity layout pops the back stack instead.
        if (!appShellConfiguration.isActivityLayout) {

            dismiss()

        } else {

            // This assumes the fragment is still attached to a FragmentManager.
            fragmentManager!!.popBackStack()
        }

    }

    private fun setupToolbar() {

       val newTitle : String
       if (title != null) {

           newTitle = title!!
       } else {

           newTitle = getString(R.string.res_search)
       }

        val appShellConfiguration = AppshellConfiguration.getInstance()

        if (!appShellConfiguration.isActivityLayout) {

            // This local shadows the title field. It holds the toolbar text view.
            val title = rootView.findViewById<AppCompatTextView>(R.id.toolbarTitle)
            title.text = newTitle

            rootView.findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_close_screen_black)

            rootView.findViewById<Toolbar>(R.id.toolbar)!!.setNavigationOnClickListener {

                dismiss()
            }

        } else {

            // If the host is not an SPCActivity, the host toolbar is left unchanged.
            if (activity is SPCActivity) {

                (activity as SPCActivity).setToolbarTitle(newTitle, true)
                (activity as SPCActivity).findViewById<Toolbar>(R.id.toolbar)
                    .setNavigationIcon(R.drawable.ic_close_screen_white)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without arguments, singleSelect stays false and title stays null, so the dialog runs as
        // a multi-select search with the default title.
        if (arguments != null) {

            singleSelect = arguments!!.getBoolean(singleSelectKey)
            title = arguments!!.getString(screenTitleKey)
        }

        setStyle(0, R.style.SabaDialogFragmentStyle)
        // Without this call, onCreateOptionsMenu() would not run and no save action would appear.
        setHasOptionsMenu(true)
    }

}
