/*
 * Lets a screen show a plain message or report a Throwable.
 */
package app.network.resource;

public interface ResponseCallback {

    public void showMessage( String message);
    public void showError(Throwable t);
}
