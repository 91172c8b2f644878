/*
 * Three states of a loading operation: success, error or still loading.
 */
package app.network.resource;

public enum Status {
    SUCCESS,
    ERROR,
    LOADING
}
