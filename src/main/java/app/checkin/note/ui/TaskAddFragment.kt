/*
 * Shows a one-field task form whose title lives in CheckInNoteViewModel. On save it submits the
 * title with the creator and assignee ids from the arguments. The submission's LiveData is
 * observed with this fragment as owner: loading shows progress, success closes the form and tells
 * the target, and an error keeps the form open with a message. Cancel closes the form without any
 * result.
 */
package app.checkin.note.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.bootstrap.Injectable
import app.network.resource.Status
import app.network.resource.showSnack
import app.ui.fragment.BaseFragment
import com.garrinix.spc.binding.QuickTaskFormBinding
import com.garrinix.spcvems.R
import com.garrinix.util.popBackStack
import javax.inject.Inject

/**
 * Adds a task to a check-in: only its title, created by the signed-in user with the person whose
 * agenda is shown as co-owner. A created task reports result 8 to the target, which reloads the
 * agenda.
 */
class TaskAddFragment : BaseFragment(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: CheckInNoteViewModel
    private lateinit var binding: QuickTaskFormBinding

    /**
     * The form is bound to the view model's title, so the typed text is held in the view model
     * rather than only in the view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.task_add_fragment, container, false)
        binding.lifecycleOwner = this
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CheckInNoteViewModel::class.java)
        binding.setTitleData(viewModel.title)
        binding.cancelButton.setOnClickListener { fragmentManager?.let { popBackStack(it) } }
        binding.saveButton.setOnClickListener { save() }
        return binding.root
    }

    private fun save() {
        // The title is read once here, so the value checked is the value sent.
        val title = viewModel.title.value
        // The title is required; the server is not asked without one.
        if (title.isNullOrBlank()) {
            binding.taskTitleLayout.error = getString(R.string.res_pleaseEnterTitle)
            return
        }
        binding.taskTitleLayout.error = null
        // Without arguments, save stops quietly after the title check. A missing creator id is
        // sent as empty, a missing assignee as null.
        val args = arguments ?: return
        viewModel.submitCheckIn(args.getString(CREATED_BY) ?: "", args.getString(ASSIGNEE), title)
                .observe(this, Observer { resource ->
                    when (resource?.status) {
                        Status.LOADING -> baseActivity.showProgress(getString(R.string.res_pleaseWait))
                        Status.SUCCESS -> {
                            baseActivity.dismissProgress()
                            // The target and request code are read before the pop, and the result
                            // is sent only after the form has left the back stack.
                            val target = targetFragment
                            val requestCode = targetRequestCode
                            fragmentManager?.let { popBackStack(it) }
                            target?.onActivityResult(requestCode, 8, null)
                        }
                        Status.ERROR -> {
                            baseActivity.dismissProgress()
                            // The server's message is shown when there is one, otherwise a generic
                            // text; the typed title stays for another try.
                            binding.root.showSnack(resource.message ?: getString(R.string.res_something_went_wrong))
                        }
                        null -> Unit
                    }
                })
    }

    companion object {
        private const val CREATED_BY = "createdById"
        private const val ASSIGNEE = "assigneeId"

        fun newInstance(createdById: String, assigneeId: String) = TaskAddFragment().apply {
            arguments = Bundle().apply {
                putString(CREATED_BY, createdById)
                putString(ASSIGNEE, assigneeId)
            }
        }
    }
}
