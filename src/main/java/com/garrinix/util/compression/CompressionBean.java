/*
 * Carries one video's compression request as a Parcelable. writeToParcel writes the fields, and
 * the Parcel constructor reads them back through CREATOR in the same order. Only path, percent and
 * name can change after construction; getOutputPath and getQuality are second names for path and
 * percent.
 */
package com.garrinix.util.compression;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One video to compress: where it comes from, where the compressed copy goes, and how much of the
 * original is kept (percent, the compression quality). Handed between the share screen and the
 * compression dialog in a Bundle.
 */
public class CompressionBean implements Parcelable {

    private final int requestCode;
    private final String inputPath;
    private String path;
    private int percent;
    private String name;
    private final Uri uri;
    private final long fileSize;

    public CompressionBean(int requestCode, String inputPath, String path, int percent, String name, Uri uri, long fileSize) {
        this.requestCode = requestCode;
        this.inputPath = inputPath;
        this.path = path;
        this.percent = percent;
        this.name = name;
        this.uri = uri;
        this.fileSize = fileSize;
    }

    /**
     * Reads int, string, string, int, string, Uri, long: exactly the order in which writeToParcel
     * writes them. Changing one side without the other shifts every later field.
     */
    protected CompressionBean(Parcel in) {
        requestCode = in.readInt();
        inputPath = in.readString();
        path = in.readString();
        percent = in.readInt();
        name = in.readString();
        // Needs Uri's class loader to rebuild the Uri from the parcel.
        uri = in.readParcelable(Uri.class.getClassLoader());
        fileSize = in.readLong();
    }

    /**
     * Android uses this static field to rebuild the object from a Parcel; without it,
     * unmarshalling fails.
     */
    public static final Creator<CompressionBean> CREATOR = new Creator<CompressionBean>() {
        @Override
        public CompressionBean createFromParcel(Parcel in) {
            return new CompressionBean(in);
        }

        @Override
        public CompressionBean[] newArray(int size) {
            return new CompressionBean[size];
        }
    };

    public int getRequestCode() {
        return requestCode;
    }

    public String getInputPath() {
        return inputPath;
    }

    /**
     * The compressed copy's path.
     */
    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /**
     * The same field as getPath, so setPath changes both.
     */
    public String getOutputPath() {
        return path;
    }

    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    /**
     * Boxes percent into an Integer, which is never null.
     */
    public Integer getQuality() {
        return percent;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Uri getUri() {
        return uri;
    }

    public long getFileSize() {
        return fileSize;
    }

    @Override
    public int describeContents() {
        // The contents hold no file descriptors, so no flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(requestCode);
        dest.writeString(inputPath);
        dest.writeString(path);
        dest.writeInt(percent);
        dest.writeString(name);
        dest.writeParcelable(uri, flags);
        dest.writeLong(fileSize);
    }

    @Override
    public String toString() {
        // The uri is left out of this text.
        return "CompressionBean{requestCode=" + requestCode + ", inputPath=" + inputPath + ", path=" + path
                + ", percent=" + percent + ", name=" + name + ", fileSize=" + fileSize + "}";
    }
}
