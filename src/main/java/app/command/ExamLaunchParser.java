/*
 * Parses an exam launch response into a ReviewTask and passes it to the callback with arg1 8,
 * after storing the raw JSON object on AppshellConfiguration as launch data. The text
 * LaunchTestError, or any exception while parsing, dismisses the current activity's progress and
 * shows the localized action-failed dialog instead of sending a message. A null or blank response
 * sends an empty message with arg1 88. Parsing walks the root object, then the nested playerExam
 * with its messages, questionControl, questions, review, scoring and timeLimit blocks, then the
 * root again for start, status, student and tracking fields.
 */
package app.command;

import com.garrinix.common.service.BaseActivity;
import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;
import com.garrinix.spc.SPCActivity;
import com.garrinix.spc.model.CourseDetails;
import com.garrinix.spc.model.PageInfo;
import com.garrinix.spc.model.ReviewTask;
import com.garrinix.spcvems.R;
import com.garrinix.util.AppshellConfiguration;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamLaunchParser extends ResponseHandler {
	public ExamLaunchParser(Handler.Callback callback) {
		super(callback);
	}

	@Override
	public void onResult(Object r) {

		String jsonString = (String) r;
		// The sentinel text is checked before JSON parsing, because it is not a JSON object and
		// the constructor would throw on it.
		if (jsonString != null && jsonString.equals("LaunchTestError")) {
			BaseActivity activity = AppshellConfiguration.getInstance().getCurrentActivity();
			String message = activity.getResources().getString(R.string.res_actionFailed);
			activity.dismissProgress();
			activity.showMessageDialog(message);

			return;
		}
		// Whitespace-only text counts as empty here, so it takes the arg1 88 branch rather than
		// failing in the JSON constructor.
		if (jsonString != null && !jsonString.trim().equals("")) {

			try {
				ReviewTask ems = new ReviewTask();
				JSONObject json = new JSONObject(jsonString);

				// Stored before any field is read, so the launch data stays set even when a later
				// step throws and the error dialog is shown.
				AppshellConfiguration.getInstance().setLaunchData(json);

				String rootType = json.getString("@type");
				ems.setType(rootType);

				// completedOn is optional: when it is absent or null, nothing is set. startedOn
				// below is required.
				if (!json.isNull("completedOn")) {
					JSONObject completedJSON = json.getJSONObject("completedOn");
					ems.setCompletedOn(completedJSON);
				}

				// Fields read with getInt, getString or getBoolean are required; a missing key
				// throws and the whole launch fails with the error dialog.
				int currentPage = json.getInt("currentPage");
				ems.setCurrentPage(currentPage);

				String id = json.getString("id");
				ems.setId(id);

				int launchCount = json.getInt("launchCount");
				ems.setLaunchCount(launchCount);

				JSONObject playerExam = json.getJSONObject("playerExam");

				String examType = playerExam.getString("@type");
				ems.setExamType(examType);

				String instrumentType = playerExam.getString("instrumentType");
				ems.setInstrumentType(instrumentType);

				// A missing or null hideAnswersInReview is treated as false.
				if (!playerExam.isNull("hideAnswersInReview")) {
					boolean hideAnswername = playerExam
							.getBoolean("hideAnswersInReview");
					ems.setHideAnswersInReview(hideAnswername);
				}
				else {
					ems.setHideAnswersInReview(false);
				}
				
				JSONObject messages = playerExam.getJSONObject("messages");

				String messagesType = messages.getString("@type");
				ems.setMessagesType(messagesType);

				String conclusion = messages.getString("conclusion");
				ems.setConclusion(conclusion);

				String passingVal = messages.getString("passing");
				ems.setPassingMessage(passingVal);

				String failure = messages.getString("failure");
				ems.setFailureMessage(failure);

				String introduction = messages.getString("introduction");
				ems.setIntroduction(introduction);

				String name = playerExam.getString("name");
				ems.setName(name);

				boolean previousAllowed = playerExam
						.getBoolean("previousAllowed");
				ems.setPreviousAllowed(previousAllowed);

				boolean allowNavigation = playerExam
						.getBoolean("allowNavigation");
				ems.setAllowNavigation(allowNavigation);

				boolean proctoringRequired = playerExam
						.getBoolean("proctoringRequired");
				ems.setProctoringRequired(proctoringRequired);

				boolean showStructureHeader = playerExam
						.getBoolean("showStructureHeader");
				ems.setShowStructureHeader(showStructureHeader);


				JSONObject questionControl = playerExam
						.getJSONObject("questionControl");

				String code = questionControl.getString("@type");
				ems.setQuestionControlType(code);

				boolean hintAllowed = questionControl.getBoolean("hintAllowed");
				ems.setHintAllowed(hintAllowed);

				boolean pauseAllowed = questionControl
						.getBoolean("pauseAllowed");
				ems.setPauseAllowed(pauseAllowed);

				int questionCount = playerExam.getInt("questionCount");
				ems.setQuestionCount(questionCount);
				List<CourseDetails> questionsList = new ArrayList<CourseDetails>();

				JSONArray questionsBase = playerExam.getJSONArray("questions");
				// Question objects sit at index 1 of the questions array, and each question's
				// choices likewise sit at index 1 of its choices array, so both arrays need at
				// least two elements.
				JSONArray questions = questionsBase.getJSONArray(1);
				for (int i = 0; i < questions.length(); i++) {
					JSONObject question = questions.getJSONObject(i);
					CourseDetails quest = new CourseDetails();

					List<PageInfo> listChoices = new ArrayList<PageInfo>();
					JSONArray choicesArray = question.getJSONArray("choices");
					JSONArray choices = choicesArray.getJSONArray(1);
					for (int j = 0; j < choices.length(); j++) {
						JSONObject choice = choices.getJSONObject(j);
						PageInfo page = new PageInfo();
						
						page.setType(choice.getString("@type"));
						page.setChoiceGroup(choice.getInt("choiceGroup"));
						page.setCorrect(choice.getBoolean("correct"));
						page.setHtml(choice.getString("html"));
						page.setOrdinal(choice.getInt("ordinal"));
						page.setText(choice.getString("text"));
						
						// Choices keep the order of the JSON array; ordinal and choiceGroup are
						// copied as given and are not used to sort.
						listChoices.add(page);						
					}
					quest.setChoices(listChoices);
					
					// answerLimit is set only when present, so questions without it keep the
					// CourseDetails default.
					if (!question.isNull("answerLimit")) {
						int answerLimit = question.getInt("answerLimit");
						quest.setAnswerLimit(answerLimit);
					}
					
					JSONObject topic = question.getJSONObject("topic");
					quest.setTopicName(topic.getString("name"));
					quest.setFileName(question.getString("fileName"));
					quest.setHint(question.getString("hint"));
					quest.setQuestionId(question.getString("questionId"));
					quest.setHtml(question.getString("html"));
					quest.setId(question.getString("id"));
					quest.setLatency(question.getInt("latency"));
					quest.setMandatory(question.getBoolean("mandatory"));
					quest.setMediaUrl(question.getString("mediaUrl"));
					quest.setPartsResult(question.getString("partsResult"));
					quest.setFeedbackCommon(question.getString("feedbackCommon"));
					quest.setFeedbackCorrect(question.getString("feedbackCorrect"));
					quest.setFeedbackWrong(question.getString("feedbackWrong"));
					quest.setText(question.getString("text"));
					// A missing or null type becomes the empty string rather than failing the
					// launch.
					if(!question.isNull("type")){
						quest.setType(question.getString("type"));
					}else{
						quest.setType("");
					}
					
					quest.setWeight(question.getInt("weight"));
					quest.setTime(question.getString("time"));
					// response is copied only when present and not equal to the empty string; for
					// a blank answer setResponse is not called.
					if(!question.isNull("response") && !question.get("response").equals(""))
						quest.setResponse(question.getString("response"));
					quest.setResult(question.getString("result"));
				
					questionsList.add(quest);
				}
				// Questions keep the array order; questionCount is stored as sent and is not
				// checked against this list's size.
				ems.setQuestions(questionsList);
				
				JSONObject review = playerExam.getJSONObject("review");

				String reviewType = review.getString("@type");
				ems.setReviewType(reviewType);

				boolean showAnswers = review.getBoolean("showAnswers");
				ems.setShowAnswers(showAnswers);

				boolean correctAllowed = review.getBoolean("correctAllowed");
				ems.setCorrectAllowed(correctAllowed);

				boolean incorrectAllowed = review
						.getBoolean("incorrectAllowed");
				ems.setIncorrectAllowed(incorrectAllowed);

				boolean unansweredAllowed = review
						.getBoolean("unansweredAllowed");
				ems.setUnansweredAllowed(unansweredAllowed);

				String mode = review.getString("mode");
				ems.setReviewMode(mode);

				JSONObject scoring = playerExam.getJSONObject("scoring");

				String code2 = scoring.getString("@type");
				ems.setScoringType(code2);

				boolean mustPass = scoring.getBoolean("mustPass");
				ems.setMustPass(mustPass);

				int passingScore = scoring.getInt("passingScore");
				ems.setPassingScore(passingScore);

				boolean showTopicResult = scoring
						.getBoolean("showTopicResult");
				ems.setShowTopicResult(showTopicResult);

				JSONObject timeLimit = playerExam.getJSONObject("timeLimit");

				String code3 = timeLimit.getString("@type");
				ems.setTimeLimitType(code3);

				int timeoutWarning = timeLimit.getInt("timeoutWarning");
				ems.setTimeoutWarning(timeoutWarning);

				// The inner timeLimit key holds the value passed to setTimeLimit; timeoutWarning
				// above is a separate field of the same object.
				int warningTime = timeLimit.getInt("timeLimit");
				ems.setTimeLimit(warningTime);

				String timeLimitMode = timeLimit.getString("mode");
				ems.setTimeLimitMode(timeLimitMode);

				JSONObject startedOn = json.getJSONObject("startedOn");
				ems.setStartedOn(startedOn);

				String status = json.getString("status");
				ems.setStatus(status);

				String studentId = json.getString("studentId");
				ems.setStudentId(studentId);

				String studentName = json.getString("studentName");
				ems.setStudentName(studentName);

				int timeSpent = json.getInt("timeSpent");
				ems.setTimeSpent(timeSpent);

				// trackingKey is required and supplies contextId and subscriptionId.
				JSONObject trackingKey = json.getJSONObject("trackingKey");

				String code4 = trackingKey.getString("@type");
				ems.setTrackingKeyType(code4);

				String contextId = trackingKey.getString("contextId");
				ems.setContextId(contextId);

				String subscriptionId = trackingKey.getString("subscriptionId");
				ems.setSubscriptionId(subscriptionId);

				int versionNo = json.getInt("versionNo");
				ems.setVersionNo(versionNo);

				// arg1 8 marks a successful parse for the callback.
				Message msg=new Message();
				msg.obj=ems;
				msg.arg1=8;
				callback.handleMessage(msg);
			} catch (Exception e) {
				e.printStackTrace();
				// On any failure no message reaches the callback; the user sees the action-failed
				// dialog instead, which needs a current activity.
				BaseActivity activity = AppshellConfiguration.getInstance().getCurrentActivity();
				String message = activity.getResources().getString(R.string.res_actionFailed);
				activity.dismissProgress();
				activity.showMessageDialog(message);
			}

		} else {
			// This message carries no obj, only arg1 88, for a null or blank response.
			Message msg=new Message();
			msg.arg1=88;
			callback.handleMessage(msg);
		}

	}

	
	
}
