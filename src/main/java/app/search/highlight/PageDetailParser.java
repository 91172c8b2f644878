/*
 * Turns a page-detail response into a PageDetailBean working from its "RestPageDetail" object:
 * Gson maps the object onto the bean, the recommendation list is split by role into the
 * PageDetail's co-owner, editor and viewer lists, and each attachment entry becomes a
 * WorkspacePageAttachment. Any exception along the way is printed and null is returned, so callers
 * must handle a null result.
 */
package app.search.highlight;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.network.resource.Parser;
import kotlin.jvm.internal.Intrinsics;

public final class PageDetailParser implements Parser<PageDetailBean> {
    /**
     * One Gson instance serves both mappings done in each parse.
     */
    private final Gson gson = new Gson();

    @Override
    public PageDetailBean parse(String json) {
        try {
            JSONObject jSONObject = new JSONObject(json).getJSONObject("RestPageDetail");
            PageDetailBean pageDetailBean = this.gson.fromJson(jSONObject.toString(), PageDetailBean.class);
            // The users sit in the second element (index 1) of recommendationList; a missing key
            // or a shorter array throws and ends in the null return.
            JSONArray recommendationList = jSONObject.getJSONObject("pageDetail").getJSONArray("recommendationList").getJSONArray(1);
            Type listType = new InfoObjectListType().getType();
            Object parsed = this.gson.fromJson(recommendationList.toString(), listType);
            ArrayList<UserInfo> mArrayList = (ArrayList<UserInfo>) parsed;
            // Split the recommendation list into co-owners, editors and viewers by role
            PageDetail pageDetail = pageDetailBean.getPageDetail();
            Iterable<UserInfo> iterable = mArrayList;
            List<UserInfo> coOwners = new ArrayList<>();
            // Matching is exact and case-sensitive, so a user whose role is null or any other
            // string lands in none of the three lists; the same list is scanned once per role.
            for (UserInfo user : iterable) {
                if (Intrinsics.areEqual(user.getRole(), "Owner")) {
                    coOwners.add(user);
                }
            }
            pageDetail.setCoOwners(coOwners);
            PageDetail pageDetail2 = pageDetailBean.getPageDetail();
            Iterable<UserInfo> iterable2 = mArrayList;
            List<UserInfo> editors = new ArrayList<>();
            for (UserInfo user : iterable2) {
                if (Intrinsics.areEqual(user.getRole(), "Editor")) {
                    editors.add(user);
                }
            }
            pageDetail2.setEditors(editors);
            PageDetail pageDetail3 = pageDetailBean.getPageDetail();
            Iterable<UserInfo> iterable3 = mArrayList;
            List<UserInfo> viewers = new ArrayList<>();
            for (UserInfo user : iterable3) {
                if (Intrinsics.areEqual(user.getRole(), "Viewer")) {
                    viewers.add(user);
                }
            }
            pageDetail3.setViewers(viewers);
            // Attachments, like users, come from index 1 of their array; an empty array there
            // yields an empty, non-null attachmentList.
            JSONArray attachmentListJson = jSONObject.getJSONArray("pageAttachments").getJSONArray(1);
            ArrayList<WorkspacePageAttachment> attachments = new ArrayList<>();
            int length = attachmentListJson.length();
            for (int i2 = 0; i2 < length; i2++) {
                // Each entry wraps its fields in a "CustomMap" object, with the URL under the key
                // "uRL"; getString throws if any key, including resourceStream.contentType, is
                // missing, which discards the whole result.
                JSONObject attachmentObject = attachmentListJson.getJSONObject(i2).getJSONObject("CustomMap");
                String id = attachmentObject.getString("id");
                String name = attachmentObject.getString("name");
                String url = attachmentObject.getString("uRL");
                String extension = attachmentObject.getString("extension");
                String contentType = attachmentObject.getJSONObject("resourceStream").getString("contentType");
                // Arguments go in the order name, extension, id, false, contentType, url, which
                // differs from the order they are read.
                attachments.add(new WorkspacePageAttachment(name, extension, id, false, contentType, url));
            }
            pageDetailBean.setAttachmentList(attachments);
            return pageDetailBean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
