// Stand-in for the WeChat Open SDK's WXAPIFactory: gives an IWXAPI for a device without WeChat, so
// registerApp and sendReq return false and isWXAppInstalled is false.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {
    private static final String TAG = "WXAPIFactory";

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new NotInstalledApi();
    }

    private static class NotInstalledApi implements IWXAPI {
        @Override
        public boolean registerApp(String appId) {
            Log.e(TAG, "registerApp: WeChat is not installed");
            return false;
        }

        @Override
        public boolean isWXAppInstalled() {
            return false;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            Log.e(TAG, "sendReq " + (req == null ? null : req.getClass().getName()) + ": WeChat is not installed");
            return false;
        }
    }
}
