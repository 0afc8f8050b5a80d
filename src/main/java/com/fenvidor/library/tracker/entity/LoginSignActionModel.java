/*
 * Adds no properties; the single constructor passes the event type through to BaseModel unchanged.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.LoginSignAction.
 */
public class LoginSignActionModel extends BaseModel {

    public LoginSignActionModel(EventType eventType) {
        super(eventType);
    }
}
