/*
 * A tag name filled by Gson plus a selected flag the app sets; Parcelable lets the item pass
 * through a Parcel with the flag kept.
 */
package com.fenvidor.comic.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One child tag under a parent Tag.
 */
public class TagItem implements Parcelable {

    @SerializedName("tag")
    private String tag;
    /**
     * Not annotated, so it stays false unless a reply key matches its Java name.
     */
    private boolean selected;

    public String getTag() {
        return tag;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tag);
        // Written as one byte after the string; the Parcel constructor reads in the same order, so
        // both methods must change together.
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
    }

    protected TagItem(Parcel in) {
        this.tag = in.readString();
        this.selected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<TagItem> CREATOR = new Parcelable.Creator<TagItem>() {
        @Override
        public TagItem createFromParcel(Parcel source) {
            return new TagItem(source);
        }

        @Override
        public TagItem[] newArray(int size) {
            return new TagItem[size];
        }
    };
}
