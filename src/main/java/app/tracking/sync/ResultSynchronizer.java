/*
 * Pushes locally tracked learning attempts to a server, then clears and uploads local tracking
 * state for the affected enrollments. syncPending and reportResults gather unsynced results
 * through collectResults and serialize them into one JSON payload for sendWithRetry. Its
 * processResponse matches each response entry back to a result, marks successful attempts
 * synchronized and counts outcomes. sync then takes the registration ids from syncPending, picks
 * which enrollments to process, and deletes tracking data and uploads learning contexts for them;
 * syncAll runs the two in that order. The counters and attempt maps are instance state that
 * accumulates across calls and feeds each SyncResult built here.
 */
package app.tracking.sync;

import com.garrinix.analytics.AnalyticsUtil;
import com.garrinix.model.ContentAttempt;
import com.garrinix.model.ContentResultData;
import com.garrinix.model.LearnerContext;
import com.garrinix.model.LearningContext;
import com.garrinix.model.TrackingData;
import com.garrinix.spc.model.EnrollmentAssignment;
import com.garrinix.spc.model.CourseItem;
import com.garrinix.spc.model.EnrollmentBean;
import com.garrinix.spc.model.EnrollmentDetail;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.DebugLog;
import com.garrinix.util.EnrollmentUtils;

