/*
 * Declares no fields of its own; the only constructor forwards the event type to BaseModel
 * unchanged, adding nothing.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.RelevantRecommendationModuleClk.
 */
public class RelevantRecommendationModuleClkModel extends BaseModel {

    public RelevantRecommendationModuleClkModel(EventType eventType) {
        super(eventType);
    }
}
