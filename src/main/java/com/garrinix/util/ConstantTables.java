/*
 * Holds shared lookup data: object and notification type names, rating option names, competency
 * settings, a map from type names to integer codes and a URL-matching pattern.
 */
package com.garrinix.util;

import java.util.HashMap;
import java.util.Map;

public class ConstantTables
{

    /**
     * Entry 0 is ALL, ahead of the specific types.
     */
    public static final String objectTypes[] = { "ALL","BLOGPOST", "DISCUSSION", "FILE", "GROUP", "IDEA", "BADGE", "ISSUE", "URL", "PAGE", "PERSON", "ROCKSTAR", "MICROBLOG", "OFFERINGTEMPLATE", "OFFERING", "JOBOFFER", "JOBREQUISITION",
            "REQUISITION_CANDIDATE", "REQUISITION_POSTED", "EVENT", "BOOKMARK", "CENTRAEVENT", "LEARNINGBADGE", "CHANNEL", "VIDEOCONTENT", "TAG"};

    private static final String notificationTypes[] =
            { "ROCKSTAR", "JOBOFFER_CREATED", "JOBOFFER_REJECTED", "JOBOFFER_APPROVED", "REQUISITION_APPROVED", "REQUISITION_CREATED", "REQUISITION_REJECTED", "REQUISITION_MEMBER_ADDED", "REQUISITION_REOPENED", "REQUISITION_CLOSED", "REQUISITION_POSTED", "CANDIDATE_INTERVIEW_SCHEDULED", "CANDIDATE_STATUS_CHANGE", "JOB_APPLICATION", "CANDIDATE_RATED","REQUISITION_UPDATED","JOBOFFER_EDITED","LEARNREWARD","TAGFOLLOW" };

    /**
     * Exact, case-sensitive linear match; a null typeNm throws NullPointerException.
     */
    public static boolean isNotificationType(String typeNm)
    {
        for (int i = 0; i < notificationTypes.length; i++)
        {
            if (typeNm.equals(notificationTypes[i])) return true;
        }
        return false;
    }

    /**
     * These three names match the last three CompetencySetting constants, so
     * CompetencySetting.valueOf accepts each of them.
     */
    public static final String ratingOptions[] = { "IS_NUMERIC_RATING_ENABLED", "IS_COMMENT_EDITABLE", "IS_RATING_EDITABLE" };

    public static enum CompetencySetting
    {
        CAN_CHANGE_COMP_WEIGHT, CAN_CHANGE_SECTION_WEIGHT, CAN_HAVE_RATING, CAN_MODIFY_COMPETENCIES, CAN_RATE_SECTION_DIRECTLY, EACH_ITEM_REQUIRED, IS_SECTION_MANDATORY, RATING_SCALE, SHOW_BEHAVIORAL_DESC_TO_RATER, SHOW_COMP_DESC_TO_RATER, SHOW_ITEM_COMMENT, SHOW_OVERALL_COMMENT, WEIGHTING_METHOD, SHOW_NA_RATING, SHOW_OVERALL_RATING_COMMENTS, IS_NUMERIC_RATING_ENABLED, IS_COMMENT_EDITABLE, IS_RATING_EDITABLE
    };

    /**
     * TIMEFIELD, TIME and TIMESTAMP share code 12; get returns null for any name not listed.
     */
    public static final Map<String, Integer> sqlTypeCodes = new HashMap<String, Integer>();
    static
    {
        sqlTypeCodes.put("STRING", 18);
        sqlTypeCodes.put("REAL", 2);
        sqlTypeCodes.put("TIMEFIELD", 12);
        sqlTypeCodes.put("TIME", 12);
        sqlTypeCodes.put("TIMESTAMP", 12);
        sqlTypeCodes.put("DATE", 10);
        sqlTypeCodes.put("INTEGER", 1);
        sqlTypeCodes.put("BOOLEAN", 9);
    }

    public static String urlPattern="(?i)\\b((?:https?://|www\\d{0,3}[.]|[a-z0-9.\\-]+[.][a-z]{2,4}/)(?:[^\\s()<>]+|\\(([^\\s()<>]+|(\\([^\\s()<>]+\\)))*\\))+(?:\\(([^\\s()<>]+|(\\([^\\s()<>]+\\)))*\\)|[^\\s`!()\\[\\]{};:'\".,<>?\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd]))";
}