import app.api.request.ReportResultRequest;
import app.cmi.handler.TrackingRepository;
import app.error.FormattedException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResultSynchronizer {

	private Map<CourseItem, EnrollmentBean> sessionMap = new HashMap<CourseItem, EnrollmentBean>();
	/**
	 * Filled by collectResults for each unsynced attempt it sees, before anything is sent, so
	 * entries exist whether or not the send later succeeds.
	 */
	private Map<ContentAttempt, CourseItem> attemptContexts= new HashMap<ContentAttempt, CourseItem>();
	/**
	 * Written only for BUSINESS_EXCEPTION responses, keyed by the first attempt of the matching
	 * result, with the raw status string as value.
	 */
	private Map<ContentAttempt, String> attemptErrors= new HashMap<ContentAttempt, String>();
	
	/**
	 * Together with failureCount, incremented in processResponse and never reset, so a reused
	 * instance reports running totals.
	 */
	private int successCount = 0;
	private int failureCount = 0;
	/**
	 * Retries allowed after the first send: with 1, sendWithRetry tries at most twice, at count 0
	 * and then count 1, where 1 >= 1 stops it.
	 */
	private static int retryLimit = 1;
	/**
	 * Used by commitAll; syncContext creates its own instance instead.
	 */
	LearningDataSyncer batcher = new LearningDataSyncer();
	
	/**
	 * Deletes the stored tracking data for the item's learner context; failures propagate so
	 * commitAll and commitSelected can print them and skip the item.
	 */
	private void commitTracking(CourseItem item) throws FormattedException{
		
		LearnerContext lctx = new LearnerContext(item.getContentContextId(), item.getSubscriptionId());
		TrackingRepository trackingManager = new TrackingRepository(lctx);
		trackingManager.deleteTrackingData();
	}
	
	/**
	 * Returns one result when there are unsynced attempts and maps each attempt to this item.
	 */
	private List<ContentResultData> collectResults(CourseItem item) throws FormattedException {				

		List<ContentResultData> results= new ArrayList<ContentResultData>();		
		// Built from buildLearnerContext, the same pairing commitTracking later deletes, so
		// reading and clearing address the same stored data.
		TrackingRepository trackingManager = new TrackingRepository(buildLearnerContext(item));
		List<ContentAttempt> attempts = trackingManager.getUnsyncedAttempts();
		
		for(int j=0; j< attempts.size(); j++){
			
			attemptContexts.put(attempts.get(j), item);
		}
		if(!attempts.isEmpty()){
			ContentResultData cd = fetchResultData(trackingManager, item);
			results.add(cd);
		}
		
		return results;
		
	}
	
	/**
	 * Pairs content context id with subscription id in that order; commitTracking builds the same
	 * context inline.
	 */
	private LearnerContext buildLearnerContext(CourseItem item) {
		return new LearnerContext(item.getContentContextId(), item.getSubscriptionId());
	}
	
	/**
	 * When isRemoveAll1 is false, syncResult.getIds() is dereferenced, so the result must carry
	 * ids as syncPending's does; reportResults returns one with null ids. The same ids also filter
	 * fetchEnrollmentDetails in both branches.
	 */
	public void sync(SyncResult syncResult, boolean isRemoveAll1) throws FormattedException { 

		final String ids[];

		if(!isRemoveAll1) {
			ids = new String[syncResult.getIds().size()];
			syncResult.getIds().toArray(ids);
		} else {
			ids = null;
		}
		final List<EnrollmentBean> bdata = EnrollmentUtils.getInstance().loadEnrollments();
		final List<EnrollmentDetail> currentEnrolls = EnrollmentUtils.getInstance().fetchEnrollmentDetails(syncResult.getIds(), true);

		// Remove-all path: every enrollment detail is fetched with a null filter, all stored beans
		// are diffed with merge on, details are saved, and every bean's items are cleared and
		// uploaded.
		if(isRemoveAll1) {
			final List<EnrollmentDetail> allEnrolls = EnrollmentUtils.getInstance().fetchEnrollmentDetails(null, true);
			commitSelected(bdata, allEnrolls, isRemoveAll1);
			markSynced(bdata.toString(), allEnrolls);
			commitAll(bdata);
		} else {
			List<EnrollmentBean> difList = new ArrayList<EnrollmentBean>();
			// Matches stored beans against reported ids. Example: ids [a, b] and beans with item
			// ids a and c give difList [a]; an id listed twice adds its bean twice.
			for(int k=0; k < bdata.size(); k++) {
				for(int i=0; i<ids.length; i++){
					if(ids[i].equals(bdata.get(k).getItemId())) {
						difList.add(bdata.get(k));
					}
				}
			}
			// only the enrollments whose ids were reported are handled, if any of them match
			if(difList.size() > 0) {
				commitSelected(difList, currentEnrolls, false);
			} else {
				// No bean matched, so all stored beans are diffed with merge enabled, against the
				// current details only.
				commitSelected(bdata, currentEnrolls, true);
			}
			// Details are saved between the diff commit and commitAll, and commitAll uses the same
			// list choice as the diff.
			markSynced(bdata.toString(), currentEnrolls);
			if(difList.size() > 0) {
				commitAll(difList);
			} else {
				commitAll(bdata);
			}
		}
	}
	
	/**
	 * Sends only this item's results and skips the server call when it has no unsynced attempts.
	 * Every exception, including a final retry failure, becomes one generic message, and the
	 * returned result carries null ids.
	 */
	public SyncResult reportResults(CourseItem item) throws FormattedException {
		
		try {
			final JSONObject obj = new JSONObject();
			final JSONArray arr= new JSONArray();
			final List<ContentResultData> results= new ArrayList<ContentResultData>();	
			List<ContentResultData> values = collectResults(item); 
			
			for(ContentResultData value : values){
			    arr.put(value.toJSON());
			    results.add(value);
			}

			if(values.size()>0){
				// The payload is an object holding the contentResultData array and attemptDevice
				// "Android"; syncPending builds the same shape.
				obj.put("contentResultData", arr);
				obj.put("attemptDevice", "Android");
				final String syncStr = obj.toString();
				DebugLog.logLong("Synchronize", syncStr);

				sendWithRetry(results, 0, syncStr);
			}
			
		  } catch (Exception e) {
			e.printStackTrace();
			throw new FormattedException("Failed to Report Results");
		  } 
		  
		  return buildResult((ArrayList<String>)null);
	}
	
	/**
	 * Saves each detail through AppshellConfiguration; the try wraps the whole loop, so the first
	 * failure ends it, later details stay unsaved, and the error is only printed.
	 */
	private void markSynced(String bdata, List<EnrollmentDetail> updPlusOldEnrolls) throws FormattedException{
		try {
			for(EnrollmentDetail det : updPlusOldEnrolls){
				AppshellConfiguration.getInstance().updateEnrollmentDetail(det);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns each enrollment at most once, at its first item with unsynced attempts; an error is
	 * passed to the caller.
	 */
	private List<EnrollmentDetail> findPendingCourses() throws FormattedException {
		List<EnrollmentDetail> updatedList = new ArrayList<EnrollmentDetail>();
		
		try {
			Collection<EnrollmentDetail> enrollments = AppshellConfiguration.getInstance().getEnrollments();
			for(EnrollmentDetail detail : enrollments){
				List<EnrollmentAssignment> items = detail.getItems();
				for(EnrollmentAssignment item : items) {					
					if(item instanceof CourseItem){
						CourseItem cItem = (CourseItem)item;
							TrackingRepository trackingManager = new TrackingRepository(buildLearnerContext(cItem));
							boolean pend = trackingManager.hasUnsyncedAttempts();
							if(pend) {
								updatedList.add(detail);
								break;
							} 
					}				
				}				
			}
		} catch (Exception e) {
			e.printStackTrace();
			// The caught exception's message is kept here, whereas syncPending's catch replaces it
			// with a generic one.
			throw new FormattedException(e.getMessage());
		}
		return updatedList;
	}
	
	/**
	 * Collects results of the selected item first, then of the items of each pending enrollment,
	 * into one payload, so a single send reports them all. resultIds gathers the registration ids
	 * of items that yielded results and becomes the ids that sync reads.
	 */
	public SyncResult syncPending() throws FormattedException {
		final ArrayList<String> resultIds = new ArrayList<String>();

		try {
			final List<EnrollmentDetail> enrollments = findPendingCourses();
			final JSONObject obj = new JSONObject();
			final JSONArray arr= new JSONArray();
			final List<ContentResultData> results= new ArrayList<ContentResultData>();
			String seltrainingCourseid = null;
			String selContextId = null;
			
			AppshellConfiguration aconfig = AppshellConfiguration.getInstance();
			// The CourseItem returned here is treated as the selected item and may be null.
			CourseItem sel = aconfig.getLanguageSettings();
			
			if(sel!= null){ // results of this item first; the same item is skipped below
				seltrainingCourseid = sel.getSubscriptionId();
				selContextId = sel.getContentContextId();
				List<ContentResultData> selValues = collectResults(sel); 
				if(selValues.size()> 0) {
					resultIds.add(sel.getRegistrationId());
				}
				
				for(ContentResultData selValue : selValues){
					arr.put(selValue.toJSON());
					results.add(selValue);
				}
			}
			
			for(EnrollmentDetail enrollment : enrollments) {
				List<EnrollmentAssignment> items = enrollment.getItems();
				for(EnrollmentAssignment item : items){
					if(item instanceof CourseItem){
						CourseItem cItem = (CourseItem)item;
						String trainingCourseid=cItem.getContentContextId();
						String contextId = cItem.getSubscriptionId();
						// seltrainingCourseid and contextId both hold subscription ids, while
						// selContextId and trainingCourseid both hold content context ids, so an
						// item is skipped only when both its ids equal the selected item's.
						boolean skipResult =  ((seltrainingCourseid != null && seltrainingCourseid.equals(contextId)) && (selContextId != null && selContextId.equals(trainingCourseid))) ? true : false;
						if(!skipResult) {
							List<ContentResultData> values = collectResults(cItem);
							// contains keeps each registration id once, even when several items of
							// an enrollment have results or the id equals the selected item's.
							if(values.size()> 0 && !resultIds.contains(enrollment.getRegistrationId())) {
								resultIds.add(enrollment.getRegistrationId());
							}
							for(ContentResultData value : values){
								arr.put(value.toJSON());
								results.add(value);
							}
						}
					}
				}
			
			}
			// When no item had results nothing is sent, and resultIds is returned empty.
			if(results.size() > 0){
				obj.put("contentResultData", arr);
				obj.put("attemptDevice", "Android");
				final String syncStr = obj.toString();
				DebugLog.logLong("Synchronize", syncStr);

				sendWithRetry(results, 0, syncStr);
			}
		
		  } catch (Exception e) {
			e.printStackTrace();
			throw new FormattedException("Failed to Report Results");
		  }
		  
		  return buildResult(resultIds);
	}
	
	/**
	 * For each bean, finds its enrollment, takes the items filterLearningContexts returns and
	 * deletes their tracking data. It then uploads, in one batch, only the items whose deletion
	 * succeeded; an upload failure is printed and swallowed.
	 */
	private void commitAll(List<EnrollmentBean> bdata){
		EnrollmentDetail detail;
		List<CourseItem> updlcList = new ArrayList<CourseItem>();
		for(EnrollmentBean bean : bdata){
			detail = AppshellConfiguration.getInstance().getEnrollmentById(bean.getItemId());
			List<CourseItem> lcList = batcher.filterLearningContexts(detail);
			for(CourseItem citem : lcList) {
				try {
					commitTracking(citem);
					updlcList.add(citem);
				} catch (FormattedException e) {
					e.printStackTrace();
				}
			}
		}
		try {
			batcher.uploadLearningContexts(updlcList);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Clears tracking data of the items the diff lists under each bean's item id, for not-enrolled
	 * and enrolled beans. A missing entry is tolerated only for not-enrolled beans, so each
	 * enrolled bean needs an entry in getAddedItems; per-item failures are printed and the loop
	 * goes on.
	 */
	private void commitSelected(List<EnrollmentBean> olist, List<EnrollmentDetail> ulist,  boolean mergeOldNEW) {
		EnrollmentDiff ediff = new EnrollmentDiff(olist, ulist, mergeOldNEW);
		for(EnrollmentBean bean: ediff.getNotEnrolled()){
			List<CourseItem> lcList = ediff.getAddedItems().get(bean.getItemId());
			if(lcList != null) {
				for(CourseItem citem : lcList){
					try {
						commitTracking(citem);
					} catch (FormattedException e) {
						e.printStackTrace();
					}
				}
			}
		}
		for(EnrollmentBean bean: ediff.getEnrolled()){
			List<CourseItem> lcList = ediff.getAddedItems().get(bean.getItemId());
			for(CourseItem citem: lcList){
				try {
					commitTracking(citem);
				} catch (FormattedException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Snapshots the counters with the current time; the maps are passed by reference, not copied.
	 */
	private SyncResult buildResult(ArrayList<String> resultIds){
		return new SyncResult(new Date(), successCount, failureCount, sessionMap, attemptContexts, attemptErrors, resultIds);
	}

	// sends again while the retry message comes back and the limit is not reached
	private void sendWithRetry(List<ContentResultData> results, int count, String syncStr) throws FormattedException {
		// The string from getServerUrl is what processResponse parses as JSON; an empty string
		// skips processing without error.
		ReportResultRequest request = new ReportResultRequest(syncStr);
		String surl = request.getServerUrl();
		
		try {
			if(!surl.equals("")){
				processResponse(surl, results);
			}
		} catch (FormattedException e) {
			// Only a FormattedException whose message equals the retry message is retried.
			// Example: count 0 with message error=1 retries at count 1, and a second error=1 is
			// thrown because 1 >= retryLimit.
			if(!e.getMessage().equals(getRetryMessage()) || count >= retryLimit){
				throw e;
			}
			// An exception from this recursive call is not caught by the try's other handler, so
			// it leaves unwrapped.
			sendWithRetry(results, count + 1, syncStr);
		}catch(Exception e){
			throw new FormattedException(e.getMessage());
		}
	}
	
	private String getRetryMessage() {
		return "error=1";
	}

	/**
	 * Each responseData entry names a learning context by subscriptionID and contextID, and the
	 * matching result is handled by status. Any failure, such as a missing key, is rethrown with
	 * its message kept, which lets sendWithRetry recognise the retry message.
	 */
	private void processResponse(String url, List<ContentResultData> results) throws FormattedException {
		try {
			JSONObject json = new JSONObject(url);
			JSONArray jarray = json.getJSONArray("responseData");
			for(int i=0; i<jarray.length(); i++){
				JSONObject object = jarray.getJSONObject(i);
				JSONObject resStatus = object.getJSONObject("status");
				String status = resStatus.getString("responseStatusEnum");
				JSONObject lrCtx = object.getJSONObject("learningContext"); 
				String subsId = lrCtx.getString("subscriptionID");
				String cntxId = lrCtx.getString("contextID");
				DebugLog.logLong("ReportResult", "sid "+subsId+" "+"cid "+cntxId);
				ContentResultData val = findResultData(subsId, cntxId, results);
				// SUCCESS counts, marks the attempt synchronized and sends an analytics event;
				// entries with no matching result or no tracking data are ignored.
				if(status.equals(SyncStatus.SUCCESS_MESSAGE.value()) && val!= null && val.getTrackingData() != null) {
					successCount++;
					commitAttempt(val);
					AnalyticsUtil.INSTANCE.trackModuleBasic("syslv000000000003828");
				}
				// BUSINESS_EXCEPTION counts a failure and records the status against only the
				// first attempt, which stays unsynced.
				if(status.equals(SyncStatus.BUSINESS_EXCEPTION.value()) && val!= null && val.getTrackingData() != null) {
					failureCount++;
					Collection<ContentAttempt> atts = val.getTrackingData().getContentAttempts();
					if(atts != null && !atts.isEmpty()) {
						ContentAttempt catt = atts.iterator().next();
						attemptErrors.put(catt, status);
					}
				}
				// STALE_SYNC is handled like SUCCESS but sends no analytics event; any other
				// status changes nothing.
				if(status.equals(SyncStatus.STALE_SYNC.value()) && val!= null && val.getTrackingData() != null) {
					successCount++;
					commitAttempt(val);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw new FormattedException(e.getMessage());
		}
	}
	
	/**
	 * Copies both ids into a new LearnerContext and marks only the first attempt in the
	 * collection's order; a marking failure is printed after successCount has already been
	 * incremented.
	 */
	private void commitAttempt(ContentResultData val) {
		if(val.getTrackingData() != null) {
			TrackingData tdata = val.getTrackingData();
			LearnerContext lctx = new LearnerContext();
			lctx.setContextID(tdata.getLearnerContext().getContextID());
			lctx.setSubscriptionID(tdata.getLearnerContext().getSubscriptionID());
			TrackingRepository trackingManager = new TrackingRepository(lctx);
			ContentAttempt[] attempts = new ContentAttempt[tdata.getContentAttempts().size()];
			ContentAttempt attempt = tdata.getContentAttempts().toArray(attempts)[0];
			try {
				trackingManager.markAttemptSynchronized(attempt);
			} catch (FormattedException e) {
				e.printStackTrace();
			}
		}
		
	}
	/**
	 * Attaches the tracking data to its result, which findResultData and processResponse need to
	 * match response entries and reach the attempts.
	 */
	private ContentResultData fetchResultData(TrackingRepository trackingManager, CourseItem item) throws FormattedException {
			
			TrackingData trackingData2 = trackingManager.getTrackingData2();
			
			ContentResultData data = trackingData2.getContentResultData();
			data.setTrackingData(trackingData2);
			
			return data;
			
		}

	/**
	 * Runs syncPending, then sync with its ids; when the network check fails nothing runs and no
	 * error is raised.
	 */
	public void syncAll(boolean isRemoveAll1) throws FormattedException {
		if(AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {	 
			try{
				SyncResult res = syncPending();
				sync(res,isRemoveAll1);
			}catch(FormattedException e){
				throw e;
			}
		}
	
	}
	
	/**
	 * Reports one item and, if that succeeds, uploads only that item through a new
	 * LearningDataSyncer; commitTracking is not called on this path.
	 */
	public void syncContext(CourseItem citem) throws Exception {
		LearningDataSyncer bat = new LearningDataSyncer();
		if(AppshellConfiguration.getInstance().isNetworkConnectedActivity()) {	 
			try{
				reportResults(citem);
				List<CourseItem> citemsld = new ArrayList<CourseItem>();
				citemsld.add(citem);
				bat.uploadLearningContexts(citemsld);
			}catch(Exception e){
				e.printStackTrace();
				throw e;
			}
		}
	}

	/**
	 * Returns the first result whose tracking context matches both ids, or null; each result must
	 * carry tracking data, as fetchResultData sets.
	 */
	private ContentResultData findResultData(String subsId, String cntxId,
			List<ContentResultData> values) {
		ContentResultData data = null;
		ContentResultData value;
		LearningContext lctx;
		
		for(Iterator<ContentResultData> it = values.iterator(); it.hasNext(); ){
			value = it.next();
			lctx = value.getTrackingData().getLearnerContext();
			if(lctx.getContextID().equals(cntxId) && lctx.getSubscriptionID().equals(subsId)) {
				data = value;
				break;
			}
		}
		return data;
	}
}
