package app.skill.filter

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.filter.FilterDataSource
import app.search.model2.FilterList
import com.garrinix.screens.filter.beans.FilterBeanLeft
import com.garrinix.screens.filter.beans.FilterBeanRight
import com.garrinix.spcvems.R
import com.garrinix.util.AppResources
import app.network.resource.ApiResponse
import app.network.resource.OneShotEvent
import app.network.resource.Resource
import app.network.resource.Status
import app.skills.filter.SkillData
import app.skills.filter.SkillDataHolder
import app.skills.filter.SkillLevel
import app.skills.filter.SkillFilterRepository
import app.skills.filter.SkillSummaryCount
import javax.inject.Inject

/**
 * State of "My skills", shared by the skill host, its list and the detail pane: the user's
 * skills as loaded, the filter (1 = level, 2 = source, 3 = plan, 4 = group) and search applied to
 * them, the summary counts, the selected skill and the filter panel's visibility.
 */
class SkillFilterViewModel @Inject constructor(private val repository: SkillFilterRepository) : FilterDataSource() {

    private val userContext = MutableLiveData<Pair<Boolean, String>>()

    /** The skills as the server sent them, loaded again on each setUserContext. */
    val skillListLive: LiveData<Resource<SkillDataHolder?>> = Transformations.switchMap(userContext) {
        repository.loadSkills(it.second)
    }

    val searchQueryLive = MutableLiveData<String>()
    val filterMapLive = MutableLiveData<HashMap<Int, String>>().apply { value = defaultFilters() }

    /** The loaded skills narrowed by the filter map. */
    val skillListMediator = MediatorLiveData<Resource<SkillDataHolder>>()

    /** The filtered skills narrowed further by the search text: what the list shows. */
    val filterResultMediator = MediatorLiveData<Resource<SkillDataHolder>>()

    /** The summary counts of the loaded skills. */
    val skillDetailLive = MutableLiveData<SkillSummaryCount>()

    val selectedSkillLive = MutableLiveData<SkillData>()
    var selectedPosition = 0

    val filterVisibleMutable = MutableLiveData<Boolean>()
    val filterVisible: LiveData<Boolean> = filterVisibleMutable

    /**
     * The state of the two-pane host's detail side: true once a load succeeded with skills to show,
     * when the host splits off the pane beside the list for the picked skill's detail; false leaves
     * the list the whole width.
     */
    val emptyStateLive: LiveData<Boolean> = Transformations.map(filterResultMediator) {
        it.status == Status.SUCCESS && !it.data?.skillList.isNullOrEmpty()
    }

    /** A skill whose held level changed elsewhere: its id and the new level. */
    val messageLive = MutableLiveData<OneShotEvent<Pair<String, Int>>>()

    val isAllFilterSelected: Boolean
        get() = filterMapLive.value == null || filterMapLive.value == defaultFilters()

    init {
        skillListMediator.addSource(skillListLive) { applyFilters() }
        skillListMediator.addSource(filterMapLive) { applyFilters() }
        filterResultMediator.addSource(skillListMediator) { applySearch() }
        filterResultMediator.addSource(searchQueryLive) { applySearch() }
    }

    private fun defaultFilters() = hashMapOf(1 to SkillLevel.All.toString(), 2 to "allSource", 3 to "allPlan", 4 to "allGroups")

    private fun applyFilters() {
        val loaded = skillListLive.value ?: return
        val holder = loaded.data
        if (loaded.status != Status.SUCCESS || holder == null) {
            skillListMediator.value = Resource(loaded.status, holder, loaded.message)
            return
        }
        holder.metaData?.let { SkillReportHelper.loadMetadata(it) }
        // Counted from the skills, which the list patches when a skill's level changes and then
        // filters again (SkillListFragment.filterItemObserver), so the counts follow it.
        val levels = holder.skillList.groupingBy { it.progress }.eachCount()
        skillDetailLive.value = SkillSummaryCount(levels[SkillLevel.BELOWAVERAGE] ?: 0, levels[SkillLevel.AVERAGE] ?: 0, levels[SkillLevel.ABOVEAVERAGE] ?: 0)
        val filtered = repository.filterSkills(holder.skillList, filterMapLive.value)
        skillListMediator.value = Resource(Status.SUCCESS, SkillDataHolder(filtered, holder.summary, holder.metaData), null)
    }

