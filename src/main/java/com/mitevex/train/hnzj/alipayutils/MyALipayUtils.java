package com.mitevex.train.hnzj.alipayutils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.mitevex.train.hnzj.MainApplication;
import com.mitevex.train.hnzj.js.JsEventSender;

import java.util.Map;

/**
 * 支付宝支付: the order string comes signed from the server; the outcome reaches JS as payResult.
 */
public class MyALipayUtils {
    // 支付宝返回的 resultStatus，9000 表示支付成功
    private static final String PAY_SUCCESS = "9000";

    private MyALipayUtils() {
    }

    /**
     * Pays off the UI thread (PayTask blocks); payResult is sent on the main thread, true only for
     * resultStatus 9000.
     */
    public void toALiPay(final Activity activity, final String orderStr) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                PayTask payTask = new PayTask(activity);
                Map<String, String> result = payTask.payV2(orderStr, true);
                final String resultStatus = result == null ? null : result.get("resultStatus");
                Log.e("支付宝支付", "resultStatus:" + resultStatus + " result:" + result);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        boolean success = PAY_SUCCESS.equals(resultStatus);
                        JsEventSender.getInstance().payResult(success, MainApplication.getInstance().getReactNativeHost()
                                .getReactInstanceManager().getCurrentReactContext());
                    }
                });
            }
        }).start();
    }

    public static class ALiPayBuilder {
        public ALiPayBuilder() {
        }

        public MyALipayUtils build() {
            return new MyALipayUtils();
        }
    }
}
