/*
 * An event record carrying the page and entry name of a click. Both fields start as "无" and are
 * filled by chained setters after create().
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.ClickFourModule.
 */
public class ClickFourModuleModel extends BaseModel {
    /**
     * 触发页面
     */
    public String TriggerPage = "无";
    /**
     * 点击的入口名
     */
    public String IconName = "无";

    public ClickFourModuleModel(EventType eventType) {
        super(eventType);
    }

    public static ClickFourModuleModel create() {
        return create(EventType.ClickFourModule);
    }

    /**
     * Each setter returns this and stores its argument as given, so passing null replaces the
     * default with null.
     */
    public ClickFourModuleModel triggerPage(String triggerPage) {
        TriggerPage = triggerPage;
        return this;
    }

    public ClickFourModuleModel iconName(String iconName) {
        IconName = iconName;
        return this;
    }
}
