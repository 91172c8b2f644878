/*
 * Holds a labelled catalogue as two separately set lists: LearningEventDetail entries in a
 * LinkedList and SortableItem values in an ArrayList. Nothing here keeps the two lists in step.
 */
package com.garrinix.spc.model;

import java.util.ArrayList;
import java.util.LinkedList;

public class ItemCatalog {

    private LinkedList<LearningEventDetail> entries;
    /**
     * Nothing in this class sorts this list; it keeps whatever order the caller gave its setter.
     */
    private ArrayList<SortableItem> sortedItems;

	private String label;


    public void setEntries(LinkedList<LearningEventDetail> entries) {
        this.entries = entries;
    }

    public LinkedList<LearningEventDetail> getEntries() {
        return entries;
    }

    public ArrayList<SortableItem> getSortedItems() {
        return sortedItems;
    }

    public void setSortedItems(ArrayList<SortableItem> sortedItems) {
        this.sortedItems = sortedItems;
    }

    public void acceptIndex(int index) {

    }

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

}
