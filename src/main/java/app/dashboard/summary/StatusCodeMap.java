/*
 * Fixed lookup from status keys to 0 (complete) or 1 (active), read by DashboardSummaryParser.
 */
package app.dashboard.summary;

import java.util.HashMap;

public final class StatusCodeMap extends HashMap<String, Integer> {
    StatusCodeMap() {
        put("100", 0);
        put("300", 1);
        put("gstts000000000001001", 0);
        put("gstts000000000001000", 1);
    }
}
