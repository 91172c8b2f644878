/*
 * Shows a workspace's home text as HTML in a WebView, or a plain empty view when there is none. It
 * shares a WorkspaceViewModel with its sibling pages through the parent fragment, reading both the
 * detail resource and the current page position. onCreateView inflates the binding, and
 * onActivityCreated then observes both values and renders the current detail. The WebView runs
 * only while the position is 0.
 */
package app.pageinfo.workspace

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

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
import com.garrinix.spc.binding.WebPageBindingBase
import com.garrinix.spcvems.R
import com.garrinix.util.DebugLog

import javax.inject.Inject

class HomeFragment : SensorFragment(false), Injectable {

	@Inject
	lateinit var baseHelper: AppExecutors

	@Inject
	lateinit var viewModelFactory: ViewModelProvider.Factory

	val TAG: String = javaClass.simpleName

	private lateinit var binding: WebPageBindingBase
	private val dataBindingComponent: DataBindingComponent = FragmentDataBindingComponent(this)
	/**
	 * Resolved against parentFragment so every page reads the same model. The `!!` throws if there
	 * is no parent fragment.
	 */
	private val viewModelLazy by lazy {
		ViewModelProviders.of(parentFragment!!, viewModelFactory)
			.get(WorkspaceViewModel::class.java)
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// Re-renders only on SUCCESS, using the text field rather than announcementText. Other
		// statuses change nothing.
		viewModelLazy.getWorkspaceDetail().observe(viewLifecycleOwner, Observer<Resource<WorkspaceDetailBean>> { workspaceDetailResource ->
			workspaceDetailResource?.let {
				when (it.status) {
					Status.SUCCESS -> {
						DebugLog.logLong(TAG, "success home")
						showContent(it.data?.text)
					}
					else -> {}
				}
			}
		})

		// Position 0 resumes the page, and anything else, including null, pauses it. The timer
		// calls affect every WebView in the process.
		viewModelLazy.getPosition().observe(viewLifecycleOwner, Observer<Int>{ position ->
			if (position != null && position == 0) {
				binding.webview.onResume()
				binding.webview.resumeTimers()
			} else {
				binding.webview.onPause()
				binding.webview.pauseTimers()
			}
		})

		// Shows the detail already cached in the model right away, falling back to the empty view
		// when none has loaded.
		val currentDetailResource = viewModelLazy.getWorkspaceDetail().getValue()
		val content = currentDetailResource?.data?.text
		showContent(content)
	}

	private fun showContent(str: String?) {
		// Unlike the announcement page, this leaves the empty view's text as set by the layout.
		if (str.isNullOrEmpty()) {
			binding.webview.visibility = View.GONE
			binding.emptyView.visibility = View.VISIBLE
		} else {
			binding.webview.visibility = View.VISIBLE
			binding.emptyView.visibility = View.GONE

			// Assumes the host activity is a BaseActivity, otherwise the cast throws.
			WorkspaceFiles.INSTANCE.loadHtmlContent(binding.webview, activity as BaseActivity, str)
		}
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		super.onCreateView(inflater, container, savedInstanceState)
		// This must run before onActivityCreated touches binding, which the fragment lifecycle
		// order ensures.
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home_ws, container, false, dataBindingComponent)
		binding.setLifecycleOwner(this)
		return binding.root
	}

	companion object

}
