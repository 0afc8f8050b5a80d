/*
 * Holds the fields of an account registration event and fills them through chained setters, each
 * returning the same model; build fetches the instance from the agent for EventType.Register.
 */
package com.fenvidor.library.tracker.entity;

import android.text.TextUtils;

import com.fenvidor.library.tracker.EventType;
import com.fenvidor.library.tracker.manager.KKTrackAgent;

/**
 * @module 账号注册
 */
public class RegisterModel extends BaseModel {
    /**
     * banner入口
     */
    public static final String TRIGGER_MODULE_BANNER = "BANNER";
    /**
     * labelbox入口
     */
    public static final String TRIGGER_MODULE_LABELBOX = "LabelBox";
    /**
     * 试读框入口
     */
    public static final String TRIGGER_MODULE_TRIAL_READ = "TemporaryReadingWindow";
    /**
     * popup入口
     */
    public static final String TRIGGER_MODULE_POPUP = "Popup";

    /**
     * 注册类型
     */
    private String SignupType = "无";
    /**
     * 触发页面
     */
    private String TriggerPage = "无";
    /**
     * 触发位置
     */
    private String TriggerModule = "无";
    /**
     * 是否注册成功
     */
    private boolean IsSignSuccess = false;
    /**
     * 注册失败时提示信息（无或注册失败原因）
     */
    private String SignFailError = "无";

    /**
     * The explicit cast throws ClassCastException right here if the agent returns a model that is
     * not a RegisterModel.
     */
    public static RegisterModel build() {
        return (RegisterModel) KKTrackAgent.getInstance().getModel(EventType.Register);
    }

    public RegisterModel(EventType eventType) {
        super(eventType);
    }

    /**
     * 注册类型
     */
    public RegisterModel setSignupType(String signupType) {
        // Stored as given, with no fallback to "无" for null or empty input.
        SignupType = signupType;
        return this;
    }

    /**
     * 触发页面，空时记为"无"
     */
    public RegisterModel setTriggerPage(String triggerPage) {
        // TextUtils.isEmpty treats null and "" alike, so both are stored as "无"; for example
        // setTriggerPage("") leaves TriggerPage as "无".
        TriggerPage = TextUtils.isEmpty(triggerPage) ? "无" : triggerPage;
        return this;
    }

    /**
     * 触发位置，空时记为"无"
     */
    public RegisterModel setTriggerModule(String triggerModule) {
        TriggerModule = TextUtils.isEmpty(triggerModule) ? "无" : triggerModule;
        return this;
    }

    /**
     * 是否注册成功
     */
    public RegisterModel setSignSuccess(boolean signSuccess) {
        IsSignSuccess = signSuccess;
        return this;
    }

    /**
     * 注册失败原因
     */
    public RegisterModel setSignFailError(String signFailError) {
        // Also stored as given; only TriggerPage and TriggerModule fall back to "无".
        SignFailError = signFailError;
        return this;
    }
}
