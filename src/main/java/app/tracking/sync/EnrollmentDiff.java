/*
 * Compares the user's stored enrollment list with a caller-given list of linked enrollment beans
 * and sorts the results. The constructor loads the list from the encrypted enrollmentList.json in
 * the data directory. It loads either the whole list or only the entries whose ids appear among
 * the linked beans, then partitions it. Enrollments with a linked item id go to enrolled, the rest
 * go to notEnrolled, and linked beans left unmatched remain in courseItems. For each matched id,
 * classifyEnrollments splits course items into added, common and removed lists keyed by that id.
 */
package app.tracking.sync;

import com.garrinix.spc.model.CourseItem;
import com.garrinix.spc.model.EnrollmentBean;
import com.garrinix.spc.model.EnrollmentDetail;
import com.garrinix.util.AppPreferences;
import com.garrinix.util.AppshellConfiguration;
import com.garrinix.util.FileCrypto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EnrollmentDiff {

	private List<EnrollmentBean> notEnrolled;
	private List<EnrollmentBean> enrolled;
	/**
	 * Keyed by item id. partitionEnrollments creates one empty list per enrolled id before
	 * classifyEnrollments fills it, so the lookups there find a list for every id.
	 */
	private Map<String, List<CourseItem>> removedItems;
	private boolean computed;	
	/**
	 * enrollments holds the loaded list. courseItems starts as the linked beans and, after
	 * partitioning, holds only the linked beans that no enrollment matched.
	 */
	private List<EnrollmentBean> enrollments, courseItems;
	/**
	 * When true, every stored enrollment is read; when false, only those whose id matches a linked
	 * bean are kept.
	 */
	private boolean removeSurvey;
	private Map<String, List<CourseItem>> addedItems;
	private Map<String, List<CourseItem>> commonItems;
	LearningDataSyncer resolver;

	public EnrollmentDiff(List<EnrollmentBean> existingLInkedItems, List<EnrollmentDetail> enrollments, boolean isEnroll) {
	  AppPreferences pref = AppPreferences.getInstance();		this.courseItems = existingLInkedItems;
		this.removeSurvey = isEnroll;
		this.resolver = new LearningDataSyncer();
		initialize(); 

	    
	}

	/**
	 * For each enrolled bean, the course items from the detail of the linked bean mapped to its id
	 * seed a lookup by item id. Each item from the enrollment's own detail that hits the lookup is
	 * common and is taken out; any other item is added. Whatever is left in the lookup is removed.
	 * Example: lookup {a, b} and enrollment items {b, c} give common b, added c and removed a. Ids
	 * with no detail in the configuration are skipped and keep empty lists.
	 */
	private void classifyEnrollments(Map<String, EnrollmentBean> map) {
		for (final EnrollmentBean bean : this.enrolled) {
			
			
			String itemId = bean.getItemId();
			EnrollmentBean enrollmentBean1 = ( map.get(itemId));
			EnrollmentDetail enrollmentDetail2 = AppshellConfiguration.getInstance().getEnrollmentById( enrollmentBean1.getItemId());
			if( enrollmentDetail2 == null)
				continue;
			List<CourseItem> srcitem = resolver.filterLearningContexts(enrollmentDetail2);			
			Map<String, CourseItem> dstitem = new HashMap<String, CourseItem>();
			for( CourseItem item : srcitem){
				dstitem.put( item.getId(), item);
			}
			EnrollmentDetail enrollmentDetail = AppshellConfiguration.getInstance().getEnrollmentById( itemId);
			List<CourseItem> items = resolver.filterLearningContexts(enrollmentDetail);			
			for( CourseItem item : items){
				if( dstitem.containsKey( item.getId())){
					this.commonItems.get(bean.getItemId()).add(  item);
					dstitem.remove( item.getId());
				} else {
					this.addedItems.get(bean.getItemId()).add(  item);					
				}
			}
			for( CourseItem  item : dstitem.values()){
				this.removedItems.get(bean.getItemId()).add(  item);
			}
			
		}
	}

	/**
	 * The fetch must run first, since it creates the lists and maps that partitionEnrollments
	 * writes into.
	 */
	private void initialize() {
		if (this.removeSurvey) {
			fetchEnrollments();
		} else {
			fetchFilteredEnrollments();
		}
		partitionEnrollments();
		this.computed = true;
	}

		

	private void partitionEnrollments() {
		// Indexed by item id; if two linked beans share an id, the later one wins.
		Map<String, EnrollmentBean> course_items = new HashMap<String, EnrollmentBean>();
		for( EnrollmentBean bean : this.courseItems){
			course_items.put(  bean.getItemId(), bean);
		}
		Map<String, EnrollmentBean> enrl_items = new HashMap<String, EnrollmentBean>();
		for (EnrollmentBean bean : this.enrollments) {

			String itemId = bean.getItemId();
			if( course_items.containsKey( itemId)){
				this.enrolled.add(bean);
				// Removing the id sends a second enrollment with the same id to notEnrolled, so
				// each linked bean is matched at most once.
				enrl_items.put( itemId, course_items.remove( itemId));
				this.removedItems.put(bean.getItemId(), new ArrayList<CourseItem>());
				this.addedItems.put(bean.getItemId(), new ArrayList<CourseItem>());
				this.commonItems.put(bean.getItemId(), new ArrayList<CourseItem>());
			} else {
				this.notEnrolled.add(bean);				
			}
		}
		
		this.courseItems = new ArrayList<EnrollmentBean>();
		for( EnrollmentBean bean : course_items.values()){
			this.courseItems.add(  bean);
		}
		classifyEnrollments(enrl_items);

	}

	private void fetchEnrollments() {
		try {
			String enrollmentListPath = AppshellConfiguration.getInstance().getDataDirectory() + "/enrollmentList.json";
			String data = FileCrypto.INSTANCE.readDecrypted(enrollmentListPath, AppPreferences.getInstance().getString("userId"));
			JSONArray enrollmentJson = new JSONArray( data);
			enrollments = new ArrayList<EnrollmentBean>();
			for (int i = 0; i < enrollmentJson.length(); i++) {
				JSONObject jsonobject = enrollmentJson.getJSONObject(i);
				enrollments.add(new EnrollmentBean(jsonobject));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any read, decryption or JSON failure leaves an empty list, even after a partial
			// parse. In that case every linked bean ends up unmatched.
			enrollments = new ArrayList<EnrollmentBean>();
		}
		this.notEnrolled = new ArrayList<EnrollmentBean>();
		this.enrolled = new ArrayList<EnrollmentBean>();
		this.removedItems = new HashMap<String, List<CourseItem>>();
		this.addedItems = new HashMap<String, List<CourseItem>>();
		this.commonItems = new HashMap<String, List<CourseItem>>();
	}

	private void fetchFilteredEnrollments() {
		try {
			String enrollmentListPath = AppshellConfiguration.getInstance().getDataDirectory() + "/enrollmentList.json";
	     	String userId = AppPreferences.getInstance().getString("userId");
	     	String data = FileCrypto.INSTANCE.readDecrypted(enrollmentListPath, userId);
			JSONArray enrollmentJson = new JSONArray( data);
			enrollments = new ArrayList<EnrollmentBean>();
			for (int i = 0; i < enrollmentJson.length(); i++) {
				JSONObject jsonobject = enrollmentJson.getJSONObject(i);
					EnrollmentBean newEnrollment = new EnrollmentBean(
							jsonobject);
					// An enrollment is added once per linked bean carrying its id, so a duplicated
					// linked id duplicates the enrollment here.
					for( int j = 0; j < courseItems.size(); ++j){
						if( courseItems.get( j).getItemId().equals( newEnrollment.getItemId()))
							enrollments.add(newEnrollment);
					}
			}
		} catch (Exception e) {
			e.printStackTrace();
			enrollments = new ArrayList<EnrollmentBean>();
		}
		this.notEnrolled = new ArrayList<EnrollmentBean>();
		this.enrolled = new ArrayList<EnrollmentBean>();
		this.removedItems = new HashMap<String, List<CourseItem>>();
		this.addedItems = new HashMap<String, List<CourseItem>>();
		this.commonItems = new HashMap<String, List<CourseItem>>();		
	}


	/**
	 * The constructor already completes the pipeline, so these getters normally return the stored
	 * results directly.
	 */
	public List<EnrollmentBean> getNotEnrolled() {
		if (!this.computed)
			initialize();
		return this.notEnrolled;
	}

	public List<EnrollmentBean> getEnrolled() {
		if (!this.computed)
			initialize();
		return this.enrolled;
	}

	public Map<String, List<CourseItem>> getAddedItems() {
		if (!this.computed)
			initialize();
		return this.addedItems;
	}


}
