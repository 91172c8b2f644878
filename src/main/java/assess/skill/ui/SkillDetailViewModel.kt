package assess.skill.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import app.assessment.CategoryResponse
import app.assessment.SkillDefinition
import app.assessment.history.ui.Recommendation
import app.network.resource.Resource
import competency.recommendation.repository.CompetencyRepository
import java.util.ArrayList
import javax.inject.Inject

/**
 * The model of the skill detail screen and of the assessment forms it opens: one skill of one
 * user, keyed by (userId, skillId), with its last assessments and the training recommended for it.
 */
class SkillDetailViewModel @Inject constructor(private val repository: CompetencyRepository) : ViewModel() {

    private val assessmentKey = MutableLiveData<Pair<String, String>>()
    private val recommendationKey = MutableLiveData<Pair<String, String>>()

    /** The user whose skill is shown; a certification opened from a recommendation is his. */
    val assessmentListKey = MutableLiveData<String>()

    val assessmentList: LiveData<Resource<SkillDefinition>> = Transformations.switchMap(assessmentKey) {
        repository.getCompetencyDetails(it.first, it.second)
    }

    val assessmentHistoryResult: LiveData<Resource<CategoryResponse>> = Transformations.switchMap(assessmentKey) {
        repository.getSkillSummary(it.first, it.second)
    }

    val recommendationList: LiveData<Resource<ArrayList<Recommendation>>> = Transformations.switchMap(recommendationKey) {
        repository.getRecommendations(it.first, it.second)
    }

    /** The skill's sortOrder: 0 opens the non-BI assessment form, 1 the BI form. */
    var selectedPage: Int = -1

    /** Set when an assessment was saved: the next loaded skill is handed to the caller. */
    var isEnabled: Boolean = false

    /** Set while a reload shows the progress dialog. */
    var isReady: Boolean = false

    fun updateAssessmentKey(key: Pair<String, String>) {
        assessmentListKey.value = key.first
        if (assessmentKey.value != key) assessmentKey.value = key
    }

    /** Reloads the skill and its history; a saved assessment also hands the result on. */
    fun resetAssessment(notify: Boolean) {
        isEnabled = notify
        isReady = true
        assessmentKey.value?.let { assessmentKey.value = it }
    }

    fun retry() {
        assessmentKey.value?.let { assessmentKey.value = it }
    }

    fun refreshRecommendations() {
        assessmentKey.value?.let { recommendationKey.value = it }
    }

    /** Posts a rating of the current skill, as the assessment forms send it. */
    fun submitAssessment(postData: String): LiveData<Resource<String>>? =
        assessmentKey.value?.let { repository.submitAssessment(it.first, it.second, postData) }
}
