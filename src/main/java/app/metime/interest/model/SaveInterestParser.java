/*
 * Ignores the save response body and returns an empty string for any input.
 */
package app.metime.interest.model;

import app.network.resource.Parser;

public final class SaveInterestParser implements Parser<String> {

    @Override
    public String parse(String json) {

        return "";
    }
}
