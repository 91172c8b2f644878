/*
 * Holds one assessment or course task: display values such as title, code, rank, counts and flags,
 * plus exam-launch settings such as time limits, navigation, scoring and proctoring. Several
 * setters write two fields at once, so a value parsed under one name reads back under another.
 * setId also fills reviewUrl, setName fills assessName, setContextId fills examId,
 * setSubscriptionId fills attemptId, setReviewMode fills reviewPolicy, setTimeLimitMode fills
 * timerLevel, setIntroduction fills welcomeMessage and setQuestions fills steps, while the
 * navigation and proctoring setters fill the fields their is-methods read. A later direct setter
 * of the second field, such as setSteps, overwrites the copy.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

public class ReviewTask {
    private boolean allowNavigation;
    private String assessName;
    private String attemptId;
    private boolean backNavigationEnabled;
    private org.json.JSONObject completedOn;
    private String conclusion;
    private String contextId;
    private boolean correctAllowed;
    /**
     * Current page, time spent and time limit are ints kept as given; nothing here checks them
     * against questionCount or against each other.
     */
    private int currentPage;
    private String examId;
    private String examType;
    private String failureMessage;
    private boolean hideAnswersInReview;
    private boolean hintAllowed;
    private String id;
    private boolean incorrectAllowed;
    private String instrumentType;
    private String introduction;
    /**
     * Stored by setLaunchCount; attempts, set by setAttempts, is a separate count.
     */
    private int launchCount;
    private String messagesType;
    private boolean mustPass;
    private String name;
    private boolean navigationEnabled;
    private String passingMessage;
    /**
     * Passing score, returned by getPassScore. hasPassScore reports mustPass, not whether this is
     * above 0.
     */
    private int passingScore;
    private boolean pauseAllowed;
    private boolean previousAllowed;
    private boolean proctored;
    private boolean proctoringRequired;
    private String questionControlType;
    private int questionCount;
    private boolean questionLevelResult;
    /**
     * After setQuestions, questions and steps are one list object, so adding to it shows through
     * both getters.
     */
    private List<CourseDetails> questions;
    private String reviewMode;
    private String reviewPolicy;
    private String reviewType;
    private String reviewUrl;
    private String scoringType;
    private boolean showAnswers;
    private boolean showStructureHeader;
    private boolean showTopicResult;
    private org.json.JSONObject startedOn;
    private String status;
    private String studentId;
    private String studentName;
    private String subscriptionId;
    /**
     * Time limit as an int whose unit is not fixed here; timeLimitType and timeLimitMode are kept
     * beside it as text.
     */
    private int timeLimit;
    private String timeLimitMode;
    private String timeLimitType;
    private int timeSpent;
    /**
     * Warning threshold as an int; warningTime is a separate string field.
     */
    private int timeoutWarning;
    private String timerLevel;
    private String trackingKeyType;
    private String type;
    private boolean unansweredAllowed;
    private int versionNo;
    /**
     * No method here writes warningTime, so getWarningTime returns null on a new task.
     */
    private String warningTime;
    private String welcomeMessage;

	private int count;
	private String description;
	private int rank;
	private String code;
	private boolean hidden;
	private String summary;
	private boolean expanded;
	private List<CourseDetails> steps;
	private boolean required;
	private String label;
	private int total;
	private int duration;
	private String notes;
	private String imageUrl;
	/**
	 * Written by setMaxScore and read by getMaxScore; separate from passingScore.
	 */
	private int maxScore;
	private boolean locked;
	private String title;
	private String url;
	private boolean completed;
	private boolean archived;
	private int attempts;
	
	/**
	 * Starts with every flag false, every count 0 and every reference null, so isNavigationEnabled
	 * and isProctored are false until their source setters run.
	 */
	public ReviewTask() {
		
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void parseStartDate(JSONObject data) {
		// Builds a LocalizedDate into a local that is dropped, so no field changes; parseEndDate
		// does the same with its data.
		LocalizedDate date = new LocalizedDate(data);
	}

	public void parseEndDate(JSONObject data) {
		LocalizedDate date = new LocalizedDate(data);
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public void setRequired(boolean required) {
		this.required = required;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public void setCount(int count) {
		// count and total are two separate numbers, and neither setter changes the other.
		this.count = count;
	}

	public void setArchived(boolean archived) {
		this.archived = archived;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setMaxScore(int score) {
		maxScore = score;
	}

	public void setAttempts(int attempts) {
		this.attempts = attempts;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * Replaces steps only; questions, if set earlier by setQuestions, keeps the old list.
	 */
	public void setSteps(List<CourseDetails> steps) {
		this.steps = steps;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setCompleted(boolean complete) {
		// The only writer of completed. status, set by setStatus, is separate and is not consulted
		// by isCompleted.
		this.completed = complete;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getUrl() {
		return url;
	}

	public int getRank() {
		return rank;
	}

	public int getTotal() {
		return total;
	}

	public List<CourseDetails> getSteps() {
		return steps;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public String getSummary() {
		return summary;
	}

	public String getCode() {
		return code;
	}

	public boolean isCompleted() {
		return completed;
	}

	public boolean isHidden() {
		return hidden;
	}

	public boolean isLocked() {
		return locked;
	}

	public boolean isArchived() {
		return archived;
	}

	public String getTitle() {
		return title;
	}

	public int getDuration() {
		return duration;
	}

	public int getCount() {
		return count;
	}

	public String getNotes() {
		return notes;
	}

	public int getAttempts() {
		return attempts;
	}

	public int getMaxScore() {
		return maxScore;
	}

	public boolean isRequired() {
		return required;
	}

	public String getDescription() {
		return description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	@Override
	public String toString() {
		// Gson serializes every field, so both copies of each mirrored value appear in the output.
		return new Gson().toJson(this);
	}

	/**
	 * setUserId through setFavorite take a value and keep nothing; setActive, setPublished and the
	 * rest leave every getter unchanged.
	 */
	public void setUserId(String ignoreA) {
		
	}

	public void setGrade(String ignoreA) {

	}

	public void setManagementLevel(String ignoreA) {

	}

	public void setFirstName(String ignoreA) {

	}

	public void setEmail(String ignoreA) {

	}

	public void setPercentile(int ignorea) {

	}

	public void setLastName(String ignoreA) {

	}

	public void setJobTitle(String ignoreA) {

	}

	public void setFormId(String ignoreA) {

	}

	public void setEvaluatorId(String ignoreA) {

	}

	public void setLocation(String ignoreA) {
	}

	public void setManagerId(String ignoreA) {

	}

	public void setDepartment(String ignoreA) {

	}

	public void setSelected(boolean ignorea) {

	}

	public void setEditable(boolean ignorea) {

	}

	public void setVisible(boolean ignorea) {

	}

	public void setOrganization(String ignoreA) {

	}

	public void setWeight(int ignorea) {

	}

	public void setLocale(String ignoreA) {

	}

	public void setOptional(boolean ignorea) {

	}

	public void setActive(boolean ignorea) {

	}

	public void setPublished(boolean ignorea) {

	}

	public void setFavorite(boolean ignorea) {

	}

    // Read and written by the parsers and screens under these names.

    /** The player reads it as navigation enabled. */
    public void setAllowNavigation(boolean allowNavigation) {
        // No other method writes navigationEnabled, so after this call both fields hold the same
        // value.
        this.allowNavigation = allowNavigation;
        this.navigationEnabled = allowNavigation;
    }

    public String getAssessName() {
        return assessName;
    }

    public String getAttemptId() {
        return attemptId;
    }

    public boolean isBackNavigationEnabled() {
        return backNavigationEnabled;
    }

    public void setCompletedOn(org.json.JSONObject completedOn) {
        this.completedOn = completedOn;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public String getContextId() {
        return contextId;
    }

    /** The tracking key's context, which the player's exit names as the exam. */
    public void setContextId(String contextId) {
        this.contextId = contextId;
        // Afterwards getContextId and getExamId return the same string; for example,
        // setContextId("c1") makes both return c1.
        this.examId = contextId;
    }

    public void setCorrectAllowed(boolean correctAllowed) {
        this.correctAllowed = correctAllowed;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        // Stored as given; the class does not move it when the questions change.
        this.currentPage = currentPage;
    }

    public String getExamId() {
        // Null until setContextId runs, since examId has no other writer.
        return examId;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public void setFailureMessage(String failureMessage) {
        this.failureMessage = failureMessage;
    }

    public void setHideAnswersInReview(boolean hideAnswersInReview) {
        this.hideAnswersInReview = hideAnswersInReview;
    }

    public void setHintAllowed(boolean hintAllowed) {
        this.hintAllowed = hintAllowed;
    }

    /** The attempt id, which its review request names. */
    public void setId(String id) {
        this.id = id;
        // getReviewUrl returns exactly the id, with no URL built around it; for example,
        // setId("7") makes getReviewUrl return 7.
        this.reviewUrl = id;
    }

    public void setIncorrectAllowed(boolean incorrectAllowed) {
        this.incorrectAllowed = incorrectAllowed;
    }

    public void setInstrumentType(String instrumentType) {
        this.instrumentType = instrumentType;
    }

    /** The welcome screen shows the introduction. */
    public void setIntroduction(String introduction) {
        this.introduction = introduction;
        // getWelcomeMessage reads the copy, and introduction itself has no getter here.
        this.welcomeMessage = introduction;
    }

    public void setLaunchCount(int launchCount) {
        this.launchCount = launchCount;
    }

    public void setMessagesType(String messagesType) {
        this.messagesType = messagesType;
    }

    public void setMustPass(boolean mustPass) {
        this.mustPass = mustPass;
    }

    public String getName() {
        return name;
    }

    /** The proctor sign-in shows it as the assessment name. */
    public void setName(String name) {
        this.name = name;
        // getName and getAssessName then agree, since no other method writes assessName.
        this.assessName = name;
    }

    public boolean isNavigationEnabled() {
        return navigationEnabled;
    }

    /** The passing score that ExamLaunchParser stores, in percent. */
    public int getPassScore() {
        // Returned as stored, with no conversion; 0 before setPassingScore runs.
        return passingScore;
    }

    /** An exam that must be passed shows its passing score. */
    public boolean hasPassScore() {
        // Reads mustPass only, so a task with passingScore 80 but mustPass false reports no pass
        // score.
        return mustPass;
    }

    /** With a structure header each question shows its topic or section. */
    public boolean hasTopics() {
        // Mirrors showStructureHeader, which is false until setShowStructureHeader(true) runs.
        return showStructureHeader;
    }

    public void setPassingMessage(String passingMessage) {
        this.passingMessage = passingMessage;
    }

    public void setPassingScore(int passingScore) {
        this.passingScore = passingScore;
    }

    public void setPauseAllowed(boolean pauseAllowed) {
        this.pauseAllowed = pauseAllowed;
    }

    /** The player reads it as back navigation enabled. */
    public void setPreviousAllowed(boolean previousAllowed) {
        this.previousAllowed = previousAllowed;
        // The two fields change together, and backNavigationEnabled has no other writer.
        this.backNavigationEnabled = previousAllowed;
    }

    public boolean isProctored() {
        return proctored;
    }

    /** A test that needs a proctor is proctored. */
    public void setProctoringRequired(boolean proctoringRequired) {
        this.proctoringRequired = proctoringRequired;
        // isProctored reads the copy; proctoringRequired and proctored never differ, since only
        // this method writes either of them.
        this.proctored = proctoringRequired;
    }

    public void setQuestionControlType(String questionControlType) {
        this.questionControlType = questionControlType;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public boolean isQuestionLevelResult() {
        // No method here writes questionLevelResult, so this returns false on a new task.
        return questionLevelResult;
    }

    public List<CourseDetails> getQuestions() {
        return questions;
    }

    /** The questions are the steps that the evaluation checks. */
    public void setQuestions(List<CourseDetails> questions) {
        this.questions = questions;
        // Both fields now refer to the caller's list itself.
        this.steps = questions;
    }

    /** The review mode (ALWAYS, ...) is the review policy. */
    public void setReviewMode(String reviewMode) {
        this.reviewMode = reviewMode;
        // getReviewPolicy returns the mode string unchanged; reviewType is separate and set by
        // setReviewType.
        this.reviewPolicy = reviewMode;
    }

    public String getReviewPolicy() {
        return reviewPolicy;
    }

    public void setReviewType(String reviewType) {
        this.reviewType = reviewType;
    }

    public String getReviewUrl() {
        // Holds the id from setId, or null before it runs.
        return reviewUrl;
    }

    public void setScoringType(String scoringType) {
        this.scoringType = scoringType;
    }

    public void setShowAnswers(boolean showAnswers) {
        this.showAnswers = showAnswers;
    }

    public void setShowStructureHeader(boolean showStructureHeader) {
        this.showStructureHeader = showStructureHeader;
    }

    public void setShowTopicResult(boolean showTopicResult) {
        this.showTopicResult = showTopicResult;
    }

    public void setStartedOn(org.json.JSONObject startedOn) {
        this.startedOn = startedOn;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    /** The tracking key's subscription, which the player's exit names with the exam. */
    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
        // Afterwards getAttemptId and getSubscriptionId return the same value, since no other
        // method writes attemptId.
        this.attemptId = subscriptionId;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    /** The time limit's mode (EXAM or QUESTION) is the timer level. */
    public void setTimeLimitMode(String timeLimitMode) {
        this.timeLimitMode = timeLimitMode;
        // getTimerLevel returns the mode as given, whether EXAM, QUESTION or any other text,
        // without checking it.
        this.timerLevel = timeLimitMode;
    }

    public void setTimeLimitType(String timeLimitType) {
        this.timeLimitType = timeLimitType;
    }

    public int getTimeSpent() {
        return timeSpent;
    }

    public void setTimeSpent(int timeSpent) {
        // Any int is kept, including values past timeLimit; nothing here compares the two.
        this.timeSpent = timeSpent;
    }

    public void setTimeoutWarning(int timeoutWarning) {
        // Kept as given, and getTimeoutWarning returns it unchanged, or 0 if it was never set.
        this.timeoutWarning = timeoutWarning;
    }

    public int getTimeoutWarning() {
        return timeoutWarning;
    }

    public String getTimerLevel() {
        return timerLevel;
    }

    public void setTrackingKeyType(String trackingKeyType) {
        this.trackingKeyType = trackingKeyType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUnansweredAllowed(boolean unansweredAllowed) {
        this.unansweredAllowed = unansweredAllowed;
    }

    public void setVersionNo(int versionNo) {
        this.versionNo = versionNo;
    }

    public String getWarningTime() {
        return warningTime;
    }

    public String getWelcomeMessage() {
        // Null until setIntroduction runs, since that is the only writer.
        return welcomeMessage;
    }
}
