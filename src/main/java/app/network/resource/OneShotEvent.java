/*
 * Wraps a non-null value so that only the first getContentIfNotHandled call returns it, and every
 * later call returns null.
 */
package app.network.resource;

public final class OneShotEvent<T> {
    private boolean handled;

    private final T content;

    public OneShotEvent(T t) {
        this.content = t;
        if (t == null) {
            throw new IllegalArgumentException("null values in Event are not allowed.");
        }
    }

    public final T getContentIfNotHandled() {
        if (this.handled) {
            return null;
        }
        this.handled = true;
        return this.content;
    }
}
