/*
 * Shows a workspace's announcement text as HTML in a WebView, or an empty view with a "no
 * announcements" message when there is none. It reads a WorkspaceViewModel owned by the parent
 * fragment, so sibling pages share one detail resource and one page position. onCreateView
 * inflates the binding first, and onActivityCreated then observes the detail and the position. It
 * also renders whatever detail is already present. The WebView resumes only while the shared
 * position is 1 and pauses otherwise.
 */
package app.pageinfo.workspace

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import app.bootstrap.Injectable
import app.network.resource.AppExecutors
import app.network.resource.Resource
import app.network.resource.Status
import app.search.highlight.WorkspaceDetailBean
import app.network.resource.binding.FragmentDataBindingComponent
import app.ui.fragment.SensorFragment

import com.garrinix.common.service.BaseActivity
import com.garrinix.spc.binding.WebViewBinding
import com.garrinix.spcvems.R
import com.garrinix.util.AppResources
import com.garrinix.util.DebugLog

import javax.inject.Inject

class AnnouncementFragment : SensorFragment(false), Injectable {

	@Inject
	lateinit var baseHelper: AppExecutors

	@Inject
	lateinit var viewModelFactory: ViewModelProvider.Factory

	val TAG: String = javaClass.simpleName

	private lateinit var binding: WebViewBinding
	private val dataBindingComponent: DataBindingComponent = FragmentDataBindingComponent(this)
	/**
	 * Scoped to parentFragment so siblings get the same instance. The `!!` throws if this fragment
	 * is not nested in another.
	 */
	private val viewModelLazy by lazy {
		ViewModelProviders.of(parentFragment!!, viewModelFactory)
			.get(WorkspaceViewModel::class.java)
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// Only SUCCESS re-renders. Loading or error states leave the current content as it is.
		viewModelLazy.getWorkspaceDetail().observe(viewLifecycleOwner, Observer<Resource<WorkspaceDetailBean>> { workspaceDetailResource ->
			workspaceDetailResource?.let {
				when (it.status) {
					Status.SUCCESS -> {
						DebugLog.logLong(TAG, "success announcement")
						showContent(it.data?.announcementText)
					}
					else -> {}
				}
			}
		})

		// Any value but 1, null included, pauses the page. pauseTimers and resumeTimers act on all
		// WebViews in the process, not just this one.
		viewModelLazy.getPosition().observe(viewLifecycleOwner, Observer<Int>{ position ->
			if (position != null && position == 1) {
				binding.webview.onResume()
				binding.webview.resumeTimers()
			} else {
				binding.webview.onPause()
				binding.webview.pauseTimers()
			}
		})

		// Renders the detail already held before any new emission, so a missing detail shows the
		// empty view at once.
		val currentDetailResource = viewModelLazy.getWorkspaceDetail().getValue()
		val content = currentDetailResource?.data?.announcementText
		showContent(content)
	}

	private fun showContent(str: String?) {
		// Both null and "" count as no announcement.
		if (str.isNullOrEmpty()) {
			binding.webview.visibility = View.GONE
			binding.emptyView.visibility = View.VISIBLE
			binding.emptyView.findViewById<TextView>(com.garrinix.spc.R.id.textView48).text = AppResources.getResources().getString(R.string.res_noAnnouncements)
		} else {
			binding.webview.visibility = View.VISIBLE
			binding.emptyView.visibility = View.GONE

			// Requires the hosting activity to be a BaseActivity, otherwise the cast throws.
			WorkspaceFiles.INSTANCE.loadHtmlContent(binding.webview, activity as BaseActivity, str)
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		super.onCreateView(inflater, container, savedInstanceState)
		// binding is lateinit and used in onActivityCreated. This works because onCreateView runs
		// before it in the fragment lifecycle.
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_announcement_ws, container, false, dataBindingComponent)
		binding.setLifecycleOwner(this)
		return binding.root
	}

	companion object

}
