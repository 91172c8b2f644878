/*
 * Parses a review detail response into a WorkItem holding its state key, reviewee picture,
 * available UI action names and milestone steps. After a complete parse it attaches the WorkItem
 * to the matching OrderDetails in the shared review details map from AppshellConfiguration, looked
 * up by review id. It then sends the WorkItem with arg1 47 and the caller's request code in arg2.
 * A null response or any parse exception ends the call with nothing cached or sent.
 */
package com.garrinix.spc.response;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;

import com.garrinix.spc.model.Label;
import com.garrinix.spc.model.Lesson;
import com.garrinix.spc.model.OrderDetails;
import com.garrinix.spc.model.ReviewActionLabels;
import com.garrinix.spc.model.WorkItem;
import com.garrinix.util.AppshellConfiguration;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReviewDetailHandler extends ResponseHandler {

	/**
	 * Echoed back in arg2 so the receiver can match the reply to its request.
	 */
	private int requestCode;

	public ReviewDetailHandler(Handler.Callback callback, int requestCode) {
		super(callback);
		this.requestCode = requestCode;
	}


	@Override
	public void onResult(Object obj) {
		String resp = (String) obj;
		WorkItem detail = new WorkItem();

		if (resp == null) {
			return;
		}

		// Any exception stops parsing where it happened. The partly filled detail is then neither
		// cached nor delivered.
		try {
			JSONObject reviewObj = (new JSONObject(resp))
					.getJSONObject("RestReviewDetail");
			JSONObject detailObj = reviewObj.getJSONObject("reviewDetail");
			// The review id is required, and it is also the key for the map lookup after parsing.
			detail.setTitle(detailObj.getString("id"));

			if (!detailObj.isNull("reviewState")) {
				JSONObject state = detailObj.getJSONObject("reviewState");
				if (!state.isNull("key")) {
					detail.setDate(state.getString("key"));
				}
			}

			// Holds the reviewee card's pictureURL, which becomes the description; it stays null
			// when there is no card.
			String firstName = null;

			if (!reviewObj.isNull("revieweeProfileCard")) {
				JSONObject revieweeProfileObj = reviewObj
						.getJSONObject("revieweeProfileCard");
				firstName = revieweeProfileObj.getString("pictureURL");
				detail.setDescription(firstName);
			}

			if (!reviewObj.isNull("reviewUIActions")) {
				JSONObject actionObj = reviewObj
						.getJSONObject("reviewUIActions");

				// Only the keys of reviewUIActions are kept, as labels. Their values are ignored,
				// and their order is whatever the JSONObject iterator yields.
				Iterator<String> labels = actionObj.keys();
				List<String> reviews = new ArrayList<String>();
				while (labels.hasNext()) {
					reviews.add(labels.next());
				}
				detail.setLabels(reviews);
			}
			if (!reviewObj.isNull("reviewMilestones")) {
				JSONObject reviewsObject = reviewObj
						.getJSONObject("reviewMilestones");
				// Stored as read; it is not checked against the length of the steps array.
				detail.setPosition(reviewsObject.getInt("numberOfReviewSteps"));

				// The steps sit at index 1 of the reviewSteps wrapper, and stepOwners below have
				// the same shape.
				JSONArray steps = reviewsObject
						.getJSONArray("reviewSteps")
						.getJSONArray(1);

				List<ReviewActionLabels> actionsList = new ArrayList<ReviewActionLabels>();
				for (int i = 0; i < steps.length(); i++) {
					JSONObject temp = steps.getJSONObject(i);
					ReviewActionLabels reviewAction = new ReviewActionLabels();
					reviewAction.setAction(temp.getString("stepName"));
					reviewAction.setActive(temp.getBoolean("currentStep"));

					reviewAction
							.setRank(temp.getInt("stepSequence"));

					if (!temp.isNull("stepOwners")) {

						JSONArray approvers = temp.getJSONArray("stepOwners")
								.getJSONArray(1);

						List<Lesson> approversList = new ArrayList<Lesson>();

						for (int j = 0; j < approvers.length(); j++) {
							JSONObject approver = approvers.getJSONObject(j);
							Lesson content = new Lesson();

							// An approver without an owner is skipped, so the reviewer list can be
							// shorter than stepOwners.
							if (!approver.isNull("owner")) {

								JSONObject ownerObj = approver
										.getJSONObject("owner");
								// An owner must carry activitySourceType with all four of its
								// fields, and the approver must carry accountabilityType.
								JSONObject activityTypeObj = ownerObj
										.getJSONObject("activitySourceType");

								Label activityType = new Label();
								activityType.setDisplayName(activityTypeObj.getString("displayName"));
								activityType.setKey(activityTypeObj.getString("key"));
								activityType.setListId(activityTypeObj.getString("listId"));
								activityType.setSourceType(activityTypeObj.getInt("sourceType"));

								// status is optional, and only its key, when present, becomes the
								// status key.
								if (!approver.isNull("status")) {
									JSONObject statusObj = approver
											.getJSONObject("status");
									if (statusObj != null) {
										if (!statusObj.isNull("key")) {
											activityType.setStatusKey(statusObj.getString("key"));
										}
									}
								}

								content.setProgress(activityType);
								content.setId(ownerObj.getString("id"));
								content.setCode(ownerObj
										.getString("displayName"));
								JSONObject accountabilityTypeObj = approver
										.getJSONObject("accountabilityType");
								content.setName(accountabilityTypeObj
										.getString("displayName"));
								content.setTitle(accountabilityTypeObj
										.getString("id"));

								approversList.add(content);
							}

						}
						reviewAction.setReviewers(approversList);
					}
					// numberOfDaysLeft and stepDueDate are optional, but a present stepDueDate
					// must hold a DateWithLocale object.
					if (!temp.isNull("numberOfDaysLeft")) {
						reviewAction.setPendingCount(temp
								.getInt("numberOfDaysLeft"));
					}

					if (!temp.isNull("stepDueDate")) {
						JSONObject dueOn = temp.getJSONObject("stepDueDate");
						reviewAction.loadFrom(dueOn
								.getJSONObject("DateWithLocale"));
					}

					// reviewStepStatus is required on every step.
					reviewAction.setLabelKey(temp.getString("reviewStepStatus"));

					actionsList.add(reviewAction);

				}

				detail.setSteps(actionsList);

			}

		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// This runs only after a complete parse.
		Map rev = AppshellConfiguration.getInstance().getReviewDetailsMap();
		// The map is untyped and its values are cast to OrderDetails. A review id with no entry is
		// still delivered, just not attached.
		OrderDetails temp = (OrderDetails) rev.get(detail.getTitle());
		if(temp != null) {
			temp.setReviewDetail(detail);
		}
		Message msg = new Message();
		msg.obj = detail;
		msg.arg1 = 47;
		msg.arg2 = requestCode;
		// A null callback is tolerated here, and the map update above still happens.
		if(callback != null) {
			callback.handleMessage(msg);
		}
	}

}
