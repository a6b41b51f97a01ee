/*
 * Drives Pay against a MainActivity started under Robolectric in two ways. The first test feeds
 * onActivityResult with result intents and checks the dialog it shows and the payResult event sent
 * to JS once that dialog is closed. The second overrides startPay(String) to capture the number
 * startPay() fetches from a LocalServer, then repeats the fetch after that server is closed.
 */
package com.mitevex.train.hnzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.facebook.react.bridge.ReadableMap;
import com.mitevex.train.hnzj.config.Config;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** Job 15: Pay.onActivityResult, the UnionPay result, and Pay.startPay(), which fetches the transaction number. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @Test
    public void resultDialogThenPayResult() {
        Pay pay = new Pay(Robolectric.buildActivity(MainActivity.class).setup().get());
        // A cancelled result carrying no intent must show no dialog at all.
        pay.onActivityResult(10, Activity.RESULT_CANCELED, null);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Each row holds the pay_result value, the expected dialog message and the expected
        // success flag, as text for Boolean.parseBoolean.
        String[][] cases = {{"success", "支付成功！", "true"}, {"fail", "支付失败！", "false"}, {"cancel", "用户取消了支付", "false"}};
        for (String[] c : cases) {
            pay.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", c[0])
                    .putExtra("result_data", "{\"sign\":\"s1\",\"data\":\"d1\"}"));
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("支付结果通知", shadowOf(dialog).getTitle().toString());
            assertEquals(c[1], shadowOf(dialog).getMessage().toString());
            // Events are counted before the click because earlier rounds of the loop have already
            // added theirs, so the new one must land at index sent.
            int sent = LocalServer.events("payResult").size();
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            // Idling the main looper lets the work queued by the click run before the event list
            // is read.
            ShadowLooper.idleMainLooper();
            List<Object> results = LocalServer.events("payResult");
            assertEquals(sent + 1, results.size());
            // Only "success" maps to true, while "fail" and "cancel" both report false.
            assertEquals(Boolean.parseBoolean(c[2]), ((ReadableMap) results.get(sent)).getBoolean("success"));
        }
    }

    @Test
    public void startPayHandsTheFetchedNumberOn() throws Exception {
        List<String> numbers = new ArrayList<>();
        Pay pay = new Pay(Robolectric.buildActivity(MainActivity.class).setup().get()) {
            @Override
            public void startPay(String tn) {
                numbers.add(tn);
            }
        };
        try (LocalServer server = new LocalServer().answer("/sim/getacptn", "818181818181")) {
            // url() ends in a slash, which is removed before the address is stored as
            // Config.tnServer, the base that the fetch to /sim/getacptn is made against.
            Config.tnServer = server.url().substring(0, server.url().length() - 1);
            pay.startPay();
            // The fetch completes asynchronously, so the test polls until the overridden
            // startPay(String) has recorded a number.
            LocalServer.waitFor(() -> !numbers.isEmpty());
        }
        assertEquals("818181818181", numbers.get(0));

        // the server is down: no number, so the error dialog instead of startPay(String)
        pay.startPay();
        // While the fetch runs, the latest dialog is a ProgressDialog, and once it is replaced the
        // latest one is the error dialog.
        LocalServer.waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals("网络连接失败,请重试!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The list still holds one number, because the failed fetch never reached
        // startPay(String).
        assertEquals(1, numbers.size());
    }
}
