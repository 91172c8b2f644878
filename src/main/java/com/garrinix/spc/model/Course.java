/*
 * Describes a course or task: catalogue fields (code, title, description, category, level,
 * duration, image, lock state, actions) and task fields (task number, references, objectives,
 * registration module id and status, sign-off, URL-task flag, launch URL). Several accessors share
 * one field: getName/setName and getTitle/setTitle use title, setId and setTaskId write id,
 * getStatus reads regModuleStatus and getDisplayId reads taskNo. The Boolean wrapper fields may
 * hold null, and the yes/no questions built on them treat null as false.
 */
package com.garrinix.spc.model;

import java.util.List;

public class Course implements Marker {
    private String compStatusDesc;
    private String launchUrl;
    private String objectives;
    private String regModId;
    private String regModuleStatus;
    /**
     * Boolean wrappers such as signedOff and urlTask hold three states; null means never set, and
     * getCompleted and hasLaunchUrl read it as false.
     */
    private Boolean signedOff;
    private String taskNo;
    private String taskReferences;
    private Boolean urlTask;
    private String id;
    private String title;
    private String description;
    private String code;
    private String category;
    private String url;
    private String imageUrl;
    private String level;
    private String duration;
    /**
     * A primitive, so a course is unlocked until setLocked(true) runs.
     */
    private boolean locked;
    /**
     * A caller that assigns getEnabled to a boolean throws NullPointerException while this is
     * still null.
     */
    private Boolean enabled;
    private List<ActionInfo> actions;

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public String getDescription() {
        return description;
    }

    public String getCode() {
        return code;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<ActionInfo> getActions() {
        return actions;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /** The URL set with setUrl, else the task's launch URL. */
    public String getUrl() {
        // Example: url "a" and launchUrl "b" give "a"; url null gives "b"; both null give null.
        // Passing null to setUrl brings back the launch URL.
        return url != null ? url : launchUrl;
    }

    /** True for a URL task, whose screen shows only its launch link. */
    public boolean hasLaunchUrl() {
        // Boolean.TRUE.equals avoids unboxing, so urlTask null or false both give false.
        return Boolean.TRUE.equals(urlTask);
    }

    public void setActions(List<ActionInfo> actions) {
        this.actions = actions;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setSummary(String i) {

    }

    // Read and written by the parsers and screens under these names.

    /** The learner's registration module of a task: the owner of the files the learner adds. */
    public String getAttachmentType() {
        return regModId;
    }

    /** The task itself, the owner of the files that come with it. */
    public String getBasePath() {
        return id;
    }

    public void setCompStatusDesc(String compStatusDesc) {
        this.compStatusDesc = compStatusDesc;
    }

    /** A task is completed once it is signed off. */
    public boolean getCompleted() {
        // signedOff null gives false here, the same as false.
        return Boolean.TRUE.equals(signedOff);
    }

    public boolean isCompleted() {
        return getCompleted();
    }

    public String getDisplayId() {
        return taskNo;
    }

    public void setLaunchUrl(String launchUrl) {
        this.launchUrl = launchUrl;
    }

    public String getName() {
        // Shares title with getTitle, so setName and setTitle overwrite each other; the last call
        // wins.
        return title;
    }

    public void setName(String name) {
        this.title = name;
    }

    public String getObjectives() {
        return objectives;
    }

    public void setObjectives(String objectives) {
        this.objectives = objectives;
    }

    public String getReferences() {
        return taskReferences;
    }

    public void setRegModId(String regModId) {
        this.regModId = regModId;
    }

    public void setRegModuleStatus(String regModuleStatus) {
        this.regModuleStatus = regModuleStatus;
    }

    public void setSignedOff(Boolean signedOff) {
        this.signedOff = signedOff;
    }

    public String getStatus() {
        return regModuleStatus;
    }

    public void setTaskId(String taskId) {
        // Writes the same id as setId, which getId and getBasePath both return.
        this.id = taskId;
    }

    public void setTaskNo(String taskNo) {
        this.taskNo = taskNo;
    }

    public void setTaskReferences(String taskReferences) {
        this.taskReferences = taskReferences;
    }

    public Boolean isUrlTask() {
        // Returns the raw wrapper, null if setUrlTask never ran, unlike hasLaunchUrl.
        return urlTask;
    }

    public void setUrlTask(Boolean urlTask) {
        this.urlTask = urlTask;
    }
}
