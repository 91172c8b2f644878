package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import com.garrinix.spc.model.Address;
import com.garrinix.spc.model.AccessProfile;
import com.garrinix.spc.model.Assignment;
import com.garrinix.spc.model.CandidateActions;
import com.garrinix.spc.model.ConnectionInfo;
import com.garrinix.spc.model.Evaluation;
import com.garrinix.spc.model.JsonModel;
import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.spc.model.Permission;
import com.garrinix.spc.model.ReviewForm;
import com.garrinix.spc.model.ReviewSubmission;
import com.garrinix.spc.model.StageItem;
import com.garrinix.spc.model.UserInfo;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppResources;
import com.garrinix.util.ConstantTables.CompetencySetting;

import app.format.ResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a review-sections JSON response into a list of AccessProfile objects, one per section, and
 * hands the list to the callback in a Message. Each profile carries its Evaluation items, an
 * optional overall score item, permissions, feedback tags, goals and questions.
 */
public class ReviewResponseParser extends ResponseHandler {

	/**
	 * The callback is passed to the superclass. onResult reports through callback.
	 */
	public ReviewResponseParser(Handler.Callback handlerCallback) {
		super(handlerCallback);
	}
	/**
	 * Parses the whole response in one pass. Sections are kept in response order, and parsing
	 * stops at the first failure.
	 */
	@Override
	public void onResult(Object result) {
		// The cast sits outside the try, so a result that is not a String throws to the caller
		// instead of reaching the catch below.
		String jsonString = (String) result;
		if(jsonString!=null){
			List<AccessProfile> accessProfiles = new ArrayList<AccessProfile>();
			Exception error = null;
			try{
				JSONObject jsonResponse = new JSONObject(jsonString);
				// The section list is element 1 of Collection. Every nested list below is read the
				// same way, from element 1 of its array.
				JSONArray jsonArray = jsonResponse.getJSONArray("Collection").getJSONArray(1);
				//this represents array of Review Section Items
					//cycle thru sections
					for(int i=0; i<jsonArray.length();i++){
						JSONObject section = jsonArray.getJSONObject(i);
						AccessProfile accessProfile = new AccessProfile();
						
						//read tags
						if(!section.isNull("othersFeedback")){
							JSONArray tags = section.getJSONArray("othersFeedback");
							List<Address> tagRef = new ArrayList<Address>();
							JSONArray tagItems = null;
							if (tags !=null) { 
								// If element 1 is not an array, this cast throws
								// ClassCastException, and the outer catch handles it like any
								// other parse failure.
								tagItems = (JSONArray) tags.get(1);
								for(int j=0;j<tagItems.length(); j++) {
									Address address = new Address();
									JSONObject tag = tagItems.getJSONObject(j);
									address.setRatingLevelName(tag.getString("directRatingLevelName"));
									address.setRatingValue(tag.getInt("directRatingLvlIntValue"));
									address.setComments(tag.getString("comments"));
									address.setRatingLevelId(tag.getString("ratingLevelId"));
									JSONObject rater = tag.getJSONObject("reviewRater");
									String raterName = rater.getJSONObject("party").getString("displayName");
									address.setRaterName(raterName);
									address.setRaterPictureUrl(rater.getString("pictureURL"));
									tagRef.add(address);
								}
								// setTags is called only when othersFeedback is present and
								// non-null.
								accessProfile.setTags(tagRef);
							}
							
						}
						
						//read reference of section
						JSONObject reference = section.getJSONObject("reviewSectionDetail");
						String referenceId = reference.getJSONObject("reference").getString("id");
						accessProfile.setColor(referenceId);
						
						// mrasection is optional. When it is missing or null, setVisible is not
						// called.
						if(reference.has("mrasection") && !reference.isNull("mrasection")){
							accessProfile.setVisible(reference.getBoolean("mrasection"));
						}
						
						accessProfile.setUserId(reference.getString("id"));
						
						accessProfile.setLabel(reference.getJSONObject("locale").getString("id"));
						accessProfile.setTitle(reference.getString("name"));
						
						JSONObject owner = reference.getJSONObject("owner");
						accessProfile.setHint(owner.getString("id"));
						accessProfile.setCaption(owner.getJSONObject("locale").getString("id"));
						accessProfile.setPriority(reference.getInt("weight"));
						
						//description
						
						JSONObject description = reference.getJSONObject("description");
						accessProfile.setNote(description.getString("attributeName"));
						accessProfile.setKind(description.getString("fullDescription"));
						accessProfile.setStyle(description.getString("shortDescription"));
						accessProfile.setSlug(description.getString("componentName"));
						accessProfile.setSubtitle(description.getString("instanceId"));
						accessProfile.setPinned(description.getBoolean("valueModified"));
						
						//other section properties
						accessProfile.setFooter(reference.getString("ownerType"));
						accessProfile.setRank(reference.getInt("itemCount"));
						accessProfile.setIndex(reference.getInt("sequence"));
						// Element 1 of sectionType becomes the code that is later compared against
						// "REVIEW_NARRATIVE".
						accessProfile.setCode(reference.getJSONArray("sectionType").getString(1));
						accessProfile.setIcon(reference.getString("parentSectionId"));
						accessProfile.setDescription(reference.getString("flags"));
						
						//persist section weight percentage
						accessProfile.setScore(reference.getDouble("weightPercentage"));
						
						JSONObject policyMap = reference.getJSONObject("policyValueMap");
						Iterator<String> keys = policyMap.keys();
						
						HashMap<String, Permission> permissions = new HashMap<String, Permission>();
						while(keys.hasNext()){
							String permissionKey = keys.next();
							// The "@type" key is skipped. Every other key must map to an object,
							// or the parse fails.
							if(!permissionKey.equals("@type")){
								JSONObject policy = policyMap.getJSONObject(permissionKey);
								Permission permission =  new Permission();
								// Only a real Boolean is applied. A string, a number or a null
								// leaves the permission's granted flag untouched.
								if(!policy.isNull("value") && policy.get("value") instanceof Boolean)
									permission.setGranted(policy.getBoolean("value"));
								permission.setDescription(policy.getString("description"));
								permissions.put(permissionKey, permission);
							}
						}
						
						accessProfile.setPermissions(permissions);
						
						//check if subsections exist and denote accordingly
						if(!section.isNull("subItemDetails")){
							JSONArray subSections = section.getJSONArray("subItemDetails").getJSONArray(1);
							// Only a non-empty sub-item list marks the section active. When the
							// list is absent or empty, setActive is never called.
							if(subSections !=null && subSections.length()>0){
								accessProfile.setActive(true);
							}
						}
						
						//now time to read items under the section
						JSONArray items = section.getJSONArray("restReviewItemDetails").getJSONArray(1);
						List<Evaluation> sections = new ArrayList<Evaluation>();
						int size = items.length();
						int sizeWeight=0;
						for( int k=0; k<size;k++){
							JSONObject item = items.getJSONObject(k);
							Evaluation occurrences = new Evaluation();
							
							JSONObject itemDetail = item.getJSONObject("itemDetail");
							occurrences.setToken(itemDetail.getString("type"));
							occurrences.setCode(itemDetail.getString("displayName"));
							// Counts regular items only; the total becomes the section level at
							// the end.
							sizeWeight+=1;
							
							String itemOwner = itemDetail.getJSONObject("owner").getString("id");
							occurrences.setUrlText(itemOwner);
							occurrences.setRankValue(itemDetail.getInt("weight"));
							occurrences.setType(itemDetail.getString("description"));
							
							JSONObject subject = itemDetail.getJSONObject("subject");

							if(subject.has("prescriptionType") && !subject.isNull("prescriptionType")){
								JSONObject prescription = subject.getJSONObject("prescriptionType");
								int prescriptionDbType = prescription.getInt("prescriptionDbType");
								occurrences.setCountValue(prescriptionDbType);
								
								occurrences.setRemark(prescription.getString("name"));
								occurrences.setNote(prescription.getString("key"));
							}
							occurrences.setName(subject.getString("id"));
							
							occurrences.setLabel(itemDetail.getString("componentName"));
							occurrences.setFlag(itemDetail.getJSONObject("section").getString("id"));
							occurrences.setLevelValue(itemDetail.getInt("sortOrder"));
							
							//persist competency weight percentage
							occurrences.setScore(itemDetail.getDouble("weightPercentage"));
							
							occurrences.setComment(itemDetail.getString("id"));
							
							// Competency details are optional per item. When present, the uri of
							// the proficiency link is stored as the tag value.
							if(!item.isNull("coreCompetencyDetail")){
								
								JSONObject coreCompetencyDetail = item.getJSONObject("coreCompetencyDetail");
								occurrences.setDescriptionValue(coreCompetencyDetail.getString("name"));
								occurrences.setHintValue(coreCompetencyDetail.getString("id"));
								occurrences.setGrade(coreCompetencyDetail.getString("description"));
								JSONObject profBehaviors = coreCompetencyDetail.getJSONObject("proficiencyLevelsURI");
								JSONObject behaviors = profBehaviors.getJSONObject("link");
								occurrences.setTagValue(behaviors.getString("uri"));
								
							}
							
							// Items without observations get neither reviewer entries nor rating
							// levels.
							if(!item.isNull("itemObservations")){
								JSONObject itemObservations = item.getJSONObject("itemObservations");
								JSONArray observations = itemObservations.getJSONArray("itemObservations").getJSONArray(1);
								int numberOfReviews = observations.length();
								List<ReviewSubmission> reviews = new ArrayList<ReviewSubmission>();
								for(int l=0;l<numberOfReviews; l++){ //so many reviewers
									JSONObject review = observations.getJSONObject(l);
									ReviewSubmission reviewSubmission = new ReviewSubmission();
									reviewSubmission.setComments(review.getString("comments"));
									reviewSubmission.setCommentsVisible(review.getBoolean("commentsVisible"));
									//the rater data comes in two forms, depending on the observation type
									boolean reviewByParty = review.getString("@type").contains("obsdetail");
									if(reviewByParty){
										UserInfo rater = new UserInfo();
										rater.setFirstName(review.getString("raterId"));
										rater.setUserId(review.getString("raterName"));
										reviewSubmission.setRater(rater);
										
										String creation_locale = review.getJSONObject("creationDate").getJSONObject("DateWithLocale").getString("locale");
										
										reviewSubmission.setCreationLocale(creation_locale);
										reviewSubmission.setDirectRatingLevelId(review.getString("directRatingLevelId"));
										reviewSubmission.setDirectRatingLevelName(review.getString("directRatingLevelName"));
										reviewSubmission.setDirectRatingValue(review.getInt("directRatingValue"));
										
										reviews.add(reviewSubmission);
									}else{
										//now get the reviewer who gave this review
										JSONObject rater = review.getJSONObject("rater");
										UserInfo raterSelf = new UserInfo();
										raterSelf.setFirstName(rater.getString("id"));
										raterSelf.setUserId(rater.getString("displayName"));
										reviewSubmission.setRater(raterSelf);
										
										JSONObject directRating = review.getJSONObject("directRatingLevel");
										reviewSubmission.setDirectRatingLevelId(directRating.getString("id"));
										reviewSubmission.setDirectRatingLevelName(directRating.getString("displayName"));
										
										reviews.add(reviewSubmission);
									}
									
									//persist the question response; either text, choices or date
									ArrayList<String> selectedChoiceList = new ArrayList<String>();
									if(!review.isNull("questionChoiceResponse")){
										JSONArray questionChoiceResponse = review.getJSONArray("questionChoiceResponse").getJSONArray(1);
										// An empty choice array adds nothing and leaves the
										// approved flag as it was.
										for(int m=0; m<questionChoiceResponse.length();m++){
											String questionChoice = questionChoiceResponse.getString(m);
											selectedChoiceList.add(questionChoice);
											// Every reviewer of the item writes to the same
											// approved flag, and each review does so in a fixed
											// order: choices, then text answer, then date, then
											// comments. A blank text answer clears what choices
											// set, and a later date or non-blank comment sets it
											// again. A later review can overwrite what an earlier
											// one left.
											occurrences.setApproved(true);
										}
									}
									
									// Every review gets a choice list, which is empty when the
									// review has no choice response.
									reviewSubmission.setQuestionChoices(selectedChoiceList);
									//read text question response
									String answer = null;
									if(!review.isNull("questionResponse")){
										answer = review.getString("questionResponse");
										// A JSON null was already filtered out by isNull above, so
										// "null" here is literal text. Literal "null" and blank
										// text both count as no answer: the response stays null
										// and the item's approved flag is cleared.
										if(answer.equals("null") || answer.trim().equals("")){
											occurrences.setApproved(false);
											answer = null;
										}else{
											occurrences.setApproved(true);
										}
									}
									
									reviewSubmission.setQuestionResponse(answer);
									//read date question response
									JSONObject questionDate = null;
									// A date answer that is present marks the item approved,
									// whatever its content.
									if(!review.isNull("questionDateResponse")){
										questionDate = review.getJSONObject("questionDateResponse").getJSONObject("DateWithLocale");
										occurrences.setApproved(true);
									}
									
									reviewSubmission.setQuestionDate(questionDate);
									String directRatingNarrative = review.getString("comments");
									if(directRatingNarrative !=null && !directRatingNarrative.trim().equals("")){
										occurrences.setApproved(true);
									}
									
									reviewSubmission.setComments(directRatingNarrative);
									reviewSubmission.setCommentsVisible(review.getBoolean("commentsVisible"));
								}//for loop with reviewers
								
								occurrences.setItems(reviews);
								
								//read the ratings available for this item
								JSONArray ratingLevels = itemObservations.getJSONArray("itemRatingLevels").getJSONArray(1);
								List<ConnectionInfo> info = new ArrayList<ConnectionInfo>();
								for(int n=0; n<ratingLevels.length(); n++){
									JSONObject ratingL = ratingLevels.getJSONObject(n);
									ConnectionInfo item0 = new ConnectionInfo();
									
									item0.setHost(ratingL.getString("name"));
									item0.setPort(ratingL.getInt("value"));
								
									JSONObject ratingList = ratingL.getJSONObject("ratingLevelList");
									JsonModel json = new JsonModel();
									json.setUserId(ratingList.getString("id"));
									json.setToken(ratingList.getString("displayName"));
									// locale is optional. When it is absent, the source stays
									// unset.
									if(!ratingList.isNull("locale"))
										json.setSource(ratingList.getJSONObject("locale").getString("id"));
									
									item0.setSettings(json);
									item0.setRetries(ratingL.getInt("percentage"));
									item0.setUsername(ratingL.getString("id"));
									
									info.add(item0);
								}
				
								occurrences.setTags(info);
							}
							
							sections.add(occurrences);
							
							
						}
						
						//now check if this section gets an overall score item
						boolean createScoresPermission = accessProfile.isAllowed(CompetencySetting.SHOW_OVERALL_RATING_COMMENTS.name());
						//narrative sections always get the score item
						if(accessProfile.getCode().equals("REVIEW_NARRATIVE"))
							createScoresPermission=true;
						// The score item reuses the section's own name, owner, weight and
						// component name. Both its flag and its comment carry the section id,
						// whereas a regular item's flag holds its parent section id and its
						// comment holds the item's own id.
						if(createScoresPermission){ //for score section
							Evaluation taker = new Evaluation();
							taker.setCode(reference.getString("name"));
							taker.setUrlText(owner.getString("id"));
							taker.setRankValue(reference.getInt("weight"));
							taker.setLabel(description.getString("componentName"));
							taker.setFlag(reference.getString("id"));
							taker.setComment(reference.getString("id"));
							
							// The score is always read from the "DEFAULT" entry, which must exist
							// once reviewSectionScore is non-null. Comments are read
							// unconditionally, while the rating level is optional.
							if(!section.isNull("currentRaterSectionScore") && !section.getJSONObject("currentRaterSectionScore").isNull("reviewSectionScore")){
								JSONObject currentRaterObject = section.getJSONObject("currentRaterSectionScore");
								JSONObject reviewSectionScore = currentRaterObject.getJSONObject("reviewSectionScore");				
								JSONObject defaultScore = reviewSectionScore.getJSONObject("DEFAULT");
								
								List<ReviewSubmission> composites = new ArrayList<ReviewSubmission>();
								
								ReviewSubmission reviewSubmission = new ReviewSubmission();
								reviewSubmission.setComments(defaultScore.getString("comments"));
								if(!defaultScore.isNull("directRatingLevel")){
									JSONObject ratingLevel = defaultScore.getJSONObject("directRatingLevel");
									reviewSubmission.setDirectRatingLevelId(ratingLevel.getString("id"));
									// "name" wins over "displayName". When neither is present, the
									// level id is still stored but its name is left unset.
									if(ratingLevel.has("name") && !ratingLevel.isNull("name")){
										reviewSubmission.setDirectRatingLevelName(ratingLevel.getString("name"));
									}else if(ratingLevel.has("displayName") && !ratingLevel.isNull("displayName")){
										reviewSubmission.setDirectRatingLevelName(ratingLevel.getString("displayName"));
									}
								}
								
								composites.add(reviewSubmission);
								taker.setItems(composites);
							}
							
							//does this section declare ratings for its overall score
							if(!section.isNull("ratingLevelDetails")){
								JSONArray sectionRatingLevels = section.getJSONArray("ratingLevelDetails").getJSONArray(1);
								List<ConnectionInfo> info0 = new ArrayList<ConnectionInfo>();
								for(int n=0; n<sectionRatingLevels.length(); n++){
									JSONObject ratingL = sectionRatingLevels.getJSONObject(n);
									ConnectionInfo item0 = new ConnectionInfo();
									
									item0.setHost(ratingL.getString("name"));
									item0.setPort(ratingL.getInt("value"));
								
									JSONObject ratingList = ratingL.getJSONObject("ratingLevelList");
									JsonModel json = new JsonModel();
									json.setUserId(ratingList.getString("id"));
									json.setToken(ratingList.getString("displayName"));
									

									if(!ratingList.isNull("locale"))
										json.setSource(ratingList.getJSONObject("locale").getString("id"));
									
									item0.setSettings(json);
									
									item0.setRetries(ratingL.getInt("percentage"));
									item0.setUsername(ratingL.getString("id"));
									
									info0.add(item0);
								}
				
								taker.setTags(info0);
							}
							sections.add(taker);
						}
						
						// sections holds the regular items in response order, followed by at most
						// one score item.
						accessProfile.setSections(sections);
						
						//store goal details by their map key
						HashMap<String, com.garrinix.spc.model.ReviewDetail> goals = new HashMap<String, com.garrinix.spc.model.ReviewDetail>();
						// setRoles is called only when goal details exist. setScopes below is
						// always called and receives null when there are no question details.
						if(!section.isNull("sabaGoalRestDetails")){
							JSONObject goal = section.getJSONObject("sabaGoalRestDetails");
							// Reusing the iterator is fine because the policy keys were exhausted
							// earlier.
							keys=goal.keys();
							while(keys.hasNext()){
								String key = keys.next();
								if(!key.equals("@type")){
									JSONObject goalDetail = goal.getJSONObject(key);
									com.garrinix.spc.model.ReviewDetail goalObj = new com.garrinix.spc.model.ReviewDetail();
									// parseGoalDetail handles its own JSONException. A goal that
									// fails midway is still stored here with whatever fields were
									// read before the failure.
									parseGoalDetail(goalDetail,goalObj);
									goals.put(key,goalObj);
								}
								
							}
							accessProfile.setRoles(goals);
						}
						
						//store question details by their map key
						HashMap<String, ReviewForm> questions = null;
						if(!section.isNull("questionDetails")){
							questions = new HashMap<String, ReviewForm>();
							JSONObject question = section.getJSONObject("questionDetails");
							keys=question.keys();
							while(keys.hasNext()){
								String key = keys.next();
								if(!key.equals("@type")){
									JSONObject questionDetail = question.getJSONObject(key);
									ReviewForm questionObj = new ReviewForm();
									// parseQuestionDetail handles its own JSONException. A
									// question that fails midway is still stored with the fields
									// read up to that point.
									parseQuestionDetail(questionDetail,questionObj);
									questions.put(key, questionObj);
								}
							}
						}
						
						accessProfile.setScores(questions);
						
						//sum total of review items listed on this section
						accessProfile.setLevel(sizeWeight);
						// A section is added only after every read above has succeeded. A failure
						// anywhere ends the loop, and the whole response is then reported as failed.
						accessProfiles.add(accessProfile);
					}
			}catch(Exception ex){
					error = ex;
					error.printStackTrace();
				}
				
				// After a failure the callback gets the failed-request message (arg1 1, with its
				// text) instead of a cut-short list. When the result was null, no message is sent.
				Message message = new Message();
				message.obj = error == null ? accessProfiles : AppResources.getResources().getString(R.string.res_fetchDetailFailure);
				message.arg1 = error == null ? 48 : 1;
				callback.handleMessage(message);
			}
		}
		

