package com.garrinix.spc.model;

/**
 * Only name, code and count are kept. count reads 0 until setCount runs; a notes-board silo
 * counts 1 when enabled.
 */
public class Tag {
    private String id;
    private int sequence;
    private int type;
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
        this.count = parseBoolean ? 1 : 0;
    }

    // Read and written by the parsers and screens under these names.

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getSiloId() {
        return id;
    }

    public void setType(int type) {
        this.type = type;
    }
}
