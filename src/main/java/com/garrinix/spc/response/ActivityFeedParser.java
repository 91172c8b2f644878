/*
 * Turns a JSON activity-feed response into a SearchPage of Item entries and hands it, inside an
 * Android Message, to the callback given to the constructor. onResult walks each entry of
 * asEntryDetails. It reads the entry's actions into flags, its actors and single actor into Lesson
 * objects, its main object into an ItemDetails and its related objects into a list of ItemDetails.
 * parseInteractions builds the comments, likes and shares lists for each object, and
 * isSupportedType filters entries by object type. Ids are compared with the current user id taken
 * from preferences, so the user's own entries are relabelled "You" or "you" and moved to the front
 * of lists.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import com.garrinix.spc.model.Item;
import com.garrinix.spc.model.ItemDetails;
import com.garrinix.spc.model.JsonUtils;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.spc.model.Category;
import com.garrinix.spc.model.SearchPage;
import com.garrinix.spc.model.Section;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.ConstantTables;
import com.garrinix.util.DebugLog;

import app.format.ResponseHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends ResponseHandler, which holds the callback and the formatElapsed and formatTimeAgo
 * helpers used below; the fields here are only read, so nothing carries over from one onResult
 * call to the next.
 */
public class ActivityFeedParser extends ResponseHandler{

	/**
	 * Each of these three names serves twice: as the JSON key read from every object and as the
	 * type argument that tells parseInteractions which extra fields to read.
	 */
	private String commentsKey = "comments";
	private String likesKey = "likes";
	private String sharesKey = "shares";
	private AppPreferences prefs = AppPreferences.getInstance();
	/**
	 * Read once when the parser is built, so a user id stored later is not seen by this instance;
	 * every "You" relabelling and front-of-list move below compares against it.
	 */
	private String currentUserId =prefs.getString("userId");
	private final String TAG = ActivityFeedParser.class.getSimpleName();

	/**
	 * callback receives every Message this parser sends.
	 */
	public ActivityFeedParser(Handler.Callback callback) {
		super(callback);
	}

