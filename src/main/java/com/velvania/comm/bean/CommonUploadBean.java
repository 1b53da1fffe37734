/*
 * Parcelable model for one entry in an upload list, holding its item type, upload progress and
 * status, local paths and resulting url. Only itemType, path and url are written to a parcel. A
 * copy restored through CREATOR therefore starts with progress 0, status UPLOADING and a null
 * original path.
 */
package com.velvania.comm.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CommonUploadBean implements Parcelable {

    /**
     * Item type values passed to the int constructor.
     */
    public static final int PHOTO = 1;
    public static final int ENTER = 2;

    /**
     * Used by the platform to rebuild instances from a parcel and to allocate typed arrays.
     */
    public static final Parcelable.Creator<CommonUploadBean> CREATOR = new Parcelable.Creator<CommonUploadBean>() {
        public CommonUploadBean createFromParcel(Parcel source) {
            return new CommonUploadBean(source);
        }

        public CommonUploadBean[] newArray(int size) {
            return new CommonUploadBean[size];
        }
    };
    private int itemType;
    private double progress;
    /**
     * New entries start in UPLOADING.
     */
    private Status status = Status.UPLOADING;
    private String originalPath;
    private String path;
    private String url;

    public CommonUploadBean(Parcel source) {
        // Reads in the same order writeToParcel writes, an int followed by the two strings;
        // changing one order without the other assigns values to the wrong fields.
        itemType = source.readInt();
        path = source.readString();
        url = source.readString();
    }

    public CommonUploadBean(int itemType) {
        this.itemType = itemType;
    }

    public int getItemType() {
        return itemType;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.itemType);
        dest.writeString(this.path);
        dest.writeString(this.url);
    }

    public enum Status {
        UPLOADING, SUCCESS, FAIL
    }

}
