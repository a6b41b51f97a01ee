/*
 * Exposes a React Native module named "PlayVideoActivity" that lets JavaScript drive the video
 * player screen and the offline-download store. Each playback method checks that the foreground
 * activity is a PlayVideoActivity and, if so, posts the matching call to the UI thread. Otherwise
 * the call is dropped silently. Download methods call the PolyvLoadDbUtlis singleton directly,
 * passing the current activity to those that take one. Query methods return their result through a
 * JavaScript callback instead of a return value.
 */
package com.mitevex.train.hnzj.js;

import android.app.Activity;
import android.text.TextUtils;

import com.mitevex.train.hnzj.MainActivity;
import com.mitevex.train.hnzj.greendao.ClassInfo;
import com.mitevex.train.hnzj.ui.PlayVideoActivity;
import com.mitevex.train.hnzj.uitl.Logger;
import com.mitevex.train.hnzj.uitl.PolyvLoadDbUtlis;
import com.easefun.polyvsdk.PolyvBitRate;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;

/**
 * 播放Activity中间模块
 * js ---> PlayVideoActivity
 */
public class PlayVideoActivityModule extends ReactContextBaseJavaModule {

    /**
     * Keeps the React application context, which getCurrentActivity() reads the foreground
     * activity from for every method below.
     */
    public PlayVideoActivityModule(ReactApplicationContext context) {
        super(context);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module under this exact name in NativeModules, so changing it
        // breaks every JS caller.
        return "PlayVideoActivity";
    }

