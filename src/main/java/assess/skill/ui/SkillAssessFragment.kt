package assess.skill.ui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.bootstrap.Injectable
import app.network.resource.Status
import app.network.resource.showSnack
import app.skill.filter.SkillReportHelper
import app.ui.fragment.BaseFragment
import com.garrinix.spc.binding.SliderFormBinding
import com.garrinix.spcvems.R
import org.json.JSONObject

/**
 * Rates one skill on its proficiency scale (the form without behavioural indicators). It
 * works on the skill the detail screen loaded (the detail screen is its target, request code 5):
 * the slider picks the level, the text field takes comments, and Save posts the rating. A saved
 * rating goes back to the detail screen with the level under "SKILL_UPDATE_FORMAT". Read-only
 * (offline) it shows the current level and saves nothing.
 */
open class SkillAssessFragment : BaseFragment(), Injectable {

    lateinit var viewModelFactory: ViewModelProvider.Factory

    protected lateinit var viewModel: SkillDetailViewModel
    private lateinit var levelBar: SeekBar
    private lateinit var commentsView: EditText
    private var levelView: TextView? = null

    private val isReadOnly: Boolean by lazy { arguments?.getBoolean("IS_READ_ONLY") ?: false }

    /** Inflates the form; gives its root, its level slider and its comments field. */
    protected open fun inflateForm(inflater: LayoutInflater, container: ViewGroup?): Triple<View, SeekBar, EditText> {
        val binding: SliderFormBinding = DataBindingUtil.inflate(inflater, R.layout.nonbi_skill_assess_fragment, container, false)
        binding.lifecycleOwner = this
        return Triple(binding.root, binding.seekBar, binding.descriptionEdit)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val (root, bar, comments) = inflateForm(inflater, container)
        levelBar = bar
        commentsView = comments
        levelView = root.findViewById(R.id.textView19)
        setHasOptionsMenu(!isReadOnly)
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        coverActivityTitle(getString(R.string.res_skill_title))
        viewModel = ViewModelProviders.of(targetFragment ?: this, viewModelFactory).get(SkillDetailViewModel::class.java)
        viewModel.assessmentList.value?.data?.let { skill ->
            levelBar.max = skill.maxScore
            levelBar.progress = skill.version
            showLevel(skill.version)
            // the scale's top level, at the slider's end
            (DataBindingUtil.getBinding<ViewDataBinding>(requireView()) as? SliderFormBinding)?.setRatingModel(skill)
        }
        levelBar.isEnabled = !isReadOnly
        commentsView.isEnabled = !isReadOnly
        levelBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                showLevel(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}
            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    /** Names the level the slider stands at, as "Level 2: Good" (nothing at 0, no level chosen). */
    private fun showLevel(level: Int) {
        val name = SkillReportHelper.getListItemName(level, viewModel.assessmentList.value?.data?.proficiencyLevels)
        levelView?.text = if (level > 0 && name != null) getString(R.string.res_proficiency_level_text, level, name) else ""
    }

    /** Beside the list, the form covers the skills screen's title, which comes back as the form closes. */
    override fun onDestroyView() {
        super.onDestroyView()
        restoreCoveredTitle(parentFragment)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_note_save, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId != R.id.action_save) return super.onOptionsItemSelected(item)
        save()
        return true
    }

    /** Posts the chosen level with the comments; level 0 (no level chosen) is refused. */
    fun save() {
        val level = levelBar.progress
        if (level <= 0) {
            view?.showSnack(getString(R.string.res_assessment_mandatory))
            return
        }
        val body = JSONObject()
        body.put("competencyLevelValue", level)
        body.put("comments", commentsView.text?.toString() ?: "")
        val call = viewModel.submitAssessment(body.toString()) ?: return
        call.observe(this, Observer { result ->
            when (result.status) {
                Status.LOADING -> baseActivity.showProgress(getString(R.string.res_pleaseWait))
                Status.SUCCESS -> {
                    baseActivity.dismissProgress()
                    // Back to the skill first: on a phone the form stands in its place, and the skill shows the result on its view.
                    val target = targetFragment
                    fragmentManager?.popBackStackImmediate()
                    target?.onActivityResult(targetRequestCode, 5, Intent().putExtra("SKILL_UPDATE_FORMAT", level))
                }
                Status.ERROR -> {
                    baseActivity.dismissProgress()
                    view?.showSnack(result.message ?: getString(R.string.res_something_went_wrong))
                }
            }
        })
    }

    companion object {
        fun newInstance(isReadOnly: Boolean): SkillAssessFragment = SkillAssessFragment().withArguments(isReadOnly)

        internal fun <T : SkillAssessFragment> T.withArguments(isReadOnly: Boolean): T = apply {
            arguments = Bundle().apply { putBoolean("IS_READ_ONLY", isReadOnly) }
        }
    }
}
