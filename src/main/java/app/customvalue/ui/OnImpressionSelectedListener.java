/*
 * Callback interface that reports a selected item by its integer position.
 */
package app.customvalue.ui;

public interface OnImpressionSelectedListener {
    void onImpressionSelected(int position);
}
