// Stand-in for WeChat's open SDK IWXAPI (unserved): whether the WeChat app is installed.
package com.tencent.mm.opensdk.openapi;

public interface IWXAPI {
    /**
     * Only this one of the SDK's methods; registerApp, sendReq and the others are absent.
     */
    boolean isWXAppInstalled();
}
