package app.network.resource.state

/** The stages of a paged load that a NetworkState reports. */
enum class NetworkStatus {
    RUNNING,
    SUCCESS_LOADED,
    SUCCESS_EMPTY,
    FAILED
}
