/*
 * Carries the registration ids reported in a sync pass back to the caller, where
 * ResultSynchronizer.sync reads them to pick enrollments.
 */
package app.tracking.sync;

import com.garrinix.model.ContentAttempt;
import com.garrinix.spc.model.CourseItem;
import com.garrinix.spc.model.EnrollmentBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class SyncResult {

	private ArrayList<String> ids;
	
	/**
	 * Only resultIds is kept, by reference, so getIds returns null for a result built by
	 * reportResults.
	 */
	public SyncResult(Date syncTime, int successCount, int failureCount,
			Map<CourseItem, EnrollmentBean> s, Map<ContentAttempt, CourseItem> attemptContexts,
			Map<ContentAttempt, String> attemptErrors, ArrayList<String> resultIds) {
		super();
		this.ids = resultIds;
	}

	public ArrayList<String> getIds() {
		return ids;
	}
	
}
