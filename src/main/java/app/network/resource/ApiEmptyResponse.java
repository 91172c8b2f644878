package app.network.resource;

/**
 * Response that carries no body.
 */
public final class ApiEmptyResponse<T> extends ApiResponse<T> {}