	@Override
	public void onResult(Object data) {

		// The response arrives as a String; a null body is not treated as an error and yields a
		// page with no items and unset paging fields, sent with arg1 183.
		String jsonStr = (String)data;

		// The failure marker string stops parsing at once: arg1 9 is sent with no obj, the same
		// code used when JSON parsing fails below.
		if (jsonStr != null && jsonStr.equals("API_Failed_Error")) {
			Message ms = new Message();
			ms.arg1 = 9;
			callback.handleMessage(ms);
			return;
		}

		List<Item> newAssignments = new ArrayList<Item>();
		SearchPage page = new SearchPage();
		try {
			if (jsonStr != null) {
				JSONObject jsonObject = new JSONObject(jsonStr);
				// Every paging field is required; a missing key throws JSONException, which the
				// outer catch turns into arg1 9 for the whole response.
				page.setHasMore(jsonObject.getBoolean("nextPage"));
				page.setTimestamp(jsonObject.getLong("lastAccessedToken"));
				page.setCursor(jsonObject.getString("nextPageToken"));
				page.setTotalCount(jsonObject.getInt("totalItems"));
				page.setPageSize(jsonObject.getInt("totalPageItems"));
                page.setRetryCount(jsonObject.getInt("totalPages"));
                
				
				// Lists in this response come wrapped in an array whose element at index 1 holds
				// the items; the same shape is read for actions, actors, related objects, tags and
				// interaction details.
				JSONArray asentries = jsonObject.getJSONArray(	"asEntryDetails");
				JSONArray entries = asentries.getJSONArray(1);	
				// Created lazily, only once a KALTURA video entry appears; its categories become
				// keys with null values.
				HashMap<String, HashMap<String, List<String>>> videoMap = null;

				for (int i = 0; i < entries.length(); i++) {
					Item newAssignment = new Item();
					
					JSONObject mainObj = entries.getJSONObject(i);

					JSONArray actions = mainObj.getJSONArray("actions");
					JSONArray actionsEntries = actions.getJSONArray(1);
					
					// Each action sets its own flag, and at the last index an entry that matched
					// none of SHARE, COMMENT or LIKE is disabled. Example: actions ["VIEW"] run
					// the loop once with j 0 equal to length minus 1, no flag is set, so
					// setEnabled(false) runs. An empty list takes the else branch with the same
					// result.
					if(actionsEntries.length()>0){						
						for (int j=0;j< actionsEntries.length();j++){
							
							if (actionsEntries.get(j).toString().equals("SHARE")) 
								newAssignment.setOpen(true);
							if (actionsEntries.get(j).toString().equals("COMMENT"))
								newAssignment.setStarred(true);
							if (actionsEntries.get(j).toString().equals("LIKE")) 
								newAssignment.setClosed(true);
							 if(j == actionsEntries.length()-1 && !newAssignment.isClosed() && !newAssignment.isStarred() && !newAssignment.isOpen())
	              			  newAssignment.setEnabled(false);							
							
						}
					
					}					
					else {
						newAssignment.setEnabled(false);
					}


					JSONObject objectDetails = null;


					// Errors while reading the object are only logged, so the entry is still
					// processed, and objectDetails keeps whatever was assigned before the failure.
					try{
						if (!mainObj.isNull("object")) {

							objectDetails = (JSONObject) mainObj.get("object");
							// entries of unsupported object types are skipped
							if (!isSupportedType(objectDetails.getString("objectType")))
								continue;
						} 
					}catch(Exception e) {
						DebugLog.logError(TAG + ": " + e);
					}

					// Related objects are optional; when present they become the reviewers list
					// further down.
					JSONArray comments = null;
					try{
						if (!mainObj.isNull("objects")) {

							comments = (JSONArray) mainObj.get("objects");

						}
					}catch(Exception e) {
						DebugLog.logError(TAG + ": " + e);
					}
					// verb and age are required; a missing one throws to the outer catch and drops
					// the whole page. The same age object feeds both the label and the code.
					newAssignment.setName(mainObj.getString("verb"));
					newAssignment.setLabel(formatElapsed(mainObj.getJSONObject("age")));
					newAssignment.setCode(formatTimeAgo(mainObj.getJSONObject("age")));					

					// target is optional; its targetId and displayName become the secondary
					// Lesson.
					if (!mainObj.isNull("target")) {
						JSONObject targetObj = mainObj.getJSONObject("target");
						Lesson secondaryOwner = new Lesson();
						secondaryOwner.setId(targetObj.getString("targetId"));
						secondaryOwner.setCode(targetObj.getString("displayName"));
						newAssignment.setSecondary(secondaryOwner);
					}

					if (mainObj.has("id") && !mainObj.isNull("id")) {
						newAssignment.setKey(mainObj.getString("id"));
					}


					// Any failure while reading actors, including a cast failure or a missing
					// image, drops the actor list for this entry only, because setItems runs only
					// after the loop finishes.
					try{

						JSONArray actors = null;
						if (mainObj.has("actors") && !mainObj.isNull("actors")) {

							Object output = mainObj.get("actors");
							if(output !=null){
								JSONArray actorDetails = (JSONArray) output;
								actors = actorDetails.getJSONArray(1);
							}
						}

						if(actors !=null) {
							List<Lesson> items = new ArrayList<Lesson>();

							// The current user is moved to the front and renamed "You"; other
							// actors keep response order. Example: actors [A, me, B] give items
							// [me as "You", A, B].
							for(int k=0;k<actors.length();k++){
								Lesson item = new Lesson();

								JSONObject actorObj = actors.getJSONObject(k);	
								item.setId(actorObj.getString("internalId"));
								String actorName = actorObj.getString("name");
								if (item.getId().equals(currentUserId)){
									items.add(0,item);
									actorName = "You";
								}
								else items.add(item);

								item.setCode(actorName);
								JSONObject imageObj = actorObj.getJSONObject("image");								
								item.setSlug(imageObj.getString("url"));
							}
							newAssignment.setItems(items);						

						}
					}catch(Exception e){
						// the entry is kept without its actor list
					}
					
					// Unlike in the actors list, this actor's image is optional, but internalId
					// and name are required. This actor drives the "you" and "others" decisions
					// below.
					if (!mainObj.isNull("actor")) {

						JSONObject actorObj = (JSONObject)mainObj.get("actor");

						if(actorObj!=null){												

							Lesson item = new Lesson();						
							item.setId(actorObj.getString("internalId"));
							item.setCode(actorObj.getString("name"));

							if (!actorObj.isNull("image")) {
								JSONObject imageObj = actorObj.getJSONObject("image");								
								item.setSlug(imageObj.getString("url"));
							}
							newAssignment.setPrimary(item);						
						}
					}
					// Everything from here to setAssignee needs objectDetails; entries without an
					// object keep only the fields set above.
					if(objectDetails != null) {
						
						ItemDetails videoDetails = new ItemDetails();
						Object tempobj = null;
						// additionalData values are stored as strings via String.valueOf; null
						// values are skipped, and a failing key is skipped without stopping the
						// rest. This runs before the type branches because REQUISITION_CANDIDATE
						// takes its display name from the reqNm attribute.
						tempobj = JsonUtils.getJsonValue("additionalData", objectDetails);
						if (tempobj != null) {

							JSONObject keyValues = (JSONObject) tempobj;	
							Iterator<String> keyIterator = keyValues.keys();

							while (keyIterator.hasNext()) {
								String key = null;
								Object value = null;
								try {
									key = keyIterator.next();
									if (!keyValues.isNull(key)) {
										value = keyValues.get(key);
										videoDetails.setAttribute(key,String.valueOf(value));
									}
								} catch (JSONException e) {
									// skip this key
								}
							}

						}								
						// Unlike additionalData, reqIdsMap keeps JSON nulls, which String.valueOf
						// stores as the text "null".
						tempobj = JsonUtils.getJsonValue("reqIdsMap", objectDetails);							

						if (tempobj != null) {
							JSONObject keyValues = (JSONObject) tempobj;									
							Iterator<String> keyIterator = keyValues.keys();

							while (keyIterator.hasNext()) {
								String key = null;
								Object value = null;
								try {
									key = keyIterator.next();
									value = keyValues.get(key);
									videoDetails.setProperty(key, String.valueOf(value));

								} catch (JSONException e) {
									// skip this key
								}
							}
						}


						if (!objectDetails.isNull("fileType")) {
							videoDetails.setFileType(objectDetails.getString("fileType"));
						}


						if (!objectDetails.isNull("fileSize")) {
							videoDetails.setFileSize(objectDetails.getInt("fileSize"));
						}	

						if (!objectDetails.isNull("previewURL")) {
							videoDetails.setPreviewUrl(objectDetails.getString("previewURL"));
						}

						// objectId, displayName and url are required; the other object fields are
						// copied only when present.
						videoDetails.setObjectId(objectDetails
								.getString("objectId"));
						if (!objectDetails.isNull("ownerId")) {
							videoDetails.setOwnerId(objectDetails.getString("ownerId"));
						}

						if (!objectDetails.isNull("content")) {
							videoDetails.setContent(objectDetails
									.getString("content"));
						}

						videoDetails.setDisplayName(objectDetails
								.getString("displayName"));

						videoDetails.setUrl(objectDetails
								.getString("url"));

						if (!objectDetails.isNull("inReplyTo")) {
							JSONObject replyObj = objectDetails
									.getJSONObject("inReplyTo");
							videoDetails.setReplyToName(replyObj
									.getString("displayName"));
							videoDetails.setReplyToType(replyObj
									.getString("objectType"));
							videoDetails.setReplyToId(replyObj
									.getString("objectId"));
							videoDetails
							.setReplyToOwnerId(replyObj
									.getString("ownerId"));
						}

						// First pass at the type: BADGE is labelled by whether the primary actor
						// is the current user; a FOLLOW verb with the current user as primary
						// actor or as object owner becomes "you"; anything else keeps the response
						// type. The chain below may overwrite this.
						if(objectDetails.getString("objectType").equals("BADGE")){
							if(newAssignment.getPrimary()!=null && newAssignment.getPrimary().getId().equals(currentUserId)) videoDetails.setObjectType("you");
							else  videoDetails.setObjectType("others");

							videoDetails.setBadge(true);
						}
						else if(newAssignment.getPrimary()!=null && newAssignment.getPrimary().getId().equals(currentUserId) &&
						 		   newAssignment.getName().equals("FOLLOW")){
							videoDetails.setObjectType("you");
						}
						else if(videoDetails.getOwnerId()!=null && videoDetails.getOwnerId().equals(currentUserId) &&
						 		   newAssignment.getName().equals("FOLLOW")){
							videoDetails.setObjectType("you");
							videoDetails.setDisplayName("You");
						}
						else videoDetails.setObjectType(objectDetails.getString("objectType"));

						if (!objectDetails.isNull("image")) {
							JSONObject imageObj = objectDetails
									.getJSONObject("image");
							videoDetails.setImageUrl(imageObj	.getString("url"));
						}

						// Second pass by the raw response type. Example: a ROCKSTAR object under
						// verb FOLLOW whose primary actor is the current user gets "you" above,
						// but if its owner is someone else this branch resets it to "others" and
						// blanks the display name.
						if(objectDetails.getString("objectType").equals("ROCKSTAR")) {

							Lesson item = newAssignment.getPrimary();
							// For ROCKSTAR the owner, not the actor, decides "you", and also
							// renames the primary actor "You".
							if(videoDetails.getOwnerId()!=null && videoDetails.getOwnerId().equals(currentUserId)){
								if(item!=null) item.setCode("You");
								videoDetails.setObjectType("you");
							}
							else videoDetails.setObjectType("others");

							videoDetails.setDisplayName("");
						}
						else if(objectDetails.getString("objectType").equals("JOBOFFER")) {

							// JOBOFFER, JOBREQUISITION, REQUISITION_CANDIDATE and
							// REQUISITION_POSTED share one rule: restore the raw type, undoing any
							// "you" from the first pass, and rename the primary actor "You" when
							// it is the current user. The display name comes from content, except
							// for REQUISITION_CANDIDATE, which uses the reqNm attribute.
							Lesson item = newAssignment.getPrimary();
							if(item!=null && item.getId().equals(currentUserId)){
								item.setCode("You");
								videoDetails.setObjectType(objectDetails.getString("objectType"));
							}
							else videoDetails.setObjectType(objectDetails.getString("objectType"));

							videoDetails.setDisplayName(videoDetails.getContent());
							if(item!=null) item.setSlug(item.getSlug());
						}
						else if(objectDetails.getString("objectType").equals("JOBREQUISITION")) {

							Lesson item = newAssignment.getPrimary();
							if(item!=null && item.getId().equals(currentUserId)){
								item.setCode("You");
								videoDetails.setObjectType(objectDetails.getString("objectType"));
							}
							else videoDetails.setObjectType(objectDetails.getString("objectType"));

							videoDetails.setDisplayName(videoDetails.getContent());
							if(item!=null) item.setSlug(item.getSlug());
						}
						else if(objectDetails.getString("objectType").equals("REQUISITION_CANDIDATE")) {

							Lesson item = newAssignment.getPrimary();

							if(item!=null && item.getId().equals(currentUserId)){
								item.setCode("You");
								videoDetails.setObjectType(objectDetails.getString("objectType"));
							}
							else videoDetails.setObjectType(objectDetails.getString("objectType"));								

							videoDetails.setDisplayName(videoDetails.getAttribute("reqNm"));
							if(item!=null) item.setSlug(item.getSlug());
						}
						else if(objectDetails.getString("objectType").equals("REQUISITION_POSTED")) {								

							Lesson item = newAssignment.getPrimary();
							if(item!=null && item.getId().equals(currentUserId)){
								item.setCode("You");
								videoDetails.setObjectType(objectDetails.getString("objectType"));
							}
							else videoDetails.setObjectType(objectDetails.getString("objectType"));

							videoDetails.setDisplayName(videoDetails.getContent());
							if(item!=null) item.setSlug(item.getSlug());
						}
						else if(objectDetails.getString("objectType").equals("EVENT")) {
							// With no primary actor, EVENT keeps the type chosen in the first pass
							// and only takes its display name from content.
							Lesson item = newAssignment.getPrimary();
							if(item!=null){

								if(item.getId().equals(currentUserId)){
									item.setCode("You");
									videoDetails.setObjectType(objectDetails.getString("objectType"));
								}
								else videoDetails.setObjectType(objectDetails.getString("objectType"));		
								item.setSlug(item.getSlug());
							}

							videoDetails.setDisplayName(videoDetails.getContent());
						}
						else if(objectDetails.getString("objectType").equals("VIDEOCONTENT")) {

							// VIDEOCONTENT copies each metadata field that is present; the vendor
							// is matched to KALTURA ignoring case.
							videoDetails.setObjectType(objectDetails.getString("objectType"));

							if (!objectDetails.isNull("videoContentMetadata")) {

								JSONObject vedoMetaDataObj = objectDetails.getJSONObject("videoContentMetadata");

								if (!vedoMetaDataObj.isNull("videoContentSabaId")) {
									videoDetails.setVideoContentSabaId(vedoMetaDataObj.getString("videoContentSabaId"));
								}

								if (!vedoMetaDataObj.isNull("vendorType")) {
									videoDetails.setVendorType(vedoMetaDataObj.getString("vendorType"));
								}

								if (!vedoMetaDataObj.isNull("videoContentId")) {
									videoDetails.setVideoContentId(vedoMetaDataObj.getString("videoContentId"));
								}
								
								if (!vedoMetaDataObj.isNull("videoContentName")) {
									videoDetails.setVideoContentName(vedoMetaDataObj.getString("videoContentName"));
								}

								if (!vedoMetaDataObj.isNull("videoContentCategory")) {
									videoDetails.setVideoContentCategory(vedoMetaDataObj.getString("videoContentCategory"));
								}

								if (!vedoMetaDataObj.isNull("uploadType")) {
									videoDetails.setUploadType(vedoMetaDataObj.getString("uploadType"));
								}

								if (!vedoMetaDataObj.isNull("embedCode")) {
									videoDetails.setEmbedCode(vedoMetaDataObj.getString("embedCode"));
								}

								if (videoDetails.getVendorType() != null && videoDetails.getVendorType().equalsIgnoreCase("KALTURA")) {
									if (videoMap == null) {
										videoMap = new HashMap<String, HashMap<String, List<String>>>();
									}
									if (videoDetails.getVideoContentCategory() != null) {
										videoMap.put(videoDetails.getVideoContentCategory(), null);
									}
								}
							}
						}

						// The comments, likes and shares objects are all required here, since
						// getJSONObject throws when a key is absent; each resulting list is null
						// when its totalItems is 0.
						videoDetails.setComments(parseInteractions(objectDetails.getJSONObject(commentsKey), commentsKey));
						videoDetails.setLikes(parseInteractions(objectDetails.getJSONObject(likesKey), likesKey));
						videoDetails.setShares(parseInteractions(objectDetails.getJSONObject(sharesKey), sharesKey));

						//Parse tags
						if (!objectDetails.isNull("tags")) {
							// Each tag needs a name and a createdOn object; a missing tags or
							// details key leaves tags unset.
							JSONObject tagsObject = objectDetails.getJSONObject("tags");
							if (!tagsObject.isNull("details")) {
								JSONArray tagsJSONArray = tagsObject.getJSONArray("details").getJSONArray(1);
								List<Category> tags = new ArrayList<Category>();
								for (int t=0; t<tagsJSONArray.length(); t++) {
									JSONObject tagJSON = tagsJSONArray.getJSONObject(t);

									Category tag = new Category();
									tag.onNameChanged(tagJSON.getString("name"));

									LocalizedDate createdOn = new LocalizedDate(tagJSON.getJSONObject("createdOn"));
									tag.onOwnerChanged(createdOn);

									tags.add(tag);
								}
								videoDetails.setTags(tags);
							}
						}


						newAssignment.setAssignee(videoDetails);

					}


					// Related objects are built like the main object but with a simpler type rule:
					// FOLLOW objects involving the current user are inserted at index 0, all
					// others are appended. Example: objects [X, Y] where only Y is owned by the
					// current user under FOLLOW give [Y, X], with Y shown as "You".
					if(comments!=null) {
						List<ItemDetails> commentDetails = new ArrayList<ItemDetails>();

						// Same wrapper shape; each related object needs objectId, displayName, url
						// and objectType.
						JSONArray commentsList = comments.getJSONArray(1);
						for(int k=0;k<commentsList.length();k++){
							ItemDetails cmnts = null;

							JSONObject comt = commentsList.getJSONObject(k);						

							cmnts = new ItemDetails();							
							Object tempobj = null;
							tempobj = JsonUtils.getJsonValue("additionalData", comt);

							if (tempobj != null) {

								JSONObject keyValues = (JSONObject) tempobj;									
								Iterator<String> keyIterator = keyValues.keys();

								while (keyIterator.hasNext()) {
									String key = null;
									Object value = null;
									try {
										key = keyIterator.next();
										if (!keyValues.isNull(key)) {
											value = keyValues.get(key);
											cmnts.setAttribute(key, String.valueOf(value));
										}
									} catch (JSONException e) {
										// skip this key
									}
								}

							}

							tempobj = JsonUtils.getJsonValue("reqIdsMap",
									comt);

							if (tempobj != null) {

								JSONObject keyValues = (JSONObject) tempobj;
								Iterator<String> keyIterator = keyValues
										.keys();

								while (keyIterator.hasNext()) {
									String key = null;
									Object value = null;
									try {
										key = keyIterator.next();
										value = keyValues
												.get(key);
										cmnts.setProperty(key, String.valueOf(value));
									} catch (JSONException e) {
										// skip this key
									}
								}

							}

							cmnts.setObjectId(comt
									.getString("objectId"));
							if (!comt.isNull("ownerId")) {
								cmnts.setOwnerId(comt.getString("ownerId"));
							}

							if (!comt.isNull("content")) {
								cmnts.setContent(comt
										.getString("content"));
							}
							cmnts.setDisplayName(comt
									.getString("displayName"));

							cmnts.setUrl(comt.getString("url"));


							if(comt.getString("objectType").equals("BADGE")){							
								
								if(newAssignment.getPrimary()!=null && newAssignment.getPrimary().getId().equals(currentUserId)) cmnts.setObjectType("you");
								else  cmnts.setObjectType("others");
								
								cmnts.setBadge(true);
								commentDetails.add(cmnts);

							}
							else if(newAssignment.getPrimary()!=null && newAssignment.getPrimary().getId().equals(currentUserId) &&
							 		   newAssignment.getName().equals("FOLLOW")){
								cmnts.setObjectType("you");
								commentDetails.add(0,cmnts);
							}
							else if(cmnts.getOwnerId()!=null && cmnts.getOwnerId().equals(currentUserId) &&
							 		   newAssignment.getName().equals("FOLLOW")){
								cmnts.setObjectType("you");
								cmnts.setDisplayName("You");
								commentDetails.add(0,cmnts);
							}
							else {
								cmnts.setObjectType(comt
										.getString("objectType"));
								commentDetails.add(cmnts);
							}

							// The object is already in the list, so fields set from here on still
							// reach it through the same reference.
							if (!comt.isNull("image")) {
								JSONObject imageObj = comt
										.getJSONObject("image");
								cmnts.setImageUrl(imageObj
										.getString("url"));
							}

							// As for the main object, all three interaction keys are required on
							// each related object.
							cmnts.setComments(parseInteractions(comt.getJSONObject(commentsKey), commentsKey));
							cmnts.setLikes(parseInteractions(comt.getJSONObject(likesKey), likesKey));
							cmnts.setShares(parseInteractions(comt.getJSONObject(sharesKey), sharesKey));

							//Parse tags
							if (!comt.isNull("tags")) {
								JSONObject tagsObject = comt.getJSONObject("tags");
								if (!tagsObject.isNull("details")) {
									JSONArray tagsJSONArray = tagsObject.getJSONArray("details").getJSONArray(1);
									ArrayList<Category> tags = new ArrayList<Category>();
									for (int t=0; t<tagsJSONArray.length(); t++) {
										JSONObject tagJSON = tagsJSONArray.getJSONObject(t);

										Category tag = new Category();
										tag.onNameChanged(tagJSON.getString("name"));

										LocalizedDate createdOn = new LocalizedDate(tagJSON.getJSONObject("createdOn"));
										tag.onOwnerChanged(createdOn);

										tags.add(tag);
									}
									cmnts.setTags(tags);
								}
							}

							// inReplyTo, when present, must carry all four fields.
							if (!comt.isNull("inReplyTo")) {
								JSONObject replyObj = comt
										.getJSONObject("inReplyTo");
								cmnts.setReplyToName(replyObj
										.getString("displayName"));
								cmnts.setReplyToType(replyObj
										.getString("objectType"));
								cmnts.setReplyToId(replyObj
										.getString("objectId"));
								cmnts.setReplyToOwnerId(replyObj
										.getString("ownerId"));
							}

						}
						newAssignment.setReviewers(commentDetails);							
					}

					// Entries are added in response order; skipped entries never reach this line.
					newAssignments.add(newAssignment);
				}
				
			}
			// Also reached when jsonStr is null, so the callback gets a page, empty in that case,
			// unless parsing threw.
			page.setItems(newAssignments);

			Message ms = new Message();
			ms.obj = page;
			// arg1 183 goes out with the page in obj, and only when a callback is set.
			ms.arg1 = 183;
			if (callback != null) {
				callback.handleMessage(ms);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Message ms = new Message();
			ms.arg1 = 9;
			if (callback != null) {
				callback.handleMessage(ms);
			}
		}
	}


	/**
	 * Builds the Section list for one interaction object, picking extra fields by type: comments
	 * add content, rating, age and likers; shares add the shareWith target; every type takes
	 * createdOn and author when present. Returns null when obj is null or totalItems is 0. On a
	 * JSONException mid-loop it returns the sections built so far, or null if the failure came
	 * before the list existed.
	 */
	private List<Section> parseInteractions(JSONObject obj, String type){

		List<Section> comments = null;
		try {

			// A missing totalItems throws, and the method then returns null.
			if (obj != null && obj.getInt("totalItems") != 0) {

				JSONArray items = obj.getJSONArray("details").getJSONArray(1);

				if (items != null) {
					comments = new ArrayList<Section>();

				for (int k = 0; k < items.length(); k++) {

						Section comments2 = null;
						JSONObject comObj = items.getJSONObject(k);

						comments2 = new Section();
						if (type.equals(commentsKey)){
							
							comments2.setContent(comObj.getString("content"));
							comments2.setSiblingId(comObj.getString("siblingId"));
							comments2.setParentId(comObj.getString("parent"));
							comments2.setRating(comObj.getString("rating"));
							comments2.setAge(formatElapsed(comObj.getJSONObject("age")));
							comments2.setType(comObj.getString("type"));
							
							ArrayList<Lesson> interestedList = new ArrayList<Lesson>();
							// A like by the current user is recorded as a flag rather than as a
							// liker. Example: likes by [me, A] give likedByCurrentUser true and
							// likers [A].
							if (comObj.getJSONObject("likes").getInt("totalItems") != 0) {
								JSONArray listObj = comObj.getJSONObject("likes").getJSONArray("details").getJSONArray(1);

								for (int l = 0; l < listObj.length(); l++) {
									Lesson interestedObj = new Lesson();

									interestedObj.setId(listObj.getJSONObject(l)
											.getJSONObject("author")
											.getString("internalId"));
									interestedObj.setCode(listObj.getJSONObject(l)
											.getJSONObject("author")
											.getString("name"));
									interestedObj
									.setSlug(listObj.getJSONObject(l)
											.getJSONObject("author")
											.getJSONObject("image")
											.getString("url"));
									
									if (interestedObj.getId().equals(currentUserId)){
										comments2
										.setLikedByCurrentUser(true);
									}else{
										interestedList.add(interestedObj);
									}
								}
							}

							comments2.setLikers(interestedList);							
						}

						if (!comObj.isNull("createdOn")) {
							JSONObject createdObj = comObj
									.getJSONObject("createdOn");
							comments2
							.setCreatedOn(new LocalizedDate(createdObj));
						}

						// The author is optional; without it no author is set, and this empty
						// Lesson is never used.
						Lesson authorObj = new Lesson();
						if (!comObj.isNull("author")) {

							JSONObject setAuhor = comObj
									.getJSONObject("author");

							authorObj.setId(setAuhor.getString("internalId"));
							if (!setAuhor.isNull("image")) {
								authorObj.setSlug(setAuhor.getJSONObject("image")
										.getString("url"));
							}
							authorObj.setCode(setAuhor.getString("name"));

							comments2.setAuthor(authorObj);
						}
						// Shares require shareWithType and a shareWith object with internalId and
						// name; its image is optional.
						if (type.equals(sharesKey)){
							comments2.setShareWithType(comObj.getString("shareWithType"));
							Lesson shareWith = new Lesson();
							shareWith.setId(comObj.getJSONObject("shareWith").getString("internalId"));
							if (!comObj.getJSONObject("shareWith").isNull("image")) {
								shareWith.setSlug(comObj.getJSONObject("shareWith").getJSONObject("image")
										.getString("url"));
							}
							shareWith.setCode(comObj.getJSONObject("shareWith").getString("name"));

							comments2.setShareWith(shareWith);
						}
						comments.add(comments2);
					}
				}

			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return comments;

	}

	/**
	 * Exact, case-sensitive match against ConstantTables.objectTypes, scanned in order. An empty
	 * table rejects every type, so onResult would skip every entry that has an object.
	 */
	private boolean isSupportedType(String type) {

		for (int i = 0; i < ConstantTables.objectTypes.length; i++) {
			if (type.equals(ConstantTables.objectTypes[i])) {
				return true;
			}
		}
		return false;

	}

}
