package com.garrinix.spc.model;

/**
 * Only name, code and count are kept. count reads 0 until setCount runs.
 */
public class Tag {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    public int getCount() {
        return count;
    }

    private int count;

    public void setName(String name) {
        this.name = name;
    }
    public void setCode(String code) {
        this.code = code;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLevel(int i) {

    }

    public void setEnabled(boolean parseBoolean) {

    }
}