    /**
     * Starts playback of vid at the automatic bit rate taken from PolyvBitRate.ziDong; the two
     * true flags are passed to PlayVideoActivity.play unchanged.
     */
    @ReactMethod
    public void play(final String vid) {
        final Activity activity = getCurrentActivity();
        // Every playback method uses this guard. If no activity is attached or the foreground one
        // is not the player, nothing happens and JavaScript gets no reply or error.
        if (activity != null && activity instanceof PlayVideoActivity) {
            // runOnUiThread is needed because React methods are called on the native modules
            // thread, and the player's views may only be changed on the main thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) getCurrentActivity()).play(vid, PolyvBitRate.ziDong.getNum(), true, true);
                }
            });
        }
    }

    /**
     * Hands the video id and the extra string to the player unchanged; neither is checked or
     * parsed here.
     */
    @ReactMethod
    public void setVid(final String vid, final String extra) {
        Activity activity = getCurrentActivity();
        if (activity != null) {
            // Logs the class name of whatever activity is current, so the log shows where a setVid
            // call arrived even when it is not the player and the call is then dropped.
            Logger.e("当前Activitiy", activity.getLocalClassName());
        }
        if (activity != null && activity instanceof PlayVideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) getCurrentActivity()).setVid(vid, extra);
                }
            });
        }
    }

    @ReactMethod
    public void setSvSuccess(final boolean success) {
        Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof PlayVideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) getCurrentActivity()).setSvSuccess(success);
                }
            });
        }
    }

    @ReactMethod
    public void setPause() {
        Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof PlayVideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) getCurrentActivity()).setPause();
                }
            });
        }
    }

    @ReactMethod
    public void showOfflineDialog() {
        Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof PlayVideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) getCurrentActivity()).showOfflineDialog();
                }
            });
        }
    }

    /**
     * Takes a boxed Boolean rather than boolean and forwards it as received.
     */
    @ReactMethod
    public void setOffline(final Boolean offline) {
        Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof PlayVideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) getCurrentActivity()).setOffline(offline);
                }
            });
        }
    }

    @ReactMethod
    public void setImg(final String img) {
        Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof MainActivity && activity instanceof PlayVideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) getCurrentActivity()).setImg(img);
                }
            });
        }
    }

    @ReactMethod
    public void setPlayBtnVisibility(final boolean visible) {
        Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof PlayVideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) getCurrentActivity()).setPlayBtnVisibility(visible);
                }
            });
        }
    }

    @ReactMethod
    public void setplay_state(final boolean play_state) {
        Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof PlayVideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) getCurrentActivity()).setplay_state(play_state);
                }
            });
        }
    }

    /**
     * Width and height arrive as strings and are passed on without parsing or range checks.
     */
    @ReactMethod
    public void goplay(final String width, final String height) {
        Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof PlayVideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) getCurrentActivity()).goplay(width, height);
                }
            });
        }
    }

    @ReactMethod
    public void setMyClassId(final String myClassId) {
        Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof PlayVideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) getCurrentActivity()).setMyClassId(myClassId);
                }
            });
        }
    }

    @ReactMethod
    public void setmyClassCourseId(final String myClassCourseId) {
        Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof PlayVideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) getCurrentActivity()).setmyClassCourseId(myClassCourseId);
                }
            });
        }
    }

    @ReactMethod
    public void setmyClassCourseVideoId(final String myClassCourseVideoId) {
        Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof PlayVideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) getCurrentActivity()).setmyClassCourseVideoId(myClassCourseVideoId);
                }
            });
        }
    }

    /**
     * The video info and course data strings are forwarded as raw text; this module does not parse
     * them.
     */
    @ReactMethod
    public void updateVideoInfo(final String videoInfo) {
        Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof PlayVideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) getCurrentActivity()).updateVideoInfo(videoInfo);
                }
            });
        }
    }

    @ReactMethod
    public void updateCourseData(final String courseData) {
        Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof PlayVideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) getCurrentActivity()).updateCourseData(courseData);
                }
            });
        }
    }

    @ReactMethod
    public void setaccountId(final String accountId) {
        Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof PlayVideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) getCurrentActivity()).setaccountId(accountId);
                }
            });
        }
    }

    @ReactMethod
    public void setdbNumber1(final String dbNumber1) {
        Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof PlayVideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) getCurrentActivity()).setdbNumber1(dbNumber1);
                }
            });
        }
    }

    @ReactMethod
    public void setTxtPlay(final String txtPlay) {
        Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof PlayVideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((PlayVideoActivity) getCurrentActivity()).setTxtPlay(txtPlay);
                }
            });
        }
    }

    //---------------下载---------------------------------------
    @ReactMethod
    public void getDownloadClassList(int status, final Callback cb) {
        // The callback fires only while an activity is attached. With none attached, cb is never
        // invoked, so the JS side receives no result at all.
        if (getCurrentActivity() != null) {
            cb.invoke(PolyvLoadDbUtlis.getInstance().getDownloadClassList(status));
        }
    }

    @ReactMethod
    public void getDownloadClassDetail(String rid, final Callback cb) {
        // Follows the same rule as getDownloadClassList: the rid string goes to the store, and the
        // result comes back through cb only when an activity is attached.
        if (getCurrentActivity() != null) {
            cb.invoke(PolyvLoadDbUtlis.getInstance().getDownloadClassDetail(rid));
        }
    }

    @ReactMethod
    public void downloadVideo(String rid, String strVid) {
        Logger.e("开始下载");
        Activity activity = getCurrentActivity();
        // Unlike the playback methods, this method does not check the activity for null before
        // handing it to the store with rid and strVid.
        PolyvLoadDbUtlis.getInstance().add(rid, strVid, activity);
    }

    @ReactMethod
    public void addClassDetailInfo(String classInfo) {
        Gson gson = new Gson();
        // classInfo must be JSON whose fields map onto ClassInfo. Gson throws JsonSyntaxException
        // on malformed text, and that exception propagates out of this method.
        ClassInfo classInfo1 = gson.fromJson(classInfo, ClassInfo.class);
        getCurrentActivity();
        PolyvLoadDbUtlis.getInstance().needAddClassDetailInfo(classInfo1);
    }

    @ReactMethod
    public void startDownloadOne(String classRid) {
        Logger.e("VideoActivityModule开始下载");
        // The activity is read without a null check and passed to the store together with
        // classRid.
        Activity activity = getCurrentActivity();
        PolyvLoadDbUtlis.getInstance().startDownloadOne(classRid, activity);
    }

    @ReactMethod
    public void stopAll() {
        Logger.e("暂停所有");
        getCurrentActivity();
        // Stops every running download through the store singleton; it needs no argument and no
        // activity.
        PolyvLoadDbUtlis.getInstance().stopAll();
    }

    @ReactMethod
    public void stopDownload(String vid) {
        getCurrentActivity();
        // stopDownload and deleteDownload act on a single video, identified by its vid rather than
        // by a class rid.
        PolyvLoadDbUtlis.getInstance().stopDownloadVideo(vid);
    }

    @ReactMethod
    public void deleteDownload(String vid) {
        getCurrentActivity();
        PolyvLoadDbUtlis.getInstance().deleteVideo(vid);
    }

    @ReactMethod
    public void setDownloadListener(final String type) {
        Activity activity = getCurrentActivity();
        // A null or empty type skips registration entirely; any other value is passed on with the
        // current activity, which may be null.
        if (!TextUtils.isEmpty(type)) {
            PolyvLoadDbUtlis.getInstance().setDownloadListener(type, activity);
        }
    }

    @ReactMethod
    public void getDownloadVideoList(int rid, final Callback cb) {
        if (getCurrentActivity() != null) {
            // Here rid arrives as an int, unlike the String rid of getDownloadClassDetail, so
            // JavaScript must send a number.
            cb.invoke(PolyvLoadDbUtlis.getInstance().getDownloadVideoList(rid));
        }
    }
}
