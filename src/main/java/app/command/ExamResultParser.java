/*
 * Maps an exam result JSON response onto an Invoice and sends it to the callback with arg1 10
 * whenever the response is non-null. The messages block fills the footer, title, subtitle, caption
 * and header. score and timeSpent fill amount and count, and topic entries become ScoreData lines.
 * reviewAllowed and status fill paid and remark. A parsing exception is only printed, so the
 * message still goes out with whatever fields were set before the failure.
 */
package app.command;

import android.os.Handler;
import android.os.Message;

import app.format.ResponseHandler;
import com.garrinix.spc.model.Invoice;
import com.garrinix.spc.model.ScoreData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExamResultParser extends ResponseHandler {
	public ExamResultParser(Handler.Callback callback) {
		super(callback);
	}

	@Override
	public void onResult(Object r) {

		String jsonString = (String) r;
		if (jsonString != null) {

			Invoice result = new Invoice();

			try {
				JSONObject json = new JSONObject(jsonString);

				JSONObject messages = json.getJSONObject("messages");
				String code2 = messages.getString("@type");
				result.setFooter(code2);
				String conclusion = messages.getString("conclusion");
				result.setTitle(conclusion);
				String passing = messages.getString("passing");
				result.setSubtitle(passing);
				String failure = messages.getString("failure");
				result.setCaption(failure);
				String introduction = messages.getString("introduction");
				result.setHeader(introduction);

				// score is optional; when it is null or absent, setAmount is not called.
				if (!json.isNull("score")) {
					double score = json.getDouble("score");
					result.setAmount(score);
				}
				int timeSpent = json.getInt("timeSpent");
				result.setCount(timeSpent);

				if (!json.isNull("topicScoreCard")) {
					JSONArray topicVals = json.getJSONArray("topicScoreCard");
					// An empty topicScoreCard is skipped; otherwise its entries are read from
					// index 1, so a non-empty array needs at least two elements.
					if (topicVals.length() > 0) {
						JSONArray topicBase = topicVals.getJSONArray(1);
						List<ScoreData> list = new ArrayList<ScoreData>();
						for (int i = 0; i < topicBase.length(); i++) {
							ScoreData data = new ScoreData();
							JSONObject object = topicBase.getJSONObject(i);
							String name = object.getString("name");
							data.setLabel(name);
							int score = object.getInt("score");
							data.setScore(score);
							int totalQuestionsWeight = object
									.getInt("totalQuestionsWeight");
							// Each topic key goes to a fixed ScoreData method, for example
							// correctAnsweredQuestions to setMaxScore and totalQuestions to
							// setPassingScore; readers of ScoreData depend on these pairings.
							data.onPassUpdate(totalQuestionsWeight);
							int correctAnsweredQuestions = object
									.getInt("correctAnsweredQuestions");
							data.setMaxScore(correctAnsweredQuestions);
							int totalQuestions = object
									.getInt("totalQuestions");
							data.setPassingScore(totalQuestions);
							int partial = object
									.getInt("partiallyCorrectAnsweredQuestions");
							data.onScoreUpdate(partial);
							int percent = object.getInt("scoreWithOutPercentage");
							data.onMaxUpdate(percent);
							boolean failed = object.getBoolean("mustPassTopicFailed");
							data.onStateChange(failed);
							String status = object.getString("status");
							data.setNote(status);
							list.add(data);
						}
						result.setLines(list);
					}
				}
				boolean allowed = json.getBoolean("reviewAllowed");
				result.setPaid(allowed);
				String status = json.getString("status");
				result.setRemark(status);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Sent outside the try, so a failed parse still delivers a partly filled Invoice.
			Message msg = new Message();
			msg.arg1 = 10;
			msg.obj = result;
			callback.handleMessage(msg);
		}

	}

}
