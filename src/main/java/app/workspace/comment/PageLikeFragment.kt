/*
 * Shows the people who liked a page, taken from a JSON list passed in the fragment arguments.
 * newInstance stores the JSON under "LIKE_DATA". onCreateView inflates the binding, and
 * onActivityCreated sets the title, decodes the JSON with Gson into Person objects for
 * LikesAdapter, and then chooses one or two columns from the orientation. Tapping a person opens
 * ProfileFragment on the back stack when a network is available; otherwise it shows an offline
 * snack.
 */
package app.workspace.comment

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import app.bootstrap.Injectable
import app.network.resource.AppExecutors
import app.network.resource.GridSpacingDecoration
import app.network.resource.SpacingDecoration
import app.network.resource.binding.FragmentDataBindingComponent
import app.network.resource.showSuccessSnack
import app.profile.ProfileFragment
import app.search.highlight.Person
import app.ui.fragment.SensorFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.garrinix.spc.binding.FragmentWorkspacePageLikeBinding
import com.garrinix.spcvems.R
import com.garrinix.util.AppshellConfiguration
import com.garrinix.util.replaceInContainerWithBackStack
import kotlinx.android.synthetic.main.fragment_workspace_page_like.*

/**
 * It shows the list of people who liked a page
 */
class PageLikeFragment : SensorFragment(true), Injectable {

    // Passed to LikesAdapter in loadLikes.
    lateinit var appExecutors: AppExecutors

    //Data binding component
    private val dataBindingComponent: DataBindingComponent = FragmentDataBindingComponent(this)

    private lateinit var binding: FragmentWorkspacePageLikeBinding

    // Created in loadLikes and then changed by enableSensorOrientation, so loadLikes has to run
    // first.
    private lateinit var gridLayout: GridLayoutManager

    //Adapter of like list
    private lateinit var pageLikeAdapter: LikesAdapter

    companion object {
        /**
         * data is expected to be a JSON array of Person objects, which loadLikes decodes.
         */
        fun newInstance(data: String): PageLikeFragment {
            val fragment = PageLikeFragment()
            val bundle = Bundle()
            bundle.putString("LIKE_DATA", data) //Send selected data to page
            fragment.arguments = bundle
            //return instance
            return fragment
        }
    }

    // Read lazily, on first use in loadLikes, after the arguments are attached.
    private val likeData: String by lazy {
        arguments?.getString("LIKE_DATA") as String
    }

    /**
     * This method loads the like list from the bundle data
     */
    private fun loadLikes() {
        // The TypeToken keeps the generic element type, so Gson builds Person objects rather than
        // untyped maps.
        val type = object : TypeToken<ArrayList<Person?>?>() {}.type
        val list: ArrayList<Person> = Gson().fromJson(likeData, type)

        gridLayout = GridLayoutManager(activity, 1)

        // The click callback receives the tapped person's profileId.
        pageLikeAdapter =
            LikesAdapter(dataBindingComponent, appExecutors) { profileId ->
                val appshellConfiguration = AppshellConfiguration.getInstance()
                if (!appshellConfiguration.isNetworkConnectedActivity()) {
                    binding.root.showSuccessSnack(getString(R.string.res_offlineMessage), -1, false)
                } else {
                    // Nothing happens when the fragment has no activity.
                    activity?.supportFragmentManager?.let {
                        replaceInContainerWithBackStack(
                            it,
                            ProfileFragment.newInstance(profileId, false)
                        )
                    }
                }
            }

        // likeList is the same view as binding.likeList, reached through the synthetic import.
        with(likeList) {
            layoutManager = gridLayout
            adapter = pageLikeAdapter
        }
        pageLikeAdapter.submitList(list)
    }

    /**
     * This method enables sensor orientation
     */
    private fun enableSensorOrientation(enable: Boolean) {
        // Portrait (true) gives 1 column with GridSpacingDecoration built from leftRightPadding;
        // landscape gives 2 columns with SpacingDecoration built from list_padding. Removing index
        // 0 first keeps only one decoration.
        val count = if (enable) 1 else 2
        gridLayout.spanCount = count
        if (binding.likeList.itemDecorationCount > 0) {
            binding.likeList.removeItemDecorationAt(0)
        }
        if (count == 2) {
            binding.likeList.addItemDecoration(
                SpacingDecoration(resources.getDimension(R.dimen.list_padding).toInt(), resources.getDimension(R.dimen.list_padding).toInt()), 0
            )
        } else {
            binding.likeList.addItemDecoration(
                GridSpacingDecoration(resources.getDimension(R.dimen.leftRightPadding).toInt(), resources.getDimension(R.dimen.leftRightPadding).toInt(), true), 0
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (!this.destroyed) {
            binding =
                DataBindingUtil.inflate(
                    inflater,
                    R.layout.fragment_workspace_page_like,
                    container,
                    false,
                    dataBindingComponent
                )
            binding.lifecycleOwner = this
        }
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        showActivityMessage(resources.getString(R.string.res_page_like), true)
        if (!this.destroyed) {
            loadLikes()
        }
        // Runs after loadLikes, because it changes the gridLayout and the decorations set up
        // there.
        val appshellConfiguration = AppshellConfiguration.getInstance()
        enableSensorOrientation(appshellConfiguration.isPortrait())
    }

    // Applies the column count again for the new orientation without rebuilding the list.
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        enableSensorOrientation(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
