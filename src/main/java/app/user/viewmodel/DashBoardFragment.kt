/*
 * Draws a person's dashboard: a profile picture ringed by one or two circular menus of goal and
 * learning tiles, count cards for learning and goals, and a row of feature tiles, and sends every
 * tap to another screen. onCreateView keeps the inflated root; onActivityCreated then reads the
 * arguments that newInstance packed, sets the title and subscribes to UserViewModel's userState.
 * Each emitted Resource goes through showCardsSection (the rings) and bindSquareTiles (counts and
 * feature tiles), or through showOfflineLayout or showNoActivities when there is nothing to draw.
 * The funcBean feature flags, the tablet flag and isMe (whether the dashboard is the viewer's own)
 * decide which parts appear, and data drawn while offline is dimmed to 0.4 alpha. Every tap ends
 * in navigate, which picks the destination from an option number.
 */
package app.user.viewmodel

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.bootstrap.Injectable
import app.cert.detail.CurrCertDetailFragment
import app.checkin.ui.CheckInsHostFragment
import learn.app.feature.course.detail.CourseDetailFragment
import app.customvalue.ui.CreateGoalFragment
import app.dashboard.data.DashboardBean
import app.goal.list.GoalsMasterDetailFragment
import com.garrinix.screens.impression.ui.LeaveImpressionFragment
import app.learning.status.LearningStatus.INSTANCE as LearningStatus
import app.network.resource.Resource
import app.network.resource.Status
import app.network.resource.showSnack
import app.profile.ProfileFragment
import app.profile.ProfileFragment.Companion as ProfileFragmentCompanion
import lxp.recommendation.ui.RecommendationFragment
import lxp.recommendation.ui.RecommendationFragment.Companion as RecommendationFragmentCompanion
import app.skills.ui.SkillHostFragment
import app.ui.fragment.BaseFragment
import com.facebook.shimmer.ShimmerFrameLayout
import com.garrinix.analytics.AnalyticsUtil
import com.garrinix.screens.dashboard.lgDashboard.customviews.CircularLabelView
import com.garrinix.screens.dashboard.lgDashboard.customviews.CircularMenuItem
import com.garrinix.screens.dashboard.lgDashboard.customviews.CircularView
import com.garrinix.screens.dashboard.lgDashboard.customviews.d.LearningItemMarker
import com.garrinix.screens.learning.learningList.LearningListHostFragment
import com.garrinix.spc.SPCActivity
import com.garrinix.spc.customviews.CircleImageViewWithShadow
import com.garrinix.spc.model.Lesson
import com.garrinix.spc.request.GoalWeightRuleRequest
import com.garrinix.spcvems.R
import com.garrinix.util.AppPreferences
import com.garrinix.util.AppResources
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.DebugLog
import com.garrinix.util.addFragment
import com.garrinix.util.addFragmentWithTag
import com.garrinix.util.findFragment
import com.garrinix.util.popBackStack
import com.garrinix.util.replaceFragmentWithTag
import com.garrinix.util.replaceInContainerWithBackStack
import javax.inject.Inject

/**
 * The lateinit view and person fields are filled in onCreateView and onActivityCreated. None of
 * the binding helpers below may run before both of those have finished.
 */
class DashBoardFragment : BaseFragment(), Injectable {

    /**
     * Injected before onActivityCreated, which uses it to build the UserViewModel scoped to this
     * fragment.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Source of the dashboard data. Besides the initial load, the offline retry button and
     * onActivityResult ask it to refresh.
     */
    private lateinit var dashBoardViewModel: UserViewModel

    /**
     * Required value: onActivityCreated throws NullPointerException when the "user" argument is
     * missing. It is passed to every detail screen that navigate opens.
     */
    private lateinit var personId: String

    /**
     * Falls back to the res_username string when there is no "fullName" argument. Its first word
     * fills the no-activities message.
     */
    private lateinit var personName: String

    /**
     * Handed to the image loader for every profile picture. It is also packed into the Lesson
     * built for the direct check-in screen.
     */
    private lateinit var personImage: String

    /**
     * Layout kept by onCreateView. Every findViewById in this class goes through it.
     */
    private lateinit var mRootView: View

    /**
     * Centre picture of the rings. The offline and no-activity screens hide it, and either ring
     * binder makes it visible again.
     */
    private lateinit var mProfileCircle: CircleImageViewWithShadow

    /**
     * Inner ring. Only bindCircle draws on it, and only when learning and goals are both enabled.
     */
    private lateinit var mOuterCircle: CircularView

    /**
     * Outer ring, used by two binders. bindCircle draws goals on it when learning is disabled;
     * bindCurriculumCircle draws learning on it in every other case.
     */
    private lateinit var mOuterMostCircle: CircularView

    /**
     * Thin progress bar. It shows only while a LOADING state carries cached data; SUCCESS and
     * ERROR hide it.
     */
    private lateinit var mHorizontalProgress: ProgressBar

    /**
     * Adapter for the goal ring. It is created once and refilled through setData on every update,
     * because a ring is given an adapter only while it has none.
     */
    private val configAdapter = LearningItemMarker()
    /**
     * Adapter for the learning ring. It is reused in the same way as configAdapter.
     */
    private val learningAdapter = LearningItemMarker()

    /**
     * True when the dashboard is the viewer's own. It changes which feature tiles appear and which
     * parts dim when offline. With it, the learning list opens without the network check in
     * navigate.
     */
    private var isMe = true
    /**
     * On another person's dashboard with check-ins enabled, this adds tile 17.
     */
    private var isDirectTeamMember = false

    companion object {

        /**
         * Packs the launch values into the argument bundle. Each key is read back under the same
         * name in onActivityCreated, so renaming one side alone breaks the other.
         * showBackOnToolBar chooses between showActivityMessage and showMessage for the title.
         */
        @JvmStatic
        fun newInstance(personId: String, pictureUrl: String?, isMe: Boolean, personName: String, showBackOnToolBar: Boolean, isDirectTeamMember: Boolean): DashBoardFragment {

            return DashBoardFragment().apply {
                arguments = Bundle().apply {
                    putString("user", personId)
                    putString("profileImg", pictureUrl)
                    putBoolean("ME", isMe)
                    putString("fullName", personName)
                    putBoolean("SHOW_BACK_ON_TOOLBAR", showBackOnToolBar)
                    putBoolean("is_direct_team_member", isDirectTeamMember)
                }
            }
        }

    }

