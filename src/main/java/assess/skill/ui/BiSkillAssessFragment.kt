/*
 * Fills the BI variant of the skill assessment form. inflateForm inflates the BI layout and
 * returns its root, seek bar and text field to the base class. onActivityCreated runs the base
 * setup first and then binds the loaded skill, its held level and its behavioural indicators.
 */
package assess.skill.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.assessment.BiAssessmentHistoryBean
import app.assessment.ProficiencyLevel
import app.assessment.history.ui.BiItemAdapter
import app.network.resource.AppExecutors
import app.network.resource.binding.FragmentDataBindingComponent
import app.skill.filter.SkillReportHelper
import assess.skill.ui.SkillAssessFragment.Companion.withArguments
import com.garrinix.spc.binding.SkillBaseBinding
import com.garrinix.spcvems.R

/**
 * The assessment form of a skill rated through behavioural indicators (BI form): the same
 * rating as [SkillAssessFragment], on the BI layout, which shows the skill's held level and its
 * indicators.
 */
class BiSkillAssessFragment : SkillAssessFragment() {

    lateinit var appExecutors: AppExecutors

    /**
     * Set in inflateForm and read in onActivityCreated, so the view must be inflated first.
     */
    private lateinit var form: SkillBaseBinding

    override fun inflateForm(inflater: LayoutInflater, container: ViewGroup?): Triple<View, SeekBar, EditText> {
        val binding: SkillBaseBinding = DataBindingUtil.inflate(inflater, R.layout.bi_skill_assess_fragment, container, false)
        // Lets the layout's LiveData expressions update while this fragment is active.
        binding.lifecycleOwner = this
        form = binding
        return Triple(binding.root, binding.seekBar, binding.searchInput)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With no loaded assessment data the form gets no skill, held level or indicator list.
        val skill = viewModel.assessmentList.value?.data ?: return
        form.setSkill(skill)
        // The held level is the skill's version, a 1-based position in its levels.
        val held = ProficiencyLevel(null, SkillReportHelper.getListItemName(skill.version, skill.proficiencyLevels) ?: "",
                null, skill.version, skill.version, null)
        form.setBiHistory(BiAssessmentHistoryBean(skill.maxScore, 0, held, ArrayList()))
        val indicators = BiItemAdapter(FragmentDataBindingComponent(this), appExecutors)
        form.assessBiList.layoutManager = LinearLayoutManager(context)
        form.assessBiList.adapter = indicators
        indicators.submitList(skill.behaviouralIndicators)
    }

    companion object {
        /**
         * Builds the fragment through the base class's withArguments, so it gets the same
         * read-only argument as SkillAssessFragment.
         */
        fun newInstance(isReadOnly: Boolean): BiSkillAssessFragment = BiSkillAssessFragment().withArguments(isReadOnly)
    }
}
