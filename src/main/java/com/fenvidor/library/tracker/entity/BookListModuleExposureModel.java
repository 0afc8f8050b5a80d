/*
 * An event record with no added fields; the given event type goes straight to BaseModel's
 * constructor.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.BookListModuleExposure.
 */
public class BookListModuleExposureModel extends BaseModel {

    public BookListModuleExposureModel(EventType eventType) {
        super(eventType);
    }
}
