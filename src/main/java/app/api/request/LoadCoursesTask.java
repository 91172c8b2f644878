/*
 * Loads the enrollment list on a background thread, then sends it to a Handler.Callback on the UI
 * thread. The result is wrapped in a Message whose arg fields say which request it answers.
 */
package app.api.request;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.garrinix.spc.model.EnrollmentBean;
import com.garrinix.util.EnrollmentUtils;

import java.util.List;

public class LoadCoursesTask extends AsyncTask<String, String, List<EnrollmentBean>>{
	
	private Handler.Callback callback;
	private  short requestCode;
	
	public LoadCoursesTask(Handler.Callback callback,  short requestCode) {
		this.callback = callback;
		this.requestCode = requestCode;
	}
	
	@Override
	protected List<EnrollmentBean> doInBackground(String... params) {
		// This runs off the UI thread. Its return value is passed to onPostExecute on the UI
		// thread.
		return EnrollmentUtils.getInstance().loadEnrollments();
	}
	
	@Override
	protected void onPostExecute(List<EnrollmentBean> enrollmentList) {
		super.onPostExecute(enrollmentList);
		Message message = Message.obtain();
		// Codes 176 and 177 both get arg1 175, with the code echoed in arg2. Any other code leaves
		// both at 0, because Message.obtain returns a cleared message.
		switch (requestCode) {
		case 176:
			message.arg1 = 175;
			message.arg2 = 176;
			break;
		case 177:
			message.arg1 = 175;
			message.arg2 = 177;
			break;

		default:
			break;
		}
		
		message.obj = enrollmentList;
		callback.handleMessage(message);
	}

}