    /**
     * Only logs the lifecycle step, then runs the default handling.
     */
    override fun onDestroy() {
        DebugLog.logLong("DashBoard lifecycle------------", "onDestroy")
        super.onDestroy()
    }

    override fun onPause() {
        DebugLog.logLong("DashBoard lifecycle------------", "onPause")
        super.onPause()
    }

    /**
     * Runs only when a DashBoardFragment is the current fragment in R.id.container. In that case
     * it pops the back stack and asks the host to open the profile again. The host must be an
     * SPCActivity, or the cast throws.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        DebugLog.logLong("SPCActivity dashboard fragment onConfigurationChanged", "onConfigurationChanged")
        val fragmentManager = activity?.supportFragmentManager!!

        if (fragmentManager.findFragment(R.id.container) is DashBoardFragment) {

            popBackStack(this.fragmentManager!!)
            (activity as SPCActivity).openProfile()
        }
    }

    /**
     * Clears the current user held in the shared configuration and returns true in every case.
     */
    override fun handleBackPressed(): Boolean {
        val config = AppshellConfiguration.getInstance()
        config.currentUser = null
        return true
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        DebugLog.logLong("SPCActivity DashBoard lifecycle------------", "onActivityCreated")

        // For a missing key, Bundle.getBoolean returns false. The elvis defaults therefore matter
        // only when the fragment has no arguments at all. This also means isMe becomes false, not
        // its field default of true, when "ME" is absent.
        isMe = arguments?.getBoolean("ME")
                ?: false
        personName = arguments?.getString("fullName")
                ?: getString(R.string.res_username)
        personId = arguments?.getString("user")
                ?: throw NullPointerException()
        personImage = arguments?.getString("profileImg")
                ?: ""
        isDirectTeamMember = arguments?.getBoolean("is_direct_team_member")
                ?: false
        // The viewer's own dashboard is titled res_dashboard and another person's uses their name.
        // With SHOW_BACK_ON_TOOLBAR true the title goes through showActivityMessage with true as
        // its second argument; otherwise it goes through showMessage.
        if (arguments?.getBoolean("SHOW_BACK_ON_TOOLBAR") == true) {
            if (isMe) {
                showActivityMessage(resources.getString(R.string.res_dashboard), true)
            } else {
                showActivityMessage(personName, true)
            }
        } else {
            if (isMe) {
                showMessage(resources.getString(R.string.res_dashboard))
            } else {
                showMessage(personName)
            }
        }

        // mRootView is set in onCreateView, which runs before this method, so the ring views can
        // be looked up here.
        mOuterCircle = mRootView.findViewById(R.id.outer_circle)
        mOuterMostCircle = mRootView.findViewById(R.id.outer_most)
        mProfileCircle = mRootView.findViewById(R.id.image_view)
        mHorizontalProgress = mRootView.findViewById(R.id.ds_progress_horizontal)

        // ViewModelProviders.of(this, …) ties the model to this fragment, so the same instance is
        // returned while the fragment lives.
        dashBoardViewModel = ViewModelProviders.of(this, viewModelFactory).get(UserViewModel::class.java)

        // The id comes from the same "user" argument as personId and is set before observing, so
        // userState loads this person's data.
        dashBoardViewModel.setUserId(arguments?.getString("user"))
        // Observed with viewLifecycleOwner, so updates stop when the view is destroyed. For each
        // emission, isOffline passed to the binders is the inverse of isNetworkConnectedActivity
        // at that moment.
        dashBoardViewModel.userState.observe(viewLifecycleOwner, Observer<Resource<DashboardBean>> {
            // A null emission is skipped without touching the views.
            it ?: return@Observer
            // Once the user has signed out (the sign-out clears the dashboard's data and the
            // feature flags) there is no dashboard left to draw.
            AppshellConfiguration.getInstance().funcBean ?: return@Observer

            // The shimmer placeholder is looked up again on each emission.
            val shimmerLayout = mRootView.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)

            when (it.status) {
                Status.LOADING -> {
                    // LOADING with no data shows only the shimmer. LOADING with cached data
                    // removes the shimmer, shows the thin progress bar and draws the cached data,
                    // dimmed when offline.
                    if (it.data == null) {
                        shimmerLayout.startShimmer()
                        shimmerLayout.visibility = View.VISIBLE
                    } else {
                        shimmerLayout.stopShimmer()
                        shimmerLayout.visibility = View.GONE
                        mHorizontalProgress.visibility = View.VISIBLE
                        // Show shimmer view only at the initial loading..
                        showCardsSection(it.data!!.learningList, it.data!!.goalList, !AppshellConfiguration.getInstance().isNetworkConnectedActivity());
                        bindSquareTiles(it.data!!.learningTotalTile, it.data!!.goalTotalTile, !AppshellConfiguration.getInstance().isNetworkConnectedActivity());
                    }
                }
                // SUCCESS hides both fallback layouts before drawing. A null payload still ends in
                // the offline layout. The shimmer and progress bar are hidden afterwards in both
                // cases.
                Status.SUCCESS -> {

                    mRootView.findViewById<ConstraintLayout>(R.id.no_activity).visibility = View.GONE
                    mRootView.findViewById<ConstraintLayout>(R.id.offline).visibility = View.GONE

                    if (it.data == null){
                        showOfflineLayout()
                    } else {
                        showCardsSection(it.data!!.learningList, it.data!!.goalList, !AppshellConfiguration.getInstance().isNetworkConnectedActivity());
                        bindSquareTiles(it.data!!.learningTotalTile, it.data!!.goalTotalTile, !AppshellConfiguration.getInstance().isNetworkConnectedActivity());
                    }

                    shimmerLayout.stopShimmer()
                    shimmerLayout.visibility = View.GONE
                    mHorizontalProgress.visibility = View.GONE
                }
                // ERROR hides the loaders first. It then draws cached data the same way as
                // SUCCESS, or the offline layout when there is none. The called helpers hide
                // whichever fallback layout they do not use.
                Status.ERROR -> {

                    shimmerLayout.stopShimmer()
                    shimmerLayout.visibility = View.GONE

                    mHorizontalProgress.visibility = View.GONE

                    if (it.data == null){
                        showOfflineLayout()
                    } else {
                        showCardsSection(it.data!!.learningList, it.data!!.goalList, !AppshellConfiguration.getInstance().isNetworkConnectedActivity());
                        bindSquareTiles(it.data!!.learningTotalTile, it.data!!.goalTotalTile, !AppshellConfiguration.getInstance().isNetworkConnectedActivity());
                    }
                }
            }

        })
    }

    /**
     * Reports the module to analytics before the default creation. setHasOptionsMenu(true) is what
     * makes onPrepareOptionsMenu run for this fragment.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        AnalyticsUtil.trackModule("syslv000000000003784")
        DebugLog.logLong("SPCActivity DashBoard lifecycle------------", "onCreate")
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    /**
     * Chooses which rings to draw from the feature flags. Learning off: goals on the outer ring
     * with rotate true. Goals off: learning on the outer ring with rotate true. Both on, another
     * person, both lists empty: the no-activity screen. Otherwise goals go on the inner ring and
     * learning on the outer ring, with rotate false. funcBean is not null here, because the
     * observer returns early when it is.
     */
    private fun showCardsSection(learningList: List<DashboardBean.CircleTile>?, goalsList: List<DashboardBean.CircleTile>?, isOffline:Boolean) {

        // All rings and both fallback layouts are hidden first. Each binder then shows only what
        // it draws.
        mOuterCircle.visibility = View.GONE
        mOuterMostCircle.visibility = View.GONE
        mProfileCircle.visibility = View.GONE

        mRootView.findViewById<ConstraintLayout>(R.id.no_activity).visibility = View.GONE
        mRootView.findViewById<ConstraintLayout>(R.id.offline).visibility = View.GONE

        if (!AppshellConfiguration.getInstance().funcBean.isLearningEnabled){
            bindCircle(goalsList, true, isOffline)
            return
        }

        if (!AppshellConfiguration.getInstance().funcBean.isPerformanceEnabled){
            bindCurriculumCircle(learningList, true, isOffline)
            return
        }

        // Only another person's dashboard with both lists empty gets the no-activity screen. The
        // viewer's own dashboard still draws empty rings, whose arrows lead to goal creation or
        // the learning menu.
        if (learningList.isNullOrEmpty() && goalsList.isNullOrEmpty() && !isMe){
            showNoActivities()
            return
        }

        bindCircle(goalsList, false, isOffline)
        bindCurriculumCircle(learningList, false, isOffline)

    }

    /**
     * Offline screen: hides the rings and the no-activity layout, shows the profile picture at its
     * normal size, wires the retry button and draws the tiles with no data, dimmed.
     */
    private fun showOfflineLayout(){

        mRootView.findViewById<ConstraintLayout>(R.id.no_activity).visibility = View.GONE

        mOuterCircle.visibility = View.GONE
        mOuterMostCircle.visibility = View.GONE
        mProfileCircle.visibility = View.GONE

        val offlineLayout = mRootView.findViewById<ConstraintLayout>(R.id.offline)
        val offlineImage = mRootView.findViewById<CircleImageViewWithShadow>(R.id.offline_image)

        // The listener is set again each time this screen shows. It checks the network when
        // tapped, not when set: connected means a refresh, otherwise an offline snack.
        offlineLayout.findViewById<View>(R.id.button).setOnClickListener {

            val config = AppshellConfiguration.getInstance()
            if (config.isNetworkConnectedActivity) {
                dashBoardViewModel.refresh()
            } else {
                mRootView.showSnack(AppResources.getResources().getString(R.string.res_launchUrlOffline))
            }
        }

        loadProfileImage(offlineImage, false)

        offlineLayout.visibility = View.VISIBLE

        // With null data, every status label falls back to the default strings chosen in
        // bindSquareTiles.
        bindSquareTiles(null, null, true)
    }

    /**
     * Screen shown for another person who has nothing to show. It hides the offline layout and the
     * rings, then shows a message and the picture.
     */
    private fun showNoActivities(){

        mRootView.findViewById<ConstraintLayout>(R.id.offline).visibility = View.GONE

        mOuterCircle.visibility = View.GONE
        mOuterMostCircle.visibility = View.GONE
        mProfileCircle.visibility = View.GONE

        val noActivityLayout = mRootView.findViewById<ConstraintLayout>(R.id.no_activity)
        val noActivityImage = mRootView.findViewById<CircleImageViewWithShadow>(R.id.no_activity_image)

        val defaultText =  noActivityLayout.findViewById<TextView>(R.id.textView10)
        val text =  getString(R.string.res_NoActivitiesMessage)
        // The message takes the first space-separated word of personName, so "First Last" gives
        // "First". An empty name gives an empty word, because split returns one empty element.
        val formattedString =  String.format(text, personName.split(" ")[0])
        defaultText.text = formattedString

        loadProfileImage(noActivityImage, false)

        noActivityLayout.visibility = View.VISIBLE
    }

    /**
     * Draws goal tiles on a ring: the outer ring when rotate is true, the inner ring otherwise.
     */
    private fun bindCircle(itemsList: List<DashboardBean.CircleTile>?, rotate: Boolean, isOffline:Boolean) {

        val circularView = if (rotate) mOuterMostCircle else mOuterCircle

        if (itemsList.isNullOrEmpty()) {

            // An empty list on another person's outer ring would leave the screen blank, so the
            // no-activity screen replaces it. With rotate false, an empty inner ring is drawn
            // instead.
            if (!isMe && rotate) {
                showNoActivities()
                return
            }

            // Empty ring: the adapter gets no items, with 3 as the third argument for the viewer
            // and 4 for others. Its arrow leads to goal creation (option 3); marker and centre
            // taps do nothing.
            val items = emptyList<DashboardBean.CircleTile>()
            configAdapter.setData(items, 5, if (isMe) 3 else 4)

            circularView.setOnCircularViewObjectClickListener(object : CircularView.OnCircularViewObjectClickListener {
                override fun onArrowClick(circularView: CircularView, view: CircularMenuItem, before: Boolean, visible: Boolean) {
                    navigate(3, "None")
                }

                override fun onMarkerClick(circularView: CircularView, view: CircularLabelView, tappedIndex: Int, anglePoint: Boolean) {

                }

                override fun onCenterClick(circularView: CircularView, shouldActivate: Boolean) {
                }

            })
        } else {

            // At most the first three goals are put on the ring. Its arrow opens the goals list
            // (option 9).
            val items = itemsList.take(3)

            // && binds tighter than ||, so the result depends only on size > 2. Three or more
            // goals give 1; one or two give 4.
            configAdapter.setData(items, 5, if (rotate && itemsList.size > 3 || itemsList.size > 2) 1 else 4)

            circularView.setOnCircularViewObjectClickListener(object : CircularView.OnCircularViewObjectClickListener {
                override fun onArrowClick(circularView: CircularView, view: CircularMenuItem, before: Boolean, visible: Boolean) {
                    navigate(9, "None")
                }

                override fun onMarkerClick(circularView: CircularView, view: CircularLabelView, tappedIndex: Int, anglePoint: Boolean) {
                    // tappedIndex indexes the adapter's current items (at most three), not
                    // itemsList. The tile's actId goes to option 5, which passes it to the host
                    // activity's verifyPassword.
                    val item = configAdapter.items[tappedIndex] as DashboardBean.CircleTile
                    navigate(5, item.actId)
                }

                override fun onCenterClick(circularView: CircularView, shouldActivate: Boolean) {
                }

            })
        }

        // The picture is enlarged only when a single ring is drawn on the outer circle (rotate
        // true).
        loadProfileImage(mProfileCircle, rotate)

        mProfileCircle.visibility = View.VISIBLE

        // The adapter is attached only once. Later calls just refill it through setData above.
        if (circularView.adapter == null) {
            circularView.adapter = configAdapter
        }

        // The goal ring dims whenever offline, the viewer's own included.
        circularView.alpha = if (isOffline) 0.4f else 1f

        circularView.visibility = View.VISIBLE
    }

    /**
     * Learning tiles always go on the outer ring. rotate only decides the picture size and whether
     * an empty list for another person shows the no-activity screen.
     */
    private fun bindCurriculumCircle(items: List<DashboardBean.CircleTile>?, rotate: Boolean, isOffline:Boolean) {

        val circularView = mOuterMostCircle

        if (items.isNullOrEmpty()) {
            if (!isMe && rotate){
                showNoActivities()
                return
            }

            val learningItems = emptyList<DashboardBean.CircleTile>()
            // Empty ring: the third argument is 2 for the viewer and 4 for others. The arrow runs
            // option 7, which asks the host activity for menu item 4.
            learningAdapter.setData(learningItems, 6, if (isMe) 2 else 4)

            circularView.setOnCircularViewObjectClickListener(object : CircularView.OnCircularViewObjectClickListener {
                override fun onArrowClick(circularView: CircularView, view: CircularMenuItem, before: Boolean, visible: Boolean) {
                    navigate(7, "")
                }

                override fun onMarkerClick(circularView: CircularView, view: CircularLabelView, tappedIndex: Int, anglePoint: Boolean) {
                }

                override fun onCenterClick(circularView: CircularView, shouldActivate: Boolean) {
                }

            })
        } else {
            // Worked example: five items show the first three with 1 as the third argument;
            // exactly three show all three with 4. The arrow opens the learning list (option 8).
            val learningItems = items.take(3)
            learningAdapter.setData(learningItems, 6, if (items.size > 3) 1 else 4)

            circularView.setOnCircularViewObjectClickListener(object : CircularView.OnCircularViewObjectClickListener {
                override fun onArrowClick(circularView: CircularView, view: CircularMenuItem, before: Boolean, visible: Boolean) {
                    navigate(8, "None")
                }

                override fun onMarkerClick(circularView: CircularView, view: CircularLabelView, tappedIndex: Int, anglePoint: Boolean) {

                    // The tapped tile's itemType picks the screen. CERTIFICATION and CURRICULUM
                    // open the detail screen, with the curriculum flag false and true
                    // respectively. COURSE goes to showError. Any other type does nothing.
                    val item = learningAdapter.items[tappedIndex] as DashboardBean.CircleTile
                    when (item.itemType) {
                        "CERTIFICATION" -> {
                            openCertificationOrCurriculum(item.itemId, false)
                        }
                        "CURRICULUM" -> {
                            openCertificationOrCurriculum(item.itemId, true)
                        }
                        "COURSE" -> {
                            showError(item.itemId)
                        }
                    }
                }

                override fun onCenterClick(circularView: CircularView, shouldActivate: Boolean) {
                }

            })

        }

        loadProfileImage(mProfileCircle, rotate)

        mProfileCircle.visibility = View.VISIBLE

        if (circularView.adapter == null) {
            circularView.adapter = learningAdapter
        }

        // Offline dims the ring only for another person or for an empty list. The viewer's own
        // non-empty ring keeps whatever alpha it already had. Online always restores full alpha.
        if (isOffline) {
            if (!isMe || items.isNullOrEmpty()){
                circularView.alpha = 0.4f
            }
        } else {
            circularView.alpha = 1f
        }

        circularView.visibility = View.VISIBLE
    }

    /**
     * Fills the learning and goal count cards, then the feature tiles. Tablets use combined
     * layouts and phones use separate sections; the learning and performance flags decide which
     * appear. Data may be null: each status label then falls back to a default string.
     */
    private fun bindSquareTiles(learningData: DashboardBean.SquareTile?, goalsData: DashboardBean.SquareTile?, isOffline: Boolean) {

        // funcBean is read without a null check. Every caller is reached from the observer, after
        // its funcBean check.
        val isTablet = AppshellConfiguration.getInstance().isTablet
        val isLearningEnabled = AppshellConfiguration.getInstance().funcBean.isLearningEnabled
        val isPerformanceEnabled = AppshellConfiguration.getInstance().funcBean.isPerformanceEnabled

        val rootView = mRootView.findViewById<RelativeLayout>(R.id.dashboard_data)

        if (isTablet) {

            val countsParentLayout = rootView.findViewById<ConstraintLayout>(R.id.countsTileLayOut)

            val containerView = rootView.findViewById<ConstraintLayout>(R.id.counts_total_count)
            val singleView = rootView.findViewById<ConstraintLayout>(R.id.counts_single_count)
            val learningLabelLayout = rootView.findViewById<ConstraintLayout>(R.id.learning_label_layout)
            val performanceLabelLayout = rootView.findViewById<ConstraintLayout>(R.id.performance_label_layout)

            // Both enabled: fills both totals and four count cards. Each card opens its list
            // filtered by a status: learning through option 8, goals through option 9.
            if (isLearningEnabled && isPerformanceEnabled) {

                learningLabelLayout.findViewById<TextView>(R.id.learning_dashboard_result)
                        .text = LearningStatus.formatTwoDigits(learningData?.totalCount)
                performanceLabelLayout.findViewById<TextView>(R.id.performance_dashboard_result)
                        .text = LearningStatus.formatTwoDigits(goalsData?.totalCount)
                setTwoLabels(containerView, R.id.learningOnCount, R.id.learningOnText
                        , LearningStatus.formatTwoDigits(learningData?.countOff), learningData?.statusOff
                        ?: getString(R.string.res_inProgress))
                setTwoLabels(containerView, R.id.learningOffCount, R.id.learningOffText
                        , LearningStatus.formatTwoDigits(learningData?.countOn), learningData?.statusOn
                        ?: getString(R.string.res_pendingAction))
                setTwoLabels(containerView, R.id.goalOnCount, R.id.goalOnText,
                        LearningStatus.formatTwoDigits(goalsData?.countOn), goalsData?.statusOn
                        ?: getString(R.string.res_onHold))
                setTwoLabels(containerView, R.id.goalOffCount, R.id.goalOffText,
                        LearningStatus.formatTwoDigits(goalsData?.countOff), goalsData?.statusOff
                        ?: getString(R.string.res_active))

                learningLabelLayout.setOnClickListener {
                    navigate(8, "None")
                }
                performanceLabelLayout.setOnClickListener {
                    navigate(9, "None")
                }
                containerView.findViewById<CardView>(R.id.learningOnCard).setOnClickListener {
                    navigate(8, "PENDINGACTION")
                }
                containerView.findViewById<CardView>(R.id.learningOffCard).setOnClickListener {
                    navigate(8, "INPROGRESS")
                }
                containerView.findViewById<CardView>(R.id.goalOnCard).setOnClickListener {
                    navigate(9, "ONHOLD")
                }
                containerView.findViewById<CardView>(R.id.goalOffCard).setOnClickListener {
                    navigate(9, "ACTIVE")
                }

                // Offline always dims the goal parts; the learning parts dim only for another
                // person. On the viewer's own dashboard, the learning alpha is left unchanged.
                if (isOffline) {
                    performanceLabelLayout.alpha = 0.4f
                    containerView.findViewById<CardView>(R.id.goalOnCard).alpha = 0.4f
                    containerView.findViewById<CardView>(R.id.goalOffCard).alpha = 0.4f
                    if (!isMe) {
                        learningLabelLayout.alpha = 0.4f
                        containerView.findViewById<CardView>(R.id.learningOnCard).alpha = 0.4f
                        containerView.findViewById<CardView>(R.id.learningOffCard).alpha = 0.4f
                    }
                } else {
                    performanceLabelLayout.alpha = 1f
                    containerView.findViewById<CardView>(R.id.goalOnCard).alpha = 1f
                    containerView.findViewById<CardView>(R.id.goalOffCard).alpha = 1f
                    if (!isMe) {
                        learningLabelLayout.alpha = 1f
                        containerView.findViewById<CardView>(R.id.learningOnCard).alpha = 1f
                        containerView.findViewById<CardView>(R.id.learningOffCard).alpha = 1f
                    }
                }

            } else if (isLearningEnabled && !isPerformanceEnabled) {
                // Learning only: the single pair of cards shows learning counts, and the combined
                // container and performance label are hidden. Everything dims only on another
                // person's dashboard when offline.
                setTwoLabels(singleView, R.id.OnCount, R.id.OnText
                        , LearningStatus.formatTwoDigits(learningData?.countOff), learningData?.statusOff
                        ?: getString(R.string.res_pendingAction))
                setTwoLabels(singleView, R.id.OffCount, R.id.OffText,
                        LearningStatus.formatTwoDigits(learningData?.countOn), learningData?.statusOn
                        ?: getString(R.string.res_inProgress))

                learningLabelLayout.findViewById<TextView>(R.id.learning_dashboard_result)
                        .text = LearningStatus.formatTwoDigits(learningData?.totalCount)

                learningLabelLayout.setOnClickListener {
                    navigate(8, "None")
                }
                singleView.findViewById<CardView>(R.id.OnCard).setOnClickListener {
                    navigate(8, "PENDINGACTION")
                }
                singleView.findViewById<CardView>(R.id.OffCard).setOnClickListener {
                    navigate(8, "INPROGRESS")
                }

                singleView.visibility = View.VISIBLE

                if (isMe || !isOffline) {
                    learningLabelLayout.alpha = 1f
                    singleView.alpha = 1f
                } else {
                    learningLabelLayout.alpha = 0.4f
                    singleView.alpha = 0.4f
                }

                containerView.visibility = View.GONE
                performanceLabelLayout.visibility = View.GONE
            } else if (!isLearningEnabled && isPerformanceEnabled) {

                // Performance only: the learning label layout is reused for goals. It is retitled
                // res_titleMyGoals and pointed at the goals list.
                setTwoLabels(singleView, R.id.OnCount, R.id.OnText
                        , LearningStatus.formatTwoDigits(goalsData?.countOn), goalsData?.statusOn
                        ?: getString(R.string.res_onHold))
                setTwoLabels(singleView, R.id.OffCount, R.id.OffText,
                        LearningStatus.formatTwoDigits(goalsData?.countOff), goalsData?.statusOff
                        ?: getString(R.string.res_active))

                learningLabelLayout.findViewById<TextView>(R.id.learning_dashboard_result)
                        .text = LearningStatus.formatTwoDigits(goalsData?.totalCount)
                learningLabelLayout.findViewById<TextView>(R.id.learning_label).text = getString(R.string.res_titleMyGoals)
                learningLabelLayout.setOnClickListener {
                    navigate(9, "None")
                }

                singleView.findViewById<CardView>(R.id.OnCard).setOnClickListener {
                    navigate(9, "ONHOLD")
                }
                singleView.findViewById<CardView>(R.id.OffCard).setOnClickListener {
                    navigate(9, "ACTIVE")
                }

                singleView.visibility = View.VISIBLE

                // Goals-only cards dim whenever offline, the viewer's own included.
                if (isOffline) {
                    learningLabelLayout.alpha = 0.4f
                    singleView.alpha = 0.4f
                } else {
                    learningLabelLayout.alpha = 1f
                    singleView.alpha = 1f
                }

                containerView.visibility = View.GONE
                performanceLabelLayout.visibility = View.GONE
            } else if (!isLearningEnabled && !isPerformanceEnabled) {
                // Neither enabled: the whole counts area is hidden.
                countsParentLayout.visibility = View.GONE
            }

        } else {

            // Phone layout: both sections are hidden first, and each is shown only when its flag
            // is on.
            val learningLayout = rootView.findViewById<ConstraintLayout>(R.id.dashboard_learning_layout_tab)
            val performanceLayout = rootView.findViewById<ConstraintLayout>(R.id.dashboard_performance_layout_tab)

            learningLayout.visibility = View.GONE
            performanceLayout.visibility = View.GONE

            if (isLearningEnabled) {

                val learningLabelLayout = learningLayout.findViewById<ConstraintLayout>(R.id.learning_label_layout)

                learningLabelLayout.findViewById<TextView>(R.id.learning_dashboard_result)
                        .text = LearningStatus.formatTwoDigits(learningData?.totalCount)

                learningLabelLayout.setOnClickListener {
                    navigate(8, "None")
                }
                setTwoLabels(learningLayout, R.id.learningOnCount, R.id.learningOnText
                        , LearningStatus.formatTwoDigits(learningData?.countOff), learningData?.statusOff
                        ?: getString(R.string.res_pendingAction))
                setTwoLabels(learningLayout, R.id.learningOffCount, R.id.learningOffText
                        , LearningStatus.formatTwoDigits(learningData?.countOn), learningData?.statusOn
                        ?: getString(R.string.res_inProgress))

                learningLayout.findViewById<CardView>(R.id.learningOnCard).setOnClickListener {
                    navigate(8, "PENDINGACTION")
                }
                learningLayout.findViewById<CardView>(R.id.learningOffCard).setOnClickListener {
                    navigate(8, "INPROGRESS")
                }

                learningLayout.visibility = View.VISIBLE

                // The learning section dims only on another person's dashboard when offline. The
                // performance section below dims whenever offline.
                if (isMe || !isOffline) {
                    learningLayout.alpha = 1f
                } else {
                    learningLayout.alpha = 0.4f
                }
            }
            if (isPerformanceEnabled) {

                val performanceLabelLayout = performanceLayout.findViewById<ConstraintLayout>(R.id.performance_label_layout)

                performanceLabelLayout.findViewById<TextView>(R.id.performance_dashboard_result)
                        .text = LearningStatus.formatTwoDigits(goalsData?.totalCount)

                performanceLabelLayout.setOnClickListener {
                    navigate(9, "None")
                }
                setTwoLabels(performanceLayout, R.id.performanceOnCount, R.id.performanceOnText
                        , LearningStatus.formatTwoDigits(goalsData?.countOn), goalsData?.statusOn
                        ?: getString(R.string.res_active))
                setTwoLabels(performanceLayout, R.id.performanceOffCount, R.id.performanceOffText
                        , LearningStatus.formatTwoDigits(goalsData?.countOff), goalsData?.statusOff
                        ?: getString(R.string.res_onHold))

                performanceLayout.findViewById<CardView>(R.id.performanceOffCard).setOnClickListener {
                    navigate(9, "ACTIVE")
                }
                performanceLayout.findViewById<CardView>(R.id.performanceOnCard).setOnClickListener {
                    navigate(9, "ONHOLD")
                }

                performanceLayout.visibility = View.VISIBLE

                if (isOffline) {
                    performanceLayout.alpha = 0.4f
                } else {
                    performanceLayout.alpha = 1f
                }
            }
        }

        // Each number is both the tile id passed to bindConfigCard and the option that navigate
        // receives on tap. The insertion order fixes each card's position.
        val tiles = ArrayList<Int>()
        // The viewer's own tiles: 14 from a stored preference, 15 when either lxp or tim is on, 18
        // for skills and 11 for impressions, so up to four.
        if (isMe) {
            if (AppPreferences.getInstance().getBoolean("SABA_PULSE_BOOLEAN")) {
                tiles.add(14)
            }
            if (AppshellConfiguration.getInstance().funcBean.isLxpEnabled ||
                    AppshellConfiguration.getInstance().funcBean.isTimEnabled) {
                tiles.add(15)
            }
            if (AppshellConfiguration.getInstance().funcBean.isSkillsEnabled) {
                tiles.add(18)
            }
            if (AppshellConfiguration.getInstance().funcBean.isImpressionEnabled) {
                tiles.add(11)
            }


        } else {
            // Another person's tiles: 13 for check-ins, 17 only alongside 13 and only for a direct
            // team member, and 18 for skills, so up to three.
            if (AppshellConfiguration.getInstance().funcBean.isCheckInsEnabled) {
                tiles.add(13)
                if (isDirectTeamMember) {
                    tiles.add(17)
                }
            }
            if (AppshellConfiguration.getInstance().funcBean.isSkillsEnabled) {
                tiles.add(18)
            }
        }

        if (isTablet) {

            val configLayout = rootView.findViewById<FrameLayout>(R.id.configurationTileLayout)

            // Tablet: with no tiles, the area is hidden and the method ends. Otherwise the whole
            // area dims when offline.
            if (tiles.isEmpty()) {
                configLayout.visibility = View.GONE
                return
            } else {
                configLayout.visibility = View.VISIBLE
                if (isOffline) {
                    configLayout.alpha = 0.4f
                } else {
                    configLayout.alpha = 1f
                }
            }

            val defaultView = rootView.findViewById<CardView>(R.id.configuration_view_single)
            val containerConfigView = rootView.findViewById<CardView>(R.id.configuration_views_total)

            // One tile uses the single card; more tiles switch to the grid. Two tiles fill cards 1
            // and 4, three fill 1, 2 and 4, and four fill all of them.
            if (tiles.size == 1) {

                containerConfigView.visibility = View.GONE
                defaultView.visibility = View.VISIBLE
                bindConfigCard(defaultView, R.id.textView0, R.id.imageView0, tiles[0])
            } else {
                containerConfigView.visibility = View.VISIBLE
                defaultView.visibility = View.GONE
            }
            when (tiles.size) {
                2 -> {
                    val cardView1 = containerConfigView.findViewById<CardView>(R.id.cardView1)
                    bindConfigCard(cardView1, R.id.textView1, R.id.imageView1, tiles[0])

                    val cardView4 = containerConfigView.findViewById<CardView>(R.id.cardView4)
                    bindConfigCard(cardView4, R.id.textView4, R.id.imageView4, tiles[1])
                }
                3 -> {
                    val cardView1 = containerConfigView.findViewById<CardView>(R.id.cardView1)
                    bindConfigCard(cardView1, R.id.textView1, R.id.imageView1, tiles[0])

                    val cardView2 = containerConfigView.findViewById<CardView>(R.id.cardView2)
                    bindConfigCard(cardView2, R.id.textView2, R.id.imageView2, tiles[1])

                    val cardView4 = containerConfigView.findViewById<CardView>(R.id.cardView4)
                    bindConfigCard(cardView4, R.id.textView4, R.id.imageView4, tiles[2])
                }
                4 -> {
                    val cardView1 = containerConfigView.findViewById<CardView>(R.id.cardView1)
                    bindConfigCard(cardView1, R.id.textView1, R.id.imageView1, tiles[0])

                    val cardView2 = containerConfigView.findViewById<CardView>(R.id.cardView2)
                    bindConfigCard(cardView2, R.id.textView2, R.id.imageView2, tiles[1])

                    val cardView3 = containerConfigView.findViewById<CardView>(R.id.cardView3)
                    bindConfigCard(cardView3, R.id.textView3, R.id.imageView3, tiles[2])

                    val cardView4 = containerConfigView.findViewById<CardView>(R.id.cardView4)
                    bindConfigCard(cardView4, R.id.textView4, R.id.imageView4, tiles[3])
                }
            }
        } else {
            // Phone: the three rows start hidden, with their alpha set for the offline state. Then
            // one tile fills config3, two fill config1, three fill config1 and config3, and four
            // fill config1 and config2. No tiles leaves all rows hidden.
            val config1 = rootView.findViewById<ConstraintLayout>(R.id.config1)
            val config2 = rootView.findViewById<ConstraintLayout>(R.id.config2)
            val config3 = rootView.findViewById<ConstraintLayout>(R.id.config3)

            config1.visibility = View.GONE
            config2.visibility = View.GONE
            config3.visibility = View.GONE

            if (isOffline) {
                config1.alpha = 0.4f
                config2.alpha = 0.4f
                config3.alpha = 0.4f
            } else {
                config1.alpha = 1f
                config2.alpha = 1f
                config3.alpha = 1f
            }

            when (tiles.size) {
                1 -> {
                    bindConfigCard(config3.findViewById<CardView>(R.id.config3_OffCard), R.id.config3_OffText, R.id.config3_OffCount, tiles[0])
                    config3.visibility = View.VISIBLE
                }
                2 -> {
                    bindConfigCard(config1.findViewById<CardView>(R.id.config1_OnCard), R.id.config1_OnText, R.id.config1_OnCount, tiles[0])
                    bindConfigCard(config1.findViewById<CardView>(R.id.config1_OffCard), R.id.config1_OffText, R.id.config1_OffCount, tiles[1])
                    config1.visibility = View.VISIBLE
                }
                3 -> {
                    bindConfigCard(config1.findViewById<CardView>(R.id.config1_OnCard), R.id.config1_OnText, R.id.config1_OnCount, tiles[0])
                    bindConfigCard(config1.findViewById<CardView>(R.id.config1_OffCard), R.id.config1_OffText, R.id.config1_OffCount, tiles[1])
                    config1.visibility = View.VISIBLE

                    bindConfigCard(config3.findViewById<CardView>(R.id.config3_OffCard), R.id.config3_OffText, R.id.config3_OffCount, tiles[2])
                    config3.visibility = View.VISIBLE
                }
                4 -> {
                    bindConfigCard(config1.findViewById<CardView>(R.id.config1_OnCard), R.id.config1_OnText, R.id.config1_OnCount, tiles[0])
                    bindConfigCard(config1.findViewById<CardView>(R.id.config1_OffCard), R.id.config1_OffText, R.id.config1_OffCount, tiles[1])
                    config1.visibility = View.VISIBLE

                    bindConfigCard(config2.findViewById<CardView>(R.id.config2_OnCard), R.id.config2_OnText, R.id.config2_OnCount, tiles[2])
                    bindConfigCard(config2.findViewById<CardView>(R.id.config2_OffCard), R.id.config2_OffText, R.id.config2_OffCount, tiles[3])
                    config2.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * The search item is shown whenever the menu contains it.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        val searchItem = menu.findItem(R.id.menu_search)

        if (searchItem != null) {
            searchItem.isVisible = true
        }
    }

    /**
     * Online: opens the detail screen with false as the third argument. Offline: opens it with
     * true, but only when AppPreferences holds a key equal to id. Otherwise it shows the
     * curriculum or certification offline snack, and nothing opens.
     */
    private fun openCertificationOrCurriculum(id: String, isCurriculum: Boolean) {

        var fragment: CurrCertDetailFragment? = null

        if (AppshellConfiguration.getInstance().isNetworkConnectedActivity) {
            fragment = CurrCertDetailFragment.newInstance(id,personId,false,isCurriculum,null,false)
        } else {
            if (AppPreferences.getInstance().contains(id)) {
                fragment = CurrCertDetailFragment.newInstance(id, personId, true, isCurriculum, null, false)

            } else {
                val resStr = if (isCurriculum) R.string.curr_offline else R.string.cert_offline
                mRootView.showSnack(AppResources.getResources().getString(resStr))
            }
        }
        if (fragment != null) {
            activity?.supportFragmentManager?.let { it.replaceInContainerWithBackStack(fragment) }
        }
    }

    /**
     * Opens the course detail screen for this course with 99 and the res_notAvailable text, added
     * to the back stack.
     */
    private fun showError(courseId: String) {
        val fragment = CourseDetailFragment.newInstance(
                courseId,
                99,
                AppResources.getResources().getString(R.string.res_notAvailable),
                true,
                false)

        activity?.supportFragmentManager?.let { it.replaceInContainerWithBackStack(fragment) }
    }

    /**
     * Writes the count and its label into the two TextViews found by id inside container. A null
     * string is passed on to setText unchanged.
     */
    private fun setTwoLabels(container: View, countViewId: Int, labelView: Int,
                             countStr: String?, labelStr: String?) {
        container.findViewById<TextView>(countViewId).text = countStr
        container.findViewById<TextView>(labelView).text = labelStr
    }

    /**
     * The title and icon come from LearningStatus by option, with default_workspaces when no icon
     * is mapped. The card then navigates with the same option and an empty param.
     */
    private fun bindConfigCard(parent: CardView, textViewId: Int, imageViewId: Int, option: Int) {
        parent.findViewById<TextView>(textViewId).text = LearningStatus.getDashboardTitle(option)
        parent.findViewById<ImageView>(imageViewId).setImageResource(LearningStatus.dashboardIcons[option]
                ?: R.drawable.default_workspaces)
        parent.setOnClickListener { navigate(option, "") }
        parent.visibility = View.VISIBLE
    }

    /**
     * Enlarges the picture to profile_large only when rotateEnabled is true and never shrinks it
     * back, so a view enlarged once stays large. A tap opens the profile (option 16), which works
     * offline.
     */
    private fun loadProfileImage(image: CircleImageViewWithShadow, rotateEnabled: Boolean) {
        if (rotateEnabled) {
            image.layoutParams.height = resources.getDimension(R.dimen.profile_large).toInt()
            image.layoutParams.width = resources.getDimension(R.dimen.profile_large).toInt()
        }
        AppshellConfiguration.getInstance().loadImageWithPlaceholder(image, personImage, R.drawable.profile_thumbnail)
        image.setOnClickListener { navigate(16, "") }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        DebugLog.logLong("DashBoard lifecycle------------", "onViewCreated")
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onAttach(context: Context) {
        DebugLog.logLong("DashBoard lifecycle------------", "onAttach")
        super.onAttach(context)
    }


    /**
     * Request code 319 triggers a data refresh. Other results get only the default handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 319) {
            dashBoardViewModel.refresh()
        }
    }

    /**
     * Inflated without attaching (false), because the fragment manager adds the view to container
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        DebugLog.logLong("SPCActivity DashBoard lifecycle------------", "onCreateView")

        val view = inflater.inflate(R.layout.fragment_dash_board, container, false)

        mRootView = view

        return view
    }

    // Opens the screen behind the tapped dashboard tile, card or circle; option selects the destination.
    private fun navigate(option: Int, param: String) {

        // The order matters. The viewer's own learning list (option 8) and the profile (option 16)
        // open before the network check, so they work offline. Every other option shows the
        // offline snack and stops when there is no connection.
        if (isMe && option == 8) {
            val fragManager = activity?.supportFragmentManager!!
            replaceFragmentWithTag(R.id.container, "learning", fragManager,
                    LearningListHostFragment.newInstance(personId, personName, isMe, param))
            return
        }

        if (option == 16) {
            val lesson = Lesson()
            lesson.id = personId
            val fragManager = activity?.supportFragmentManager!!
            fragManager.replaceInContainerWithBackStack(ProfileFragmentCompanion.create(lesson.id, false))
            return
        }

        if (!AppshellConfiguration.getInstance().isNetworkConnectedActivity) {
            mRootView.showSnack(AppResources.getResources().getString(R.string.res_launchUrlOffline))
            return
        }

        when (option) {

            3 -> {
                val goalRequest = GoalWeightRuleRequest(this, true)

                // Goal creation opens only when the configuration allows it, with 98 as the target
                // request code. Tablets replace the container with a back-stack entry; phones add
                // the form on top under the tag "createGoalFragment".
                if (AppshellConfiguration.getInstance().canCreateGoal()) {

                    val fragment = CreateGoalFragment.newInstance(true)
                    fragment.setTargetFragment(this, 98)

                    if (AppshellConfiguration.getInstance().isTablet) {
                        activity?.supportFragmentManager?.let { it.replaceInContainerWithBackStack(fragment) }
                    } else {
                        activity?.supportFragmentManager?.let { it.addFragmentWithTag(fragment, "createGoalFragment") }
                    }
                } else {
                    mBaseActivity.showMessage(AppResources.getResources().getString(R.string.res_fetchDetailFailure))
                }
            }


            5 -> {
                AppshellConfiguration.getInstance().spcActivity.verifyPassword(param)
            }

            7 -> {
                AppshellConfiguration.getInstance().spcActivity.navigateToMenuItem(4)
            }
            8 -> {
                activity?.supportFragmentManager?.let { replaceFragmentWithTag(R.id.container, "learning", it, LearningListHostFragment.newInstance(personId, personName, isMe, param)) }
            }
            9 -> {
                activity?.supportFragmentManager?.let {
                    // The loading message is shown before switching to the goals list for this
                    // person and status.
                    mBaseActivity.showProgress(AppResources.getResources().getString(R.string.res_loading))
                    it.replaceInContainerWithBackStack(GoalsMasterDetailFragment.newInstance(param, personId))
                }
            }
            11 -> {
                activity?.supportFragmentManager?.let {
                    if (AppshellConfiguration.getInstance().isTablet) {
                        it.replaceInContainerWithBackStack(LeaveImpressionFragment.newInstance(true, null))
                    } else {
                        // Phones make the activity's fullScreen frame visible and add the
                        // impression screen into it, not into the main container.
                        val fullScreen = mBaseActivity.findViewById<FrameLayout>(com.garrinix.spc.R.id.fullScreen)
                        fullScreen.visibility = View.VISIBLE
                        addFragment(R.id.fullScreen, it, LeaveImpressionFragment.newInstance(true, null))

                    }
                }
            }
            13 -> {
                AppshellConfiguration.getInstance().spcActivity.openCheckInsList(personId, true)
            }

            14 -> {
                AppshellConfiguration.getInstance().spcActivity.openSabaPulse()
            }
            15 -> {
                activity?.supportFragmentManager?.let {
                    it.replaceInContainerWithBackStack(RecommendationFragmentCompanion.newInstance(true))
                }
            }

            17 -> {
                // The Lesson carries personId, personName and personImage in its id, code and slug
                // fields. This branch uses the fragment's own fragmentManager, while the other
                // branches use the activity's.
                val user = Lesson()
                user.id = personId
                user.code = personName
                user.slug = personImage
                fragmentManager?.let {
                    it.replaceInContainerWithBackStack(CheckInsHostFragment.newInstance(true, user, isDirectTeamMember))
                }
            }

            18 -> {
                activity?.supportFragmentManager?.let {
                    // The first argument is true only on tablets.
                    it.replaceInContainerWithBackStack(SkillHostFragment.newInstance(AppshellConfiguration.getInstance().isTablet, personId, true))
                }
            }
        }
    }

}
