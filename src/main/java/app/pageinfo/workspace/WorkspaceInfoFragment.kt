/*
 * Fills an info screen for either a workspace or a page, chosen by a boolean argument set in
 * newInstance. onCreateView inflates the layout binding, and onActivityCreated then fills it from
 * the view model the target fragment owns (WorkspaceViewModel or PageDetailViewModel). Each people
 * list (author, co-owners, contributors or editors, viewers) gets its own WorkspaceAdapter, and a
 * section is hidden when its list is null or empty. Tapping a person or group in any list goes
 * through openDetail, which opens a profile or group detail on the back stack when the device is
 * online.
 */
package app.pageinfo.workspace

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.bootstrap.Injectable
import app.group.detail.GroupDetailFragment
import app.network.resource.AppExecutors
import app.network.resource.binding.FragmentDataBindingComponent
import app.network.resource.showSuccessSnack
import app.search.highlight.UserInfo
import app.workspace.comment.PageDetailViewModel
import app.profile.ProfileFragment
import app.ui.fragment.SensorFragment
import com.google.android.material.snackbar.Snackbar
import com.garrinix.spc.binding.InfoListBaseBinding
import com.garrinix.spc.model.LearningItem
import com.garrinix.spc.model.Lesson
import com.garrinix.spcvems.R
import com.garrinix.util.AppPreferences
import com.garrinix.util.AppResources
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.replaceInContainerWithBackStack
import javax.inject.Inject

/**
 * Shows the info of a workspace or a page: its author, co-owners and the other member lists.
 */
class WorkspaceInfoFragment : SensorFragment(true), Injectable {

    /**
     * Filled by injection before the fragment's views are built, and passed to every
     * WorkspaceAdapter made here.
     */
    @Inject
    lateinit var appExecutors: AppExecutors

    /**
     * Used with targetFragment as the owner, so the view models fetched here are the instances the
     * target fragment already holds, not new ones.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Reads the "WORKSPACE" flag that newInstance stores, once on first access; the cast expects
     * the arguments bundle to be present.
     */
    private val isWorkspaceLazy by lazy {
        arguments?.getBoolean("WORKSPACE") as Boolean
    }

    /**
     * Computed once when the fragment object is built, so a later change to the preference only
     * shows on a new instance; it controls whether the rating view is shown in both branches.
     */
    private val showWeb2Actions =
        AppshellConfiguration.getInstance().funcBean.isWeb2Enabled && AppPreferences.getInstance().getBoolean(
            "SHOW_WEB_2_ACTIONS"
        )

    private lateinit var binding: InfoListBaseBinding

    private val dataBindingComponent: DataBindingComponent =
        FragmentDataBindingComponent(this)

    private val isWorkspace: Boolean
        get() = isWorkspaceLazy

