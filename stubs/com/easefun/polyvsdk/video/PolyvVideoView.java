// Stand-in for the Polyv SDK's PolyvVideoView: a plain player view that decodes no video but keeps a play clock.
// setVid prepares on the main looper (onPrepared) and starts playing (onPlay); the position advances with
// SystemClock.uptimeMillis() while playing, pause/seekTo/start move the clock, and a main-looper callback
// reports onCompletion when the position reaches the duration (a setting, since nothing is decoded).
// A video counts as played from a local file when <PolyvSDKClient download dir>/<vid>.mp4 exists.
// Touches become the gesture listeners' callbacks when setNeedGestureDetector(true).
package com.easefun.polyvsdk.video;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.video.auxiliary.PolyvAuxiliaryVideoView;

import java.io.File;

public class PolyvVideoView extends PolyvVideoViewListenerEvent {
    private static final String TAG = "PolyvVideoView";

    /**
     * Duration in ms that every video gets when it is prepared (no video is decoded, so nothing else
     * can tell it). Read at each setVid.
     */
    public static int defaultDurationMs = 10 * 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());

    private String vid = null;
    private boolean localPlay = false;

    private int durationMs = 0;
    /** Prepared and not released: the player is in a playback state (playing, paused or completed). */
    private boolean prepared = false;
    private boolean playing = false;
    private boolean completed = false;
    /** Position in ms where the current play run started (or where the clock stands while not playing). */
    private int basePosition = 0;
    /** uptimeMillis when the current play run started. */
    private long playStartUptime = 0;
    /** Ms played in earlier, finished play runs of this video. */
    private long watchedMs = 0;
    /** Whether the player was playing when pause() was last called; read by onActivityStop. */
    private boolean wasPlayingAtPause = false;

    private int volume = 50;

    private boolean needGestureDetector = false;

    private Runnable prepareRunnable = null;
    private final Runnable completionRunnable = new Runnable() {
        @Override
        public void run() {
            if (playing) {
                complete();
            }
        }
    };

    // gesture state
    private static final int GESTURE_NONE = 0;
    private static final int GESTURE_LEFT = 1;
    private static final int GESTURE_RIGHT = 2;
    private static final int GESTURE_SWIPE = 3;
    private GestureDetector gestureDetector;
    private int gestureType = GESTURE_NONE;
    /** For GESTURE_LEFT/RIGHT: true = up; for GESTURE_SWIPE: true = left. */
    private boolean gestureUpOrLeft = false;
    private boolean gestureFirstTouch = true;
    private float downX = 0;

    public PolyvVideoView(Context context) {
        super(context);
        init(context);
    }

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PolyvVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                clearGestureInfo();
                downX = e.getX();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (onGestureClickListener != null) {
                    onGestureClickListener.callback(true, true);
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (gestureType == GESTURE_NONE) {
                    if (Math.abs(distanceX) > Math.abs(distanceY)) {
                        gestureType = GESTURE_SWIPE;
                    } else {
                        gestureType = downX < getWidth() / 2f ? GESTURE_LEFT : GESTURE_RIGHT;
                    }
                }
                if (gestureType == GESTURE_SWIPE) {
                    if (distanceX == 0) {
                        return true;
                    }
                    // distanceX > 0: the finger moved to the left
                    gestureUpOrLeft = distanceX > 0;
                } else {
                    if (distanceY == 0) {
                        return true;
                    }
                    // distanceY > 0: the finger moved up
                    gestureUpOrLeft = distanceY > 0;
                }
                fireGesture(gestureFirstTouch, false);
                gestureFirstTouch = false;
                return true;
            }
        });
    }

    // ---------------------------------------------------------------- playback

    /**
     * Loads the video: prepares it on the main looper (onPrepared) and then starts playing (onPlay).
     */
    public void setVid(String vid, int bitrate, boolean mute) {
        release();
        this.vid = vid;
        File dir = PolyvSDKClient.getInstance().getDownloadDir();
        localPlay = dir != null && new File(dir, vid + ".mp4").isFile();
        durationMs = Math.max(0, defaultDurationMs);
        Log.e(TAG, "setVid " + vid + " bitrate " + bitrate + " local " + localPlay);
        prepareRunnable = new Runnable() {
            @Override
            public void run() {
                prepareRunnable = null;
                prepared = true;
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
                start();
            }
        };
        handler.post(prepareRunnable);
    }

    public void start() {
        if (!prepared || playing) {
            return;
        }
        if (completed) {
            completed = false;
            if (basePosition >= durationMs) {
                basePosition = 0;
            }
        }
        playing = true;
        wasPlayingAtPause = false;
        playStartUptime = SystemClock.uptimeMillis();
        scheduleCompletion();
        if (onPlayPauseListener != null) {
            onPlayPauseListener.onPlay();
        }
    }

    public void pause() {
        wasPlayingAtPause = playing;
        if (!playing) {
            return;
        }
        stopClock();
        if (onPlayPauseListener != null) {
            onPlayPauseListener.onPause();
        }
    }

    public void seekTo(int ms) {
        if (vid == null) {
            return;
        }
        int target = Math.max(0, Math.min(ms, durationMs));
        if (playing) {
            watchedMs += playedInRun();
            playStartUptime = SystemClock.uptimeMillis();
            basePosition = target;
            scheduleCompletion();
        } else {
            basePosition = target;
        }
    }

    public int getCurrentPosition() {
        if (playing) {
            return (int) (basePosition + playedInRun());
        }
        return basePosition;
    }

    public int getDuration() {
        return prepared ? durationMs : 0;
    }

    /**
     * Whole seconds of this video actually played (seeks do not count).
     */
    public int getWatchTimeDuration() {
        long ms = watchedMs + (playing ? playedInRun() : 0);
        return (int) (ms / 1000);
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isInPlaybackState() {
        return prepared;
    }

    public boolean isCompletedState() {
        return completed;
    }

    public boolean isLocalPlay() {
        return localPlay;
    }

    public void release() {
        if (prepareRunnable != null) {
            handler.removeCallbacks(prepareRunnable);
            prepareRunnable = null;
        }
        handler.removeCallbacks(completionRunnable);
        prepared = false;
        playing = false;
        completed = false;
        basePosition = 0;
        playStartUptime = 0;
        watchedMs = 0;
        wasPlayingAtPause = false;
        durationMs = 0;
        localPlay = false;
    }

    public void destroy() {
        release();
        vid = null;
        clearGestureInfo();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Pauses for the activity going to the background; returns whether playback was running when the
     * activity left the foreground (also when its onPause already paused it), so onActivityResume resumes it.
     */
    public boolean onActivityStop() {
        boolean wasPlaying = playing || wasPlayingAtPause;
        pause();
        return wasPlaying;
    }

    public void onActivityResume() {
        if (prepared && !playing) {
            start();
        }
    }

    private long playedInRun() {
        long elapsed = SystemClock.uptimeMillis() - playStartUptime;
        return Math.max(0, Math.min(elapsed, durationMs - basePosition));
    }

    private void stopClock() {
        long played = playedInRun();
        watchedMs += played;
        basePosition = (int) (basePosition + played);
        playing = false;
        handler.removeCallbacks(completionRunnable);
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completionRunnable);
        if (playing) {
            handler.postDelayed(completionRunnable, Math.max(0, durationMs - basePosition));
        }
    }

    private void complete() {
        watchedMs += playedInRun();
        basePosition = durationMs;
        playing = false;
        wasPlayingAtPause = false;
        completed = true;
        handler.removeCallbacks(completionRunnable);
        if (onPlayPauseListener != null) {
            onPlayPauseListener.onCompletion();
        }
    }

    // ---------------------------------------------------------------- volume and brightness

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
    }

    /**
     * Window brightness in percent; when the window follows the system setting, the system brightness.
     */
    public int getBrightness(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        if (brightness < 0) {
            int system = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 127);
            return Math.round(system * 100 / 255f);
        }
        return Math.round(brightness * 100);
    }

    public void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = Math.max(0, Math.min(100, brightness)) / 100f;
        activity.getWindow().setAttributes(lp);
    }

    // ---------------------------------------------------------------- configuration
    // Ads, teasers, questions, subtitles, preloading, marquee, auto-continue, the auxiliary player and the
    // buffering view belong to the real player; this one keeps none of them.

    public void setMediaController(PolyvBaseMediaController mediaController) {
        if (mediaController != null) {
            mediaController.setVideoView(this);
        }
    }

    public void setAuxiliaryVideoView(PolyvAuxiliaryVideoView auxiliaryVideoView) {
    }

    public void setPlayerBufferingIndicator(View playerBufferingIndicator) {
    }

    public void setOpenAd(boolean openAd) {
    }

    public void setOpenTeaser(boolean openTeaser) {
    }

    public void setOpenQuestion(boolean openQuestion) {
    }

    public void setOpenSRT(boolean openSRT) {
    }

    public void setOpenPreload(boolean openPreload, int preloadCount) {
    }

    public void setOpenMarquee(boolean openMarquee) {
    }

    public void setAutoContinue(boolean autoContinue) {
    }

    public void setNeedGestureDetector(boolean needGestureDetector) {
        this.needGestureDetector = needGestureDetector;
    }

    // ---------------------------------------------------------------- gestures

    /**
     * Forgets the gesture in progress (the next move starts a new one).
     */
    public void clearGestureInfo() {
        gestureType = GESTURE_NONE;
        gestureUpOrLeft = false;
        gestureFirstTouch = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!needGestureDetector) {
            return super.onTouchEvent(event);
        }
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (gestureType != GESTURE_NONE) {
                fireGesture(gestureFirstTouch, true);
            }
            clearGestureInfo();
        }
        return true;
    }

    private void fireGesture(boolean isFirstTouch, boolean isEnd) {
        switch (gestureType) {
            case GESTURE_LEFT:
                if (gestureUpOrLeft) {
                    if (onGestureLeftUpListener != null) {
                        onGestureLeftUpListener.callback(isFirstTouch, isEnd);
                    }
                } else if (onGestureLeftDownListener != null) {
                    onGestureLeftDownListener.callback(isFirstTouch, isEnd);
                }
                break;
            case GESTURE_RIGHT:
                if (gestureUpOrLeft) {
                    if (onGestureRightUpListener != null) {
                        onGestureRightUpListener.callback(isFirstTouch, isEnd);
                    }
                } else if (onGestureRightDownListener != null) {
                    onGestureRightDownListener.callback(isFirstTouch, isEnd);
                }
                break;
            case GESTURE_SWIPE:
                if (gestureUpOrLeft) {
                    if (onGestureSwipeLeftListener != null) {
                        onGestureSwipeLeftListener.callback(isFirstTouch, isEnd);
                    }
                } else if (onGestureSwipeRightListener != null) {
                    onGestureSwipeRightListener.callback(isFirstTouch, isEnd);
                }
                break;
            default:
                break;
        }
    }
}
