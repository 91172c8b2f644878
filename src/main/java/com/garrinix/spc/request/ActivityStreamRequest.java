package com.garrinix.spc.request;

import app.cookies.MobileRequest;
import app.format.ResponseHandler;
import com.garrinix.util.AppshellConfiguration;

public class ActivityStreamRequest extends MobileRequest {
    /**
     * For getting Activity stream details.
     * @param user_id context  id
     * @param objtype specify object type
     * @param count not used
     * @param lastfeedts time stamp
     * @param PageSize page size
     * @param reqType refresh request or new request
     * @param callBack command to process the result
     */
    public ActivityStreamRequest(String user_id, String objtype,
                                 int count, String lastfeedts,
                                 int PageSize, String reqType,
                                 ResponseHandler callBack) {
        // count is ignored and the limit is fixed at 10.
        super(getServerUrl2(user_id, objtype, "", lastfeedts, PageSize, reqType, 10), "GET", false, callBack, false);

    }

    /**
     * request for getting activity stream feeds
     * @param user_id context-Id
     * @param objtype pass object types
     * @param pageno page number
     * @param lastfeedts time stamp value
     * @param pageSize pageSize
     * @param reqType type of activity stream request.
     * @param callBack Interface command
     */
    public ActivityStreamRequest(String user_id, String objtype,
                                 String pageno, String lastfeedts,
                                 int pageSize, String reqType,
                                 ResponseHandler callBack) {
        // The limit is fixed at 10. An empty pageno adds no paging fields.
        super(getServerUrl2(user_id, objtype, pageno, lastfeedts, pageSize, reqType, 10), "GET", false, callBack, false);

    }

    /**
     * objtype is appended directly after limit:N, so it must start with its own comma. Example:
     * "u1", ",objecttype:x", pageno "2", ts "t", size 20, reqType "new", count 10 gives
     * person/u1?preferences=limit:10,objecttype:x,lastfeedts:t,type:new,page:2,lastfeedts:t,size:20.
     */
    private static String getServerUrl2(String userId, String objtype,
                                        String pageno, String lastfeedts,
                                        int pageSize, String reqType, int count) {
        String pref = ",";

        String pagePath = "/Saba/api/activitystream/person/" + userId + "?preferences=limit:" + count;

        // Without an "objecttype:" entry, the configured object types are added after a comma.
        if (!objtype.contains("objecttype:")) {
            objtype = objtype.concat(
                    pref + AppshellConfiguration.getInstance()
                            .getObjectTypeString(true));
        }

        StringBuffer buff = new StringBuffer(pagePath + objtype);
        // reqType and pageno must be non-null. When both "new" and a page are given, lastfeedts
        // appears twice.
        if (reqType.equals("new")) {
            buff.append(",lastfeedts:" + lastfeedts);
            buff.append(",type:" + reqType);
        }
        if (!pageno.equals("")) {
            buff.append(",page:" + pageno);
            buff.append(",lastfeedts:" + lastfeedts);
            buff.append(",size:" + pageSize);
        }
        return buff.toString();
    }
    /**
    * payload for getting activity stream content
    * @param user_id string contains user id
    * @param objType string value contains object type values.
    * @param pageno page number
    * @param ts time stamp value
    * @param pagesize page size
     * @param reqType type of request
    * @param limit limit for getting
    *  @param callBack Interface command
    **/

    public ActivityStreamRequest(String user_id, String objType,
                                 String pageno, String ts, int pagesize,
                                 String reqType,
                                 short limit, ResponseHandler callBack) {

        // The short limit widens to the int count.
        super(getServerUrl2(user_id, objType, pageno, ts, pagesize, reqType, limit), "GET", false, callBack, false);

    }

    @Override
    protected void onSuccess(String response, ResponseHandler resultCommand) {
        resultCommand.onResult(response);
    }

    @Override
    protected void logError(String errorMessage) {

    }

}
