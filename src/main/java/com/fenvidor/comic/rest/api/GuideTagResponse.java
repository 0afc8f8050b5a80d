/*
 * Gson fills the gender and both tag lists from the reply; setParentTagDrawableId passes each list
 * to TagUtils, and that is the only processing done here.
 */
package com.fenvidor.comic.rest.api;

import com.fenvidor.comic.features.guide.TagUtils;
import com.fenvidor.comic.rest.model.Tag;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The guide's interest tags: one list for each gender, and the gender the server holds.
 */
public class GuideTagResponse {

    @SerializedName("gender")
    private String gender;
    @SerializedName("male_tags")
    private List<Tag> maleTags;
    @SerializedName("female_tags")
    private List<Tag> femaleTags;

    public String getGender() {
        return gender;
    }

    public List<Tag> getMaleTags() {
        return maleTags;
    }

    public List<Tag> getFemaleTags() {
        return femaleTags;
    }

    /**
     * Gives every parent tag of both lists its icon.
     */
    public void setParentTagDrawableId() {
        // Both lists go through the same call, and a list absent from the reply is passed as null.
        TagUtils.setDrawablesForTags(maleTags);
        TagUtils.setDrawablesForTags(femaleTags);
    }
}
