/*
 * Hosts a learning list and a detail pane as child fragments: onActivityCreated puts a list
 * fragment into the list container, and results with request code 102 carry an enrollment as JSON
 * that is parsed and turned into a detail fragment under the tag "LEARNING_DETAIL". Which detail
 * is built depends on the enrollment's itemType and on whether the activity is online. On a
 * single-pane layout, the detail container's children decide whether the list or the detail is
 * visible. Back is consumed in layers: the child back stack first, then the phone detail, then the
 * activity's stack. The arguments from newInstance must be present, because onCreate reads each
 * one with a non-null assertion.
 */
package com.garrinix.screens.learning.learningList

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.google.gson.Gson
import com.garrinix.screens.learning.class_detail.ClassDetailFragment
import com.garrinix.spc.SPCActivity
import com.garrinix.spc.model.EnrollmentBean
import com.garrinix.spcvems.R
import com.garrinix.util.AppPreferences
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.DebugLog
import com.garrinix.util.EnrollmentUtils
import com.garrinix.util.ResourceUtil
import com.garrinix.util.popBackStackTo
import com.garrinix.util.removeFragmentsByTag
import com.garrinix.util.replaceFragment
import com.garrinix.util.replaceFragmentNamed
import app.ui.fragment.BaseFragment
import app.cert.detail.CurrCertDetailFragment
import app.checklist.detail.ChecklistDetailFragment
import learn.app.feature.course.detail.CourseDetailFragment

class LearningListHostFragment : BaseFragment() {
    /**
     * Runtime simple class name, used only as the log tag.
     */
    private val TAG2 = this.javaClass.simpleName
    /**
     * Kept across onCreateView calls so the same inflated hierarchy, and the hierarchy listener
     * set on it, is reused after the view is destroyed.
     */
    private var rootView: View? = null
    private lateinit var username: String
    private lateinit var userID: String
    private var isMyMePage: Boolean = false
    private lateinit var filter: String
    private var listFragment: LearningListFragment? = null
    /**
     * Last detail built by onActivityResult. It is null when none was built, when required ids
     * were missing, or after a phone Back closed it.
     */
    private var detailFragment: BaseFragment? = null
    /**
     * Remembered so onCreateOptionsMenu can restore the filter icon after the menu is recreated;
     * it is changed only by result codes 338 and 339.
     */
    private var filterApplied: Boolean = false
    private var filterMenuItem: MenuItem? = null

    companion object {
        @JvmStatic
        fun newInstance(userId: String, userName: String, isMyMePage: Boolean, filter: String): LearningListHostFragment {
            // The bundle keys must match those read in onCreate; a missing key there throws on the
            // !! assertion.
            val fragment = LearningListHostFragment()
            val bundle = Bundle()
            bundle.putString("USER_ID", userId)
            bundle.putString("USER_NAME", userName)
            bundle.putBoolean("IS_MY_ME_PAGE", isMyMePage)
            bundle.putString("FILTER", filter)
            fragment.arguments = bundle
            return fragment
        }
    }

	/**
	 * Forwards readiness to whichever child fragments currently exist.
	 */
	override fun onViewReady() {
		super.onViewReady()
		DebugLog.logLong(TAG2,"resumeFragment---->")
		listFragment?.onViewReady()
        detailFragment?.onViewReady()
	}

    /**
     * Inflates only on the first call. The one-pane wiring is also done only then, since it
     * attaches a listener to the retained view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        DebugLog.logLong(TAG2,"onCreateView---->")
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.learning_list_host, container, false)
            if (!AppshellConfiguration.getInstance().isTwoPane) showOnePane(rootView!!)
        }
        (rootView?.parent as? ViewGroup)?.removeView(rootView)
        return rootView
    }

    /**
     * A phone shows one pane at a time: the list, or in its place the chosen item's detail while
     * the detail pane holds one. The list comes back when the detail goes, by Back or by the
     * detail itself (a dropped class).
     */
    private fun showOnePane(root: View) {
        val list = root.findViewById<View>(R.id.listFragment)
        val detail = root.findViewById<ViewGroup>(R.id.detailFragment)
        // true hides the list and shows the detail container's parent; false does the reverse. The
        // parent is toggled so any wrapper around the detail container hides with it.
        val showDetail = { shown: Boolean ->
            list.visibility = if (shown) View.GONE else View.VISIBLE
            (detail.parent as View).visibility = if (shown) View.VISIBLE else View.GONE
        }
        // Starts with the list shown until a detail view is added.
        showDetail(false)
        detail.setOnHierarchyChangeListener(object : ViewGroup.OnHierarchyChangeListener {
            override fun onChildViewAdded(parent: View, child: View) = showDetail(true)
            // Checks the remaining children instead of hiding outright, so a detail is still shown
            // if the new view is added before the old one is removed.
            override fun onChildViewRemoved(parent: View, child: View) = showDetail(detail.childCount > 0)
        })
    }

