/*
 * Holds a learner's first, middle and last names and a username as four independent mutable
 * fields; each starts null, and the setters take any value, null included, with no checks.
 */
package com.garrinix.anywhere.player.model;

/**
 * The learner as the content player names him in cmi.core.student_id and student_name.
 */
public class User {
    private String firstName;
    private String middleName;
    private String lastName;
    /**
     * Kept apart from the name parts; nothing here derives it from them or checks that it is set.
     */
    private String username;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
