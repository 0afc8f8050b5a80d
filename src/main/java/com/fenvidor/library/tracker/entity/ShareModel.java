/*
 * Holds the trigger page, share type and platform of a share event, set through chained methods
 * that each return the same model.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * @type 分享行为
 */
public class ShareModel extends BaseModel {
    /**
     * 触发页面
     */
    private String TriggerPage = "无";
    /**
     * 分享类型
     */
    private String ShareType = "无";
    /**
     * 分享平台
     */
    private String SharePlatform = "无";


    /**
     * T is inferred as ShareModel, so the cast left unchecked in BaseModel.create takes effect
     * here when the agent's model is returned.
     */
    public static ShareModel create() {
        return create(EventType.Share);
    }


    public ShareModel(EventType eventType) {
        super(eventType);
    }

    /**
     * Values, null included, are stored as given; none of these methods substitutes "无".
     */
    public ShareModel triggerPage(String triggerPage) {
        TriggerPage = triggerPage;
        return this;
    }

    public ShareModel shareType(String shareType) {
        ShareType = shareType;
        return this;
    }

    public ShareModel sharePlatform(String sharePlatform) {
        SharePlatform = sharePlatform;
        return this;
    }
}
