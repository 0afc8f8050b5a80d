/*
 * An event record with no fields of its own; its constructor only passes the event type to
 * BaseModel.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.BookListModuleClk.
 */
public class BookListModuleClkModel extends BaseModel {

    public BookListModuleClkModel(EventType eventType) {
        super(eventType);
    }
}