    /**
     * Takes a one-time snapshot of the view model's current data without observing it, so if the
     * data is still null nothing but the headings is filled. Needs targetFragment to be set,
     * because the !! fails otherwise.
     */
    private fun applyLandscapeLock() {
        binding.title = getString(R.string.res_Author)
        binding.subtitle = getString(R.string.res_Co_Owner)
        // The four recyclers map in order to the author, co-owner, third and fourth sections of
        // the layout.
        val fourthRecycler = binding.authorSection.list
        val thirdRecycler = binding.CoOwnerSection.list
        val secondRecycler = binding.Section3.list
        val firstRecycler = binding.Section4.list

        if (isWorkspace) {
            val spcWorkspaceViewModel =
                ViewModelProviders.of(targetFragment!!, viewModelFactory)
                    .get(WorkspaceViewModel::class.java)
            val workspaceDetail = spcWorkspaceViewModel.workspaceDetail.value?.data
            if (workspaceDetail != null) {
                binding.textView53.text = workspaceDetail.name
                binding.textView56.text =
                    AppResources.getResources().getQuantityString(R.plurals.numOfPages,
                        workspaceDetail.totalPageCount,
                        workspaceDetail.totalPageCount)
                // Visibility and text are set apart: the rating text is written even when the view
                // is hidden.
                binding.textView55.visibility = if (showWeb2Actions) View.VISIBLE else View.GONE
                // The trailing empty string is a second format argument; a missing update date
                // formats as an empty string rather than failing.
                binding.textView54.text = String.format(getString(R.string.res_last_modified),
                    workspaceDetail.updatedOn?.date?.formatted ?: "", "")
                binding.textView55.text = workspaceDetail.avgRating?.toString() ?: null
                binding.description = getString(R.string.res_Contributor)
                // In workspace mode the fourth section is always hidden, since a workspace fills
                // only author, co-owners and contributors.
                binding.Section4.root.visibility = View.GONE

                val fourthRecyclerAdapter = WorkspaceAdapter(dataBindingComponent, appExecutors) {
                    openDetail(it)
                }
                fourthRecycler.adapter = fourthRecyclerAdapter
                // The author section always shows exactly one item, the owner, wrapped in a
                // single-element list.
                fourthRecyclerAdapter.submitList(listOf(workspaceDetail.owner))

                // isNullOrEmpty covers both a missing list and an empty one, so either case hides
                // the whole section instead of showing an empty list.
                if (workspaceDetail.coOwners.isNullOrEmpty()) {
                    binding.CoOwnerSection.root.visibility = View.GONE
                } else {
                    val thirdRecyclerAdapter =
                        WorkspaceAdapter(dataBindingComponent, appExecutors) {
                            openDetail(it)
                        }
                    thirdRecycler.adapter = thirdRecyclerAdapter
                    thirdRecyclerAdapter.submitList(workspaceDetail.coOwners)
                }

                if (workspaceDetail.contributors.isNullOrEmpty()) {
                    binding.Section3.root.visibility = View.GONE
                } else {
                    val secondRecyclerAdapter =
                        WorkspaceAdapter(dataBindingComponent, appExecutors) {
                            openDetail(it)
                        }
                    secondRecycler.adapter = secondRecyclerAdapter
                    secondRecyclerAdapter.submitList(workspaceDetail.contributors)
                }
            }
        } else {
            val spcPageViewModel =
                ViewModelProviders.of(targetFragment!!, viewModelFactory)
                    .get(PageDetailViewModel::class.java)
            // Page items
            binding.textView56.visibility = View.GONE
            val pageDetail = spcPageViewModel.pageDetail.value?.data
            if (pageDetail != null) {
                binding.textView53.text = pageDetail.pageDetail.name
                binding.textView55.visibility = if (showWeb2Actions) View.VISIBLE else View.GONE
                val pageDati = pageDetail.pageDetail.status
                // Substring match: a status such as "draft" or "draft-pending" picks the draft
                // wording; any other status uses the normal status string. Both get the creator id
                // and the created date, or an empty string when that date is missing.
                if (pageDati.contains("draft")) {
                    binding.textView54.text = AppResources.getResources()
                        .getString(R.string.res_page_draft_status, pageDetail.pageDetail.createdBy.id,
                            pageDetail.pageDetail.createdOn?.date?.formatted ?: "")
                } else {
                    binding.textView54.text = AppResources.getResources()
                        .getString(R.string.res_page_status, pageDetail.pageDetail.createdBy.id,
                            pageDetail.pageDetail.createdOn?.date?.formatted ?: "")
                }
                binding.textView55.text = pageDetail.socialProfileDetail.averageRating?.toString() ?: null
                binding.description = getString(R.string.res_Editor)
                // Sets the fourth section's heading, which workspace mode leaves unset because it
                // hides that section.
                binding.setValue(getString(R.string.res_Viewer))
                val fourthRecyclerAdapter = WorkspaceAdapter(dataBindingComponent, appExecutors) {
                    openDetail(it)
                }
                fourthRecycler.adapter = fourthRecyclerAdapter
                fourthRecyclerAdapter.submitList(listOf(pageDetail.pageDetail.owner))
                val coOwners = pageDetail.pageDetail.coOwners

                if (coOwners.isNullOrEmpty()) {
                    binding.CoOwnerSection.root.visibility = View.GONE
                } else {
                    val thirdRecyclerAdapter =
                        WorkspaceAdapter(dataBindingComponent, appExecutors) {
                            openDetail(it)
                        }
                    thirdRecycler.adapter = thirdRecyclerAdapter
                    thirdRecyclerAdapter.submitList(coOwners)
                }
                val editors = pageDetail.pageDetail.editors
                if (editors.isNullOrEmpty()) {
                    binding.Section3.root.visibility = View.GONE
                } else {
                    val secondRecyclerAdapter =
                        WorkspaceAdapter(dataBindingComponent, appExecutors) {
                            openDetail(it)
                        }
                    secondRecycler.adapter = secondRecyclerAdapter
                    secondRecyclerAdapter.submitList(editors)
                }

                // Viewers exist only for pages; an empty or missing viewer list hides the fourth
                // section just as in workspace mode.
                val viewers = pageDetail.pageDetail.viewers
                if (viewers.isNullOrEmpty()) {
                    binding.Section4.root.visibility = View.GONE
                } else {
                    val firstRecyclerAdapter =
                        WorkspaceAdapter(dataBindingComponent, appExecutors) {
                            openDetail(it)
                        }
                    firstRecycler.adapter = firstRecyclerAdapter
                    firstRecyclerAdapter.submitList(viewers)
                }
            }
        }
    }

