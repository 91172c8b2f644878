/*
 * Shared string constants: keys for recurring-assignment states, bulk-fetch size, enrollment
 * registration ids and date and time formats, plus a user-agent string.
 */
package app.cookies;

public class ApiConstants {
    public static String assignedRecurring = "ASSIGNED_RECURRING";
    public static String inProgressRecurring = "INPROGRESS_RECURRING";
    public static String acquiredRecurring = "ACQUIRED_RECURRING";
    public static String reacquisitionRecurring = "REACQUISITION_RECURRING";
    /**
     * Built once at class load by appending the http.agent system property; if that property is
     * unset, Java concatenation appends the text "null".
     */
    public static final String userAgent = "Acme Learning/" + System.getProperty("http.agent");
    public static String bulkFetchQuantum = "BULK_FETCH_QUANTUM";
    public static String enrollmentListRegIds = "ENROLLMENT_LIST_REG_IDS";
    public static String dateFormat = "DATE_FORMAT";
    public static String timeFormat = "TIME_FORMAT";
}
