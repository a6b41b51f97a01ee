/*
 * Hosts a course video player with two embedded React Native views: one for the course screen and,
 * when face checking is on, one for a camera component. Intent extras fill the course fields in
 * onCreate, and the React side then drives playback through public setters such as setVid, goplay,
 * setmyClassCourseVideoId, setToken and setSvSuccess, receiving player events back through
 * JsEventSender. Each progress tick from the media controller can resume to a saved position,
 * trigger the next video, pop a timed question and post a throttled, encrypted watch record to the
 * COUNT_TIMING URL. Server replies act only while svSuccess is true and the posted course video id
 * still matches. Lifecycle callbacks forward host resume, pause and destroy to the shared React
 * instance and pause or resume the player and danmu fragment.
 */
package com.mitevex.train.hnzj.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.mitevex.train.hnzj.Bean.CCQuestion;
import com.mitevex.train.hnzj.Bean.PlayVideoProgress;
import com.mitevex.train.hnzj.MainApplication;
import com.mitevex.train.hnzj.R;
import com.mitevex.train.hnzj.js.JsEventSender;
import com.mitevex.train.hnzj.myversion.FaceConfirmDialog;
import com.mitevex.train.hnzj.myversion.TipDialog;
import com.mitevex.train.hnzj.player.PolyvPlayerAnswerView;
import com.mitevex.train.hnzj.player.PolyvPlayerLightView;
import com.mitevex.train.hnzj.player.PolyvPlayerMediaController;
import com.mitevex.train.hnzj.player.PolyvPlayerProgressView;
import com.mitevex.train.hnzj.player.PolyvPlayerVolumeView;
import com.mitevex.train.hnzj.player.SdenuPermission;
import com.mitevex.train.hnzj.player.fragment.PolyvPlayerDanmuFragment;
import com.mitevex.train.hnzj.uitl.AESUtil;
import com.mitevex.train.hnzj.uitl.GlideUtils;
import com.mitevex.train.hnzj.uitl.Logger;
import com.mitevex.train.hnzj.uitl.MD5Util;
import com.mitevex.train.hnzj.uitl.PolyvScreenUtils;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent;
import com.easefun.polyvsdk.video.auxiliary.PolyvAuxiliaryVideoView;
import com.easefun.polyvsdk.video.listener.IPolyvOnErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnInfoListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.analytics.MobclickAgent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import okhttp3.Call;

/**
 * 视频播放页面
 */
public class VideoActivity extends FragmentActivity implements DefaultHardwareBackBtnHandler, View.OnClickListener,PermissionAwareActivity {

    /**
     * Player view: every playback call, gesture listener, watch-duration read and seek in this
     * class goes through it, and initView must assign it before any of them run.
     */
    protected PolyvVideoView videoView;
    private ImageView img_play;
    private ImageView img_back;
    private RelativeLayout img_paly_rl;
    private ImageView img_download;
    private ImageView img_more;
    private PopupWindow popWnd_more;
    private View topView;
    private ProgressBar loadingProgress;
    private PolyvPlayerLightView lightView = null;
    /**
     * Bound to the player and media controller in initView; play() hides it and onDestroy hides it
     * again.
     */
    private PolyvPlayerAnswerView questionView = null;
    /**
     * Media controller; it owns the progress tick listener, the orientation switches and the trial
     * state flag, and onResume and onPause add and remove its tick listener.
     */
    private PolyvPlayerMediaController mediaController = null;
    private PolyvPlayerDanmuFragment danmuFragment;
    private TextView srtTextView = null;

    private PolyvAuxiliaryVideoView auxiliaryVideoView = null;

    private ProgressBar auxiliaryLoadingProgress = null;
    private PolyvPlayerProgressView progressView = null;
    private RelativeLayout viewLayout = null;
    private SdenuPermission permission = null;
    private ImageView ivLogo = null;
    private TextView txt_play = null;
    private boolean reactLoad = false;

    //手机高度
    private int windowHeight = 0;
    /**
     * Log tag shared by the gesture, question and progress logs.
     */
    private String TAG = "视频播放：";
    /**
     * Timing video id: "-1" lets any Vid pass the check in saveVideoProgress; any other value
     * allows progress posts only while it equals Vid, and a mismatch pauses the player with a
     * toast.
     */
    private String svId = "-1";

    /**
     * Starts from the intent and is replaced by setMyClassId; it is the first field of every
     * progress payload and goes into the watch signature and the download and play events sent to
     * React.
     */
    protected String bussId = "";
    private String classId = "";
    private String className = "";
    private String type_name = "";
    private String type_state = "";
    /**
     * Current video id, set by setVid, goplay and play; it feeds the watch signature and the svId
     * comparison.
     */
    private String Vid = "";
    /**
     * When true (set through setplay_state) ticks count as trial viewing: no progress is saved,
     * and past 180 seconds the controller is told to enter its trial state.
     */
    private boolean play_state = false;
    private PolyvPlayerVolumeView volumeView = null;
    private Timer timer = null;

    private String title = "";
    private String img_url = "";
    private String shar_url = "";
    /**
     * When the intent sets this extra to true, initRN plays the intent's "vid" at once instead of
     * waiting for the React side to call goplay.
     */
    private boolean type = false;
    /**
     * Set true by every play() call and cleared by the first tick past 1000 ms, so the saved
     * position v_pos is applied once per started video.
     */
    private boolean mediaController_type = true;

    /**
     * Armed 2 seconds after onPrepared and cleared when the end is reached, so goNextVideo is sent
     * at most once per preparation.
     */
    private boolean nextVideo = false;
    /**
     * URL that both saveVideoProgress and the completion handler post to; taken from the intent.
     */
    private String COUNT_TIMING = "";
    private String GET_CURRENT_QUESTION = "";
    private Gson gson;
    /**
     * Sent as the "token" header on progress posts; setToken maps null to empty.
     */
    private String token = "";
    /**
     * Once set by hideDownload(), orientation changes back to portrait keep the download icon
     * hidden.
     */
    private boolean hideDownload = false;
    /**
     * Gates handling of progress replies: onPlay, setPlay, goplay and setmyClassCourseVideoId
     * reset it to false, and only setSvSuccess can set it true again.
     */
    private boolean svSuccess = false;

    /**
     * 是否禁用seekbar
     */
    private boolean isSeekbarNoEnabel = false;
    private int currentCCQATime = 0;  //当前弹题的时间
    private boolean ccQAFlag = false;  //cc弹题有题目需要被弹出
    /**
     * Gesture seek target in ms: 0 means no swipe in progress, so the first callback loads the
     * current position; -1 marks a backward swipe that passed the start.
     */
    private int fastForwardPos = 0;
    /**
     * Result of onActivityStop, read by onResume to decide whether the player should be resumed.
     */
    private boolean isPlay = false;
    /**
     * react组件
     */
    private ReactRootView mReactRootView;
    private ReactRootView mReactRootView1;
    /**
     * Shared instance from the application's React Native host; both root views run on it and
     * every JsEventSender call reads its current context.
     */
    private ReactInstanceManager mReactInstanceManager;
    FrameLayout frameLayout1;
    private TextView text_prompt;
    private ImageView img_prompt;
    private TextView text_prompt_time;
    private ImageView img_prompt_close;
    private FaceConfirmDialog dialog;
    @Nullable
    private PermissionListener mPermissionListener;
    @Nullable
    private Callback mPermissionsCallback;
    private Boolean isVisible = true; //当前页面是否可见
    private LinearLayout linearPrompt;
    private LinearLayout myReact;
    /**
     * Only element 0 is ever checked against the playback position; removeTime drops it once its
     * question has been handled.
     */
    private List<CCQuestion.AttributeBean.DataBean> listQuestion;//视频弹题列表
    private LinearLayout faceContent;
    private String videoQAJson;   //视频的弹题json
    /**
     * Values of 0 or more count down once a second in mRunnable; -1 stops the countdown until
     * timesCountdown(1, n) sets a new start.
     */
    int times = -1;    //提示信息倒计时
    private boolean isShowLineprompt = true;  //提示信息

