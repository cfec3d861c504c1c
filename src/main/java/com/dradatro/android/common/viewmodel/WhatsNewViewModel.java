/*
 * Parcelable holder of three resource ids for one tutorial page, so pages can be put in intents or
 * saved state and rebuilt from a parcel.
 */
package com.dradatro.android.common.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One tutorial page: image, title and description resources.
 */
public class WhatsNewViewModel implements Parcelable {
    /**
     * The fields are public and mutable; only their values at writeToParcel time go into the
     * parcel.
     */
    public int img;
    public int titleResId;
    public int descriptionResId;

    public WhatsNewViewModel(int img, int titleResId, int descriptionResId) {
        this.img = img;
        this.titleResId = titleResId;
        this.descriptionResId = descriptionResId;
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds only ints and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(img);
        dest.writeInt(titleResId);
        dest.writeInt(descriptionResId);
    }

    public static final Creator<WhatsNewViewModel> CREATOR = new Creator<WhatsNewViewModel>() {
        @Override
        public WhatsNewViewModel createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so the three reads match the order
            // writeToParcel used: image, title, description.
            return new WhatsNewViewModel(source.readInt(), source.readInt(), source.readInt());
        }

        @Override
        public WhatsNewViewModel[] newArray(int size) {
            return new WhatsNewViewModel[size];
        }
    };
}
