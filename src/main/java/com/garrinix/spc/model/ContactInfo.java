/*
 * Holds one person's contact details (name, phone, e-mail, department and an active flag) with
 * getters and setters, plus four fields that have getters only.
 */
package com.garrinix.spc.model;

public class ContactInfo {
    /**
     * No setter in this class writes entryId, key, profile or ready, so code here never moves them
     * from null and false.
     */
    private String entryId;
    private String key;
    private String profile;
    private boolean ready;

    private String firstName;
    private String lastName;
    private String phone;
    /**
     * email is also what getMessage returns, so setEmail changes both getters at once, and a
     * stored message replaces any e-mail address.
     */
    private String email;
    private String department;
    private boolean active;


    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public boolean isActive() {
        return active;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPlaceholder(String phone) {
    }

    /** The video service's error message, which VideoPlayerParser stores with setEmail. */
    public String getMessage() {
        return email;
    }

    public String getDepartment() {
        return department;
    }

    // Read and written by the parsers and screens under these names.

    public String getEntryId() {
        return entryId;
    }

    public String getKey() {
        return key;
    }

    public String getProfile() {
        return profile;
    }

    public boolean isReady() {
        return ready;
    }
}
