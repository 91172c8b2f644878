/*
 * Holds one key and value row with its rank and an integer score, each read back exactly as set;
 * nothing in this class ties rank to score.
 */
package com.garrinix.spc.model;

public class RankedEntry {
    private String key;
    private String value;
    private int rank;
    private int score;

    public void setValue(String value) {
        this.value = value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public int getScore() {
        return score;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getValue() {
        return value;
    }
}