    /**
     * 错误计数
     */
    private int count_error = 0;
    /**
     * Reset or increased by setCaptureNumber and shown in the completion text of timesCountdown
     * type 2.
     */
    private int captureNumber = 0;   //抓拍总次数
    private boolean isFace = false;  //是否开启刷脸
    Handler mHandler = new Handler();
    /**
     * Prompt ticker: initRN posts it once, and it then reposts itself every 1000 ms whether or not
     * a countdown is active.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Counts only while times is 0 or more and the page is visible; onStop clears
            // isVisible, so the countdown freezes in the background and continues from the same
            // value after onResume.
            if (times >= 0 && isVisible) {
                img_prompt.setImageDrawable(getResources().getDrawable(R.drawable.photograph));
                text_prompt_time.setText(times + "s");
                text_prompt_time.setVisibility(View.VISIBLE);
                img_prompt.setVisibility(View.GONE);
                // Liveness mode asks the user to blink and starts identification when the counter
                // shows 3; for example timesCountdown(1, 5) shows 5s and 4s, fires at 3s, keeps
                // showing 2s, 1s and 0s, and leaves times at -1.
                if (isAlive) {
                    text_prompt.setText("请睁一睁眼");
                    if (times == 3) {
                        JsEventSender.getInstance().startIdentify(mReactInstanceManager.getCurrentReactContext());
                    }
                } else {
                    // Plain capture mode starts identification only when the counter reaches 0 and
                    // then switches the text to the capturing message.
                    text_prompt.setText("即将开始抓拍");
                    if (times == 0) {
                        JsEventSender.getInstance().startIdentify(mReactInstanceManager.getCurrentReactContext());
                        text_prompt.setText("抓拍中");
                    }
                }
                // Going below 0 ends this countdown; later ticks skip the block until a new start
                // value is set.
                times--;
            }
            // Reposted unconditionally, so the ticker keeps running until onDestroy removes it.
            mHandler.postDelayed(this, 1000);
        }
    };
    /**
     * Shown when promptClose(true) runs and cancelled when the delayed promptClose(false) step
     * hides the prompt.
     */
    private TipDialog tipsDialog;
    private String startTime;
    private String endTime;
    /**
     * -1 when the intent has no such extra; passed unchanged into the React props.
     */
    private int buyPatternNum;
    /**
     * Chooses the liveness branch of mRunnable and is passed to both React views.
     */
    private boolean isAlive;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        cxt = this;
        WindowManager windowManager = getWindowManager();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        windowHeight = displayMetrics.heightPixels;

