/*
 * Edits a task note as HTML, shown as a dialog in two-pane layouts or as a full-screen fragment
 * that uses the host activity's toolbar. newInstance stores the starting HTML and the mode,
 * onCreate reads them back, and onActivityCreated sets up the toolbar and editor. Saving closes
 * the screen and passes the HTML to the target fragment with request code 310.
 */
package app.checkin.taskdetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import com.garrinix.spc.SPCActivity
import com.garrinix.spcvems.R
import com.garrinix.util.popBackStack
import com.garrinix.util.richtext.RichEditText
import com.garrinix.util.richtext.RichTextActions

class RichNoteFragment : DialogFragment() {

    /**
     * Set in onCreateView and read by every helper, so none of them may run before the view
     * exists.
     */
    private lateinit var rootView: View
    private var richText: String? = null
    private var twoPane = false
    private var viewInflated = false

    /**
     * onCreate reads arguments with !!, so a fragment created without newInstance fails there.
     */
    companion object Factory {
        fun newInstance(html: String?, isTwoPane: Boolean) =
                RichNoteFragment().apply {
                    arguments = Bundle().apply {
                        putString("RICH_TEXT", html)
                        putBoolean("IS_TWO_PANE", isTwoPane)
                    }
                }
    }

    /**
     * A null or empty note, or the literal text "null", leaves the editor empty. The actions bar
     * comes from the same root view, so its buttons act on this editor.
     */
    private fun bindRichText() {
        rootView.findViewById<RichEditText>(R.id.richNote).apply {
            setRichTextActionsView(this@RichNoteFragment.rootView.findViewById<RichTextActions>(R.id.richActions))
            minimumHeight = 400
            if (!richText.isNullOrEmpty() && richText != "null") setHtml(richText!!)
        }
    }

    /**
     * The intent is built before closing because it reads the editor. The result goes straight to
     * targetFragment's onActivityResult, so a target must have been set or the !! throws.
     */
    private fun save() {
        val intent = Intent().apply {
            putExtra("RICH_TEXT", rootView.findViewById<RichEditText>(R.id.richNote).html)
            putExtra("com.garrinix.screens.brilalor.EXTRA_ID", 310)
        }
        if (twoPane)
            dismiss()
        else
            popBackStack(fragmentManager!!)
        targetFragment!!.onActivityResult(310, Activity.RESULT_OK, intent)
    }

    private fun setupToolbar() {
        val title = getString(R.string.res_edit_task)
        if (twoPane) {
            rootView.findViewById<AppCompatTextView>(R.id.toolbarTitle).text = title
            rootView.findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_close_screen_black)
            rootView.findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { dismiss() }
        } else if (activity is SPCActivity) {
            (activity as SPCActivity).apply {
                setToolbarTitle(title, true)
                findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.ic_close_screen_white)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only single-pane mode changed the activity's toolbar icon, so only then is the back
        // arrow put back; a null activity skips this.
        if (!twoPane) {
            val cachedToolbar: Toolbar? = (activity as SPCActivity?)?.findViewById(R.id.toolbar)
            if (cachedToolbar != null) {
                cachedToolbar.setNavigationIcon(R.drawable.ic_backnav_arrow_white)
            }
        }
    }

    /**
     * Handles save from the activity menu in single-pane mode, and returns the base result whether
     * or not save ran.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_save -> save()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        setStyle(STYLE_NORMAL, R.style.SabaDialogFragmentStyle)
        arguments!!.apply {
            twoPane = getBoolean("IS_TWO_PANE")
            richText = getString("RICH_TEXT")
        }
    }

    /**
     * The title bar is removed because the layout has its own toolbar, and resize mode keeps the
     * editor above the keyboard.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?) =
            super.onCreateDialog(savedInstanceState).apply {
                window?.requestFeature(Window.FEATURE_NO_TITLE)
                window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
            }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        if (!viewInflated)
            rootView = inflater.inflate(R.layout.fragment_rich_text, container, false)
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupToolbar()
        bindRichText()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // In two-pane mode the save menu goes into the dialog's own toolbar, whose listener
        // returns false. In single-pane mode it goes into the activity menu and is handled by
        // onOptionsItemSelected.
        if (twoPane) {
            rootView.findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.menu_note_save)
            rootView.findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener { menuItem ->
                if (menuItem?.itemId == R.id.action_save)
                    save()
                return@setOnMenuItemClickListener false
            }
        } else
            inflater.inflate(R.menu.menu_note_save, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }
}
