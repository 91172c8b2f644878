/*
 * create inflates the row and wraps it with a retry callback, which the button calls. bind then
 * shows or hides each view according to the given state.
 */
package app.network.resource.state

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.resource.paging.NetworkState
import com.garrinix.spcvems.R

/**
 * The last row of a paged list while a page loads or after it failed: a spinner, or the error
 * and a retry button.
 */
class NetworkStateViewHolder(view: View, private val retryCallback: () -> Unit) : RecyclerView.ViewHolder(view) {
    /**
     * The !! makes construction throw at once if the layout lacks any of these three ids.
     */
    private val progressBar: ProgressBar = view.findViewById<ProgressBar>(R.id.progress_bar)!!
    private val retry: Button = view.findViewById<Button>(R.id.retry_button)!!
    private val errorMsg: TextView = view.findViewById<TextView>(R.id.error_msg)!!

    init {
        retry.setOnClickListener { retryCallback() }
    }

    fun bindTo(networkState: NetworkState?) = bind(networkState)

    fun bind(networkState: NetworkState?) {
        // A null state hides all three views. RUNNING shows only the spinner. FAILED with a
        // message shows the retry button and the message. The message appears whenever msg is
        // non-null, whatever the status.
        progressBar.visibility = toVisibility(networkState?.status == NetworkStatus.RUNNING)
        retry.visibility = toVisibility(networkState?.status == NetworkStatus.FAILED)
        errorMsg.visibility = toVisibility(networkState?.msg != null)
        errorMsg.text = networkState?.msg
    }

    companion object {
        @JvmField
        val FACTORY = this

        fun create(parent: ViewGroup, retryCallback: () -> Unit): NetworkStateViewHolder {
            // Inflated without attaching to parent, because the RecyclerView attaches the row
            // itself.
            val view = LayoutInflater.from(parent.context).inflate(R.layout.network_state_item, parent, false)
            return NetworkStateViewHolder(view, retryCallback)
        }

        /**
         * GONE rather than INVISIBLE, so hidden views take no room in the row.
         */
        private fun toVisibility(constraint: Boolean) = if (constraint) View.VISIBLE else View.GONE
    }
}