        // Missing string extras yield null and replace the empty-string defaults of these fields.
        bussId = getIntent().getStringExtra("bussId");
        classId = getIntent().getStringExtra("classId");
        className = getIntent().getStringExtra("className");
        classBeanJson = getIntent().getStringExtra("classBeanJson");
        COUNT_TIMING = getIntent().getStringExtra("COUNT_TIMING");
        GET_CURRENT_QUESTION = getIntent().getStringExtra("GET_CURRENT_QUESTION");
        type_name = getIntent().getStringExtra("name");
        type_state = getIntent().getStringExtra("type_state");
        type = getIntent().getBooleanExtra("type", false);
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        buyPatternNum = getIntent().getIntExtra("buyPatternNum", -1);
        isAlive = getIntent().getBooleanExtra("isAlive", false);
        // initView must run before initRN: initRN touches img_paly_rl and may call play(), which
        // uses the views found in initView.
        initView();
        initRN();
        //app运行时动态权限检测
        permission = new SdenuPermission();
        permission.applyPermission(this, SdenuPermission.OperationType.play);
        gson = new Gson();
        leftAnim = AnimationUtils.loadAnimation(this, R.anim.out_to_left);
        // Fill-after keeps the prompt at the animation's end position, so after sliding out it
        // stays there until the other animation runs.
        leftAnim.setFillAfter(true);
        rightAnim = AnimationUtils.loadAnimation(this, R.anim.out_to_right);
        rightAnim.setFillAfter(true);
        // Schedules the prompt to slide away 2 seconds after the page opens.
        promptClose(false);
    }

    /**
     * 暂停视频
     */
    public void setPause() {
        // Pauses only the player; the play/pause listener's onPause then sends the stop event to
        // React.
        videoView.pause();
    }

    /**
     * 设置计时视频id
     *
     * @param id
     */
    public void setSvId(String id) {
        // Sets the timing id that saveVideoProgress compares with Vid before posting.
        svId = id;
    }

    private Context cxt;
    private String classBeanJson;

    private void initRN() {
        // Uses the application's shared instance, so the lifecycle calls in this class act on that
        // shared host.
        mReactInstanceManager = ((MainApplication) getApplication()).getReactNativeHost().getReactInstanceManager();

        mReactRootView = new ReactRootView(this);
        // One bundle serves as initial props for both the course view and the camera view;
        // reStartCamera rebuilds an identical one.
        Bundle bundle = new Bundle();
        bundle.putString("bussId", bussId);
        bundle.putString("classId", classId);
        bundle.putString("className", className);
        bundle.putString("classBeanJson", classBeanJson);
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);
        bundle.putInt("buyPatternNum", buyPatternNum);
        bundle.putBoolean("isAlive", isAlive);
        // type_name, from the intent's "name" extra, selects which registered React component is
        // mounted.
        mReactRootView.startReactApplication(mReactInstanceManager, type_name, bundle);
        ((FrameLayout)findViewById(R.id.fl_rn_content)).addView(mReactRootView);
        text_prompt = (TextView) findViewById(R.id.text_prompt);
        img_prompt = (ImageView) findViewById(R.id.img_prompt);
        text_prompt_time = (TextView) findViewById(R.id.text_prompt_time);
        img_prompt_close = (ImageView) findViewById(R.id.img_prompt_close);
        // Starts the once-a-second prompt ticker right away; it idles until times is set.
        mHandler.postDelayed(mRunnable, 0);
        //刷脸组件
        mReactRootView1 = new ReactRootView(this);
        frameLayout1 = (FrameLayout) findViewById(R.id.rn_content);
        linearPrompt = (LinearLayout) findViewById(R.id.linear_prompt);
        faceContent = (LinearLayout) findViewById(R.id.face_ontent);
        isFace = getIntent().getBooleanExtra("isFace", false);
        // Without face checking the camera view is never mounted and its container is hidden, and
        // the prompt gets no drag handler.
        if (isFace) {
            btnMove btn = new btnMove();
            linearPrompt.setOnTouchListener(btn);
            // An empty click listener makes the layout clickable, so its own touch handling
            // consumes ACTION_DOWN even when btnMove returns false and the move events of the drag
            // keep arriving.
            linearPrompt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            mReactRootView1.startReactApplication(mReactInstanceManager, "PlayClassVideoCamera", bundle);
            frameLayout1.addView(mReactRootView1);
        } else {
            faceContent.setVisibility(View.GONE);
        }
        // Intent-driven start at the automatic bitrate, with auto-play on and sound on.
        if (type) {
            final String vid = getIntent().getStringExtra("vid");
            Log.e("123123132", "123123131:" + vid);
            img_paly_rl.setVisibility(View.GONE);
            play(vid, PolyvBitRate.ziDong.getNum(), true, false);//播放视频
        }
    }

    public void setOpenQuestion(boolean question) {
        // Toggles the player's built-in question feature, which initView turns on by default.
        Log.w("setOpenQuestion", "open:" + question);
        videoView.setOpenQuestion(question);
    }

    /**
     * 展示toast,在顶部水平居中
     *
     * @param text
     */
    public void showToast(String text) {
        // Null text shows nothing; otherwise the toast sits 150 px below the top.
        if (text == null)
            return;
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 150);
        toast.show();
    }

    /**
     * 展示toast,在顶部或底部水平居中
     *
     * @param text
     * @param place top bottom
     */
    public void showToast(String text, String place) {
        if (text == null)
            return;
        int posi = Gravity.CENTER_HORIZONTAL;
        // Any place other than "top", including "bottom" and unknown strings, uses the bottom; a
        // null place throws NullPointerException from the string switch.
        switch (place) {
            case "top":
                posi |= Gravity.TOP;
                break;
            case "bottom":
            default:
                posi |= Gravity.BOTTOM;
                break;
        }
        Toast toast = Toast.makeText(this, text, Toast.LENGTH_LONG);
        toast.setGravity(posi, 0, 150);
        toast.show();
    }

    private Animation leftAnim;
    private Animation rightAnim;
    private Handler delayHandler = new Handler();

    /**
     * 关闭提示信息
     */
    public void promptClose(Boolean type) {
        // true plays leftAnim, marks the prompt as shown and shows the tips dialog; false waits 2
        // seconds and, only if the prompt is still marked shown, plays rightAnim, clears the mark
        // and cancels the dialog, so repeated false calls animate only once.
        if (type) {
            linearPrompt.startAnimation(leftAnim);
            isShowLineprompt = true;
            if (tipsDialog != null) {
                tipsDialog.show();
            }
        } else {
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Any exception thrown in the delayed step is swallowed.
                    try {
                        if (isShowLineprompt) {
                            linearPrompt.startAnimation(rightAnim);
                            isShowLineprompt = false;
                            if (tipsDialog != null) {
                                tipsDialog.cancel();
                            }
                        }
                    } catch (Exception e) {

                    }
                }
            }, 2000);
        }
    }

    /**
     * 开始视频
     */
    public void setStart() {
        // Starts from wherever the player is; setContinue is the variant that first jumps to the
        // saved position.
        videoView.start();
    }

    /**
     * 继续播放
     */
    public void setContinue() {
        // v_pos is in seconds, so a saved 95 seeks to 95000 ms before starting.
        videoView.seekTo(v_pos * 1000);
        videoView.start();
    }

    public void timesCountdown(int type, int times) {
        // Type 1 starts the countdown from times; type 2 stops it, swaps the counter for an icon
        // and shows the completed capture count; type 3 only shows the retry number. Other types
        // do nothing.
        if (type == 1) {
            this.times = times;
        } else if (type == 2) {
            this.times = -1;
            img_prompt.setImageDrawable(getResources().getDrawable(R.drawable.smileyface));
            text_prompt_time.setVisibility(View.GONE);
            img_prompt.setVisibility(View.VISIBLE);
            text_prompt.setText("已完成" + captureNumber + "次抓拍");
        } else if (type == 3) {
            text_prompt.setText("第" + times + "次重新抓拍");
        }
    }

    public void setCaptureNumber(int type, int number) {
        // Type 0 replaces the total and any other type adds to it: (0, 2) then (1, 1) leaves 3,
        // which the type 2 countdown text then shows.
        if (type == 0) {
            captureNumber = number;
        } else {
            captureNumber += number;
        }
    }

    public void changeMediaDirection(int pos) {
        // 0 selects portrait; every other value selects landscape.
        if (pos == 0)
            mediaController.changeToPortrait();
        else
            mediaController.changeToLandscape();
    }

    private void initView() {
        // Finds the player views and registers every player listener; it must finish before play()
        // or any tick, since those read the fields it assigns.
        videoView = (PolyvVideoView) findViewById(R.id.polyv_video_view);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        txt_play = (TextView) findViewById(R.id.txt_play);
        img_play = (ImageView) findViewById(R.id.img_play);
        img_paly_rl = (RelativeLayout) findViewById(R.id.img_paly_rl);
        img_download = (ImageView) findViewById(R.id.img_download);
        // Both the download icon and the play overlay start hidden; setIma_play and orientation
        // changes show them later.
        img_download.setVisibility(View.GONE);
        img_paly_rl.setVisibility(View.GONE);
        img_paly_rl.setOnClickListener(this);
        img_download.setOnClickListener(this);
        loadingProgress = (ProgressBar) findViewById(R.id.loading_progress);
        lightView = (PolyvPlayerLightView) findViewById(R.id.polyv_player_light_view);
        volumeView = (PolyvPlayerVolumeView) findViewById(R.id.polyv_player_volume_view);
        danmuFragment = new PolyvPlayerDanmuFragment();
        progressView = (PolyvPlayerProgressView) findViewById(R.id.polyv_player_progress_view);
        mediaController = (PolyvPlayerMediaController) findViewById(R.id.polyv_player_media_controller);
        mediaController.setIvDownloadVisibility(false);
        questionView = (PolyvPlayerAnswerView) findViewById(R.id.polyv_player_question_view);
        Log.e("qaqw", getWindowManager().getDefaultDisplay().getWidth() + "$");
        tipsDialog = new TipDialog(this);
        tipsDialog.setTips("抓拍时请注意衣着姿态及周身环境，保护自身隐私");
        tipsDialog.setCanceledOnTouchOutside(true);
        viewLayout = (RelativeLayout) findViewById(R.id.view_layout);
        topView = viewLayout;
        // The controller is configured with the container before the danmu fragment and visibility
        // flags are handed to it.
        mediaController.initConfig(viewLayout);
        mediaController.setDanmuFragment(danmuFragment);
        mediaController.setIvSetVisibility(false);

        // 点击下载视频按钮，通知RN打开下载页面
        mediaController.setOnClickDownloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the context from the application's host, the same instance
                // mReactInstanceManager holds.
                JsEventSender.getInstance().onDownloadClick(MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext(), bussId);
            }
        });
        // mediaController播放进度回调
        mediaController.setOnTimeListener(new PolyvPlayerMediaController.onTimeListener() {
            @Override
            public void onTimeListener(int position) {
                // Duration rounded down to whole seconds: 125678 ms becomes 125000, so a last tick
                // at 125000 counts as the end.
                int totaltime = videoView.getDuration() / 1000 * 1000;
                // One-shot resume: the first tick past 1000 ms after play() seeks to v_pos when it
                // is positive and inside the video; v_pos 90 with totaltime 125000 seeks to 90000,
                // while v_pos 130 is ignored.
                if (mediaController_type && position > 1000) {
                    mediaController_type = false;
                    Log.e("setOnTimeListener", "position:" + position);
                    Log.e("setOnTimeListener", "totalTime:" + totaltime);
                    Log.e("setOnTimeListener", "v_pos:" + v_pos * 1000);
                    if (v_pos > 0 && v_pos * 1000 < totaltime) {
                        videoView.seekTo(v_pos * 1000);
                    }
                }
                // End of video needs positive values and nextVideo, so it fires only after the 2
                // second arming; clearing nextVideo first stops later ticks at the end from
                // repeating goNextVideo.
                if (position >= totaltime && position > 0 && totaltime > 0 && nextVideo) {
                    nextVideo = false;
                    Log.e("setOnTimeListener", "position:" + position);
                    Log.e("setOnTimeListener", "totalTime:" + totaltime);
                    Log.e("setOnTimeListener", "v_pos:" + v_pos * 1000);
                    JsEventSender.getInstance().goNextVideo(mReactInstanceManager.getCurrentReactContext());
                }
                //到达弹题时间点时通知弹题
                if (ccQAFlag && !listQuestion.isEmpty()) {
                    if (listQuestion != null && listQuestion.size() > 0) {
                        currentCCQATime = Integer.parseInt(listQuestion.get(0).getStartSecond());
                        if (position / 1000 == currentCCQATime) {
                            ccQAFlag = false;
                            JsEventSender.getInstance().showVideoQA(mReactInstanceManager.getCurrentReactContext(),listQuestion.get(0).getId());
                            Log.e(TAG, "run: 弹题弹题弹题");
                        }
                    }
                }
                // Trial mode never saves progress; past 180000 ms the controller gets the trial
                // flag, before that it is told false.
                if (play_state) {//开启试看
                    if (position > 180000) {
                        mediaController.setPlay_state(play_state);
                    } else {
                        mediaController.setPlay_state(false);
                    }
                } else {
                    // Normal mode: every tick offers a progress post, which saveVideoProgress
                    // throttles, and reports the position to React.
                    mediaController.setPlay_state(false);
                    Log.e("正常播放触发", "正常播放触发");
                    saveVideoProgress(position, myClassCourseVideoId);
                    JsEventSender.getInstance().sendPlayVideoEvent(position, mReactInstanceManager.getCurrentReactContext());
                }
                            Log.e("setOnTimeListener", "position:" + position);
            Log.e("setOnTimeListener", "totalTime:" + totaltime);
            Log.e("setOnTimeListener", "v_pos:" + v_pos * 1000);
            }
        });

        // 计算视频尺寸
        PolyvScreenUtils.generateHeight16_9(this);

        //设置默认的屏幕模式
        PlayMode playMode = PlayMode.getPlayMode(getIntent().getIntExtra("playMode", PlayMode.portrait.getCode()));
        // getPlayMode returns null for codes other than 3 and 4, which falls back to portrait.
        playMode = playMode == null ? PlayMode.portrait : playMode;
        switch (playMode) {
            case landScape:
                mediaController.changeToLandscape();
                break;
            case portrait:
            default:
                mediaController.changeToPortrait();
                break;
        }

        ivLogo = (ImageView) findViewById(R.id.logo);
        // Binds the answer view to the player and controller so it can drive playback around
        // questions.
        questionView.setPolyvVideoView(videoView, mediaController);

        //设置辅助视频控件
        videoView.setAuxiliaryVideoView(auxiliaryVideoView);
        //设置缓冲加载效果控件
        videoView.setPlayerBufferingIndicator(loadingProgress);
        //设置视频控制条
        videoView.setMediaController(mediaController);
        //开启广告
        videoView.setOpenAd(true);

        //开启片头视频预告功能
        videoView.setOpenTeaser(true);

        //开启题库功能
        videoView.setOpenQuestion(true);

        //开启内嵌SRT字幕
        videoView.setOpenSRT(true);


        //设置是否开启预加载功能，调用播放功能前设置
        videoView.setOpenPreload(true, 2);
        //开启跑马灯
        videoView.setOpenMarquee(true);

        videoView.setAutoContinue(true);
        videoView.setNeedGestureDetector(true);
        // Registers the horizontal swipe seek listeners; they share fastForwardPos with nothing
        // else.
        set_videoView();

        //设置准备完成监听器
        ((PolyvVideoViewListenerEvent) videoView).setOnPreparedListener(new IPolyvOnPreparedListener2() {
            @Override
            public void onPrepared() {
                Log.e("videoView", "videoView:视频准备就绪");
                // Sets the gesture progress view's maximum to the duration and arms nextVideo
                // after 2 seconds, so the end check cannot fire in the first 2 seconds after
                // preparation.
                mediaController.preparedView();
                progressView.setViewMaxValue(videoView.getDuration());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        nextVideo = true;
                    }
                }, 2000);
            }
        });
        /**
         * 手势音量控制
         */
        videoView.setOnGestureRightUpListener(new IPolyvOnGestureRightUpListener() {
            @Override
            public void callback(boolean isFirstTouch, boolean isEnd) {
                Log.e(TAG,
                        String.format("RightUp %b %b volume %d", isFirstTouch, isEnd, videoView.getVolume()));
                // Each callback raises the volume by 10, clamped to 100: 95 becomes 100; isEnd is
                // passed on to the volume view.
                int volume = videoView.getVolume() + 10;
                if (volume > 100) {
                    volume = 100;
                }
                videoView.setVolume(volume);
                volumeView.setViewVolumeValue(volume, isEnd);
            }
        });

        videoView.setOnGestureRightDownListener(new IPolyvOnGestureRightDownListener() {
            @Override
            public void callback(boolean isFirstTouch, boolean isEnd) {
                // Each callback lowers the volume by 10, clamped to 0: 4 becomes 0.
                int volume = videoView.getVolume() - 10;
                if (volume < 0) {
                    volume = 0;
                }
                videoView.setVolume(volume);
                volumeView.setViewVolumeValue(volume, isEnd);
            }
        });
        mediaController.set_no_zhibo();

        videoView.setOnGestureClickListener(new IPolyvOnGestureClickListener() {
            @Override
            public void callback(boolean isFirstTouch, boolean isEnd) {
                // Tap toggles the controller only while the player is in a playback state.
                if (videoView.isInPlaybackState() && mediaController != null) {
                    if (mediaController.isShowing()) {
                        mediaController.hide();
                    } else {
                        mediaController.show();
                    }
                }
            }
        });
        videoView.setOnErrorListener(new IPolyvOnErrorListener2() {
            @Override
            public boolean onError() {
                Toast.makeText(VideoActivity.this, "当前视频无法播放，请向管理员反馈(error code 20001)", Toast.LENGTH_SHORT).show();
                // Returning true marks the error as handled once the toast is shown.
                return true;
            }
        });

        /**
         * 手势亮度控制
         */
        videoView.setOnGestureLeftUpListener(new IPolyvOnGestureLeftUpListener() {
            @Override
            public void callback(boolean isFirstTouch, boolean isEnd) {
                Log.d(TAG,
                        String.format("LeftUp %b %b brightness %d", isFirstTouch, isEnd,
                                videoView.getBrightness(VideoActivity.this)));
                // Brightness moves in steps of 5, clamped to 100: 98 becomes 100.
                int brightnessSpeed = 5;
                int brightness = videoView.getBrightness(VideoActivity.this) + brightnessSpeed;
                if (brightness > 100) {
                    brightness = 100;
                }
                videoView.setBrightness(VideoActivity.this, brightness);
                lightView.setViewLightValue(brightness, isEnd);
            }
        });

        videoView.setOnGestureLeftDownListener(new IPolyvOnGestureLeftDownListener() {
            @Override
            public void callback(boolean isFirstTouch, boolean isEnd) {
                Log.d(TAG,
                        String.format("LeftDown %b %b brightness %d", isFirstTouch, isEnd,
                                videoView.getBrightness(VideoActivity.this)));
                int brightnessSpeed = 5;
                // Brightness moves down in steps of 5, clamped to 0: 3 becomes 0.
                int brightness = videoView.getBrightness(VideoActivity.this) - brightnessSpeed;
                if (brightness < 0) {
                    brightness = 0;
                }
                videoView.setBrightness(VideoActivity.this, brightness);
                lightView.setViewLightValue(brightness, isEnd);
            }
        });

        ((PolyvVideoViewListenerEvent) videoView).setOnInfoListener(new IPolyvOnInfoListener2() {
            @Override
            public boolean onInfo(int what, int extra) {
                // Only codes 701 and 702 act on the danmu; every code returns true.
                switch (what) {

                    //开始缓冲，暂停弹幕
                    case 701:
                        danmuFragment.pause(false);
                        break;

                    //缓冲结束，恢复弹幕
                    case 702:
                        danmuFragment.resume(false);
                        break;
                }
                return true;
            }
        });
        videoView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
            @Override
            public void onPause() {
                Log.e("暂停暂停暂停", "@onPlay stop");
                // Every pause reported by the player notifies React.
                JsEventSender.getInstance().sendClickStopVideoEvent(mReactInstanceManager.getCurrentReactContext());
            }

            @Override
            public void onPlay() {
                // Cancels progress requests tagged with this activity so earlier replies are
                // dropped, and resets svSuccess, so replies stay ignored until the React side
                // calls setSvSuccess(true).
                OkHttpUtils.getInstance().cancelTag(VideoActivity.this);
                loadingProgress.setVisibility(View.GONE);
                // Signature uses the saved resume point in ms, not the current position.
                String sign = MD5Util.getWatchInfo(bussId, Vid, v_pos * 1000);
                Log.e("保存进度", "@onPlay false");
                svSuccess = false;
                JsEventSender.getInstance().sendClickPlayVideoEvent(sign, mReactInstanceManager.getCurrentReactContext());
            }

            @Override
            public void onCompletion() {
                // At the end, posts one final record with the player's total watch duration,
                // without the throttle, the seekbar lock check or the svId check that
                // saveVideoProgress applies.
                Log.e("保存进度-----", "onCompletion");
                int watchTimeInt = videoView.getWatchTimeDuration();
                String sign = MD5Util.getWatchInfo(bussId, Vid, watchTimeInt);
                Log.e("url", "url:======" + COUNT_TIMING);
                StringBuffer sb = new StringBuffer();
                // Payload fields in order: bussId, course id, course video id, signature,
                // dbNumber1, accountId and a constant "1", joined by a fixed separator and then
                // AES-encrypted.
                sb.append(bussId).append("%&!").append(myClassCourseId).append("%&!").append(myClassCourseVideoId).append("%&!").append(sign).append("%&!").append(dbNumber1).append("%&!").append(accountId).append("%&!").append("1");
                String data = "";
                try {
                    // If encryption throws, data stays empty and the post still goes out.
                    data = AESUtil.aesEncrypt(sb.toString(), "YOUR_AES_KEY_16B");
                } catch (Exception e) {
                }
                OkHttpUtils.getInstance();
                OkHttpUtils.post()
                        .tag(VideoActivity.this)
                        .url(COUNT_TIMING)
                        .addHeader("token", token)
                        .addHeader("apiToken", AESUtil.startEncrypt())
                        .addParams("data", data)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.e("保存进度", "Exception：" + e);
                                call.isCanceled();
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e("保存进度", "保存进度：" + response);
                                if (gson == null) {
                                    gson = new Gson();
                                }
                                PlayVideoProgress bean = gson.fromJson(response, PlayVideoProgress.class);
                                // Replies count only while svSuccess is true and the id last
                                // posted by saveVideoProgress equals the current course video id.
                                if (svSuccess && myPostClassCourseVideoId.equals(myClassCourseVideoId)) {
                                    try {
                                        // "INVALID_RESTART" pauses and shows React dialog "0"; an
                                        // outer code other than -1 with an empty or "SUCCESS"
                                        // inner code forwards the raw reply to React; anything
                                        // else is counted, and every fifth counted error pauses
                                        // and shows dialog "1".
                                        if (bean.getAttribute() != null && bean.getAttribute().getData() != null && "INVALID_RESTART".equals(bean.getAttribute().getData().getRespCode())) {
                                            videoView.pause();
                                            JsEventSender.getInstance().showRNDialog(mReactInstanceManager.getCurrentReactContext(), "0");
                                        } else if (bean.getRespCode() != -1 && (bean.getAttribute() == null || bean.getAttribute().getData() == null || TextUtils.isEmpty(bean.getAttribute().getData().getRespCode()) || bean.getAttribute().getData().getRespCode().equals("SUCCESS"))) {
                                            Log.e("播放触发？？", "播放触发？？");
                                            JsEventSender.getInstance().SaveVideoProgress(mReactInstanceManager.getCurrentReactContext(), response);
                                        } else {
                                            count_error++;
                                            if (count_error >= 5) {
                                                count_error = 0;
                                                videoView.pause();
                                                JsEventSender.getInstance().showRNDialog(mReactInstanceManager.getCurrentReactContext(), "1");
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            }
        });
    }
    /**
     * Course video id of the latest saveVideoProgress post, compared in both reply handlers to
     * drop replies that belong to a previous video.
     */
    private String myPostClassCourseVideoId = "";
    //设置当前录播视频弹题列表
    public void setCCQuetionString(String json) {
        if (gson == null) {
            gson = new Gson();
        }
        Log.e(TAG, "setCCQuetionString: " + json);
        CCQuestion ccQuestion = gson.fromJson(json, CCQuestion.class);
        List<CCQuestion.AttributeBean.DataBean> data = new ArrayList<>();
        listQuestion = new ArrayList<>();
        data = ccQuestion.getAttribute().getData();
        for (CCQuestion.AttributeBean.DataBean bean : data) {
            listQuestion.add(bean);
        }
    }
    public void video_play() {
    }

    //设置视频播放器控制事件
    private void set_videoView() {

        videoView.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {
            @Override
            public void callback(boolean isFirstTouch, boolean isEnd) {
                Log.d(TAG, String.format("SwipeLeft %b %b", isFirstTouch, isEnd));
                // A target of 0 means no swipe is in progress, so the first callback starts from
                // the current position.
                if (0 == fastForwardPos) {
                    fastForwardPos = videoView.getCurrentPosition();
                }
                // On release, the -1 marker becomes 0, the seek is applied and the danmu
                // refreshed, and a completed video is restarted.
                if (isEnd) {
                    if (fastForwardPos < 0) {
                        fastForwardPos = 0;
                    }
                    videoView.seekTo(fastForwardPos);
                    danmuFragment.seekTo();
                    if (videoView.isCompletedState()) {
                        //已经播放完了
                        videoView.start();
                        danmuFragment.resume();
                    }
                    fastForwardPos = 0;
                } else {
                    //每次后退10秒
                    int fastForwardSpeed = 10000;
                    // Moves back 10 s per callback: 25000 becomes 15000, then 5000, then -1. The
                    // marker is -1 rather than 0 so the next callback does not reload the current
                    // position.
                    fastForwardPos -= fastForwardSpeed;
                    if (fastForwardPos <= 0) {
                        fastForwardPos = -1;
                    }
                }

                // The progress view shows the pending target on every callback, with isEnd telling
                // it the gesture finished.
                progressView.setViewProgressValue(fastForwardPos, videoView.getDuration(), isEnd, false);
            }
        });

        videoView.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {
            @Override
            public void callback(boolean isFirstTouch, boolean isEnd) {
                Log.d(TAG,
                        String.format("SwipeRight %b %b", isFirstTouch, isEnd));
                if (0 == fastForwardPos) {
                    fastForwardPos = videoView.getCurrentPosition();
                }
                if (isEnd) {
                    // Clamps to the duration before deciding.
                    if (fastForwardPos > videoView.getDuration()) {
                        fastForwardPos = videoView.getDuration();
                    }
                    if (!videoView.isCompletedState()) {
                        // With the seekbar locked, targets at or past v_pos*1000 are pulled back
                        // to it with a toast: v_pos 120 and a target of 130000 seek to 120000,
                        // while 60000 is allowed.
                        if (isSeekbarNoEnabel) {
                            if (fastForwardPos >= v_pos * 1000) {
                                videoView.seekTo(v_pos * 1000);
                                Toast toast = Toast.makeText(VideoActivity.this, "未学习部分不能拖动", Toast.LENGTH_LONG);
                                toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 150);
                                toast.show();
                            } else {
                                videoView.seekTo(fastForwardPos);
                            }
                        } else {
                            videoView.seekTo(fastForwardPos);
                        }
                        danmuFragment.seekTo();//拖动视频，刷新弹幕
                        Log.e("右滑事件111", "右滑事件11:" + fastForwardPos);
                    } else if (videoView.isCompletedState() && fastForwardPos != videoView.getDuration()) {
                        //已经播放完了
                        if (isSeekbarNoEnabel) {
                            if (fastForwardPos >= v_pos * 1000) {
                                videoView.seekTo(v_pos * 1000);
                            } else {
                                videoView.seekTo(fastForwardPos);
                            }
                        } else {
                            videoView.seekTo(fastForwardPos);
                        }
                        Log.e("右滑事件222", "右滑事件22:" + fastForwardPos);
                        danmuFragment.seekTo();//拖动视频，刷新弹幕
                        videoView.start();
                        danmuFragment.resume();
                    }
                    fastForwardPos = 0;
                } else {
                    //每次前进10秒
                    int fastForwardSpeed = 1 * 10000;
                    // Moves forward 10 s per callback, clamped to the duration: 118000 in a 125000
                    // video becomes 125000.
                    fastForwardPos += fastForwardSpeed;
                    if (fastForwardPos > videoView.getDuration()) {
                        fastForwardPos = videoView.getDuration();
                    }
                }

                progressView.setViewProgressValue(fastForwardPos, videoView.getDuration(), isEnd, true);
            }
        });
    }


    //播放指定的视频
    public void play(final String vid, int bitrate, boolean auto, boolean mute) {
        // The controller's lock flag is set before the empty-vid check, so it applies even when
        // nothing is played.
        if(isSeekbarNoEnabel){
            mediaController.setnosb(true);
        }
        boolean ispalying = videoView.isPlaying();
        Log.e("视频播放状态====", "视频是否在播放:" + ispalying);
        // An empty or null vid returns here and leaves the current video untouched.
        if (TextUtils.isEmpty(vid)) {
            return;
        }
        img_paly_rl.setVisibility(View.GONE);
        ivLogo.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        questionView.hide();
        img_back.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);

        // The previous video is released before setVid, and mediaController_type is re-armed so
        // the first tick applies the resume seek.
        videoView.release();
        try {
            mediaController_type = true;
            // Errors from setVid show a toast; Vid is updated only when setVid succeeds.
            videoView.setVid(vid, bitrate, mute);
            Vid = vid;
            MD5Util.getWatchInfo(bussId, Vid, v_pos * 1000);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "视频播放错误, 请联系客服!", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    //横竖屏切换监听
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Landscape hides the back icon, the course React view and download; portrait brings them
        // back, with download following hideDownload. Both anchor faceContent bottom-right with 10
        // px margins, replacing the margins btnMove set while dragging.
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            img_back.setVisibility(View.GONE);
            mReactRootView.setVisibility(View.GONE);
            img_download.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 10, 10);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            faceContent.setLayoutParams(layoutParams);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 10, 10);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            faceContent.setLayoutParams(layoutParams);

            mReactRootView.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            if (hideDownload) {
                img_download.setVisibility(View.GONE);
            } else {
                img_download.setVisibility(View.VISIBLE);
            }
        }
        int hardKeyboardHidden = newConfig.hardKeyboardHidden;
        if (hardKeyboardHidden == Configuration.KEYBOARDHIDDEN_YES) {
        } else if (hardKeyboardHidden == Configuration.KEYBOARDHIDDEN_NO) {
        }
    }

    //横屏时按返回键先切回竖屏
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In landscape, back returns to portrait and consumes the key instead of leaving the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && PolyvScreenUtils.isLandscape(this) && mediaController != null) {
            mediaController.changeToPortrait();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void setPlay() {
        // Cancels tagged requests, resets the throttle baseline and svSuccess, and replays the
        // current Vid; v_pos is unchanged, so the first tick seeks back to the saved position.
        OkHttpUtils.getInstance().cancelTag(VideoActivity.this);
        lastTimeDuration = 0;
        svSuccess = false;
        Log.e("保存进度", "@setmyClassCourseVideoId false");
        img_paly_rl.setVisibility(View.GONE);
        play(getVid(), PolyvBitRate.ziDong.getNum(), true, false);//播放视频
    }

    @Override
    protected void onResume() {
        // Re-registers the tick listener removed in onPause, resumes the React host, hands a
        // waiting permission result to React, resumes the player only if it was playing at
        // onStop, and sets isVisible so the countdown continues.
        super.onResume();
        mediaController.post_Listener_time();
        mediaController.resume();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostResume(this, this);
        }
        if (mPermissionsCallback != null) {
            mPermissionsCallback.invoke();
            mPermissionsCallback = null;
        }
        if (isPlay) {
            videoView.onActivityResume();
            img_paly_rl.setVisibility(View.GONE);
            danmuFragment.resume();
            video_play();
        }
        MobclickAgent.onResume(this);
        isVisible = true;
    }

    //返回键事件
    @Override
    public void onBackPressed() {
        // Finishes at once; the back key does not go through React here.
        finish();
    }

    //菜单键抬起时打开RN开发菜单
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The menu key opens the React developer options and consumes the key when an instance
        // exists.
        switch (keyCode) {
            case KeyEvent.KEYCODE_MENU: {
                if (mReactInstanceManager != null) {
                    mReactInstanceManager.showDevOptionsDialog();
                    return true;
                }
                break;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 清除手势控制的进度、亮度、音量控件
     */
    private void clearGestureInfo() {
        // Clears the player's gesture state and hides the progress and volume overlays, so no
        // half-finished swipe survives a pause.
        videoView.clearGestureInfo();
        progressView.hide();
        volumeView.hide();
    }

    @Override
    protected void onPause() {
        super.onPause();
        clearGestureInfo();
        mediaController.pause();
        mediaController.remove_Listener_time();
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostPause(this);
        }
        videoView.pause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        isPlay = videoView.onActivityStop();
        danmuFragment.pause();
        video_play();
        isVisible = false;

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mReactRootView != null) {
            mReactRootView.unmountReactApplication();
            mReactRootView = null;
        }
        if (mReactRootView1 != null) {
            mReactRootView1.unmountReactApplication();
            mReactRootView1 = null;
        }
        if (mReactInstanceManager != null) {
            mReactInstanceManager.onHostDestroy(this);
        }
        questionView.hide();
        videoView.destroy();
        mediaController.disable();
        mHandler.removeCallbacks(mRunnable);
    }


    public void reStartCamera() {
        // Tears down the camera root and mounts a fresh one with the same props; it does not check
        // isFace, so it mounts the camera view even when face checking is off.
        if (mReactRootView1 != null) {
            mReactRootView1.unmountReactApplication();
            mReactRootView1 = null;
        }
        frameLayout1.removeAllViews();
        Bundle bundle = new Bundle();
        bundle.putString("bussId", bussId);
        bundle.putString("classId", classId);
        bundle.putString("className", className);
        bundle.putString("classBeanJson", classBeanJson);
        bundle.putString("startTime", startTime);
        bundle.putString("endTime", endTime);
        bundle.putInt("buyPatternNum", buyPatternNum);
        bundle.putBoolean("isAlive", isAlive);
        mReactRootView1 = new ReactRootView(this);
        mReactRootView1.startReactApplication(mReactInstanceManager, "PlayClassVideoCamera", bundle);
        frameLayout1.addView(mReactRootView1);

    }

    //显示顶部
    public void showTop() {
        topView.setVisibility(View.VISIBLE);
    }

    //隐藏顶部
    public void hideTop() {
        topView.setVisibility(View.GONE);
    }

    //设置顶部图片
    public void loadImage(String imgUrl) {
        // On success, hides the player and shows the bitmap in the logo view; failure and cancel
        // do nothing.
        DisplayImageOptions options = DisplayImageOptions.createSimple();//UIL中的
        ImageLoader.getInstance().loadImage(imgUrl, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {

            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                videoView.setVisibility(View.GONE);
                ivLogo.setVisibility(View.VISIBLE);
                ivLogo.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    public String getVid() {
        return Vid;
    }

    public void setVid(String vid, String pos) {
        // Cancels tagged requests, stores the vid and the resume point in seconds (time in ms) and
        // resets the throttle baseline, without starting playback. A null or non-numeric pos
        // throws NumberFormatException.
        OkHttpUtils.getInstance().cancelTag(VideoActivity.this);
        Vid = vid;
        v_pos = Integer.valueOf(pos);
        time = v_pos * 1000;
        lastTimeDuration = 0;
    }

//设置视屏弹题
    public void setVideoQAJson(String videoQAJson) {
        this.videoQAJson = videoQAJson;
    }

    public void setVpos(String pos) {
        // Updates only the resume point; nothing is cancelled or played.
        Log.e(TAG, "setVpos: " + pos);
        v_pos = Integer.valueOf(pos);
        time = v_pos * 1000;
    }

    public void setImg(String imgUrl) {
        // Shows the image over the player area but leaves the player itself visible.
        GlideUtils.loadImageView(this, imgUrl, ivLogo);
        ivLogo.setVisibility(View.VISIBLE);
    }

    public void setIma_play(boolean flag) {
        if (flag) {
            img_paly_rl.setVisibility(View.VISIBLE);
        } else {
            img_paly_rl.setVisibility(View.GONE);
        }
    }

    public void setplay_state(boolean flag) {
        play_state = flag;
    }

    public void goplay(String vid, String pos) {
        // Same state reset as setVid plus svSuccess, then plays at the automatic bitrate; when
        // v_pos is 0 or less it seeks to 1 ms right after play().
        OkHttpUtils.getInstance().cancelTag(VideoActivity.this);
        Vid = vid;
        v_pos = Integer.valueOf(pos);
        time = v_pos * 1000;
        lastTimeDuration = 0;
        svSuccess = false;
        play(VideoActivity.this.getVid(), PolyvBitRate.ziDong.getNum(), true, false);//播放视频
        if (v_pos <= 0) {
            videoView.seekTo(1);
        }
    }


    private String myClassId = "";
    protected String myClassCourseId = "";
    private String myClassCourseVideoId = "";
    protected String dbNumber1 = "";
    protected String accountId = "";
    /**
     * Resume position in seconds; it is multiplied by 1000 wherever it meets the player's ms
     * values.
     */
    private int v_pos = 0;
    /**
     * Last accepted position in ms, set from v_pos and by each accepted saveVideoProgress tick.
     */
    private long time = 0;
    /**
     * Watch duration at the last accepted post, the throttle baseline; setVid, goplay and setPlay
     * reset it to 0.
     */
    protected int lastTimeDuration = 0;

    public void setMyClassId(String id) {
        // Also replaces bussId, so later payloads and events carry this id.
        Logger.e("设置setMyClassId");
        myClassId = id;
        bussId = id;
    }

    public void setmyClassCourseId(String id) {
        myClassCourseId = id;
    }

    public void setmyClassCourseVideoId(String id) {
        // A new course video id stops pending replies from acting until setSvSuccess(true) runs
        // again.
        myClassCourseVideoId = id;
        Log.e("保存进度", "@setmyClassCourseVideoId false");
        svSuccess = false;
    }

    public void setdbNumber1(String id) {
        dbNumber1 = id;
    }

    public void setaccountId(String id) {
        accountId = id;
    }

    public void setTxtPlay(String text) {
        txt_play.setText(text);
    }

    //上报学习进度
    public void saveVideoProgress(final long watchTimeInt, final String classCourseVideoId) {
        //禁止拖动时，未学习到的部分不上报
        if (isSeekbarNoEnabel && watchTimeInt < v_pos * 1000) {
            return;
        }
        int watchDuration = videoView.getWatchTimeDuration();
        Log.e("是否本地播放", String.valueOf(videoView.isLocalPlay()));
        //与上次上报的观看时长相比回退过多或增长不足10秒时不上报
        if (lastTimeDuration - watchDuration > 11) {
            lastTimeDuration = watchDuration;
            return;
        } else if (watchDuration - lastTimeDuration < 10) {
            Logger.w("当前时间进度", "watchTimeInt - lastTimeDuration < 10");
            return;
        } else {
            lastTimeDuration = watchDuration;
            //记录当前学习进度
            time = watchTimeInt;
        }
        // Signature uses the watch duration, not the playback position.
        String sign = MD5Util.getWatchInfo(bussId, Vid, watchDuration);
        Log.e("url", "url:=====" + COUNT_TIMING);
        StringBuffer sb = new StringBuffer();
        sb.append(bussId).append("%&!").append(myClassCourseId).append("%&!").append(classCourseVideoId).append("%&!").append(sign).append("%&!").append(dbNumber1).append("%&!").append(accountId).append("%&!").append("1");
        String data = "";
        try {
            data = AESUtil.aesEncrypt(sb.toString(), "YOUR_AES_KEY_16B");
        } catch (Exception e) {
        }
        // Recorded before posting so replies can be matched to the id they were sent for.
        myPostClassCourseVideoId = classCourseVideoId;
        Log.e("Vid666", "" + Vid);
        // Posts only when no timing id is set or it matches the current Vid.
        if (svId.equals(Vid) || svId.equals("-1")) {
            OkHttpUtils.getInstance();
            OkHttpUtils.post()
                    .url(COUNT_TIMING)
                    .tag(VideoActivity.this)
                    .addHeader("apiToken", AESUtil.startEncrypt())
                    .addParams("data", data)
                    .addHeader("token", token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e("保存进度", "Exception：" + e);
                            Log.e("保存进度", "Exception：e.getMessage()" + e.getMessage());
                            // Cancelled calls, such as those dropped by cancelTag in play paths,
                            // are ignored; any other failure pauses and shows React dialog "1".
                            if (call.isCanceled()) {
                            } else {
                                videoView.pause();
                                JsEventSender.getInstance().showRNDialog(mReactInstanceManager.getCurrentReactContext(), "1");
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e("保存进度", "保存进度：" + response);
                            if (gson == null) {
                                gson = new Gson();
                            }
                            PlayVideoProgress bean = gson.fromJson(response, PlayVideoProgress.class);
                            Log.e("svSuccesssvSuccess", "" + svSuccess);
                            // The daily limit reply pauses and shows the limit dialog regardless
                            // of svSuccess.
                            if ("today class hour limit!".equals(bean.getRespDesc())) {
                                //当前时间学习时长限制
                              JsEventSender.getInstance().showLearnLimitDialog(mReactInstanceManager.getCurrentReactContext());
                                setPause();
                            }
                            // Same handling rule as the completion reply: INVALID_RESTART gives
                            // dialog "0", success forwards the reply, and every fifth counted
                            // error gives dialog "1".
                            if (svSuccess && myPostClassCourseVideoId.equals(classCourseVideoId)) {
                                try {
                                    if (bean.getAttribute() != null && bean.getAttribute().getData() != null && "INVALID_RESTART".equals(bean.getAttribute().getData().getRespCode())) {
                                        videoView.pause();
                                        JsEventSender.getInstance().showRNDialog(mReactInstanceManager.getCurrentReactContext(), "0");
                                    } else if (bean.getRespCode() != -1 && (bean.getAttribute() == null || bean.getAttribute().getData() == null || TextUtils.isEmpty(bean.getAttribute().getData().getRespCode()) || bean.getAttribute().getData().getRespCode().equals("SUCCESS"))) {
                                        Log.e("播放触发？？", "播放触发？？");
                                        JsEventSender.getInstance().SaveVideoProgress(mReactInstanceManager.getCurrentReactContext(), response);
                                    } else {
                                        count_error++;
                                        if (count_error >= 5) {
                                            count_error = 0;
                                            videoView.pause();
                                            JsEventSender.getInstance().showRNDialog(mReactInstanceManager.getCurrentReactContext(), "1");
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
        } else {
            Toast.makeText(getBaseContext(), "计时id不匹配,请重新播放视频", Toast.LENGTH_LONG).show();
            videoView.pause();
        }
    }

    @Override
    public void onClick(View v) {
        // Both icons only send events to React with bussId; React decides whether to play or open
        // downloads.
        int viewId = v.getId();
        if (viewId == R.id.img_paly_rl) {
            JsEventSender.getInstance().onlinePlayClick(MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext(), bussId);

        } else if (viewId == R.id.img_download) {
            JsEventSender.getInstance().onDownloadClick(MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext(), bussId);
        }
    }
    public void setToken(String token1) {
        token = token1 == null ? "" : token1;
    }

    public void hideDownload() {
        hideDownload = true;
        img_download.setVisibility(View.GONE);
    }


    public void setSvSuccess(boolean svSuccess1) {
        // The only place svSuccess becomes true and reply handling starts.
        svSuccess = svSuccess1;
    }


    /**
     * Screen mode chosen by the intent's "playMode" extra: code 3 is landscape and 4 is portrait.
     */
    public enum PlayMode {
        landScape(3), portrait(4);
        private final int code;

        PlayMode(int code) {
            this.code = code;
        }

        public int getCode() {
            return this.code;
        }

        public static PlayMode getPlayMode(int code) {
            // Unknown codes return null; initView turns that into portrait.
            switch (code) {
                case 3:
                    return landScape;
                case 4:
                    return portrait;
                default:
                    return null;
            }
        }
    }


    public void showDialog() {
        // Non-cancellable alert whose button only dismisses it; the player is left as it is.
        new android.app.AlertDialog.Builder(VideoActivity.this, R.style.Theme_System_Alert).setTitle("视频计时异常，请重新开始").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).create().show();
    }

    public void showDialog_mul() {
        new android.app.AlertDialog.Builder(VideoActivity.this, R.style.Theme_System_Alert).setTitle("请勿同时在多个设备学习").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).create().show();
    }

    public void showDialog_net() {
        new android.app.AlertDialog.Builder(VideoActivity.this, R.style.Theme_System_Alert).setTitle("网络连接不稳定，请更换或重连网络后重试").setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        }).create().show();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void requestPermissions(final String[] permissions, final int requestCode, PermissionListener listener) {
        // Stores the listener for the React permission flow, then makes the platform request,
        // which needs API 23.
        mPermissionListener = listener;
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        mPermissionsCallback = new Callback() {
            @Override
            public void invoke(Object... args) {
                if (mPermissionListener != null &&
                        mPermissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
                    mPermissionListener = null;
                }
            }
        };
    }

    /**
     * 设置是否禁用seekbar
     *
     * @param disabled
     */
    public void setIsSeekbarNoEnabel(boolean disabled) {
        // Locking affects swipe seeks, skips progress ticks behind v_pos, and is passed to the
        // controller on the next play().
        isSeekbarNoEnabel = disabled;
    }

    public void jumpToStudyComplte(String userName, String phoneNum, String classId, String cardNumber, String className, String from) {
        // Opens the completion screen with these extras; this page stays open beneath it.
        Intent intent = new Intent(this, StudyCompleteActivity.class);
        intent.putExtra("userName", userName);
        intent.putExtra("phoneNum", phoneNum);
        intent.putExtra("classId", classId);
        intent.putExtra("cardNumber", cardNumber);
        intent.putExtra("className", className);
        intent.putExtra("from",from);
        startActivity(intent);
    }

    public void showFaceConfirmDialog() {
        Log.e("showFaceConfirmDialog", "666");
        // Not cancellable; its button asks React to start face checking but does not dismiss it,
        // so closeFaceConfirmDialog must be called, which dismisses the latest dialog created
        // here.
        dialog = new FaceConfirmDialog.Builder(this)
                .setTitle("提示").setContent("学习时间段内未检测到人脸，请调整手机位置，并通过人脸校验后再继续学习").setCancelable(false)
                .setShowCancel(false)
                .setUpdateText("开始人脸校验")
                .setUpdateListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JsEventSender.getInstance().startFaceConfirm(MainApplication.getInstance().getReactNativeHost().getReactInstanceManager().getCurrentReactContext());
                    }
                }).create();
        dialog.show();
    }

    public void closeFaceConfirmDialog() {
        dialog.dismiss();
    }


    /**
     * Drag handler on the prompt layout that moves the whole faceContent block vertically and
     * fixes the result as layout margins.
     */
    class btnMove implements View.OnTouchListener {
        private int startX1 = 0;
        private int startY1 = 0;
        int offsetX = 0;
        int offsetY = 0;

        int endX = 0;
        int endY = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int x1 = (int) event.getX();
            int y1 = (int) event.getY();
            Rect outRect1 = new Rect();
            // Display size gives the top and bottom bounds for the drag.
            getWindowManager().getDefaultDisplay().getRectSize(outRect1);
            int left = outRect1.left;
            int top = outRect1.top;
            int right = outRect1.right;
            int bottom = outRect1.bottom;
            Log.e("getWindowManager", "left = " + left + ",top = " + top + ",right = " + right + ",bottom = " + bottom);
            int height = faceContent.getMeasuredHeight();
            int width = faceContent.getMeasuredWidth();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startX1 = x1;
                    startY1 = y1;
                    offsetX = 0;
                    offsetY = 0;
                    break;
                case MotionEvent.ACTION_MOVE:
                    offsetX = x1 - startX1;
                    offsetY = y1 - startY1;
                    Log.e("offsetX", offsetX + "");
                    Log.e("offsetY", offsetY + "");
                    Log.e("linearPrompt.getLeft()", linearPrompt.getLeft() + "");
                    Log.e("linearPrompt.getTop()", linearPrompt.getTop() + "");
                    int[] location = new int[2];
                    faceContent.getLocationOnScreen(location);// 获取在屏幕上的绝对坐标
                    int x_face = location[0];
                    int y_face = location[1];

                    System.out.println("x_face:" + x_face + "y_face:" + y_face);

                    //限制不可超出屏幕高度
                    if (offsetY + y_face < bottom - height) {
                        if (offsetY + y_face > top + 10) {
                            faceContent.offsetTopAndBottom(offsetY);
                        }
                    }


                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    // Margins keep the new position through the next layout pass and drop the
                    // bottom-right rules until the next orientation change.
                    layoutParams.setMargins(faceContent.getLeft(), faceContent.getTop(), 0, 0);
                    faceContent.setLayoutParams(layoutParams);
                    break;
                case MotionEvent.ACTION_UP:

                    endX = x1 - startX1;
                    endY = y1 - startY1;
                    break;
            }
            //移动距离过小时视为点击，不消费事件
            if (Math.abs(endX) < 3 && Math.abs(endY) < 3) {
                return false;
            }
            return true;
        }
    }
    /**
     * cc弹题，移除已弹出的题目
     */
    public void removeTime(){
        Log.e(TAG, "执行removeTime了 ");
        // Drops the handled question and re-arms checking for the next head; an empty list throws
        // IndexOutOfBoundsException.
        listQuestion.remove(0);//移除已弹出的题目，并重新开启弹题判断
        setQAFlag(true);
    }
    /**
     * 设置弹题的flag
     */
    public void setQAFlag(Boolean flag){
        // true makes each tick compare the head question's second; false pauses those checks.
        ccQAFlag = flag;
    }

}
