// Stand-in for the Umeng push SDK's UmengMessageHandler: the app overrides dealWithNotificationMessage;
// the stand-in itself shows no notification.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }
}
