package com.mitevex.train.hnzj.js;

import com.mitevex.train.hnzj.greendao.IntegralUtils;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

/**
 * 积分记录
 * js --> IntegralUtils
 */
public class DatabaseModule extends ReactContextBaseJavaModule {

    public DatabaseModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "DatabaseModule";
    }

    /**
     * 保存一条积分记录（IntergralEntity 的 JSON）
     */
    @ReactMethod
    public void saveInteral(String json) {
        IntegralUtils.getInstance().saveInteral(json);
    }

    /**
     * 读取最多 limit 条记录，按时间升序；回调 JSON 数组字符串（出错时为 ""）
     */
    @ReactMethod
    public void getInteralInfoList(int limit, Callback callback) {
        callback.invoke(IntegralUtils.getInstance().getInteralInfoList(limit));
    }

    /**
     * 删除前 100 条记录
     */
    @ReactMethod
    public void delectInteral() {
        IntegralUtils.getInstance().delectInteral();
    }

    /**
     * 按 id 删除，ids 以逗号分隔，如 "a,b"
     */
    @ReactMethod
    public void delectInteralByIds(String ids) {
        IntegralUtils.getInstance().delectInteralByIds(ids);
    }

    /**
     * 更新一条记录（IntergralEntity 的 JSON）
     */
    @ReactMethod
    public void updateInteral(String json) {
        IntegralUtils.getInstance().updateInteral(json);
    }
}
