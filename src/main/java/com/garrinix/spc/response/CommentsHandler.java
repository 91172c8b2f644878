/*
 * Turns a JSON comment-and-like response into Section objects and hands them to the
 * Handler.Callback given at construction. The request type fixed in the constructor picks the
 * parser in onResult: types 201, 203 and 204 go through parseCommentsAndLikes, type 205 goes
 * through parseCommentList, and any other type sends nothing. Both parsers catch JSONException and
 * still send their message, so the receiver can get a null or partly filled list. The current user
 * id is read from preferences once, when the handler is created. It is used to keep that user's
 * likes apart from everyone else's.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.LocalizedDate;
import com.garrinix.spc.model.Section;

import app.format.ResponseHandler;

import com.garrinix.util.AppPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentsHandler extends ResponseHandler {
	
	/**
	 * Read when the handler is built, so this instance does not see a later change of user. It is
	 * compared with each liker's internalId.
	 */
	private String currentUserId = AppPreferences.getInstance().getString("userId");
	private short requestType;
	
	public CommentsHandler (Handler.Callback aCallback, short requestType ){
		super(aCallback);
		this.requestType = requestType;
	}
	
	/**
	 * Builds one Section per comment, without likes, and sends the list with arg1 left at 0. The
	 * list stays null when the response has no object or its comments are null. If a field is
	 * missing, the list holds only the comments parsed so far, because the catch falls through to
	 * the send.
	 */
	private void parseCommentList(Object result) {
		
		JSONObject commentsObj = null;
		JSONArray commentsArray = null;
		JSONObject commentObj;
		Section section = null;
		String jsonResult = (String) result;
		Message msg = null;
		ArrayList<Section> localSection = null;
		try {
			commentsObj = new JSONObject(jsonResult);
			
			if (!commentsObj.isNull("object") && !commentsObj.getJSONObject("object").isNull("comments")) {
				
				// The comment items are taken from index 1 of the details array, not from details
				// itself.
				commentsArray = commentsObj.getJSONObject("object").getJSONObject("comments").getJSONArray("details").getJSONArray(1);
				int j = 0;
				localSection = new ArrayList<Section>();
				while (j < commentsArray.length()) {
					commentObj = commentsArray.getJSONObject(j);
					section = new Section();
					section.setValid(commentObj.getInt("valid"));
					section.setParent(commentObj.getString("parent"));
					section.setType(commentObj.getString("type"));
					section.setSiblingId(commentObj.getString("siblingId"));
					section.setContent(commentObj.getString("content"));
					
					// Setting comment author
					JSONObject authorObj = commentObj.getJSONObject("author");
					// The author is carried in a Lesson, with internalId as id, name as code and
					// the image url as slug.
					Lesson author = new Lesson();
					author.setId(authorObj.getString("internalId"));
					author.setCode(authorObj.getString("name"));
					author.setSlug(authorObj.getJSONObject("image").getString("url"));
					section.setAuthor(author);
					
					// Here the formatted age goes to setAge, while parseCommentsAndLikes stores it
					// with setTimeAgo.
					section.setAge(formatTimeAgo(commentObj.getJSONObject("age")));
					
					JSONObject dateObj = commentObj.getJSONObject("createdOn");
					LocalizedDate createdOn = new LocalizedDate(dateObj);
					section.setCreatedOn(createdOn);
					
					localSection.add(section);
					j++;
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Sent even after a parse error, so the callback must accept a null obj.
		msg = new Message();
		msg.obj = localSection;
		callback.handleMessage(msg);			
	}
	
    /**
     * Parses the comments and likes of an entity and sends them to the callback,
     * the comments in one message and the likes of the entity itself in another.
     * 
     * @param result the JSON response
     */
	private void parseCommentsAndLikes(Object result) {

		JSONObject commentsObj = null;
		JSONArray commentsArray = null;
		JSONObject commentObj;
		Section section = null;
		Message rootMsg = null, commentsMsg = null;
		ArrayList<Lesson> likesList = new ArrayList<Lesson>();		
		ArrayList<Section> commentList = null;		
		String jsonResult = (String) result;
		
		try {
			commentsObj = new JSONObject(jsonResult);
			
			// if the entity has comments, parse them and put the root-level likes on the first comment
			if (!commentsObj.isNull("object") && !commentsObj.getJSONObject("object").isNull("comments")) {
				
				commentsArray = commentsObj.getJSONObject("object").getJSONObject("comments").getJSONArray("details").getJSONArray(1);
				commentList = new ArrayList<Section>();
				
				for(int j = 0; j < commentsArray.length(); j++) {

					commentObj = commentsArray.getJSONObject(j);
					section = new Section();
					// Each comment section gets the id from the response root, and replyCount is
					// the total number of comments, so all sections in one response share both
					// values.
					section.setId(commentsObj.getString("id"));
					section.setReplyCount(commentsArray.length());
					final ArrayList<Lesson> commentLikesList = new ArrayList<Lesson>();

					/*set post comment likes*/										
					if (commentObj.getJSONObject("likes").getInt("totalItems") != 0){
						JSONArray commentLikesArray = commentObj.getJSONObject("likes").getJSONArray("details").getJSONArray(1);
						
						for (int i=0; i < commentLikesArray.length(); i++){
							Lesson l = new Lesson();
							JSONObject likeObj = commentLikesArray.getJSONObject(i).getJSONObject("author");
							l.setId(likeObj.getString("internalId"));
							l.setCode(likeObj.getString("name"));
							l.setSlug(likeObj.getJSONObject("image").getString("url"));								
							if (l.getId().equals(currentUserId)){									
								section.setLikedByCurrentUser(true);
							}
							else {				
								commentLikesList.add(l);
							}
						}
					}				
					section.setLikes(commentLikesList);
					
					section.setValid(commentObj.getInt("valid"));
					section.setParent(commentObj.getString("parent"));
					section.setType(commentObj.getString("type"));
					section.setSiblingId(commentObj.getString("siblingId"));
					section.setContent(commentObj.getString("content"));
					
					// Setting comment author
					JSONObject authorObj = commentObj.getJSONObject("author");
					Lesson author = new Lesson();
					author.setId(authorObj.getString("internalId"));
					author.setCode(authorObj.getString("name"));
					author.setSlug(authorObj.getJSONObject("image").getString("url"));
					section.setAuthor(author);
					
					commentObj.isNull("feedbackType");
					section.setTimeAgo(formatTimeAgo(commentObj.getJSONObject("age")));
					JSONObject dateObj = commentObj.getJSONObject("createdOn");
					LocalizedDate createdOn = new LocalizedDate(dateObj);
					section.setCreatedOn(createdOn);
										
					commentList.add(section);
				}

				// root-level likes go on the first comment, or on a new section if there are no comments
				if (commentList.size() == 0) {
					section = new Section();
					section.setReplyCount(0);
					section.setId(commentsObj.getString("id"));
				} else {
					section = commentList.get(0);
				}

				// optJSONObject gives null for a missing likes key, which is treated as zero likes
				// instead of throwing.
				JSONObject listLikeObj = commentsObj.getJSONObject("object").optJSONObject("likes");
				if (listLikeObj == null) {
					section.setLikeCount(0);
				} else {
					JSONArray likesArray = listLikeObj.getJSONArray("details").getJSONArray(1);
					// The count includes the current user's like while likesList does not. For
					// example, three likes with one by the current user give likeCount 3, two
					// entries in likesList and the entity-liked flag set.
					section.setLikeCount(likesArray.length());

					for (int i=0; i < likesArray.length(); i++){
						JSONObject likeObj = likesArray.getJSONObject(i).getJSONObject("author");

						Lesson l = new Lesson();

						l.setId(likeObj.getString("internalId"));
						l.setCode(likeObj.getString("name"));
						l.setSlug(likeObj.getJSONObject("image").getString("url"));

						if (!likeObj.getString("internalId").equals(currentUserId)) {
							likesList.add(l);
						} else {
							section.setEntityLikedByCurrentUser(true);
						}
					}
				}

				if (commentList.size() == 0) {
					commentList.add(section);
				}
			}	

			// if the entity has only likes, return them on a root-level section object
			else if (!commentsObj.isNull("object") && !commentsObj.getJSONObject("object").isNull("likes")) {
				commentList = new ArrayList<Section>();
				JSONObject listLikeObj = commentsObj.getJSONObject("object").getJSONObject("likes");
				
				section = new Section();
				section.setId(commentsObj.getString("id"));
				section.setReplyCount(0);				
				JSONArray likesArray = listLikeObj.getJSONArray("details").getJSONArray(1);
				section.setLikeCount(likesArray.length());

				// Setting likes
				JSONObject likeObj = null;
				Lesson l = null;					
				
				for (int i=0; i < likesArray.length(); i++){
					likeObj = likesArray.getJSONObject(i).getJSONObject("author");
					
					l = new Lesson();

					l.setId(likeObj.getString("internalId"));
					l.setCode(likeObj.getString("name"));
					l.setSlug(likeObj.getJSONObject("image").getString("url"));

					if (likeObj.getString("internalId").equals(currentUserId)) {
						section.setEntityLikedByCurrentUser(true);
					} else {
						likesList.add(l);
					}
				}

				commentList.add(section);
			}

			// if no comments have been made on the entity and no additional likes, return an empty root-level section object
			else {
				commentList = new ArrayList<Section>();
				section = new Section();
				if (!commentsObj.isNull("id")) {
					section.setId(commentsObj.getString("id"));
				}
				section.setReplyCount(0);
				section.setLikeCount(0);
				commentList.add(section);
			}			
					
		}
		catch (JSONException e) {
			e.printStackTrace();
		}		
		
		// Both messages are built even on a parse error, when commentList can be null and
		// likesList partly filled.
		commentsMsg = new Message();
		commentsMsg.obj = commentList;
				
		rootMsg = new Message();
		rootMsg.obj = likesList;
			
		// Only type 203 gets the separate likes message, and it is sent before the comments
		// message. arg1 tells the messages apart: 160 on the likes message, 125 or 131 on the
		// comments message for types 203 and 204, and 0 for type 201.
		if (requestType == 203) {
			rootMsg.arg1 = 160;
			callback.handleMessage(rootMsg);
		}

		if (requestType == 203) {
			commentsMsg.arg1 = 125;
		} else if (requestType == 204) {
			commentsMsg.arg1 = 131;
		}

		callback.handleMessage(commentsMsg);		
	}
	
	  @Override
	  public void onResult(final Object result) {
	    if (requestType == 201) {
	      parseCommentsAndLikes(result);
	    } else if (requestType == 203) {
	      parseCommentsAndLikes(result);
	    } else if (requestType == 204) {
	      parseCommentsAndLikes(result);
	    } else if (requestType == 205) {
	      parseCommentList(result);
	    }
	  }

}
