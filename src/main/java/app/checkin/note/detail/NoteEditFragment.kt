package app.checkin.note.detail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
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
import com.garrinix.spc.binding.TwoInputBinding
import com.garrinix.spcvems.R
import com.garrinix.util.popBackStack
import javax.inject.Inject

/**
 * Writes a check-in note: a new one for the person whose agenda is shown, or an edit of the note
 * given as JSON. A saved new note reports result 1 to the target (the check-ins host reloads the
 * agenda); a saved edit reports result 2 with the note as JSON under "conno" (the note detail
 * shows it).
 */
class NoteEditFragment : BaseFragment(), Injectable {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: NoteViewModel
    private lateinit var binding: TwoInputBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.note_edit_fragment, container, false)
        binding.lifecycleOwner = this
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(NoteViewModel::class.java)
        arguments?.let { args ->
            viewModel.loadNote(args.getString(NOTE), args.getString(USER_ID) ?: "")
        }
        viewModel.note.value?.let { note ->
            if (viewModel.title.value == null) viewModel.title.value = note.title
            if (viewModel.description.value == null) viewModel.description.value = note.description
        }
        binding.setPresenter(viewModel)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        coverActivityTitle(getString(if (viewModel.isNoteMissing) R.string.res_checkinAddNoteSmall else R.string.res_note_detail))
    }

    /** On phones the editor lies over the agenda, which stays resumed beneath it: its title comes back as the editor closes. */
    override fun onDestroyView() {
        super.onDestroyView()
        restoreCoveredTitle(targetFragment)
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
        // The title is required; the server is not asked without one.
        if (viewModel.title.value.isNullOrBlank()) {
            binding.inputLayout.error = getString(R.string.res_pleaseEnterTitle)
            return
        }
        binding.inputLayout.error = null
        val creating = viewModel.isNoteMissing
        viewModel.submitNote().observe(this, Observer { resource ->
            when (resource?.status) {
                Status.LOADING -> baseActivity.showProgress(getString(R.string.res_pleaseWait))
                Status.SUCCESS -> {
                    baseActivity.dismissProgress()
                    val target = targetFragment
                    val requestCode = targetRequestCode
                    fragmentManager?.let { popBackStack(it) }
                    if (creating) {
                        target?.onActivityResult(requestCode, 1, null)
                    } else {
                        target?.onActivityResult(requestCode, 2, Intent().putExtra("conno", resource.data))
                    }
                }
                Status.ERROR -> {
                    baseActivity.dismissProgress()
                    binding.root.showSnack(resource.message ?: getString(R.string.res_something_went_wrong))
                }
                null -> Unit
            }
        })
    }

    companion object Companion {
        private const val NOTE = "CHECK_IN_NOTE_BEAN"
        private const val SINGLE_PANE = "IS_SINGLE_PANE"
        private const val USER_ID = "userId"

        /** For the Java callers, which reach the factory as NoteEditFragment.companion. */
        @JvmField
        val companion = this

        fun newInstance(note: String?, isSinglePane: Boolean, userId: String) = NoteEditFragment().apply {
            arguments = Bundle().apply {
                putString(NOTE, note)
                putBoolean(SINGLE_PANE, isSinglePane)
                putString(USER_ID, userId)
            }
        }
    }
}
