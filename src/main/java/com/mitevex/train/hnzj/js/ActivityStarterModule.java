package com.mitevex.train.hnzj.js;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.mitevex.train.hnzj.ui.PlayVideoActivity;
import com.mitevex.train.hnzj.ui.VideoActivity;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;

/**
 * 启动原生页面
 * js --> VideoActivity / PlayVideoActivity
 */
public class ActivityStarterModule extends ReactContextBaseJavaModule {

    /**
     * The String extras VideoActivity reads in onCreate and initRN ("name" is the React component
     * mounted on the page, "vid" is played at once when "type" is true).
     */
    private static final String[] STRING_KEYS = {"bussId", "classId", "className", "classBeanJson",
            "COUNT_TIMING", "GET_CURRENT_QUESTION", "name", "type_state", "vid", "startTime", "endTime"};
    private static final String[] BOOLEAN_KEYS = {"type", "isAlive", "isFace"};
    /**
     * buyPatternNum (the page's default is -1) and playMode (3 landscape, 4 portrait).
     */
    private static final String[] INT_KEYS = {"buyPatternNum", "playMode"};

    public ActivityStarterModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ActivityStarter";
    }

    /**
     * 打开视频播放页面；params holds the extras by their names, keys JS leaves out keep the page's
     * defaults.
     */
    @ReactMethod
    public void startVideoActivity(ReadableMap params) {
        Log.e("ActivityStarter", "startVideoActivity");
        start(putVideoExtras(newIntent(VideoActivity.class), params));
    }

    /**
     * 打开离线播放页面，extras as startVideoActivity.
     */
    @ReactMethod
    public void startPlayVideoActivity(ReadableMap params) {
        Log.e("ActivityStarter", "startPlayVideoActivity");
        start(putVideoExtras(newIntent(PlayVideoActivity.class), params));
    }

    private Intent putVideoExtras(Intent intent, ReadableMap params) {
        for (String key : STRING_KEYS) {
            if (params.hasKey(key)) {
                intent.putExtra(key, params.getString(key));
            }
        }
        for (String key : BOOLEAN_KEYS) {
            if (params.hasKey(key)) {
                intent.putExtra(key, params.getBoolean(key));
            }
        }
        for (String key : INT_KEYS) {
            if (params.hasKey(key)) {
                intent.putExtra(key, params.getInt(key));
            }
        }
        return intent;
    }

    private Intent newIntent(Class<? extends Activity> activityClass) {
        return new Intent(getReactApplicationContext(), activityClass);
    }

    /**
     * Starts from the activity in front; with none, from the application context in a new task.
     */
    private void start(Intent intent) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getReactApplicationContext().startActivity(intent);
        }
    }
}
