/*
 * An event record with no fields of its own; it hands its event type to BaseModel.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.BannerExposure.
 */
public class BannerExposureModel extends BaseModel {

    public BannerExposureModel(EventType eventType) {
        super(eventType);
    }
}
