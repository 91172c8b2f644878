package com.garrinix.spc.model;

import android.util.SparseArray;

/**
 * Item settings with code, rank, level, size, price and weight. Numbers default to 0, active to
 * false, and strings and labels to null until set. The accept methods store nothing.
 */
public class ItemConfig implements java.io.Serializable {

    private String code;
    private int rank;
    private int level;
    private int size;

    private String title;
    private String subtitle;
    /**
     * Maps int keys to label strings. setLabels keeps the given instance, so later edits by the
     * caller show through getLabels.
     */
    private SparseArray<String> labels;


    private String status;

    private String reason = null;

    private double price;
    private boolean active;
    private double weight;

    
    public void setStatus(String status) {
		this.status = status;
	}

	public String getStatus() {
		return status;
	}

	public String getTitle() {
        return title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /** The attribute's name, which the order screens read as its code. */
    public String getName() {
        return code;
    }

    public void setName(String name) {
        this.code = name;
    }


    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public double getWeight() {
		return weight;
	}

    public int getSize() {
        return size;
    }


    public String getCode() {
        return code;
    }



    public String getReason() {
        return reason;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public boolean isActive() {
        return active;
    }

    public SparseArray<String> getLabels() {
        return labels;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public int getLevel() {
        return level;
    }

    public int getRank() {
        return rank;
    }

    public void setLabels(SparseArray<String> labels) {
        this.labels = labels;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public double getPrice() {
        return price;
    }

    public void acceptNote(String note) {
   }

    public void setLevel(int level) {
        this.level = level;
    }

    public void acceptOptional(boolean flag) {
   }

    public void acceptVisible(boolean visible) {
   }

    public void setPrice(double price) {
        this.price = price;
    }

    public void acceptRequired(boolean required) {
   }

    public void acceptEnabled(boolean enabled) {
   }


}
