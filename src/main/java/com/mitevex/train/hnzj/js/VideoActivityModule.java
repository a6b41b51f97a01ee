/*
 * Exposes a React Native native module under the JavaScript name VideoActivity that lets script
 * code drive the video playback screen and the offline download store. Most methods follow one
 * pattern: read the current activity on the module thread, return silently unless it is a
 * VideoActivity, then post a Runnable to the UI thread that forwards the arguments to the matching
 * VideoActivity method, since views may only be touched on the main thread. Download and database
 * methods instead call the PolyvLoadDbUtlis singleton directly on the calling thread. Query
 * methods hand their result back through a one-shot React Callback. The module has no fields;
 * everything it changes lives in the activity or in the singleton.
 */
package com.mitevex.train.hnzj.js;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.mitevex.train.hnzj.Bean.PlayVideoProgress;
import com.mitevex.train.hnzj.MainActivity;
import com.mitevex.train.hnzj.greendao.ClassCourseRPBean;
import com.mitevex.train.hnzj.greendao.ClassInfo;
import com.mitevex.train.hnzj.greendao.VideoDownloadInfo;
import com.mitevex.train.hnzj.ui.VideoActivity;
import com.mitevex.train.hnzj.uitl.Logger;
import com.mitevex.train.hnzj.uitl.PolyvLoadDbUtlis;
import com.easefun.polyvsdk.PolyvBitRate;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.google.gson.Gson;

import java.util.List;

public class VideoActivityModule extends ReactContextBaseJavaModule {

