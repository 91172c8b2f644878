/*
 * Holds a user's profile as plain fields: identity strings, a level, a score, an active flag, maps
 * of permissions, roles and scoped forms, and lists of sections and tags. Permission checks go
 * through isAllowed, which combines the permissions map with the keys in
 * ConstantTables.ratingOptions; hasSetting runs the same check under another name. toString
 * renders the whole object as JSON with Gson, and many of the setters have empty bodies and keep
 * nothing.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;
import com.garrinix.util.ConstantTables;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AccessProfile {
    private String description;
    private String name;
    private String subject;
    private String weight;
    private String title;
    private String code;
    private String userId;
    private String kind;
    private int level;
    private double score;
    private boolean active;
    private HashMap<String, ReviewDetail> roles;
    private HashMap<String, Permission> permissions;
    /**
     * Unlike the other fields this one is package-private, so classes in this package can read or
     * replace the list without going through the accessors.
     */
    List<Address> tags;
    private List<Evaluation> sections;
    /**
     * Filled through setScores rather than a setter named after the field, and read back with
     * getScopes.
     */
    private HashMap<String, ReviewForm> scopes;

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public String getUserId() {
        return userId;
    }

    public List<Evaluation> getSections() {
        return sections;
    }

    public String getTitle() {
        return title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public HashMap<String, ReviewForm> getScopes() {
        return scopes;
    }

    public List<Address> getTags() {
        return tags;
    }

    public double getScore() {
        return score;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isActive() {
        return active;
    }

    @Override
    public String toString() {
        // Gson builds the JSON by reflection over the fields, so the maps and lists appear nested
        // in the output; by Gson's default, null fields are left out.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public String getKind() {
        return kind;
    }

    public void setPermissions(HashMap<String, Permission> permissions) {
        this.permissions = permissions;
    }

    public String getCode() {
        return code;
    }

    public void setScores(HashMap<String, ReviewForm> scores) {
        this.scopes = scores;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public int getLevel() {
        return level;
    }

    public void setTags(List<Address> tags) {
        this.tags = tags;
    }

    public HashMap<String, Permission> getPermissions() {
        return permissions;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public HashMap<String, ReviewDetail> getRoles() {
        return roles;
    }

    public void setSections(List<Evaluation> sections) {
        this.sections = sections;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Precondition: permissions must be set first, because containsKey on a null map throws
     * NullPointerException. A key listed in ConstantTables.ratingOptions is allowed when the map
     * has no entry for it, but a key that has an entry follows that entry's granted flag, even if
     * it is a rating option. For example, an absent rating-option key gives true, a present one
     * with granted false gives false, and an absent key not in the list gives false.
     */
    public boolean isAllowed(String permissionKey) {
        boolean allowed;
        if (!permissions.containsKey(permissionKey) && Arrays.asList(ConstantTables.ratingOptions).contains(permissionKey)) {
            allowed = true;
        } else {
            Permission permission = permissions.get(permissionKey);
            // A key that is present but mapped to null reaches this branch even if it is a rating
            // option, and gives false.
            allowed = permission != null && permission.isGranted();
        }
        return allowed;
    }

    /** The review screens ask isAllowed under this name. */
    public boolean hasSetting(String permissionKey) {
        return isAllowed(permissionKey);
    }

    public void setRoles(HashMap<String, ReviewDetail> roles) {
        this.roles = roles;
    }

    /**
     * From here to setSlug the setter bodies are empty, so the values passed in are not stored.
     */
    public void setRank(int rank) {
    }

    public void setPriority(int priority) {
    }

    public void setNote(String note) {
    }

    public void setVisible(boolean visible) {
    }

    public void setDescription(String description) {
    }

    public void setSubtitle(String subtitle) {
    }

    public void setIcon(String icon) {
    }

    public void setIndex(int index) {
    }

    public void setPinned(boolean pinned) {
    }

    public void setColor(String color) {
    }

    public void setStyle(String style) {
    }

    public void setFooter(String footer) {
    }

    public void setHint(String hint) {
    }

    public void setCaption(String caption) {
    }

    public void setLabel(String label) {
    }

    public void setSlug(String slug) {
    }

    // Read and written by the parsers and screens under these names.

    public String getDescription() {
        return description;
    }

    /** The section's evaluations, which the parser stores as sections. */
    public List<Evaluation> getItems() {
        return sections;
    }

    public String getName() {
        return name;
    }

    public String getSubject() {
        return subject;
    }

    public String getWeight() {
        return weight;
    }
}