	/**
	 * Two shapes are handled. A type containing "RestReviewGoalDetail" yields status fields, plus
	 * basic fields when it is dated. Any other type is read as a full assignment with definition,
	 * progress, actions and related goals. A JSONException stops reading and leaves goalObj partly
	 * filled; other runtime exceptions reach the caller.
	 */
	private void parseGoalDetail(JSONObject goalDetail,
			com.garrinix.spc.model.ReviewDetail goalObj) {
		try {
			if(goalDetail.getString("@type").contains("RestReviewGoalDetail")){
				goalObj.setStatus(goalDetail.getString("status"));
				goalObj.setName(goalDetail.getString("statusName"));
				// getString turns an object into its JSON text and a JSON null into "null", so
				// this prefix test skips the dated fields when createdOn is null. Every field in
				// this block is read only when createdOn is set.
				if(!goalDetail.getString("createdOn").startsWith("null")){
					goalObj.setCreatedOn(goalDetail.getJSONObject("createdOn").getJSONObject("DateWithLocale"));
					goalObj.setTitle(goalDetail.getString("goalName"));
					String smartGoalDefId = goalDetail.getString("defId");
					goalObj.setId(smartGoalDefId); 
					String goalDefCategoryId = goalDetail.getString("sourceId");
					goalObj.setReviewId(goalDefCategoryId);
					goalObj.setAssignmentId(goalDetail.getString("assignmentId"));
					String goalDefCategoryName = goalDetail.getString("sourceName");
					goalObj.setReviewName(goalDefCategoryName);
					goalObj.setSmartGoal(goalDetail.getBoolean("smartGoal"));
				}
			}else{
				
				// In the full form, goalAssignmentDetail, goalAssignmentStatus and most nested
				// blocks are required. Only the blocks guarded by isNull or has are optional.
				JSONObject goalAssgDetail = goalDetail.getJSONObject("goalAssignmentDetail");
				JSONObject goalAssignmentStatus = goalAssgDetail.getJSONObject("goalAssignmentStatus");
				goalObj.setXref(goalAssignmentStatus.getString("statusValue"));
				String goalStatusId = goalAssignmentStatus.getString("id");
				goalObj.setStatus(goalStatusId);
				String goalAssgStatusDisplayName = goalAssignmentStatus.getString("displayName");
				goalObj.setName(goalAssgStatusDisplayName);
				
				if(!goalAssignmentStatus.isNull("tagName")){
					String tagName = goalAssignmentStatus.getString("tagName");
					goalObj.setDescriptionName(tagName);
				}
				// startDate and dueDate are required here. originalDueDate further down is
				// optional.
				goalObj.setCreatedOn(goalAssgDetail.getJSONObject("startDate").getJSONObject("DateWithLocale"));
				goalObj.setNeedByDate(goalAssgDetail.getJSONObject("dueDate").getJSONObject("DateWithLocale"));
	
				//assignee of the goal
				JSONObject goalAssignment = goalAssgDetail.getJSONObject("assignee");
				goalObj.setAssigneeSourceType(goalAssignment.getString("sourceType"));
				if(goalAssignment.has("componentName") && !goalAssignment.isNull("componentName")){
					String supportedPrescriptionScope = goalAssignment.getString("componentName");
					goalObj.setComponentName(supportedPrescriptionScope);
				}
				JSONObject assignmentActivitySource = goalAssignment.getJSONObject("activitySourceType");
				goalObj.setAssigneeActivitySourceType(assignmentActivitySource.getString("sourceType"));
				goalObj.setAssigneeListId(assignmentActivitySource.getString("listId"));
				goalObj.setAssigneeKey(assignmentActivitySource.getString("key"));
				if(goalAssignment.has("prescriptionType") && !goalAssignment.isNull("prescriptionType")){
					JSONObject assigneePrescription = goalAssignment.getJSONObject("prescriptionType");
					if(!assigneePrescription.isNull("tagName")){
						goalObj.setAssigneePrescriptionTagName(assigneePrescription.getString("tagName"));
					}
					goalObj.setAssigneePrescriptionDbType(assigneePrescription.getString("prescriptionDbType"));
					goalObj.setAssigneePrescriptionName(assigneePrescription.getString("name"));
					goalObj.setAssigneePrescriptionKey(assigneePrescription.getString("key"));
				}
				goalObj.setAssigneeId(goalAssignment.getString("id"));
				goalObj.setAssigneeDisplayName(goalAssignment.getString("displayName"));
				if(!goalAssignment.isNull("locale")){
					goalObj.setAssigneeLocaleId(goalAssignment.getJSONObject("locale").getString("id"));
				}
				if(goalAssignment.has("tagName") && !goalAssignment.isNull("tagName")){
					goalObj.setAssigneeTagName(goalAssignment.getString("tagName"));
				}
				
				JSONObject goalDefinition = goalAssgDetail.getJSONObject("goalDefinition");
				String defCategory = goalDefinition.getString("sourceType");
				goalObj.setGoalDefinitionId(defCategory);
				String componentName = goalDefinition.getString("componentName");
				goalObj.setGoalDefinitionComponentName(componentName);
				
				JSONObject definitionActivitySource = goalDefinition.getJSONObject("activitySourceType");
				goalObj.setInstructionsCategoryType(definitionActivitySource.getString("sourceType"));
				goalObj.setInstructionsListId(definitionActivitySource.getString("listId"));
				goalObj.setInstructionsCategoryName(definitionActivitySource.getString("key"));
				
				JSONObject goalDefActionType = goalDefinition.getJSONObject("prescriptionActionType");
				if(!goalDefActionType.isNull("tagName"))
				{
					String prescriptionTagName = goalDefActionType.getString("tagName");
					goalObj.setPrescriptionTagName(prescriptionTagName);
				}
				String logicClass = goalDefActionType.getString("logicClassForPrescriptionActionType"); 
				goalObj.setAction(logicClass);
				String prescriptionActionName = goalDefActionType.getString("name");
				goalObj.setPrescriptionActionName(prescriptionActionName);
				String prescriptionActionKey = goalDefActionType.getString("key");
				goalObj.setPrescriptionActionKey(prescriptionActionKey);
				
				String definitionId = goalDefinition.getString("id");
				goalObj.setId(definitionId);
				String definitionName = goalDefinition.getString("displayName");
				goalObj.setDefinitionName(definitionName);
				if(!goalDefinition.isNull("locale")){
					String definitionLocale = goalDefinition.getJSONObject("locale").getString("id");
					goalObj.setGoalDefinitionLocaleId(definitionLocale);
				}
				if(!goalDefinition.isNull("tagName")){
					String goalTagName = goalDefinition.getString("tagName");
					goalObj.setGoalDefinitionTagName(goalTagName);
				}
				
				if(!goalAssgDetail.isNull("originalDueDate")){
					goalObj.setOriginalDueDate(goalAssgDetail.getJSONObject("originalDueDate").getJSONObject("DateWithLocale"));
				}
				
				String assgId = goalAssgDetail.getString("assignmentId");
				goalObj.setAssignmentId(assgId);
				goalObj.setArchived(goalAssgDetail.getBoolean("archived"));
				goalObj.setDueDays(goalAssgDetail.getString("dueDays"));
	
				if(!goalAssgDetail.isNull("assignmentCustomValues")){
					JSONArray assignmentCustomValues = goalAssgDetail.getJSONArray("assignmentCustomValues").getJSONArray(1);
					List<com.garrinix.spc.model.AssignmentCustomValue> taskModel = new ArrayList<com.garrinix.spc.model.AssignmentCustomValue>();
					for(int j=0; j<assignmentCustomValues.length(); j++){
						com.garrinix.spc.model.AssignmentCustomValue customValue = new com.garrinix.spc.model.AssignmentCustomValue();
						JSONObject o = assignmentCustomValues.getJSONObject(j);
						customValue.setName(o.getString("name"));
						customValue.setDatatype(o.getJSONObject("datatype").getString("value"));
						if(!o.isNull("tagName")){
							customValue.setTagName(o.getString("tagName"));
						}
						customValue.setDisplayName(o.getString("displayName"));
						taskModel.add(customValue);
					}
					goalObj.setTasks(taskModel);
					
				}
				JSONObject assgMeta = goalAssgDetail.getJSONObject("assignmentMetadata");
				
				if(!assgMeta.isNull("tagName")){
					String assgMetadataTagname = assgMeta.getString("tagName");
					goalObj.setEvaluator(assgMetadataTagname);
				}
				String assgMetadataSourceType = assgMeta.getJSONObject("primaryKey").getString("id");
				goalObj.setSourceTypeID(assgMetadataSourceType);
				String versionTimestamp = assgMeta.getString("timestamp");
				goalObj.setPublishedOn(versionTimestamp);
				String versionLocale = assgMeta.getJSONObject("locale").getString("id");
				goalObj.setAssignmentLocaleId(versionLocale);
	
				goalObj.setMissedGoal(goalAssgDetail.getBoolean("missedGoal"));
				goalObj.setLocked(goalAssgDetail.getBoolean("locked"));
				
				JSONObject goalSourceDetail = goalAssgDetail.getJSONObject("source");
				if(goalSourceDetail.has("componentName") && !goalSourceDetail.isNull("componentName")){
					String sourceComponentName = goalSourceDetail.getString("componentName");
					goalObj.setTypeName(sourceComponentName);
				}
				JSONObject goalSourceType = goalSourceDetail.getJSONObject("activitySourceType");
				goalObj.setLabelKeyID(goalSourceType.getString("sourceType"));
				goalObj.setSourceListId(goalSourceType.getString("listId"));
				goalObj.setTitleKey(goalSourceType.getString("key"));
				String sourceStatusId = goalSourceDetail.getString("id");
				// In the full form, review id and name come from the source block. In the short
				// form they come from sourceId and sourceName.
				goalObj.setReviewId(sourceStatusId);
				String sourceStatusDfltName = goalSourceDetail.getString("displayName");
				goalObj.setReviewName(sourceStatusDfltName);
				if(!goalSourceDetail.isNull("locale")){
					String localeId = goalSourceDetail.getJSONObject("locale").getString("id");
					goalObj.setReviewStatusLocaleId(localeId);
				}
				if(goalSourceDetail.has("tagName") && !goalSourceDetail.isNull("tagName")){
					String goalTagName = goalSourceDetail.getString("tagName");
					goalObj.setSourceTagName(goalTagName);
				}
				//end of source section
	
				JSONObject goalDefinitionDetail = goalDetail.getJSONObject("goalDefinitionDetail");
				String categoryDescription = goalDefinitionDetail.getString("shortDescription");
				goalObj.setCategoryDescription(categoryDescription);
				goalObj.setObsolete(goalDefinitionDetail.getBoolean("required"));
				goalObj.setTemplate(goalDefinitionDetail.getBoolean("template"));
				if(!goalDefinitionDetail.isNull("securityDomain")){
					JSONObject goalDefDetailDomain = goalDefinitionDetail.getJSONObject("securityDomain");
					String securityDomainId = goalDefDetailDomain.getString("id");
					goalObj.setDomainId(securityDomainId);
					String securityDomainName = goalDefDetailDomain.getString("displayName");
					goalObj.setDomainName(securityDomainName);
					if(!goalDefDetailDomain.isNull("tagName")){
						String securityDomainTagName = goalDefDetailDomain.getString("tagName");
						goalObj.setDomainTagName(securityDomainTagName);
					}
				}
				if(!goalDefinitionDetail.isNull("auditDetail")){
					JSONObject goalDetailIRM = goalDefinitionDetail.getJSONObject("auditDetail");
					if(!goalDetailIRM.isNull("tagName")){
						String goalTagName = goalDetailIRM.getString("tagName");
						goalObj.setAuditTagName(goalTagName);
					}
					goalObj.setUpdatedBy(goalDetailIRM.getString("updatedBy"));
					goalObj.setUpdatedOn(goalDetailIRM.getJSONObject("updatedOn"));
					goalObj.setCreatedBy(goalDetailIRM.getString("createdBy"));
					goalObj.setAuditCreatedOn(goalDetailIRM.getJSONObject("createdOn"));
					goalObj.setCreatedId(goalDetailIRM.getString("createdId"));
				}
				String definitionDisplayName = goalDefinitionDetail.getString("title");
				goalObj.setTitle(definitionDisplayName);
				
				JSONObject goalType = goalDefinitionDetail.getJSONObject("goalType");                                                                                 
				String goalTypeId = goalType.getString("id");                                
				goalObj.setGoalTypeId(goalTypeId);                                           
				String goalTypeName = goalType.getString("displayName");                 
				goalObj.setGoalTypeName(goalTypeName);                                 
				if(!goalType.isNull("locale")){ 
					String localeId = goalType.getJSONObject("locale").getString("id"); 
					goalObj.setGoalTypeLocale(localeId);
				}
				if(!goalType.isNull("tagName")){
					String goalTagName = goalType.getString("tagName");
					goalObj.setGoalTypeTagName(goalTagName);
				}
				goalObj.setPushed(goalDefinitionDetail.getBoolean("pushed"));
				if(!goalDefinitionDetail.isNull("goalCategory")){
					JSONObject category = goalDefinitionDetail.getJSONObject("goalCategory");
					String goalCategoryId = category.getString("id"); 
					goalObj.setGoalCategoryId(goalCategoryId);
					String goalCategoryName = category.getString("displayName");
					goalObj.setGoalCategoryName(goalCategoryName);
					if(!category.isNull("locale")){
						String localeId = category.getJSONObject("locale").getString("id"); 
						goalObj.setGoalCategoryLocaleId(localeId);
					}
					if(!category.isNull("tagName")){
						String goalCategoryTagName = category.getString("tagName");
						goalObj.setGoalCategoryTagName(goalCategoryTagName);
						
					}
				}
				goalObj.setAssessment(goalDefinitionDetail.getBoolean("pullInReview"));
				goalObj.setGoalVisibility(goalDefinitionDetail.getString("goalVisibility"));
				if(!goalDefinitionDetail.isNull("goalDefinitionStatus")){
					String goalStatusIdKey = goalDefinitionDetail.getJSONObject("goalDefinitionStatus").getString("key"); 
					goalObj.setGoalStatusId(goalStatusIdKey);
				}
				goalObj.setSmartGoal(goalDefinitionDetail.getBoolean("smartGoal"));
				if(!goalDefinitionDetail.isNull("definitionMetadata")){
					JSONObject definitionMetadata = goalDefinitionDetail.getJSONObject("definitionMetadata");
					if(!definitionMetadata.isNull("tagName")){
						String tagName = definitionMetadata.getString("tagName");
						goalObj.setDefinitionTagName(tagName);
					}
					String metadataSourceType = definitionMetadata.getJSONObject("primaryKey").getString("id"); 
					goalObj.setMetadataSourceType(metadataSourceType);
					String versionTimestampLocaleId = definitionMetadata.getString("timestamp");
					goalObj.setVersionTimestampLocaleId(versionTimestampLocaleId);
					goalObj.setVersionLocale(definitionMetadata.getJSONObject("locale").getString("id")); 
					
				}
				String visibilityName = goalDefinitionDetail.getString("goalVisibilityName");
				goalObj.setGoalVisibilityName(visibilityName);
				String logicClassId = goalDefinitionDetail.getString("id"); 
				goalObj.setHandleId(logicClassId);
				if(!goalDefinitionDetail.isNull("owner")){
					JSONObject domainAdmin = goalDefinitionDetail.getJSONObject("owner");
					String domainAdminType = domainAdmin.getString("sourceType");
					goalObj.setDomainAdminType(domainAdminType);
					if(domainAdmin.has("componentName") && !domainAdmin.isNull("componentName")){
						String ownerComponentName = domainAdmin.getString("componentName");
						goalObj.setOwnerComponentName(ownerComponentName);
					}
				
					// -- activitySourceType of domainAdmin
					JSONObject domainAdminActivitySourceType = domainAdmin.getJSONObject("activitySourceType"); 
					goalObj.setDomainAdminActivitySourceType(domainAdminActivitySourceType.getString("sourceType"));
					goalObj.setDomainAdminListId(domainAdminActivitySourceType.getString("listId"));
					goalObj.setDomainAdminActivitySourceTypeKey(domainAdminActivitySourceType.getString("key"));
					
					if(domainAdmin.has("prescriptionType") && !domainAdmin.isNull("prescriptionType")){
						JSONObject payload = domainAdmin.getJSONObject("prescriptionType");
						if(!payload.isNull("tagName")){
							String domainAdminPrescriptionTagName = payload.getString("tagName");
							goalObj.setDomainAdminPrescriptionTagName(domainAdminPrescriptionTagName);
						}
						String prescriptionDomainAdminType = payload.getString("prescriptionDbType");
						goalObj.setPrescriptionDomainAdminType(prescriptionDomainAdminType);
						String prescriptionDomainAdminName = payload.getString("name");
						goalObj.setPrescriptionDomainAdminName(prescriptionDomainAdminName);
						String prescriptionDomainAdminKey = payload.getString("key");
						goalObj.setPrescriptionDomainAdminKey(prescriptionDomainAdminKey);
					}
					String userId = domainAdmin.getString("id");
					goalObj.setUserId(userId);
					if(domainAdmin.has("tagName") && !domainAdmin.isNull("tagName")){
						String goalDomainAdminTagName = domainAdmin.getString("tagName");
						goalObj.setDomainAdminTagName(goalDomainAdminTagName);
					}
				} 
				
				goalObj.setShared(goalDefinitionDetail.getBoolean("shared"));
				goalObj.setDescription(goalDefinitionDetail.getString("description"));
				goalObj.setDuration(goalDefinitionDetail.getString("duration"));
				
				JSONObject goalProgService = goalDetail.getJSONObject("goalProgressDetail");
				
				String goalProgPicURL = goalProgService.getString("pictureURL");
				goalObj.setPictureURL(goalProgPicURL);
				int percentToDate = goalProgService.getInt("percentageCompleted");
				goalObj.setPercentage(percentToDate);
				if(!goalProgService.isNull("observationDate")){
					JSONObject asOfDateLocale = goalProgService.getJSONObject("observationDate").getJSONObject("DateWithLocale"); 
					goalObj.setAsOfDateLocale(asOfDateLocale);
				}
				String assgIdSHared = goalProgService.getString("assignmentId");
				goalObj.setProgressAssignmentId(assgIdSHared);
				if(!goalProgService.isNull("goalStatus")){
	
					JSONObject goalProgGoalStatus = goalProgService.getJSONObject("goalStatus");
					String statusValue = goalProgGoalStatus.getString("statusValue");
					goalObj.setStatusValue(statusValue);
					String idKey = goalProgGoalStatus.getString("id");
					goalObj.setStatusKey(idKey);
					String displayName = goalProgGoalStatus.getString("displayName");
					goalObj.setStatusDisplay(displayName);
					
					if(!goalProgGoalStatus.isNull("tagName")){
						String tagName = goalProgGoalStatus.getString("tagName");
						goalObj.setStatusTag(tagName);
					}
				}
				goalObj.setOverwritePercentage(goalProgService.getBoolean("overwritePercentage"));
	
				JSONObject progService = goalProgService.getJSONObject("progressReporter");
				String progReferer = progService.getString("sourceType");
				goalObj.setProgResourceId(progReferer);
				if(progService.has("componentName") && !progService.isNull("componentName")){
					goalObj.setProgComponentName(progService.getString("componentName"));
				}
				
				JSONObject progServiceSourceType = progService.getJSONObject("activitySourceType");
				goalObj.setProgServiceSourceType(progServiceSourceType.getString("sourceType"));
				goalObj.setProgServiceListId(progServiceSourceType.getString("listId"));
				goalObj.setProgServiceSourceTypeKey(progServiceSourceType.getString("key"));
				
				if(progService.has("prescriptionType") && !progService.isNull("prescriptionType")){
					JSONObject prescriptionSource = progService.getJSONObject("prescriptionType");
					if(!prescriptionSource.isNull("tagName")){
						String sourceTag = prescriptionSource.getString("tagName");
						goalObj.setProgSourceTag(sourceTag);
					}
					String sourceSourceType = prescriptionSource.getString("prescriptionDbType");
					goalObj.setProgSourceSourceType(sourceSourceType);
					String sourceName = prescriptionSource.getString("name");
					goalObj.setProgSourceName(sourceName);
					String sourceKey = prescriptionSource.getString("key");
					goalObj.setProgSourceKey(sourceKey);
				}
				String progSvcRefId = progService.getString("id");
				goalObj.setProgSvcRefId(progSvcRefId);
				String name = progService.getString("displayName");
				goalObj.setProgSvcName(name);
				if(progService.has("tagName") && !progService.isNull("tagName")){
					String tagName = progService.getString("tagName");
					goalObj.setProgSvcTagName(tagName);
				}
				
				String associatedWith = goalProgService.getString("sortNumber");
				goalObj.setAssociatedWith(associatedWith);
				String goalProgressId = goalProgService.getString("progressId");
				goalObj.setGoalProgressId(goalProgressId);
				String comment = goalProgService.getString("comment");
				goalObj.setComment(comment);
				
				if(!goalDetail.isNull("progressHistory")){
					JSONArray progressHistory = goalDetail.getJSONArray("progressHistory").getJSONArray(1);
					List<com.garrinix.spc.model.ProgressEntry> prgDetails = new ArrayList<com.garrinix.spc.model.ProgressEntry>();
					for(int k=0;k<progressHistory.length();k++){
						com.garrinix.spc.model.ProgressEntry progressDetails = new com.garrinix.spc.model.ProgressEntry();
						JSONObject progressHist = progressHistory.getJSONObject(k);
						String pictureURL = progressHist.getString("pictureURL");
						progressDetails.setPictureURL(pictureURL);
						int percentageCompleted = progressHist.getInt("percentageCompleted");
						progressDetails.setPercentageCompleted(percentageCompleted);
						JSONObject observationDate = progressHist.getJSONObject("observationDate").getJSONObject("DateWithLocale");
						progressDetails.setObservationDate(observationDate);
						String assignmentId = progressHist.getString("assignmentId");
						progressDetails.setAssignmentId(assignmentId);
						
						JSONObject goalStatus = progressHist.getJSONObject("goalStatus");
						String statusValue = goalStatus.getString("statusValue");
						progressDetails.setStatusValue(statusValue);
						String idKey = goalStatus.getString("id");
						progressDetails.setStatusKey(idKey);
						String displayName = goalStatus.getString("displayName");
						progressDetails.setStatusDisplayName(displayName);
						if(!goalStatus.isNull("tagName")){
							String tagName = goalStatus.getString("tagName");
							progressDetails.setStatusTagName(tagName);
						}
						boolean overwritePercentage = progressHist.getBoolean("overwritePercentage");
						progressDetails.setOverwritePercentage(overwritePercentage);
						JSONObject progRefSourceType = progressHist.getJSONObject("progressReporter"); 
						progressDetails.setProgRefSourceType(progRefSourceType.getString("sourceType"));
						if(progRefSourceType.has("componentName") && !progRefSourceType.isNull("componentName")){
							progressDetails.setProgRefComponentName(progRefSourceType.getString("componentName"));
						}
						JSONObject progRefSourceTypeActivity = progRefSourceType.getJSONObject("activitySourceType");
						progressDetails.setProgRefActivitySourceType(progRefSourceTypeActivity.getString("sourceType"));
						progressDetails.setProgRefListId(progRefSourceTypeActivity.getString("listId"));
						progressDetails.setProgRefKey(progRefSourceTypeActivity.getString("key"));	
						
						if(progRefSourceType.has("prescriptionType") && !progRefSourceType.isNull("prescriptionType")){
							JSONObject sourcePrescriptionType = progRefSourceType.getJSONObject("prescriptionType");
							if(!sourcePrescriptionType.isNull("tagName")){
								String tagNamePresc = sourcePrescriptionType.getString("tagName");
								progressDetails.setPrescTagName(tagNamePresc);
							}
							String prescType = sourcePrescriptionType.getString("prescriptionDbType");
							progressDetails.setPrescType(prescType);
							String prescTypeName = sourcePrescriptionType.getString("name");
							progressDetails.setPrescTypeName(prescTypeName);
							String prescKey = sourcePrescriptionType.getString("key");
							progressDetails.setPrescKey(prescKey);
						}
	
						String progRefId = progRefSourceType.getString("id");
						progressDetails.setProgRefId(progRefId);
						String progRefName = progRefSourceType.getString("displayName");
						progressDetails.setProgRefName(progRefName);
						
						if(progRefSourceType.has("tagName") && !progRefSourceType.isNull("tagName")){
							String progRefTagName = progRefSourceType.getString("tagName");
							progressDetails.setProgRefTagName(progRefTagName);
						}
	
						String sortNumber = progressHist.getString("sortNumber");
						progressDetails.setSortNumber(sortNumber);
						String progressId = progressHist.getString("progressId");
						progressDetails.setProgressId(progressId);
						String progressComment = progressHist.getString("comment");
						progressDetails.setComment(progressComment);
						
						prgDetails.add(progressDetails);
					}
					goalObj.setOptions(prgDetails);
				}
				
				// partialUpdate is stored before actions, parentGoal and subGoals, so it survives
				// a failure in any of those.
				goalObj.setPartialUpdate(goalDetail.getBoolean("partialUpdate"));
				
				if(!goalDetail.isNull("actions")){
					
					//actions are keyed by the assignment id
					JSONArray actions = goalDetail.getJSONObject("actions").getJSONArray(goalAssgDetail.getString("assignmentId"));
					// The action entries sit at element 1 of the keyed array.
					actions = actions.getJSONArray(1);
					
					List<CandidateActions> actionDetails = new ArrayList<CandidateActions>();
					for(int m=0;m<actions.length();m++){
						JSONObject action = actions.getJSONObject(m);
						CandidateActions readAction = new CandidateActions();
						String actionName = action.getString("actionKey");
						readAction.setName(actionName);
						readAction.setValue(action.getBoolean("primaryAction"));
						String icon = action.getString("reference");
						readAction.setIcon(icon);
						actionDetails.add(readAction);
					}
					
					goalObj.setActions(actionDetails);
				}
				
				// The parent goal's definition and assignment are each optional. A StageItem is
				// stored even when neither is present.
				if(!goalDetail.isNull("parentGoal")){
					JSONObject step = goalDetail.getJSONObject("parentGoal");
					
					StageItem parentGoal = new StageItem();
					if(!step.isNull("goalDefinition")){
						JSONObject stepDefinition = step.getJSONObject("goalDefinition");
						
						String sourceType = stepDefinition.getString("sourceType");
						parentGoal.setSourceType(sourceType);
						
						String stepComponentName = stepDefinition.getString("componentName");
						parentGoal.setComponentName(stepComponentName);
						JSONObject stepDefActivitySourceType = stepDefinition.getJSONObject("activitySourceType"); 
						String activitySourceType = stepDefActivitySourceType.getString("sourceType"); 
						parentGoal.setActivitySourceType(activitySourceType);
						
						String listId = stepDefActivitySourceType.getString("listId");
						parentGoal.setListId(listId);
						
						String key = stepDefActivitySourceType.getString("key");
						parentGoal.setKey(key);
						
						JSONObject stepDefActionType = stepDefinition.getJSONObject("prescriptionActionType");
						if(!stepDefActionType.isNull("tagName")){
							String tagName = stepDefActionType.getString("tagName");
							parentGoal.setPrescriptionTagName(tagName);
						}
						String stepLogicClass = stepDefActionType.getString("logicClassForPrescriptionActionType");
						parentGoal.setLogicClass(stepLogicClass);
						
						String prescriptionName = stepDefActionType.getString("name");
						parentGoal.setPrescriptionName(prescriptionName);
						
						String prescKey = stepDefActionType.getString("key");
						parentGoal.setPrescriptionKey(prescKey);
						
						String id = stepDefinition.getString("id");
						parentGoal.setDefinitionId(id);
						
						String displayName = stepDefinition.getString("displayName");
						parentGoal.setDefinitionDisplayName(displayName);
						
						// In this definition block, locale is required and supplies both an id and
						// a display name.
						JSONObject stepDefLocale = stepDefinition.getJSONObject("locale"); 
						String localeId = stepDefLocale.getString("id");
						parentGoal.setDefinitionLocaleId(localeId);
						
						String localeName = stepDefLocale.getString("displayName");
						parentGoal.setDefinitionLocaleName(localeName);
						
						if(!stepDefinition.isNull("tagName")){
							String tagName = stepDefinition.getString("tagName");
							parentGoal.setDefinitionLocaleTagName(tagName);
						}
					}
					
					if(!step.isNull("goalAssignment")){
						JSONObject stepGoalAssignment = step.getJSONObject("goalAssignment");
						
						String sourceType = stepGoalAssignment.getString("sourceType");
						parentGoal.setAssignSourceType(sourceType);
						
						String id = stepGoalAssignment.getString("id");
						parentGoal.setAssignId(id);
						
						if(!stepGoalAssignment.isNull("displayName")){
							String displayName = stepGoalAssignment.getString("displayName");
							parentGoal.setAssignDisplayName(displayName);
						}
						
						if(!stepGoalAssignment.isNull("tagName")){
							String tagName = stepGoalAssignment.getString("tagName");
							parentGoal.setAssignTagName(tagName);
						}
					}
					
					goalObj.setStep(parentGoal);
				}
				
				if(!goalDetail.isNull("subGoals")){
					JSONArray subGoals = goalDetail.getJSONArray("subGoals").getJSONArray(1);
					
					List<com.garrinix.spc.model.GoalNode> subGoalDetails = new ArrayList<com.garrinix.spc.model.GoalNode>();
					for(int n=0;n<subGoals.length();n++){
						JSONObject subGoalDetail = subGoals.getJSONObject(n);
						StageItem subGoal = new StageItem();
						// Every sub-goal must have a goalDefinition with a locale and a
						// goalAssignment. One missing block ends reading for the whole goal, so no
						// sub-goals are stored.
						JSONObject subGoalDefinition = subGoalDetail.getJSONObject("goalDefinition");
						
						String sourceType = subGoalDefinition.getString("sourceType");
						subGoal.setSourceType(sourceType);
						
						String subGoalComponentName = subGoalDefinition.getString("componentName");
						subGoal.setComponentName(subGoalComponentName);
						JSONObject subGoalDefinitionActivitySourceType = subGoalDefinition.getJSONObject("activitySourceType"); 
						String activitySourceType = subGoalDefinitionActivitySourceType.getString("sourceType"); 
						subGoal.setActivitySourceType(activitySourceType);
						
						String listId = subGoalDefinitionActivitySourceType.getString("listId");
						subGoal.setListId(listId);
						
						String key = subGoalDefinitionActivitySourceType.getString("key");
						subGoal.setKey(key);
						
						JSONObject subGoalDefinitionActionType = subGoalDefinition.getJSONObject("prescriptionActionType");
						if(!subGoalDefinitionActionType.isNull("tagName")){
							String tagName = subGoalDefinitionActionType.getString("tagName");
							subGoal.setPrescriptionTagName(tagName);
						}
						String subGoalLogicClass = subGoalDefinitionActionType.getString("logicClassForPrescriptionActionType");
						subGoal.setLogicClass(subGoalLogicClass);
							
						String prescriptionName = subGoalDefinitionActionType.getString("name");
						subGoal.setPrescriptionName(prescriptionName);
						
						String prescKey = subGoalDefinitionActionType.getString("key");
						subGoal.setPrescriptionKey(prescKey);
						
						String id = subGoalDefinition.getString("id");
						subGoal.setDefinitionId(id);
						
						String displayName = subGoalDefinition.getString("displayName");
						subGoal.setDefinitionDisplayName(displayName);
						
						JSONObject subGoalDefinitionLocale = subGoalDefinition.getJSONObject("locale"); 
						String localeId = subGoalDefinitionLocale.getString("id");
						subGoal.setDefinitionLocaleId(localeId);
						
						String localeName = subGoalDefinitionLocale.getString("displayName");
						subGoal.setDefinitionLocaleName(localeName);
						
						if(!subGoalDefinition.isNull("tagName")){
							String tagName = subGoalDefinition.getString("tagName");
							subGoal.setDefinitionLocaleTagName(tagName);
						}
					
						JSONObject subGoalAssignment = subGoalDetail.getJSONObject("goalAssignment");
						
						String sourceType1 = subGoalAssignment.getString("sourceType");
						subGoal.setAssignSourceType(sourceType1);
						
						String id1 = subGoalAssignment.getString("id");
						subGoal.setAssignId(id1);
						
						if(!subGoalAssignment.isNull("displayName")){
							String displayName1 = subGoalAssignment.getString("displayName");
							subGoal.setAssignDisplayName(displayName1);
						}
						
						if(!subGoalAssignment.isNull("tagName")){
							String tagName = subGoalAssignment.getString("tagName");
							subGoal.setAssignTagName(tagName);
						}
						
						subGoalDetails.add(subGoal);
					}
					
					goalObj.setSteps(subGoalDetails);

				}
			}

			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	
	}


	/**
	 * Copies one question entry into questionObj. On a JSONException it stops and leaves
	 * questionObj partly filled, and the caller still stores it.
	 */
	private void parseQuestionDetail(JSONObject questionDetail,
			ReviewForm questionObj) {
		
		try {
			questionObj.setQuestionId(questionDetail.getString("questionId"));
			
			String ownerId = questionDetail.getString("ownerId");
			if(ownerId!=null)
				questionObj.setOwnerId(ownerId);
			
			questionObj.setQuestionType(questionDetail.getString("questionType"));
			questionObj.setQuestionText(questionDetail.getString("questionText"));
			// getString turns a JSON boolean true into "true", so both true and "true" enable
			// multiple responses. Any other value, including "TRUE", disables them.
			questionObj.setAllowMultipleResponses(questionDetail.getString("allowMultipleResponses").equals("true"));
			questionObj.setDatePolicyType(questionDetail.getString("datePolicyType"));
			questionObj.setDisplayOrientation(questionDetail.getString("displayOrientation"));
			ArrayList<Assignment> choices = new ArrayList<Assignment>();
			// When there are no choices, an empty list is still set, never null.
			if(!questionDetail.isNull("choices")){
			JSONArray choiceitems = questionDetail.getJSONArray("choices").getJSONArray(1);
				choices = new ArrayList<Assignment>();
				Assignment choice = null;
				for(int k=0;k<choiceitems.length();k++){
					choice = new Assignment();
					JSONObject item = choiceitems.getJSONObject(k);
				
					// A predefined choice date is optional. When present, it is wrapped in a
					// LocalizedDate.
					if(!item.isNull("choiceDate")){
						JSONObject choiceDatePredef = item.getJSONObject("choiceDate").getJSONObject("DateWithLocale");
						LocalizedDate localChoiceDate = new LocalizedDate(choiceDatePredef);
						choice.setOwner(localChoiceDate);
					}
					
					String choiceId = item.getString("choiceId");
					choice.setName(choiceId);
					String choiceText = item.getString("choiceText");
					choice.setTag(choiceText);
					// The choice's sequence is stored as its weight.
					int weight = item.getInt("sequence");
					choice.setWeight(weight);
					
					if(!item.isNull("value")){
						String value = item.getString("value");
						choice.setExtra(value);
					}
					choices.add(choice);
				}
			}
			questionObj.setChoices(choices);
			// getString returns arrays and objects as their JSON text, so rating levels are stored
			// unparsed.
			questionObj.setRatingLevels(questionDetail.getString("ratingLevels"));
			// selected is optional. When it is missing or null, setSelected is not called.
			if(!questionDetail.isNull("selected")){
				questionObj.setSelected(questionDetail.getBoolean("selected"));
			}
			questionObj.setQuestionTypeDisplay(questionDetail.getString("questionTypeDisplay"));
			questionObj.setQuestionContext(questionDetail.getString("questionContext"));
			questionObj.setDescription(questionDetail.getString("description"));
			questionObj.setSequence(questionDetail.getString("sequence"));
			questionObj.setName(questionDetail.getString("name"));

			
		} catch (JSONException e) {
			e.printStackTrace();
			
		}
		
	}

	
}
