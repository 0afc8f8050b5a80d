/*
 * Holds device, app and network properties in public fields named with a leading "$": every string
 * starts empty, both screen sizes at 0 and $wifi at false. No setters exist, so values are put in
 * by assigning the fields directly.
 */
package com.fenvidor.library.tracker.entity;

import com.fenvidor.library.tracker.EventType;

/**
 * Built by BaseModel.newInstance for EventType.StableStatus. The agent never removes it and merges
 * these device and network values into every server payload. Empty strings and zero sizes are
 * left out there.
 */
public class StableStatusModel extends BaseModel {
    /**
     * 应用版本
     */
    public String $app_version = "";
    /**
     * 国家
     */
    public String $country = "";
    /**
     * 城市
     */
    public String $city = "";
    /**
     * 省份
     */
    public String $province = "";
    /**
     * SDK类型
     */
    public String $lib = "";
    /**
     * SDK版本
     */
    public String $lib_version = "";
    /**
     * 设备制造商
     */
    public String $manufacturer = "";
    /**
     * 设备型号
     */
    public String $model = "";
    /**
     * 操作系统
     */
    public String $os = "";
    /**
     * 操作系统版本
     */
    public String $os_version = "";
    /**
     * 屏幕高度
     */
    public int $screen_height = 0;
    /**
     * 屏幕宽度
     */
    public int $screen_width = 0;
    /**
     * 是否wifi
     */
    public boolean $wifi = false;
    /**
     * 浏览器
     */
    public String $browser = "";
    /**
     * 浏览器版本
     */
    public String $browser_version = "";
    /**
     * 运营商
     */
    public String $carrier = "";
    /**
     * 网络类型
     */
    public String $network_type = "";

    /**
     * Only the event type reaches BaseModel; the fields keep their defaults until assigned.
     */
    public StableStatusModel(EventType eventType) {
        super(eventType);
    }
}
