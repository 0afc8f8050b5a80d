// Stand-in for WeChat's open SDK WXAPIFactory (unserved): its IWXAPI asks the PackageManager for
// the WeChat package, com.tencent.mm.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

public final class WXAPIFactory {

    private WXAPIFactory() {
    }

    /**
     * appId and checkSignature are ignored here; the library's factory uses both.
     */
    public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
        return () -> {
            try {
                context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        };
    }
}
