/*
 * Holds a date and a time as display strings in the user's patterns, plus a millisecond timestamp;
 * the values come either from a JSON object or from setTimestamp. The patterns come from
 * AppPreferences. getIsoDate reverses the date pattern to produce yyyy-MM-dd, and createFormatter
 * builds formatters for other callers using the configured locale when one is set.
 */
package com.garrinix.spc.model;

import app.cookies.ApiConstants;
import com.google.gson.Gson;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class LocalizedDate {
    private String displayDate;
    private String formattedDate;
    private String localizedDate;
    private String month;
    private String locale;
    private String date;
    private String time;
    private long timestamp;

    public LocalizedDate(){
    }

    public static SimpleDateFormat createFormatter(String pattern) {
        // A null pattern falls back to year-month-day with 24-hour time to the second.
        if(null == pattern) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }

        // Both the locale setting and the locale must be non-null for the configured locale to
        // apply; otherwise the default locale is used. Each call returns a new formatter.
        if(AppshellConfiguration.getInstance().getLocaleSetting() != null && AppshellConfiguration.getInstance().getLocale() != null) {
            return new SimpleDateFormat(pattern, AppshellConfiguration.getInstance().getLocale());
        } else {
            return new SimpleDateFormat(pattern);
        }
    }

    public static String getDatePattern() {
        return AppPreferences.getInstance().getString(ApiConstants.dateFormat);
    }

    public static String getTimePattern() {
        return AppPreferences.getInstance().getString(ApiConstants.timeFormat);
    }

    public String getIsoDate() {
        // Parses date with the user's current date pattern and rewrites it as yyyy-MM-dd. A date
        // that does not match the pattern, or a null date, lands in the catch and gives an empty
        // string.
        try {
            Date t = new SimpleDateFormat(getDatePattern(), Locale.getDefault()).parse(this.date);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(t);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getDate() {
        return this.date;
    }

    /** The date as the screens show it, in the user's date pattern. */
    public String format() {
        return date;
    }

    public String getLocale() {
        return locale;
    }

    public String getDateTime() {
        // A null part appears in the result as the text null.
        return date + " " + time;

    }

    public String getTime() {
        return time;
    }

    @Override
    public String toString() {
        Gson gson=new Gson();
        return gson.toJson(this);
    }

    public LocalizedDate(JSONObject jsonObject){
        // Any failure is printed and swallowed, leaving the fields not yet read at null or 0.
        try {
            locale =(String)JsonUtils.getJsonValue("locale", jsonObject);
            // The date as the user's locale writes it, which the session roster shows.
            localizedDate = locale;

            String timeInLocale =(String)JsonUtils.getJsonValue("timeInLocale", jsonObject);

            date = (String)JsonUtils.getJsonValue("dateInUserTimeZone", jsonObject);
            time = (String)JsonUtils.getJsonValue("timeInUserTimeZone", jsonObject);


           Object dateObj = JsonUtils.getJsonValue("date", jsonObject);

            if(dateObj != null) {
                // The cast unboxes a Long; any other number type throws ClassCastException, which
                // the catch absorbs after date and time have already been set.
                timestamp=(long)dateObj;
            }
        }
        catch (Exception je){
            je.printStackTrace();
        }
    }

    public void setTimestamp(long dateTimeMilli){
        // Overwrites date and time with the timestamp formatted in the current preference patterns
        // and the default locale, replacing any strings read from JSON.
        timestamp = dateTimeMilli;

        Date dateTime = new Date(dateTimeMilli);

        String dateFormat = getDatePattern();
        String timeFormat = getTimePattern();
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());
        SimpleDateFormat sdf1 = new SimpleDateFormat(timeFormat, Locale.getDefault());

        date = sdf.format(dateTime);
        time = sdf1.format(dateTime);

    }

    public long  getTimestamp(){
        return timestamp;
    }

    // Read and written by the parsers and screens under these names.

    public String getDisplayDate() {
        return displayDate;
    }

    public String getFormattedDate() {
        return formattedDate;
    }

    public String getLocalizedDate() {
        return localizedDate;
    }

    public String getMonth() {
        return month;
    }
}