    /**
     * Runs after onCreateView, so binding is set by the time applyLandscapeLock uses it. The
     * toolbar message is shown even when the fill is skipped.
     */
    override fun onActivityCreated(bundle: Bundle?) {
        @Suppress("DEPRECATION") super.onActivityCreated(bundle)
        if (!isDestroyed) {
            applyLandscapeLock()
        }
        showActivityMessage(getString(if (isWorkspace) R.string.res_Workspace_Info else R.string.res_Page_Info), true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?,
    ): View? {
        super.onCreateView(inflater, group, bundle)

        if (!isDestroyed) {
            // Inflates with the fragment's binding component so the layout's binding adapters get
            // this fragment; attachToParent is false because the fragment manager adds the view
            // itself.
            binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_info_workspaces,
                group,
                false,
                dataBindingComponent)
            // Lets LiveData-bound expressions in the layout follow this fragment's lifecycle.
            binding.lifecycleOwner = this
        }

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * The only place the "WORKSPACE" argument is written; true selects workspace mode, false
         * page mode.
         */
        fun newInstance(workspace: Boolean): WorkspaceInfoFragment {
            val instance = WorkspaceInfoFragment()
            val args = Bundle()
            args.putBoolean("WORKSPACE", workspace)
            instance.arguments = args
            return instance
        }
    }

    /**
     * Shared click handler for all four adapters.
     */
    private fun openDetail(userInfo: UserInfo?) {
        val instance = AppshellConfiguration.getInstance()

        // A null userInfo falls into the else branch too, so it shows the offline message just as
        // a lost connection does.
        if (instance.isNetworkConnectedActivity() && userInfo != null) {
            activity?.apply {
                // Only the types "GROUP" and "PERSON" are handled; any other type does nothing,
                // with no navigation and no message.
                if (userInfo.type == "GROUP") {
                    val grpBean = LearningItem()
                    grpBean.key = userInfo.id
                    val detailFragment = GroupDetailFragment.newInstance(grpBean)
                    // Goes through the back stack so that Back returns to this info screen.
                    supportFragmentManager.replaceInContainerWithBackStack(detailFragment)
                } else if (userInfo.type == "PERSON") {
                    val person = Lesson()
                    person.id = userInfo.id
                    // The id is copied through a Lesson object and read straight back, so the
                    // profile opens with userInfo.id and false.
                    supportFragmentManager.replaceInContainerWithBackStack(ProfileFragment.newInstance(person.id,
                        false))
                }
            }
        } else {
            showSuccessSnack(binding.root,
                getString(R.string.res_offlineMessage),
                Snackbar.LENGTH_SHORT,
                false)
        }
    }
}
