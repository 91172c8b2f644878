package assess.skill.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import app.network.resource.AppExecutors
import assess.skill.ui.SkillAssessFragment.Companion.withArguments
import com.garrinix.spc.binding.SkillBaseBinding
import com.garrinix.spcvems.R

/**
 * The assessment form of a skill rated through behavioural indicators (M3, BI form): the same
 * rating as [SkillAssessFragment], on the BI layout.
 */
class BiSkillAssessFragment : SkillAssessFragment() {

    lateinit var appExecutors: AppExecutors

    override fun inflateForm(inflater: LayoutInflater, container: ViewGroup?): Triple<View, SeekBar, EditText> {
        val binding: SkillBaseBinding = DataBindingUtil.inflate(inflater, R.layout.bi_skill_assess_fragment, container, false)
        binding.lifecycleOwner = this
        return Triple(binding.root, binding.seekBar, binding.searchInput)
    }

    companion object {
        fun newInstance(isReadOnly: Boolean): BiSkillAssessFragment = BiSkillAssessFragment().withArguments(isReadOnly)
    }
}
