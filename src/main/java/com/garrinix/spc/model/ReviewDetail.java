/*
 * Holds one review item's details as a flat set of values that parsers fill through setters and
 * screens read through a smaller set of getters. Most setters store the value as given, with no
 * validation and no copying, so lists and JSON objects stay the caller's own references. Date
 * values either stay raw JSON objects or, through setCreator and setOwner, are wrapped in a
 * LocalizedDate. A long run of setters takes a value and keeps nothing, and parseFirstDate through
 * parseFourthDate build a date that is dropped, so calling them leaves every getter result
 * unchanged.
 */
package com.garrinix.spc.model;

import java.util.List;

import org.json.JSONObject;

public class ReviewDetail {
    private String action;
    /**
     * Candidate actions as handed to setActions. setItems takes the same list type but keeps
     * nothing, so only setActions fills this.
     */
    private List<CandidateActions> actions;
    /**
     * This and the other org.json.JSONObject date fields below hold the JSON object itself, not a
     * LocalizedDate. Because the setters store the reference, a caller that changes the object
     * later changes what is held here.
     */
    private org.json.JSONObject asOfDateLocale;
    /**
     * Primitive flags and counts like this start at false or 0 and keep that value until their
     * setter runs, so a flag that was never set cannot be told apart from one set to false.
     */
    private boolean assessment;
    private String assignedBy;
    private String assignedTo;
    /**
     * The assignee fields below are independent copies; nothing here keeps assignee, assigneeId
     * and assigneeDisplayName in step with one another.
     */
    private String assignee;
    private String assigneeActivitySourceType;
    private String assigneeDisplayName;
    private String assigneeId;
    private String assigneeKey;
    private String assigneeListId;
    private String assigneeLocaleId;
    private String assigneePrescriptionDbType;
    private String assigneePrescriptionKey;
    /**
     * The assigneePrescription values arrive separately, and nothing checks that they describe the
     * same prescription.
     */
    private String assigneePrescriptionName;
    private String assigneePrescriptionTagName;
    private String assigneeSourceType;
    private String assigneeTagName;
    private String assignmentId;
    private String assignmentLocaleId;
    private String associatedWith;
    private org.json.JSONObject auditCreatedOn;
    private String auditTagName;
    private String category;
    private String categoryDescription;
    private String codeText;
    private String comment;
    private String commentText;
    private String comments;
    private String componentName;
    private String createdBy;
    private String createdId;
    private org.json.JSONObject createdOn;
    private String definitionName;
    private String definitionTagName;
    private String descriptionName;
    private String domainAdminActivitySourceType;
    private String domainAdminActivitySourceTypeKey;
    private String domainAdminListId;
    private String domainAdminPrescriptionTagName;
    private String domainAdminTagName;
    private String domainAdminType;
    private String domainId;
    private String domainName;
    private String domainTagName;
    /**
     * The due date is kept as text, unlike the JSON objects used for needByDate and
     * originalDueDate.
     */
    private String dueDate;
    /**
     * Days and duration are strings too, so no arithmetic or range check happens on them here.
     */
    private String dueDays;
    private String duration;
    private String evaluator;
    private String evaluatorId;
    private String formId;
    private String goalCategoryId;
    private String goalCategoryLocaleId;
    private String goalCategoryName;
    private String goalCategoryTagName;
    private String goalDefinitionComponentName;
    private String goalDefinitionId;
    private String goalDefinitionLocaleId;
    private String goalDefinitionTagName;
    private String goalProgressId;
    private String goalStatusId;
    private String goalTypeId;
    private String goalTypeLocale;
    private String goalTypeName;
    private String goalTypeTagName;
    private String goalVisibility;
    private String goalVisibilityName;
    private String handleId;
    private String hint;
    private String id;
    private String instructionsCategoryName;
    private String instructionsCategoryType;
    private String instructionsListId;
    /**
     * A plain key string, separate from assigneeKey, sourceKey and statusKey.
     */
    private String key;
    private String labelKey;
    private String labelKeyID;
    private String metadataSourceType;
    private boolean missedGoal;
    private String name;
    private org.json.JSONObject needByDate;
    private org.json.JSONObject observationDate;
    private boolean obsolete;
    private org.json.JSONObject originalDueDate;
    private boolean overwritePercentage;
    private String ownerComponentName;
    private String ownerId;
    private String parentGoal;
    private boolean partialUpdate;
    /**
     * An int stored as given, with no clamping to 0..100; for instance, setPercentage(150) stores
     * 150.
     */
    private int percentage;
    private String pictureURL;
    private String prescriptionActionKey;
    private String prescriptionActionName;
    private String prescriptionDbType;
    private String prescriptionDomainAdminKey;
    private String prescriptionDomainAdminName;
    private String prescriptionDomainAdminType;
    private String prescriptionTagName;
    private String progComponentName;
    private String progResourceId;
    private String progServiceListId;
    private String progServiceSourceType;
    private String progServiceSourceTypeKey;
    private String progSourceKey;
    private String progSourceName;
    private String progSourceSourceType;
    private String progSourceTag;
    private String progSvcName;
    private String progSvcRefId;
    private String progSvcTagName;
    private String progressAssignmentId;
    private String publishedOn;
    private boolean pushed;
    private String qualifierText;
    /**
     * Ordering rank stored as given; a review that never gets setRank holds 0.
     */
    private int rank;
    private String requester;
    private String requesterId;
    private String reviewId;
    private String reviewName;
    private String reviewStatusLocaleId;
    private boolean shared;
    private boolean smartGoal;
    private String sourceKey;
    private String sourceListId;
    private String sourceTagName;
    private String sourceTypeID;
    private String statusDisplay;
    private String statusKey;
    private String statusTag;
    private String statusValue;
    /**
     * A single StageItem set through setStep. It is separate from the steps list and currentStep
     * below, which are GoalNode values set on their own.
     */
    private StageItem step;
    /**
     * No method of this class writes subGoals, so for an object built with new ReviewDetail()
     * getSubGoals returns null.
     */
    private List<GoalNode> subGoals;
    private boolean template;
    private String titleKey;
    private String typeName;
    private String updatedBy;
    private org.json.JSONObject updatedOn;
    private String userId;
    private String versionLocale;
    private String versionTimestampLocaleId;
    private String visibility;
    private String yearText;
	private String title;
	/**
	 * The steps list and the current step are set separately. setCurrentStep does not check that
	 * the node belongs to steps, and setting steps leaves currentStep as it was.
	 */
	private List<GoalNode> steps;
	private GoalNode currentStep;
	private String status;
	/**
	 * Filled by setCreator, which wraps the given JSON in a new LocalizedDate on every call and
	 * replaces any earlier one.
	 */
	private LocalizedDate creator;
	private String priority;
	private String description;
	private String stage;
	/**
	 * Built by setOwner the same way as creator, from its own JSON object.
	 */
	private LocalizedDate owner;
	private String group;
	/**
	 * Display label set by setLabel. It is separate from labelKey and labelKeyID, which setLabel
	 * does not touch.
	 */
	private String label;
	
