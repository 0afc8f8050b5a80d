/*
 * Carries a login event's type, triggering page and module, success flag and failure reason. build
 * obtains the instance through KKTrackAgent, and each setter updates one field in place and
 * returns this so calls can be chained.
 */
package com.fenvidor.library.tracker.entity;

import android.text.TextUtils;

import com.fenvidor.library.tracker.EventType;
import com.fenvidor.library.tracker.manager.KKTrackAgent;

/**
 * Built by BaseModel.newInstance for EventType.Login.
 */
public class LoginModel extends BaseModel {
    /**
     * 登录类型
     */
    private String LoginType = "无";
    /**
     * 触发页面
     */
    private String TriggerPage = "无";
    /**
     * 触发位置
     */
    private String TriggerModule = "无";
    /**
     * 是否登录成功
     */
    private boolean IsLoginSuccess = false;
    /**
     * 登录失败原因
     */
    private String LoginFailError = "无";

    public static LoginModel build() {
        // The agent's model is cast to LoginModel, so for EventType.Login it must hand back this
        // class or the cast throws ClassCastException.
        return (LoginModel) KKTrackAgent.getInstance().getModel(EventType.Login);
    }

    public LoginModel(EventType eventType) {
        super(eventType);
    }

    public LoginModel setLoginType(String loginType) {
        // Null or empty input falls back to "无", the field's starting value: setLoginType(null)
        // and setLoginType("") both store "无", while " " is kept because TextUtils.isEmpty checks
        // only null and zero length.
        LoginType = TextUtils.isEmpty(loginType) ? "无" : loginType;
        return this;
    }

    public LoginModel setTriggerPage(String triggerPage) {
        TriggerPage = TextUtils.isEmpty(triggerPage) ? "无" : triggerPage;
        return this;
    }

    public LoginModel setTriggerModule(String triggerModule) {
        TriggerModule = TextUtils.isEmpty(triggerModule) ? "无" : triggerModule;
        return this;
    }

    public LoginModel setLoginSuccess(boolean loginSuccess) {
        IsLoginSuccess = loginSuccess;
        return this;
    }

    public LoginModel setLoginFailError(String loginFailError) {
        LoginFailError = TextUtils.isEmpty(loginFailError) ? "无" : loginFailError;
        return this;
    }
}
