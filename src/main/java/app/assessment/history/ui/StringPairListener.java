/*
 * Callback that receives a pair of strings in one call.
 */
package app.assessment.history.ui;

public interface StringPairListener {

    void onResult(String value1, String value2);

}
