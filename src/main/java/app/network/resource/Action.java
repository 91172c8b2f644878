/*
 * Declares a callback with no arguments and no result, run through execute().
 */
package app.network.resource;

public interface Action {
    void execute();
}
