/*
 * Reports a view of one content inventory item: the id is filled into the view path and a PUT with
 * JSON content type and no body is sent through the inherited executeRequest, with no callback, so
 * nothing comes back to the caller.
 */
package app.lxp.content;

import app.cookies.MobileRequest;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;

import java.util.Arrays;

public final class ContentViewRepository extends MobileRequest {
    private String path = "/Saba/api/common/lxp/content/view?contentInvId=%s";

    public final void encodeHeaderValue(String contentInventoryId) {
        Intrinsics.checkParameterIsNotNull(contentInventoryId, "contentInventoryId");
        StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
        String format = String.format(this.path, Arrays.copyOf(new Object[]{contentInventoryId}, 1));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(format, *args)");
        executeRequest(format, "PUT", null, null, null, null, "application/json", true, null, null, false, false, null);
    }
}
