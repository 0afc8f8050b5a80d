/*
 * Holds no extra fields or methods; its constructor forwards the given event type to BaseModel and
 * does nothing else.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.RelevantRecommendationModuleExposure.
 */
public class RelevantRecommendationModuleExposureModel extends BaseModel {

    public RelevantRecommendationModuleExposureModel(EventType eventType) {
        super(eventType);
    }
}
