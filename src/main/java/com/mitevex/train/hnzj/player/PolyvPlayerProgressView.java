/*
 * Shows a centred, semi-transparent badge with a fast-forward or rewind icon and the text
 * "target/total" while a seek gesture is running, and hides the badge (GONE) when the gesture
 * ends. Each constructor builds the TextView through initView. The total comes from each progress
 * call when it is positive, otherwise from the value stored by setViewMaxValue.
 */
package com.mitevex.train.hnzj.player;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * 手势快进快退时显示的目标进度 "mm:ss/mm:ss"，手势结束时隐藏
 */
public class PolyvPlayerProgressView extends FrameLayout {
    /**
     * Created by initView in every constructor, so it is non-null once the view exists.
     */
    private TextView tvProgress;
    /** 视频总时长 ms */
    private int maxValue = 0;

    public PolyvPlayerProgressView(Context context) {
        super(context);
        initView(context);
    }

    public PolyvPlayerProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PolyvPlayerProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        tvProgress = new TextView(context);
        tvProgress.setTextColor(Color.WHITE);
        tvProgress.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tvProgress.setGravity(Gravity.CENTER);
        tvProgress.setBackgroundColor(Color.parseColor("#99000000"));
        // 10 dp converted to pixels for the current screen density; the same value pads the text
        // and separates it from the icon.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        tvProgress.setPadding(padding, padding, padding, padding);
        tvProgress.setCompoundDrawablePadding(padding);
        addView(tvProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    private static String formatTime(int ms) {
        // Negative input counts as 0 and the seconds are truncated. Minutes are not capped at 59,
        // so 125400 ms gives "02:05" and 3725000 ms gives "62:05".
        int s = Math.max(0, ms) / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", s / 60, s % 60);
    }

    /**
     * @param max 视频总时长 ms
     */
    public void setViewMaxValue(int max) {
        maxValue = max;
    }

    /**
     * @param position 目标进度 ms（负数按 0 显示）
     * @param total    视频总时长 ms（0 时用 setViewMaxValue 的值）
     * @param isEnd    手势结束
     * @param forward  快进为 true，快退为 false
     */
    public void setViewProgressValue(int position, int total, boolean isEnd, boolean forward) {
        // When the gesture has ended, the other arguments are ignored.
        if (isEnd) {
            hide();
            return;
        }
        // If neither value was ever set above 0, the total shows as "00:00".
        int max = total > 0 ? total : maxValue;
        // Sets only the left drawable, which is swapped on each call to match the direction.
        tvProgress.setCompoundDrawablesWithIntrinsicBounds(forward ? android.R.drawable.ic_media_ff : android.R.drawable.ic_media_rew, 0, 0, 0);
        tvProgress.setText(formatTime(position) + "/" + formatTime(max));
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
