/*
 * Returns the response text unchanged, so the caller receives the raw body as its result.
 */
package app.course.json2;

import app.network.resource.Parser;

public final class IdentityParser implements Parser<String> {

    @Override
    public String parse(String json) {
        return identity(json);
    }

    public String identity(String json) {
        return json;
    }
}
