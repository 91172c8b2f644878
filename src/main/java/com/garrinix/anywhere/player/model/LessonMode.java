/*
 * Holds one constant only, NORMAL, whose value() returns the lowercase string "normal".
 */
package com.garrinix.anywhere.player.model;

/**
 * Lesson mode vocabulary of cmi.core.lesson_mode.
 */
public enum LessonMode {
    NORMAL("normal");

    private final String value;

    LessonMode(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
