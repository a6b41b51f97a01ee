/*
 * Carries a server-signed WeChat Pay order into the WeChat app. WXPayBuilder collects the seven
 * PayReq fields through chained setters, and build() copies them into a WXPayUtils. toWXPayNotSign
 * then creates and registers the SDK API object and sends a PayReq filled from those fields. Any
 * field left unset reaches the PayReq as null.
 */
package com.mitevex.train.hnzj.wxapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信支付: the order is signed by the server, so the app only hands the PayReq to WeChat.
 */
public class WXPayUtils {
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String packageValue;
    private String timeStamp;
    private String sign;

    /**
     * Each builder field is copied once, and the instance keeps no link to the builder, so setter
     * calls after build() do not change it.
     */
    private WXPayUtils(WXPayBuilder builder) {
        this.appId = builder.appId;
        this.partnerId = builder.partnerId;
        this.prepayId = builder.prepayId;
        this.nonceStr = builder.nonceStr;
        this.packageValue = builder.packageValue;
        this.timeStamp = builder.timeStamp;
        this.sign = builder.sign;
    }

    /**
     * 调起微信支付（签名已由服务端完成）
     */
    public void toWXPayNotSign(Context context, String appId) {
        // The appId argument sets up the SDK object, while request.appId below comes from the
        // builder; the two are separate values. The third argument, true, turns on the SDK's
        // signature check.
        IWXAPI iwxapi = WXAPIFactory.createWXAPI(context, appId, true);
        iwxapi.registerApp(appId);
        PayReq request = new PayReq();
        request.appId = this.appId;
        request.partnerId = partnerId;
        request.prepayId = prepayId;
        request.packageValue = packageValue;
        request.nonceStr = nonceStr;
        request.timeStamp = timeStamp;
        request.sign = sign;
        // sendReq only reports whether the request was handed to WeChat. A false result is logged
        // and the method returns normally, so the caller gets no failure signal.
        boolean sent = iwxapi.sendReq(request);
        if (!sent) {
            Log.e("微信支付", "sendReq 失败，微信未安装或未注册");
        }
    }

    public static class WXPayBuilder {
        private String appId;
        private String partnerId;
        private String prepayId;
        private String nonceStr;
        private String packageValue;
        private String timeStamp;
        private String sign;

        public WXPayBuilder() {
        }

        /**
         * Each setter returns the builder so that calls can chain; a repeated setter keeps only
         * the last value.
         */
        public WXPayBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public WXPayBuilder setPartnerId(String partnerId) {
            this.partnerId = partnerId;
            return this;
        }

        public WXPayBuilder setPrepayId(String prepayId) {
            this.prepayId = prepayId;
            return this;
        }

        public WXPayBuilder setNonceStr(String nonceStr) {
            this.nonceStr = nonceStr;
            return this;
        }

        public WXPayBuilder setPackageValue(String packageValue) {
            this.packageValue = packageValue;
            return this;
        }

        public WXPayBuilder setTimeStamp(String timeStamp) {
            this.timeStamp = timeStamp;
            return this;
        }

        public WXPayBuilder setSign(String sign) {
            this.sign = sign;
            return this;
        }

        public WXPayUtils build() {
            return new WXPayUtils(this);
        }
    }
}
