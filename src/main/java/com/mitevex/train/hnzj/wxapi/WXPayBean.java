package com.mitevex.train.hnzj.wxapi;

/**
 * 微信支付参数, parsed with Gson from the JSON that JS hands to startPay.
 */
public class WXPayBean {
    private String mchId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String sign;

    public String getMchId() {
        return mchId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getSign() {
        return sign;
    }
}
