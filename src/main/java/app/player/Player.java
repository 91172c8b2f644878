/*
 * Runs one learner's launch of a course. launch records the content id, builds the course content
 * and tracking session, starts an attempt, then restores lesson statuses into the result map and
 * binds the first leaf item. A non-null content id marks the player as launched, and selectItem
 * later moves between leaf items, rebinding the tracking session each time. The two public static
 * flags are shared by every player.
 */
package app.player;

import com.garrinix.model.CMIRegistration;
import com.garrinix.model.ContentAttempt;
import com.garrinix.model.LearnerContext;
import com.garrinix.model.ResultObject;

import app.content.download.PlayerSession;
import app.error.FormattedException;

import scorm.manifest.ContentItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Player {

	/** Set while a sync is outstanding; the bridge then shows the syncing progress on exit. */
	public static boolean pendingSync;

	/** The bridge turns it off once an exit event starts its sync. */
	public static boolean syncEnabled = true;

	private static String lastEvent;

	/** Keeps the last event the content reported through the bridge. */
	public static void recordEvent(String info) {
		lastEvent = info;
	}

	private TrackingSession trackingData;

	private String contentId;

	private LearnerContext learnerContext;

	private CourseContent manifest;

	private Map<String, ResultObject> resultObjects = new HashMap<String, ResultObject>();

	private ContentItem currentItem;

	private ContentItem[] items;

	/**
	 * Order matters: the tracking session must exist before launchFirstItem reads its data store.
	 */
	private void initialize() throws FormattedException {
		manifest = CourseContent.getInstance(contentId);
		trackingData = new TrackingSession(learnerContext);
		getVersion();
	}

	/**
	 * An empty leaf-item array throws here; launch wraps that as a launch failure.
	 */
	private void launchFirstItem() throws FormattedException {
		this.syncLessonStatus();
		items = manifest.getManifest().getLeafItems();
		ContentItem firstItem = items[0];
		firstItem.reserved(true);
		PlayerSession.getInstance().setAction(firstItem.getIdentifier());
		setCurrentItem(items[0]);
		PlayerSession.getInstance().setItems(items);
	}

	/**
	 * Gets or creates a result per lesson activity id and copies the lesson status into it. With
	 * no active attempt the map is left unchanged, and a repeated activity id keeps the last
	 * status.
	 */
	private void syncLessonStatus() throws FormattedException {

		/*
		 * Recover lesson status from the active attempt.
		 */
		ContentAttempt activeAttempt = getTrackingData().getDataStore().getActiveAttempt();
		if (activeAttempt == null) {
			return;
		}
		List<CMIRegistration> lessons = activeAttempt.getLessons();
		for (CMIRegistration lesson : lessons) {
			ResultObject result = getResults().get(lesson.getActivityID());
			if (result == null) {
				result = new ResultObject();
				getResults().put(lesson.getActivityID(), result);
			}
			result.setLessonStatus(lesson.getLessonStatus());
		}

	}

	public void launch(LearnerContext learnerContext) throws FormattedException {
		// Only the launched check and the claim of the content id are locked; initialization runs
		// outside the lock.
		synchronized (this) {
			if (isLaunched()) {
				throw new FormattedException(PlayerError.PlayerAlreadyLaunchedException);
			}
			this.contentId = learnerContext.getContentID();
			this.learnerContext = learnerContext;
		}
		try {
			initialize();
			trackingData.commit();
			launchFirstItem();
		} catch (Exception ex) {
			// Clearing the id makes isLaunched false again, so launch can be retried.
			contentId = null;
			throw new FormattedException(PlayerError.GeneralPlayerLaunchFailureException, ex);
		}
	}

	public ContentItem getCurrentItem() {
		return currentItem;
	}

	public TrackingSession getTrackingData() {
		return trackingData;
	}

	public Map<String, ResultObject> getResults() {
		return resultObjects;
	}

	public boolean isLaunched() {
		return contentId != null;
	}

	public String getItemUrl(int index) throws FormattedException {
		CourseContent manifest = getManifest();
		// The argument expression loads the manifest before getFileUrl runs, which that method
		// needs.
		return manifest.getFileUrl(manifest.getManifest().getLeafItems()[index].getIdentifier());
	}

	/**
	 * An out-of-range number throws ArrayIndexOutOfBoundsException; only FormattedException is
	 * caught and printed.
	 */
	public void selectItem(int itemNumber) {
		try {
			this.syncLessonStatus();
			items = manifest.getManifest().getLeafItems();
			setCurrentItem(items[itemNumber]);
		} catch (FormattedException e) {
			e.printStackTrace();
		}
	}

	public CourseContent getManifest() {
		return manifest;
	}

	private void setCurrentItem(ContentItem item) throws FormattedException {
		currentItem = item;
		trackingData.bindItem(item);
	}

	/**
	 * Returns the item's launch URL.
	 */
	public String getItemTitle(int index) throws FormattedException {
		return getManifest().getManifest().getLeafItems()[index].getLaunchUrl();
	}

	private String getVersion() throws FormattedException {
		return "1.2";
	}

}
