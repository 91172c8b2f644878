/*
 * Holds the callback that response handlers report through, and turns an elapsed-time JSON object
 * with integer weeks, days, hrs and min keys into localized text. A subclass gets a request's
 * result in onResult and hands what it makes of it to callback; formatElapsed and formatTimeAgo
 * are helpers it may call. Both helpers use only the largest unit above zero and fill a
 * string-resource template read through the AppshellConfiguration context. When no unit is above
 * zero, they fall back to a few-seconds text.
 */
package app.format;

import android.os.Handler;

import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the response handlers: a request hands its result (the response text, a parsed object
 * or an error) to onResult, and the subclass passes what it makes of it on through callback. Its
 * two helpers format a relative time for the few handlers that show one.
 */
public abstract class ResponseHandler {
    
    /**
     * Public and not final, so it can be replaced after construction; the constructor does not
     * check it for null.
     */
    public Handler.Callback callback;
    
    public ResponseHandler(Handler.Callback callback) {
        this.callback = callback;
    }
    
    /**
     * Takes a plain Object, so each subclass must check which kind of result it got before
     * casting.
     */
    public abstract void onResult(Object obj);
    
    protected String formatElapsed(JSONObject elapsed) {
        StringBuffer result = null;
        if(elapsed != null) {
            result = new StringBuffer();
            
            try {
                // All four getInt calls run before anything is appended. A missing or non-numeric
                // key therefore jumps to the catch with an empty buffer, and the method returns an
                // empty string rather than null.
                int days = elapsed.getInt("days");
                int hours = elapsed.getInt("hrs");
                int minutes = elapsed.getInt("min");
                int weeks = elapsed.getInt("weeks");
                boolean displayFewSeconds = false;
                
                // Only the largest unit above zero is shown. For example, weeks 1 and days 9 give
                // only the singular week text with 1 in place of %%W%%.
                if(weeks > 0) {
                    String weeksFormat = (weeks > 1) ? AppshellConfiguration.getInstance().getAppContext()
                            .getString(R.string.kI18nASWeeks) : AppshellConfiguration
                            .getInstance().getAppContext().getString(R.string.kI18nASWeek);
                    // The week and minute texts start with a space; the day and hour texts are
                    // appended without one.
                    result.append(" " + weeksFormat.replace("%%W%%", weeks + ""));
                } else if(days > 0) {
                    String dayFormat = (days > 1) ? AppshellConfiguration.getInstance().getAppContext()
                            .getString(R.string.kI18nASDays) : AppshellConfiguration
                            .getInstance().getAppContext().getString(R.string.kI18nASDay);
                    result.append(dayFormat.replace("%%D%%", days + ""));
                } else if(hours > 0) {
                    String hourFormat = (hours > 1) ? AppshellConfiguration.getInstance()
                            .getAppContext().getString(R.string.kI18nASHours) : AppshellConfiguration
                            .getInstance().getAppContext().getString(R.string.kI18nASHour);
                    result.append(hourFormat.replace("%%H%%", hours + ""));
                } else if(minutes > 0) {
                    String minuteFormat = (minutes > 1) ? AppshellConfiguration.getInstance()
                            .getAppContext().getString(R.string.kI18nASMinutes) : AppshellConfiguration
                            .getInstance().getAppContext().getString(R.string.kI18nASMinute);
                    result.append(" " + minuteFormat.replace("%%M%%", minutes + ""));
                } else {
                    displayFewSeconds = true;
                }
                
                if(displayFewSeconds) {
                    result.append(AppshellConfiguration.getInstance().getAppContext()
                            .getString(R.string.res_fewSeconds));
                }
                
                // The ago suffix, with a leading space, follows the unit text or the few-seconds
                // text in every case.
                result.append(" " + AppshellConfiguration.getInstance().getAppContext()
                        .getString(R.string.res_ago));
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }
        // Null only when elapsed itself was null.
        return (result != null) ? result.toString() : null;
    }
    
    /**
     * Format the timeago json and return localized version of time ago string
     * 
     * @param contentJson
     *            JSON data
     * @return Return the localized version for time ago string
     */
    protected String formatTimeAgo(JSONObject contentJson) {
        StringBuffer finalvalue = null;
        if(contentJson != null) {
            finalvalue = new StringBuffer();
            try {
                int days = contentJson.getInt("days");
                int hours = contentJson.getInt("hrs");
                int minutes = contentJson.getInt("min");
                int weeks = contentJson.getInt("weeks");
                // Starts true so that input with no unit above zero falls through to the
                // few-seconds text; each unit branch clears it.
                boolean displayFewSeconds = true;
                
                if(weeks > 0) {
                    String weekNumber = String.valueOf(weeks);
                    // replaceAll takes a regex, but %%N%% has no special characters, so it matches
                    // literally. Each template here already carries the ago wording, so unlike
                    // formatElapsed nothing is appended after it.
                    finalvalue.append(AppshellConfiguration.getInstance().getAppContext()
                            .getString(R.string.kI18nASWAgo).replaceAll("%%N%%", weekNumber));
                    displayFewSeconds = false;
                } else if(days > 0) {
                    String dayNumber = String.valueOf(days);
                    finalvalue.append(AppshellConfiguration.getInstance().getAppContext()
                            .getString(R.string.kI18nASDAgo).replaceAll("%%N%%", dayNumber));
                    displayFewSeconds = false;
                    
                } else if(hours > 0) {
                    String hourNumber = String.valueOf(hours);
                    finalvalue.append(AppshellConfiguration.getInstance().getAppContext()
                            .getString(R.string.kI18nASHAgo).replaceAll("%%N%%", hourNumber));
                    displayFewSeconds = false;
                    
                } else if(minutes > 0) {
                    // For example, weeks, days and hours all 0 with min 7 gives kI18nASMAgo with 7
                    // in place of %%N%%.
                    String minuteNumber = String.valueOf(minutes);
                    finalvalue.append(AppshellConfiguration.getInstance().getAppContext()
                            .getString(R.string.kI18nASMAgo).replaceAll("%%N%%", minuteNumber));
                    displayFewSeconds = false;
                }
                
                if(displayFewSeconds) {
                    finalvalue.append(AppshellConfiguration.getInstance().getAppContext()
                            .getString(R.string.res_fewSecondsAgo));
                }
                
            } catch(JSONException e) {
                e.printStackTrace();
            }
        }
        // Null only for null input; a missing key still gives an empty string.
        return (finalvalue == null ? null : finalvalue.toString());
        
    }
    
}
