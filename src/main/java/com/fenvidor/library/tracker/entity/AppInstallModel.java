/*
 * An install event record that adds one timestamp field, taken from the device wall clock, so
 * changing the clock changes the value.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.AppInstall. KKTrackAgent.trackInstall adds
 * FirstUseTime to the sent properties.
 */
public class AppInstallModel extends BaseModel {
    /**
     * 首次使用时间，模型创建时的毫秒时间
     */
    public long FirstUseTime = System.currentTimeMillis();

    public AppInstallModel(EventType eventType) {
        super(eventType);
    }
}
