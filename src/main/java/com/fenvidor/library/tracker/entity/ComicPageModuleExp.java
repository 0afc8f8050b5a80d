/*
 * The exposure counterpart of ComicPageModuleClickModel: the same topic, comic, module and page
 * fields with the same defaults, but no button name. create() passes EventType.ComicPageModuleExp
 * to BaseModel's create, and the chained setters fill in the known fields.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.ComicPageModuleExp.
 */
public class ComicPageModuleExp extends BaseModel {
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

    public ComicPageModuleExp(EventType eventType) {
        super(eventType);
    }

    public static ComicPageModuleExp create() {
        return create(EventType.ComicPageModuleExp);
    }

    /**
     * Setters chain by returning this. Values are stored as given, so null strings and negative
     * ids are kept rather than reset to the defaults.
     */
    public ComicPageModuleExp topicId(long topicId) {
        TopicID = topicId;
        return this;
    }

    public ComicPageModuleExp topicName(String topicName) {
        TopicName = topicName;
        return this;
    }

    public ComicPageModuleExp comicId(long comicId) {
        ComicID = comicId;
        return this;
    }

    public ComicPageModuleExp comicName(String comicName) {
        ComicName = comicName;
        return this;
    }

    public ComicPageModuleExp moduleName(String moduleName) {
        ModuleName = moduleName;
        return this;
    }

    public ComicPageModuleExp triggerPage(String triggerPage) {
        TriggerPage = triggerPage;
        return this;
    }
}
