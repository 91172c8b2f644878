/*
 * Callback for taps on landing page rows, given the tapped row's adapter position.
 */
package app.landingpage;

public interface LandingPageListener {
    void onSelect(int position);
}