    /**
     * The context is passed to the base class, which is where getCurrentActivity later reads the
     * foreground activity from.
     */
    public VideoActivityModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module as NativeModules.VideoActivity, so renaming this string
        // breaks every script-side call at once.
        return "VideoActivity";//js调用的名字
    }

    @ReactMethod
    public void play(final String vid) {//播放视频
        // Read on the module thread only to test its type and to post to its UI thread; it is null
        // when no activity is in the foreground, and the call is then dropped without any reply to
        // JavaScript.
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The activity is looked up again when the Runnable runs rather than reusing
                    // the captured one, so the cast assumes the foreground activity is still the
                    // VideoActivity checked above.
                    VideoActivity videoActivity = (VideoActivity) getCurrentActivity();
                    // Starts the given vid at the bit-rate number taken from PolyvBitRate.ziDong;
                    // the two boolean flags are passed to VideoActivity.play unchanged.
                    videoActivity.play(vid, PolyvBitRate.ziDong.getNum(), true, false);
                }
            });
        }
    }

    @ReactMethod
    public void setPlay(){
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VideoActivity videoActivity = (VideoActivity) getCurrentActivity();
                    // Same guard-then-post pattern as play; this call carries no data from
                    // JavaScript.
                    videoActivity.setPlay();
                }
            });
        }
    }

    @ReactMethod
    public void setVid(final String vid,final String progress) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VideoActivity videoActivity = (VideoActivity) getCurrentActivity();
                    // Both vid and progress arrive as strings and are forwarded unparsed, so any
                    // conversion of progress happens inside VideoActivity.
                    videoActivity.setVid(vid,progress);
                }
            });
        }
    }

    @ReactMethod
    public void setToken(final String token) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VideoActivity videoActivity = (VideoActivity) getCurrentActivity();
                    // The token string is forwarded as received; this module does not store it.
                    videoActivity.setToken(token);
                }
            });
        }
    }

    @ReactMethod
    public void hideDownload() {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Any exception thrown while hiding the download control is caught and
                    // discarded, so a failure here neither reaches JavaScript nor crashes the UI
                    // thread.
                    try {
                        VideoActivity videoActivity = (VideoActivity) getCurrentActivity();
                        videoActivity.hideDownload();
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    @ReactMethod
    public void setSvSuccess(final boolean success) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VideoActivity videoActivity = (VideoActivity) getCurrentActivity();
                    // The boolean is forwarded as received.
                    videoActivity.setSvSuccess(success);
                }
            });
        }
    }


    @ReactMethod
    public void setImg(final String img) {
        final Activity activity = getCurrentActivity();
        // Stricter than its siblings: forwards only when the current activity is an instance of
        // both MainActivity and VideoActivity; otherwise the image string is ignored.
        if (activity != null && activity instanceof MainActivity && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VideoActivity videoActivity = (VideoActivity) getCurrentActivity();
                    videoActivity.setImg(img);
                }
            });
        }
    }
    @ReactMethod
    public void setIma_play(final boolean visible) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VideoActivity videoActivity = (VideoActivity) getCurrentActivity();
                    // Forwards the visibility flag unchanged.
                    videoActivity.setIma_play(visible);
                }
            });
        }
    }
    @ReactMethod
    public void setplay_state(final boolean play_state) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VideoActivity videoActivity = (VideoActivity) getCurrentActivity();
                    videoActivity.setplay_state(play_state);
                }
            });
        }
    }
    @ReactMethod
    public void goplay(final String vid, final String pos) {//播放视频
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Logs the vid and the target position before jumping, so item taps can be
                    // traced in the log.
                    Logger.e("点击视频item goplay" + vid + "跳转到的进度" + pos);
                    VideoActivity videoActivity = (VideoActivity) getCurrentActivity();
                    // Unlike play, the position string is passed along with the vid and left
                    // unparsed.
                    videoActivity.goplay(vid, pos);
                }
            });
        }
    }


    @ReactMethod
    public void setMyClassId(String myClassId) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Casts the activity captured at call time instead of re-reading
                    // getCurrentActivity. The parameter is not declared final; capturing it in the
                    // anonymous Runnable relies on it being effectively final, so reassigning
                    // myClassId in this method would stop it compiling.
                    VideoActivity videoActivity = (VideoActivity) activity;
                    videoActivity.setMyClassId(myClassId);
                }
            });
        }

    }

    @ReactMethod
    public void setmyClassCourseId(final String myClassCourseId) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VideoActivity videoActivity = (VideoActivity) getCurrentActivity();
                    // Forwards the course id string unchanged.
                    videoActivity.setmyClassCourseId(myClassCourseId);
                }
            });
        }
    }

    @ReactMethod
    public void setmyClassCourseVideoId(final String myClassCourseVideoId) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VideoActivity videoActivity = (VideoActivity) getCurrentActivity();
                    // Forwards the course video id string unchanged.
                    videoActivity.setmyClassCourseVideoId(myClassCourseVideoId);
                }
            });
        }
    }

    @ReactMethod
    public void setaccountId(String accountId) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VideoActivity videoActivity = (VideoActivity) getCurrentActivity();
                    // Like setMyClassId, accountId is captured only because it is effectively
                    // final.
                    videoActivity.setaccountId(accountId);
                }
            });
        }

    }
    @ReactMethod
    public void setdbNumber1(String dbNumber1) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VideoActivity videoActivity = (VideoActivity) getCurrentActivity();
                    // Also captured as an effectively final parameter; the string is forwarded as
                    // received.
                    videoActivity.setdbNumber1(dbNumber1);
                }
            });
        }

    }

    @ReactMethod
    public void setTxtPlay(final String txt) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VideoActivity videoActivity = (VideoActivity) getCurrentActivity();
                    // Forwards the text unchanged for VideoActivity to display.
                    videoActivity.setTxtPlay(txt);
                }
            });
        }

    }


    @ReactMethod
    public void getDownloadClassList(int flag, Callback successCallback) {
        final Activity activity = getCurrentActivity();
        // With no foreground activity the method returns without invoking successCallback, so
        // script code waiting on it gets no reply.
        if (activity == null) {
            return;
        }
        // The query runs synchronously on the module thread and its result goes straight into the
        // callback; a React Native callback may be invoked only once, which this single call
        // respects. flag is passed through uninterpreted.
        successCallback.invoke(PolyvLoadDbUtlis.getInstance().getDownloadClassList(flag));
    }

    @ReactMethod
    public void getDownloadClassDetail(String classId, Callback callback) {
        final Activity activity = getCurrentActivity();
        if (activity != null) {
            // Same rule as getDownloadClassList: the detail for classId is returned only while
            // some activity is in the foreground, of any type.
            callback.invoke(PolyvLoadDbUtlis.getInstance().getDownloadClassDetail(classId));
        }
    }

    @ReactMethod
    public void downloadVideo(String vid, String bitrate) {
        Logger.e("开始下载");
        final Activity activity = getCurrentActivity();
        // Queues the download with no activity check, so the activity handed to add may be null or
        // any screen; both vid and bitrate stay strings.
        PolyvLoadDbUtlis.getInstance().add(vid, bitrate, activity);
    }

    @ReactMethod
    public void addClassDetailInfo(String json) {
        // Parsed with a fresh Gson instance: JSON keys must match ClassInfo's field names to be
        // filled, keys Gson cannot match are ignored, and absent fields keep their defaults.
        ClassInfo classInfo = new Gson().fromJson(json, ClassInfo.class);
        getCurrentActivity();
        // The parsed record goes to the download store regardless of which screen is showing, and
        // nothing is returned to JavaScript.
        PolyvLoadDbUtlis.getInstance().needAddClassDetailInfo(classInfo);
    }


    @ReactMethod
    public void setPause() {
        final Activity activity = getCurrentActivity();
        // instanceof is false for null, so this single test also covers the case of no foreground
        // activity.
        if (!(activity instanceof VideoActivity)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                VideoActivity videoActivity = (VideoActivity) getCurrentActivity();
                videoActivity.setPause();
            }
        });

    }

    @ReactMethod
    public void startDownloadOne(String vid) {
        Logger.e("VideoActivityModule开始下载");
        final Activity activity = getCurrentActivity();
        // Starts the single video vid through the singleton with the activity read above, which
        // may be null or any activity type.
        PolyvLoadDbUtlis.getInstance().startDownloadOne(vid, activity);
    }

    @ReactMethod
    public void stopAll() {
        Logger.e("暂停所有");
        getCurrentActivity();
        // Stops all downloads through the singleton regardless of the current screen; no reply
        // goes back to JavaScript.
        PolyvLoadDbUtlis.getInstance().stopAll();
    }

    @ReactMethod
    public void stopDownload(String vid) {
        getCurrentActivity();
        // Stopping vid is delegated entirely; this method reports no success or failure.
        PolyvLoadDbUtlis.getInstance().stopDownloadVideo(vid);
    }

    @ReactMethod
    public void deleteDownload(String vid) {
        getCurrentActivity();
        // Deletion of vid is delegated to the store with no result returned to the caller.
        PolyvLoadDbUtlis.getInstance().deleteVideo(vid);
    }


    @ReactMethod
    public void setDownloadListener(String vid) {
        final Activity activity = getCurrentActivity();
        // TextUtils.isEmpty is true for both null and the empty string, so an absent vid returns
        // before any listener is registered.
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        // Registers the listener for vid with the activity read above, which is not type-checked
        // and may be null.
        PolyvLoadDbUtlis.getInstance().setDownloadListener(vid, activity);
    }

    @ReactMethod
    public void getDownloadVideoList(int flag, Callback callback) {
        final Activity activity = getCurrentActivity();
        if (activity != null) {
            // The store already returns a JSON string, so it is handed over without re-encoding,
            // unlike getPolyvDownloadInfos.
            String json = PolyvLoadDbUtlis.getInstance().getDownloadVideoList(flag);
            callback.invoke(json);
        }
    }


    @ReactMethod
    public void getPolyvDownloadInfos(Callback callback) {
        final Activity activity = getCurrentActivity();
        if (activity != null) {
            // Whatever the store returns is serialized with Gson, so JavaScript receives a JSON
            // string rather than a native array or map.
            String json = new Gson().toJson(PolyvLoadDbUtlis.getInstance().getPolyvDownloadInfos());
            callback.invoke(json);
        }
    }

    @ReactMethod
    public void updateVideoInfo(String json) {
        final Activity activity = getCurrentActivity();
        if (activity != null) {
            Logger.e(getName() + " updateVideoInfo", json);
            // The incoming record replaces the stored one as a whole, except for the account id
            // and download state, which are taken from the store below so that script data cannot
            // overwrite them.
            VideoDownloadInfo newData = new Gson().fromJson(json, VideoDownloadInfo.class);
            // Stored rows are matched by myClassCourseVideoId; if none match, the loop below does
            // not run and nothing is written or broadcast.
            List<VideoDownloadInfo> storedInfos = PolyvLoadDbUtlis.getInstance().getVideoById(newData.getMyClassCourseVideoId());
            // The same newData object is reused on every pass: with two stored rows in states A
            // and B, updateData runs twice, the second time carrying state B, and
            // sendNewDownloadData fires twice.
            for (int i = 0; i < storedInfos.size(); i++) {
                // The account id is re-read from the singleton on every pass rather than taken
                // from the JSON.
                String accountId = PolyvLoadDbUtlis.getInstance().getAccountId();
                newData.setAccountId(accountId);
                newData.setState(storedInfos.get(i).getState());
                PolyvLoadDbUtlis.getInstance().updateData(newData);
                PolyvLoadDbUtlis.getInstance().sendNewDownloadData();
            }
        }
    }

    @ReactMethod
    public void updateCourseData(String json) {
        final Activity activity = getCurrentActivity();
        if (activity != null) {
            Log.e("保存进度", "保存课程进度：" + json);
            // Only the course id and learn rate inside attribute.data are read; the other fields
            // of the progress JSON are not stored here.
            PlayVideoProgress newData = new Gson().fromJson(json, PlayVideoProgress.class);
            // Every stored course row with this course id is updated; an empty list means nothing
            // changes.
            List<ClassCourseRPBean> storedCourses = PolyvLoadDbUtlis.getInstance().getCourseListByID(newData.getAttribute().getData().getCourseId());
            for (int i = 0; i < storedCourses.size(); i++) {
                ClassCourseRPBean storedCourse = storedCourses.get(i);
                // The learn speed is overwritten with no comparison, so a stored rate of 80
                // followed by a report of 60 leaves 60.
                storedCourse.setLearnSpeed(newData.getAttribute().getData().getCourseLearnRate());
                PolyvLoadDbUtlis.getInstance().updateCourseData(storedCourse);
            }
        }
    }


    @ReactMethod
    public void showToast(final String text, final String pos) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VideoActivity videoActivity = (VideoActivity) getCurrentActivity();
                    // Forwards the text and position strings unchanged.
                    videoActivity.showToast(text, pos);
                }
            });
        }
    }

    @ReactMethod
    public void promptClose(final boolean close) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VideoActivity videoActivity = (VideoActivity) getCurrentActivity();
                    // Forwards the close flag unchanged.
                    videoActivity.promptClose(close);
                }
            });
        }
    }

    /**
     * 倒计时计时器
     */
    @ReactMethod
    public void timesCountdown(final int currentTime, final int sumTime) {
        // Only a null check guards the post here, unlike the methods above. If another activity is
        // in front, the cast inside throws ClassCastException, the empty catch swallows it, and
        // the countdown update is silently dropped.
        final Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        VideoActivity videoActivity = (VideoActivity) getCurrentActivity();
                        videoActivity.timesCountdown(currentTime, sumTime);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }

    @ReactMethod
    public void setCaptureNumber(final int currentTime, final int sumTime) {
        // Guarded like timesCountdown: any exception, including a failed cast on a
        // non-VideoActivity screen, is discarded.
        final Activity activity = getCurrentActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        VideoActivity videoActivity = (VideoActivity) getCurrentActivity();
                        videoActivity.setCaptureNumber(currentTime, sumTime);
                    } catch (Exception e) {
                    }
                }
            });
        }
    }


    @ReactMethod
    public void changeMediaDirection(final int flag) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VideoActivity videoActivity = (VideoActivity) getCurrentActivity();
                    // Forwards the int flag unchanged; its meaning is defined by
                    // VideoActivity.changeMediaDirection.
                    videoActivity.changeMediaDirection(flag);
                }
            });
        }
    }

    @ReactMethod
    public void setStart(){
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VideoActivity videoActivity = (VideoActivity) getCurrentActivity();
                    // Same guard-then-post pattern; no data comes from JavaScript.
                    videoActivity.setStart();
                }
            });
        }
    }

    /**
     * Shows the face confirmation dialog on the UI thread.
     */
    @ReactMethod
    public void showFaceConfirmDialog() {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VideoActivity videoActivity = (VideoActivity) getCurrentActivity();
                    videoActivity.showFaceConfirmDialog();
                }
            });
        }
    }

    @ReactMethod
    public void closeFaceConfirmDialog() {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VideoActivity videoActivity = (VideoActivity) getCurrentActivity();
                    // Counterpart of showFaceConfirmDialog; both post to the UI thread because
                    // dialogs must be shown and dismissed there.
                    videoActivity.closeFaceConfirmDialog();
                }
            });
        }
    }

    @ReactMethod
    public void goBack() {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VideoActivity videoActivity = (VideoActivity) getCurrentActivity();
                    // Goes through onBackPressed, so whatever back handling VideoActivity defines
                    // also applies to a back request from JavaScript.
                    videoActivity.onBackPressed();
                }
            });
        }
    }

    @ReactMethod
    public void setSvId(final String svId) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VideoActivity videoActivity = (VideoActivity) getCurrentActivity();
                    // Forwards the id string unchanged.
                    videoActivity.setSvId(svId);
                }
            });
        }
    }


    @ReactMethod
    public void setIsSeekbarNoEnabel(final boolean isSeekbarNoEnabel) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VideoActivity videoActivity = (VideoActivity) getCurrentActivity();
                    // Forwards the boolean unchanged.
                    videoActivity.setIsSeekbarNoEnabel(isSeekbarNoEnabel);
                }
            });
        }
    }


    @ReactMethod
    public void setVpos(final String pos) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VideoActivity videoActivity = (VideoActivity) getCurrentActivity();
                    // The position string is forwarded unparsed, as in goplay.
                    videoActivity.setVpos(pos);
                }
            });
        }

    }

    @ReactMethod
    public void setOpenQuestion(final boolean flag) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VideoActivity videoActivity = (VideoActivity) getCurrentActivity();
                    // Forwards the boolean unchanged.
                    videoActivity.setOpenQuestion(flag);
                }
            });
        }
    }

    @ReactMethod
    public void removeTime() {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VideoActivity videoActivity = (VideoActivity) getCurrentActivity();
                    // Same guard-then-post pattern; no data comes from JavaScript.
                    videoActivity.removeTime();
                }
            });
        }
    }

    /**
     * Takes a boxed Boolean, so a null from JavaScript is forwarded as null; the other flag
     * setters take primitive boolean.
     */
    @ReactMethod
    public void setQAFlag(final Boolean ccQAFlag) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VideoActivity videoActivity = (VideoActivity) getCurrentActivity();
                    videoActivity.setQAFlag(ccQAFlag);
                }
            });
        }
    }

    @ReactMethod
    public void setCCQuetionString(final String qjson) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VideoActivity videoActivity = (VideoActivity) getCurrentActivity();
                    // The question JSON is forwarded as a raw string; parsing is left to
                    // VideoActivity.
                    videoActivity.setCCQuetionString(qjson);
                }
            });
        }
    }

    @ReactMethod
    public void setContinue(){
        final Activity activity = getCurrentActivity();
        // As in setPause, a null activity fails this test, so no separate null check is needed.
        if (activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VideoActivity videoActivity = (VideoActivity) getCurrentActivity();
                    videoActivity.setContinue();
                }
            });
        }

    }

    @ReactMethod
    public void jumpToStudyComplte(final String userName, final String phoneNum, final String classId, final String cardNumber, final String className, final String from) {
        final Activity activity = getCurrentActivity();
        if (activity != null && activity instanceof VideoActivity) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    VideoActivity videoActivity = (VideoActivity) getCurrentActivity();
                    // All six strings are forwarded in the order JavaScript sent them, with no
                    // validation here.
                    videoActivity.jumpToStudyComplte(userName, phoneNum, classId, cardNumber, className, from);
                }
            });
        }
    }
}
