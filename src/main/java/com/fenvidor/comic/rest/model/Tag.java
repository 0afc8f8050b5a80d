/*
 * Holds one parent tag with its list of child TagItems, a selection flag, a color and a drawable
 * id, and can be passed between Android components as a Parcelable. parentTag and childTags are
 * read from JSON keys, while selected, color and the drawable id are changed through setters.
 * Writing to a parcel and reading from one must keep the same field order.
 */
package com.fenvidor.comic.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Tag implements Parcelable {

    public static final String XUAN_YI = "悬疑";
    public static final String SHENG_HUO = "生活";
    public static final String GAO_XIAO = "搞笑";
    public static final String HUAN_XIANG = "幻想";
    public static final String KONG_BU = "恐怖";
    public static final String QING_GAN = "情感";
    public static final String LIAN_AI = "恋爱";
    public static final String RE_XUE = "热血";




    @SerializedName("parent_tag")
    private String parentTag;
    @SerializedName("child_tags")
    private List<TagItem> childTags;
    @Expose
    private int parentTagDrawableId;
    /**
     * Has no JSON key name and is changed here only through setSelected.
     */
    private boolean selected;
    private String color;

    public String getParentTag() {
        return parentTag;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<TagItem> getChildTags() {
        return childTags;
    }


    public int getParentTagDrawableId() {
        return parentTagDrawableId;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setParentTagDrawableId(int parentTagDrawableId) {
        this.parentTagDrawableId = parentTagDrawableId;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the fields in this order: parentTag, selected as one byte, childTags, color,
        // drawable id. The Parcel constructor reads them in exactly this order, so adding or
        // moving a field needs the same change on both sides, or later values are read from the
        // wrong slot.
        dest.writeString(this.parentTag);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeList(this.childTags);
        dest.writeString(this.color);
        dest.writeInt(this.parentTagDrawableId);
    }

    protected Tag(Parcel in) {
        this.parentTag = in.readString();
        this.selected = in.readByte() != 0;
        // A fresh list is filled from the parcel, so childTags is never null after unparceling.
        this.childTags = new ArrayList<TagItem>();
        // TagItem's class loader lets the parcel rebuild the list's TagItem elements.
        in.readList(this.childTags, TagItem.class.getClassLoader());
        this.color = in.readString();
        this.parentTagDrawableId = in.readInt();
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild Tag objects and Tag arrays
     * from a parcel.
     */
    public static final Parcelable.Creator<Tag> CREATOR = new Parcelable.Creator<Tag>() {
        @Override
        public Tag createFromParcel(Parcel source) {
            return new Tag(source);
        }

        @Override
        public Tag[] newArray(int size) {
            return new Tag[size];
        }
    };
}
