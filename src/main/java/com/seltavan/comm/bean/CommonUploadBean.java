/*
 * One item for a multi-type list adapter. It holds a type code (PHOTO or ENTER), two local paths,
 * a URL, a progress value and a status that starts at UPLOADING. It can travel in a Parcel,
 * written by writeToParcel and read back through CREATOR and the Parcel constructor, which must
 * keep the same field order.
 */
package com.seltavan.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class CommonUploadBean implements MultiItemEntity, Parcelable {

    /**
     * Returned by getItemType so the adapter can choose a layout; the constructor accepts any int.
     */
    public static final int PHOTO = 1;
    public static final int ENTER = 2;

    private int itemType;
    private String originalPath;
    private String path;
    private String url;
    private double progress;
    /**
     * New items start as UPLOADING, while a parceled copy takes whatever was written, including
     * null.
     */
    private Status status = Status.UPLOADING;

    public CommonUploadBean(int itemType) {
        this.itemType = itemType;
    }

    public enum Status {
        UPLOADING,
        SUCCESS,
        FAIL,
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public String getPath() {
        return path;
    }

    public double getProgress() {
        return progress;
    }

    public Status getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field is parceled; a null status is written as -1.
        dest.writeInt(this.itemType);
        dest.writeString(this.originalPath);
        dest.writeString(this.path);
        dest.writeString(this.url);
        dest.writeDouble(this.progress);
        dest.writeInt(this.status == null ? -1 : this.status.ordinal());
    }

    public CommonUploadBean(Parcel in) {
        // Reads must follow the write order exactly.
        this.itemType = in.readInt();
        this.originalPath = in.readString();
        this.path = in.readString();
        this.url = in.readString();
        this.progress = in.readDouble();
        int status = in.readInt();
        // Status is stored by its ordinal, so both sides need the same enum order; for example, 1
        // reads as SUCCESS.
        this.status = status == -1 ? null : Status.values()[status];
    }

    /**
     * Android uses this to rebuild beans from a Parcel; newArray only allocates an array of nulls.
     */
    public static final Creator<CommonUploadBean> CREATOR = new Creator<CommonUploadBean>() {
        @Override
        public CommonUploadBean createFromParcel(Parcel source) {
            return new CommonUploadBean(source);
        }

        @Override
        public CommonUploadBean[] newArray(int size) {
            return new CommonUploadBean[size];
        }
    };
}
