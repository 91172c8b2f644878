/*
 * Declares a callback that receives one value of type T.
 */
package app.network.resource;

public interface Callback2<T> {
    void accept(T t);
}
