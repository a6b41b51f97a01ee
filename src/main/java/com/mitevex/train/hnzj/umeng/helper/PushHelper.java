/*
 * Wires the Umeng push SDK into the app. preInit passes only the key and the channel. init
 * completes setup, installs a notification handler and registers the device. isMainProcess lets
 * callers tell the main process apart from the app's other processes.
 */
package com.mitevex.train.hnzj.umeng.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import com.mitevex.train.hnzj.MainApplication;
import com.mitevex.train.hnzj.js.JsEventSender;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.util.List;

/**
 * 友盟推送初始化: preInit runs on every start, init only after the user's consent and in the main
 * process; each received message's text is handed to JS as PUSH_MESSAGE.
 */
public class PushHelper {
    private static final String TAG = "PushHelper";
    public static final String APP_KEY = "YOUR_UMENG_APP_KEY";
    public static final String MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
    public static final String CHANNEL = "Umeng";

    /**
     * 预初始化，不采集设备信息
     */
    public static void preInit(Context context) {
        UMConfigure.preInit(context, APP_KEY, CHANNEL);
    }

    /**
     * 初始化并注册推送
     */
    public static void init(Context context) {
        // The device type and the message secret go only to this full init.
        UMConfigure.init(context, APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, MESSAGE_SECRET);
        PushAgent pushAgent = PushAgent.getInstance(context);
        pushAgent.setMessageHandler(new UmengMessageHandler() {
            @Override
            public void dealWithNotificationMessage(Context context, UMessage msg) {
                // Calling super first keeps the SDK's default handling of the notification before
                // its text is forwarded.
                super.dealWithNotificationMessage(context, msg);
                Log.e(TAG, "收到推送消息：" + msg.text);
                // The React context is fetched from the app's React host when each message
                // arrives. getCurrentReactContext can be null while no React instance exists, and
                // that value is passed on as it is.
                JsEventSender.getInstance().umengPushMessage(MainApplication.getInstance().getReactNativeHost()
                        .getReactInstanceManager().getCurrentReactContext(), msg.text);
            }
        });
        // The registration result is only logged; the device token is neither stored nor sent
        // anywhere here.
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Log.e(TAG, "注册成功 deviceToken：" + deviceToken);
            }

            @Override
            public void onFailure(String errCode, String errDesc) {
                Log.e(TAG, "注册失败 code：" + errCode + " desc：" + errDesc);
            }
        });
    }

    /**
     * 当前进程名与包名相同即为主进程
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        // The entry whose pid matches this process decides the result. The default process is
        // named after the package, so a secondary process such as "<package>:push" gives false.
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        // A missing match counts as not main, the same as a missing service or a missing process
        // list above.
        return false;
    }
}
