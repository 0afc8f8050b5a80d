/*
 * Holds the preview topics Gson reads from the topics key; null when the key is absent.
 */
package com.fenvidor.comic.rest.api;

import com.fenvidor.comic.rest.model.PredictionTopic;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PredictionTopicResponse {

    @SerializedName("topics")
    private List<PredictionTopic> topics;

    public List<PredictionTopic> getTopics() {
        return topics;
    }
}
