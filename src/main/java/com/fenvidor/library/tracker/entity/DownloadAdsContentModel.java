/*
 * Adds no properties; the single constructor passes the event type through to BaseModel unchanged.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.DownloadAdsContent.
 */
public class DownloadAdsContentModel extends BaseModel {

    public DownloadAdsContentModel(EventType eventType) {
        super(eventType);
    }
}