    /**
     * The filter item only opens the list's dialog; the result still comes from super, so the item
     * is not reported as consumed here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.filter -> listFragment?.openFilterDialog()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DebugLog.logLong(TAG2,"onCreate---->")
        // Needed for onCreateOptionsMenu and onOptionsItemSelected to be called for this fragment.
        setHasOptionsMenu(true)
        username = arguments!!.getString("USER_NAME")!!
        userID = arguments!!.getString("USER_ID")!!
        isMyMePage = arguments!!.getBoolean("IS_MY_ME_PAGE")
        filter = arguments!!.getString("FILTER")!!
    }

    /**
     * Every path returns false; what differs is which layer of navigation is closed.
     */
    override fun handleBackPressed(): Boolean {
        // A screen that the detail opened in its own place (a checklist's item or comment) closes first,
        // after its own Back handling, as the activity would run it (an evaluated item reloads the checklist).
        val shown = childFragmentManager.findFragmentById(R.id.container) ?: childFragmentManager.findFragmentById(R.id.detailFragment)
        // If the shown fragment is not a BaseFragment, the safe call yields null rather than
        // false, so the pop below still happens.
        if (childFragmentManager.backStackEntryCount > 0 && (shown as? BaseFragment)?.handleBackPressed() == false) return false
        // popBackStackImmediate returns true only when a child entry was actually popped, so one
        // Back closes one entry.
        if (childFragmentManager.popBackStackImmediate()) return false
        // On a phone, the detail that stands in the list's place closes first.
        if (!AppshellConfiguration.getInstance().isTwoPane && detailFragment?.isAdded == true) {
            removeFragmentsByTag(childFragmentManager, "LEARNING_DETAIL")
            // Cleared so a later Back does not treat the removed detail as still shown.
            detailFragment = null
            return false
        }
        val fm = activity?.supportFragmentManager!!
        // When no child layer is left, the activity's fragment manager is asked to pop back to the
        // "learning" entry.
        fm.popBackStackTo("learning", 1)
        return false
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        DebugLog.logLong(TAG2,"onActivityCreated---->")
        if (baseActivity is SPCActivity) {
            (baseActivity as SPCActivity).showToolbarAndBottomNavigation()
        }
        setToolbarTitle(ResourceUtil.getResources().getString(R.string.res_titleLearning), true)
        // When destroyed is false, a fresh list is built from the arguments. Otherwise the
        // existing list reloads its enrollments, but only when the viewed user matches the stored
        // "userId".
        if (!destroyed) {
            listFragment = LearningListFragment.newInstance(userID, username, isMyMePage, filter)
            replaceFragment(R.id.listFragment, childFragmentManager, listFragment!!)
        } else {
            if (userID == AppPreferences.getInstance().getString("userId")) {
                listFragment?.loadEnrollments(false)
            }
        }
    }

