package com.garrinix.spc.model;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * One section holding lessons. The booleans default to false and position and size to 0 until set.
 */
public class Section {

    ArrayList<Lesson> lessons;

    String title;
    String code;

    public void setExpanded(boolean b) {
        this.expanded = b;

    }

    boolean expanded;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    String description;
    String slug;

    public String getTitle() {
        return title;
    }

    public LocalizedDate getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    LocalizedDate date;

    public void setSlug(String slug) {
        this.slug = slug;
    }

    public String getType() {
        return type;
    }

    String type;

    /**
     * Returns the list field itself, null until setLessons runs. Changes made through it affect
     * this section.
     */
    public ArrayList<Lesson> getLessons() {
        return lessons;
    }

    public String getSlug() {
        return slug;
    }

    public Lesson getSecondaryLesson() {
        return secondaryLesson;
    }

    /**
     * Both lessons are null until their setters run.
     */
    Lesson primaryLesson,secondaryLesson;

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isVisible() {
        return visible;
    }

    boolean visible;

    /**
     * Gson serializes the lessons list and both lesson fields, so the output grows with them.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }

    public void setLessons(ArrayList<Lesson> lessons) {
        this.lessons = lessons;
    }


    public Lesson getPrimaryLesson() {
        return primaryLesson;
    }

    public int getPosition() {
        return position;
    }

    public void setType(String type) {
        this.type = type;
    }

    int position;

    public void setIndex(int parseInt) {

    }

    public void setNotes(String notes) {

    }

    public void setOwner(String owner) {

    }


    public void setIcon(String icon) {

    }

    public int getSize() {
        return size;
    }

    int size;

    public void setDate(LocalizedDate localizedDate) {
        this.date = localizedDate;

    }

    public void setSecondaryLesson(Lesson lesson) {
        secondaryLesson = lesson;
    }

    public void setPrimaryLesson(Lesson lesson) {
        primaryLesson = lesson;

    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getCode() {
        return code;
    }

    public void setVisible(boolean visible) {

        this.visible = visible;

    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
