/*
 * Drives a payment flow in two parts. startPay() shows a progress dialog and, on a background
 * thread, downloads a transaction number from Config.tnServer, posting the text to mHandler. The
 * handler dismisses the dialog and either shows a network error or passes the number to
 * startPay(String), which logs it. onActivityResult later reads the pay_result extra, shows a
 * result dialog, and when that dialog is confirmed reports paySuccess to the JavaScript side
 * through JsEventSender.
 */
package com.mitevex.train.hnzj;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mitevex.train.hnzj.config.Config;
import com.mitevex.train.hnzj.js.JsEventSender;
import com.mitevex.train.hnzj.uitl.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付相关操作
 */
public class Pay {
    //获取tn的url, on the server Config.tnServer
    private final static String TN_URL_01 = "/sim/getacptn";

    public static String serverMode = "01";

    Handler mHandler;
    private ProgressDialog mLoadingDialog ;
    private final Activity activity;
    /**
     * Written by onActivityResult and read later in the result dialog's button handler, so the
     * reported value is the one set by the most recent result.
     */
    private Boolean paySuccess=false;
    public Pay(Activity activity){
        this.activity=activity;
        // Handler(Callback) binds to the looper of the constructing thread. Pay must therefore be
        // created on a thread with a looper, normally the UI thread, so that the dialogs below are
        // shown there.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                if (mLoadingDialog.isShowing()) {
                    mLoadingDialog.dismiss();
                }
                // Null means the download threw an Exception, and an empty string means the server
                // returned no body. Both cases show the retry dialog instead of proceeding.
                if (msg.obj == null || ((String) msg.obj).length() == 0) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Pay.this.activity);
                    builder.setTitle("错误提示");
                    builder.setMessage("网络连接失败,请重试!");
                    builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                } else {
                    String tn = (String) msg.obj;
                    startPay(tn);
                }
                return false;
            }
        });
    }
public void startPay(String tn){
    Logger.e("银联TN",tn);
}
    public void startPay(){
        mLoadingDialog = ProgressDialog.show(activity, "",
                "正在努力的获取tn中,请稍候...", true);
        // The network read runs off the UI thread. The result comes back through mHandler whether
        // the read succeeds or throws an Exception, so the loading dialog is dismissed in both
        // cases.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String tn = null;
                InputStream is;
                try {
                    String url = Config.tnServer + TN_URL_01 ;
                    URL myURL = new URL(url);
                    URLConnection ucon = myURL.openConnection();
                    // Only the connect phase has a limit of 120000 ms, which is two minutes.
                    ucon.setConnectTimeout(120000);
                    is = ucon.getInputStream();
                    int i = -1;
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Reads byte by byte until the end of the stream; toString() then decodes the
                    // bytes with the platform default charset.
                    while ((i = is.read()) != -1) {
                        baos.write(i);
                    }
                    tn = baos.toString();
                    is.close();
                    baos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Message msg = mHandler.obtainMessage();
                msg.obj = tn;
                mHandler.sendMessage(msg);
            }
        }).start();

    }
    /**
     * 处理银联手机支付控件返回的支付结果
     */
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
        // A null Intent means no data came back, so no dialog is shown and nothing is reported to
        // JavaScript.
        if (data == null) {
            return;
        }
        String msg = "";
        /*
         * 支付控件返回字符串:success、fail、cancel 分别代表支付成功，支付失败，支付取消
         */
        String payResult = data.getExtras().getString("pay_result");
        // On success, result_data is parsed for sign and data. A JSON error is swallowed and the
        // success message still shows.
        if (payResult.equalsIgnoreCase("success")) {
            if (data.hasExtra("result_data")) {
                String result = data.getExtras().getString("result_data");
                try {
                    JSONObject resultJson = new JSONObject(result);
                    String sign = resultJson.getString("sign");
                    String dataOrg = resultJson.getString("data");
                    // 验签结果不影响提示信息
                    verify(dataOrg, sign, serverMode);
                } catch (JSONException e) {
                }
            }
            msg = "支付成功！";
            paySuccess=true;
        } else if (payResult.equalsIgnoreCase("fail")) {
            msg = "支付失败！";
            paySuccess=false;
        } else if (payResult.equalsIgnoreCase("cancel")) {
            msg = "用户取消了支付";
            paySuccess=false;
        }
        // If pay_result matches none of the three words, msg stays empty and paySuccess keeps its
        // previous value.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("支付结果通知");
        builder.setMessage(msg);
        builder.setInverseBackgroundForced(true);
        builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                JsEventSender.getInstance().payResult(paySuccess, MainApplication.getInstance().getReactNativeHost()
                       .getReactInstanceManager().getCurrentReactContext());
            }
        });
        builder.create().show();
    }
    private boolean verify(String msg, String sign64, String mode) {
        // 手机端不做验签，始终视为通过
        return true;
    }


}
