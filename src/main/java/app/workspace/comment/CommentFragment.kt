/*
 * Lists and posts one workspace page's comments. onCreateView builds an ArrayAdapter over the
 * fragment's own list and wires the post button and optional focus. onActivityCreated then sets
 * the title and observes pageComments, and showComments copies each successful list into the
 * adapter, which therefore exists before the first emission. postComment sends the trimmed text
 * and, on success, clears the field and reloads the page.
 */
package app.workspace.comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import app.bootstrap.Injectable
import app.network.resource.AppExecutors
import app.network.resource.Resource
import app.network.resource.Status
import app.network.resource.showSuccessSnack
import app.search.highlight.Comment
import app.search.highlight.PageSocial
import app.ui.fragment.BaseFragment
import com.garrinix.spcvems.R
import com.garrinix.util.AppshellConfiguration

/**
 * Comments of a workspace page: the list, and a field to post a new one. It shares the page's
 * PageDetailViewModel with the page detail that opened it (its target), so a posted comment
 * reloads the page's comments and counts there too. Opened from the comment button
 * (newInstance(true)) the field takes the focus at once.
 */
class CommentFragment : BaseFragment(), Injectable {

    lateinit var appExecutors: AppExecutors
    /**
     * Must be assigned before viewModel is first read in onActivityCreated, or the lateinit access
     * throws.
     */
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Scoped to the target fragment when one is set, so both screens get the same instance; with
     * no target this fragment gets its own.
     */
    private val viewModel: PageDetailViewModel by lazy {
        ViewModelProviders.of(targetFragment ?: this, viewModelFactory).get(PageDetailViewModel::class.java)
    }
    /**
     * The ArrayAdapter keeps this exact list, so showComments updates rows by refilling it and
     * calling notifyDataSetChanged.
     */
    private val comments = ArrayList<Comment>()
    private lateinit var adapter: ArrayAdapter<Comment>

    companion object {
        private const val FOCUS_INPUT = "FOCUS_INPUT"

        fun newInstance(focusInput: Boolean): CommentFragment = CommentFragment().apply {
            arguments = Bundle().apply { putBoolean(FOCUS_INPUT, focusInput) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_page_comments, container, false)
        adapter = object : ArrayAdapter<Comment>(view.context, R.layout.page_comment_item, comments) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                // Rows are recycled through convertView; a null author, content or date sets an
                // empty text so no old value from a recycled row stays.
                val row = convertView ?: LayoutInflater.from(context).inflate(R.layout.page_comment_item, parent, false)
                val comment = getItem(position)
                row.findViewById<TextView>(R.id.txtCommentAuthor)!!.text = comment?.author?.name ?: ""
                row.findViewById<TextView>(R.id.txtCommentContent)!!.text = comment?.content ?: ""
                row.findViewById<TextView>(R.id.txtCommentDate)!!.text = comment?.createdOn?.dateInUserTimeZone ?: ""
                return row
            }
        }
        view.findViewById<ListView>(R.id.lstPageComments)!!.adapter = adapter
        view.findViewById<Button>(R.id.btnPostComment)!!.setOnClickListener { postComment(view) }
        // Missing arguments give null, so only an explicit true requests focus.
        if (arguments?.getBoolean(FOCUS_INPUT) == true) {
            view.findViewById<EditText>(R.id.edtPageComment)!!.requestFocus()
        }
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        showActivityMessage(getString(R.string.res_comments), true)
        viewModel.pageComments.observe(this, Observer<Resource<PageSocial>> { showComments(it) })
    }

    private fun showComments(resource: Resource<PageSocial>?) {
        // Loading and error results, and a success without a comment list, leave the shown rows
        // and the no-comments text as they were.
        if (resource?.status != Status.SUCCESS) return
        val list = resource.data?.pageLikeComments?.comments?.commentList ?: return
        comments.clear()
        comments.addAll(list)
        adapter.notifyDataSetChanged()
        // Runs after the refill, so an empty successful list shows the no-comments text.
        view?.findViewById<TextView>(R.id.txtNoComments)?.visibility = if (comments.isEmpty()) View.VISIBLE else View.GONE
    }

    /** A blank comment is not sent. Offline, a message is shown instead. */
    private fun postComment(root: View) {
        val input = root.findViewById<EditText>(R.id.edtPageComment)!!
        val text = input.text.toString().trim()
        // Whitespace-only text trims to empty and stops here, before the network check.
        if (text.isEmpty()) return
        if (!AppshellConfiguration.getInstance().isNetworkConnectedActivity) {
            root.showSuccessSnack(getString(R.string.res_offlineMessage), -1, false)
            return
        }
        // Each tap observes a new LiveData with this fragment as owner; the field is cleared only
        // on SUCCESS, so after an ERROR the text stays for another try.
        viewModel.postComment(text).observe(this, Observer<Resource<String>> {
            when (it?.status) {
                Status.SUCCESS -> {
                    input.setText("")
                    viewModel.reloadPage()
                }
                Status.ERROR -> root.showSuccessSnack(getString(R.string.res_commentPostFailed), -1, false)
                else -> {}
            }
        })
    }
}
