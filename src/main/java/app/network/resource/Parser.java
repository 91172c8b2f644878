/*
 * Declares a single conversion from a string into a value of T.
 */
package app.network.resource;

public interface Parser<T> {
    T parse(String str);
}
