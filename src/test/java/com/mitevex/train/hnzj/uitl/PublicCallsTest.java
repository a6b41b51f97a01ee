/*
 * Checks three public helpers from a started main screen: the top-anchored toast, the static
 * progress dialog and the WeChat mini program launcher. Each helper is called as a screen would
 * call it. The toast and dialog are checked through Robolectric shadows, and the launcher through
 * the requests it sends. Config.online is a static switch that the launcher test changes and then
 * restores in a finally block.
 */
package com.mitevex.train.hnzj.uitl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.mitevex.train.hnzj.MainActivity;
import com.mitevex.train.hnzj.R;
import com.mitevex.train.hnzj.config.Config;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Job 15: PopUtil.showToastTop, ProgressDialog and WeChatAppletManage.goApplet, called as a screen would. */
@RunWith(RobolectricTestRunner.class)
public class PublicCallsTest {
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void showToastTopPlacesTheMessage() {
        // Expected offsets come from the display height. With a height of 800, top gives 0, center
        // gives 800 / 2 - 50 = 350, and bottom gives 800 - 20 = 780.
        int height = activity.getWindowManager().getDefaultDisplay().getHeight();
        String[] places = {"top", "center", "bottom"};
        int[] offsets = {0, height / 2 - 50, height - 20};
        for (int i = 0; i < places.length; i++) {
            new PopUtil(activity).showToastTop("已保存" + i, places[i]);
            Toast toast = ShadowToast.getLatestToast();
            assertEquals("已保存" + i, ((TextView) toast.getView().findViewById(R.id.txtToastMessage)).getText().toString());
            // Gravity is TOP for all three places, so only the y offset moves the toast.
            assertEquals(Gravity.TOP, toast.getGravity());
            assertEquals(offsets[i], toast.getYOffset());
            assertEquals(Toast.LENGTH_LONG, toast.getDuration());
        }
    }

    @Test
    public void progressDialogShowsAndCancels() {
        // The dialog is held statically, so it is cancelled first so that show starts from no open
        // dialog.
        ProgressDialog.cancle();
        ProgressDialog.show(activity, false, "正在加载");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof android.app.ProgressDialog && dialog.isShowing());
        // The false argument makes the dialog non-cancelable.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("正在加载", shadowOf((android.app.ProgressDialog) dialog).getMessage().toString());
        // cancle closes the dialog that show opened without being handed a reference to it.
        ProgressDialog.cancle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void goAppletOpensTheMiniProgramPage() throws Exception {
        // The WeChat stand-in keeps no requests: the manager's api is swapped for one that does.
        List<WXLaunchMiniProgram.Req> sent = new ArrayList<>();
        WeChatAppletManage manage = WeChatAppletManage.getInstance(activity);
        // Reflection replaces the private mWXApi field with a dynamic proxy that records each
        // sendReq request; any other call made on the proxy returns false.
        Field api = WeChatAppletManage.class.getDeclaredField("mWXApi");
        api.setAccessible(true);
        api.set(manage, Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[] {IWXAPI.class},
                (proxy, method, args) -> method.getName().equals("sendReq") && sent.add((WXLaunchMiniProgram.Req) args[0])));
        // The static flag is saved so that the finally block restores it even if goApplet throws.
        int online = Config.online;
        try {
            manage.goApplet("acc-7", 1);
            Config.online = 0;
            manage.goApplet("acc-7", 0);
        } finally {
            Config.online = online;
        }
        // The first request, made with the saved online value and 1, gets the online id, the
        // prepare page and type 0. The second, made with online 0 and 0, gets the test id, the
        // associated page and type 2. Both pass the account id as the accountId query parameter.
        assertEquals("YOUR_MINI_PROGRAM_ID_ONLINE", sent.get(0).userName);
        assertEquals("/pages/prepare/prepare?accountId=acc-7", sent.get(0).path);
        assertEquals(0, sent.get(0).miniprogramType);
        assertEquals("YOUR_MINI_PROGRAM_ID_TEST", sent.get(1).userName);
        assertEquals("/pages/associated/associated?accountId=acc-7", sent.get(1).path);
        assertEquals(2, sent.get(1).miniprogramType);
    }
}
