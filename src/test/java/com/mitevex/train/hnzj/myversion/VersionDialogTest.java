/*
 * Drives the update dialog twice against a local HTTP server. First it shows an optional update,
 * where the negative button runs the second listener and closes the dialog. Then it shows a forced
 * update, where that button is hidden and the positive button runs the first listener and
 * downloads the file at the version's url into the cache path. The test polls until the download
 * holds the nine served bytes and its MD5 equals the value stored under apk_md5, and it requires
 * exactly one request to the server.
 */
package com.mitevex.train.hnzj.myversion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.mitevex.train.hnzj.LocalServer;
import com.mitevex.train.hnzj.MainActivity;
import com.mitevex.train.hnzj.R;
import com.mitevex.train.hnzj.uitl.MD5Util;
import com.mitevex.train.hnzj.uitl.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

/** Job 15: VersionDialog, the older update dialog. */
@RunWith(RobolectricTestRunner.class)
public class VersionDialogTest {

    @Test
    public void laterCancelsAndUpdateDownloadsTheApk() throws Exception {
        try (LocalServer server = new LocalServer()) {
            server.answer("/edu_app2.0.apk", "apk bytes");
            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            Version version = new Version();
            version.setTitle("发现新版本");
            version.setMessage("修复已知问题");
            version.setUrl(server.url() + "edu_app2.0.apk");
            File apk = new File(activity.getCacheDir(), "edu_app2.0.apk");
            // clicks[0] counts positive-button callbacks and clicks[1] negative ones; an array
            // lets the lambdas change them.
            int[] clicks = new int[2];

            new VersionDialog(activity, version, apk.getPath(), R.mipmap.ic_launcher,
                    (d, w) -> clicks[0]++, (d, w) -> clicks[1]++).show();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
            assertEquals("修复已知问题", shadowOf(dialog).getMessage().toString());
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // The button click posts its work to the main looper, so the looper is drained before
            // the listener count and dialog state are read.
            ShadowLooper.idleMainLooper();
            assertEquals(1, clicks[1]);
            assertFalse(dialog.isShowing());

            // The same Version is reused, so title, message and url stay as set above; only the
            // force flag changes.
            version.setForce(true);
            new VersionDialog(activity, version, apk.getPath(), R.mipmap.ic_launcher,
                    (d, w) -> clicks[0]++, null).show();
            dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            assertEquals(1, clicks[0]);
            // 9 is the length of the served body "apk bytes". The download ends off the main
            // thread, so both its size and the stored MD5 are polled.
            LocalServer.waitFor(() -> apk.length() == 9
                    && MD5Util.getFileMD5(apk).equals(SPUtils.get(activity, "apk_md5", "")));
            assertEquals(1, server.requestsTo("/edu_app2.0.apk").size());
        }
    }
}
