package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.Login.
 */
public class LoginModel extends BaseModel {

    public LoginModel(EventType eventType) {
        super(eventType);
    }
}
