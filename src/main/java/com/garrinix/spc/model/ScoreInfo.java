/*
 * Holds one integer score, zero until set, with a toString that renders it as JSON through Gson.
 */
package com.garrinix.spc.model;

import com.google.gson.Gson;

public class ScoreInfo {
    private int value;

    public int getValue() {
        return this.value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setLimit(int limit) {
    }

    public void setOffset(int offset) {
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