    private fun applySearch() {
        val filtered = skillListMediator.value ?: return
        val holder = filtered.data
        if (filtered.status != Status.SUCCESS || holder == null) {
            filterResultMediator.value = filtered
            return
        }
        val found = repository.searchSkills(holder.skillList, searchQueryLive.value)
        filterResultMediator.value = Resource(Status.SUCCESS, SkillDataHolder(found, holder.summary, holder.metaData), null)
    }

    // The filter sheet's model (GenericFilterSheet, key syslv000000000003922): its left items are
    // the level (1), source (10), plan (11) and group (12) filters, their choices the lists of the
    // loaded skills' metadata (SkillReportHelper).
    private val sheetLeftItems = ArrayList<FilterBeanLeft>()
    private val sheetRightItems = ArrayList<FilterBeanRight>()
    private var sheetSelection = HashMap<Int, FilterBeanRight>()

    private fun choices(filterId: Int): Map<String, String> = when (filterId) {
        1 -> SkillReportHelper.typeList.mapKeys { it.key.toString() }
        10 -> SkillReportHelper.sourceList
        11 -> SkillReportHelper.toDoList
        else -> SkillReportHelper.groupList
    }

    override fun loadFilterData(url: String?): LiveData<ApiResponse<FilterList>> =
        throw UnsupportedOperationException("the skill filters come with the skills")

    override fun getRightFilterMap(): HashMap<Int, FilterBeanRight> = sheetSelection

    override fun setRightFilterMapAt(data: HashMap<Int, FilterBeanRight>, position: Int) = setRightFilterMap(data)

    override fun setRightFilterMap(data: HashMap<Int, FilterBeanRight>) {
        sheetSelection = data
        sheetLeftItems.forEach { left -> data[left.filterId]?.let { left.selectedValue = it.name } }
    }

    override fun getLeftItems(): ArrayList<FilterBeanLeft> {
        if (sheetLeftItems.isEmpty()) {
            val titles = intArrayOf(R.string.res_proficiency_level, R.string.res_source, R.string.res_plan, R.string.res_groups)
            intArrayOf(1, 10, 11, 12).forEachIndexed { i, id ->
                sheetLeftItems.add(FilterBeanLeft().apply {
                    filterId = id
                    filterName = AppResources.getResources().getString(titles[i])
                    selectedValue = sheetSelection[id]?.name
                })
            }
        }
        return sheetLeftItems
    }

    override fun getRightItems(): ArrayList<FilterBeanRight> = sheetRightItems

    override fun getRightItemsAt(position: Int, rightFilterMap: HashMap<Int, FilterBeanRight>?): ArrayList<FilterBeanRight> {
        sheetRightItems.clear()
        choices(getLeftItems()[position].filterId).forEach { (id, name) -> sheetRightItems.add(FilterBeanRight(name, id)) }
        return sheetRightItems
    }

    override fun setSelection(leftPos: Int, rightItemObject: Any?) {
        val left = getLeftItems()[leftPos]
        (rightItemObject as? FilterBeanRight)?.let {
            sheetSelection[left.filterId] = it
            left.selectedValue = it.name
        }
    }

    fun setSelectedSkill(skill: SkillData?) {
        selectedSkillLive.value = skill
    }

    fun setUserContext(refresh: Boolean, userId: String) {
        userContext.value = Pair(refresh, userId)
    }

    fun setFilterSelection(level: String, source: String, plan: String, group: String) {
        filterMapLive.value = hashMapOf(1 to level, 2 to source, 3 to plan, 4 to group)
    }
}
