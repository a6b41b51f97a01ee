/*
 * Opens a WeChat mini program from the app through the WeChat Open SDK. One lazily created
 * instance holds an IWXAPI handle that is registered with the app id when the instance is built.
 * goApplet then builds a launch request whose target program, version type and page depend on
 * Config.online and isRecal.
 */
package com.mitevex.train.hnzj.uitl;

import android.content.Context;
import android.util.Log;

import com.mitevex.train.hnzj.config.Config;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatAppletManage {

    /**
     * Created on the first getInstance call; later calls return it and ignore their context
     * argument.
     */
    private static WeChatAppletManage mInstance;
    private IWXAPI mWXApi;
    private Context mContext;

    private WeChatAppletManage(Context context) {
        this.mContext = context;
        if (mWXApi == null) {
            mWXApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        }
        // Registration must come before any sendReq so that WeChat accepts requests from this app
        // id.
        mWXApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    public static WeChatAppletManage getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new WeChatAppletManage(context);
        }
        return mInstance;
    }

    /*
     * 启动小程序
     * */
    public void goApplet(String userId, int isRecal) {
        // Config.online equal to 1 opens the released build (type 0); any other value opens the
        // trial build (type 2).
        if (Config.online == 1) {
            Log.e("accoutId", userId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID_ONLINE";//这小程序的原始id，必须......
            // isRecal 1 opens the prepare page and any other value opens the associated page.
            // userId is appended as is, so userId "42" gives accountId=42.
            if (isRecal == 1) {
                req.path = "/pages/prepare/prepare?accountId=" + userId;//跳转页面，必须......
            } else {
                req.path = "/pages/associated/associated?accountId=" + userId;//跳转页面，必须......
            }
            // 0：正式版
            req.miniprogramType = 0;
            mWXApi.sendReq(req);
        } else {
            Log.e("accoutId", userId);
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID_TEST";//这小程序的原始id，必须......
            if (isRecal == 1) {
                req.path = "/pages/prepare/prepare?accountId=" + userId;//跳转页面，必须......
            } else {
                req.path = "/pages/associated/associated?accountId=" + userId;//跳转页面，必须......
            }
            // 2：体验版
            req.miniprogramType = 2;
            mWXApi.sendReq(req);
        }
    }
}
