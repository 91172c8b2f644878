package app.network.resource.paging

import app.network.resource.state.NetworkStatus

/** The state of a paged load, with the error message when it failed. */
data class NetworkState(val status: NetworkStatus, val msg: String? = null) {
    companion object {
        @JvmField
        val factory = this
        val LOADED = NetworkState(NetworkStatus.SUCCESS_LOADED)
        val LOADING = NetworkState(NetworkStatus.RUNNING)
        val EMPTY = NetworkState(NetworkStatus.SUCCESS_EMPTY)

        fun loaded() = LOADED
        fun loading() = LOADING
        fun empty() = EMPTY
        fun error(msg: String?) = NetworkState(NetworkStatus.FAILED, msg)
    }
}