    /**
     * findItem runs before this fragment's menu is inflated, so the sync item is only affected if
     * it is already in the menu; the safe call covers its absence.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (isMyMePage) {
            val item = menu.findItem(R.id.action_sync_learning)
            item?.setVisible(true)
        }
        inflater.inflate(R.menu.menu_learning_list, menu)
        filterMenuItem = menu.findItem(R.id.filter)
        // Reapplies the remembered filter state to the newly inflated filter item.
        listFragment?.setFilterIcon(filterMenuItem, filterApplied)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        DebugLog.logLong(TAG2,"onActivityResult---->")
        // Both children see every result before this host acts on it, whatever the result code.
        listFragment?.onActivityResult(requestCode, resultCode, data)
        detailFragment?.onActivityResult(requestCode, resultCode, data)
        // Only successful results change filter state or the detail pane.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                338 -> {
                    filterApplied = true
                    listFragment?.setFilterIcon(filterMenuItem, true)
                }
                339 -> {
                    filterApplied = false
                    listFragment?.setFilterIcon(filterMenuItem, false)
                }
                // A 102 result carries the chosen enrollment serialized under "ENROLLMENT_BEAN".
                102 -> {
                    val str = data?.getStringExtra("ENROLLMENT_BEAN")
                    // Without an enrollment, the list takes its full weight of 1 and the detail
                    // pane is left as it is.
                    if(str == null) {
                        val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
                        layoutParams.weight = 1f
                        rootView?.findViewById<FrameLayout>(R.id.listFragment)?.layoutParams = layoutParams
                        return
                    }

                    val layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT)
                    // With width 0 inside a LinearLayout, the list's share of the row is 0.35
                    // measured against its siblings' weights.
                    layoutParams.weight = 0.35f
                    rootView?.findViewById<FrameLayout>(R.id.listFragment)?.layoutParams = layoutParams
                    val gson = Gson()
                    // Malformed JSON makes Gson throw here. An itemType that matches no branch
                    // below leaves the previous detail in place.
                    val enrollmentBean = gson.fromJson(str, EnrollmentBean::class.java)
                    when(enrollmentBean.itemType) {
                        "CERTIFICATION" -> {
                            // Online and offline builds differ only in the third argument (false
                            // online, true offline); the fourth is false for a certification and
                            // true for a curriculum.
                            if (AppshellConfiguration.getInstance().isNetworkConnectedActivity) {
                                val certId = enrollmentBean.todoDefinitionId
                                val assigneeId = enrollmentBean.assigneeId
                                detailFragment = if (certId != null && assigneeId != null) {
                                    CurrCertDetailFragment.newInstance(certId, assigneeId, false, false, enrollmentBean.toString(), true)
                                } else {
                                    null
                                }

                            } else {
                                if (!AppPreferences.getInstance()
                                                .contains(enrollmentBean.todoDefinitionId)) {
                                    baseActivity.showMessageDialog(resources.getString(R.string.cert_offline))
                                    removeFragmentsByTag(childFragmentManager, "LEARNING_DETAIL")
                                    return
                                }

                                val certId = enrollmentBean.todoDefinitionId
                                val assigneeId = enrollmentBean.assigneeId

                                detailFragment = null
                                if (certId != null && assigneeId != null) {
                                    detailFragment = CurrCertDetailFragment.newInstance(certId, assigneeId, true, false, enrollmentBean.toString(), true)
                                }
                            }
                            // If either id was missing, detailFragment is null and the stale
                            // detail is removed, so the pane never shows a different item.
                            if (detailFragment != null) replaceFragmentNamed(R.id.detailFragment, "LEARNING_DETAIL", childFragmentManager, detailFragment!!) else removeFragmentsByTag(childFragmentManager, "LEARNING_DETAIL")
                        }
                        "CURRICULUM" -> {
                            if (AppshellConfiguration.getInstance().isNetworkConnectedActivity) {
                                val currId = enrollmentBean.todoDefinitionId
                                val assigneeId = enrollmentBean.assigneeId
                                detailFragment = if (currId != null && assigneeId != null) {
                                    CurrCertDetailFragment.newInstance(currId, assigneeId, false, true, enrollmentBean.toString(), true)
                                } else {
                                    null
                                }

                            } else {
                                // Same offline check as for certifications, with the curriculum
                                // message.
                                if (!AppPreferences.getInstance()
                                                .contains(enrollmentBean.todoDefinitionId)) {
                                    baseActivity.showMessageDialog(resources.getString(R.string.curr_offline))
                                    removeFragmentsByTag(childFragmentManager, "LEARNING_DETAIL")
                                    return
                                }

                                val currId = enrollmentBean.todoDefinitionId
                                val assigneeId = enrollmentBean.assigneeId
                                detailFragment = null
                                if (currId != null && assigneeId != null) {
                                    detailFragment = CurrCertDetailFragment.newInstance(currId, assigneeId, true, true, enrollmentBean.toString(), true)
                                }
                            }
                            // Same replace-or-remove step as the certification branch.
                            if (detailFragment != null) replaceFragmentNamed(R.id.detailFragment, "LEARNING_DETAIL", childFragmentManager, detailFragment!!) else removeFragmentsByTag(childFragmentManager, "LEARNING_DETAIL")
                        }
                        "EVALUATIONS" -> {
                            // Evaluations open only online; offline shows a message and clears the
                            // detail.
                            if (AppshellConfiguration.getInstance().isNetworkConnectedActivity) {
                                detailFragment = EvalTabFragment.Companion.newInstance(enrollmentBean.toString())
                                replaceFragmentNamed(R.id.detailFragment, "LEARNING_DETAIL", childFragmentManager, detailFragment!!)
                            } else {
                                baseActivity.showMessageDialog(resources.getString(R.string.res_launchUrlOffline))
                                removeFragmentsByTag(childFragmentManager, "LEARNING_DETAIL")
                                return
                            }
                        }
                        "CHECKLISTS" -> {
                            if (AppshellConfiguration.getInstance().isNetworkConnectedActivity) {
                                var notifyAction = false
                                var evaluateAction = false
                                var viewAction = false

                                val actionList = enrollmentBean.checklistActions

                                // The local flags only ever turn true, and the configuration gets
                                // the running values on each pass. For actions [view, notify], the
                                // flags end as view true, notify true and evaluate false. An empty
                                // list never touches the configuration flags, while the fragment
                                // gets all three as false.
                                for (i in actionList.indices) {
                                    val code = actionList[i]
                                    if (code.getValue() == EnrollmentUtils.heldChecklistNotifyAction) {
                                        notifyAction = true
                                    }
                                    if (code.getValue() == EnrollmentUtils.heldChecklistViewAction) {
                                        viewAction = true
                                    }
                                    if (code.getValue() == EnrollmentUtils.heldChecklistEvaluateAction) {
                                        evaluateAction = true
                                    }

                                    val appShellConfiguration = AppshellConfiguration.getInstance()
                                    appShellConfiguration.setChecklistNotifyFlag(notifyAction)

                                    val appShellConfiguration0 = AppshellConfiguration.getInstance()
                                    appShellConfiguration0.setChecklistViewFlag(viewAction)

                                    val appShellConfiguration1 = AppshellConfiguration.getInstance()
                                    appShellConfiguration1.setChecklistEvaluateFlag(evaluateAction)
                                }
                                // The progress indicator is shown before the checklist detail is
                                // created and attached.
                                baseActivity.showProgress(ResourceUtil.getResources().getString(R.string.res_loading))
                                detailFragment = ChecklistDetailFragment.newInstance(enrollmentBean.itemId, enrollmentBean.offeringId, enrollmentBean.toString(), notifyAction, evaluateAction, viewAction, true)
                                replaceFragmentNamed(R.id.detailFragment, "LEARNING_DETAIL", childFragmentManager, detailFragment!!)
                            } else {
                                baseActivity.showMessageDialog(resources.getString(R.string.res_launchUrlOffline))
                                removeFragmentsByTag(childFragmentManager, "LEARNING_DETAIL")
                                return
                            }
                        }
                        "COURSE" -> {
                            // A registration is treated as a class; anything else is treated as a
                            // course.
                            if (enrollmentBean.isRegistration) {
                                //its a class
                                if (detailFragment != null && enrollmentBean.itemId != null && detailFragment is ClassDetailFragment) {
                                    val classDetailFragment = detailFragment!! as ClassDetailFragment
                                    if (classDetailFragment.registrationId == enrollmentBean.itemId) {
                                        classDetailFragment.loadClassDetail()
                                        return
                                    }
                                }
                                // A class without an itemId removes the current detail instead of
                                // opening one.
                                detailFragment = if (enrollmentBean.itemId != null) {
                                    ClassDetailFragment.newInstance(enrollmentBean.toString(), false,
                                            false, null, true)
                                } else {
                                    null
                                }
                                if (detailFragment != null) replaceFragmentNamed(R.id.detailFragment, "LEARNING_DETAIL", childFragmentManager, detailFragment!!) else removeFragmentsByTag(childFragmentManager, "LEARNING_DETAIL")
                            } else {
                                //its a course
                                val courseId = enrollmentBean.courseId
                                // A course without a courseId builds nothing, and the previous
                                // detail remains.
                                if (courseId != null) {
                                    // Defaults to the "not available" text. An EXPIRED status uses
                                    // expiredOnDate; otherwise a recurring course whose reassigned
                                    // value equals recurringExpiredCode uses previousExpiredOn. If
                                    // both hold, EXPIRED wins, and a null date keeps the default.
                                    var expiringText: String = ResourceUtil.getResources().getString(R.string.res_notAvailable)
                                    val status = enrollmentBean.enrollmentStatusName
                                    if (status == "EXPIRED" || (enrollmentBean.isRecurringCourse && enrollmentBean.reassigned == EnrollmentUtils.recurringExpiredCode)) {
                                        val expDate = if (status == "EXPIRED") {
                                            enrollmentBean.expiredOnDate
                                        } else if (enrollmentBean.isRecurringCourse && enrollmentBean.reassigned == EnrollmentUtils.recurringExpiredCode) {
                                            enrollmentBean.previousExpiredOn
                                        } else {
                                            null
                                        }
                                        if (expDate != null) {
                                            expiringText = expDate.getDate()
                                        }
                                    }
                                    detailFragment = CourseDetailFragment.newInstance(courseId, 99, expiringText, true, true)
                                    replaceFragmentNamed(R.id.detailFragment, "LEARNING_DETAIL", childFragmentManager, detailFragment!!)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only calls super. rootView is kept, so the next onCreateView detaches and reuses it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
