/*
 * Holds a job posting filled from a JSON response by parseJob, then read through getters and
 * through buildSummary, which formats the salary range. parseJob reads each part of the body in
 * its own try block, so a missing or malformed part usually leaves just that field at a fallback
 * of "", null or false while the rest are still read. Screeners, interviewers and job boards go
 * into lists created on first use, and the two chart widgets become name-to-value maps. A second
 * group of fields, from compensation to travelRequired, has getters only and is never written by
 * parseJob.
 */
package com.garrinix.spc.model;

import android.text.TextUtils;

import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Requisition{
    private String compensation;
    private boolean coverLetterAllowed;
    private Map<String, String> experience;
    private String experienceLabel;
    private String jobDescription;
    private String requisitionId;
    private Map<String, String> skills;
    private String skillsLabel;
    private boolean travelRequired;

	private String jobTitle;
	private String requisitionNo;
	private String jobFamily ;
	private String location ;
	private String description;
	private String qualification;
	private Map<String, String> barChartValues;
	private Map<String, String> pieChartValues;
	private String barChartTitle;
	private String pieChartTitle;
	private String minimumSalary;
	private String maximumSalary;
	private String salaryCurrency;
	private String salaryType;
	private String hiringManager;
	private String hrPartner;
	private List<String> screeners;
	private List<String> interviewers;
	private boolean requiresTravel = false;
	private Boolean requiresCoverLetter = false;
	private List<String> jobBoards;


    /**
     * The list is created lazily, so interviewers stays null while no name has been added, and
     * getInterviewers then returns null. Duplicate and null names are kept.
     */
    public void addInterviewer(String interviewerName) {
        if (interviewers == null)
            interviewers = new ArrayList<String>();

        interviewers.add(interviewerName);
    }

    /**
     * Works like addInterviewer: the list is created on the first call, so getScreeners returns
     * null until then.
     */
    public void addScreener(String screenerName) {
        if (screeners == null)
            screeners = new ArrayList<String>();

        screeners.add(screenerName);
    }

	/**
	 * Matches by exact, case-sensitive equals against each stored board name; with no boards
	 * parsed it returns false.
	 */
	public boolean isPostedTo(String jobBoardStr) {
		if(jobBoards == null) return false;
        for(String jobBoard: jobBoards){
        	if(jobBoard.equals(jobBoardStr)){
        		return true;
        	}
        }
        return false;
	}

	/**
	 * Fills this posting from the JSON body of a job response.
	 * 
	 * @param responseBody
	 */
	public void parseJob(String responseBody) {
		try {
			
				JSONObject mainObject;
				try {
				
					// If the body isn't a JSON object, this throws, the catch below prints it and
					// returns, and no field changes.
					mainObject = new JSONObject(responseBody);

					// title and requisitionNo have no local catch, so a JSONException from either
					// ends the whole parse and leaves every later field unset.
					jobTitle = JsonUtils.getStringValue("title", mainObject);					
					if(!mainObject.isNull("requisitionNo"))
						requisitionNo = mainObject.getString("requisitionNo");
			        
			    	try {
						// jobFamily and location are each the displayName of a nested object, and
						// a JSONException gives null instead. If the value isn't a JSONObject, the
						// cast throws ClassCastException, which reaches the outermost catch and
						// stops parsing.
						jobFamily = JsonUtils.getStringValue("displayName", (JSONObject) JsonUtils.getJsonValue("jobFamily", mainObject));
					} catch (JSONException e) {
						jobFamily = null;
					}
					
					try {
						location = JsonUtils.getStringValue("displayName", (JSONObject) JsonUtils.getJsonValue("location", mainObject));
					} catch (JSONException e) {
						location = null;
					}
					
					try {
						description = JsonUtils.getStringValue("description", mainObject);
					} catch (JSONException e) {
						description = null;
					}
					
					try {
						qualification = JsonUtils.getStringValue("qualification", mainObject);
					} catch (JSONException e) {
						qualification = null;
					}
					
					// Each salary bound has three outcomes. An absent key gives "", a present
					// value gives its toString (so the number 50000 becomes "50000"), and a
					// JSONException gives null. buildSummary treats "" and null alike.
					try {
						if(mainObject.has("minimumSalary")) {
							Object minimumSalaryObj = JsonUtils.getJsonValue("minimumSalary", mainObject);
							minimumSalary = minimumSalaryObj != null ? minimumSalaryObj.toString() : ""; 
					}else{
							minimumSalary = "";
					}
					} catch (JSONException e) {
						minimumSalary = null;
					}
					try {
						if(mainObject.has("maximumSalary")) {
							Object maximumSalaryObj = JsonUtils.getJsonValue("maximumSalary", mainObject);
							maximumSalary = maximumSalaryObj != null ? maximumSalaryObj.toString() : ""; 
					}
						else{
							maximumSalary = "";
						}
					} catch (JSONException e) {
						maximumSalary = null;
					} 
					
					// Every failure path for the currency ends in "" rather than null, so
					// buildSummary simply drops the currency.
					try {
						if(mainObject.has("salaryCurrency")) {
							if(mainObject.getJSONObject("salaryCurrency") != null)
							salaryCurrency = JsonUtils.getDisplayName(mainObject, "salaryCurrency");
							else
								salaryCurrency = "";
						}
						else{
							salaryCurrency = "";
						}
					} catch (JSONException e) {
						salaryCurrency = "";
					}
					
					// These two calls have no local catch; an exception from either ends parsing
					// before screeners and the fields after them are read.
					hiringManager = JsonUtils.getDisplayName(mainObject, "hiringManager");
					hrPartner = JsonUtils.getDisplayName(mainObject, "hrPartner");

					try {
						// Screeners and interviewers share one try, so a failure partway keeps the
						// names added so far and skips the interviewers. The lists are not cleared
						// first, so parsing into the same object twice appends every name again.
						JSONArray screenersJSONElement = (JSONArray) JsonUtils.getJsonValue("screeners", mainObject);
						
						JSONObject screenerObject;

						if (screenersJSONElement != null && screenersJSONElement.length() > 0) {

							for (int screenerIndex = 0; screenerIndex < screenersJSONElement
									.length(); screenerIndex++) {
								screenerObject = (JSONObject) screenersJSONElement
										.get(screenerIndex);

								addScreener(JsonUtils.getDisplayName(screenerObject,
										"stakeholder"));
							}

						}
						
						JSONArray interviewerJSONElement = (JSONArray) JsonUtils.getJsonValue("interviewers", mainObject);
						
						JSONObject interviewerObject;

						if (interviewerJSONElement != null && interviewerJSONElement.length() > 0) {

							for (int interviewerIndex = 0; interviewerIndex < interviewerJSONElement
									.length(); interviewerIndex++) {
								interviewerObject = (JSONObject) interviewerJSONElement
										.get(interviewerIndex);

								addInterviewer(JsonUtils.getDisplayName(interviewerObject,
										"stakeholder"));
							}

						}

					} catch (JSONException jsonEx) {
						jsonEx.printStackTrace();
					}

					
					try {
						if(mainObject.has("salaryType")) {
							salaryType = JsonUtils.getStringValue("salaryType", mainObject);
					}
						else{
							salaryType = "";
						}
					} catch (JSONException e) {
						salaryType = null;
					}
					
					// A JSONException for either flag falls back to false.
					try {
						requiresTravel = JsonUtils.getBooleanValue("requiresTravel", mainObject);
					} catch (JSONException e) {
						requiresTravel = false;
					}
					
					try {
						requiresCoverLetter = JsonUtils.getBooleanValue("requiresCoverLetter", mainObject);
					} catch (JSONException e) {
						requiresCoverLetter = false;
					}
					
					try {
						barChartTitle = JsonUtils.getStringValue("title", (JSONObject) JsonUtils.getJsonValue("barChartSM", mainObject));
						JSONArray bars = (JSONArray) JsonUtils.getJsonValue("smartWidgetValues", (JSONObject) JsonUtils.getJsonValue("barChartSM", mainObject));
						// The bar map is created whenever the title and values were read, even
						// with no values, so getBarChartValues can return an empty map. The pie
						// map below exists only when there is at least one slice, and is null
						// otherwise. A repeated name keeps its last value.
						barChartValues = new HashMap<String, String>();
						if (bars != null && bars.length() > 0) {
							for (int index = 0; index < bars.length(); index++) {
								JSONObject elem = (JSONObject) bars.get(index);
								
								barChartValues.put(JsonUtils.getStringValue("name", elem),
										JsonUtils.getStringValue("value", elem));
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					try {
						pieChartTitle = JsonUtils.getStringValue("title", (JSONObject) JsonUtils.getJsonValue("pieChartSM", mainObject));
						JSONArray slices = (JSONArray) JsonUtils.getJsonValue("smartWidgetValues", (JSONObject) JsonUtils.getJsonValue("pieChartSM", mainObject));						
						if (slices != null && slices.length() > 0) {
							pieChartValues = new HashMap<String, String>();
							for (int index = 0; index < slices.length(); index++) {
								JSONObject elem = (JSONObject) slices.get(index);
								
								pieChartValues.put(JsonUtils.getStringValue("name", elem),
										JsonUtils.getStringValue("value", elem));
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					// jobBoards stays null when the array is absent or empty, so isPostedTo then
					// returns false.
					try {
						// The array key is lowercase jobboards, while each element's key is
						// jobBoard.
						JSONArray jobboardsJsonArray = (JSONArray) JsonUtils.getJsonValue("jobboards", mainObject);
						
						if (jobboardsJsonArray != null && jobboardsJsonArray.length() > 0) {
							jobBoards = new ArrayList<String>();
							for (int jobboardIndex = 0; jobboardIndex < jobboardsJsonArray.length(); jobboardIndex++) {
								JSONObject jobboard = jobboardsJsonArray.getJSONObject(jobboardIndex);
								jobBoards.add(JsonUtils.getStringValue("jobBoard", jobboard));
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					
				
			    	
				} catch (JSONException e) { 
					e.printStackTrace();
					return;
				}

			

		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		
	}
	
	public String getHrPartner() {
		return hrPartner;
	}

	public String getDescription() {
		return description;
	}

	public String getJobFamily() {
		return jobFamily;
	}

	public String getLocation() {
		return location;
	}
	
	public String getQualification() {
		return qualification;
	}

	public String getRequisitionNo() {
		return requisitionNo;
	}

	public Map<String, String> getPieChartValues() {
		return pieChartValues;
	}

	public String getJobTitle() {
		return jobTitle;
	}

	public boolean getRequiresCoverLetter(){
		return requiresCoverLetter;
	}
	
	public boolean getRequiresTravel() {
		return requiresTravel;
	}

	/**
	 * Builds "type : min-max currency", putting the res_NA string in for a missing bound and
	 * leaving out an empty type or currency. For salaryType "Annual", minimum "50000", maximum ""
	 * and currency "USD", the result is "Annual : 50000-" followed by the NA text and " USD". The
	 * NA text comes from the app context, so that configuration must be available whenever a bound
	 * is missing.
	 */
	public String buildSummary() {
		StringBuilder builder = new StringBuilder();
		if (!TextUtils.isEmpty(salaryType)) {
			builder.append(salaryType);
			builder.append(" : ");
		}

		if (minimumSalary != null && !TextUtils.isEmpty(minimumSalary)) {
			builder.append( minimumSalary);
			builder.append("-");
		} else {
			builder.append(AppshellConfiguration.getInstance().getContext()
					.getString(R.string.res_NA));
			builder.append("-");
		}

		if (maximumSalary != null && !TextUtils.isEmpty(maximumSalary)) {
			builder.append( maximumSalary);
		} else {
			builder.append(AppshellConfiguration.getInstance().getContext()
					.getString(R.string.res_NA));
		}

		if (!TextUtils.isEmpty(salaryCurrency)) {
			builder.append(" ");
			builder.append(salaryCurrency);
		}

		return builder.toString();
	}

	public String getBarChartTitle() {
		return barChartTitle;
	}

	public Map<String, String> getBarChartValues() {
		return barChartValues;
	}

	public String getPieChartTitle() {
		return pieChartTitle;
	}

	/**
	 * Joins the screener names with the separator's text, and returns null, not "", when none was
	 * added.
	 */
	public String getScreeners(CharSequence separator) {
		if ( screeners == null ) return null;
		return StringUtils.join(screeners, separator.toString());
	}

	public String getInterviewers(CharSequence separator) {
		if ( interviewers == null ) return null;
		return StringUtils.join(interviewers, separator.toString());
	}

	public String getHiringManager() {
		return hiringManager;
	}

    // Read and written by the parsers and screens under these names.

    public String getCompensation() {
        return compensation;
    }

    /**
     * Unlike getRequiresCoverLetter, this reads coverLetterAllowed, which nothing here writes, so
     * it stays false.
     */
    public boolean isCoverLetterAllowed() {
        return coverLetterAllowed;
    }

    public Map<String, String> getExperience() {
        return experience;
    }

    public String getExperienceLabel() {
        return experienceLabel;
    }

    public String getJobDescription() {
        return jobDescription;
    }

    public String getRequisitionId() {
        return requisitionId;
    }

    public Map<String, String> getSkills() {
        return skills;
    }

    public String getSkillsLabel() {
        return skillsLabel;
    }

    /**
     * This returns travelRequired, which parseJob doesn't set; the parsed flag is read with
     * getRequiresTravel.
     */
    public boolean isTravelRequired() {
        return travelRequired;
    }
}
