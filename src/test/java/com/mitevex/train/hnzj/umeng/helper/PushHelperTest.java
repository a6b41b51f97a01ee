package com.mitevex.train.hnzj.umeng.helper;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.facebook.react.bridge.ReadableMap;
import com.mitevex.train.hnzj.LocalServer;
import com.mitevex.train.hnzj.MainApplication;
import com.umeng.message.PushAgent;
import com.umeng.message.entity.UMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Job 13: push messages, once the app has started with the consent stored. */
@RunWith(RobolectricTestRunner.class)
@Config(application = PushHelperTest.AgreedStart.class)
public class PushHelperTest {

    /** The app started again once the consent is stored (the prefs outlive a start). */
    public static class AgreedStart extends MainApplication {
        @Override
        public void onCreate() {
            getSharedPreferences("share_storage", MODE_PRIVATE).edit().putBoolean("agreeUA", true).commit();
            super.onCreate();
        }
    }

    @After
    public void tearDown() {
        // the stand-in agent is one per JVM: no later test sees this app's handler
        PushAgent.getInstance(RuntimeEnvironment.getApplication()).setMessageHandler(null);
    }

    @Test
    public void receivedMessageReachesJsAsPushMessage() {
        Context app = RuntimeEnvironment.getApplication();
        PushAgent agent = PushAgent.getInstance(app);
        LocalServer.waitFor(() -> agent.getMessageHandler() != null);
        UMessage message = new UMessage();
        message.text = "您的课程已更新";
        agent.getMessageHandler().dealWithNotificationMessage(app, message);
        List<Object> events = LocalServer.events("PUSH_MESSAGE");
        assertEquals(1, events.size());
        assertEquals("您的课程已更新", ((ReadableMap) events.get(0)).getString("msg"));
    }
}
