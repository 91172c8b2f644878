/*
 * Builds a PageSocial from a response, falling back to an empty one when "object" is missing or
 * JSON null, since isNull is true in both cases.
 */
package app.search.highlight;

import com.google.gson.Gson;
import com.google.gson.JsonArray;

import org.json.JSONObject;

import app.network.resource.Parser;

public final class PageSocialParser implements Parser<PageSocial> {
    /**
     * Holds the most recent successful result; a failed parse returns null and leaves it
     * unchanged.
     */
    private PageSocial lastResult;
    private final Gson gson = new Gson();

    @Override
    public PageSocial parse(String json) {
        PageSocial pageSocial;
        try {
            if (!new JSONObject(json).isNull("object")) {
                pageSocial = this.gson.fromJson(json, PageSocial.class);
            } else {
                // No social object: start with empty comments and likes
                pageSocial = new PageSocial(null, new LikeComments(new CommentsListHolder(0, new JsonArray(), null), new LikeSummary(0, new JsonArray())));
            }
            this.lastResult = pageSocial;
            return pageSocial;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
