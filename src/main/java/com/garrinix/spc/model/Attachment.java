/*
 * Describes a file by its name, MIME type and path, each returned exactly as last set and null
 * until then.
 */
package com.garrinix.spc.model;

public class Attachment {
    private String name;
    private String mimeType;
    private String path;

    /**
     * This setter, setCaption, setSize, setWeight and setRatio have empty bodies, so none of those
     * values is kept.
     */
    public void setType(String type) {
    }

    public void setCaption(String caption) {
    }

    public void setSize(double size) {
    }

    public String getName() {
        return name;
    }

    public void setWeight(double weight) {
    }

    public void setRatio(double ratio) {
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMimeType() {
        return mimeType;
    }
}
