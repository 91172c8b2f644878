/*
 * Holds one checklist or course-style record that parsers fill and screens read; it implements
 * Marker. Besides plain fields, it keeps an ordered list of top-level comments added one at a
 * time. Several getters read a field under another name: getStatus returns state, getScale returns
 * rating, and getAttachmentId and getObjectId return id. initialize replaces a null evaluators
 * list with an empty one, and toString renders the object through Gson.
 */
package com.garrinix.spc.model;

import java.util.ArrayList;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class ReviewRecord implements Marker{
    private boolean allowItemLevelEvaluators;
    private Lesson checklistEvaluator;
    /**
     * Final and created empty, so it is never null. addComment appends in arrival order, and
     * getOverallComment reads the last entry.
     */
    private final List<ProgressRecord> comments = new ArrayList<>();
    private String allEvaluators;
    private List<Lesson> assignees;
    private String checklistId;
    private String comment;
    private Lesson completedBy;
    /**
     * Completion, date info and due date are raw JSON objects, unlike date, which setDate wraps in
     * a LocalizedDate.
     */
    private org.json.JSONObject completedOn;
    private org.json.JSONObject dateInfo;
    private org.json.JSONObject dueDate;
    private int dueDays;
    private List<Lesson> evaluators;
    private String id;
    private String instructions;
    private List<CourseDetail> items;
    private Lesson learner;
    private String lockedById;
    private String lockedByName;
    /**
     * One flag answers both isNotifyAllEnabled and isNotifyEnabled, so the two always agree.
     */
    private boolean otherEvaluator;
    private String overallComment;
    private String overallStatus;
    private int percentComplete;
    private String ratingScale;
    /**
     * Backs isSubmitEnabled and is set only through setSelfEvaluator.
     */
    private boolean selfEvaluator;
    /**
     * state and status are separate fields. setState feeds getStatus, while setStatus writes
     * status, which no getter here returns.
     */
    private String state;
    private String status;
    private String type;
	private String description;
	private int rank;
	private String name;
	private List<Lesson> lessons;
	private ProgressRecord progress;
	private boolean published;
	private Lesson currentLesson;
	private LocalizedDate date;
	private List<CourseDetail> courses;
	private boolean hidden;
	private String summary;
	private String subtitle;
	private String title;
	private boolean locked;
	private RatingScale rating;
	private String code;
	private boolean deleted;
	private String url;
	private List<Lesson> completedLessons;
	
	/**
	 * Leaves the comment list empty and every other reference null, so getEvaluators returns null
	 * until setEvaluators or initialize runs.
	 */
	public ReviewRecord()
	{
		
	}

	public int getRank() {
		return this.rank;
	}
	
	public void setRank(int rank) {
		this.rank = rank;
	}	

	public boolean isPublished() {
		return published;
	}
	
	public void setPublished(boolean published) {
		this.published = published;
	}
	
	public boolean isLocked() {
		return locked;
	}
	
	public void setLocked(boolean locked) {
		this.locked = locked;
	}
	
	public boolean isHidden() {
		return hidden;
	}
	
	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}
	
	public LocalizedDate getDate() {
		return this.date;
	}
	
	public void setDate(JSONObject data) {
		// Builds a fresh LocalizedDate from data on each call; getDate returns that wrapper, not
		// the JSON.
		this.date = new LocalizedDate(data);
	}
	
	public boolean isDeleted() {
		return deleted;
	}
	
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getUrl() {
		return url;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	public String getCode() {
		return code;
	}
	
	public void setCode(String code) {
		this.code = code;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	 
	public List<Lesson> getLessons() {
		return lessons;
	}
	
	public void setLessons(List<Lesson> lessons) {
		this.lessons = lessons;
	}
	
	public List<Lesson> getCompletedLessons() {
		return completedLessons;
	}

	public void setCompletedLessons(List<Lesson> completedLessons) {
		this.completedLessons = completedLessons;
	}

	public RatingScale getRating() {
		return rating;
	}

	public void setRating(RatingScale rating) {
		this.rating = rating;
	}
	
	public ProgressRecord getProgress() {
		return progress;
	}
	
	public void setProgress(ProgressRecord progress) {
		this.progress = progress;
	}
	
	public String getSummary() {
		return summary;
	}
	
	public void setSummary(String summary) {
		this.summary = summary;
	}
	
	public String getSubtitle() {
		return subtitle;
	}
	
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	public Lesson getCurrentLesson() {
		return this.currentLesson;
	}
	
	public void setCurrentLesson(Lesson lesson) {
		this.currentLesson = lesson;
	}
	
	public List<CourseDetail> getCourses() {
		return courses;
	}
	
	public void setCourses(List<CourseDetail> courses) {
		this.courses = courses;
	}
	
	@Override
	public String toString() {
		return new Gson().toJson(this);
	}

	/**
	 * setMarker through setCollaboration take a value and store nothing.
	 */
	public void setMarker(String ignoreA) {
		
	}

	public void setVersionKey(int ignoreA) {
		
	}

	public void setVisible(String ignoreA) {
		
	}

	public void setLocatorId(String ignoreA) {
	}

	public void setSubject(String ignoreA) {
	}

	public void setTeam(Lesson ignoreA) {
		
	}

	public void setCollaboration(Lesson ignoreA) {
		
	}

	public void parseStartDate(JSONObject data) {
		// Builds a LocalizedDate into a local that is dropped on return, so no field changes.
		// parseEndDate does the same.
		LocalizedDate date = new LocalizedDate(data);
	}

	public void parseEndDate(JSONObject data) {
		LocalizedDate date = new LocalizedDate(data);
	}

    // Read and written by the parsers and screens under these names.

    public String getAllEvaluators() {
        return allEvaluators;
    }

    public void setAssignees(List<Lesson> assignees) {
        this.assignees = assignees;
    }

    /** The held checklist's attachments are kept under its own id. */
    public String getAttachmentId() {
        // Returns the same id as getId and getObjectId, so setId changes all three.
        return id;
    }

    public String getChecklistId() {
        return checklistId;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCompletedBy(Lesson completedBy) {
        this.completedBy = completedBy;
    }

    public void setCompletedOn(org.json.JSONObject completedOn) {
        this.completedOn = completedOn;
    }

    public void setDateInfo(org.json.JSONObject dateInfo) {
        this.dateInfo = dateInfo;
    }

    public org.json.JSONObject getDueDate() {
        return dueDate;
    }

    public void setDueDate(org.json.JSONObject dueDate) {
        this.dueDate = dueDate;
    }

    public void setDueDays(int dueDays) {
        this.dueDays = dueDays;
    }

    public List<Lesson> getEvaluators() {
        return evaluators;
    }

    /** Readies a copy rebuilt from its JSON text: a checklist without evaluators gets an empty list. */
    public void initialize() {
        if (evaluators == null) {
            // Only fills a null list. An existing list, empty or not, is left as it was, so a
            // second call changes nothing.
            evaluators = new ArrayList<>();
        }
    }

    public void setEvaluators(List<Lesson> evaluators) {
        // Stores the caller's list itself, so a later null here undoes what initialize did.
        this.evaluators = evaluators;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public List<CourseDetail> getItems() {
        return items;
    }

    public void setItems(List<CourseDetail> items) {
        this.items = items;
    }

    public Lesson getLearner() {
        return learner;
    }

    public void setLearner(Lesson learner) {
        this.learner = learner;
    }

    public String getLockedById() {
        return lockedById;
    }

    public void setLockedById(String lockedById) {
        this.lockedById = lockedById;
    }

    public String getLockedByName() {
        return lockedByName;
    }

    public void setLockedByName(String lockedByName) {
        this.lockedByName = lockedByName;
    }

    /** Evaluators other than the user may be notified; the parser marks them as it reads the evaluators. */
    public boolean isNotifyAllEnabled() {
        // True once setOtherEvaluator(true) runs; false on a new record.
        return otherEvaluator;
    }

    public boolean isNotifyEnabled() {
        return otherEvaluator;
    }

    /** The held checklist's id, as its attachment and notify requests name it. */
    public String getObjectId() {
        return id;
    }

    public void setOtherEvaluator(boolean otherEvaluator) {
        this.otherEvaluator = otherEvaluator;
    }

    /** The checklist's own comment: the last one of its top-level comments, or null. */
    public ProgressRecord getOverallComment() {
        // For example, after addComment(a) and then addComment(b) this returns b, and with no
        // comments added it returns null. The overallComment field plays no part.
        return comments.isEmpty() ? null : comments.get(comments.size() - 1);
    }

    public void setOverallStatus(String overallStatus) {
        // overallStatus is separate from state and status, and neither getter returns it.
        this.overallStatus = overallStatus;
    }

    public int getPercentComplete() {
        return percentComplete;
    }

    public void setPercentComplete(int percentComplete) {
        this.percentComplete = percentComplete;
    }

    public String getRatingScale() {
        // Returns the ratingScale string, which no method here writes. getScale and getRating
        // return the RatingScale object instead.
        return ratingScale;
    }

    /** The rating scale that the checklist parser stores as rating; its levels are its items. */
    public RatingScale getScale() {
        // Same object as getRating, so setRating changes both.
        return rating;
    }

    public void setSelfEvaluator(boolean selfEvaluator) {
        this.selfEvaluator = selfEvaluator;
    }

    public void setState(String state) {
        this.state = state;
    }

    /** The held checklist's status (SUCCESSFUL, INPROGRESS, ...), which its parser hands in as the state. */
    public String getStatus() {
        // Returns state, not the status field; for example, setStatus("A") followed by
        // setState("B") makes this return B.
        return state;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /** The user, among the evaluators, may submit the evaluation. */
    public boolean isSubmitEnabled() {
        // Mirrors selfEvaluator, which is false until setSelfEvaluator(true) runs.
        return selfEvaluator;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void handleFlag(boolean allowItemLevelEvaluators) {
        this.allowItemLevelEvaluators = allowItemLevelEvaluators;
    }

    public void handleLesson(Lesson checklistEvaluator) {
        // Keeps the checklist-level evaluator in checklistEvaluator, separate from the evaluators
        // list.
        this.checklistEvaluator = checklistEvaluator;
    }

    public void addComment(ProgressRecord comment) {
        // Appends without checks, so a null or repeated comment is kept, and the list grows with
        // each call.
        comments.add(comment);
    }
}
