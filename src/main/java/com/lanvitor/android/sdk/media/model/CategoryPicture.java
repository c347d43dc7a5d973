package com.lanvitor.android.sdk.media.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A photo with the category (tab) it is shown under.
 */
public class CategoryPicture implements Parcelable {

    private String typeName;
    private String photoUrl;

    public CategoryPicture(String typeName, String photoUrl) {
        this.typeName = typeName;
        this.photoUrl = photoUrl;
    }

    protected CategoryPicture(Parcel in) {
        typeName = in.readString();
        photoUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(typeName);
        dest.writeString(photoUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CategoryPicture> CREATOR = new Creator<CategoryPicture>() {
        @Override
        public CategoryPicture createFromParcel(Parcel in) {
            return new CategoryPicture(in);
        }

        @Override
        public CategoryPicture[] newArray(int size) {
            return new CategoryPicture[size];
        }
    };

    public String getTypeName() {
        return typeName;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }
}
