/*
 * Opens the study completion screen through the VideoActivity module's jumpToStudyComplte and
 * checks its form page. The WebView url carries the user's data as query parameters. Back is
 * refused with a toast until the page's script reports commitSuccess. Destroying a page opened
 * from Home emits UnCommitInfo once, while a page opened from Study emits none. The video screen
 * and the completion server use local port 9, because only the loaded url is inspected.
 */
package com.mitevex.train.hnzj.ui;

import static com.mitevex.train.hnzj.LocalServer.events;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.mitevex.train.hnzj.LocalServer;
import com.mitevex.train.hnzj.R;
import com.mitevex.train.hnzj.config.Config;
import com.mitevex.train.hnzj.js.VideoActivityModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * Job 11: the study completion screen, opened from the course video screen through the
 * "VideoActivity" module's jumpToStudyComplte.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyCompleteActivityTest {

    /**
     * The last argument is the from value. The intent the video screen starts is captured and used
     * to build the page.
     */
    private ActivityController<StudyCompleteActivity> open(VideoActivity video, String from) {
        LocalServer.reactContext().getNativeModule(VideoActivityModule.class)
                .jumpToStudyComplte("张三", "13800000000", "C1", "4101", "结业班 A&B", from);
        Intent intent = Shadows.shadowOf(video).getNextStartedActivity();
        assertEquals(StudyCompleteActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(StudyCompleteActivity.class, intent).setup();
    }

    @Test
    public void formPageBackOnlyAfterCommitAndUnCommitInfoFromHome() {
        VideoActivity video = VideoActivityTest.start(VideoActivity.class, "http://127.0.0.1:9/");
        Config.studyCompleteServer = "http://127.0.0.1:9";
        ActivityController<StudyCompleteActivity> page = open(video, "Home");
        WebView web = page.get().findViewById(R.id.web_op);
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        assertTrue(url.startsWith("http://127.0.0.1:9/node/5431.jspx?userName="));
        // Uri.parse decodes the query, so the space and ampersand in the class name must come back
        // unchanged.
        Uri form = Uri.parse(url);
        String[] sent = {"userName", "张三", "phoneNum", "13800000000", "classId", "C1",
                "cardNumber", "4101", "className", "结业班 A&B"};
        // sent holds name and value pairs, so the loop steps by two.
        for (int i = 0; i < sent.length; i += 2) {
            assertEquals(sent[i + 1], form.getQueryParameter(sent[i]));
        }

        page.get().findViewById(R.id.img_back).performClick();
        assertFalse(page.get().isFinishing());
        // Before the form is committed, the back icon only shows this toast and leaves the page
        // open.
        assertEquals("请先提交结业申请数据", ShadowToast.getTextOfLatestToast());
        // the page's script reports the submitted form
        ((MyJavascriptInterface) Shadows.shadowOf(web).getJavascriptInterface("MyJavascriptInterface")).commitSuccess();
        // After the commit, the hardware back key finishes the page.
        page.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(page.get().isFinishing());
        assertTrue(events("UnCommitInfo").isEmpty());
        // UnCommitInfo is emitted on destroy, not when the page finishes.
        page.pause().stop().destroy();
        assertEquals(1, events("UnCommitInfo").size());

        // A page opened from Study emits no further UnCommitInfo when it is destroyed.
        open(video, "Study").pause().stop().destroy();
        assertEquals(1, events("UnCommitInfo").size());
    }
}
