/*
 * Edits the task that the task detail's BrilalorViewModel already holds, taking that view model
 * from the target fragment so both screens read the same task. The form is filled from the task
 * once. The rich-text note is kept in this fragment and in saved state, and the note editor opened
 * from here reports the new HTML back under request code 310. Saving builds a typed JSON payload
 * by hand from the task, the form and the view model's co-owner and contributors, posts it, and on
 * success closes and tells the target.
 */
package app.checkin.taskdetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.bootstrap.Injectable
import app.network.resource.AppExecutors
import app.network.resource.Status
import app.network.resource.showSnack
import app.ui.fragment.BaseFragment
import com.garrinix.spc.binding.FragmentTaskEditBinding
import com.garrinix.spcvems.R
import com.garrinix.util.popBackStack
import com.garrinix.util.replaceFragmentWithBackStack
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import javax.inject.Inject

/**
 * Edits a check-in task's title, privacy and rich-text note. It works on the task detail's own
 * BrilalorViewModel (its target fragment), sends the task with the edits and reports the new
 * title under "TASK_ID" to the target with RESULT_OK.
 */
class TaskEditFragment : BaseFragment(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var appExecutors: AppExecutors
    private lateinit var viewModel: BrilalorViewModel
    private lateinit var rootView: View
    /**
     * The current note HTML, possibly null. It is kept here rather than in a view, so it outlives
     * the view while the note editor covers this screen.
     */
    private var note: String? = null
    /**
     * Set once the task's values are in the form, so the form is not filled again over the user's
     * edits.
     */
    private var filled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        if (savedInstanceState != null) {
            note = savedInstanceState.getString(NOTE_STATE)
            filled = savedInstanceState.getBoolean(FILLED_STATE)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(NOTE_STATE, note)
        outState.putBoolean(FILLED_STATE, filled)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding: FragmentTaskEditBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_task_edit, container, false)
        binding.lifecycleOwner = this
        rootView = binding.root
        // Sharing the target's view model gives this screen the task the detail loaded; save reads
        // the task from it again.
        viewModel = ViewModelProviders.of(targetFragment ?: this, viewModelFactory).get(BrilalorViewModel::class.java)
        binding.setViewModel(viewModel)
        val task = viewModel.taskDetail.value?.data?.task
        // The task's values fill the form once; a view made again on return from the note editor
        // keeps the edits (its fields restore themselves, the note is kept here).
        if (savedInstanceState == null && task != null && !filled) {
            rootView.findViewById<TextInputEditText>(R.id.titleEditText).setText(task.label)
            // The task's isEnabled flag selects the private button; otherwise the public one is
            // selected.
            rootView.findViewById<RadioButton>(if (task.isEnabled) R.id.privateButton else R.id.publicButton).isChecked = true
            note = task.note
            filled = true
        }
        // Only a task whose viewer may mark it private offers the choice.
        rootView.findViewById<View>(R.id.radioGroup).isEnabled = task?.isRequired == true
        rootView.findViewById<RadioButton>(R.id.publicButton).isEnabled = task?.isRequired == true
        rootView.findViewById<RadioButton>(R.id.privateButton).isEnabled = task?.isRequired == true
        // Runs on every view creation, so the kept note shows again after the view is remade.
        showNote()
        rootView.findViewById<View>(R.id.full_description).setOnClickListener { openNoteEditor() }
        rootView.findViewById<View>(R.id.textView27).setOnClickListener { openNoteEditor() }
        return rootView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        showActivityMessage(getString(R.string.res_edit_task), true)
    }

    private fun showNote() {
        val noteView = rootView.findViewById<TextView>(R.id.textView27)
        // A null, empty or literal "null" note shows as blank; anything else is rendered as HTML.
        noteView.text = if (note.isNullOrEmpty() || note == "null") "" else Html.fromHtml(note)
    }

    private fun openNoteEditor() {
        // The editor starts from the current note. The pane flag, false when absent, decides how
        // it appears: as a dialog on two panes, otherwise as a back-stack entry replacing
        // detail_container.
        val editor = RichNoteFragment.newInstance(note, arguments?.getBoolean(TWO_PANE) ?: false)
        editor.setTargetFragment(this, 310)
        if (arguments?.getBoolean(TWO_PANE) == true) {
            editor.show(fragmentManager ?: return, RichNoteFragment::class.java.simpleName)
        } else {
            replaceFragmentWithBackStack(R.id.detail_container, fragmentManager ?: return, editor)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result from the note editor changes the note. A missing extra sets the note
        // to null, which shows as blank.
        if (requestCode == 310 && resultCode == Activity.RESULT_OK) {
            note = data?.getStringExtra("RICH_TEXT")
            showNote()
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_note_save, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_save) {
            save()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun save() {
        // Without a task in the shared view model, save does nothing.
        val task = viewModel.taskDetail.value?.data?.task ?: return
        val subject = rootView.findViewById<TextInputEditText>(R.id.titleEditText).text?.toString()?.trim() ?: ""
        // The title is required; the server is not asked without one.
        if (subject.isEmpty()) {
            rootView.findViewById<TextInputLayout>(R.id.textInputLayout6).error = getString(R.string.res_pleaseEnterTitle)
            return
        }
        rootView.findViewById<TextInputLayout>(R.id.textInputLayout6).error = null
        val isPrivate = rootView.findViewById<RadioButton>(R.id.privateButton).isChecked
        // The due date is the owner's timestamp as a yyyy-MM-dd date in the device's time zone,
        // wrapped as a typed Date object. Without a timestamp the template writes JSON null.
        val dueDate = task.owner?.timestamp?.let { "{\"@type\": \"java.util.Date\",\"time\": \"${SimpleDateFormat("yyyy-MM-dd").format(Date(it))}\"}" }
        // The co-owner field is written only when the co-owner has an id. For id "u7" it reads
        // "coOwnerId":"u7", followed by a comma so that the id field can come next.
        val coOwner = viewModel.coOwner.value?.id?.let { "\"coOwnerId\":${JSONObject.quote(it)}," } ?: ""
        // Every string value goes through JSONObject.quote, which adds the quotes and escapes the
        // content, so titles or notes that contain quotes keep the JSON valid. The task's code
        // serves as both the OWNER user id and ownerId, and a null note is sent as an empty
        // string.
        val payload = "{\"@type\": \"com.garrinix.performance.services.checkins.RestBrilalorTaskDTO\",\"brilalorUserDetail\": [\"list\",[" +
                "{\"@type\": \"com.garrinix.checkins.BrilalorUserDetail\",\"userType\": \"OWNER\",\"userId\": ${JSONObject.quote(task.code)}}" +
                viewModel.buildContributorsJson() + "]],\"brilalorTaskDetail\": {\"@type\": \"com.garrinix.checkins.BrilalorTaskDetail\"," +
                "\"ownerId\": ${JSONObject.quote(task.code)},$coOwner\"id\": ${JSONObject.quote(viewModel.getTaskId())}," +
                "\"note\": ${JSONObject.quote(note ?: "")},\"related\": [\"list\",[]],\"isPrivate\": $isPrivate,\"dueDate\": $dueDate," +
                "\"subject\": ${JSONObject.quote(subject)},\"siloId\": ${JSONObject.quote(viewModel.siloId)}}}"
        viewModel.submitPost(payload).observe(this, Observer { resource ->
            when (resource?.status) {
                Status.LOADING -> baseActivity.showProgress(getString(R.string.res_loading))
                Status.SUCCESS -> {
                    baseActivity.dismissProgress()
                    val target = targetFragment
                    val requestCode = targetRequestCode
                    fragmentManager?.let { popBackStack(it) }
                    target?.onActivityResult(requestCode, Activity.RESULT_OK, Intent().putExtra("TASK_ID", subject))
                }
                Status.ERROR -> {
                    baseActivity.dismissProgress()
                    // Unlike the task add form, this does not show the server's message; the edits
                    // stay for another try.
                    rootView.showSnack(getString(R.string.res_something_went_wrong))
                }
                null -> Unit
            }
        })
    }

    companion object {
        private const val TWO_PANE = "IS_TWO_PANE"
        private const val NOTE_STATE = "TASK_EDIT_NOTE"
        private const val FILLED_STATE = "TASK_EDIT_FILLED"

        fun newInstance(isTwoPane: Boolean) = TaskEditFragment().apply {
            arguments = Bundle().apply { putBoolean(TWO_PANE, isTwoPane) }
        }
    }
}
