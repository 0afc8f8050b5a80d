/*
 * Carries a privilege-grant event's name, duration and user status as public strings that start as
 * "无". create obtains the model through BaseModel.create for EventType.PrivilegeGet, and the three
 * setters chain by returning this.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.PrivilegeGet.
 */
public class PrivilegeGetModel extends BaseModel {
    /**
     * 特权名
     */
    public String PrivilegeName = "无";
    /**
     * 特权天数
     */
    public String PrivilegeDuration = "无";
    /**
     * 用户状态
     */
    public String UserStatus = "无";

    public static PrivilegeGetModel create() {
        return create(EventType.PrivilegeGet);
    }

    public PrivilegeGetModel(EventType eventType) {
        super(eventType);
    }

    public PrivilegeGetModel privilegeName(String privilegeName) {
        // Stored as given with no empty check, so null or "" replaces the "无" default.
        PrivilegeName = privilegeName;
        return this;
    }

    public PrivilegeGetModel privilegeDuration(String privilegeDuration) {
        PrivilegeDuration = privilegeDuration;
        return this;
    }

    public PrivilegeGetModel userStatus(String userStatus) {
        UserStatus = userStatus;
        return this;
    }
}
