// Stand-in for the WeChat Open SDK's BaseReq: the base of every request handed to IWXAPI.sendReq.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
