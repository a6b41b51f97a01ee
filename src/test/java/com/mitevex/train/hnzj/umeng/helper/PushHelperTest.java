package com.mitevex.train.hnzj.umeng.helper;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.facebook.react.bridge.ReadableMap;
import com.mitevex.train.hnzj.LocalServer;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Job 13: push messages. */
@RunWith(RobolectricTestRunner.class)
public class PushHelperTest {

    @Test
    public void receivedMessageReachesJsAsPushMessage() {
        Context app = RuntimeEnvironment.getApplication();
        PushAgent agent = PushAgent.getInstance(app);
        agent.setMessageHandler(null); // the stand-in is one per JVM: forget an earlier test's handler
        PushHelper.init(app);
        UMessage message = new UMessage();
        message.text = "您的课程已更新";
        agent.getMessageHandler().dealWithNotificationMessage(app, message);
        List<Object> events = LocalServer.events("PUSH_MESSAGE");
        assertEquals(1, events.size());
        assertEquals("您的课程已更新", ((ReadableMap) events.get(0)).getString("msg"));
    }
}