	/**
	 * Leaves every field at its default: references null, booleans false, ints 0.
	 */
	public ReviewDetail() {
		
	}

	public void setTitle(String title) {
		// The only method that changes what getTitle returns.
		this.title = title;
	}

	public void setSteps(List<GoalNode> ss) {
		// Stores the caller's list itself, so later changes to that list show through getSteps.
		steps = ss;
	}

	public void setCurrentStep(GoalNode gn) {
		this.currentStep = gn;
	}

	public void setStatus(String status) {
		// The only writer of status. statusDisplay, statusKey, statusTag and statusValue are
		// separate fields that getStatus does not read.
		this.status = status;
	}

	public void setCreator(JSONObject data) {
		// The data is passed straight to LocalizedDate's constructor, so whatever that constructor
		// does with its input, null included, decides the outcome.
		creator = new LocalizedDate(data);
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public void setDescription(String desc) {
		description = desc;
	}

	public void setStage(String stage) {
		this.stage = stage;
	}

	public void setOwner(JSONObject data) {
		owner = new LocalizedDate(data);
	}

	/**
	 * Takes the list and keeps nothing; the actions field is filled only through setActions.
	 */
	public void setItems(List<CandidateActions> actions) {
		
	}

	/**
	 * Keeps nothing; the class has no enabled field.
	 */
	public void setEnabled(boolean enabled) {
		
	}

	public void parseFirstDate(JSONObject data) {
		// Builds a LocalizedDate from data into a local variable that goes out of scope, so no
		// field and no getter result changes. parseSecondDate, parseThirdDate and parseFourthDate
		// work the same way.
		LocalizedDate date = new LocalizedDate(data);
	}

	public String getTitle() {
		return title;
	}

	public LocalizedDate getOwner() {
		return owner;
	}

	public String getStage() {
		return stage;
	}

	public void parseSecondDate(JSONObject data) {
		// Any effect lies only inside LocalizedDate's constructor, since the built object is
		// discarded on return.
		LocalizedDate date = new LocalizedDate(data);
	}

	public String getPriority() {
		return priority;
	}

	public String getStatus() {
		return status;
	}

	public void parseThirdDate(JSONObject data) {
		LocalizedDate date = new LocalizedDate(data);
	}

	public LocalizedDate getCreator() {
		return creator;
	}

	public List<GoalNode> getSteps() {
		// Returns the list reference given to setSteps, not a copy.
		return steps;
	}

	public void setLabel(String l) {
		this.label = l;
	}

	/**
	 * Takes the task list and keeps nothing; no field of this class holds tasks.
	 */
	public void setTasks(List<AssignmentCustomValue> tasks) {
		
	}

	public String getDescription() {
		return description;
	}

	/**
	 * Returns the node last given to setCurrentStep, or null before any call.
	 */
	public GoalNode getCurrentStep() {
		return currentStep;
	}

	public void parseFourthDate(JSONObject data) {
		LocalizedDate date = new LocalizedDate(data);
	}

	public void setGroup(String group) {
		this.group = group;
	}

	public String getGroup() {
		return group;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * setMarker and the setters after it, up to setSequence, each take an argument, null included,
	 * and store nothing. A parser may call any of them without changing a field.
	 */
	public void setMarker(String ignoreA) {
		
	}

	public void setHidden(boolean ignorea) {
		
	}

	public void setLocal(boolean ignorea) {
	}

	public void setSubject(String ignorea) {
	}

	public void setUser(String ignoreA) {
	}

	public void setExtra(String ignoreA) {
	}

	public void setOrigin(String ignoreA) {

	}

	public void setReadOnly(boolean ignorea) {

	}

	public void setVersionKey(String ignoreA) {

	}

	public void setWorkflow(String ignoreA) {

	}

	public void setJobId(String ignoreA) {

	}

	public void setJustification(String ignoreA) {

	}

	public void setKeyword(String ignoreA) {

	}

	public void setKind(String ignoreA) {

	}

	public void setLevel(String ignoreA) {

	}

	public void setLocked(boolean ignorea) {
	}

	public void setMessage(String ignoreA) {

	}

	public void setNote(String ignoreA) {

	}

	/**
	 * Stores nothing, although sourceKey, sourceListId, sourceTagName and sourceTypeID have
	 * setters further down that do store.
	 */
	public void setSource(String ignoreA) {
	}

	public void setNickname(String ignoreA) {
	}

	public void setEmailAddress(String ignoreA) {

	}

	public void setXref(String ignoreA) {

	}

	public void setImageUrl(String ignoreA) {

	}

	public void setOptions(List<ProgressEntry> ignoreA) {

	}

	public void setPending(boolean ignorea) {

	}

	public void setDeleted(boolean ignorea) {
	}

	/**
	 * Unlike setPriority, which fills priority and so getPriority, this keeps nothing.
	 */
	public void setPriorityText(String ignoreA) {

	}

	public void setQueue(String ignoreA) {

	}

	public void setSkipped(boolean ignorea) {

	}

	public void setDescriptor(String ignoreA) {
	}

	public void setDescriptorText(String ignoreA) {

	}

	public void setRequired(boolean ignorea) {

	}

	public void setOwnerName(String ignoreA) {

	}

	public void setHeaderText(String ignoreA) {

	}

	public void setHistory(String ignoreA) {

	}

	public void setPublished(boolean ignorea) {

	}

	public void setRole(String ignoreA) {

	}

	public void setVersionText(String ignoreA) {

	}

	public void setIdentifier(String ignoreA) {

	}

	public void setTitleHint(String ignoreA) {

	}

	public void setJustText(String ignoreA) {

	}

	/**
	 * setYearText, not this, fills yearText.
	 */
	public void setYear(String ignoreA) {

	}

	public void setVisible(boolean ignorea) {

	}

	/**
	 * Leaves status untouched; only setStatus changes what getStatus returns.
	 */
	public void setStatusText(String ignoreA) {

	}

	/**
	 * Keeps nothing. The instructions fields are set only through setInstructionsCategoryName,
	 * setInstructionsCategoryType and setInstructionsListId.
	 */
	public void setInstructions(String ignoreA) {

	}

	public void setUrlText(String ignoreA) {

	}

	/**
	 * Does not write codeText; setCodeText further down does.
	 */
	public void setCode(String ignoreA) {

	}

	public void setIdentifierText(String ignoreA) {
	}

	public void setWindowText(String ignoreA) {

	}

	public void setEmailText(String ignoreA) {

	}

	public void setZip(String ignoreA) {

	}

	public void setBadge(String ignoreA) {
	}

	public void setNicknameText(String ignoreA) {
	}

	public void setHistoryText(String ignoreA) {

	}

	/**
	 * Only setHint fills hint.
	 */
	public void setHintText(String ignoreA) {
	}

	public void setExtraText(String ignoreA) {

	}

	public void setWorkflowText(String ignoreA) {

	}

	public void setReasonText(String ignoreA) {

	}

	public void setMarkerText(String ignoreA) {

	}

	public void setTarget(String ignoreA) {

	}

	public void setFooter(String ignoreA) {

	}

	public void setMessageText(String ignoreA) {

	}

	public void setZone(String ignoreA) {

	}

	public void setXrefText(String ignoreA) {

	}

	public void setReason(String ignoreA) {

	}

	public void setOriginText(String ignoreA) {

	}

	public void setQualifier(String ignoreA) {

	}

	public void setLevelText(String ignoreA) {

	}

	public void setFooterText(String ignoreA) {

	}

	public void setKeywordText(String ignoreA) {

	}

	public void setNoteText(String ignoreA) {

	}

	public void setUrl(String ignoreA) {

	}

	public void setYieldText(String ignoreA) {

	}

	/**
	 * The version fields are versionLocale and versionTimestampLocaleId, written only by their own
	 * setters.
	 */
	public void setVersion(String ignoreA) {

	}

	public void setLink(String ignoreA) {

	}

	public void setGrade(String ignoreA) {

	}

	public void setGradeText(String ignoreA) {

	}

	public void setVersionHint(String ignoreA) {

	}

	public void setSubjectText(String ignoreA) {

	}

	public void setKindText(String ignoreA) {

	}

	public void setZipText(String ignoreA) {

	}

	public void setAlias(String ignoreA) {
	}

	public void setRoleText(String ignoreA) {

	}

	public void setInstructionText(String ignoreA) {

	}

	public void setYield(String ignoreA) {

	}

	/**
	 * Neither this nor setTitleText2 changes title; getTitle follows only setTitle.
	 */
	public void setTitleText(String ignoreA) {

	}

	public void setUrlText2(String ignoreA) {

	}

	public void setPrefix(String ignoreA) {

	}

	public void setPhaseText(String ignoreA) {

	}

	public void setJobId2(String ignoreA) {

	}

	public void setPrefixText(String ignoreA) {

	}

	public void setWindow(String ignoreA) {

	}

	public void setLinkText(String ignoreA) {

	}

	public void setAliasText(String ignoreA) {

	}

	public void setPhase(String ignoreA) {

	}

	public void setTitleText2(String ignoreA) {

	}

	public void setKeywordText2(String ignoreA) {

	}

	public void setSourceText(String ignoreA) {

	}

	public void setQueueText(String ignoreA) {

	}

	public void setLevelText2(String ignoreA) {

	}

	public void setPriorityText2(String ignoreA) {

	}

	/**
	 * Stores nothing, so it has no effect on getCategory, and no other method here writes
	 * category.
	 */
	public void setCategory(String ignoreA) {

	}

	public void setLanguage(String ignoreA) {

	}

	public void setCountry(String ignoreA) {

	}

	public void setRegion(String ignoreA) {

	}

	public void setDepartment(String ignoreA) {

	}

	public void setOrganization(String ignoreA) {

	}

	public void setArchived(boolean ignorea) {

	}

	/**
	 * Counts passed here are dropped; rank, set by setRank, is the only ordering number stored.
	 */
	public void setCount(int ignorea) {

	}

	public void setSequence(int ignorea) {

	}

    // Read and written by the parsers and screens under these names.

    public void setAction(String action) {
        this.action = action;
    }

    public void setActions(List<CandidateActions> actions) {
        this.actions = actions;
    }

    public void setAsOfDateLocale(org.json.JSONObject asOfDateLocale) {
        // Kept as raw JSON, with no LocalizedDate conversion like the one setCreator performs.
        this.asOfDateLocale = asOfDateLocale;
    }

    public void setAssessment(boolean assessment) {
        this.assessment = assessment;
    }

    /**
     * No method of this class writes assignedBy, so on a new ReviewDetail this returns null. The
     * same holds for getAssignedTo.
     */
    public String getAssignedBy() {
        return assignedBy;
    }

    public String getAssignedTo() {
        return assignedTo;
    }

    public void setAssignee(String assignee) {
        this.assignee = assignee;
    }

    public void setAssigneeActivitySourceType(String assigneeActivitySourceType) {
        this.assigneeActivitySourceType = assigneeActivitySourceType;
    }

    public void setAssigneeDisplayName(String assigneeDisplayName) {
        this.assigneeDisplayName = assigneeDisplayName;
    }

    public void setAssigneeId(String assigneeId) {
        this.assigneeId = assigneeId;
    }

    public void setAssigneeKey(String assigneeKey) {
        this.assigneeKey = assigneeKey;
    }

    public void setAssigneeListId(String assigneeListId) {
        this.assigneeListId = assigneeListId;
    }

    public void setAssigneeLocaleId(String assigneeLocaleId) {
        this.assigneeLocaleId = assigneeLocaleId;
    }

    public void setAssigneePrescriptionDbType(String assigneePrescriptionDbType) {
        this.assigneePrescriptionDbType = assigneePrescriptionDbType;
    }

    public void setAssigneePrescriptionKey(String assigneePrescriptionKey) {
        this.assigneePrescriptionKey = assigneePrescriptionKey;
    }

    public void setAssigneePrescriptionName(String assigneePrescriptionName) {
        this.assigneePrescriptionName = assigneePrescriptionName;
    }

    public void setAssigneePrescriptionTagName(String assigneePrescriptionTagName) {
        this.assigneePrescriptionTagName = assigneePrescriptionTagName;
    }

    public void setAssigneeSourceType(String assigneeSourceType) {
        this.assigneeSourceType = assigneeSourceType;
    }

    public void setAssigneeTagName(String assigneeTagName) {
        this.assigneeTagName = assigneeTagName;
    }

    public void setAssignmentId(String assignmentId) {
        this.assignmentId = assignmentId;
    }

    public void setAssignmentLocaleId(String assignmentLocaleId) {
        this.assignmentLocaleId = assignmentLocaleId;
    }

    public void setAssociatedWith(String associatedWith) {
        this.associatedWith = associatedWith;
    }

    public void setAuditCreatedOn(org.json.JSONObject auditCreatedOn) {
        this.auditCreatedOn = auditCreatedOn;
    }

    public void setAuditTagName(String auditTagName) {
        this.auditTagName = auditTagName;
    }

    /**
     * With setCategory storing nothing, this returns null on an object built with the constructor
     * and this class's setters.
     */
    public String getCategory() {
        return category;
    }

    public void setCategoryDescription(String categoryDescription) {
        this.categoryDescription = categoryDescription;
    }

    public void setCodeText(String codeText) {
        this.codeText = codeText;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentText(String commentText) {
        // comment, commentText and comments are three separate fields, and each setter writes only
        // its own.
        this.commentText = commentText;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedId(String createdId) {
        this.createdId = createdId;
    }

    public void setCreatedOn(org.json.JSONObject createdOn) {
        // createdOn is the raw JSON date, kept apart from creator, which setCreator builds as a
        // LocalizedDate. No method copies one into the other.
        this.createdOn = createdOn;
    }

    public void setDefinitionName(String definitionName) {
        this.definitionName = definitionName;
    }

    public void setDefinitionTagName(String definitionTagName) {
        this.definitionTagName = definitionTagName;
    }

    public void setDescriptionName(String descriptionName) {
        this.descriptionName = descriptionName;
    }

    public void setDomainAdminActivitySourceType(String domainAdminActivitySourceType) {
        // The source type and its key are kept in separate fields; setting one leaves the other as
        // it was.
        this.domainAdminActivitySourceType = domainAdminActivitySourceType;
    }

    public void setDomainAdminActivitySourceTypeKey(String domainAdminActivitySourceTypeKey) {
        this.domainAdminActivitySourceTypeKey = domainAdminActivitySourceTypeKey;
    }

    public void setDomainAdminListId(String domainAdminListId) {
        this.domainAdminListId = domainAdminListId;
    }

    public void setDomainAdminPrescriptionTagName(String domainAdminPrescriptionTagName) {
        this.domainAdminPrescriptionTagName = domainAdminPrescriptionTagName;
    }

    public void setDomainAdminTagName(String domainAdminTagName) {
        this.domainAdminTagName = domainAdminTagName;
    }

    public void setDomainAdminType(String domainAdminType) {
        this.domainAdminType = domainAdminType;
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public void setDomainTagName(String domainTagName) {
        this.domainTagName = domainTagName;
    }

    /**
     * Returns the text given to setDueDate unchanged, or null when it was never called.
     */
    public String getDueDate() {
        return dueDate;
    }

    public void setDueDate(String dueDate) {
        // Any text, including null or an empty string, is stored without parsing.
        this.dueDate = dueDate;
    }

    public void setDueDays(String dueDays) {
        this.dueDays = dueDays;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEvaluator(String evaluator) {
        this.evaluator = evaluator;
    }

    public void setEvaluatorId(String evaluatorId) {
        this.evaluatorId = evaluatorId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    public void setGoalCategoryId(String goalCategoryId) {
        // Each of the four goal category values is set on its own; no setter derives the name or
        // tag from the id.
        this.goalCategoryId = goalCategoryId;
    }

    public void setGoalCategoryLocaleId(String goalCategoryLocaleId) {
        this.goalCategoryLocaleId = goalCategoryLocaleId;
    }

    public void setGoalCategoryName(String goalCategoryName) {
        this.goalCategoryName = goalCategoryName;
    }

    public void setGoalCategoryTagName(String goalCategoryTagName) {
        this.goalCategoryTagName = goalCategoryTagName;
    }

    public void setGoalDefinitionComponentName(String goalDefinitionComponentName) {
        this.goalDefinitionComponentName = goalDefinitionComponentName;
    }

    public void setGoalDefinitionId(String goalDefinitionId) {
        this.goalDefinitionId = goalDefinitionId;
    }

    public void setGoalDefinitionLocaleId(String goalDefinitionLocaleId) {
        this.goalDefinitionLocaleId = goalDefinitionLocaleId;
    }

    public void setGoalDefinitionTagName(String goalDefinitionTagName) {
        this.goalDefinitionTagName = goalDefinitionTagName;
    }

    public void setGoalProgressId(String goalProgressId) {
        this.goalProgressId = goalProgressId;
    }

    public void setGoalStatusId(String goalStatusId) {
        this.goalStatusId = goalStatusId;
    }

    public void setGoalTypeId(String goalTypeId) {
        this.goalTypeId = goalTypeId;
    }

    public void setGoalTypeLocale(String goalTypeLocale) {
        this.goalTypeLocale = goalTypeLocale;
    }

    public void setGoalTypeName(String goalTypeName) {
        this.goalTypeName = goalTypeName;
    }

    public void setGoalTypeTagName(String goalTypeTagName) {
        this.goalTypeTagName = goalTypeTagName;
    }

    public void setGoalVisibility(String goalVisibility) {
        this.goalVisibility = goalVisibility;
    }

    public void setGoalVisibilityName(String goalVisibilityName) {
        this.goalVisibilityName = goalVisibilityName;
    }

    public void setHandleId(String handleId) {
        this.handleId = handleId;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setId(String id) {
        // Plain id. reviewId, assignmentId and goalDefinitionId are separate fields with separate
        // setters.
        this.id = id;
    }

    public void setInstructionsCategoryName(String instructionsCategoryName) {
        this.instructionsCategoryName = instructionsCategoryName;
    }

    public void setInstructionsCategoryType(String instructionsCategoryType) {
        this.instructionsCategoryType = instructionsCategoryType;
    }

    public void setInstructionsListId(String instructionsListId) {
        this.instructionsListId = instructionsListId;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLabelKey(String labelKey) {
        // Stores the label key only. The text shown comes from setLabel and getLabel, which this
        // does not change.
        this.labelKey = labelKey;
    }

    public void setLabelKeyID(String labelKeyID) {
        this.labelKeyID = labelKeyID;
    }

    public void setMetadataSourceType(String metadataSourceType) {
        this.metadataSourceType = metadataSourceType;
    }

    public void setMissedGoal(boolean missedGoal) {
        this.missedGoal = missedGoal;
    }

    public String getName() {
        // name is separate from title and reviewName, and each has its own setter.
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNeedByDate(org.json.JSONObject needByDate) {
        this.needByDate = needByDate;
    }

    public void setObservationDate(org.json.JSONObject observationDate) {
        this.observationDate = observationDate;
    }

    public void setObsolete(boolean obsolete) {
        this.obsolete = obsolete;
    }

    public void setOriginalDueDate(org.json.JSONObject originalDueDate) {
        this.originalDueDate = originalDueDate;
    }

    public void setOverwritePercentage(boolean overwritePercentage) {
        // Stores the flag only. percentage itself is not touched, whatever the flag's value.
        this.overwritePercentage = overwritePercentage;
    }

    public void setOwnerComponentName(String ownerComponentName) {
        this.ownerComponentName = ownerComponentName;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getParentGoal() {
        // No method here writes parentGoal, so it returns null for an object made with this
        // class's constructor and setters.
        return parentGoal;
    }

    public void setPartialUpdate(boolean partialUpdate) {
        // A flag stored as given; no method here acts on it when other setters run.
        this.partialUpdate = partialUpdate;
    }

    public void setPercentage(int percentage) {
        // Any int is kept, including negative values or values above 100.
        this.percentage = percentage;
    }

    public void setPictureURL(String pictureURL) {
        // Stored as text, with no check of its form.
        this.pictureURL = pictureURL;
    }

    public void setPrescriptionActionKey(String prescriptionActionKey) {
        this.prescriptionActionKey = prescriptionActionKey;
    }

    public void setPrescriptionActionName(String prescriptionActionName) {
        this.prescriptionActionName = prescriptionActionName;
    }

    public void setPrescriptionDbType(String prescriptionDbType) {
        this.prescriptionDbType = prescriptionDbType;
    }

    public void setPrescriptionDomainAdminKey(String prescriptionDomainAdminKey) {
        this.prescriptionDomainAdminKey = prescriptionDomainAdminKey;
    }

    public void setPrescriptionDomainAdminName(String prescriptionDomainAdminName) {
        this.prescriptionDomainAdminName = prescriptionDomainAdminName;
    }

    public void setPrescriptionDomainAdminType(String prescriptionDomainAdminType) {
        this.prescriptionDomainAdminType = prescriptionDomainAdminType;
    }

    public void setPrescriptionTagName(String prescriptionTagName) {
        this.prescriptionTagName = prescriptionTagName;
    }

    public void setProgComponentName(String progComponentName) {
        // The prog setters each fill one string field with the value as given, null included.
        this.progComponentName = progComponentName;
    }

    public void setProgResourceId(String progResourceId) {
        this.progResourceId = progResourceId;
    }

    public void setProgServiceListId(String progServiceListId) {
        this.progServiceListId = progServiceListId;
    }

    public void setProgServiceSourceType(String progServiceSourceType) {
        this.progServiceSourceType = progServiceSourceType;
    }

    public void setProgServiceSourceTypeKey(String progServiceSourceTypeKey) {
        this.progServiceSourceTypeKey = progServiceSourceTypeKey;
    }

    public void setProgSourceKey(String progSourceKey) {
        this.progSourceKey = progSourceKey;
    }

    public void setProgSourceName(String progSourceName) {
        this.progSourceName = progSourceName;
    }

    public void setProgSourceSourceType(String progSourceSourceType) {
        this.progSourceSourceType = progSourceSourceType;
    }

    public void setProgSourceTag(String progSourceTag) {
        this.progSourceTag = progSourceTag;
    }

    public void setProgSvcName(String progSvcName) {
        this.progSvcName = progSvcName;
    }

    public void setProgSvcRefId(String progSvcRefId) {
        this.progSvcRefId = progSvcRefId;
    }

    public void setProgSvcTagName(String progSvcTagName) {
        this.progSvcTagName = progSvcTagName;
    }

    public void setProgressAssignmentId(String progressAssignmentId) {
        this.progressAssignmentId = progressAssignmentId;
    }

    public void setPublishedOn(String publishedOn) {
        // Like dueDate, publishedOn is text rather than a JSON object.
        this.publishedOn = publishedOn;
    }

    public void setPushed(boolean pushed) {
        this.pushed = pushed;
    }

    public void setQualifierText(String qualifierText) {
        this.qualifierText = qualifierText;
    }

    public void setRank(int rank) {
        // Overwrites rank on each call; before any call it is 0.
        this.rank = rank;
    }

    public void setRequester(String requester) {
        this.requester = requester;
    }

    public void setRequesterId(String requesterId) {
        this.requesterId = requesterId;
    }

    public void setReviewId(String reviewId) {
        // reviewId is separate from id, which setId fills; setting one leaves the other unchanged.
        this.reviewId = reviewId;
    }

    public void setReviewName(String reviewName) {
        this.reviewName = reviewName;
    }

    public void setReviewStatusLocaleId(String reviewStatusLocaleId) {
        this.reviewStatusLocaleId = reviewStatusLocaleId;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public void setSmartGoal(boolean smartGoal) {
        this.smartGoal = smartGoal;
    }

    public void setSourceKey(String sourceKey) {
        this.sourceKey = sourceKey;
    }

    public void setSourceListId(String sourceListId) {
        this.sourceListId = sourceListId;
    }

    public void setSourceTagName(String sourceTagName) {
        this.sourceTagName = sourceTagName;
    }

    public void setSourceTypeID(String sourceTypeID) {
        this.sourceTypeID = sourceTypeID;
    }

    public void setStatusDisplay(String statusDisplay) {
        this.statusDisplay = statusDisplay;
    }

    public void setStatusKey(String statusKey) {
        this.statusKey = statusKey;
    }

    public void setStatusTag(String statusTag) {
        this.statusTag = statusTag;
    }

    public void setStatusValue(String statusValue) {
        this.statusValue = statusValue;
    }

    public void setStep(StageItem step) {
        // Replaces the single stage item; steps and currentStep are unaffected.
        this.step = step;
    }

    public List<GoalNode> getSubGoals() {
        return subGoals;
    }

    public void setTemplate(boolean template) {
        this.template = template;
    }

    public void setTitleKey(String titleKey) {
        // titleKey is separate from title, and getTitle does not fall back to it.
        this.titleKey = titleKey;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUpdatedBy(String updatedBy) {
        this.updatedBy = updatedBy;
    }

    public void setUpdatedOn(org.json.JSONObject updatedOn) {
        // Like createdOn, updatedOn holds the caller's JSON object itself.
        this.updatedOn = updatedOn;
    }

    public void setUserId(String userId) {
        // userId here is the review's own value, and no method of this class compares it with the
        // signed-in user.
        this.userId = userId;
    }

    public void setVersionLocale(String versionLocale) {
        this.versionLocale = versionLocale;
    }

    public void setVersionTimestampLocaleId(String versionTimestampLocaleId) {
        this.versionTimestampLocaleId = versionTimestampLocaleId;
    }

    public String getVisibility() {
        // No method of this class writes visibility. goalVisibility and goalVisibilityName are the
        // fields that setters fill.
        return visibility;
    }

    public void setYearText(String yearText) {
        this.yearText = yearText;
    }
}
