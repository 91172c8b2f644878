package com.garrinix.spc.model;

import java.util.List;

import org.json.JSONObject;

/**
 * Holds a review's title, steps, current step, status, priority, description, stage, group, label,
 * and creator and owner dates. Many setters accept a value without storing it, so getters return
 * only what the storing setters set. Fields stay null until set.
 */
public class ReviewDetail {
	private String title;
	private List<GoalNode> steps;
	private GoalNode currentStep;
	private String status;
	private LocalizedDate creator;
	private String priority;
	private String description;
	private String stage;
	private LocalizedDate owner;
	private String group;
	private String label;
	
	public ReviewDetail() {
		
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * The list is kept by reference, so getSteps returns the same list and later changes by the
	 * caller show up here.
	 */
	public void setSteps(List<GoalNode> ss) {
		steps = ss;
	}

	/**
	 * Nothing checks that the current step is one of steps.
	 */
	public void setCurrentStep(GoalNode gn) {
		this.currentStep = gn;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Each call replaces creator with a new LocalizedDate built from data. There is no null check
	 * here.
	 */
	public void setCreator(JSONObject data) {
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

	/**
	 * Each call replaces owner with a new LocalizedDate built from data. There is no null check
	 * here.
	 */
	public void setOwner(JSONObject data) {
		owner = new LocalizedDate(data);
	}

	public void setItems(List<CandidateActions> actions) {
		
	}

	public void setEnabled(boolean enabled) {
		
	}

	public void parseFirstDate(JSONObject data) {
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
		return steps;
	}

	/**
	 * label is only set through setLabel and is not derived from status or stage.
	 */
	public void setLabel(String l) {
		this.label = l;
	}

	public void setTasks(List<AssignmentCustomValue> tasks) {
		
	}

	public String getDescription() {
		return description;
	}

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

	public void setYear(String ignoreA) {

	}

	public void setVisible(boolean ignorea) {

	}

	public void setStatusText(String ignoreA) {

	}

	public void setInstructions(String ignoreA) {

	}

	public void setUrlText(String ignoreA) {

	}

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

	public void setCount(int ignorea) {

	}

	public void setSequence(int ignorea) {

	}

}
