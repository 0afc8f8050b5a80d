/*
 * An event record for a click inside a comic page module, holding topic, comic, module, page and
 * button, each defaulting to 0 or "无". create() passes EventType.ComicPageModuleClick to
 * BaseModel's create. The chained setters fill only the fields a caller knows and leave the rest
 * at their defaults.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.ComicPageModuleClick.
 */
public class ComicPageModuleClickModel extends BaseModel {
    /**
     * 专题id
     */
    public long TopicID = 0;
    /**
     * 专题名
     */
    public String TopicName = "无";
    /**
     * 漫画id
     */
    public long ComicID = 0;
    /**
     * 漫画名
     */
    public String ComicName = "无";
    /**
     * 模块名
     */
    public String ModuleName = "无";
    /**
     * 触发页面
     */
    public String TriggerPage = "无";
    /**
     * 点击的按钮名
     */
    public String ButtonName = "无";

    public ComicPageModuleClickModel(EventType eventType) {
        super(eventType);
    }

    public static ComicPageModuleClickModel create() {
        return create(EventType.ComicPageModuleClick);
    }

    /**
     * Every setter returns this and stores its value unchanged. A null string replaces the "无"
     * default with null, and calling a setter twice keeps the last value.
     */
    public ComicPageModuleClickModel topicId(long topicId) {
        TopicID = topicId;
        return this;
    }

    public ComicPageModuleClickModel topicName(String topicName) {
        TopicName = topicName;
        return this;
    }

    public ComicPageModuleClickModel comicId(long comicId) {
        ComicID = comicId;
        return this;
    }

    public ComicPageModuleClickModel comicName(String comicName) {
        ComicName = comicName;
        return this;
    }

    public ComicPageModuleClickModel moduleName(String moduleName) {
        ModuleName = moduleName;
        return this;
    }

    public ComicPageModuleClickModel triggerPage(String triggerPage) {
        TriggerPage = triggerPage;
        return this;
    }

    public ComicPageModuleClickModel buttonName(String buttonName) {
        ButtonName = buttonName;
        return this;
    }
}
